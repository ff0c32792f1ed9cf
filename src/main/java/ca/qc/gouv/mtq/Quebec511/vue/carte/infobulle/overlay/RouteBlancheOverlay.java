/*
 * Draws the white-road routes as coloured polylines on the map and opens an info bubble when one
 * is tapped. Routes come from setRoutes and their vertices from one shared flat coordinate array
 * given to the constructor or setCoordinates. For each route, applyZoomStyle first picks the
 * detail level and stroke width for the current zoom and stores that polyline's offset and count
 * in fields. draw and onTap then read those fields straight away, so they depend on that call
 * order. The stroke colour comes from the status reference map, keyed by the route's area.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlanche;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlancheStatut;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.InfoBulleView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.util.ArrayList;

/**
 * Class qui permet de dessiner des tracés avec styles multiples selon la config du zoom  
 *  
 *
 */
public final class RouteBlancheOverlay extends Overlay {

	/**
	 * Shared by every route: applyZoomStyle sets its width and draw sets its colour just before
	 * each path is painted.
	 */
	private final Paint paint = new Paint();
	/**
	 * Scratch state written by applyZoomStyle and read straight after it in draw and onTap; it is
	 * valid only for the route most recently passed to applyZoomStyle.
	 */
	private int vertexOffset;
    private int vertexCount;
    /**
     * Static, so all instances share this Point and the Path below; they are reused for every
     * vertex and route instead of being allocated on each draw.
     */
    private final static Point pixelPoint = new Point();
	/**
	 * Raw list whose entries are cast to RouteBlanche; its positions are the indices passed to
	 * applyZoomStyle.
	 */
	private ArrayList routes = new ArrayList();
	private final static Path path = new Path();
	private final int zoomLevel10 = 10;
	private final int zoomLevel11 = 11;
	private final int zoomLevel14 = 14;
	private final int zoomLevel18 = 18;
	private final int width3 = 3;
	private final int width4 = 4;
	private final int width5 = 5;
	private final int width6 = 6;
	private final int width7 = 7;
	/**
	 * Flat array of E6 latitude/longitude pairs; each polyline refers to a slice of it through an
	 * offset and a vertex count.
	 */
	private int[] coordinates;
	private final CarteMapView mapView;
	/**
	 * Constructeur du overlay
	 * @param mapview carteView associé à ce overlay
	 * @param coordinates coordonnées des tracés de route blanche
	 */
	public RouteBlancheOverlay(CarteMapView mapview, int[] coordinates) {
		super();
		mapView = mapview;
		this.coordinates = coordinates;
		paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Permet de choisir le tracé et la largeur de trait
	 * selon le niveau de zoom
	 * @param IdRoute index de la route blanche en cours de traitement
	 */
	private void applyZoomStyle(int IdRoute) {
		// Tiers from most to least detailed: 18 and up uses the primary polyline at width 7, 14–17
		// the secondary at 6, 11–13 the tertiary at 5, 10 the quaternary at 4, and below 10 the
		// quinary at 3. At zoom 15, for example, the first test fails and the second matches,
		// giving the secondary polyline and width 6.
		if (mapView.getZoomLevel() >= zoomLevel18) // afficher le bon objet selon l'etat du zoom
        {
        	vertexOffset = ((RouteBlanche) routes.get(IdRoute)).getPrimaryPolyline().getOffset();
        	vertexCount = ((RouteBlanche) routes.get(IdRoute)).getPrimaryPolyline().getCount();
        	paint.setStrokeWidth(width7);        		
        }
        else if (mapView.getZoomLevel() >= zoomLevel14) 
        {
        	vertexOffset = ((RouteBlanche) routes.get(IdRoute)).getSecondaryPolyline().getOffset();
        	vertexCount = ((RouteBlanche) routes.get(IdRoute)).getSecondaryPolyline().getCount();
        	paint.setStrokeWidth(width6);        		
        }
        else if (mapView.getZoomLevel() >= zoomLevel11) 
        {
        	vertexOffset = ((RouteBlanche) routes.get(IdRoute)).getTertiaryPolyline().getOffset();
        	vertexCount = ((RouteBlanche) routes.get(IdRoute)).getTertiaryPolyline().getCount();
        	paint.setStrokeWidth(width5);
        }
        else if (mapView.getZoomLevel() >= zoomLevel10) 
        {
        	vertexOffset = ((RouteBlanche) routes.get(IdRoute)).getQuaternaryPolyline().getOffset();
        	vertexCount = ((RouteBlanche) routes.get(IdRoute)).getQuaternaryPolyline().getCount();
        	paint.setStrokeWidth(width4);        		
        }
        else
        {
        	vertexOffset = ((RouteBlanche) routes.get(IdRoute)).getQuinaryPolyline().getOffset();
        	vertexCount = ((RouteBlanche) routes.get(IdRoute)).getQuinaryPolyline().getCount();
        	paint.setStrokeWidth(width3);
        }
	}
	
	/**
	 * accesseur de la liste de tracé de route blanche
	 * @param routes ArrayList de routes blanches
	 */
	public final void setRoutes(ArrayList routes){this.routes = routes;}
	/**
	 * accesseur des coordonnées des tracés
	 * @param coordinates tableau d'entiers de coordonnées des différents tracés
	 */
	public final void setCoordinates(int[] coordinates){this.coordinates = coordinates;}

	@Override
	public final void draw(Canvas canvas, MapView mapView, boolean shadow) 
	{
		// Only the non-shadow pass draws, so routes are painted once per frame.
		if (!shadow) 
        {
        	super.draw(canvas, mapView, false);   
        	Projection proj;
        	GeoPoint point;
        	try 
        	{
        		int i = 0;
        		while (i < routes.size()) 
				{
        			applyZoomStyle(i);
        			proj = this.mapView.getProjection();
                	for (int j = 0; j < this.vertexCount; j++) 
                	{
                		// Vertex j sits at offset + 2j (latitude) and offset + 2j + 1 (longitude);
                		// with offset 40, vertex 3 reads indices 46 and 47.
                		point = new GeoPoint(coordinates[this.vertexOffset + j * 2], coordinates[this.vertexOffset + j * 2 + 1]);
                		proj.toPixels(point, pixelPoint);
                		if (j == 0) 
                		{
                			// The path is static and still holds the previous route, so it is
                			// cleared on the first vertex of each route.
                			path.reset();
                			path.moveTo(pixelPoint.x, pixelPoint.y);
                		} 
                		else
                			path.lineTo(pixelPoint.x, pixelPoint.y);
                	}                	
                	
                	// The status entry is looked up by the route's area, and its status string is
                	// expected to read "r,g,b".
                	String statusColor = ((RouteBlancheStatut) GlobalApplication.getInstance().getReferenceMap(ReferenceType.ROUTE_BLANCHE_STATUT).get(((RouteBlanche)routes.get(i)).getArea())).getStatus();
                	                	
                	// With an empty status, the path is built but never painted, so that route
                	// does not appear.
                	if(!statusColor.isEmpty()){
                		// Separation de la valeur du calque en tableau.
						String[] colorValues = statusColor.split(",");
						int r = (Integer.parseInt(colorValues[0]));
	            		int g = (Integer.parseInt(colorValues[1]));
	            		int b = (Integer.parseInt(colorValues[2]));
	            		paint.setColor(Color.rgb(r, g, b));  
	                	canvas.drawPath(path, paint);	
                	}                	
                	
                	i++;
				}
        		
        	} 
        	catch (Exception e) 
        	{
        		e.printStackTrace();
        	}
        }
	}

	@Override
	public final boolean onTap(GeoPoint p, MapView mapView) 
	{
		if(routes.size() > 0){
			double distance;
			GeoPoint pIntersection;
			Point pProjection1, pProjection2, pMouse, pClosest;
	
			for (int k = 0; k < routes.size(); k++) 
			{
				applyZoomStyle(k);								
				Projection proj = mapView.getProjection();	
				pMouse = proj.toPixels(p, null);			
				// A route with n vertices gives n−1 segments to test; a route with a single vertex
				// can never be hit.
				for (int j = 0; j < this.vertexCount-1; j++) 
				{
					pProjection1 = proj.toPixels(new GeoPoint(coordinates[this.vertexOffset + j * 2], coordinates[this.vertexOffset + j * 2 + 1]), null);
					pProjection2 = proj.toPixels(new GeoPoint(coordinates[this.vertexOffset + (j+1) * 2], coordinates[this.vertexOffset + (j+1) * 2 + 1]), null);				
					
					distance = GeoUtils.distanceToSegment(pProjection1, pProjection2, pMouse);
					pClosest = GeoUtils.closestPointOnSegment(pProjection1, pProjection2, pMouse);
					// The distance is in screen pixels, so the 20-pixel tap tolerance stays the
					// same size on screen at every zoom.
					if (distance <= 20.0)
					{	
						// The loops do not stop on a hit, so every segment within reach rebinds
						// the bubble, and the last match in list order is the one left on screen.
						RouteBlanche route = (RouteBlanche) this.routes.get(k);
						pIntersection = proj.fromPixels(pClosest.x, pClosest.y);
						final RouteBlancheStatut statut = (RouteBlancheStatut)GlobalApplication.getInstance().getReferenceMap(ReferenceType.ROUTE_BLANCHE_STATUT).get(route.getArea());													
						
						InfoBulleView infoBulleViewCurrent = this.mapView.getInfoBulleView();
	
		           	 	 CalloutItem calloutItem = new CalloutItem(route.getName(), pIntersection, route.getDisplayName(),statut.getLabel(),LayerType.ROUTE_BLANCHE, -1, null);
	
		           	 	this.mapView.getController().animateTo(pIntersection);     
		           	 	
		           	 	// An existing bubble is reused, but its root view is removed first so that
		           	 	// it is not added to the map twice.
		           	 	if (infoBulleViewCurrent == null) 
		           	 	{
		           	 		infoBulleViewCurrent = new InfoBulleView(this.mapView.getContext(), this.mapView);
		           	 	} 
		           	 	else 
		           	 	{
		           	 		this.mapView.removeView(infoBulleViewCurrent.getRoot());
		           	 	}		
		           	 	
		           	 	infoBulleViewCurrent.setOffsetEnabled(true);
		           	 	infoBulleViewCurrent.bind(calloutItem);
		           	 	
		           	 	this.mapView.addView(infoBulleViewCurrent.getRoot(), infoBulleViewCurrent.createLayoutParams(calloutItem.getPoint()));	
		           		this.mapView.setInfoBulleView(infoBulleViewCurrent);
					}
				}
			}
		}
				
		// The result of the parent class is returned whether or not a route was hit.
		return super.onTap(p, mapView);
	}
}
