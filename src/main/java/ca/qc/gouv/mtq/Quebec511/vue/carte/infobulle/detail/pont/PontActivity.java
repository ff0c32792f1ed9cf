/*
 * Shows one bridge from the PONT event map, with its address as the title, a list of its RSS
 * feeds, and an info button added as the list's footer row. loadData creates that button, so
 * bindListeners must run after it in both onCreate and onConfigurationChanged; on first creation
 * the other order would find infoButton still null. The info button opens the bridge's getNom()
 * value through infoPopup, while each feed row opens its own URL through RssAdapter.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pont;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.images.PontHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.images.PontSource;
import ca.qc.gouv.mtq.Quebec511.domaine.pont.Pont;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pont.rss.RssAdapter;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

public class PontActivity extends AbstractActivity implements PontSource {
    private String pontId;
    /**
     * Package-visible so PontClickListener can read getNom() from it when the info button is
     * pressed.
     */
    Pont pont;
	
	// Widgets
	private TextView titleText;
	private View separatorView;
	private ListView rssListView;
	private Button infoButton;
    LinkOpener infoPopup;
    private PontHolder owner;
	
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.txtImageTitre_InformationPont);
		separatorView = findViewById(R.id.separateurListviewRss);
		rssListView = (ListView) findViewById(R.id.listviewRss);
	}
	
	private void loadData() {
		infoPopup = new LinkOpener(this, getString(R.string.InformationPont_Titre));

		// Get the selected object from the layer.
		String key = pontId;
		// The id must be in the PONT map, and getFluxes() must return a list, since both are used
		// below without null checks.
		pont = (Pont) GlobalApplication.getInstance().getEvenementMap(LayerType.PONT).get(key);

		titleText.setText(pont.getAddress());

		// Si nous avons des rss, on affiche le separateur.
		if (pont.getFluxes().size() > 0)
			separatorView.setVisibility(View.VISIBLE);
		else
			separatorView.setVisibility(View.INVISIBLE);

		// Create the custom adapter used to display the list of RSS feeds.
        final String service = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) getSystemService(service);
		final RssAdapter adapter = new RssAdapter(inflater, pont.getFluxes());
		rssListView.setAdapter(adapter);
		
		View infoButtonRow = getLayoutInflater().inflate(
				R.layout.pont_bnt_info_row, null);
		infoButton = (Button) infoButtonRow
				.findViewById(R.id.btnInfo_InformationPont);
		// The footer is a separately inflated row that holds the info button, so it stays below
		// the feed rows even when the bridge has no feeds.
		rssListView.addFooterView(infoButtonRow);
		rssListView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		infoButton.setOnClickListener(new PontClickListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.handleConfigurationChanged(newConfig, R.layout.information_pont);

		bindViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.information_pont);
		
		pontId = (String) getIntent().getExtras().get("id");
		owner = new PontHolder(this);

		bindViews();
		loadData();
		bindListeners();
	}
}
