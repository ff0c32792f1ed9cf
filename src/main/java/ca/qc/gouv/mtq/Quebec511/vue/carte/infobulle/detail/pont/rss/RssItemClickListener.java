/*
 * On a click on a feed row, builds a LinkOpener from the row's own context with the bridge title,
 * stores it on the adapter, and opens the URL held in the row's tag.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pont.rss;

import android.view.View;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

final class RssItemClickListener implements View.OnClickListener {
	final RssAdapter adapter;

	RssItemClickListener(RssAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		adapter.infoPopup = new LinkOpener(v.getContext(), v.getContext().getString(R.string.InformationPont_Titre));
		String url = (String) v.getTag();
		adapter.infoPopup.open(url, v);
	}
}
