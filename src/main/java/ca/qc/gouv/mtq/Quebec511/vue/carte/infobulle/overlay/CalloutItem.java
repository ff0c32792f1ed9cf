/*
 * Map marker that carries the name, text, category, icon and optional point list for one map
 * element. The base OverlayItem gets the point and title with an empty snippet, and the same
 * values are also kept in fields for the getters.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import java.util.List;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

/**
 * Cette classe permet de faire une relation entre les marqueurs sur le map
 * et les elements relies
 *
 */
public final class CalloutItem extends OverlayItem
{
    private GeoPoint point;
    private String name;
    private String title;
    private String detail;
    private LayerType category;
    private int iconRes;
    /**
     * May be null: RouteOverlay passes null, and CalloutChoiceListener treats null or empty as no
     * path and opens the detail screen instead.
     */
    private final List path;

    public CalloutItem(String name, GeoPoint point, String title, String detail, LayerType category, int iconRes, List path)
    {
        super(point, title, "");
        this.name = name;
        this.point = point;
        this.title = title;
        this.detail = detail;
        this.category = category;
        this.iconRes = iconRes;
        this.path = path;
    }

    public final String getName()
    {
        return name;
    }

    public final String getCaption()
    {
        return title;
    }

    public final String getDetail()
    {
        return detail;
    }
    
    public final LayerType getCategory()
    {
        return category;
    }
    
    public final int getIconRes()
    {
        return iconRes;
    }
    
    public final List getPath()
    {
        return path;
    }
    public final GeoPoint getPoint()
    {
        return point;
    }
}
