/*
 * Supplies one ImageView per list item for an Android list widget. Each view loads its image
 * through ImageLoader and stores the item's getUrl() as its tag. A click goes to
 * ChantierClickListener, which passes that tag to this adapter's linkOpener. Every item is cast to
 * OrganismeTransport, so the list may hold nothing else. linkOpener is replaced on each getView
 * call, and the listener reads the field only at click time, so it uses whichever instance was
 * made last.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.OrganismeTransport;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.ImageLoader;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

import java.util.ArrayList;

public final class ChantierAdapter extends BaseAdapter {
    LinkOpener linkOpener;
    /**
     * The list is raw, so the element type is not checked here; any element that is not an
     * OrganismeTransport makes getView throw ClassCastException.
     */
    private final ArrayList items;
    private final Context context;
    private final LienURL lienUrl;

    public ChantierAdapter(final Context context, final ArrayList items, final LienURL lienUrl) {
        this.items = items;
        this.context = context;
        this.lienUrl = lienUrl;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Every position reports id 0, so item ids cannot be used to tell items apart.
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
	ImageView imageView;
        // A recycled view is cast straight to ImageView, which holds as long as only this
        // adapter's own views come back as convertView.
        if (convertView == null) {
            imageView = new ImageView(this.context);
        } else {
            imageView = (ImageView)convertView;
        }
        // A new ImageLoader is made on every call. The image comes from getDescription() of the item at this
        // position.
        new ImageLoader(this.context, this.lienUrl).displayImage(imageView, ((OrganismeTransport)items.get(position)).getDescription());
        imageView.setBackgroundResource(R.drawable.selector_bouton_blanc);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The click listener reads this tag back as a String, so getUrl() must yield a String or the
        // click throws ClassCastException.
        imageView.setTag(((OrganismeTransport)this.items.get(position)).getUrl()); 
        // The field is set before the listener is attached, so a click on this view never finds it
        // null.
        linkOpener = new LinkOpener(context, "");
        imageView.setOnClickListener(new ChantierClickListener(this));
        return imageView;
    }

}
