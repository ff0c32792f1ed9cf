/*
 * Turns a bridge's list of FluxRss items into rows that show each feed's name and emission text.
 * Each row carries its feed URL as its tag and a listener that opens it.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pont.rss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.domaine.pont.rss.FluxRss;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

import java.util.ArrayList;

public final class RssAdapter extends BaseAdapter {
	/**
	 * Not set here: RssItemClickListener assigns a new LinkOpener to it on each row click.
	 */
	LinkOpener infoPopup;
    private final ArrayList items;
	private final LayoutInflater inflater;

	public RssAdapter(LayoutInflater inflater, ArrayList items) {
		this.items = items;
		this.inflater = inflater;
	}

    @Override
	public final int getCount() {
		return items.size();
	}

    @Override
	public final Object getItem(int i) {
		return items.get(i);
	}

    @Override
	public final long getItemId(int i) {
		// Every row reports id 0, so rows are told apart only by their position.
		return 0;
	}

    @Override
	public final View getView(int i, View convertView, ViewGroup viewGroup) {
		View view = null;
		// Recycled rows are reused as they are. Text, tag and listener are all reset below when the
		// current position holds a feed.
		if (convertView != null) {
			view = convertView;
		} else {
			view = inflater.inflate(R.layout.flux_rss_row, null);
		}
		
		// A null entry skips the block below, so a recycled row keeps the previous feed's text,
		// tag and listener.
		FluxRss rss = (FluxRss) items.get(i);
		if (rss != null) {
			TextView nom = (TextView) view.findViewById(R.id.txtNom_FluxRss);
			TextView date = (TextView) view.findViewById(R.id.txtEmission_FluxRss);

			nom.setText(rss.getNom());
			date.setText(rss.getEmission());
		
			view.setTag(rss.getUrl());
			view.setOnClickListener(new RssItemClickListener(this));
		}
		return view;
	}
}
