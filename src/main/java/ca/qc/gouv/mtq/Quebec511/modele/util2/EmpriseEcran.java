/*
 * Turns a map centre and the visible latitude and longitude spans into fixed minimum and maximum
 * bounds. They are computed once in the constructor and only read afterwards, in the integer
 * microdegrees that GeoPoint gives.
 */
package ca.qc.gouv.mtq.Quebec511.modele.util2;

import com.google.android.maps.GeoPoint;

/**
 * Emprise de l'écran : la boîte centrée sur le centre de la carte et couvrant les étendues
 * visibles, en microdegrés.
 */
public final class EmpriseEcran {

	private final int latitudeMin;
	private final int latitudeMax;
	private final int longitudeMin;
	private final int longitudeMax;

	public EmpriseEcran(GeoPoint centre, int latitudeSpan, int longitudeSpan) {
		// Half spans use integer division, so an odd span loses one unit: a span of 5 puts the
		// bounds 2 either side of the centre.
		latitudeMin = centre.getLatitudeE6() - latitudeSpan / 2;
		latitudeMax = centre.getLatitudeE6() + latitudeSpan / 2;
		longitudeMin = centre.getLongitudeE6() - longitudeSpan / 2;
		longitudeMax = centre.getLongitudeE6() + longitudeSpan / 2;
	}

	public int getLatitudeMin() {
		return latitudeMin;
	}

	public int getLatitudeMax() {
		return latitudeMax;
	}

	public int getLongitudeMin() {
		return longitudeMin;
	}

	public int getLongitudeMax() {
		return longitudeMax;
	}
}
