package ca.qc.gouv.mtq.Quebec511.domaine.carte;

import com.google.android.maps.GeoPoint;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

import java.util.List;

/**
 * Information d'un item de la carte.
 * 
 */
public final class MapItem
{

	/** Position de l'item sur la carte. */
	private final GeoPoint			location;

	/**
	 * Liste d'items contenus par l'item courant.
	 */
	private final List			items;
	/** Nom associé à l'item. */
	private final String		name;

	/** Adresse associée à l'item. */
	private final String		address;

	/** Description associé à l'item. */
	private final String		comment;

	/** Le type de la carte précisée par cet objet. */
	private final LayerType		category;

	/**
	 * Une valeur qui représente l'importance relative de l'item par rapport aux autres.
	 */
	private final int			priority;

	/**
	 * Construction standard.
	 * 
	 * @param location Position de l'élément.
	 * @param name Nom de l'item.
	 * @param address Adresse associée à la position ou l'item.
	 * @param comment Commentaires concernant l'item.
	 * @param priority Importance relative de l'item par rapport aux autres items.
	 * @param category Le type de la carte représenté.
	 * @param items Les items contenus par cet item.
	 */
	public MapItem(GeoPoint location, String name, String address, String comment, int priority, LayerType category, List items)
	{
		// No argument is checked, so any of them may be null.
		this.name = name;
		this.address = address;
		this.comment = comment;
		this.priority = priority;
		this.category = category;
		this.location = location;
		// The list is kept as given, not copied. Later changes by the caller show through
		// getItems, and its element type is not enforced.
		this.items = items;
	}

	public GeoPoint getLocation()
	{
		return location;
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	public String getComment()
	{
		return comment;
	}

	public int getPriority()
	{
		return priority;
	}

	public LayerType getCategory()
	{
		return category;
	}

	/**
	 * @return Les items contenus par cet item.
	 */
	public List getItems()
	{
		// Returns the same list instance, so callers can change this item's contents.
		return items;
	}

}
