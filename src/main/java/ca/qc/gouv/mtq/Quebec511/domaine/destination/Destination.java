/*
 * Immutable entry for the destination menu, holding a name, a header flag, a code, a map centre
 * and a zoom level.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.destination;

/**
 * Entrée du menu des destinations : un titre de section ou un lieu où centrer la carte.
 * 
 */
public final class Destination
{

	/** Nom affiché. */
	private final String	name;

	/** Vrai pour un titre de section, qui ne déplace pas la carte. */
	private final boolean	header;

	/** Code de la destination. */
	private final int		code;

	/** Latitude du centre, en microdegrés. */
	private final int		latitude;

	/** Longitude du centre, en microdegrés. */
	private final int		longitude;

	/** Niveau de zoom de la carte. */
	private final int		zoomLevel;

	public Destination(String name, boolean header, int code, int latitude, int longitude, int zoomLevel)
	{
		this.name = name;
		this.header = header;
		this.code = code;
		// Coordinates are whole microdegrees, degrees times 1,000,000, so 46.5 degrees is stored
		// as 46500000; values are kept as passed, with no range check.
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoomLevel = zoomLevel;
	}

	public String getName()
	{
		return name;
	}

	public boolean isHeader()
	{
		return header;
	}

	public int getLatitude()
	{
		return latitude;
	}

	public int getLongitude()
	{
		return longitude;
	}

	public int getZoomLevel()
	{
		return zoomLevel;
	}

}
