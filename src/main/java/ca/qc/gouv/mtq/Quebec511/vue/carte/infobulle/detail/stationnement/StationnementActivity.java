/*
 * Shows one parking entry. onCreate reads the "id" extra, lays out the screen, finds the text
 * views and fills them from the entry held in the global STATIONNEMENT event map. On a
 * configuration change, the layout is passed to handleConfigurationChanged again, and the views
 * are found and filled once more. The view references from the previous layout are not reused.
 * stationId is the only state kept between the two paths.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.stationnement;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.news.StationnementHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.news.StationnementSource;
import ca.qc.gouv.mtq.Quebec511.domaine.stationnement.Stationnement;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

public class StationnementActivity extends AbstractActivity implements StationnementSource {
    
    private StationnementHolder presenter;
    
    private Stationnement stationnement;
    /**
     * Kept from the intent so loadData can look the entry up again after each configuration
     * change.
     */
    private String stationId;

    private TextView titreView;
    private TextView adresseView;
    private TextView stationnementView;
    private TextView debarcadereView;
    private TextView supportVeloView;

    /**
     * This must run after handleCreate and before loadData, because loadData writes into the views
     * found here.
     */
    private void initViews() {
        titreView = (TextView)findViewById(R.id.txtImageTitre_InformationStationnement);
        adresseView = (TextView)findViewById(R.id.txtAddresseTitre_InformationStationnement);
        stationnementView = (TextView)findViewById(R.id.txtStationnement_InformationStationnement);
        debarcadereView = (TextView)findViewById(R.id.txtDebarcadere_InformationStationnement);
        supportVeloView = (TextView)findViewById(R.id.txtSupportVelo_InformationStationnement);
    }

    private void loadData() {
        String stationId;
        stationId = this.stationId;
        // The map lookup is not null-checked, so the id must be present. A missing entry leaves
        // stationnement null, and the setText calls below throw.
        stationnement = (Stationnement)GlobalApplication.getEvenementMap(LayerType.STATIONNEMENT).get(stationId);

        titreView.setText(stationnement.getAddress());
        // Type and address share one view on two lines: type "A" and address "B" show as "A", then
        // "B" below it.
        adresseView.setText(stationnement.getType() + "\n" + stationnement.getAdresse());
        // The view fields are named otherwise than the values written: this one gets the schedule,
        // the next the price, the last the restriction.
        stationnementView.setText(stationnement.getHoraire());
        debarcadereView.setText(stationnement.getPrix());
        supportVeloView.setText(stationnement.getRestriction());
    }
    
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.handleConfigurationChanged(config, R.layout.information_stationnement);
        initViews();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_stationnement);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras with a String under "id". Without extras, getExtras gives
        // null and this line throws.
        stationId = (String)extras.get("id");
        presenter = new StationnementHolder(this);
        initViews();
        loadData();
    }
}
