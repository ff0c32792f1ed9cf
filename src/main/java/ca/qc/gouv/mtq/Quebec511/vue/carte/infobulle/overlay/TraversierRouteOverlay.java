/*
 * Draws ferry routes as colored polylines on the map and opens an info bubble when one is tapped.
 * Every ferry points into one shared flat coordinate array through five polylines, one per zoom
 * band. loadSegment picks one by the current zoom level, stores its offset and point count in
 * fields and sets the stroke width; draw and onTap call it before reading those fields. The stroke
 * color comes from the ferry's status in the TRAVERSIER_STATUT reference map. setTraversiers and
 * setCoordinates replace the data, and the ferries' offsets must index into the coordinates array
 * given.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import ca.qc.gouv.mtq.Quebec511.domaine.traversier.Traversier;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.TraversierStatut;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.InfoBulleView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.HashMap;

public final class TraversierRouteOverlay extends Overlay {
	/**
	 * Static, so every instance of this overlay shares the same point and path; draw rebuilds
	 * routePath for each route before drawing it.
	 */
	private static final Point scratchPoint = new Point();
	private static final Path routePath = new Path();

	private final CarteMapView mapView;
	/**
	 * Flat array of latitude/longitude pairs in the integer form GeoPoint takes: point k of a
	 * polyline sits at offset + 2k for latitude and offset + 2k + 1 for longitude.
	 */
	private int[] coordinates;
	private final Paint paint = new Paint();

    /**
     * Raw list whose elements are cast to Traversier on every read; an element of another type
     * throws ClassCastException, which draw catches but onTap does not.
     */
    private ArrayList traversiers = new ArrayList();

	/**
	 * Offset into coordinates and point count of the polyline chosen by the last loadSegment call;
	 * they are valid only for the ferry index passed to that call.
	 */
	private int segmentStart;
	private int segmentCount;

    /**
     * Lower bounds of the zoom bands used by loadSegment; they are tested from the highest down,
     * so the first band reached wins.
     */
    private final int zoomTier10 = 10;
    private final int zoomTier11 = 11;
    private final int zoomTier14 = 14;
    private final int zoomTier18 = 18;

    /**
     * Stroke widths matching the bands: 7 at zoom 18 and up, stepping down to 3 below zoom 10.
     */
    private final int widthTier3 = 3;
    private final int widthTier4 = 4;
    private final int widthTier5 = 5;
    private final int widthTier6 = 6;
    private final int widthTier7 = 7;

	public TraversierRouteOverlay(final CarteMapView mapView, final int[] coordinates) {
		super();

		this.mapView = mapView;
		this.coordinates = coordinates;

        // Round joins and caps make consecutive segments of a route meet without gaps or sharp
        // corners.
        paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/*
	 * LoadSegment
	 */
    private void loadSegment(int j) {
        // Example: at zoom 12 the first two tests fail and 12 >= 11 holds, so the tertiary
        // polyline is used with width 5. At zoom 9 every test fails, and the quinary polyline is
        // drawn with width 3.
        if(this.mapView.getZoomLevel() >= zoomTier18){
            this.segmentStart = ((Traversier) this.traversiers.get(j)).getPrimaryPolyline().getOffset();
            this.segmentCount = ((Traversier) this.traversiers.get(j)). getPrimaryPolyline().getCount();
            this.paint.setStrokeWidth(widthTier7);
        }
        else if (this.mapView.getZoomLevel() >= zoomTier14) {
            this.segmentStart = ((Traversier) this.traversiers.get(j)).getSecondaryPolyline().getOffset();
            this.segmentCount = ((Traversier) this.traversiers.get(j)). getSecondaryPolyline().getCount();
            this.paint.setStrokeWidth(widthTier6);
        }
        else if (this.mapView.getZoomLevel() >= zoomTier11) {
            this.segmentStart = ((Traversier) this.traversiers.get(j)).getTertiaryPolyline().getOffset();
            this.segmentCount = ((Traversier) this.traversiers.get(j)). getTertiaryPolyline().getCount();
            this.paint.setStrokeWidth(widthTier5);
        }
        else if (this.mapView.getZoomLevel() >= zoomTier10) {
            this.segmentStart = ((Traversier) this.traversiers.get(j)).getQuaternaryPolyline().getOffset();
            this.segmentCount = ((Traversier) this.traversiers.get(j)). getQuaternaryPolyline().getCount();
            this.paint.setStrokeWidth(widthTier4);
        }
        else{
            this.segmentStart = ((Traversier) this.traversiers.get(j)).getQuinaryPolyline().getOffset();
            this.segmentCount = ((Traversier) this.traversiers.get(j)).getQuinaryPolyline().getCount();
            this.paint.setStrokeWidth(widthTier3);
        }
    }

	/**
	 * Stores the given list reference; draw and onTap read it on each call, so later changes to
	 * that list show up on the next redraw or tap.
	 */
	public final void setTraversiers (ArrayList traversier) {
        this.traversiers = traversier;
	}

	/**
	 * The ferries' polyline offsets index into this array, so it must stay consistent with the
	 * list given to setTraversiers.
	 */
	public final void setCoordinates(final int[] coordinates) {
		this.coordinates = coordinates;
	}

    @Override
	public final void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
		// Only draw on the non-shadow pass
		if (!shadow) {
			super.draw(canvas, mapView, false);

			// Any failure, such as a missing status or a malformed color, skips that route for
			// this pass and is only printed.
			for(int i=0;i<traversiers.size();i++) {
			    try {
                    // Must come first, because it sets segmentStart, segmentCount and the stroke
                    // width used below for route i.
                    loadSegment(i);
                    final Projection projection = this.mapView.getProjection();

                    for (int j=0; j < segmentCount; j++) {
                        // For example, with segmentStart 40 and j 3, the latitude is
                        // coordinates[46] and the longitude is coordinates[47]. Each point is
                        // projected into the shared scratchPoint and used right away.
                        projection.toPixels(new GeoPoint(coordinates[segmentStart + j * 2], coordinates[segmentStart + j * 2 + 1]), scratchPoint);
                        // The first point resets the shared path and moves to it, and later points
                        // add straight lines, so the path holds only this route when it is drawn.
                        if (j == 0) {
                            routePath.reset();
                            routePath.moveTo(scratchPoint.x, scratchPoint.y);
                        } else {
                            routePath.lineTo(scratchPoint.x, scratchPoint.y);
                        }
                    }

                    // Trouver la couleur du traversier.
                    GlobalApplication globo = GlobalApplication.getInstance();
                    HashMap statuts = globo.getReferenceMap(ReferenceType.TRAVERSIER_STATUT);
                    TraversierStatut statut = (TraversierStatut) statuts.get(((Traversier) this.traversiers.get(i)).getCodeStatut());
                    // The status string holds comma-separated components in the order red, green,
                    // blue, alpha; for example "0,128,255,200" gives red 0, green 128, blue 255
                    // and alpha 200.
                    String[] rgb = statut.getStatut().split(",");

                    int red = Integer.parseInt(rgb[0]);
                    int green = Integer.parseInt(rgb[1]);
                    int blue = Integer.parseInt(rgb[2]);
                    int alpha = Integer.parseInt(rgb[3]);

                    // Color.argb takes alpha first, hence the reordering from the string's order.
                    paint.setColor(Color.argb(alpha, red, green, blue));
                    canvas.drawPath(routePath, paint);

                }
                catch(Exception e){
                    e.printStackTrace();
                }
			}
		}
	}

    @Override
	public final boolean onTap(final GeoPoint point, final MapView mapView) {

		if(this.traversiers.size()>0) {
            // Every ferry and every segment is tested and the loops do not stop on a hit. When
            // several segments are within reach, the bubble is rebound each time, and the last
            // match is the one left showing.
            for (int j = 0; j < traversiers.size(); j++) {
                loadSegment(j);

                final Projection projection = mapView.getProjection();
                // The tap is compared in screen pixels, using the projection of the map view
                // passed in, so the reach tested below stays the same at every zoom level.
                final Point tapPixel = projection.toPixels(point, null);

                // segmentCount points form segmentCount - 1 segments, pairing point i with point i
                // + 1; a polyline of zero or one point has no segment and cannot be hit.
                for (int i = 0; i < this.segmentCount - 1; i++) {
                    final GeoPoint segmentStart = new GeoPoint(this.coordinates[this.segmentStart + (i) * 2], this.coordinates[this.segmentStart + (i) * 2 + 1]);
                    final GeoPoint segmentEnd = new GeoPoint(this.coordinates[this.segmentStart + (i + 1) * 2], this.coordinates[this.segmentStart + (i + 1) * 2 + 1]);
                    final Point p1 = projection.toPixels(segmentStart, null);
                    final Point p2 = projection.toPixels(segmentEnd, null);
                    final double distance = GeoUtils.distanceToSegment(p1, p2, tapPixel);
                    // foot is the point on the segment closest to the tap; it, not the tap itself,
                    // becomes the callout anchor, so the bubble sits on the route.
                    final Point foot = GeoUtils.closestPointOnSegment(p1, p2, tapPixel);

                    // A tap within 20 of the segment, measured between the projected points,
                    // counts as a hit on this ferry.
                    if (distance <= 20) {
                        final Traversier traversier = (Traversier) traversiers.get(j);
                        final GeoPoint newPoint = projection.fromPixels(foot.x, foot.y);

                        GlobalApplication globo = GlobalApplication.getInstance();
                        HashMap statuts = globo.getReferenceMap(ReferenceType.TRAVERSIER_STATUT);
                        // Unlike draw, a missing status is tolerated here: the callout label is
                        // then null.
                        TraversierStatut statut = (TraversierStatut) statuts.get(traversier.getCodeStatut());

                        InfoBulleView infoBulle = this.mapView.getInfoBulleView();
                        // Built with LayerType.TRAVERSIER, the category that
                        // DetailActivityLauncher maps to TraversierActivity.
                        final CalloutItem callout = new CalloutItem(traversier.getName(), newPoint, traversier.getDestination(), statut == null ? null : statut.getLabel(), LayerType.TRAVERSIER, -1, null);
                        this.mapView.getController().animateTo(newPoint);
                        // One bubble view is kept on the map view. It is created on first use;
                        // otherwise its root is removed before being added again, so the map never
                        // holds it twice.
                        if (null == infoBulle) {
                            infoBulle = new InfoBulleView(this.mapView.getContext(), this.mapView);
                        } else {
                            this.mapView.removeView(infoBulle.getRoot());
                        }

                        infoBulle.setOffsetEnabled(true);
                        infoBulle.bind(callout);

                        // Added at the callout's point and stored back on the map view, so the
                        // next hit on any route reuses it.
                        this.mapView.addView(infoBulle.getRoot(), infoBulle.createLayoutParams(callout.getPoint()));
                        this.mapView.setInfoBulleView(infoBulle);
                    }

                }
            }
        }

		// The result of super.onTap is returned whether or not a route was hit; a hit does not
		// change the return value.
		return super.onTap(point, mapView);
	}

}
