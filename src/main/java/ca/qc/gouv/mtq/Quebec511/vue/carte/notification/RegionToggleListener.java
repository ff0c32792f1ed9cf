/*
 * Handles the region checkbox on NotificationRoutesActivity by showing or hiding the route
 * section. It then either applies the change itself or hands it to the all-routes checkbox.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyPreferences;

import java.util.Iterator;

final class RegionToggleListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationRoutesActivity activity;

    RegionToggleListener(NotificationRoutesActivity routesactivity)
    {
        activity = routesactivity;
    }

    public final void onCheckedChanged(CompoundButton checkbox, boolean flag)
    {
        if(flag){
        	activity.rl_Section.setVisibility(View.VISIBLE);
        }else{
        	activity.rl_Section.setVisibility(View.GONE);
        }
        
        // If the all-routes box already matches, the change is stored here. Otherwise setting that
        // box fires AllRoutesCheckListener. For example, turning the region on while all-routes is
        // off checks the box, so addRegion runs and every row gets checked.
        if(activity.chk_Toutes_le_Routes.isChecked() == flag){
        	// When this flag is muted, only the section's visibility changes.
        	if(activity.allRoutesListenerOn == true){
	        	if(flag){
	        		NotifyPreferences.addRegion(activity.regionId);
	        	}else{
	        		NotifyPreferences.removeRegion(activity.regionId);
	        	}
	        	
	        	activity.routeListenersOn = false;
	        	
		        for (Iterator iterator = activity.c_listeChkRoutes.iterator(); iterator.hasNext();)
		        {
		            CheckBox chkRoute = (CheckBox) iterator.next();
		            chkRoute.setChecked(flag);
		        }
	        
	        	activity.routeListenersOn = true;
        	}
        }else{
        	activity.chk_Toutes_le_Routes.setChecked(flag);
        }
    }
}
