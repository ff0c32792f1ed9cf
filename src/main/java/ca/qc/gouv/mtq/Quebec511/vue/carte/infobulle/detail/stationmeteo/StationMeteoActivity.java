/*
 * Shows one weather station from the STATION_METEO event map, keyed by the "id" extra. bindData
 * first sets the header address, then branches on getAltitude() being exactly 1. In that case it
 * shows the valid block and fills its text from station getters. It also loads both wind icons
 * through one ImageLoader built from the LIENURL "i" entry, and formats the wind and emission-time
 * text. Any other value shows the invalid block and hides the valid one. onCreate and
 * onConfigurationChanged both pass the layout to the base class, then run bindViews before
 * bindData.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.stationmeteo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.menus.StationMeteoHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.menus.StationMeteoSource;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteo;
import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteoDirectionVents;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.ImageLoader;

/**
 * Activité pour afficher les informations concernant une station météo.
 */
public class StationMeteoActivity extends AbstractActivity implements StationMeteoSource {

    /**
     * Station loaded by the most recent bindData call.
     */
    private StationMeteo stationMeteo;

    private TextView emission;
    private TextView temperature;
    private TextView humidite;
    private TextView pression;
    private TextView vent;
    private TextView ventMaximum;
    private TextView pointRosee;
    private TextView altitude;
    private TextView temperatureSurface;
    private TextView precipitation;
    private TextView typePrecipitation;
    private TextView quantitePrecipDerH;
    private TextView quantitePrecipDer24H;
    private TextView visibilite;
    private TextView imageTitre;
    private ImageView imgVentIcone;
    private ImageView imgVentMaximumIcone;
    private RelativeLayout rlNonValide;
    private RelativeLayout rlValide;

    /**
     * Key from the "id" extra, kept so bindData can rerun after a configuration change.
     */
    private String idStationMeteo;

    /**
     * Created once in onCreate, with this activity as its StationMeteoSource.
     */
    private StationMeteoHolder presenter;

    private void bindViews() {

        this.emission = ((TextView) findViewById(R.id.txtEmission_InformationStationMeteo));

        this.temperature = ((TextView) findViewById(R.id.txtTemperature_InformationStationMeteo));
        this.humidite = ((TextView) findViewById(R.id.txtHumidite_InformationStationMeteo));
        this.pression = ((TextView) findViewById(R.id.txtPression_InformationStationMeteo));

        this.vent = ((TextView) findViewById(R.id.txtVent_InformationStationMeteo));
        this.ventMaximum = ((TextView) findViewById(R.id.txtVentMaximum_InformationStationMeteo));

        this.pointRosee = ((TextView) findViewById(R.id.txtPointRosee_InformationStationMeteo));
        this.altitude = ((TextView) findViewById(R.id.txtAltitude_InformationStationMeteo));
        this.temperatureSurface = ((TextView) findViewById(R.id.txtTemperatureSurface_InformationStationMeteo));
        this.precipitation = ((TextView) findViewById(R.id.txtPrecipitation_InformationStationMeteo));
        this.typePrecipitation = ((TextView) findViewById(R.id.txtTypePrecipitation_InformationStationMeteo));
        this.quantitePrecipDerH = ((TextView) findViewById(R.id.txtQuantitePrecipDerH_InformationStationMeteo));
        this.quantitePrecipDer24H = ((TextView) findViewById(R.id.txtQuantitePrecipDer24H_InformationStationMeteo));
        this.visibilite = ((TextView) findViewById(R.id.txtVisibilite_InformationStationMeteo));

        this.imageTitre = ((TextView) findViewById(R.id.txtImageTitre_InformationStationMeteo));
        this.imgVentIcone = ((ImageView) findViewById(R.id.imgVentIcone_InformationStationMeteo));
        this.imgVentMaximumIcone = ((ImageView) findViewById(R.id.imgVentMaximumIcone_InformationStationMeteo));

        this.rlNonValide = ((RelativeLayout) findViewById(R.id.rlNonValide_InformationStationMeteo));
        this.rlValide = ((RelativeLayout) findViewById(R.id.rlValide_InformationStationMeteo));

    }

    private void bindData() {

        String key = this.idStationMeteo;

        this.stationMeteo = (StationMeteo) GlobalApplication.getEvenementMap(LayerType.STATION_METEO).get(key);

        // Both directions are used only in the valid branch, but there getImageUrl and getLabel are
        // called on them with no null check.
        StationMeteoDirectionVents directionVent = this.stationMeteo.getDirectionVentMoyen();
        StationMeteoDirectionVents directionVentMaximum = this.stationMeteo.getDirectionVentRafale();

        // Separates a direction label from its value, so "L" and "V" become "L", separator, "V" on
        // two lines.
        String newLine = System.getProperty("line.separator");

        // Set before the branch so the header also shows for an invalid station.
        this.imageTitre.setText(this.stationMeteo.getAddress());

        // Only the exact value 1 takes the valid branch. 0, 2 or any other value shows the invalid
        // block.
        if (this.stationMeteo.getAltitude() == 1) {

            // Only the valid block is touched here, so rlNonValide keeps its layout visibility in
            // this branch.
            this.rlValide.setVisibility(View.VISIBLE);

            this.temperature.setText(this.stationMeteo.getZone());
            this.humidite.setText(this.stationMeteo.getNom());
            this.pression.setText(this.stationMeteo.getRegion());

            this.pointRosee.setText(this.stationMeteo.getVille());
            this.altitude.setText(this.stationMeteo.getId());
            this.temperatureSurface.setText(this.stationMeteo.getHumidite());
            this.visibilite.setText(this.stationMeteo.getPointRosee());

            // A single loader, built from the LIENURL reference entry under the key "i", serves
            // both wind icons.
            LienURL url = (LienURL) GlobalApplication.getReferenceMap(ReferenceType.LIENURL).get("i");

            ImageLoader imageLoader = new ImageLoader(this, url);
            imageLoader.displayImage(this.imgVentIcone, directionVent.getImageUrl());
            imageLoader.displayImage(this.imgVentMaximumIcone, directionVentMaximum.getImageUrl());

            // The placeholder "-" is shown alone, without a direction label. Any other value is
            // prefixed by the mean wind direction label and a line break.
            if (this.stationMeteo.getCondition().equals("-")) {
                this.vent.setText(this.stationMeteo.getCondition());
            } else {
                this.vent.setText(String.format("%s%s%s", directionVent.getLabel(), newLine, this.stationMeteo.getCondition()));
            }

            // Same rule for the gust field: "-" stays bare, and any other value gets the gust
            // direction label and a line break before it.
            if (this.stationMeteo.getHeure().equals("-")) {
                this.ventMaximum.setText(this.stationMeteo.getHeure());
            } else {
                this.ventMaximum.setText(String.format("%s%s%s", directionVentMaximum.getLabel(), newLine, this.stationMeteo.getHeure()));
            }

            this.imageTitre.setText(this.stationMeteo.getAddress());

            this.precipitation.setText(this.stationMeteo.getVisibilite());
            this.typePrecipitation.setText(this.stationMeteo.getPrecipitation());
            this.quantitePrecipDerH.setText(this.stationMeteo.getTendancePression());
            this.quantitePrecipDer24H.setText(this.stationMeteo.getIndiceUV());

            // The emission time text is taken from getRoute.
            String heureString = this.stationMeteo.getRoute();

            // Espaces insécables pour garder l'heure d'émission sur une même ligne
            if (GlobalApplication.getInstance().getLanguage().equals("fr")) {
                heureString = heureString.replace("\u00e0 ", "\u00e0\u00a0");
                heureString = heureString.replace(" h ", "\u00a0h\u00a0");
            } else {
                heureString = heureString.replace("at ", "at\u00a0");
                heureString = heureString.replace(" AM", "\u00a0AM");
                heureString = heureString.replace(" PM", "\u00a0PM");
            }

            this.emission.setText(heureString);

        } else {

            // The invalid block is shown and the valid one hidden, so no reading fields or wind
            // icons are filled.
            this.rlNonValide.setVisibility(View.VISIBLE);
            this.rlValide.setVisibility(View.GONE);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

        // Views are looked up again after the base class handles the layout, and then refilled
        // from the station map.
        super.handleConfigurationChanged(config, R.layout.information_station_meteo);

        bindViews();
        bindData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState ) {

        super.handleCreate(savedInstanceState, R.layout.information_station_meteo);

        // The intent must carry "id" as a String, or the cast fails.
        this.idStationMeteo = (String) this.getIntent().getExtras().get("id");

        // The holder is created before binding and is not recreated on configuration changes.
        this.presenter = new StationMeteoHolder(this);

        bindViews();
        bindData();

    }

}
