/*
 * Opens NotificationRoutesActivity for the clicked region. It passes the region's code and name as
 * the "regionId" and "regionName" extras that onCreate reads.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.content.Intent;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class RegionClickListener implements View.OnClickListener {

    final NotificationRegionsActivity activity;
    final Region region;

    RegionClickListener(NotificationRegionsActivity notificationregionsactivity, Region region)
    {
        activity = notificationregionsactivity;
        this.region = region;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(GlobalApplication.getContext(),
                NotificationRoutesActivity.class);
        intent.putExtra("regionId", region.getCode());
        intent.putExtra("regionName", region.getName());
        // Request code 1. NotificationRoutesActivity sets RESULT_OK only when back is accepted,
        // and it stays open while the selection is invalid.
        activity.startActivityForResult(intent, 1);
    }
}
