/*
 * A Google Maps view that rebuilds its overlays from data held by GlobalApplication. It rebuilds
 * them when the zoom level changes, which draw detects, and when a drag moves the center farther
 * than the center-to-corner distance of the screen. refreshOverlays replaces the segment,
 * traversier, route blanche and fermeture overlays, then calls refreshItems. refreshItems refills
 * the per-category callout overlays in markersByType and re-adds the location overlay last. Touch
 * handling records the last touch point, closes the info bubble, and zooms in on two downs within
 * 250 ms.
 */
package ca.qc.gouv.mtq.Quebec511.modele.carte;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Toast;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.domaine.carte.MapEntry;
import ca.qc.gouv.mtq.Quebec511.domaine.carte.MapItem;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.util2.EmpriseEcran;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.modele.util2.NetworkUtils;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.InfoBulleView;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutOverlay;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.RouteBlancheOverlay;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.RouteOverlay;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.SegmentOverlay;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.TraversierRouteOverlay;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CarteMapView extends MapView {

    private MainMenuPresenter model;
    private UserLocationOverlay mylocation;

    /**
     * -1 means no first tap is pending; after a double tap it is reset to -1 so that a third quick
     * tap starts a new pair instead of zooming again.
     */
    private long lastTapTime = -1;
    /**
     * -1 never equals a real zoom level, so the next draw always refreshes; refreshMapLayers sets
     * it back to -1 to force that.
     */
    private int lastZoom = -1;

    /**
     * Updated only when a drag triggers a refresh, so small moves add up until the total shift
     * from this point exceeds the screen extent.
     */
    private GeoPoint lastCenter = new GeoPoint(0, 0);
    private double lastDistance = 999.0;

    /**
     * Holds one CalloutOverlay per LayerType key, filled in initOverlays; lookups are cast without
     * null checks, so every item category must be one of these keys.
     */
    private final HashMap markersByType = new HashMap();

    private SegmentOverlay segmentOverlay = null;
    private TraversierRouteOverlay traversierOverlay = null;
    private RouteBlancheOverlay routeBlancheOverlay = null;
    private RouteOverlay fermetureOverlay = null;

    /**
     * The map's live overlay list: adding or removing here changes what is drawn. It is set by a
     * field initializer, so it is ready before the constructor calls initOverlays.
     */
    private final List overlays = getOverlays();

    private InfoBulleView infoBulleView = null;

    /**
     * Written by UserLocationOverlay on each location update; null until the first fix.
     */
    GeoPoint userLocation = null;

    /**
     * Kept so the previous warning can be cancelled before a new one is shown, which stops toasts
     * from queuing while dragging.
     */
    private Toast toast;

    public CarteMapView(Context context, String apiKeyMaps, MainMenuPresenter model) {
        super(context, apiKeyMaps);
        this.model = model;
        initOverlays();
    }

    private void initOverlays() {

        // GeoPoint takes microdegrees, so 46942762 is 46.942762 degrees.
        if (GlobalApplication.getInstance().isFirstActivation()) {
            final GeoPoint centerQc = new GeoPoint(46942762, -71235352);
            getController().setCenter(centerQc);
            getController().setZoom(8);
            setDrawingCacheEnabled(false);
            setWillNotCacheDrawing(true);
        }

        // One shared default drawable for every callout and route overlay; each item later gets
        // its own marker through setMarker.
        final Drawable d = GlobalApplication.getContext().getResources().getDrawable(R.drawable.aucun);

        for (ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType l : ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.values()) {
            markersByType.put(l.getKey(), new CalloutOverlay(d, this, getContext()));
        }

        mylocation = new UserLocationOverlay(this, getContext(), this);
        segmentOverlay = new SegmentOverlay(this, GlobalApplication.getInstance().getGeometries(), model, d);
        traversierOverlay = new TraversierRouteOverlay(this, GlobalApplication.getInstance().getGeometries());
        routeBlancheOverlay = new RouteBlancheOverlay(this, GlobalApplication.getInstance().getGeometries());
        fermetureOverlay = new RouteOverlay(this, GlobalApplication.getInstance().getGeometries(), model, d);
    }

    private void refreshOverlays() {

        final GeoPoint p = this.getMapCenter();
        final int l = this.getLatitudeSpan();
        final int g = this.getLongitudeSpan();
        final int z = this.getZoomLevel();

        try {
            if (segmentOverlay != null) {
                overlays.remove(segmentOverlay);
                // Segments are queried over twice the visible latitude and longitude spans, while
                // traversiers below use the spans as they are.
                final ArrayList segments = GlobalApplication.getInstance().getSegmentsNear(p, l * 2, g * 2, z);
                // These setters are static, so the coordinates and segments are shared by all
                // SegmentOverlay instances and must be set before refresh.
                SegmentOverlay.setCoordinates(GlobalApplication.getInstance().getGeometries());
                SegmentOverlay.setSegments(segments);
                segmentOverlay.refresh();
                overlays.add(segmentOverlay);
            }

            if (traversierOverlay != null) {
                overlays.remove(traversierOverlay);
                final ArrayList segments = GlobalApplication.getInstance().getTraversiersNear(p, l, g, z);
                traversierOverlay.setCoordinates(GlobalApplication.getInstance().getGeometries());
                traversierOverlay.setTraversiers(segments);
                overlays.add(traversierOverlay);
            }

            if (routeBlancheOverlay != null) {
                overlays.remove(routeBlancheOverlay);
                final ArrayList segments = GlobalApplication.getInstance().getRouteBlanches(z);
                routeBlancheOverlay.setCoordinates(GlobalApplication.getInstance().getGeometries());
                routeBlancheOverlay.setRoutes(segments);
                overlays.add(routeBlancheOverlay);
            }

            if (fermetureOverlay != null) {
                overlays.remove(fermetureOverlay);

                final EmpriseEcran empriseEcran = new EmpriseEcran(p, l, g);
                // Activation radius is three times the distance from the center to the extent's
                // corner, so a corner 10 away gives 30. A latitude span of 0, before the map has a
                // size, falls back to 20.
                double empriseActiviation = 3.0 * GeoUtils.haversineDistance(p, new GeoPoint(empriseEcran.getLatitudeMax(), empriseEcran.getLongitudeMax()));
                if (l == 0) {
                    empriseActiviation = 20;
                }

                ArrayList fermetures = GlobalApplication.getInstance().getFermeturesNear(p, z, empriseActiviation, empriseEcran);

                // remove previous elements
                overlays.remove(markersByType.get(ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE.getKey()));
                ((CalloutOverlay) markersByType.get(ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE.getKey())).clearItems();

                for (Object fermeture : fermetures) {
                    final MapEntry f = (MapEntry) fermeture;
                    final Drawable marker = GlobalApplication.getContext().getResources().getDrawable(f.getIconRes());
                    // One callout per point of the entry, all sharing the entry's drawable, added
                    // to the overlay under the entry's own category key.
                    for (Object geoPoint : f.getPoints()) {
                        CalloutItem c = new CalloutItem(f.getName(), (GeoPoint) geoPoint, f.getTitle(), f.getDetail(), f.getCategory(), f.getIconRes(), null);
                        c.setMarker(marker);
                        ((CalloutOverlay) markersByType.get(f.getCategory().getKey())).addItem(c);
                    }
                }

                RouteOverlay.setGeometries(GlobalApplication.getInstance().getGeometries());
                RouteOverlay.setRoutes(fermetures);
                fermetureOverlay.refresh();
                overlays.add(fermetureOverlay);

                // The callout overlay is added only when it has items, so an empty overlay never
                // sits in the list.
                if (((CalloutOverlay) markersByType.get(ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE.getKey())).size() > 0) {
                    ((CalloutOverlay) markersByType.get(ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE.getKey())).refresh();
                    overlays.add(markersByType.get(ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE.getKey()));
                }
            }
        } catch (Exception e) {
            // A failure in any overlay is only printed; the overlays after it are skipped, but
            // refreshItems still runs.
            e.printStackTrace();
        }
        refreshItems(p, l, g, z);
    }

    private void removeInfoBulle() {
        if (infoBulleView != null) {
            removeView(infoBulleView.getRoot());
            infoBulleView = null;
        }
    }

    /**
     * Warns only when NetworkUtils reports no network.
     */
    private void showUnavailableToast() {
        boolean available = NetworkUtils.isNetworkAvailable(getContext());
        if (!available) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getContext(), getContext().getString(R.string.txtCamerasInformation_nonDisponible), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void enableLocation() {
        mylocation.enableMyLocation();
    }

    public void disableLocation() {
        mylocation.disableMyLocation();
    }

    public void setInfoBulleView(InfoBulleView infoBulle) {
        this.infoBulleView = infoBulle;
    }

    /**
     * Uses the same activation radius rule as the fermeture overlay, but for general markers, over
     * the extent given by the caller.
     */
    public void refreshItems(GeoPoint p, int l, int g, int z) {

        try {

            // Removed here and re-added at the end, so the location overlay always sits after the
            // markers in the list.
            if (mylocation != null) {
                overlays.remove(mylocation);
            }

            final EmpriseEcran empriseEcran = new EmpriseEcran(p, l, g);
            double empriseActiviation = 3.0 * GeoUtils.haversineDistance(p, new GeoPoint(empriseEcran.getLatitudeMax(), empriseEcran.getLongitudeMax()));
            if (l == 0) {
                empriseActiviation = 20;
            }

            ArrayList segments = GlobalApplication.getInstance().getMarkersNear(p, z, empriseActiviation, empriseEcran);

            for (ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType t : ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.values()) {
                // Clears every category except EVENEMENT_FERMETURE, whose overlay refreshOverlays
                // owns.
                if (t != ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE) {
                    // remove previous elements
                    overlays.remove(markersByType.get(t.getKey()));
                    ((CalloutOverlay) markersByType.get(t.getKey())).clearItems();
                }
            }

            for (Object segment : segments) {
                final MapItem ev = (MapItem) segment;
                // The item's priority value is used as a drawable resource id, and also passed to
                // CalloutItem.
                final Drawable marker = GlobalApplication.getContext().getResources().getDrawable(ev.getPriority());
                CalloutItem c = new CalloutItem(ev.getName(), ev.getLocation(), ev.getAddress(), ev.getComment(), ev.getCategory(), ev.getPriority(), ev.getItems());
                c.setMarker(marker);
                ((CalloutOverlay) markersByType.get(ev.getCategory().getKey())).addItem(c);
            }

            for (ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType t : ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.values()) {
                if (t != ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.EVENEMENT_FERMETURE) {
                    if (((CalloutOverlay) markersByType.get(t.getKey())).size() > 0) {
                        ((CalloutOverlay) markersByType.get(t.getKey())).refresh();
                        overlays.add(markersByType.get(t.getKey()));
                    }
                }
            }

            if (mylocation != null) {
                overlays.add(mylocation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Traffic is applied before the overlays are rebuilt and satellite mode after; lastZoom = -1
     * makes the next draw refresh once more.
     */
    public void refreshMapLayers() {
        lastZoom = -1;
        System.gc();
        System.gc();
        System.gc();
        setTraffic(GlobalApplication.getInstance().hasCirculation());
        refreshOverlays();
        setSatellite(GlobalApplication.getInstance().hasStellite());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs once per zoom change: lastZoom is updated after the refresh, so later draws at the
        // same zoom do nothing.
        if (lastZoom != this.getZoomLevel()) {
            refreshOverlays();
            lastZoom = this.getZoomLevel();
            removeInfoBulle();

            // avertit si le réseau n'est pas disponible
            showUnavailableToast();
        }
    }

    public InfoBulleView getInfoBulleView() {
        return infoBulleView;
    }

    /**
     * Position of the last ACTION_DOWN in view pixels, kept for callers through the getters below.
     */
    private float touchX, touchY;

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public HashMap getMarkersByType() {
        return markersByType;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        // double tap zooms in on the touched point
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long lastTap = System.currentTimeMillis();
            if (lastTap - lastTapTime < 250) {
                this.getController().zoomInFixing((int) ev.getX(), (int) ev.getY());
                lastTapTime = -1;
            } else {
                lastTapTime = lastTap;
            }
        }

        return onInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getX();
                touchY = ev.getY();
                break;
        }

        removeInfoBulle();

        // Stays true if the base handler throws, so the event still counts as handled.
        boolean onTouchEvent = true;
        try {
            onTouchEvent = super.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                lastDistance = 999.0;
                int g = this.getLongitudeSpan();
                int l = this.getLatitudeSpan();
                final GeoPoint p = this.getMapCenter();

                final EmpriseEcran ee = new EmpriseEcran(p, l, g);
                // The threshold is the center-to-corner distance of the current screen, so the map
                // reloads once it has moved about half a screen diagonal.
                lastDistance = GeoUtils.haversineDistance(p, new GeoPoint(ee.getLatitudeMax(), ee.getLongitudeMax()));
                final double centerDelta = GeoUtils.haversineDistance(lastCenter, p);
                // reload once the center has moved farther than the screen extent
                if (centerDelta > lastDistance) {
                    refreshOverlays();
                    lastCenter = p;
                }
                showUnavailableToast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onTouchEvent;
    }

    /**
     * Null until the location overlay has received a fix.
     */
    public GeoPoint getUserLocation() {
        return userLocation;
    }
}
