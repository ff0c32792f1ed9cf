/*
 * Opens the link stored as the clicked view's tag through the activity's linkHandler.
 * TraversierActivity.loadData sets that tag to a String.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.traversier;

import android.view.View;

final class TraversierClickListener implements View.OnClickListener {
    final TraversierActivity activity;

    TraversierClickListener(TraversierActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.linkHandler.open((String) v.getTag(), v);
    }
}
