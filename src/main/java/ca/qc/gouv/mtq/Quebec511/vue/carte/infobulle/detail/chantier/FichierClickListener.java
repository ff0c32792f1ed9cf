/*
 * Opens the URL stored in the clicked button's tag, set by addFichierButton, through the
 * activity's LinkOpener.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier;

import android.view.View;

final class FichierClickListener implements View.OnClickListener {
    final ChantierActivity activity;

    FichierClickListener(ChantierActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.handler.open((String) v.getTag(), v);
    }
}
