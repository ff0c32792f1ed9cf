/*
 * Lists the regions as rows stacked in one RelativeLayout. Each row shows the region name and
 * whether hasRegion reports it notified, and has its own RegionClickListener. The list comes from
 * getSortedRegions once and is cached in regions; each rebuild recomputes only the notified
 * status. A result with request code 1 and RESULT_OK rebuilds every row, as do onCreate and a
 * configuration change.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifySource;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationRegionsActivity extends AbstractActivity implements NotifySource {

    private RelativeLayout regionsLayout;
    private ArrayList regions;
    /**
     * Only activity results carrying this code trigger a rebuild.
     */
    private final int requestCode = 1;
    private NotifyHolder presenter;

    private void bindViews() {
        regionsLayout = (RelativeLayout) findViewById(R.id.rlSousSection_NotificationRegions);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void populateRegions() {
        // Fetched on the first population only; later rebuilds reuse the same list.
        if (regions == null) {
            regions = GlobalApplication.getInstance().getSortedRegions();
        }

        final RelativeLayout layout = regionsLayout;
        final ArrayList regions = this.regions;
        // Clears the previous rows so a rebuild does not add a second set after the old ones.
        layout.removeAllViews();
        int i = 1;
        for (final Iterator iterator = regions.iterator(); iterator.hasNext();) {
            Region region = (Region) iterator.next();
            LayoutInflater layoutInflater;
            layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.menu_notification_regions_soussec, null);

            final RelativeLayout content =
                    (RelativeLayout) view.findViewById(R.id.rlSousSection_NotificationRegions);

            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Rows get ids 1 to n, and each row is placed BELOW the previous id. The first row has
            // no rule, so it sits at the top. For example, the third region gets id 3 and BELOW 2.
            content.setId(i);
            if (i > 1) {
                params.addRule(RelativeLayout.BELOW, i - 1);
            }
            content.setLayoutParams(params);

            TextView regionLocationTextView =
                    (TextView) view.findViewById(R.id.txtNomRegion_NotificationRegions);
            regionLocationTextView.setText(region.getName());

            final TextView regionStatusTextView =
                    (TextView) view.findViewById(R.id.txtEstRegionNotifie_NotificationRegions);
            // The status text is chosen from hasRegion on the region code at build time, so it
            // changes only when the rows are rebuilt.
            regionStatusTextView.setText(GlobalApplication.getInstance().hasRegion(region.getCode())
                    ? getString(R.string.MenuNotification_estNotifie) : getString(R.string.MenuNotification_estNonNotifie));
            content.setOnClickListener(new RegionClickListener(this, region));
            layout.addView(content);
            ++i;
        }
    }

    @Override
    protected void onActivityResult(final int code, final int result, final Intent data) {

        // Other request codes and non-OK results leave the rows as they are.
        if (code == requestCode && result == RESULT_OK){
            populateRegions();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.menu_notification_regions);

        presenter = new NotifyHolder(this);

        bindViews();
        populateRegions();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.menu_notification_regions);
        bindViews();
        populateRegions();
    }

}
