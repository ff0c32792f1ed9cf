/*
 * Lists alerts in the view rlAvertissementSection. On creation and after each configuration
 * change, AvertissementListBuilder adds the priority, whole-Quebec and per-region rows, and a
 * SegmentListLoader built with this activity supports it. An alert id passed in the intent extra
 * "id" then opens that alert's detail by clicking its row. A result for request code 1 closes the
 * screen.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.SegmentListHost;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.SegmentListLoader;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.DetailLauncher;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.list.AvertissementListBuilder;

public class AvertissementActivity extends AbstractActivity implements SegmentListHost {

    private SegmentListLoader alertRepository;
    /**
     * Entity id from the intent. It stays null when the extra is absent and is reset to null once
     * its row has been clicked.
     */
    private String alertId;
    private RelativeLayout alertSectionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.avertissement);
        // Get the alert id
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")) {
            alertId = (String)bundle.get("id");
        }

        alertRepository = new SegmentListLoader(this);
        findSectionLayout();
        showRequestedAlert();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.avertissement);
        findSectionLayout();
        showRequestedAlert();
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent intent) {
        // Any result for request code 1 finishes this screen too, whatever resultCode is. Other
        // request codes are ignored.
        if (requestCode == 1) {
            finish();
        }
    }

    private void findSectionLayout() {
        alertSectionLayout = (RelativeLayout)this.findViewById(R.id.rlAvertissementSection);
    }

    private void showRequestedAlert() {
        AvertissementListBuilder builder = new AvertissementListBuilder(this, alertRepository);
        builder.addPriorityAlerts(alertSectionLayout);
        builder.addQuebecAlerts(alertSectionLayout);
        builder.addRegionAlerts(alertSectionLayout);

        // Open the detail of the alert requested through the intent, if it is known
        if (alertId!=null && !alertId.isEmpty()) {
            String entityId = alertId;
            // Rows are searched only for ids present in the AVERTISSEMENT alert map. Otherwise
            // alertId is kept and the next rebuild tries again.
            if (GlobalApplication.getAlertMap(AlertType.AVERTISSEMENT).containsKey(entityId)) {
                String idView = alertId;
                for (int i = 0; i < alertSectionLayout.getChildCount(); ++i) {
                    View childView = alertSectionLayout.getChildAt(i);
                    if (childView.getTag() != null && childView.getTag().toString().equals(idView)) {
                        // The flag is set before performClick, so it is already true when the
                        // row's listener calls DetailLauncher.launch.
                        DetailLauncher.awaitingResult = true;
                        childView.performClick();
                        // Stops the loop
                        i = alertSectionLayout.getChildCount();
                    }
                }
                alertId = null;
            }
        }
    }

}
