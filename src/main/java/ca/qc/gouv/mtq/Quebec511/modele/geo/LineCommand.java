package ca.qc.gouv.mtq.Quebec511.modele.geo;

import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Commande à appliquer sur un objet donné, à partir d'un délimiteur. Typiquement
 * utilisée pour parser des lignes de mise à jour.
 * 
 */
public abstract class LineCommand {
	
	protected String[] fields;	
	protected int minArgs = 1; 	

	protected static Object requireNonNull(final Object value) {
		/*
		 * Same as Java 7's Objects.requireNonNull.
		 */
		if (value == null) {
			throw new NullPointerException();
		}
		return value;
	}

	/**
	 * Example with fixedTightness 2 and length 7: remainder 1, halfAdd 0.5, floor(6/2)=3 is odd so
	 * halfAdd becomes 1.5. Points fall at 1.5, 3.5 and 5.5, leaving 1.5 at each end. With length
	 * 8, halfAdd is 0 and the first point is the start itself.
	 */
	protected static List spacePoints(final List points) {
		
		/* this method takes in a list of coordinates which itself contains a 
		 * list of objects of type GeoPoint. It augments and diminishes the
		 * number of GeoPoint objects in the list to produce a new list that
		 * has GeoPoint objects that evenly distributed along the original 
		 * path defined by the input list of GeoPoint
		 */		
		List spacedGeoPoints = new ArrayList();
		final int fixedTightness = 2;
				
		// Null, empty or single-point input gives an empty list, since there is no segment.
		if (points != null && !points.isEmpty()) {			
			
			// compute original length
			double length = 0.0;			
			for (int i = 0; i < points.size() - 1; i++) {
				length += GeoUtils.haversineDistance((GeoPoint)points.get(i), (GeoPoint)points.get(i+1));
			}			
			// target a fixed minimum tightness between points as defined in fixedTightness
			// balance half steps at both ends			
			double remainder = length % fixedTightness;
			double halfAdd = remainder / 2.0;			
			if (Math.floor((length - remainder)/fixedTightness) % 2 != 0){ 
				halfAdd++;
			}			
			// create the evenly spaced points					
			double step = halfAdd; // next step, carried over from one segment to the next
			for (int i = 0; i < points.size()-1; i++) { // parc total
				GeoPoint p1 = (GeoPoint)points.get(i);
				GeoPoint p2 = (GeoPoint)points.get(i+1);
				double distab = GeoUtils.haversineDistance(p1,p2);				
				double distacc = 0.0; // distance covered on this segment
				while (distacc + step <= distab) {
					distacc += step;
					double lambda = distacc / distab;
					// Interpolates linearly in degrees by the fraction of the segment's haversine
					// length.
					double x1 = p1.getLatitudeE6()/1e6;
					double y1 = p1.getLongitudeE6()/1e6;
					double x2 = p2.getLatitudeE6()/1e6;
					double y2 = p2.getLongitudeE6()/1e6;
					spacedGeoPoints.add(
								new GeoPoint(
									(int)(1e6*(x1+(x2-x1)*lambda)),
									(int)(1e6*(y1+(y2-y1)*lambda))
								)
							);
					step = fixedTightness;
				}								
				// Carries the unused part of the step into the next segment, so spacing stays even
				// across vertices. step remains positive because the loop exits only when it
				// overshoots.
				step -= distab - distacc;				
			}
			
    	}
		return spacedGeoPoints;
	}	
	
	/**
	 * Keeps every nth element, aligned so the middle one, at index ceil(size/2)-1, is included.
	 * Example: size 7, nth 3 gives middle 3, rewound to 0, result indices 0, 3, 6. nth must be at
	 * least 1.
	 */
	protected static List everyNth(final List original, final int nth){
		
		final List modified = new ArrayList();		
		
		if(!original.isEmpty()){
			int index = (int)Math.ceil(original.size()/2.0)-1;		
			while(index-nth>=0){
				index-=nth;
			}
			while(index<original.size()){
				modified.add(original.get(index));
				index+=nth;
			}
		}
		
		return modified;		
	}	
	
	protected void parseFields(final String line) throws Exception {		
		
		// Limit -1 keeps trailing empty fields. minArgs is checked only for '+' lines, and an
		// empty first field makes charAt(0) throw.
		fields = line.split("\\|", -1);		
		if (fields[0].charAt(0) == '+' && fields.length < minArgs) {
			throw new Exception("UpdateException***  Nombre d'arguments minimums (" + minArgs + ") invalide : <pre>" + line + "</pre>");
		}		
	}	
}
