/*
 * Gathers the map items lying near the last touch on the map. It converts a fixed 23 dp screen
 * distance below the touch into a geographic radius. It then keeps each item of every layer within
 * that radius of the touch point, dropping repeats. All the work runs once in the constructor, so
 * the touch position read then is the one used.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutOverlay;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CalloutGroup
{
    private final Context context;
    private final CarteMapView source;
    /**
     * Expects a CalloutOverlay for the key of every LayerType, because each one is dereferenced
     * without a check.
     */
    private final HashMap categories;
    private final ArrayList nearby = new ArrayList();
    private Projection projection;
    private GeoPoint anchor;
    private GeoPoint bottomPoint;
    private double radius;


    public CalloutGroup(Context context, CarteMapView source, HashMap categories)
    {
        this.context = context;
        this.source = source;
        this.categories = categories;

        this.computeNearby();
    }

    private void computeNearby()
    {
        float mDensity= this.context.getResources().getDisplayMetrics().density;

        this.projection = this.source.getProjection();
        this.anchor = this.projection.fromPixels((int) this.source.getTouchX(), (int) this.source.getTouchY());
        // The offset is 23 dp rounded to pixels. At density 2 that is 23*2+0.5 = 46.5, truncated
        // to 46 px below the touch.
        this.bottomPoint = this.projection.fromPixels((int) this.source.getTouchX(), (int) (this.source.getTouchY() + (int) ((float) 23 * mDensity + 0.5f)));
        // The radius is therefore a distance on the ground that grows as the map zooms out.
        this.radius = GeoUtils.haversineDistance(this.anchor, this.bottomPoint);

        for(LayerType layerType : LayerType.values())
        {
            if(((CalloutOverlay) this.categories.get(layerType.getKey())).size() > 0)
            {
                for (Iterator itTouchedItems = ((CalloutOverlay) this.categories.get(layerType.getKey())).getItems().iterator(); itTouchedItems.hasNext();)
                {
                    CalloutItem calloutItem = (CalloutItem) itTouchedItems.next();
                    boolean itemExists = false;

                    // Skip items already collected (same name and category)
                    for (Iterator it = this.nearby.iterator(); it.hasNext() && !itemExists;)
                    {
                        CalloutItem next = (CalloutItem) it.next();

                        // Two items are the same when their names are equal and their categories
                        // are the same value or reference (==), so one item found in two overlays
                        // is kept once.
                        if (next.getName().equals(calloutItem.getName()) && next.getCategory() == calloutItem.getCategory())
                        {
                            itemExists = true;
                        }
                    }

                    // A strict less-than, so an item exactly at the radius is left out.
                    if (!itemExists && (GeoUtils.haversineDistance(this.anchor, calloutItem.getPoint()) < this.radius))
                    {
                        this.nearby.add(calloutItem);
                    }
                }
            }
        }
    }

    public final GeoPoint getAnchor()
    {
        return this.anchor;
    }

    public final ArrayList getNearby()
    {
        return this.nearby;
    }
}
