/*
 * Holds the tappable markers for one map layer and shows the info bubble for them. Items are added
 * with addItem and must be followed by refresh, which calls populate so that ItemizedOverlay
 * re-reads size and createItem. On a tap, one nearby marker from CalloutGroup shows its bubble
 * through showCallout, while several open a list dialog whose CalloutChoiceListener calls back
 * into showCallout. The bubble is stored on CarteMapView through setInfoBulleView, and draw reads
 * it back to trace its point list as a line under the markers.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.CalloutGroup;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.InfoBulleView;

/**
 * Permet de gérer le click et la lecture des marqueurs sur la carte
 * 
 */
public final class CalloutOverlay extends ItemizedOverlay
{

    /**
     * Only CalloutItem instances go in; createItem and onTap cast the entries back to it.
     */
    private final ArrayList items = new ArrayList();
    final Context context;
    private final CarteMapView mapView;
    /**
     * Semi-transparent orange stroke (alpha 100 of 255), 5 px wide with rounded joins and caps,
     * used for the bubble's point list.
     */
    private final Paint paint;

    public CalloutOverlay(Drawable drawable, CarteMapView pMapView, Context context)
    {
        super(boundCenterBottom(drawable));
        this.context = context;
        mapView = pMapView;
        paint = new Paint();
        paint.setDither(true);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint.setStrokeWidth(5F);
        paint.setColor(Color.argb(100, 255, 106, 51));
    }

    final void showCallout(CalloutItem calloutitem)
    {
        // One InfoBulleView is shared through the map view. An existing one is detached and
        // rebound rather than a second one being added, since a view that already has a parent
        // cannot be added again.
        InfoBulleView infoBulleView = mapView.getInfoBulleView();
        MapController mapcontroller = mapView.getController();
        mapcontroller.animateTo(calloutitem.getPoint());
        if (infoBulleView == null)
        {
            infoBulleView = new InfoBulleView(context, mapView);
        }
        else
        {
            mapView.removeView(infoBulleView.getRoot());
        }
        infoBulleView.bind(calloutitem);
        // Offset is off here, while RouteOverlay turns it on for the bubbles it creates.
        infoBulleView.setOffsetEnabled(false);
        mapView.addView(infoBulleView.getRoot(), infoBulleView.createLayoutParams(calloutitem.getPoint()));
        mapView.setInfoBulleView(infoBulleView);
    }

    public final void refresh()
    {
        populate();
    }

    public final void addItem(CalloutItem overlayitem)
    {
        // Sets the focused index to none so ItemizedOverlay keeps no focus into the list as it was
        // before the add.
        setLastFocusedIndex(-1);
        items.add(overlayitem);
    }

    public final void clearItems()
    {
        items.clear();
    }

    public final ArrayList getItems()
    {
        return items;
    }

    protected final OverlayItem createItem(int i)
    {
        boundCenterBottom(((CalloutItem)items.get(i)).getMarker(0));
        return (CalloutItem)items.get(i);
    }

    public final void draw(Canvas canvas, MapView mapview, boolean shadow)
    {
        InfoBulleView infoBulleView = null;
        // Everything is drawn only in the non-shadow pass; the shadow pass draws nothing, markers
        // included.
        if (!shadow)
        {
            infoBulleView = mapView.getInfoBulleView();
            if (infoBulleView != null)
            {
                List points = infoBulleView.getItems();
                if (points != null && !points.isEmpty())
                {
                    Projection projection = mapView.getProjection();
                    Path path = new Path();
                    for (Iterator iteratorPoints = points.iterator();iteratorPoints.hasNext();)
                    {
                        GeoPoint point = (GeoPoint)iteratorPoints.next();
                        Point pt = new Point();
                        projection.toPixels(point, pt);
                        // The first point starts the path, and every point, the first included, is
                        // then joined with lineTo, so a list of one point gives a zero-length
                        // line.
                        if (path.isEmpty())
                        {
                            path.moveTo(pt.x, pt.y);
                        }
                        path.lineTo(pt.x, pt.y);
                    }

                    canvas.drawPath(path, paint);
                }
            }
            // Markers are drawn after the line so they sit on top of it.
            super.draw(canvas, mapview, false);
        }
    }

    protected final boolean onTap(int i)
    {
        CalloutGroup calloutgroup = new CalloutGroup(context, mapView, mapView.getMarkersByType());
        int j = calloutgroup.getNearby().size();
        // With zero nearby markers nothing is shown, but the tap is still consumed by returning
        // true.
        if (j == 1)
        {
            showCallout((CalloutItem) items.get(i));
        }
        else if (j > 1)
        {
            // Plusieurs marqueurs au meme endroit : on laisse choisir dans une liste
            InfoBulleView infobulleview = mapView.getInfoBulleView();
            if (infobulleview != null)
            {
                mapView.removeView(infobulleview.getRoot());
            }
            MapController mapcontroller = mapView.getController();
            mapcontroller.animateTo(calloutgroup.getAnchor());
            ItemListAdapter itemlistadapter = new ItemListAdapter((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), calloutgroup.getNearby());
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.CallOut_Titre));
            builder.setAdapter(itemlistadapter, new CalloutChoiceListener(this, itemlistadapter));
            builder.show();
        }
        return true;
    }

    public final int size()
    {
        return items.size();
    }

}
