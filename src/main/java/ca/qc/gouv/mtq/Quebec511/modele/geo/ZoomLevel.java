/*
 * Fixed map zoom levels, each pairing a zoom value with a pixel shift: the shift is 0 at zoom 15
 * and, from 2, doubles with each step down.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo;

/**
 * Niveaux de zoom prédéfinis de la carte.
 *  
 */
public enum ZoomLevel {
	
	NIVEAU1(15, 0),
	NIVEAU2(14, 2),
	NIVEAU3(13, 4),
	NIVEAU4(12, 8),
	NIVEAU5(11, 16);
	
	private final int zoom;
	private final int pixelShift;	
	
	ZoomLevel(int initialLevel, int initialShift){
		this.zoom = initialLevel; 
		this.pixelShift = initialShift;
	}
	
	public final int getZoom(){
		return this.zoom;
	}
	
	public final int getPixelShift(){
		return this.pixelShift;
	}
	
}
