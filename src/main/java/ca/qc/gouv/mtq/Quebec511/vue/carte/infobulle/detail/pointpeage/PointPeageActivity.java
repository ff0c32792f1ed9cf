/*
 * Shows one toll point from the application's POINT_PEAGE event map, found by the "id" extra of
 * the launching intent. The layout is set, the widgets are found and filled by loadData, and then
 * the source button gets its listener; a configuration change repeats these steps on the re-set
 * layout. The button shows the entry's description as its text and carries getAdresse() as its
 * tag.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pointpeage;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.routes.PointPeageHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.routes.PointPeageSource;
import ca.qc.gouv.mtq.Quebec511.domaine.pointpeage.PointPeage;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

public class PointPeageActivity extends AbstractActivity implements PointPeageSource {

	private String pointId;
	/**
	 * Package-visible because PointPeageClickListener reads getAdresse() from it at click time
	 * instead of reading the button's tag.
	 */
	PointPeage pointPeage;
	
	// Widgets
	private TextView titleText;
	private TextView paymentModeText;
	private Button sourceButton;
    LinkOpener infoPopup;

	private PointPeageHolder owner;

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.txtImageTitre_InformationPointPeage);
		paymentModeText = (TextView) findViewById(R.id.txtModePaiement_InformationPointPeage);
		sourceButton = (Button) findViewById(R.id.btnSource_InformationPointPeage);
	}
	
	private void loadData() {
		infoPopup = new LinkOpener(this, getString(R.string.InformationPointPeage_Titre));

		// Get the selected object from the layer.
		String key = pointId;
		// No null check follows, so pointId must be a key present in the POINT_PEAGE map.
		pointPeage = (PointPeage) GlobalApplication.getInstance().getEvenementMap(LayerType.POINT_PEAGE).get(key);

		titleText.setText(pointPeage.getAddress());
		paymentModeText.setText(pointPeage.getModePaiement());
		sourceButton.setText(pointPeage.getDescription());
		sourceButton.setTag(pointPeage.getAdresse());
	}
	
	private void bindListeners() {
		sourceButton.setOnClickListener(new PointPeageClickListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.handleConfigurationChanged(newConfig, R.layout.information_point_peage);

		bindViews();
		loadData();
		bindListeners();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.information_point_peage);
		
		pointId = (String) getIntent().getExtras().get("id");
		owner = new PointPeageHolder(this);

		bindViews();
		loadData();
		bindListeners();
	}
}
