/*
 * Shows one warning's detail and message text. The warning is found by the "id" extra in the
 * application-wide AVERTISSEMENT alert map. The views are looked up again and the text reloaded on
 * creation and on every configuration change, because the layout is set anew each time. bindViews
 * must run before loadAvertissement, since it fills the fields that method writes to.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.avertissement;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.alerts.AlertsHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.alerts.AlertsSource;
import ca.qc.gouv.mtq.Quebec511.domaine.avertissement.Avertissement;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

public class AvertissementActivity extends AbstractActivity implements AlertsSource {

    private AlertsHolder presenter;
    private String avertissementId;
    private Avertissement avertissement;

    private TextView description;
    private TextView emission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_avertissement);
        // getExtras must be non-null and carry a String under "id", as DetailLauncher supplies.
        avertissementId = (String) getIntent().getExtras().get("id");
        presenter = new AlertsHolder(this);
        bindViews();
        loadAvertissement();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.information_avertissement);
        bindViews();
        loadAvertissement();
    }

    private void bindViews() {
        description = (TextView) findViewById(R.id.txtDescription_InformationAvertissement);
        emission = (TextView) findViewById(R.id.txtEmission_InformationAvertissement);
    }

    private void loadAvertissement() {
        // The id must be present in the map; a missing entry leaves avertissement null and the
        // next lines throw.
        avertissement = (Avertissement) GlobalApplication.getInstance().getAlertMap(AlertType.AVERTISSEMENT).get(avertissementId);
        final String lineSeparator = System.getProperty("line.separator");
        // Every "__" in the detail becomes the platform line separator, so "a__b" shows a and b on
        // two lines.
        description.setText(avertissement.getDetail().replaceAll("__", lineSeparator));
        emission.setText(avertissement.getMessage());
    }

}
