/*
 * Draws road lines on the map and opens an info bubble when a tap lands near one. The routes list
 * and geometries are static, so setRoutes and setGeometries change them for every instance, and
 * draw and onTap read the current list on each call. draw turns each route's GeoPoint list into a
 * screen path. onTap measures the tap against each segment of each route; on a hit, it builds a
 * CalloutItem at the closest point of the segment and binds it to the map view's shared
 * InfoBulleView.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import ca.qc.gouv.mtq.Quebec511.controller.partial.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.domaine.carte.MapEntry;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.InfoBulleView;

/**
 * Cette classe permet d'afficher les routes et de reagir au toucher sur celles-ci.
 * 
 */
public final class RouteOverlay extends ItemizedOverlay
{

    /**
     * La liste des routes a afficher
     */
    private static ArrayList routes = new ArrayList();
    /**
     * Red at alpha 200 of 255, with a 5 px stroke and round joins and caps.
     */
    private final Paint routePaint;
    private final CarteMapView mapView;
    private static int geometries[];
    private final ArrayList items = new ArrayList();
    private final MainMenuPresenter presenter;

    public RouteOverlay(CarteMapView carteMapView, int pGeometries[], MainMenuPresenter pMainMenuPresenter, Drawable drawable)
    {
        super(ItemizedOverlay.boundCenterBottom(drawable));
        mapView = carteMapView;
        geometries = pGeometries;
        presenter = pMainMenuPresenter;
        routePaint = new Paint();
        routePaint.setDither(true);
        routePaint.setStyle(android.graphics.Paint.Style.STROKE);
        routePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        routePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        routePaint.setStrokeWidth(5F);
        routePaint.setColor(Color.argb(200, 255, 0, 0));
    }

    public final void refresh()
    {
        populate();
    }

    public static void setRoutes(ArrayList arraylist)
    {
        routes = arraylist;
    }

    public static void setGeometries(int pGeometries[])
    {
        geometries = pGeometries;
    }

    protected final OverlayItem createItem(int i)
    {
        return (OverlayItem)items.get(i);
    }
    
    public final void draw(Canvas canvas, MapView mapview, boolean shadow)
    {
        if (!shadow)
        {
            // One try covers the whole loop, so an exception stops the remaining routes for this
            // frame, while the markers are still drawn by super.draw.
            try
            {
                Projection projection = mapView.getProjection();
                Iterator iteratorRoutes = routes.iterator();
                while (iteratorRoutes.hasNext())
                {
                    MapEntry route = (MapEntry)iteratorRoutes.next();
                    List points = route.getPoints();
                    Path path = new Path();
                    for (Iterator i = points.iterator(); i.hasNext();)
                    {
                        GeoPoint point = (GeoPoint)i.next();
                        Point pt = new Point();
                        projection.toPixels(point, pt);
                        // The first point of each route starts a new path, so separate routes are
                        // never joined.
                        if (path.isEmpty())
                        {
                            path.moveTo(pt.x, pt.y);
                        }
                        path.lineTo(pt.x, pt.y);
                    }
                    canvas.drawPath(path, routePaint);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            super.draw(canvas, mapview, false);
        }
    }

    public final boolean onTap(GeoPoint geopoint, MapView mapview)
    {
        double distance = 0.0D;
        Projection projection = mapview.getProjection();
        // The tap and every segment end are converted to screen pixels at the current zoom, so the
        // hit test below compares pixel positions.
        Point tapPoint = projection.toPixels(geopoint, null);
        MapEntry route;
        Iterator iteratorRoutes = routes.iterator();

        do
        {
            if (!iteratorRoutes.hasNext())
            {
                break;
            }
            route = (MapEntry)iteratorRoutes.next();
            int i = 0;
            // A route with n points has n - 1 segments, so routes with one point or none are
            // skipped.
            while (i < route.getPoints().size() - 1) 
            {
                GeoPoint p1 = (GeoPoint)route.getPoints().get(i);
                GeoPoint p2 = (GeoPoint)route.getPoints().get(i + 1);
                Point p1Pixel = projection.toPixels(p1, null);
                Point p2Pixel = projection.toPixels(p2, null);
                distance = GeoUtils.distanceToSegment(p1Pixel, p2Pixel, tapPoint);
                Point nearestPoint = GeoUtils.closestPointOnSegment(p1Pixel, p2Pixel, tapPoint);
                // 20 is the hit radius on the pixel positions: a tap 15 px from a segment opens
                // the bubble, and one at 25 px does not. Scanning goes on after a hit, so when
                // several segments qualify, the last one in route and point order is the bubble
                // left shown.
                if (distance <= 20D)
                {
                    GeoPoint geop = projection.fromPixels(nearestPoint.x, nearestPoint.y);
                    InfoBulleView infobulleview = mapView.getInfoBulleView();
                    // The route item is built with icon -1 and a null path.
                    CalloutItem infoBulleItem = new CalloutItem(route.getName(), geop, route.getTitle(), route.getDetail(), route.getCategory(), -1, null);
                    mapView.getController().animateTo(geop);
                    if (infobulleview == null)
                    {
                        infobulleview = new InfoBulleView(mapView.getContext(), mapView);
                    }
                    else
                    {
                        mapView.removeView(infobulleview.getRoot());
                    }
                    // Offset is on here, unlike in CalloutOverlay.showCallout.
                    infobulleview.setOffsetEnabled(true);
                    infobulleview.bind(infoBulleItem);
                    mapView.addView(infobulleview.getRoot(), infobulleview.createLayoutParams(infoBulleItem.getPoint()));
                    mapView.setInfoBulleView(infobulleview);
                }
                i++;
            }

        } while (true);
        // The tap is still passed to ItemizedOverlay.onTap, whose result is returned whether or
        // not a route was hit.
        return super.onTap(geopoint, mapview);
    }

    public final int size()
    {
        return items.size();
    }

}
