package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyPreferences;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

import java.util.ArrayList;
import java.util.Iterator;

final class RouteCheckListener
    implements CompoundButton.OnCheckedChangeListener
{

    final NotificationRoutesActivity activity;
    final Route route;

    RouteCheckListener(NotificationRoutesActivity notificationroutesactivity, Route route)
    {
        this.activity = notificationroutesactivity;
        this.route = route;
    }

    public final void onCheckedChanged(CompoundButton checkbox, boolean flag)
    {
        // Ignored while a group update sets every row.
        if(activity.routeListenersOn){
	        if(flag){
	        	
	        	String regionCode = activity.regionId;
	        	
		        String routeName = route.getName();
		        // After this route is added, if every row is now checked, the region collapses to
		        // all-routes: addRegion, plus checking the all-routes box without its listener.
		        GlobalApplication.addRegionRoad(regionCode, routeName);
		        boolean checkboxChecked = true;
		        for (Iterator iterator1 = activity.c_listeChkRoutes.iterator();iterator1.hasNext() && checkboxChecked;)
		        {
		            CheckBox checkboxSousSection = (CheckBox)iterator1.next();
		            checkboxChecked = checkboxSousSection.isChecked();
		        }
		
		        if (checkboxChecked)
		        {
		            NotifyPreferences.addRegion(regionCode);
		            activity.setAllRoutesChecked(true);
		        }
	        
	        }else{
	        	String routeName = route.getName();
	            // Unchecking one route while all-routes is on turns that box off silently and
	            // stores every other route explicitly. For routes 10, 20 and 55, unchecking 20
	            // stores 10, 55 and 99999. The list comes from listes_Route, so it includes unshown
	            // routes numbered 1000 or more; the local routes row ("99999") is added unless it
	            // is the one unchecked.
	            if(activity.chk_Toutes_le_Routes.isChecked()){
	            	activity.setAllRoutesChecked(false);
	
		            ArrayList<String> arraylist3 = new ArrayList<String>();
		            for (int i = 0; i < activity.listes_Route.size(); i++) 
		            	if(!((Route)activity.listes_Route.get(i)).getName().equals(routeName))
		            		arraylist3.add(((Route)activity.listes_Route.get(i)).getName());
		            if(!routeName.equals("99999"))
		            	arraylist3.add("99999");
		            GlobalApplication.addRegionRoads(activity.regionId, arraylist3);
		            
	            }
	            else if (activity.hasCheckedRoute())
	            {
	                GlobalApplication.removeRegionRoad(activity.regionId, routeName);
	            } else
	            {
	                NotifyPreferences.removeRegion(activity.regionId);
	            }
	        }
        }
    }
}
