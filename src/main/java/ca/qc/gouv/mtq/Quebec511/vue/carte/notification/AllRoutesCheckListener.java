/*
 * Handles the all-routes checkbox on NotificationRoutesActivity. A user change stores or drops the
 * whole region through NotifyPreferences and copies the new state onto every route row in
 * c_listeChkRoutes.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyPreferences;

import java.util.Iterator;

final class AllRoutesCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NotificationRoutesActivity activity;
    
    AllRoutesCheckListener(NotificationRoutesActivity notificationroutesactivity)
    {
        activity = notificationroutesactivity;
    }
    
    public final void onCheckedChanged(CompoundButton checkbox, boolean flag)
    {
    	
    		// This flag is false while setAllRoutesChecked changes the box and before
    		// refreshRegionView ends. During those changes the box changes only on screen,
    		// touching neither preferences nor rows.
    		if(activity.allRoutesListenerOn == true){
    			
    			// Checked calls addRegion and unchecked calls removeRegion. Every route row then
    			// follows this state, with RouteCheckListener muted so rows are not stored one by
    			// one.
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
    	        
    	        // Turned back on so that later taps on single rows are stored again.
    	        activity.routeListenersOn = true;
    		}
    }
}
