/*
 * Shows the detail screen for one Halte entry picked on the map. onCreate reads the "id" extra,
 * creates the presenter, then binds the views and fills them; a configuration change redoes
 * binding and filling. The text comes from the Halte found in the HALTE event map. Its service ids
 * are resolved through the HALTE_SERVICE reference map and passed to HalteAdapter, which shows one
 * image per service in the grid.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.halte;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.epsilon.HalteHolder;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.epsilon.HalteHost;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.Halte;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteType;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.halte.adapter.HalteAdapter;

import java.util.ArrayList;

public class HalteActivity extends AbstractActivity implements HalteHost {
    private HalteHolder presenter;
    private TextView titleView;
    private TextView noServiceView;
    private TextView localisationView;
    private TextView imageTitleView;
    /**
     * Key into the HALTE event map; it is set from the intent in onCreate before displayHalte
     * first runs.
     */
    private String halteId;
    private Halte halte;
    private GridView servicesGrid;

    /**
     * Looks the views up in the current content view, so it must run after the layout has been
     * set; each call replaces the earlier references.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.txtTitre_InformationHalte);
        noServiceView = (TextView) findViewById(R.id.txtAucunService_InformationHalte);
        localisationView = (TextView) findViewById(R.id.txtLocalisation_InformationHalte);
        imageTitleView = (TextView) findViewById(R.id.txtImageTitre_InformationHalte);
        servicesGrid = (GridView) findViewById(R.id.gvServices_InformationHalte);
    }

    private void displayHalte() {
        // The cast assumes the entry stored under halteId in the HALTE layer is a Halte.
        halte = (Halte) GlobalApplication.getEvenementMap(LayerType.HALTE).get(halteId);
		// The halte's getTypeCode() value is the key into the HALTE_TYPE reference map; the
		// screen title comes from that type.
		HalteType halteType = (HalteType) GlobalApplication.getReferenceMap(ReferenceType.HALTE_TYPE).get(halte.getTypeCode());
        
        servicesGrid.setEnabled(false);
        
		titleView.setText(halteType.getLabel());
		
		imageTitleView.setText(halte.getAddress());
        
        localisationView.setText(halte.getDescription());
        
        // getLines() holds service ids. With none, only the "no service" label shows and the grid
        // gets no adapter. With three ids, three HalteService objects are looked up in that order
        // and the grid shows three images.
        if (halte.getLines().size() > 0) {
            noServiceView.setVisibility(View.INVISIBLE);
            
            ArrayList<HalteService> halteServices = new ArrayList<HalteService>();
            
            for (String idHalteService : (ArrayList<String>) halte.getLines()) {
            	halteServices.add((HalteService) GlobalApplication.getReferenceMap(ReferenceType.HALTE_SERVICE).get(idHalteService));
            }
            
            // The adapter receives the LienURL stored under key "i" in the LIENURL reference map
            // and passes it to ImageLoader as the base for each service image.
            servicesGrid.setAdapter(new HalteAdapter(this, halteServices, (LienURL) GlobalApplication.getReferenceMap(ReferenceType.LIENURL).get("i"))); //$NON-NLS-1$
        } else {
        	noServiceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        // The layout is passed again here, and views are then rebound before being refilled, in
        // the same order as in onCreate.
        super.handleConfigurationChanged(newConfig, R.layout.information_halte);
        
        bindViews();
        displayHalte();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {        
        super.handleCreate(savedInstanceState, R.layout.information_halte);
        
        // The "id" extra must be present, because the lookup in displayHalte depends on it.
        halteId = (String) super.getIntent().getExtras().get("id");
        
        presenter = new HalteHolder(this);
        
        bindViews();
        displayHalte();
    }
}
