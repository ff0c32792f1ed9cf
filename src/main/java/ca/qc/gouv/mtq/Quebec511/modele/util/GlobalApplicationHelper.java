/*
 * Android Application subclass that holds the app's shared state in static fields: the loaded
 * BaseDonnees and its storage, plus maps of events, routes, references and alerts. Each of these
 * maps is keyed by a layer key, reference value or alert label. Other code calls the static
 * methods, which either filter those maps by layer visibility, zoom and screen bounds or pass
 * straight through to the Preferences and NotificationPreference singletons. The map readers
 * expect the keyed maps and baseDonnees to be filled before they run, and several call values() on
 * a looked-up map without a null check. Instance methods link the app to the current ActivityHost
 * and WorkerHost: startServices and terminate do nothing without a controller, and getDestinations
 * uses the controller directly.
 */
package ca.qc.gouv.mtq.Quebec511.modele.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import ca.qc.gouv.mtq.Quebec511.controller.partial.ActivityHost;
import ca.qc.gouv.mtq.Quebec511.controller.worker.WorkerHost;
import ca.qc.gouv.mtq.Quebec511.domaine.avertissement.Avertissement;
import ca.qc.gouv.mtq.Quebec511.domaine.carte.MapEntry;
import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.domaine.destination.Destination;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;
import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlanche;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.Segment;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.Traversier;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.marqueurs.CollecteurMarqueurs;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.filtres.ListeFiltres;
import ca.qc.gouv.mtq.Quebec511.modele.filtres.UtilitairesMap;
import ca.qc.gouv.mtq.Quebec511.modele.util2.EmpriseEcran;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.modele.display.message.MessageUtils;
import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.notification.NotificationPreference;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.publicite.PubliciteSelector;
import ca.qc.gouv.mtq.Quebec511.modele.region.RegionSorter;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class GlobalApplicationHelper extends Application
{
	protected static GlobalApplication                                  application;
	public static  Context                                              context;
	/**
	 * The timer is created as a daemon, so its thread does not keep the process alive.
	 */
	protected static Timer                                              timer                            = new Timer(true);
	public static long                                                  lastUpdate                       = 0;
	/**
	 * Keyed by LayerType key. getEvenements, getEvenementMap and getMarkersNear read it.
	 */
	protected static final HashMap<String, HashMap<String, Evenement>> evenementsByType                 = new HashMap<String, HashMap<String, Evenement>>();
	/**
	 * Values are typed Object because each layer's inner map holds its own element type
	 * (RouteBlanche, Segment, Evenement, Traversier). Readers cast them after lookup, and closure
	 * events are read from here, not from evenementsByType.
	 */
	protected static final HashMap<String, Object>                      routesByType                     = new HashMap<String, Object>();
	/**
	 * Keyed by ReferenceType value. The CONFIG inner map stores its single Config under that same
	 * CONFIG value.
	 */
	protected static final HashMap<String, HashMap<String, Config>>     referencesByType                 = new HashMap<String, HashMap<String, Config>>();
	/**
	 * Inner maps are raw, and each reader casts them to the element type that matches the
	 * AlertType label it looks up.
	 */
	protected static final HashMap<String, HashMap>                     alertsByType                     = new HashMap<String, HashMap>();
	protected static ArrayList                                          items                            = new ArrayList();
	/**
	 * getGeometries returns this array reference itself, not a copy.
	 */
	protected static int                                                geometryIndex[]                  = null;

	public static boolean                                               syncRunning;
	/**
	 * Private, and within this class it only ever changes from false to true, through
	 * markAppOutdated.
	 */
	private static boolean                                              appOutdated                      = false;
	/**
	 * Must be set before getMessages, saveMessages, getPublicite or getRoutesByName are called,
	 * since they use it without a null check.
	 */
	public  static BaseDonnees                                          baseDonnees                      = null;
	/**
	 * saveMessages persists through this storage, which also replaces the object the storage
	 * holds.
	 */
	public  static BaseDonneesStorage                                   baseDonneesStorage               = null;

	private WorkerHost                                                  listener;
	private ActivityHost                                                controller;

	/**
	 * Stays "en" until detectLanguage runs.
	 */
	public String          langue             = "en";
	private String         downloadedVideoId = "";

	public static boolean hasCirculation()
	{
		// When the user has never set the preference, the layer's own default visibility is the
		// answer. The other layer checks below follow the same pattern.
		return Preferences.getInstance().getBooleanPref(LayerType.CIRCULATION.getKey(), LayerType.CIRCULATION.isVisible());
	}

	public static boolean isFirstActivation()
	{
		// The key must match the one in setFirstActivation exactly. The true default makes a fresh
		// install report a first activation until setFirstActivation(false) is called.
		return Preferences.getInstance().getBooleanPref("PREMIERE_ACTIVIATION", true);
	}

	public static ArrayList<Message> getMessages()
	{
		return MessageUtils.getAllMessages(baseDonnees);
	}

	/**
	 * Every message is marked inactive before the save, so the file on disk holds the cleared
	 * flags. A failed save is only printed, and the in-memory flags stay cleared.
	 */
	public static void saveMessages()
	{
		for (Message m : (Collection<Message>) baseDonnees.getMessages().values())
		{
			m.setActive(false);
		}

		try
		{
			baseDonneesStorage.save(baseDonnees);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static boolean hasActiveMessages()
	{
		return MessageUtils.hasAnyMessageFlag(baseDonnees);
	}

	public static boolean hasMessages()
	{
		return MessageUtils.hasMessages(baseDonnees);
	}

	public static ArrayList getSortedRegions()
	{
		return RegionSorter.getSortedRegions(baseDonnees);
	}

	public static ArrayList<Avertissement> getAvertissements()
	{
		// Requires a map under the AVERTISSEMENT label. The result is a new list in HashMap
		// iteration order, which is not sorted.
		HashMap<String, Avertissement> map            = (HashMap<String, Avertissement>) alertsByType.get(AlertType.AVERTISSEMENT.getLabel());
		ArrayList<Avertissement>       alertes        = new ArrayList<Avertissement>();
		Collection<Avertissement>      allAvertisses  = map.values();
		Iterator<Avertissement>        avertisIterate = allAvertisses.iterator();

		while (avertisIterate.hasNext())
		{
			alertes.add(avertisIterate.next());
		}

		return alertes;
	}

	public static boolean hasAvertissements()
	{
		return ListeFiltres.mapNonVide((HashMap<String, Avertissement>) alertsByType.get(AlertType.AVERTISSEMENT.getLabel()));
	}

	public static int countAvertissements()
	{
		// Requires a map under the AVERTISSEMENT label, because values() is called before any
		// check.
		HashMap<String, Avertissement> a = (HashMap<String, Avertissement>) alertsByType.get(AlertType.AVERTISSEMENT.getLabel());
		Collection<Avertissement>      c = a.values();

		return (c != null) ? c.size() : 0;
	}

	public static ArrayList getEvenements()
	{
		ArrayList                  al = new ArrayList();
		HashMap<String, Evenement> m1 = evenementsByType.get(LayerType.EVENEMENT.getKey());
		HashMap<String, Evenement> m2 = evenementsByType.get(LayerType.EVENEMENT_INTERDICTION.getKey());
		// Closures come from routesByType, so the result merges two event layers with the closure
		// layer stored among the routes.
		HashMap<String, Evenement> m3 = (HashMap<String, Evenement>) routesByType.get(LayerType.EVENEMENT_FERMETURE.getKey());

		al.addAll(ListeFiltres.valeursEnListe(m1));
		al.addAll(ListeFiltres.valeursEnListe(m2));
		al.addAll(ListeFiltres.valeursEnListe(m3));

		return al;
	}

	public static ArrayList<ZoneDegel> getZonesDegel()
	{
		HashMap<String, ZoneDegel> mapZones  = (HashMap<String, ZoneDegel>) alertsByType.get(AlertType.ZONEDEGEL.getLabel());
		ArrayList<ZoneDegel>       alertes   = new ArrayList<ZoneDegel>();
		Collection<ZoneDegel>      zones     = mapZones.values();
		Iterator<ZoneDegel>        iterateur = zones.iterator();

		while (iterateur.hasNext())
		{
			alertes.add(iterateur.next());
		}

		return alertes;
	}

	public static boolean hasZonesDegel()
	{
		HashMap<String, ZoneDegel> map = (HashMap<String, ZoneDegel>) alertsByType.get(AlertType.ZONEDEGEL.getLabel());

		return UtilitairesMap.contientValeurs(map);
	}

	public static int getNombreZonesDegel()
	{
		// Returns the count set in the Config reference, which can differ from countZonesDegel,
		// the number of zones actually loaded.
		HashMap<String, Config> map    = referencesByType.get(ReferenceType.CONFIG.getValue());
		Config                  config = map.get(ReferenceType.CONFIG.getValue());

		return config.getNombreZonesDegel();
	}

	public static int countZonesDegel()
	{
		return UtilitairesMap.nombreValeurs((HashMap<String, ZoneDegel>) alertsByType.get(AlertType.ZONEDEGEL.getLabel()));
	}

	/**
	 * The name is spelled as the LayerType constant it reads.
	 */
	public static boolean hasStellite()
	{
		boolean pref = Preferences.getInstance().getBooleanPref(LayerType.STELLITE.getKey(), LayerType.STELLITE.isVisible());

		return pref;
	}

	public static boolean isAutoUpdate()
	{
		return Preferences.getInstance().isAutoUpdate();
	}

	public static int getUpdateFrequency()
	{
		return Preferences.getInstance().getUpdateFrequency();
	}

	public static int[] getGeometries()
	{
		return geometryIndex;
	}

	public static ArrayList<String> getFavorites()
	{
		return Preferences.getInstance().getFavorites();
	}

	public static boolean isFavoritesEnabled()
	{
		return Preferences.getInstance().hasFavorites();
	}

	public static String getRegistrationId()
	{
		return NotificationPreference.getInstance().getRegistrationId();
	}

	public static int getRegisteredAppVersion()
	{
		return NotificationPreference.getInstance().getRegisteredAppVersion();
	}

	public static boolean isNotifyWarnings()
	{
		return NotificationPreference.getInstance().isNotifyWarnings();
	}

	/**
	 * Returns null when no CONFIG reference map is loaded, and that null is what
	 * registerSettingsToServer and resetSettings then receive.
	 */
	private static String getNotificationServerUrl()
	{
		String                  url    = null;
		HashMap<String, Config> cfgMap = (HashMap<String, Config>) getReferenceMap(ReferenceType.CONFIG);

		if (cfgMap != null)
		{
			url = cfgMap.get(ReferenceType.CONFIG.getValue()).getNotificationServerUrl();
		}

		return url;
	}

	public static ArrayList<RouteBlanche> getRouteBlanches(int zoom)
	{
		HashMap<String, Object> map       = (HashMap<String, Object>) getRouteMapTertiary(LayerType.ROUTE_BLANCHE);
		Preferences             pref      = Preferences.getInstance();
		ArrayList<RouteBlanche> laListe   = new ArrayList<RouteBlanche>();
		boolean                 isActif   = pref.getBooleanPref(LayerType.ROUTE_BLANCHE.getKey(), LayerType.ROUTE_BLANCHE.isVisible());
		// The layer shows only when the user preference is on and the zoom has reached the layer's
		// rank. For example, with a rank of 10, zoom 9 gives an empty list and zoom 10 lets
		// entries through.
		boolean                 isVisible = isActif && zoom >= LayerType.ROUTE_BLANCHE.getLevel().getRank();

		if (isVisible)
		{
			// The route map is read only when the layer is visible, so a missing map goes
			// unnoticed at low zoom or with the layer turned off.
			Collection<Object>              values    = map.values();
			Iterator<Object>                iterator  = values.iterator();
			RouteBlanche                    item;

			while (iterator.hasNext())
			{
				item = (RouteBlanche) iterator.next();

				RouteBlanche seg  = item;
				String       name = seg.getArea();

				// "HS" entries are left out
				if (!name.contentEquals("HS"))
				{
					laListe.add(seg);
				}
			}
		}

		return laListe;
	}

	public static ArrayList getMarkersNear(GeoPoint center, int zoom, double span, EmpriseEcran empriseEcran)
	{
		// Marker selection, including its visibility and distance rules, is left to
		// CollecteurMarqueurs, which receives the raw event maps and the preferences.
		return CollecteurMarqueurs.collecterMarqueurs(center, zoom, span, empriseEcran, evenementsByType, Preferences.getInstance());
	}

	public static ArrayList<Segment> getSegmentsNear(GeoPoint center, int latSpan, int lonSpan, int zoom)
	{
		HashMap<String, Object> map = (HashMap<String, Object>) getRouteMapTertiary(LayerType.CONDITION);
		Preferences             pref      = Preferences.getInstance();
		ArrayList<Segment>      a         = new ArrayList<Segment>();
		boolean                 isActif   = pref.getBooleanPref(LayerType.CONDITION.getKey(), LayerType.CONDITION.isVisible());
		// Same visibility rule as getRouteBlanches: the preference must be on and the zoom at or
		// above the CONDITION rank.
		boolean                 isVisible = isActif && zoom >= LayerType.CONDITION.getLevel().getRank();

		if (isVisible)
		{
			// Here the screen box is built from the center and the two spans, while
			// getFermeturesNear receives one ready-made.
			EmpriseEcran            ecran     = new EmpriseEcran(center, latSpan, lonSpan);
			Collection<Object>      values    = map.values();
			Iterator<Object>        iterator  = values.iterator();
			Segment                 seg;

			while (iterator.hasNext())
			{
				seg = (Segment) iterator.next();

				// An "HS" segment is still kept when it has a closure code. The tests are strict,
				// so a segment whose max latitude equals the screen's min latitude only touches
				// the edge and is left out.
				String name = seg.getCodeChaussee();

				// Keeps the segments whose bounds overlap the screen area
				if ((!name.contentEquals("HS") || seg.getCodeFermeture() != null) && seg.getLatitudeMin() < ecran.getLatitudeMax() && seg.getLatitudeMax() > ecran.getLatitudeMin() && seg.getLongitudeMin() < ecran.getLongitudeMax() && seg.getLongitudeMax() > ecran.getLongitudeMin())
				{
					a.add(seg);
				}
			}
		}

		return a;
	}

	public static HashMap getAlertMap(AlertType type)
	{
		return alertsByType.get(type.getLabel());
	}

	public static HashMap<String, ?> getEvenementMap(LayerType type)
	{
		return evenementsByType.get(type.getKey());
	}

	public static HashMap<String, ?> getReferenceMap(ReferenceType type)
	{
		return referencesByType.get(type.getValue());
	}

	public static void saveRegistration(String id, int version)
	{
		NotificationPreference.getInstance().saveRegistration(id, version);
	}

	public static void addRegionRoad(String key, String value)
	{
		NotificationPreference.getInstance().addRegionRoad(key, value);
	}

	public static void addRegionRoads(String key, ArrayList<String> values)
	{
		NotificationPreference.getInstance().addRegionRoads(key, values);
	}

	public static void setFirstActivation(boolean isFirst)
	{
		Preferences.getInstance().setBooleanPref("PREMIERE_ACTIVIATION", isFirst);
	}

	public static boolean getFlag(String key, boolean defaultValue)
	{
		Preferences pref = Preferences.getInstance();

		return pref.getBooleanPref(key, defaultValue);
	}

	public static boolean isNotifyMessages()
	{
		NotificationPreference pref = NotificationPreference.getInstance();

		return pref.isNotifyMessages();
	}

	public static boolean isNotifyRoadworks()
	{
		NotificationPreference pref = NotificationPreference.getInstance();

		return pref.isNotifyRoadworks();
	}

	public static String getPeriodStart()
	{
		NotificationPreference pref = NotificationPreference.getInstance();

		return pref.getPeriodStart();
	}

	public static String getPeriodEnd()
	{
		NotificationPreference pref = NotificationPreference.getInstance();

		return pref.getPeriodEnd();
	}

	public static void saveRegionRoads()
	{
		NotificationPreference.getInstance().saveRegionRoads();
	}

	public static boolean hasNoRegions()
	{
		NotificationPreference pref = NotificationPreference.getInstance();

		return pref.hasNoRegions();
	}

	public static void registerSettingsToServer()
	{
		NotificationPreference.getInstance().registerSettingsToServer(getNotificationServerUrl());
	}

	public static void resetSettings()
	{
		NotificationPreference.getInstance().resetSettings(getNotificationServerUrl());
	}

	public static Publicite getPublicite()
	{
		return PubliciteSelector.choosePublicite(baseDonnees.getPublicites().values(), Preferences.getInstance(), NotificationPreference.getInstance());
	}

	public static boolean isAppOutdated()
	{
		return appOutdated;
	}

	public static void markAppOutdated()
	{
		appOutdated = true;
	}

	public static ArrayList<MapEntry> getFermeturesNear(GeoPoint center, int zoom, double span, EmpriseEcran empriseEcran)
	{
		// The local list shadows the static items field, which this method leaves untouched.
		HashMap<String, Object> map = (HashMap<String, Object>) getRouteMapTertiary(LayerType.EVENEMENT_FERMETURE);
		Preferences             pref      = Preferences.getInstance();
		ArrayList<MapEntry>     items     = new ArrayList<MapEntry>();
		boolean                 isActif   = pref.getBooleanPref(LayerType.EVENEMENT_FERMETURE.getKey(), LayerType.EVENEMENT_FERMETURE.isVisible());
		boolean                 isVisible = isActif && zoom >= LayerType.EVENEMENT_FERMETURE.getLevel().getRank();

		if (isVisible)
		{
			Collection<Object>      values    = map.values();
			Iterator<Object>        iterator  = values.iterator();
			Evenement               event;

			while (iterator.hasNext())
			{
				event = (Evenement) iterator.next();

				// An event passes when getVoiesTotales is below the screen's max latitude,
				// getVoiesFermees above its min latitude, getDuree below its max longitude and
				// getVitesse above its min longitude. All four comparisons are strict.
				if (event.getVoiesTotales() < empriseEcran.getLatitudeMax() && event.getVoiesFermees() > empriseEcran.getLatitudeMin() && event.getDuree() < empriseEcran.getLongitudeMax() && event.getVitesse() > empriseEcran.getLongitudeMin())
				{
					// Only the points closer to the center than the given span are kept
					List<GeoPoint> points = new ArrayList<GeoPoint>();
					Iterator<GeoPoint> it = ((List<GeoPoint>) event.getImpacts(zoom)).iterator();

					while (it.hasNext())
					{
						GeoPoint p = it.next();

						// span must be in the same unit GeoUtils.haversineDistance returns; a
						// point exactly at span is dropped.
						if (GeoUtils.haversineDistance(p, center) < span)
						{
							points.add(p);
						}
					}

					// The entry carries only the nearby points for the zoom level, but it also
					// gets the full impact list from getImpacts() with no arguments.
					items.add(new MapEntry(points, event.getName(), event.getTitle(), event.getDescription(), LayerType.EVENEMENT_FERMETURE.getIconId(), LayerType.EVENEMENT_FERMETURE, event.getImpacts()));
				}
			}
		}

		return items;
	}

	public static ArrayList<Traversier> getTraversiersNear(GeoPoint center, int latSpan, int lonSpan, int zoom)
	{
		HashMap<String, Object> map       = (HashMap<String, Object>) getRouteMapTertiary(LayerType.TRAVERSIER);
		ArrayList<Traversier>   traversiers = new ArrayList<Traversier>();

		// Unlike the other layers, ferries are not checked against a user preference, only against
		// the zoom rank.
		if (zoom >= LayerType.TRAVERSIER.getLevel().getRank())
		{
			EmpriseEcran            ecran   = new EmpriseEcran(center, latSpan, lonSpan);
			Collection<Object>      values  = map.values();
			Iterator<Object>        itor    = values.iterator();
			Traversier              traversier;

			while (itor.hasNext())
			{
				traversier = (Traversier) itor.next();

				// Keeps a ferry when its bounding box overlaps the screen box under strict
				// comparisons, the same test getSegmentsNear uses.
				if (traversier.getLatitudeMin() < ecran.getLatitudeMax() && traversier.getLatitudeMax() > ecran.getLatitudeMin() && traversier.getLongitudeMin() < ecran.getLongitudeMax() && traversier.getLongitudeMax() > ecran.getLongitudeMin())
				{
					traversiers.add(traversier);
				}
			}
		}

		return traversiers;
	}

	/**
	 * Performs the same routesByType lookup and cast as getRouteMapTertiary.
	 */
	public static HashMap<String, Object> getRouteMapSecondary(LayerType type)
	{
		return (HashMap<String, Object>)routesByType.get(type.getKey());
	}

	public static void setUpdateFrequency(int value)
	{
		Preferences.getInstance().setUpdateFrequency(value);
	}

	public static void addFavorite(String value)
	{
		Preferences.getInstance().addFavorite(value);
	}

	public static void removeRegionRoad(String key, String value)
	{
		NotificationPreference.getInstance().removeRegionRoad(key, value);
	}

	public static void setFlag(String key, boolean value)
	{
		Preferences.getInstance().setBooleanPref(key, value);
	}

	public static void setAutoUpdate(boolean autoUpdate)
	{
		Preferences.getInstance().setAutoUpdate(autoUpdate);
	}

	public static HashMap<String, Object> getRouteMapTertiary(LayerType type)
	{
		// Returns null when no map is stored for the layer key, and callers such as
		// getRouteBlanches then fail on values() once the layer is visible.
		return (HashMap<String, Object>)routesByType.get(type.getKey());
	}

	public static void removeFavorite(String value)
	{
		Preferences.getInstance().removeFavorite(value);
	}

	public static boolean isRoadSubscribed(String key, String value)
	{
		return NotificationPreference.getInstance().isRoadSubscribed(key, value);
	}

	public static void setNotifyWarnings(boolean enabled)
	{
		NotificationPreference.getInstance().setNotifyWarnings(enabled);
	}

	public static boolean isFavorite(String value)
	{
		return Preferences.getInstance().isFavorite(value);
	}

	public static void setNotifyMessages(boolean enabled)
	{
		NotificationPreference.getInstance().setNotifyMessages(enabled);
	}

	public static ArrayList<Route> getRoutesByName(String locationName)
	{
		BaseDonnees      base    = baseDonnees;
		ArrayList<Route> list    = new ArrayList<Route>();
		Collection<Route> c      = base.getRoutes().values();
		Iterator<Route>   iter   = c.iterator();

		while (iter.hasNext())
		{
			Route message = iter.next();

			// A route matches when its segment collection contains the exact name, as decided by
			// that collection's contains.
			if (message.getSegments().contains(locationName))
			{
				list.add(message);
			}
		}

		// Sorts in Route's natural ordering, so the result order does not depend on HashMap
		// iteration.
		Collections.sort(list);

		return list;
	}

	public static void setNotifyRoadworks(boolean enabled)
	{
		NotificationPreference.getInstance().setNotifyRoadworks(enabled);
	}

	public static void setPeriodStart(String value)
	{
		NotificationPreference.getInstance().setPeriodStart(value);
	}

	public static void setPeriodEnd(String value)
	{
		NotificationPreference.getInstance().setPeriodEnd(value);
	}

	public static void addRegion(String value)
	{
		NotificationPreference.getInstance().addRegion(value);
	}

	public static void removeRegion(String value)
	{
		NotificationPreference.getInstance().removeRegion(value);
	}

	public static boolean hasRegion(String value)
	{
		return NotificationPreference.getInstance().hasRegion(value);
	}

	public static boolean isRegionEmpty(String value)
	{
		return NotificationPreference.getInstance().isRegionEmpty(value);
	}

	public final ArrayList<Destination> getDestinations()
	{
		// controller must be set first, because the name of each destination is resolved from a
		// string resource through the host activity.
		Context                         context = controller.getActivity();
		ArrayList<Destination>          allMenus= new ArrayList<Destination>();

		for (ca.qc.gouv.mtq.Quebec511.modele.display.destination.Destination d : ca.qc.gouv.mtq.Quebec511.modele.display.destination.Destination.values())
		{
			// Creates one Destination per constant of the display Destination enum, in declaration
			// order, copying its code, coordinates in E6 form, and zoom.
			allMenus.add(new Destination(context.getString(d.getNameId()), d.isGlobal(), d.getCode(), d.getLatitudeE6(), d.getLongitudeE6(), d.getZoom()));
		}

		return allMenus;
	}

	public final String getDownloadedVideoId()
	{
		return downloadedVideoId;
	}

	public final String getLanguage()
	{
		return langue;
	}

	public final void setController(ActivityHost activityhost)
	{
		controller = activityhost;
	}

	public final void setListener(WorkerHost workerhost)
	{
		listener = workerhost;
	}

	public final void setDownloadedVideoId(String s)
	{
		downloadedVideoId = s;
	}

	public final void terminate()
	{
		// With no controller, neither the activities are finished nor onTerminate is run.
		if (controller != null)
		{
			// Activities are finished with the current listener before onTerminate runs, so
			// listener should be set before this point.
			controller.finishActivities(listener);
			onTerminate();
		}
	}

	public final String getVersionName()
	{
		// "-1" is what callers receive if the package lookup fails.
		String name = "-1";

		try
		{
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			name = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return name;
	}

	protected final void detectLanguage()
	{
		// Every language other than English maps to "fr"; for example a "de" locale yields "fr".
		if (Locale.getDefault().getLanguage().equals("en"))
		{
			langue = "en";
		}
		else
		{
			langue = "fr";
		}
	}

	/**
	 * refreshDisplay is followed at once by displayPublicite. Without a controller nothing runs.
	 */
	public final void startServices()
	{
		if (controller != null)
		{
			controller.refreshDisplay();
			controller.displayPublicite();
		}
	}


}
