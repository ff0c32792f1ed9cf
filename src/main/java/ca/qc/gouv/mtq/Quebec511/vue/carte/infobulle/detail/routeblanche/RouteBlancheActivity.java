/*
 * Shows the details of one white-road item. onCreate reads the "id" extra and creates a
 * RouteBlancheHolder with this activity as its source. It then runs bindViews and bindData, and
 * onConfigurationChanged reruns both after handing the same layout to the base class. bindViews
 * must come first, because bindData writes into the view fields that bindViews sets.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.routeblanche;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.export.RouteBlancheHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.export.RouteBlancheSource;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlanche;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlancheStatut;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

public class RouteBlancheActivity extends AbstractActivity implements RouteBlancheSource {

    /**
     * Key taken from the "id" extra, kept so bindData can repeat the lookup after a configuration
     * change.
     */
    private String itemId;
    private RouteBlanche routeBlanche;
    private TextView descriptionDebut;
    private TextView descriptionFin;
    private TextView statut;
    private TextView miseAJour;

    /**
     * Created once in onCreate, with this activity passed as its RouteBlancheSource.
     */
    private RouteBlancheHolder presenter;

    private void bindViews() {
        this.descriptionDebut = (TextView) findViewById(R.id.txtDescriptionDebut_InformationRouteBlanche);
        this.descriptionFin = (TextView) findViewById(R.id.txtDescriptionFin_InformationRouteBlanche);
        this.statut = (TextView) findViewById(R.id.txtStatut_InformationRouteBlanche);
        this.miseAJour = (TextView) findViewById(R.id.txtMiseAJour_InformationRouteBlanche);
    }

    private void bindData() {

        String key = this.itemId;

        // The cast assumes every entry of the ROUTE_BLANCHE map is a RouteBlanche.
        this.routeBlanche = (RouteBlanche) GlobalApplication.getRouteMapTertiary(LayerType.ROUTE_BLANCHE).get(key);

        this.descriptionDebut.setText(this.routeBlanche.getRouteName());
        this.descriptionFin.setText(this.routeBlanche.getNumber());

        String areaKey = this.routeBlanche.getArea();

        // The status is keyed by the route's area value, not by the item id, and it is read from
        // the ROUTE_BLANCHE_STATUT reference map.
        RouteBlancheStatut status = (RouteBlancheStatut) GlobalApplication.getReferenceMap(ReferenceType.ROUTE_BLANCHE_STATUT).get(areaKey);
        this.statut.setText(status.getLabel());

        this.miseAJour.setText(this.routeBlanche.getLabel());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.handleConfigurationChanged(newConfig, R.layout.information_route_blanche);

        // Views are looked up again so the fields refer to the views shown after the base class
        // handles the change, and then they are refilled.
        bindViews();
        bindData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.handleCreate(savedInstanceState, R.layout.information_route_blanche);

        this.itemId = (String) this.getIntent().getExtras().get("id");
        this.presenter = new RouteBlancheHolder(this);

        bindViews();
        bindData();

    }

}
