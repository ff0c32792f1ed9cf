/*
 * Immutable record of one multi-point map entry: its points, display texts, icon resource, layer
 * type and item list, all fixed by the constructor and read through getters.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.carte;

import com.google.android.maps.GeoPoint;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

import java.util.List;

/**
 * Information d'une entrée de la carte tracée par plusieurs points.
 * 
 */
public final class MapEntry
{

	/** Points de l'entrée sur la carte. */
	private final List<GeoPoint>	points;

	/**
	 * Liste d'items contenus par l'entrée courante.
	 */
	private final List				items;

	/** Nom associé à l'entrée. */
	private final String			name;

	/** Titre associé à l'entrée. */
	private final String			title;

	/** Détail associé à l'entrée. */
	private final String			detail;

	/** Ressource de l'icône de l'entrée. */
	private final int				iconRes;

	/** Le type de la carte précisée par cet objet. */
	private final LayerType			category;

	/**
	 * Construction standard.
	 * 
	 * @param points Points de l'entrée.
	 * @param name Nom de l'entrée.
	 * @param title Titre de l'entrée.
	 * @param detail Détail de l'entrée.
	 * @param iconRes Ressource de l'icône de l'entrée.
	 * @param category Le type de la carte représenté.
	 * @param items Les items contenus par cette entrée.
	 */
	public MapEntry(List<GeoPoint> points, String name, String title, String detail, int iconRes, LayerType category, List items)
	{
		// References are stored as given, not copied, so a caller that later changes the points or
		// items list changes this entry too; null arguments are accepted.
		this.points = points;
		this.name = name;
		this.title = title;
		this.detail = detail;
		this.iconRes = iconRes;
		this.category = category;
		this.items = items;
	}

	public List<GeoPoint> getPoints()
	{
		return points;
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDetail()
	{
		return detail;
	}

	/**
	 * An Android resource identifier, passed through unchanged; this class never resolves it.
	 */
	public int getIconRes()
	{
		return iconRes;
	}

	/**
	 * Returns the LayerType given at construction, possibly null since the constructor does not
	 * check it.
	 */
	public LayerType getCategory()
	{
		return category;
	}

}
