/*
 * Fills a RelativeLayout with alert rows grouped under section titles. The sections are priority
 * warnings and events, whole-Quebec alerts plus thaw zones, and one section per region that has
 * alerts. Each row or title takes the next id from counter and, after the first, a BELOW rule
 * pointing at the previous id, so views stack in the order they are added. Rows carry their entity
 * id as tag and an AvertissementClickListener. The constructor casts the context to Activity to
 * read the display metrics that size the titles.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.list;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.SegmentListLoader;
import ca.qc.gouv.mtq.Quebec511.domaine.avertissement.Avertissement;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.util.MapDataSource;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegelType;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.modele.filtres.ListeFiltres;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class AvertissementListBuilder {
    /**
     * Raw comparator that orders thaw zones by id before their rows are added.
     */
    private final Comparator degelComparator = new ZoneDegelComparator(this);
    final Context context;
    // Sequence used to give each added view its own id (offset by 100)
    private int counter = 1;
    /**
     * Filled once in the constructor from the default display. Its density scales the title
     * height.
     */
    private final DisplayMetrics metrics;
    private final SegmentListLoader repository;

    public AvertissementListBuilder(Context context, SegmentListLoader segmentListLoader) {
        super();
        this.context = context;
        this.repository = segmentListLoader;
        this.metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Builds one clickable row and returns the rlAvertissementSousSection layout, which holds the
     * tag and listener. An imageNetwork below zero leaves the second icon unset. The text becomes
     * the route label only when it has 1 to 3 characters, so "138" shows while "1380" is dropped.
     */
    private View createAlertView(int imageRessourceID, String description, AlertType alertType, String idEntity, String text, int imageNetwork) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View alertView = inflater.inflate(R.layout.avertissement_soussec, null);
        RelativeLayout mainLayout = (RelativeLayout)alertView.findViewById(R.id.rlAvertissementSousSection);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first view gets id 101 and no rule. The next gets 102 and sits below 101, and so on.
        // Titles and rows share this one sequence.
        mainLayout.setId(counter + 100);
        if (counter > 1) {
            layoutParams.addRule(RelativeLayout.BELOW, mainLayout.getId() - 1);
        }
        ++counter;

        mainLayout.setLayoutParams(layoutParams);
        ImageView imgView = (ImageView)alertView.findViewById(R.id.imgAvertissementSousSection);

        imgView.setBackgroundResource(imageRessourceID);
        if (imageNetwork>=0) {
            imgView = (ImageView)alertView.findViewById(R.id.iconAvertissementSousSection);
            imgView.setBackgroundResource(imageNetwork);
        }

        if (text!=null && !text.isEmpty() && text.length()<=3) {
            TextView txtView = (TextView)alertView.findViewById(R.id.txtNoRoute_AvertissementSousSection);
            txtView.setText(text);
        }

        TextView txtView = (TextView)alertView.findViewById(R.id.txtAvertissementSousSection);
        txtView.setText(description);
        mainLayout.setTag(idEntity);

        AvertissementClickListener alertClickListener = new AvertissementClickListener(this, alertType, idEntity);
        mainLayout.setOnClickListener(alertClickListener);

        return mainLayout;
    }

    /**
     * Section header 25 dp high. Its inner layout takes the next counter id and stacks below the
     * previous view, just as alert rows do.
     */
    private View createSectionTitleView(String title) {
        float scale = metrics.density;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.avertissement_soustitre, null);
        RelativeLayout.LayoutParams tmplayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 25 dp is converted to pixels and rounded. At density 2.0 this gives (int)(50.0 + 0.5) =
        // 50.
        tmplayoutParams.height = (int)((25.0f * scale) + 0.5f);
        RelativeLayout mainLayout = (RelativeLayout)titleView.findViewById(R.id.rlAvertissementSousTitre);

        mainLayout.setId(counter + 100);
        if (counter > 1) {
            tmplayoutParams.addRule(RelativeLayout.BELOW, mainLayout.getId() - 1);
        }
        ++counter;

        mainLayout.setLayoutParams(tmplayoutParams);
        TextView txtView = (TextView)titleView.findViewById(R.id.txtAvertissementSousSection);
        txtView.setText(title);
        return titleView;
    }

    /**
     * Only Avertissement and Evenement produce a row. Other MapDataSource kinds add nothing. regionCode is the
     * section's region id, or null.
     */
    private void addAlert(MapDataSource alert, String regionCode, RelativeLayout mainLayout, boolean isPriority) {
        // These defaults give an exclamation icon with no route label and no second icon. Warning
        // rows use them unchanged.
        String noRoute = null;
        int ressourceID = R.drawable.exclamation;
        int descriptifID = R.drawable.avertissement_descriptif;
        int imageNetwork = -1;

        if (alert instanceof Avertissement) {
            Avertissement avertissement = (Avertissement)alert;
            // Warning rows are tagged with the title, which the activity compares to the intent
            // id.
            View cellView = createAlertView(ressourceID, avertissement.getMessage(), AlertType.AVERTISSEMENT, avertissement.getTitle(), noRoute, -1);
            mainLayout.addView(cellView);
        }
        else if (alert instanceof Evenement) {
            Evenement event = (Evenement)alert;
            AlertType eventType;

            // Status three wins and picks the prohibition type and its descriptive icon. Otherwise
            // isStatutDeuxDirectionCinqOuSix chooses the closure type, with a plain event as the
            // fallback.
            if (event.isStatutTrois()) {
                descriptifID = R.drawable.interdiction_desciptif;
                eventType = AlertType.EVENEMENT_INTERDICTION;
            } else {
                eventType = event.isStatutDeuxDirectionCinqOuSix() ? AlertType.EVENEMENT_FERMETURE : AlertType.EVENEMENT;
            }

            // Route sign and icon are only shown outside the priority section
            if (!isPriority && (regionCode==null || !event.estNonExclu(regionCode))) {
                // In this case the route number becomes the label, and the descriptive icon
                // becomes the second image.
                ressourceID = R.drawable.s_route;
                noRoute = event.getRoute();
                imageNetwork = descriptifID;

                // A motif replaces the route sign with the crossing icon, and the numeric check
                // below is skipped.
                if (event.hasMotif()) {
                    ressourceID = R.drawable.h1_traverse;
                }
                else if (event.getRoute()!=null && !event.getRoute().isEmpty()) {
                    // The route must parse as an int, or NumberFormatException is thrown. Numbers
                    // 1 to 99 and 401 to 999 get the highway sign, so "20" and "440" do, while
                    // "132" and "400" keep the route sign.
                    int noRouteInt = Integer.parseInt(event.getRoute());
                    if ((noRouteInt>0 && noRouteInt<100) || (400<noRouteInt && noRouteInt<1000)) {
                        ressourceID = R.drawable.s_autoroute;
                    }
                }
            }

            // The description, plus, when a route exists, a second line with the update label and
            // the route number, ending in a period.
            StringBuilder builder = new StringBuilder(event.getDescription());

            if (event.getRoute()!=null && !event.getRoute().isEmpty()) {
                builder.append("\n").append(context.getResources().getString(R.string.InformationAvertissement_MiseAJour)).append(" ").append(event.getRoute()).append(".");
            }

            // Event rows are tagged with the event name.
            View cellView = createAlertView(ressourceID, builder.toString(), eventType, event.getName(), noRoute, imageNetwork);
            mainLayout.addView(cellView);
        }

    }

    public final void addPriorityAlerts(RelativeLayout mainLayout) {
        // Rows come from the warning and event lists merged by ListeFiltres.trierParTitre. The
        // title is added only when that list is non-empty, and rows get no region code.
        ArrayList<MapDataSource> list = ListeFiltres.trierParTitre(GlobalApplicationHelper.getAvertissements(), GlobalApplicationHelper.getEvenements());

        if (list.size()>0) {
            View titleView = createSectionTitleView(context.getString(R.string.AvertissementTitrePrioriteDiffusion));
            mainLayout.addView(titleView);


            Iterator<MapDataSource> iterator = list.iterator();
            while (iterator.hasNext()) {
                addAlert(iterator.next(), null, mainLayout, true);
            }
        }
    }

    public final void addQuebecAlerts(RelativeLayout mainLayout) {
        // "99999" identifies the whole of Quebec
        ArrayList<MapDataSource> list = SegmentListLoader.loadList("99999");
        // The title is skipped only when there are neither whole-Quebec alerts nor thaw zones.
        if (list.size()<=0) {
            if (!GlobalApplication.hasZonesDegel()) {
                return;
            }
        }
        View titleView = createSectionTitleView(context.getString(R.string.AvertissementTitreToutQuebec));
        mainLayout.addView(titleView);

        Iterator<MapDataSource> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Rows pass "99999" as the region code, so an event's route sign depends on
            // estNonExclu for that code.
            addAlert(iterator.next(), "99999", mainLayout, false);
        }
        ArrayList<ZoneDegel> zonesList = GlobalApplication.getZonesDegel();

        int zonesCount = zonesList.size();
        int nombreZonesDegel = GlobalApplication.getNombreZonesDegel();

        // When the zone count equals getNombreZonesDegel(), one generic ZONEDEGEL row replaces the
        // per-zone rows.
        if (zonesCount==nombreZonesDegel) {
            View cellView = createAlertView(R.drawable.m_degel, context.getString(R.string.ListeAvertissements_Degel), AlertType.ZONEDEGEL, "-1", null, -1);
            mainLayout.addView(cellView);
        }
        else if (zonesList.size()>0) {
            ArrayList zones = new ArrayList();
            Iterator<ZoneDegel> iterator2 = zonesList.iterator();
            while (iterator2.hasNext()) {
                zones.add(iterator2.next());
            }

            // Zones are copied into a new list and sorted by id, so this sort does not reorder the
            // list returned by getZonesDegel.
            Collections.sort(zones, this.degelComparator);
            Iterator<ZoneDegel> iterator3 = zones.iterator();
            while (iterator3.hasNext()) {
                ZoneDegel zone = iterator3.next();
                String id = zone.getTypeId();
                // Label and image come from the ZoneDegelType stored in the reference map under
                // the zone's type id.
                ZoneDegelType zoneType = (ZoneDegelType)GlobalApplication.getReferenceMap(ReferenceType.ZONE_DEGEL_TYPE).get(id);
                // Drawable name: "s_" + image file name without its 4-character extension
                String zoneHandle = zoneType.getImageUrl();
                // For an image named "zone_a.png" the name becomes "s_zone_a". getIdentifier
                // returns 0 when no such drawable exists in the app package.
                zoneHandle = zoneHandle.substring(0, zoneHandle.length()-4);
                zoneHandle = "s_" + zoneHandle;
                int anImage = context.getResources().getIdentifier(zoneHandle, "drawable", "ca.qc.gouv.mtq.Quebec511");

                // Zone rows, like the generic thaw row, carry the tag "-1".
                View regionView = createAlertView(anImage, zoneType.getLabel(), AlertType.ZONEDEGEL, "-1", null, -1);
                mainLayout.addView(regionView);
            }
        }
    }

    /**
     * One section per detour region, in the order of getSortedRegions(). Regions without alerts add no
     * title.
     */
    public final void addRegionAlerts(RelativeLayout mainLayout) {
        ArrayList<Region> regions = GlobalApplication.getSortedRegions();

        Iterator<Region> iterator = regions.iterator();
        while (iterator.hasNext()) {
            Region region = iterator.next();
            ArrayList<MapDataSource> alertList = SegmentListLoader.loadList(region.getCode());

            if (alertList.size()>0) {
                View regionView = createSectionTitleView(region.getName());
                mainLayout.addView(regionView);

                Iterator<MapDataSource> iterator2 = alertList.iterator();
                while (iterator2.hasNext()) {
                    // Each row passes the region's code, so an event's route sign depends on
                    // estNonExclu for that region.
                    addAlert(iterator2.next(), region.getCode(), mainLayout, false);
                }
            }
        }
    }
}
