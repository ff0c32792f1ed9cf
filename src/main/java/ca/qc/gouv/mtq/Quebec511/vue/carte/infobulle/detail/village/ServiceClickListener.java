/*
 * Opens, through the activity's linkOpener, the link that VillageActivity stored as the tag of the
 * clicked services button.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.village;

import android.view.View;

final class ServiceClickListener implements View.OnClickListener {

    final VillageActivity activity;
    
    ServiceClickListener(VillageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.linkOpener.open((String) v.getTag(), v);
    }
}
