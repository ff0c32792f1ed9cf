/*
 * Turns an encoded polyline string into a list of GeoPoints. Latitude and longitude deltas are
 * read in pairs and summed from zero. An empty string yields an empty list.
 */
package ca.qc.gouv.mtq.Quebec511.modele.util2;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public final class PolylineDecoder {
	
	// Décodage d'une polyligne encodée selon l'algorithme « Encoded Polyline » de Google
	
	public static List decodePolyline(String encoded) {

		List vPolyline = new ArrayList();
		char[] vPolylineChars = encoded.toCharArray();

		int index = 0;
		int currentLat = 0;
		int currentLng = 0;
		int next5bits;
		int sum;
		int shifter;
		
		while (index < vPolylineChars.length) {
			// calculate next latitude
			sum = 0;
			shifter = 0;
			do {
				// Each character minus 63 gives five data bits plus a continuation bit worth 32.
				// The chunks fill sum starting from the low bits.
				next5bits = (int) vPolylineChars[index++] - 63;
				sum |= (next5bits & 31) << shifter;
				shifter += 5;
			} while ((next5bits >= 32) && (index < vPolylineChars.length));

			// no longitude left to read
			if (index >= vPolylineChars.length) {
				break;
			}

			// Odd sums decode as negative values: a sum of 3 gives ~1, which is -2, while a sum of
			// 4 gives 2.
			currentLat += (sum & 1) == 1 ? ~(sum >> 1) : sum >> 1;

			// calculate next longitude
			sum = 0;
			shifter = 0;
			do {
				next5bits = (int) vPolylineChars[index++] - 63;
				sum |= (next5bits & 31) << shifter;
				shifter += 5;
			} while ((next5bits >= 32) && (index < vPolylineChars.length));

			// A longitude cut off in the middle of its value causes the final pair to be dropped.
			if ((index >= vPolylineChars.length) && (next5bits >= 32)) {
				break;
			}
			
			currentLng += (sum & 1) == 1 ? ~(sum >> 1) : sum >> 1;

			// Decoded values carry five decimals, so 3850000 becomes 38500000 in the E6 form.
			vPolyline.add(new GeoPoint((int) (currentLat / 100000.0 * 1E6), (int) (currentLng / 100000.0 * 1E6)));
		}

		return vPolyline;
	}	
}
