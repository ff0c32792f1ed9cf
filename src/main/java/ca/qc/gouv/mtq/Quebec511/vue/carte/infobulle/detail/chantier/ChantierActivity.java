/*
 * Shows the detail screen for one roadwork event, read from the event layer named by the
 * "nomEntite" extra under the "id" key. loadData fills the text fields and icon, then builds three
 * optional sections. These are a button to an alternative transport found from the event's
 * responsable, a grid of transport organisms serving the event's region, and one button per
 * attached file or contact link. Each section is hidden first and shown only when it has content.
 * Buttons keep their target URL in the view tag, and the click listeners open it through the
 * shared LinkOpener handler.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.beta.TransportLookupHost;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.beta.TransportLookup;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierFichier;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.domaine.route.RouteType;
import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.OrganismeTransport;
import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.TransportAlternatif;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.adapter.ChantierAdapter;
import ca.qc.gouv.mtq.Quebec511.vue.carte.util.ExpandableHeightGridView;
import ca.qc.gouv.mtq.Quebec511.vue.carte.util.NameComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * La classe ChantierActivity presente les informations d'un chantier
 */
public class ChantierActivity extends AbstractActivity implements TransportLookupHost {
	/**
	 * Key into the event layer map; together with entityName it selects the chantier.
	 */
	private String chantierId;
	/**
	 * Must be the name of a LayerType constant, since LayerType.valueOf throws
	 * IllegalArgumentException for any other name.
	 */
	private String entityName;

	private LayerType entityType;

	private Chantier chantier;

	private TextView entraveText;
	private TextView startDateText;
	private TextView endDateText;
	private TextView directionText;
	private TextView descriptionText;
	private TextView updateText;
	private TextView titleText;
	private LinearLayout extraInfoLayout;
	private RelativeLayout extraInfoContainer;
	private ImageView iconView;
	private RelativeLayout radarPhotoContainer;
	private RelativeLayout separatorLine;
	private RelativeLayout transportContainer;
	private LinearLayout alternativeTransportLayout;
	private TextView alternativeTransportText;
	private RelativeLayout organismContainer;
	private ExpandableHeightGridView organismGrid;

	private TransportLookup presenter;

	/**
	 * Initialise la vue
	 */
	private void initViews() {
		 this.entraveText = (TextView)findViewById(R.id.txtEntrave_InformationChantier);
		 this.startDateText = (TextView)findViewById(R.id.txtDebut_InformationChantier);
		 this.endDateText = (TextView)findViewById(R.id.txtFin_InformationChantier);
		 this.directionText = (TextView)findViewById(R.id.txtDirection_InformationChantier);
		 this.descriptionText = (TextView)findViewById(R.id.txtDescription_InformationChantier);
		 this.updateText = (TextView)findViewById(R.id.txtMAJ_InformationChantier);
		 this.titleText = (TextView)findViewById(R.id.txtImageTitre_InformationChantier);
		 this.extraInfoLayout = (LinearLayout)findViewById(R.id.llInfoSupp_InformationChantier);
		 this.extraInfoContainer = (RelativeLayout)findViewById(R.id.rlInfoSupp_InformationChantier);
		 this.iconView = (ImageView)findViewById(R.id.imgIcone_InformationChantier);
		 this.radarPhotoContainer = (RelativeLayout)findViewById(R.id.rlPhotoRadar_InformationChantier);
		 this.separatorLine = (RelativeLayout)findViewById(R.id.rlLigneSeparInfoSupp_InformationChantier);
		 this.transportContainer = (RelativeLayout)findViewById(R.id.rlTransportCommun_InformationChantier);
		 this.alternativeTransportLayout = (LinearLayout)findViewById(R.id.llTransportAlternatif_InformationChantier);
		 this.alternativeTransportText = (TextView)findViewById(R.id.txtTransportAlternatif_InformationChantier);
		 this.organismContainer = (RelativeLayout)findViewById(R.id.rlOrganismeTransport_InformationChantier);
		 this.organismGrid = (ExpandableHeightGridView)findViewById(R.id.gvOrganismeTransport_InformationChantier);
	}

	/**
	 * Package-visible so FichierClickListener and TransportClickListener can open URLs; it is
	 * rebuilt on every loadData.
	 */
	LinkOpener handler;

	/**
	 * Adds a full-width button that opens url when clicked. It also makes the extra-info section
	 * and its separator visible, so that section shows as soon as one button exists.
	 */
	private void addFichierButton(String url, String name) {
		this.extraInfoContainer.setVisibility(View.VISIBLE);
		this.separatorLine.setVisibility(View.VISIBLE);

		Button button = new Button(this);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundResource(R.drawable.selector_bouton_interne);
		button.setTextColor(Color.WHITE);
		button.setTextSize(10);

		// A 3 px bottom margin between buttons.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 3);

		button.setLayoutParams(layoutParams);
		button.setText(name);

		// FichierClickListener reads this tag back as the URL to open.
		button.setTag(url);

		button.setOnClickListener(new FichierClickListener(this));

		this.extraInfoLayout.addView(button);
	}

	/**
	 * Charge les donnees a afficher
	 */
	private void loadData() {
		final String message = getString(R.string.InformationChantier_Titre);
		// Created before any button is built, because the listeners call handler.open.
		handler = new LinkOpener(this, message);

		this.entityType = LayerType.valueOf(entityName);

		chantier = (Chantier) GlobalApplication.getEvenementMap(this.entityType).get(this.chantierId);

		RouteType routeType = null;
		// Defaults used when the first route is null: the route type is then looked up under "U",
		// and no number is shown.
		String qualifier = "U";
		// Red icon by default; only CHANTIER_MINEUR switches it to yellow.
		int imgId = R.drawable.h1_entrave_rouge;
		String routeNumber = "";

		// The chantier needs at least one route, since only the first one is read.
		Route route = (Route) this.chantier.getRoutes().get(0);

		if(route != null) {
			qualifier = route.getDescription();
			routeNumber = Integer.toString(route.getNumber());
		}

        // The qualifier must be a key in the ROUTETYPE table, because the title below uses
        // routeType's label.
        routeType = (RouteType) GlobalApplication.getReferenceMap(ReferenceType.ROUTETYPE).get(qualifier);

		if(this.entityType == LayerType.CHANTIER_MINEUR) {
			imgId = R.drawable.h1_entrave_jaune;
		}

		iconView.setBackgroundResource(imgId);

		// Pour le retour de ligne
		final String newLine = System.getProperty("line.separator");

		this.entraveText.setText(chantier.getEntrave().getLabel());
		this.startDateText.setText(chantier.getDateDebut());
		this.endDateText.setText(chantier.getDateFin());
		this.directionText.setText(chantier.getDirection().getLabel());
		// Double underscores in the address become line breaks, so "A__B" shows on two lines.
		this.descriptionText.setText(chantier.getAddress().replaceAll("__", newLine));
		this.updateText.setText(chantier.getNumeroSite());
		// The route number follows the type label only when there is one and it is at most 9999.
		// Route 20 gives the label, a space and 20; route 10000 gives only the label.
		if(!routeNumber.isEmpty() && Integer.parseInt(routeNumber) <= 9999) {
			this.titleText.setText(routeType.getLabel() + " " + routeNumber);
		}				
		else {
			this.titleText.setText(routeType.getLabel());
		}
		
		// Remets tout a 8
		this.transportContainer.setVisibility(View.GONE);
		this.alternativeTransportText.setVisibility(View.GONE);
		this.organismContainer.setVisibility(View.GONE);
		// An empty responsable skips the alternative transport lookup.
		if(!this.chantier.getResponsable().equals("")) {
			// Recherche s'il a des transports en communs speciaux
			TransportAlternatif alternatif = TransportLookup.findTransportAlternatif(this.chantier.getResponsable());

			if(alternatif != null) {
				this.transportContainer.setVisibility(View.VISIBLE);
				this.alternativeTransportText.setVisibility(View.VISIBLE);
				this.alternativeTransportLayout.setVisibility(View.VISIBLE);
				this.alternativeTransportText.setText(alternatif.getName());
				
				// Styled like the file buttons: centred white 10 sp text, full width, with a 3 px
				// bottom margin.
				Button btnTransport = new Button(this);
				btnTransport.setGravity(Gravity.CENTER);
				btnTransport.setBackgroundResource(R.drawable.selector_bouton_interne);
				btnTransport.setTextColor(Color.WHITE);
				btnTransport.setTextSize(10);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 3);

				btnTransport.setLayoutParams(layoutParams);
				btnTransport.setText(GlobalApplication.getContext().getString(R.string.InformationChantier_TransportCommunSuggestion));

				// TransportClickListener reads this tag back as the URL to open.
				btnTransport.setTag(alternatif.getUrl());

				final TransportClickListener onClickListener = new TransportClickListener(this);
				btnTransport.setOnClickListener(onClickListener);

				this.alternativeTransportLayout.addView(btnTransport);
			}
		}
			
		this.organismGrid.expand();
		
		// Each organism whose region list contains the chantier's region code is collected.
		HashMap<String, OrganismeTransport> organisms = (HashMap<String, OrganismeTransport>) GlobalApplication.getReferenceMap(ReferenceType.ORGANISME_TRANSPORT);
		ArrayList<OrganismeTransport> organismeTransport = new ArrayList<OrganismeTransport>();
		
		// Ajoute les organismes de transport en communs de chaque region couvert
		// par l'evenement
		for (String key : organisms.keySet()) {
			OrganismeTransport o = organisms.get(key);

			ArrayList<Region> regions = (ArrayList<Region>) o.getRegions();
			// An organism that lists the matching region code twice is added once for each match.
			for (Region region : regions) {
				if (region.getCode().equals(this.chantier.getRegion().getCode())) {
					organismeTransport.add(o);
				}
			}
		}
		
		// With at least one organism, the transport section and its grid are shown.
		if(organismeTransport.size() > 0){
			this.transportContainer.setVisibility(View.VISIBLE);
			this.alternativeTransportText.setVisibility(View.VISIBLE);
			this.organismContainer.setVisibility(View.VISIBLE);
			
			// Tri les organismes en ordre alphabetique
			Collections.sort(organismeTransport, new NameComparator("nom"));
			
			// Recupere la taille de l'ecran et sa densite (densite ppp)
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			
			float density = getResources().getDisplayMetrics().density;
			
			// Ajuste le nombre de logo pour avoir 65dp par logo
			int itemWidth = 65;
			// The number of columns is the screen width in dp, less 20 dp, divided by 65 dp per
			// logo. For example, 1080 px at density 3 is 360 dp, and (360 - 20) / 65 = 5.2,
			// floored to 5.
			int numImages = (int) Math.floor(((metrics.widthPixels / density) - 20) / itemWidth);
			// Fewer organisms than columns shrink the grid to their count, so 2 organisms give 2
			// columns.
			if(organismeTransport.size() < numImages)
			{
				numImages = organismeTransport.size();
			}

			// Dimenssion du gridview en pixels
			int gridWidth = (int) (numImages * itemWidth * density + 0.5f);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.organismGrid.setLayoutParams(params);
			this.organismGrid.setNumColumns(numImages);

			// The caption becomes the generic transport text unless an alternative transport was
			// found, in which case the name set above stays.
			if(chantier.getResponsable().equals(""))
			{
				alternativeTransportText.setText(GlobalApplication.getContext().getString(R.string.InformationChantier_TransportCommun));
			}
			else if(TransportLookup.findTransportAlternatif(chantier.getResponsable()) == null)
			{
				alternativeTransportText.setText(GlobalApplication.getContext().getString(R.string.InformationChantier_TransportCommun));
			}
			
			// The LIENURL entry under the key "i" is given to the adapter along with the sorted
			// organisms.
			LienURL image = (LienURL) GlobalApplication.getReferenceMap(ReferenceType.LIENURL).get("i");

			this.organismGrid.setAdapter(new ChantierAdapter(this, organismeTransport, image));
			
		}
		
		
		// Remets tout a 8
		this.extraInfoContainer.setVisibility(View.GONE);
		this.radarPhotoContainer.setVisibility(View.GONE);
		this.separatorLine.setVisibility(View.GONE);

		// All CHANTIERFICHIER entries are scanned, since they are not indexed by chantier.
		HashMap fichier = GlobalApplication.getReferenceMap(ReferenceType.CHANTIERFICHIER);

		Collection collection = fichier.values();

		Iterator iterator = collection.iterator();

		while (iterator.hasNext()) {
			// Files are matched on equal chantier names. getChemin becomes the tag opened on click,
			// and getFichier the button text.
			ChantierFichier chantierFichier = (ChantierFichier)iterator.next();

			if(chantierFichier.getChantier().getName().equals(chantier.getName())) {
				addFichierButton(chantierFichier.getChemin(), chantierFichier.getFichier());
			}
		}

		// A non-empty contact adds one more button, which opens the contact value as its URL and
		// shows the notes as its label.
		if(!chantier.getContact().isEmpty()) {
			addFichierButton(chantier.getContact(), chantier.getNotes());
		}

		// An active chantier shows the radar photo block, which also makes the extra-info section
		// visible even when it has no buttons.
		if(chantier.isActif()) {
			this.extraInfoContainer.setVisibility(View.VISIBLE);
			this.radarPhotoContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Initialise l'activite
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.information_chantier);

		final Bundle bundle = getIntent().getExtras();

        // The extras must hold both "id" and "nomEntite"; a null bundle fails here.
        this.chantierId = (String)bundle.get("id");
        this.entityName = (String)bundle.get("nomEntite");

        System.out.println("ChantierId " + this.chantierId);

        this.presenter = new TransportLookup(this);

        // initViews must run before loadData, which writes to the views it finds.
        initViews();
        loadData();
	}

	/**
	 * Lorsque la configuration de l'affichage change, l'activite doit etre
	 * recreee, mais les donnees doivent etre recuperees
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is re-inflated, so the views are found again and loadData rebuilds every
		// section on them.
		super.handleConfigurationChanged(newConfig, R.layout.information_chantier);
        initViews();
        loadData();
	}
}
