/*
 * Lets the user choose which routes of one region give notifications, using a region checkbox, an
 * all-routes checkbox, and one row per route numbered under 1000 plus a final local-routes row.
 * onCreate reads the region from the intent, binds the views, builds the rows from
 * GlobalApplication and NotifyPreferences, then attaches the listeners. The listener classes share
 * its package-private fields and two mute flags. onStop saves the roads and sends the settings to
 * the server.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyPreferences;
import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.PreferencesSource;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationRoutesActivity extends AbstractActivity implements PreferencesSource {
    
    /**
     * Region code from the intent, which the listener classes read to store the region and its
     * roads.
     */
    String regionId;
    private String regionName;
    private RelativeLayout c_Layout;
    /**
     * Row checkboxes in display order, with the local-routes row last. refreshRegionView rebuilds
     * this list, and hasCheckedRoute and the listeners walk it.
     */
    ArrayList c_listeChkRoutes;
    RelativeLayout rl_Section;
    /**
     * Every route from GlobalApplication.getRoutesByName, including numbers of 1000 and up that
     * get no row. RouteCheckListener reads this list.
     */
    ArrayList listes_Route;    
    private TextView lblNomRegion;
    private CheckBox chkRegion;
    CheckBox chk_Toutes_le_Routes;
    private NotifyPreferences service;
	/**
	 * Mute flags for AllRoutesCheckListener and RouteCheckListener. Both are false by default and
	 * set to true only at the end of refreshRegionView.
	 */
	boolean allRoutesListenerOn;
	boolean routeListenersOn;

    /**
     * Inflates one route row and sets its check from boolC before attaching RouteCheckListener, so
     * the initial state fires nothing. It then adds the row's checkbox to c_listeChkRoutes.
     */
    private View creerSousSection(Route route, int i, boolean boolC) {

        // Les elements
        RelativeLayout rl_SousSection;
        RelativeLayout.LayoutParams vp;
        CheckBox chkRoute;
        ImageView imgRoute;
        CharSequence routeLabel;
        TextView lblDescriptionRoute;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.menu_notification_routes_soussec, null);
        rl_SousSection = (RelativeLayout) rowView.findViewById(R.id.rlSousSection_NotificationRoutes);
        vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Ids start at 1 and each row is placed below id i - 1, which stacks the rows. Row 1 has
        // no rule, so it sits at the top.
        rl_SousSection.setId(i);
        if (i > 1)
            vp.addRule(RelativeLayout.BELOW, i - 1);
        rl_SousSection.setLayoutParams(vp);

        imgRoute = (ImageView) rowView.findViewById(R.id.imgIcone_NotificationRoutes);

        int nroute;
        nroute = route.getNumber();

        // Numbers 1 to 99 and 401 to 999 get the s_autoroute icon, so 40 and 440 do. Route 138,
        // route 400 and the local row 99999 get s_route.
        if ((nroute > 0 && nroute < 100) || (nroute > 400 && nroute < 1000)) {
            imgRoute.setImageResource(R.drawable.s_autoroute);
        } else {
            imgRoute.setImageResource(R.drawable.s_route);
        }

        if (nroute == 99999) {
            // Route pour toutes les routes locales
            lblDescriptionRoute = (TextView) rowView.findViewById(R.id.txtDescriptionRoute_NotificationRoutes);
            routeLabel = this.getText(R.string.MenuNotification_RoutesLocales);
            lblDescriptionRoute.setText(routeLabel);
        } else {
            TextView lblNoRoute = (TextView) rowView.findViewById(R.id.txtNoRoute_NotificationRoutes);
            lblNoRoute.setText(String.valueOf(nroute));
        }

        chkRoute = (CheckBox) rowView.findViewById(R.id.chkNoRoute_NotificationRoutes);
        // Preference
        chkRoute.setChecked(boolC);

        chkRoute.setOnCheckedChangeListener(new RouteCheckListener(this, route));

        c_listeChkRoutes.add(chkRoute);
        return rl_SousSection;
    }

    private void bindViews()
    {
    	// Locate the UI widgets
        rl_Section = findViewById(R.id.rlSectionRoutes_NotificationRoutes);        
        c_Layout = (RelativeLayout) findViewById(R.id.rlSousSectionRoutes_NotificationRoutes);
        lblNomRegion = findViewById(R.id.txtNomRegion_NotificationRoutes);
        chkRegion = (CheckBox) findViewById(R.id.chkRegion_NotificationRoutes);
        chk_Toutes_le_Routes = (CheckBox) findViewById(R.id.chkToutesRoutes_NotificationRoutes);                
    }
    
    /**
     * Sets the all-routes box with its listener muted, so RouteCheckListener can mirror the rows
     * without addRegion or removeRegion running and resetting every row.
     */
    void setAllRoutesChecked(boolean flag)
    {
    	allRoutesListenerOn = false;
        chk_Toutes_le_Routes.setChecked(flag);
        allRoutesListenerOn = true;
    }

    private void refreshRegionView() {
        View viewRoute;
        boolean checkRoute;

        // Chargement du nom de la region
        lblNomRegion.setText(regionName);

        // Chargement etat de la region
        chkRegion.setChecked(GlobalApplication.hasRegion(regionId));
        if (chkRegion.isChecked()) {
            rl_Section.setVisibility(View.VISIBLE);
            chk_Toutes_le_Routes.setChecked(GlobalApplication.isRegionEmpty(regionId));
        } else {
            rl_Section.setVisibility(View.GONE);
        }

        // La liste des routes
        listes_Route = GlobalApplication.getRoutesByName(regionId);
        

        // The old rows and the checkbox list are dropped first, so a rebuild counts no stale
        // checkboxes.
        c_Layout.removeAllViews();
        c_listeChkRoutes = new ArrayList();

        // i counts only the rows shown. For routes 10, 20 and 1200, the rows get ids 1 and 2 and
        // the local row gets id 3.
        int i = 1;
        for (Route route : (ArrayList<Route>) listes_Route) {
            if (route.getNumber() < 1000) {
                checkRoute = NotifyPreferences.isRoadSubscribed(regionId, route.getName());
                viewRoute = creerSousSection(route, i, checkRoute);
                c_Layout.addView(viewRoute);
                i++;
            }
        }
        /*
         * Configurer la liste des routes locales lorsque les autres routes listees numeriquement
         */
        Route r = new Route("", "99999", 99999, "");
        checkRoute = NotifyPreferences.isRoadSubscribed(regionId, r.getName());
        viewRoute = creerSousSection(r, i, checkRoute);
        c_Layout.addView(viewRoute);

        // listeners
        routeListenersOn = true;
        allRoutesListenerOn = true;
    }

    /**
     * Stops at the first checked row and returns false when none is checked.
     */
    final boolean hasCheckedRoute() {
        boolean boolC = false;
        for (Iterator iterator = c_listeChkRoutes.iterator(); iterator.hasNext() && !boolC;)
            boolC = ((CheckBox) iterator.next()).isChecked();
        return boolC;
    }

    private void registerListeners() {
        chkRegion.setOnCheckedChangeListener(new RegionToggleListener(this));        
        chk_Toutes_le_Routes.setOnCheckedChangeListener(new AllRoutesCheckListener(this));
    }

    public void onBackPressed() {
        // When the region is on but neither all-routes nor any row is checked, the alert keeps the
        // user on this screen, because its OK button only cancels the dialog.
        if (chkRegion.isChecked() && !chk_Toutes_le_Routes.isChecked() && !hasCheckedRoute()) {
            // Alert
            (new AlertDialog.Builder(this))
                    .setMessage(R.string.MenuNotification_RegionRouteInvalide)
                    .setPositiveButton("OK", new RegionDialogCancelListener(this))
                    .show();
        } else {
            // RESULT_OK goes back to the caller that started this screen for a result, such as
            // RegionClickListener with request code 1.
            setResult(RESULT_OK, new Intent());
            finish();
            super.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration config) {
        super.handleConfigurationChanged(config, R.layout.menu_notification_routes);        

        // Uses the same order as onCreate once the layout is set again: views first, then rows,
        // then listeners.
        bindViews();
        refreshRegionView();
        registerListeners();
    }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {	
        super.handleCreate(savedInstanceState, R.layout.menu_notification_routes);

        Bundle extras = getIntent().getExtras(); 

        regionId = (String)extras.get("regionId");
        regionName = (String)extras.get("regionName");
        
        service = new NotifyPreferences(this);

        // The listeners are attached after refreshRegionView, so loading the saved state into the
        // region and all-routes boxes runs no listener.
        bindViews();
        refreshRegionView();             
        registerListeners();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Rien a restaurer : la vue est reconstruite dans onCreate
    }
    
    public void onStop() {
    	super.onStop();
    	// Every stop saves the region roads and sends the settings to the server, even when the
    	// user does not leave by pressing back.
    	GlobalApplication.saveRegionRoads();
    	GlobalApplication.registerSettingsToServer();
    }
}
