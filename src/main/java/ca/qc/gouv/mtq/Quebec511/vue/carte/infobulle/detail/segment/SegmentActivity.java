/*
 * Shows road conditions for one segment. onCreate reads the "id" extra, creates a
 * SegmentClosureHolder hosted by this activity, and runs bindViews then bindData.
 * onConfigurationChanged repeats both after the base class handles the layout. bindData joins the
 * segment from the CONDITION map with the segment description, route, visibility, pavement and
 * closure reference maps. From these it picks the route shield, fills the text and shows or hides
 * rows. The closure step runs last, so the "F" and "Fk" codes can hide the pavement and visibility
 * rows that the earlier steps prepared.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.segment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.closure.SegmentClosureHolder;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.closure.SegmentClosureHost;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.Segment;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentChaussee;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentDescription;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentFermeture;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentVisibilite;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

/**
 * Activité pour afficher les informations concernant un segment.
 */
public class SegmentActivity extends AbstractActivity implements SegmentClosureHost {

    /**
     * Segment loaded by the most recent bindData call.
     */
    private Segment segment;

    private TextView titre;
    private TextView imageTitre;
    private RelativeLayout rlStatut;
    private TextView statutTitre;

    private RelativeLayout rlChaussee;
    private TextView chaussee;
    private TextView lameNeige;

    private RelativeLayout rlVisibilite;
    private TextView visibilite;

    private ImageView icone;
    private ImageView iconeInterdiction;
    private ImageView iconeChaussee;
    private ImageView iconeVisibilite;

    private TextView numeroRoute;

    private RelativeLayout rlInfos;

    /**
     * Key from the "id" extra, used for both the CONDITION map and the SEGMENTDESCRIPTION map.
     */
    private String itemId;

    private SegmentClosureHolder presenter;

    private void bindViews() {

        this.titre = (TextView) findViewById(R.id.txtTitre_InformationSegment);
        this.imageTitre = (TextView) findViewById(R.id.txtImageTitre_InformationSegment);

        this.rlStatut = (RelativeLayout) findViewById(R.id.rlStatut_InformationSegment);
        this.statutTitre = (TextView) findViewById(R.id.txtStatutTitre_InformationSegment);

        this.rlChaussee = (RelativeLayout) findViewById(R.id.rlChaussee_InformationSegment);
        this.chaussee = (TextView) findViewById(R.id.txtChaussee_InformationSegment);
        this.lameNeige = (TextView) findViewById(R.id.txtLameNeige_InformationSegment);

        this.rlVisibilite = (RelativeLayout) findViewById(R.id.rlVisibilite_InformationSegment);
        this.visibilite = (TextView) findViewById(R.id.txtVisibilite_InformationSegment);

        this.icone = (ImageView) findViewById(R.id.imgIcone_InformationSegment);
        this.iconeInterdiction = (ImageView) findViewById(R.id.imgIconeInterdiction_InformationSegment);
        this.iconeChaussee = (ImageView) findViewById(R.id.imgIconeChausse_InformationSegment);
        this.iconeVisibilite = (ImageView) findViewById(R.id.imgIconeVisibilite_InformationSegment);

        this.numeroRoute = (TextView) findViewById(R.id.txtNumeroRoute_InformationSegment);

        this.rlInfos = (RelativeLayout) findViewById(R.id.rlInfos_InformationSegment);

    }

    private void bindData() {

        String key = this.itemId;

        this.segment = (Segment) GlobalApplication.getRouteMapTertiary(LayerType.CONDITION).get(key);

        // The description is keyed by the same item id as the segment, and its description value
        // (held as the subtitle, f3) is the key into the ROUTE reference.
        SegmentDescription segmentDescription = (SegmentDescription) GlobalApplication.getReferenceMap(ReferenceType.SEGMENTDESCRIPTION).get(this.itemId);

        String routeKey = segmentDescription.getSubtitle();

        Route route = (Route) GlobalApplication.getReferenceMap(ReferenceType.ROUTE).get(routeKey);

        // The route number comes from the ROUTE reference when the key is found. Otherwise it is
        // parsed from the segment comment, where Integer.parseInt throws NumberFormatException on
        // non-integer text.
        int numeroRouteInt;
        if (route == null){
            numeroRouteInt = Integer.parseInt(this.segment.getComment());
        }else{
            numeroRouteInt = route.getNumber();
        }

        // Both bounds are exclusive. 1–99 and 401–999 get the autoroute shield, for example 20 or
        // 440. 0, 100–400, 1000 and above, and negatives get the route shield, for example 138 or
        // 400.
        if ( (0 < numeroRouteInt  && numeroRouteInt < 100) || (400 < numeroRouteInt  && numeroRouteInt < 1000) ){
            this.icone.setImageResource(R.drawable.s_autoroute);
        }else{
            this.icone.setImageResource(R.drawable.s_route);
        }

        // For numbers of 1000 and up, the number text is left as it was.
        if (numeroRouteInt < 1000){
            numeroRoute.setText(String.valueOf(numeroRouteInt));
        }

        // Joins the description title and subtitle with " - ".
        this.imageTitre.setText(segmentDescription.getTitle() + " - " + segmentDescription.getSubtitle());

        this.titre.setText(R.string.InformationSegment_ConditionRoute);

        this.rlInfos.setVisibility(View.VISIBLE);

        // The snowplow label is only ever made visible here. For a segment that is not open, it
        // keeps its layout visibility.
        if (this.segment.isOpen()) {
            this.lameNeige.setVisibility(View.VISIBLE);
        }

        // The code "HS" hides the whole visibility row. Any other code is looked up as a
        // SEGMENT_VISIBILITE key.
        if (!this.segment.getCodeVisibilite().equals("HS")) {

            String visibiliteRef = this.segment.getCodeVisibilite();

            SegmentVisibilite segmentVisibilite = (SegmentVisibilite) GlobalApplication.getReferenceMap(ReferenceType.SEGMENT_VISIBILITE).get(visibiliteRef);

            // The reference stores a file name, and ".png" is stripped to get the drawable name,
            // so "x.png" becomes "x". getIdentifier then resolves that name in the app package and
            // returns 0 if no such drawable exists.
            String image = segmentVisibilite.getVisibility();
            image = image.replace(".png", "");
            int id = getResources().getIdentifier(image, "drawable", "ca.qc.gouv.mtq.Quebec511");

            this.iconeVisibilite.setImageResource(id);
            this.visibilite.setText(segmentVisibilite.getLabel());

        } else {
            this.rlVisibilite.setVisibility(View.GONE);
        }

        // Same pattern as visibility: "HS" hides the pavement row, and any other code keys into
        // SEGMENT_CHAUSSEE for the icon name and label.
        if (!this.segment.getCodeChaussee().equals("HS")) {

            String chausseeRef = this.segment.getCodeChaussee();

            SegmentChaussee segmentChaussee = (SegmentChaussee) GlobalApplication.getReferenceMap(ReferenceType.SEGMENT_CHAUSSEE).get(chausseeRef);

            String image = segmentChaussee.getPavement();
            image = image.replace(".png", "");
            int id = getResources().getIdentifier(image, "drawable", "ca.qc.gouv.mtq.Quebec511");
            this.iconeChaussee.setImageResource(id);

            this.chaussee.setText(segmentChaussee.getLabel());

        } else {
            this.rlChaussee.setVisibility(View.GONE);
        }

        // A null closure code leaves the status row at its layout visibility; a non-null one must
        // be a SEGMENT_FERMETURE key.
        if (this.segment.getCodeFermeture() != null) {

            // Shown for any non-null closure code, including codes that are not full closures.
            this.rlStatut.setVisibility(View.VISIBLE);

            String fermetureRouteRef = this.segment.getCodeFermeture();

            SegmentFermeture segmentFermeture = (SegmentFermeture) GlobalApplication.getReferenceMap(ReferenceType.SEGMENT_FERMETURE).get(fermetureRouteRef);

            this.statutTitre.setText(segmentFermeture.getLabel());

            // The interdiction icon is set for every closure code, not only for "F" and "Fk".
            this.iconeInterdiction.setImageResource(R.drawable.ecusn_vs_f);

            // The full-closure codes "F" and "Fk" hide the pavement and visibility rows and icons.
            // This overrides whatever the two branches above showed.
            if (this.segment.getCodeFermeture().equals("F") || this.segment.getCodeFermeture().equals("Fk")) {
                this.iconeChaussee.setVisibility(View.GONE);
                this.iconeVisibilite.setVisibility(View.GONE);
                this.rlChaussee.setVisibility(View.GONE);
                this.rlVisibilite.setVisibility(View.GONE);
                this.iconeInterdiction.setImageResource(R.drawable.ecusn_vs_f);
            }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

        // The holder is not recreated here. Only the view references and their contents are
        // rebuilt.
        super.handleConfigurationChanged(config, R.layout.information_segment);

        bindViews();
        bindData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.handleCreate(savedInstanceState, R.layout.information_segment);

        // The intent must carry "id" as a String, or the cast fails.
        this.itemId = (String) this.getIntent().getExtras().get("id");

        this.presenter = new SegmentClosureHolder(this);

        bindViews();
        bindData();

    }

}
