/*
 * Opens the alternative transport URL held in the clicked button's tag through the activity's
 * LinkOpener handler.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier;

import android.view.View;

final class TransportClickListener implements View.OnClickListener {
    final ChantierActivity activity;

    TransportClickListener(ChantierActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.handler.open((String) v.getTag(), v);
    }
}
