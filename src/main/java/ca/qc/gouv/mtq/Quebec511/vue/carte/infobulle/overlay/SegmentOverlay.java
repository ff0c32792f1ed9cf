/*
 * Draws road-condition segments as stacks of coloured lane strokes, marks their points with
 * circles, and opens an info bubble when a segment is tapped. The segment list and coordinate
 * array are static, so the setters and each constructor change them for every instance. In draw,
 * each segment gets a polyline and scale from selectVertices, then one stroke per lane of its
 * roadway type, or of the closed-roadway entry when it has a closure. drawCenters then adds
 * circles coloured by visibility or closure. onTap uses the same vertex selection to find the
 * first segment within 20 pixels of the tap.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.Segment;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentChaussee;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentFermeture;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentVisibilite;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.InfoBulleView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class qui permet de dessiner des tracés de conditions avec styles multiples selon la config du zoom  
 *  
 *
 */
public final class SegmentOverlay extends ItemizedOverlay {
	
	/**
	 * Rebuilt on every draw; index k holds the Paint for the k-th lane of the segment being drawn.
	 */
	private ArrayList paints = new ArrayList();
    private final ArrayList items = new ArrayList();
    private int vertexOffset; 
    private int vertexCount;
    /**
     * These static paints and scratch objects are created only by the first constructor that finds
     * them null, and are then shared by all instances.
     */
    private static Paint fillPaint = null;
    private static Paint outlinePaint = null;
    private static Paint linePaint = null;
    private static Point pixelPoint = null;
    private static Path path = null;
    private static Point centerPoint = null;	
	private final CarteMapView mapView; 
	/**
	 * Static list shared by all instances; setSegments replaces it for every overlay at once.
	 */
	private static ArrayList segments = new ArrayList();
    private static SegmentChaussee currentChaussee;
    private static SegmentFermeture fermeture;
    private static SegmentVisibilite visibilite;
    private final MainMenuPresenter presenter;
    private int strokeScale = 0;
    /**
     * Static, so constructing a new overlay replaces the coordinates every other instance reads.
     */
    private static int[] coordinates;
    private static String[] colorValues = new String[4];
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
	 * Constructeur du overlay
	 * @param mapview carteView ou se trouve ce overlay
	 * @param coordinates coordonnées des tracés de conditions
	 * @param drawable marqueur par défaut de l'overlay
	 */
    public SegmentOverlay(CarteMapView mapview, int[] coordinates, MainMenuPresenter mainMenuPresenter, Drawable drawable) {
	   
    	// boundCenterBottom anchors the default marker at its bottom centre over its point.
    	super(boundCenterBottom(drawable));
    	this.mapView = mapview;
    	SegmentOverlay.coordinates = coordinates;
    	presenter = mainMenuPresenter;
    	
    	if (fillPaint == null) {
			fillPaint = new Paint();
			fillPaint.setStrokeWidth(3);
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Paint.Style.FILL);
		}

		if (outlinePaint == null) {
			outlinePaint = new Paint();
			outlinePaint.setColor(Color.BLACK);
			outlinePaint.setStrokeWidth(1);
			outlinePaint.setAntiAlias(true);
			outlinePaint.setStyle(Paint.Style.STROKE);
		}

		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setDither(true);
			linePaint.setColor(Color.WHITE);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeJoin(Paint.Join.ROUND);
		}

		if (pixelPoint == null) {
			pixelPoint = new Point();
		}

		if (path == null) {
			path = new Path();
		}

		if (centerPoint == null) {
			centerPoint = new Point();
		}
    }
    
    /**
     * Permet de dessiner les points d ' un segment de route
     * @param canvas canvas utilisé
     * @param s segment a dessiner
     */
    private void drawCenters(Canvas canvas, Segment s) 
    {
	    	int pointIndex = 0;
	    	int pointOffset = 0                           ;
	    	int pointCount = 0;
	    	Projection proj = this.mapView.getProjection();                                        
	    	GeoPoint p;
	    	// Every branch below overwrites this default, so the size depends only on the zoom
	    	// tier.
	    	int circleSize = 8;
	    	
	    	// Same zoom tiers as selectVertices, but using the sixth- to tenth-level polylines,
	    	// with circle radii of 12, 10, 8, 6 and 4 from the most detailed tier down.
	    	if (mapView.getZoomLevel() >= zoomLevel18) // afficher le bon objet selon l'etat du zoom
	        {
	    		pointOffset = s.getSenaryPolyline().getOffset();
	    		pointCount = s.getSenaryPolyline().getCount();
	    		circleSize = 12;
	        }
	        else if (mapView.getZoomLevel() >= zoomLevel14) 
	        {
	        	pointOffset = s.getSeptenaryPolyline().getOffset();
	    		pointCount = s.getSeptenaryPolyline().getCount();
	    		circleSize = 10;           		
	        }
	        else if (mapView.getZoomLevel() >= zoomLevel11) 
	        {
	        	pointOffset = s.getOctonaryPolyline().getOffset();
	    		pointCount = s.getOctonaryPolyline().getCount();
	    		circleSize = 8;
	        }
	        else if (mapView.getZoomLevel() >= zoomLevel10) 
	        {
	        	pointOffset = s.getNonaryPolyline().getOffset();
	    		pointCount = s.getNonaryPolyline().getCount();
	    		circleSize = 6
	        			;
	        }
	        else
	        {
	        	pointOffset = s.getDenaryPolyline().getOffset();
	    		pointCount = s.getDenaryPolyline().getCount();
	    		circleSize = 4;
	        }
	    	
	    	// These static fields are cleared so that no lookup from an earlier segment is left
	    	// behind.
	    	fermeture = null;
	    	visibilite = null;
	    	
	    	while(pointIndex < pointCount) {	    		
	    		p = new GeoPoint(coordinates[pointOffset+pointIndex*2], coordinates[pointOffset+pointIndex*2+1]);
	            proj.toPixels(p, centerPoint);	            
	            // The closure and the visibility are looked up by the segment's codes for them.
	            fermeture = MainMenuPresenter.findFermeture(s.getCodeFermeture());
	            visibilite = MainMenuPresenter.findVisibilite(s.getCodeVisibilite());
	                	                                 
	            boolean isFermeture = false;
	            int r=0, g=0, b=0;
	            int a=0;
	            
	            // A visibility code of "HS" skips the visibility colour. Without a closure the colour
	            // then stays 0,0,0,0 and the fill is fully transparent.
	            if (s.getCodeVisibilite().equals("HS") != true)
	            {
	            	// The first visibility group is parsed as "r,g,b,percent"; the percentage
	            	// becomes alpha, so 50 gives 50*255/100 = 127 in integer maths.
	            	String[] visibiliteValues = ((String) visibilite.getGroups().get(0)).split(",");
            		r = (Integer.parseInt(visibiliteValues[0]));
            		g = (Integer.parseInt(visibiliteValues[1]));
            		b = (Integer.parseInt(visibiliteValues[2]));
            		a = ((Integer.parseInt(visibiliteValues[3])) * 255)/100;
	            }
	            if (fermeture != null)
	            {
	            	// A closure overrides the visibility colour with lane 1 of the roadway entry
	            	// stored under the key "F".
	            	currentChaussee = (SegmentChaussee) GlobalApplication.getInstance().getReferenceMap(ReferenceType.SEGMENT_CHAUSSEE).get("F");
	            	colorValues = ((String) currentChaussee.getLanes().get(1)).split(",");
            		r = (Integer.parseInt(colorValues[0]));
            		g = (Integer.parseInt(colorValues[1]));
            		b = (Integer.parseInt(colorValues[2]));
            		a = ((Integer.parseInt(colorValues[3])) * 255)/100;
            		isFermeture = true;
	            }
	            
	            fillPaint.setColor(Color.argb(a, r, g, b));	            
	            
	            // Filled disc first, then the 1-pixel black outline on top, so the outline is
	            // never covered.
	            canvas.drawCircle(centerPoint.x, centerPoint.y, circleSize, SegmentOverlay.fillPaint);
				canvas.drawCircle(centerPoint.x, centerPoint.y, circleSize, SegmentOverlay.outlinePaint);
				
				if (isFermeture)
				{
					// The white bar's thickness is circleSize/3 in integer maths, for example 4
					// for radius 12. Its length is 2·circleSize − 4, so 20 pixels at radius 12.
					linePaint.setStrokeWidth(circleSize/3);
					canvas.drawLine(centerPoint.x - circleSize + 2, centerPoint.y, centerPoint.x + circleSize - 2, centerPoint.y, linePaint);
				}
	            
	            pointIndex++;
	    	}    		    	
    }

    /**
     * Permet de choisir le tracé et l'échelle du trait
	 * selon le niveau de zoom
     * @param s le segment a dessiner
     */
    private void selectVertices(Segment s) {
		// Tiers: 18 and up gives the primary polyline with scale 7, 14–17 the secondary with 6,
		// 11–13 the tertiary with 5, 10 the quaternary with 4, and below 10 the quinary with 3.
		// The scale later multiplies each lane's width percentage.
		if (mapView.getZoomLevel() >= zoomLevel18) // afficher le bon objet selon l'etat du zoom
		{
			this.vertexOffset = s.getPrimaryPolyline().getOffset();
			this.vertexCount = s.getPrimaryPolyline().getCount();
			this.strokeScale = 7;        		
		}
		else if (mapView.getZoomLevel() >= zoomLevel14) 
		{
			this.vertexOffset = s.getSecondaryPolyline().getOffset();
			this.vertexCount = s.getSecondaryPolyline().getCount();
			this.strokeScale = 6;        		
		}
		else if (mapView.getZoomLevel() >= zoomLevel11) 
		{
			this.vertexOffset = s.getTertiaryPolyline().getOffset();
			this.vertexCount = s.getTertiaryPolyline().getCount();
			this.strokeScale = 5;
		}
		else if (mapView.getZoomLevel() >= zoomLevel10) 
		{
			this.vertexOffset = s.getQuaternaryPolyline().getOffset();
			this.vertexCount = s.getQuaternaryPolyline().getCount();
			this.strokeScale = 4;        		
		}
		else
		{
			this.vertexOffset = s.getQuinaryPolyline().getOffset();
			this.vertexCount = s.getQuinaryPolyline().getCount();
			this.strokeScale = 3;
		}
	}
    
    /**
	 * accesseur de la liste de segments
	 * @param segments ArrayList de segments
	 */
	public final static void setSegments(ArrayList segments){SegmentOverlay.segments = segments;}
	
	/**
	 * accesseur des coordonnées des tracés
	 * @param coordinates tableau d'entiers de coordonnées des différents tracés
	 */
	public final static void setCoordinates(int[] coordinates){SegmentOverlay.coordinates = coordinates;}

	
	/**
	 * Permet de raffraichir le overlay
	 */
	final public void refresh() {
		// populate makes ItemizedOverlay read size() and createItem, so refresh only shows what is
		// currently in items.
		populate();
	}

	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}
	
    @Override
    public final void draw(Canvas canvas, MapView mapView, boolean shadow) {
    	
    	if (!shadow) 
        {
	    	Projection proj = null;
	    	GeoPoint p = null; 
	    	SegmentChaussee chausseeSelectionne = null;
	    	SegmentFermeture fermetureSelectionne = null;
	    	
	    	try 
	    	{
	    		
	    		// A new list is built each frame, so Paints and their dash effects from the
	    		// previous frame are dropped.
	    		this.paints.clear(); // remettre la liste de paint à vide
	    		this.paints = new ArrayList(); // recréer une liste de paint vide
	    		
	    		for(Segment s: (ArrayList<Segment>) segments)
	    		{
	    			 chausseeSelectionne = MainMenuPresenter.findChaussee(s.getCodeChaussee());
	    			 fermetureSelectionne = MainMenuPresenter.findFermeture(s.getCodeFermeture());
	    			 
	    			 int index = 0;
	    			  // Inserting at positions 0 upward puts fresh Paints at the front, so the
	    			  // lanes drawn below read only unused paints. No dash effect from an earlier
	    			  // segment carries over.
	    			  for (Object lane: chausseeSelectionne.getLanes()) 
	  	        	  {
	    				  paints.add(index, new Paint());	    				  
	    				  index++;
	  	        	  } 	    						
					
	    			// Must run before the vertex loop, which reads the offset and count it stores.
	    			selectVertices(s);
	        		proj = this.mapView.getProjection();
	            	for (int i = 0; i < this.vertexCount; i++) 
	            	{
	            		p = new GeoPoint(coordinates[this.vertexOffset + i * 2], coordinates[this.vertexOffset + i * 2 + 1]);
	            		proj.toPixels(p, pixelPoint);

	            		if (i == 0) 
	            		{
	            			// The static path still holds the previous segment, so it is cleared
	            			// on the first vertex.
	            			path.reset();
	            			path.moveTo(pixelPoint.x, pixelPoint.y);
	            		} 
	            		else
	            			path.lineTo(pixelPoint.x, pixelPoint.y);
	            	}
	            	
	            	index = 0;
	            	Iterator<String> iterator = null; 

	            	// When the segment has a closure, the lanes of the "F" roadway entry replace
	            	// its own lanes. Matching fresh Paints are inserted at the front for them.
	            	if (fermetureSelectionne != null)
	            	{	            		
	            		SegmentChaussee chausseeFermee = (SegmentChaussee) GlobalApplication.getInstance().getReferenceMap(ReferenceType.SEGMENT_CHAUSSEE).get("F");
	            		
	            		// liste des fermeture
	            		for (Object lane: chausseeFermee.getLanes()) 
	          	        { 	              		
	          	        	paints.add(index, new Paint()); // ajout d'un paint supplementaire
	          	        	index++;
	          	        }  
	            		
	            		iterator = chausseeFermee.getLanes().iterator();
	            	}           	
	            	else
	            	{	            			            			            	
	            		iterator = chausseeSelectionne.getLanes().iterator();
	            	}
	            	
	            	
	            	index = 0;
	            	int r=0, g=0, b=0, a=0, sW=0, dP=0;
	            	while (iterator.hasNext()) {
	            		// Each lane string holds six comma-separated integers: red, green, blue,
	            		// opacity percent, width percent of the zoom scale, and a dash flag. Any
	            		// parse failure jumps to the catch below.
	            		String[] laneValues = iterator.next().split(","); 
	            		r = (Integer.parseInt(laneValues[0]));
	            		g = (Integer.parseInt(laneValues[1]));
	            		b = (Integer.parseInt(laneValues[2]));
	            		a = ((Integer.parseInt(laneValues[3])) * 255)/100;
	            		sW = (Integer.parseInt(laneValues[4])); // strokeWidth
	            		dP = (Integer.parseInt(laneValues[5])); // dashPath	                	 

	                	((Paint) paints.get(index)).setAntiAlias(true);
	                	((Paint) paints.get(index)).setStyle(Paint.Style.STROKE);
	                	((Paint) paints.get(index)).setColor(Color.argb(a, r, g, b));	     
	                	((Paint) paints.get(index)).setStrokeWidth((this.strokeScale * sW)/100);
	
	                	// A dash flag of 1 gives 10-pixel dashes with 10-pixel gaps; any other
	                	// value draws a solid line.
	                	if (dP == 1)
	                	{
	                		((Paint) paints.get(index)).setPathEffect(new DashPathEffect(new float[]{10,10}, 1));
	                	}
	                	
	                	// Every lane strokes the same path, so later lanes paint over earlier
	                	// ones. Narrower lanes listed after wider ones appear as inner stripes.
	                	canvas.drawPath(path, (Paint) paints.get(index));   
	                	index ++;		                               
					} 
	            	
	            	// The centre circles are drawn only from zoom 10 up, on top of the lane
	            	// strokes.
	            	if (this.mapView.getZoomLevel() >= zoomLevel10) 
	            	{
	               	drawCenters(canvas, s);
	            	}
	            	
	    		}	    	        			           	
	    	} 		    	
	    	catch (Exception e) 
	    	{
	    		e.printStackTrace();
	    	}
        
        	// Markers are drawn after the lines, so they sit on top of them.
        	super.draw(canvas, mapView, false);   
        }
    }

    @Override
    public final boolean onTap(GeoPoint p, MapView mapView) 
    {
    	// Set on the first hit; both loops test it, so only the first segment within reach in list
    	// order opens a bubble.
    	boolean annuler = false;
    	boolean isActionAlreadyInProcess = false;
    	
    	InfoBulleView infoBulleViewCurrent = this.mapView.getInfoBulleView();                	   
    	
    	if(infoBulleViewCurrent != null)
    		if(infoBulleViewCurrent.getItem() != null)
    			if(infoBulleViewCurrent.getItem().getCategory() == LayerType.EVENEMENT_FERMETURE)
    				isActionAlreadyInProcess = true;
    	
    	// When the current bubble shows a closure event, taps on segments are ignored and that
    	// bubble stays in place.
    	if (isActionAlreadyInProcess == false) // Ignorer si l'infobulle courante affiche une fermeture
    	{    	
	    	double distance = 0.0;
	    	GeoPoint pIntersection = null;
	    	Point pProjection1 = null;
	    	Point pProjection2 = null;
	    	Point pMouse = null;	    	
	    	Point pClosest = null;
	    	Projection proj = mapView.getProjection();
	    	
	    	// varier les segments en parametre de SegmentOverlay pour trouver le bon    	
	    	for (int k = 0; k < SegmentOverlay.segments.size() && annuler != true; k++) 
			{
	    		Segment currentSegment = (Segment)SegmentOverlay.segments.get(k);
	    		
			   	selectVertices(currentSegment);								
			    // The tap point is projected once per segment and compared with each consecutive
			    // pair of vertices.
			    pMouse = proj.toPixels(p, null);			
			    for (int j = 0; j < this.vertexCount-1 && annuler != true; j++) 
			    {
				    	pProjection1 = proj.toPixels(new GeoPoint(coordinates[this.vertexOffset + j * 2], coordinates[this.vertexOffset + j * 2 + 1]), null);
				    	pProjection2 = proj.toPixels(new GeoPoint(coordinates[this.vertexOffset + (j+1) * 2], coordinates[this.vertexOffset + (j+1) * 2 + 1]), null);				
					
					distance = GeoUtils.distanceToSegment(pProjection1, pProjection2, pMouse);
					pClosest = GeoUtils.closestPointOnSegment(pProjection1, pProjection2, pMouse);
					// The tolerance is in screen pixels, so it is 20 pixels on screen at every
					// zoom level.
					if (distance <= 20.0)
					{	
						annuler = true;
						pIntersection = proj.fromPixels(pClosest.x, pClosest.y);
						
			               	SegmentChaussee chaussee = MainMenuPresenter.findChaussee(currentSegment.getCodeChaussee());					
							SegmentVisibilite visibilite = MainMenuPresenter.findVisibilite(currentSegment.getCodeVisibilite());
							String libelle = null;
							String sousLibelle = null;
							
							// A segment with a closure code shows only the closure description.
							// Otherwise the title is the chaussee and the subtitle is the
							// visibility.
							if(currentSegment.getCodeFermeture() != null)
							{
								SegmentFermeture fermeture = MainMenuPresenter.findFermeture(currentSegment.getCodeFermeture());
								libelle = fermeture.getLabel();
							}
							else
							{								
								// The title is the localized roadway heading plus the roadway
								// label, and the subtitle is the visibility heading plus the
								// visibility label, each joined by two spaces.
								libelle = this.mapView.getContext().getString(R.string.InformationSegment_Chaussee) + "  " + chaussee.getLabel();
				            	sousLibelle = this.mapView.getContext().getString(R.string.InformationSegment_Visibilite) + "  " + visibilite.getLabel();
							}
					
			           	   CalloutItem calloutItem = new CalloutItem(currentSegment.getName(), pIntersection, libelle,
			           		                                             sousLibelle, LayerType.CONDITION,
	                                                                 -1, null);
	
			           	this.mapView.getController().animateTo(pIntersection);     
			           	 	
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
			           	 	
			           	 	// Every child view of the map is removed, not just the old bubble,
			           	 	// before the bubble is added back at the tap point.
			           	 	this.mapView.removeAllViews();
			           	 	this.mapView.addView(infoBulleViewCurrent.getRoot(), infoBulleViewCurrent.createLayoutParams(calloutItem.getPoint()));	
			           		this.mapView.setInfoBulleView(infoBulleViewCurrent);			           	 	
					}
				}
			}
		}
    	// The parent's result is returned whether or not a segment was hit.
    	return super.onTap(p, mapView);
    }
    
    @Override
    public final int size() 
    {
    	// Reports the item list's size, which populate uses to decide how many items to request
    	// from createItem.
    	return items.size();
    }
}
