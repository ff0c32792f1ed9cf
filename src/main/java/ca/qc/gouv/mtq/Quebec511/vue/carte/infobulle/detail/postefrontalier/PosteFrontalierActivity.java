/*
 * Shows one border crossing from the POSTE_FRONTALIER event map in two blocks, Canada and United
 * States, each with a name, four text fields and a source button. onCreate reads the "id" extra
 * and sets the layout, then the widgets are found, the listeners attached and loadData fills
 * everything. Each source button carries a URL from the link lookups under "D" and "E" as its tag,
 * which CanSourceClickListener and EuSourceClickListener read at click time. A configuration
 * change repeats the same steps on the re-set layout.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.postefrontalier;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.links.LinksHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.links.LinksSource;
import ca.qc.gouv.mtq.Quebec511.domaine.postefrontalier.PosteFrontalier;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

public class PosteFrontalierActivity extends AbstractActivity implements LinksSource {
	private String posteId;
	private PosteFrontalier poste;
	
	// Widgets
	private TextView canNameText;
	private TextView canTravelerText;
	private TextView canCommercialText;
	private TextView canTravelerEmissionText;
	private TextView canCommercialEmissionText;
	private Button canSourceButton;
	private TextView euNameText;
	private TextView euTravelerEmissionText;
	private TextView euCommercialEmissionText;
	private TextView euTravelerText;
	private TextView euCommercialText;
	private Button euSourceButton;
	/**
	 * Package-visible so both source listeners can open links through it; loadData replaces it
	 * each time it runs.
	 */
	LinkOpener infoPopup;
	private LinksHolder owner;
	
	
	private void bindViews() {
		// Canada
		canNameText = (TextView) findViewById(R.id.txtNomCAN_InformationPosteFrontalier);
		canTravelerText = (TextView) findViewById(R.id.txtVoyageurCAN_InformationPosteFrontalier);
		canCommercialText = (TextView) findViewById(R.id.txtCommercialCAN_InformationPosteFrontalier);
		canTravelerEmissionText = (TextView) findViewById(R.id.txtEmissionVoyageurCAN_InformationPosteFrontalier);
		canCommercialEmissionText = (TextView) findViewById(R.id.txtEmissionCommercialCAN_InformationPosteFrontalier);
		canSourceButton = (Button) findViewById(R.id.btnSourceCAN_InformationPosteFrontalier);
		
		// États-Unis
		euNameText = (TextView) findViewById(R.id.txtNomEU_InformationPosteFrontalier);
		euTravelerEmissionText = (TextView) findViewById(R.id.txtEmissionVoyageurEU_InformationPosteFrontalier);
		euCommercialEmissionText = (TextView) findViewById(R.id.txtEmissionCommercialEU_InformationPosteFrontalier);
		euTravelerText = (TextView) findViewById(R.id.txtVoyageurEU_InformationPosteFrontalier);
		euCommercialText = (TextView) findViewById(R.id.txtCommercialEU_InformationPosteFrontalier);
		euSourceButton = (Button) findViewById(R.id.btnSourceEU_InformationPosteFrontalier);
	}
	
	private void bindListeners() {
		canSourceButton.setOnClickListener(new CanSourceClickListener(this));
		// Attaching the listeners before loadData works, because neither listener touches the tag
		// or infoPopup until a click.
		euSourceButton.setOnClickListener(new EuSourceClickListener(this));
	}
	
	private void loadData() {
		infoPopup = new LinkOpener(this, getString(R.string.InformationPosteFrontalier_Titre));

		// Get the selected object from the layer.
		String key = posteId;
		// posteId must be present in the POSTE_FRONTALIER map, since every getter below is called
		// on the result without a null check.
		poste = (PosteFrontalier) GlobalApplication.getInstance().getEvenementMap(LayerType.POSTE_FRONTALIER).get(key);
		
		// Canada
		canNameText.setText(poste.getAdresse());
		canTravelerText.setText(poste.getHeures());
		canCommercialText.setText(poste.getNom());
		canTravelerEmissionText.setText(poste.getEtat());
		canCommercialEmissionText.setText(poste.getHoraire());
		// Only the button's tag changes here; its text stays as the layout defines it. The URL
		// comes from the "D" entry and uses no station data, so every crossing opens the same
		// Canadian source.
		canSourceButton.setTag(LinksHolder.lookupLienUrl("D").getLabel());
		
		// États-Unis
		euNameText.setText(poste.getVille());
		euTravelerText.setText(poste.getStatut());
		euTravelerEmissionText.setText(poste.getComplement());
		euCommercialText.setText(poste.getTelephone());
		euCommercialEmissionText.setText(poste.getVoie());
		// Like the Canadian link, this comes from the "E" entry alone, so every crossing opens the
		// same United States source.
		euSourceButton.setTag(LinksHolder.lookupLienUrl("E").getLabel());
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.handleConfigurationChanged(newConfig, R.layout.information_poste_frontalier);
		
		bindViews();
		bindListeners();
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.information_poste_frontalier);
		
		// The launching intent must carry the station id as a String extra named "id"; getExtras()
		// returns null when the intent has no extras at all.
		posteId = (String) getIntent().getExtras().get("id");
		owner = new LinksHolder(this);

		bindViews();
		bindListeners();
		loadData();
	}
}
