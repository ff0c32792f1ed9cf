package ca.qc.gouv.mtq.Quebec511.modele.util2;

import android.graphics.Point;

import com.google.android.maps.GeoPoint;

public final class GeoUtils {

	private static double distance(Point pSegmentA, Point pSegmentB) {
		return Math.sqrt((pSegmentB.x - pSegmentA.x) * (pSegmentB.x - pSegmentA.x) + (pSegmentB.y - pSegmentA.y) * (pSegmentB.y - pSegmentA.y));
	}
	
	/**
	 * Distance from pPoint to segment AB, in the points' own units. A zero-length segment falls
	 * back to the distance from A.
	 */
	public static double distanceToSegment(Point pSegmentA, Point pSegmentB, Point pPoint) {
		double vDeltaX = pSegmentB.x - pSegmentA.x;
		double vDeltaY = pSegmentB.y - pSegmentA.y;
		if ((vDeltaX == 0) && (vDeltaY == 0)) {
			return distance(pSegmentA, pPoint);
		}
		// t places the projection of pPoint along AB, with 0 at A and 1 at B, and is clamped
		// below. Example: A=(0,0), B=(10,0), P=(5,3) gives t=0.5, nearest (5,0), distance 3.
		double t = ((pPoint.x - pSegmentA.x) * vDeltaX + (pPoint.y - pSegmentA.y) * vDeltaY) / (vDeltaX * vDeltaX + vDeltaY * vDeltaY);
		Point vPointProche;
		if (t < 0) {
			//point is nearest to the first point i.e pSegmentA
			vPointProche = (pSegmentA);
		} else if (t > 1) {
			//point is nearest to the end point i.e pSegmentB
			vPointProche = (pSegmentB);
		} else {
			//if perpendicular line intersect the line segment.
			vPointProche = new Point(((int) (pSegmentA.x + t * vDeltaX)), ((int) (pSegmentA.y + t * vDeltaY)));
		}
		// returning shortest distance
		return distance(vPointProche, pPoint);
	}
	
	/**
	 * Result is in kilometres. A null argument returns 0, which looks the same as two identical
	 * points.
	 */
	public static double haversineDistance(GeoPoint pPoint1, GeoPoint pPoint2) {
		double vDistanceEnKm = 0;
		if ((pPoint1 != null) && (pPoint2 != null)) {
			double R = 6371; // Radius of the earth in km
			double lat1 = (double) pPoint1.getLatitudeE6() / (double) 1000000;
			double lat2 = (double) pPoint2.getLatitudeE6() / (double) 1000000;
			double lon1 = (double) pPoint1.getLongitudeE6() / (double) 1000000;
			double lon2 = (double) pPoint2.getLongitudeE6() / (double) 1000000;
			double dLat = Math.toRadians(lat2 - lat1);
			double dLon = Math.toRadians(lon2 - lon1);
			double a =
					Math.sin(dLat/2) * Math.sin(dLat/2) +
					Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * 
					Math.sin(dLon/2) * Math.sin(dLon/2);
			double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
			vDistanceEnKm = R * c; // Distance in km
		}
		return vDistanceEnKm;
	}
	
	/**
	 * Returns the pSegmentA instance itself for a zero-length segment or t < 0, and pSegmentB
	 * itself for t > 1. Changing the result changes the caller's point.
	 */
	public static Point closestPointOnSegment(Point pSegmentA, Point pSegmentB, Point pPoint) {
		double vDeltaX = pSegmentB.x - pSegmentA.x;
		double vDeltaY = pSegmentB.y - pSegmentA.y;
		if ((vDeltaX == 0) && (vDeltaY == 0))
		{
			return pSegmentA;
		}
		double t = ((pPoint.x - pSegmentA.x) * vDeltaX + (pPoint.y - pSegmentA.y) * vDeltaY) / (vDeltaX * vDeltaX + vDeltaY * vDeltaY);
		Point vPointProche;
		if (t < 0)
		{
			// point is nearest to the first pSegmentA i.e pSegmentA.
			vPointProche = pSegmentA;
		} else if (t > 1) {
			// point is nearest to the end pSegmentB i.e pSegmentB.
			vPointProche = pSegmentB;
		} else {
			// if perpendicular line intersect the line segment.
			vPointProche = new Point(((int) (pSegmentA.x + t * vDeltaX)), ((int) (pSegmentA.y + t * vDeltaY)));
		}
		return vPointProche;	
	}
	
}
