/*
 * Supplies the rows of the dialog that lists several markers at one spot. It reads CalloutItem
 * objects from the list given at construction and draws each as an icon with its caption, plus a
 * detail line when one is set.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

import java.util.ArrayList;

final class ItemListAdapter extends BaseAdapter
{
    private final ArrayList items;
    private final LayoutInflater inflater;

    public ItemListAdapter(LayoutInflater layoutinflater, ArrayList arraylist)
    {
        items = arraylist;
        inflater = layoutinflater;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        // Every row reports id 0; callers pick items by position, as CalloutChoiceListener does.
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Recycled rows are reused as they are. Every visibility below is set in both branches, so
        // a reused row never keeps the layout of its previous item.
        if (view == null)
        {
            view = inflater.inflate(R.layout.infobulle_row, null);
        }
        CalloutItem calloutitem = (CalloutItem)items.get(i);
        if (calloutitem != null)
        {
            ImageView imageview = (ImageView)view.findViewById(R.id.imgIcon_CallOut);
            TextView txtDescriptionOneLine = (TextView)view.findViewById(R.id.txtDescription_CallOut);
            TextView txtDescriptionTwoLine = (TextView)view.findViewById(R.id.txtDescription_CallOut_2_ligne);
            TextView txtDescriptionDetail = (TextView)view.findViewById(R.id.txtDescription_CallOut_suite);
            // Resources come from the application context, not from the inflater.
            Resources resources = GlobalApplication.getContext().getResources();
            
            imageview.setImageDrawable(resources.getDrawable(calloutitem.getIconRes()));
            // Double underscores in captions and details are shown as spaces: "A__B" becomes "A
            // B".
            txtDescriptionOneLine.setText(calloutitem.getCaption().replaceAll("__", " "));
            // With a detail, the caption moves to the two-line view and the detail shows below it;
            // without one, only the one-line caption stays visible.
            if (calloutitem.getDetail() != null)
            {
                txtDescriptionDetail.setText(calloutitem.getDetail().replaceAll("__", " "));
                txtDescriptionDetail.setVisibility(View.VISIBLE);
                txtDescriptionTwoLine.setText(calloutitem.getCaption().replaceAll("__", " "));
                txtDescriptionTwoLine.setVisibility(View.VISIBLE);
                txtDescriptionOneLine.setVisibility(View.GONE);
            }
            else
            {
                txtDescriptionOneLine.setText(calloutitem.getCaption().replaceAll("__", " "));
                txtDescriptionDetail.setVisibility(View.GONE);
                txtDescriptionTwoLine.setVisibility(View.GONE);
                txtDescriptionOneLine.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
