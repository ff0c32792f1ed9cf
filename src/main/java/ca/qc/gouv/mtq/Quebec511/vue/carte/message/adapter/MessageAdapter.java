/*
 * Adapts a list of Message objects to message_row views, sorting the list once in the constructor
 * with MessageComparator. Each row shows the text and sender. Active messages get the mess_nonlu
 * icon and a tinted background; the others get the mess_lu icon and a transparent background.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.message.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class MessageAdapter extends BaseAdapter {

    private final ArrayList messages;
    private final LayoutInflater inflater;
    private final Comparator comparator = new MessageComparator(this);

    @SuppressWarnings("unchecked")
    public MessageAdapter(final LayoutInflater inflater, final ArrayList messages) {
        super();
        this.messages = messages;
        this.inflater = inflater;
        // Sorts the passed list in place, so the caller's list is reordered as well. Entries added
        // later are not re-sorted.
        Collections.sort(messages, (Comparator<Message>) comparator);
    }

    @Override
    public final int getCount() {
        return this.messages.size();
    }

    @Override
    public final Object getItem(final int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        // Reuses the recycled row when one is given; otherwise inflates message_row without a
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.message_row, null);
        }

        Message message = (Message) messages.get(position);
        // For a null entry the view is returned as inflated or recycled, with no field updated.
        if (message != null) {
            ImageView iconImageView = (ImageView) view.findViewById(R.id.imgIcon_Messages);
            TextView textTextView = (TextView) view.findViewById(R.id.txtNom_Messages);
            TextView senderTextView = (TextView) view.findViewById(R.id.txtEmission_Messages);
            RelativeLayout rowRelativeLayout = (RelativeLayout) view.findViewById(R.id.rlRow_Messages);
            
            // Both branches set the icon and the background, which a recycled row needs so it does
            // not keep the previous row's look.
            if (message.isActive()) {
                iconImageView.setImageResource(R.drawable.mess_nonlu);
                rowRelativeLayout.setBackgroundResource(R.drawable.blanc_transparent_15);
            } else {
                iconImageView.setImageResource(R.drawable.mess_lu);

                rowRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            textTextView.setText(message.getText());
            senderTextView.setText(message.getSender());
        }

        return view;
    }
}
