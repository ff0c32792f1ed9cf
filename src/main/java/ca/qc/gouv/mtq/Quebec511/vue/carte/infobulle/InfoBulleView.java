/*
 * Holds one inflated callout bubble for the map. It positions the bubble above a geographic point,
 * fills its text from a CalloutItem, and opens the item's detail when tapped. bind sets the item
 * that the click listener, getItem and getItems read. createLayoutParams gives the MapView
 * placement for a point.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.List;

public final class InfoBulleView
{
    private final RelativeLayout root;
    private final Context context;
    private final CarteMapView source;

    CalloutItem item = null;
    /**
     * When false, createLayoutParams lifts the bubble 23 dp above the point. When true, the bubble
     * sits right at the point.
     */
    private boolean offsetEnabled = false;


    public InfoBulleView(Context context, CarteMapView source)
    {
        this.context = context;
        this.source = source;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.root = (RelativeLayout) inflater.inflate(R.layout.infobulle, null);
        root.setOnClickListener(new CalloutClickListener(this, context));
    }

    public final RelativeLayout getRoot()
    {
        return this.root;
    }

    /**
     * The sizes are dp converted to pixels with rounding. At density 1.5 the bubble is 405 x 90
     * px, and the lift is 35 px.
     */
    public final MapView.LayoutParams createLayoutParams(GeoPoint point)
    {
        float scale = this.context.getResources().getDisplayMetrics().density;
        Point pointScreen = new Point();

        // Works in screen pixels to apply the lift, then converts back to a GeoPoint for the
        // layout.
        this.source.getProjection().toPixels(point, pointScreen);

        if (!this.offsetEnabled)
        {
            pointScreen.y -= (int) ((float) 23 * scale + 0.5F);
        }

        // BOTTOM | CENTER_HORIZONTAL places the bubble's bottom centre on the adjusted point.
        MapView.LayoutParams layoutParams = new MapView.LayoutParams((int) ((float) 270 * scale + 0.5F), (int) ((float) 60 * scale + 0.5F), this.source.getProjection().fromPixels(pointScreen.x, pointScreen.y), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // MODE_MAP pins the bubble to the geographic point, so it moves when the map pans.
        layoutParams.mode = MapView.LayoutParams.MODE_MAP;

        return layoutParams;
    }

    /**
     * Picks one of two text layouts. With a detail, the caption goes in the two-line view and the
     * detail below it. Without a detail, only the one-line caption is shown. Each "__" in the text
     * becomes a space.
     */
    public final void bind(CalloutItem item)
    {
        this.item = item;

        TextView txtDescriptionOneLine = (TextView)this.root.findViewById(R.id.txtDescription_CallOut);
        TextView txtDescriptionTwoLine = (TextView)this.root.findViewById(R.id.txtDescription_CallOut_2_ligne);
        TextView txtDescriptionDetail = (TextView)this.root.findViewById(R.id.txtDescription_CallOut_suite);

        if(item.getDetail() != null)
        {
            txtDescriptionDetail.setText(item.getDetail().replaceAll("__", " "));
            txtDescriptionDetail.setVisibility(View.VISIBLE);

            txtDescriptionTwoLine.setText(item.getCaption().replaceAll("__", " "));
            txtDescriptionTwoLine.setVisibility(View.VISIBLE);
            txtDescriptionOneLine.setVisibility(View.GONE);
        }
        else
        {
            txtDescriptionOneLine.setText(item.getCaption().replaceAll("__", " "));
            txtDescriptionDetail.setVisibility(View.GONE);
            txtDescriptionTwoLine.setVisibility(View.GONE);
            txtDescriptionOneLine.setVisibility(View.VISIBLE);
        }
    }

    public final void setOffsetEnabled(boolean offset)
    {
        this.offsetEnabled = offset;
    }

    /**
     * Returns the bound item's path, or null when nothing has been bound.
     */
    public final List getItems()
    {
        if(this.item != null)
        {
            return this.item.getPath();
        }
        else
        {
            return null;
        }
    }

    public final CalloutItem getItem()
    {
        return this.item;
    }
}
