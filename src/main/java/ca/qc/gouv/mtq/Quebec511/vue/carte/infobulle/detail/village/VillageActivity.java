/*
 * Shows one village and lets the user open its services page or its city link. The village is
 * looked up by the "id" extra in the application's village event map. onCreate and
 * onConfigurationChanged both run the same steps: bind views, attach listeners, then populate.
 * Because of that, a reloaded layout gets listeners and data again. Each service code in the
 * village's lines is resolved through the halte-service reference map and shown in a disabled grid
 * through HalteAdapter. The two listener classes in this package send the button's tag to
 * linkOpener.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.village;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.regions.VillageHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.regions.VillageSource;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.domaine.village.Village;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.halte.adapter.HalteAdapter;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

import java.util.ArrayList;

/**
 * Detail screen for one village: its address as title, a grid of its services, and two link
 * buttons that open through linkOpener.
 */
public class VillageActivity extends AbstractActivity implements VillageSource {

	private TextView noServiceText;
	private TextView titleText;
	private Button servicesButton;
	private Button villeButton;
	private GridView servicesGrid;
	
	/**
	 * Package-private so ServiceClickListener and VilleClickListener can reach it. They read it
	 * only at click time, so they can be attached in setListeners before populateView assigns it.
	 */
	LinkOpener linkOpener;
	
    private Village village;
    private String villageId;
    private String servicesUrl;

    private VillageHolder presenter;
    
    private void bindViews() {
        noServiceText = (TextView) findViewById(R.id.txtAucunService_InformationVillage);
        titleText = (TextView) findViewById(R.id.txtImageTitre_InformationVillage);
        servicesButton = (Button) findViewById(R.id.btnServices_InformationVillage);
        villeButton = (Button) findViewById(R.id.btnVille_InformationVillage);
        servicesGrid = (GridView) findViewById(R.id.gvServices_InformationVillage);
    }
    
    private void setListeners() {
        servicesButton.setOnClickListener(new ServiceClickListener(this));
        villeButton.setOnClickListener(new VilleClickListener(this));
    }

    private void populateView() {
        linkOpener = new LinkOpener(this, getString(R.string.InformationVillage_Titre));

        village = (Village) GlobalApplication.getInstance().getEvenementMap(LayerType.VILLAGE).get(villageId);
        // The services tag is this "V" link label followed directly by getPageServices, with
        // nothing inserted between them.
        servicesUrl = VillageHolder.lookupLienUrl("V").getLabel();

        servicesGrid.setEnabled(false);
        titleText.setText(village.getAddress());
        // The click listeners read these tags as the link to open, so the tags must be set before
        // the buttons can be clicked. A village without a description has no services link.
        servicesButton.setTag(TextUtils.isEmpty(village.getPageServices()) ? null : servicesUrl + village.getPageServices());
        villeButton.setTag(village.getLienVille());

        // getLines holds the village's service codes. With none, the grid gets no adapter and only
        // the no-service text shows.
        if (village.getLines().size() > 0) {
            noServiceText.setVisibility(View.INVISIBLE);

            ArrayList halteServices = new ArrayList();
            final ArrayList keys = village.getLines();
            
            // Services keep the order of the codes in getLines, and each code is resolved through
            // the HALTE_SERVICE reference map.
            for (final Object key : keys) {
                final String code = (String) key;
                final HalteService halteService = (HalteService) GlobalApplication.getInstance().getReferenceMap(
                        ReferenceType.HALTE_SERVICE).get(code);
                halteServices.add(halteService);
            }
            final LienURL lienweb = VillageHolder.lookupLienUrl("i");
            final HalteAdapter halteAdapter = new HalteAdapter(this, halteServices, lienweb);
            servicesGrid.setAdapter(halteAdapter);
        } else {
            noServiceText.setVisibility(View.VISIBLE);
        }

        // Both buttons start GONE and reappear only if their tag is non-null, so a missing link
        // removes the button and its space. For example, an empty getPageServices gives a null
        // tag, and the services button stays hidden.
        servicesButton.setVisibility(View.GONE);
        villeButton.setVisibility(View.GONE);

        if (servicesButton.getTag() != null) {
           servicesButton.setVisibility(View.VISIBLE);
        }
        if (villeButton.getTag() != null) {
            villeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras with an "id" entry, since extras is dereferenced
        // without a check.
        super.handleCreate(savedInstanceState, R.layout.information_village);
        final Bundle extras = getIntent().getExtras();
        this.villageId = (String) extras.get("id");

        presenter = new VillageHolder(this);

        // Views must be bound before listeners are attached to them and before populateView fills
        // them.
        bindViews();
        setListeners();
        populateView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reloading the layout replaces every view, so views are rebound, listeners reattached,
        // and the village looked up again with the stored villageId.
        super.handleConfigurationChanged(newConfig, R.layout.information_village);
        bindViews();
        setListeners();
        populateView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
