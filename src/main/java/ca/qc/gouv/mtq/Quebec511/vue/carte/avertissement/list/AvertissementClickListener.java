/*
 * Forwards a click on an alert row to DetailLauncher.launch, passing the builder's context and the
 * alert type and entity id fixed when createAlertView built the listener.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.list;

import android.view.View;

import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.DetailLauncher;

final class AvertissementClickListener implements View.OnClickListener {

    final AvertissementListBuilder outer;
    final AlertType type;
    final String tag;

    AvertissementClickListener(AvertissementListBuilder list, AlertType alertType, String idEntity) {
        this.outer = list;
        this.type = alertType;
        this.tag = idEntity;
    }

    @Override
    public void onClick(View v) {
        DetailLauncher.launch(outer.context, type, tag);
    }
}
