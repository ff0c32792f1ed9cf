package ca.qc.gouv.mtq.Quebec511.controller.partial;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.BaseController;
import ca.qc.gouv.mtq.Quebec511.domaine.notification.Notification;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentChaussee;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentFermeture;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentVisibilite;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.filtres.ListeFiltres;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.AffichageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.AvertissementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.FavorisActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.MessageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.notification.NotificationActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.option.OptionActivity;

import com.google.android.maps.GeoPoint;

/**
 * 
 * Classe utilise pour faire la lisaison avec le coordonnateur et les vues.
 * 
 */
public final class MainMenuPresenter extends BaseController {
    private final ActivityHost host;

    /**
     * Classe utiliser pour afficher la carte
     */
    private CarteMapView mapView;

    /** Flag is set when MainMenuPresenter is initialized */
    private boolean initialized = false;

    /**
     * Constructeur.
     */
    public MainMenuPresenter(ActivityHost h) {
        host = h;
    }

    /**
     * Recherche un segment par son identifiant dans la liste des segment fermer.
     * 
     * @param idSegment
     *            identifiant du segment
     * @return segment recherche
     */
    public static SegmentFermeture findFermeture(String idSegment) {
        // The cast assumes the SEGMENT_FERMETURE map holds only SegmentFermeture values; any other
        // type throws ClassCastException. A null lookup result stays null through the cast.
        return (SegmentFermeture) GlobalApplication.getInstance().getReferenceMap(ReferenceType.SEGMENT_FERMETURE)
                .get(idSegment);
    }

    /**
     * Recharche un segment par son identifiant dans la liste des segment chaussee.
     * 
     * @param idSegment
     *            identifiant du segment
     * @return segment recherche
     */
    public static SegmentChaussee findChaussee(String idSegment) {
        // Same rule as findFermeture, for the SEGMENT_CHAUSSEE map and SegmentChaussee values.
        return (SegmentChaussee) GlobalApplication.getInstance().getReferenceMap(ReferenceType.SEGMENT_CHAUSSEE).get(idSegment);
    }

    /**
     * Recharche un segment par son identifiant dans la liste des segment visibilite.
     * 
     * @param idSegment
     *            identifiant du segment
     * @return segment recherche
     */
    public static SegmentVisibilite findVisibilite(String idSegment) {
        // Same rule as findFermeture, for the SEGMENT_VISIBILITE map and SegmentVisibilite values.
        return (SegmentVisibilite) GlobalApplication.getInstance().getReferenceMap(ReferenceType.SEGMENT_VISIBILITE).get(idSegment);
    }

    /**
     * Permet de savoir si une des listes a quelque chose a afficher.
     * 
     * @return Si une des listes a un element ou plus.
     */
    public static boolean isAvailable() {
        // True if any one source has content: a non-empty event list, warnings or zones.
        // showAvertissement opens its screen only when this is true.
        if (ListeFiltres.listeNonVide(GlobalApplicationHelper.getEvenements())
                || GlobalApplication.getInstance().hasAvertissements() || GlobalApplication.getInstance().hasZonesDegel()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Before the first time the menu is accessed, background synchronization takes place
     */
    public final void checkNotifications() {

        // The sync runs at most once per presenter instance. A new presenter triggers it again.
        if (!initialized) {
            GlobalApplication.getInstance().syncIfDue();
            initialized = true;
        }

        // The pending notification is checked on every call, not only the first.
        Notification n = GlobalApplication.getInstance().getNotification();

        // If a notification is pending, handle it and clear it.
        if (n != null) {

            // The presenter is passed so the handler can act through it. Handling comes before
            // clearing so the handler still sees the notification.
            GlobalApplication.getInstance().handleNotification(n, this);

            // Clearing after handling keeps the same notification from being handled again on the
            // next call.
            GlobalApplication.getInstance().setNotification(null);

        }

    }

    public final void createMenu(Menu menu) {
        // The host must return a live Activity, because its inflater fills the menu passed in.
        MenuInflater inflater = host.getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
    }

    /**
     * This must be set before centerMap or refreshMap is called, since both use mapView without a
     * null check.
     */
    public final void setMapView(CarteMapView mapView) {

        this.mapView = mapView;

    }

    public final void centerMap(GeoPoint geoPoint, int zoomLevel) {

        // Order: the center is set first, then items are refreshed for that point, then the zoom
        // is applied. The same zoom level is used for both the refresh and the zoom.
        mapView.getController().setCenter(geoPoint);
        mapView.refreshItems(geoPoint, 0, 0, zoomLevel);
        mapView.getController().setZoom(zoomLevel);

    }

    public final void showAffichage() {

        Activity activity = host.getActivity();
        // Unlike startMap, no SINGLE_TOP flag is set on this intent.
        activity.startActivity(new Intent(activity, AffichageActivity.class));

    }

    public final void showNotifications() {

        Activity activity = host.getActivity();
        activity.startActivity(new Intent(activity, NotificationActivity.class));
    }

    public final void showOptions() {

        Activity activity = host.getActivity();
        activity.startActivity(new Intent(activity, OptionActivity.class));
    }

    public final void showMessages() {

        // With no closed routes this method does nothing and gives no feedback.
        if (GlobalApplication.getInstance().hasMessages()) {
            Activity activity = host.getActivity();
            activity.startActivity(new Intent(activity, MessageActivity.class));
        }

    }

    public final void showAvertissement() {
        // The same gate as isAvailable(): nothing opens when every source is empty.
        if (isAvailable()) {
            Activity activity = host.getActivity();
            activity.startActivity(new Intent(activity, AvertissementActivity.class));
        }

    }

    public final void showFavoris() {

        Activity activity = host.getActivity();
        activity.startActivity(new Intent(activity, FavorisActivity.class));

    }

    public final void refreshMap() {

        mapView.refreshMapLayers();
    }

}
