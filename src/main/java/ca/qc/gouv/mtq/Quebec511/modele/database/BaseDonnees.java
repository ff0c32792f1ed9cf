/*
 * Holds the application's reference data in memory as one Config plus 45 raw HashMaps, and
 * converts it to and from an Android Parcel. Parsers such as TraversierParser, VillageParser and
 * ZoneDegelParser take a BaseDonnees, fetch a map through its getter, and insert, update or remove
 * entries in that same map, because each getter returns the field itself. writeToParcel and the
 * Parcel constructor walk the config and every map in one fixed sequence. That sequence is the
 * only thing that ties each block of parceled bytes to its field, so the two methods must change
 * together.
 */
package ca.qc.gouv.mtq.Quebec511.modele.database;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.avertissement.Avertissement;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.CameraCentreGestion;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierDirection;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierEntrave;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierFichier;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.EvenementDirection;
import ca.qc.gouv.mtq.Quebec511.domaine.gare.Gare;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteType;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.Limite;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.LimiteType;
import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadar;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadarType;
import ca.qc.gouv.mtq.Quebec511.domaine.pointpeage.PointPeage;
import ca.qc.gouv.mtq.Quebec511.domaine.postefrontalier.PosteFrontalier;
import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.domaine.route.Route;
import ca.qc.gouv.mtq.Quebec511.domaine.route.RouteType;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlanche;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlancheStatut;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.Segment;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentChaussee;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentDescription;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentFermeture;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentStatut;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.SegmentVisibilite;
import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteo;
import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteoDirectionVents;
import ca.qc.gouv.mtq.Quebec511.domaine.stationnement.Stationnement;
import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.OrganismeTransport;
import ca.qc.gouv.mtq.Quebec511.domaine.transportcommun.TransportAlternatif;
import ca.qc.gouv.mtq.Quebec511.domaine.travailmunicipale.TravailMunicipale;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.Traversier;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.TraversierStatut;
import ca.qc.gouv.mtq.Quebec511.domaine.village.Village;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegelType;

import java.util.HashMap;

public class BaseDonnees implements Parcelable {
	/**
	 * Parcel.readParcelable needs a public static CREATOR field on a Parcelable class to rebuild
	 * it; here that field holds a BaseDonneesCreator instance.
	 */
	public static final Parcelable.Creator CREATOR = new BaseDonneesCreator();
	/**
	 * Starts as a new Config; only the Parcel constructor replaces it, with the instance it reads
	 * back.
	 */
	private Config config = new Config();
	/**
	 * Every map is raw, so keys and values come out as Object and callers cast them, as the
	 * parsers do. Each map is created along with the object and no code here reassigns one, so a
	 * getter never returns null.
	 */
	private HashMap segmentStatuts = new HashMap();
	private HashMap regions = new HashMap();
	private HashMap routes = new HashMap();
	private HashMap avertissements = new HashMap();
	private HashMap cameras = new HashMap();
	private HashMap routeTypes = new HashMap();
	private HashMap segmentChaussees = new HashMap();
	private HashMap segmentVisibilites = new HashMap();
	private HashMap chantierEntraves = new HashMap();
	private HashMap photoRadarTypes = new HashMap();
	private HashMap halteServices = new HashMap();
	/**
	 * Filled by ZoneDegelTypeParser, keyed by field 2 of each '+' line, and read by
	 * ZoneDegelParser through findType.
	 */
	private HashMap zoneDegelTypesMap = new HashMap();
	private HashMap segmentFermetures = new HashMap();
	/**
	 * Filled by TraversierStatutParser, keyed by field 2 of each '+' line; TraversierParser
	 * resolves the status id of each ferry from this map.
	 */
	private HashMap traversierStatuts = new HashMap();
	private HashMap camerasCentreGestion = new HashMap();
	private HashMap stationMeteoDirectionVents = new HashMap();
	private HashMap chantierDirections = new HashMap();
	/**
	 * Declared among the lookup tables, but parceled right after evenements in both directions,
	 * not at this position.
	 */
	private HashMap evenementDirections = new HashMap();
	private HashMap halteTypes = new HashMap();
	private HashMap liensUrl = new HashMap();
	private HashMap limiteTypes = new HashMap();
	private HashMap segments = new HashMap();
	private HashMap segmentDescriptions = new HashMap();
	private HashMap postesFrontaliers = new HashMap();
	private HashMap chantiers = new HashMap();
	private HashMap chantierFichiers = new HashMap();
	private HashMap haltes = new HashMap();
	/**
	 * Keyed by field 1 of VillageParser '+' lines and pruned by its '*' lines.
	 */
	private HashMap villages = new HashMap();
	private HashMap photoRadars = new HashMap();
	private HashMap stationMeteos = new HashMap();
	/**
	 * Keyed by field 1 of TraversierParser '+' lines; '*' lines remove entries whose name is not
	 * listed.
	 */
	private HashMap traversiers = new HashMap();
	/**
	 * Keyed by field 1 of ZoneDegelParser '+' lines; '*' lines remove entries whose id is not
	 * listed.
	 */
	private HashMap zoneDegels = new HashMap();
	private HashMap limites = new HashMap();
	private HashMap messages = new HashMap();
	private HashMap travauxMunicipaux = new HashMap();
	private HashMap stationnements = new HashMap();
	private HashMap gares = new HashMap();
	private HashMap ponts = new HashMap();
	private HashMap transportsAlternatifs = new HashMap();
	private HashMap organismesTransport = new HashMap();
	private HashMap pointsPeage = new HashMap();
	private HashMap evenements = new HashMap();
	private HashMap publicites = new HashMap();
	private HashMap routeBlancheStatuts = new HashMap();
	private HashMap routesBlanches = new HashMap();

	/**
	 * Gives an instance whose config is a new Config and whose maps are all empty until parsers
	 * fill them.
	 */
	public BaseDonnees() {
	}

	/**
	 * Rebuilds an instance from a Parcel produced by writeToParcel. Field initializers run before
	 * this body, so each readMap adds the parceled entries to an empty map that already exists
	 * instead of replacing it. The class loader passed with each map lets Parcel find and
	 * instantiate the value classes. The maps carry no names in the Parcel, so reading one out of
	 * turn hands its bytes to the wrong field or fails outright.
	 */
	public BaseDonnees(Parcel in) {
		// Config comes first in both directions, ahead of every map.
		config = (Config) in.readParcelable(Config.class.getClassLoader());
		in.readMap(segmentStatuts, SegmentStatut.class.getClassLoader());
		in.readMap(regions, Region.class.getClassLoader());
		in.readMap(routes, Route.class.getClassLoader());
		in.readMap(avertissements, Avertissement.class.getClassLoader());
		in.readMap(cameras, Camera.class.getClassLoader());
		in.readMap(routeTypes, RouteType.class.getClassLoader());
		in.readMap(segmentChaussees, SegmentChaussee.class.getClassLoader());
		in.readMap(segmentVisibilites, SegmentVisibilite.class.getClassLoader());
		in.readMap(chantierEntraves, ChantierEntrave.class.getClassLoader());
		in.readMap(photoRadarTypes, PhotoRadarType.class.getClassLoader());
		in.readMap(halteServices, HalteService.class.getClassLoader());
		in.readMap(zoneDegelTypesMap, ZoneDegelType.class.getClassLoader());
		in.readMap(segmentFermetures, SegmentFermeture.class.getClassLoader());
		in.readMap(traversierStatuts, TraversierStatut.class.getClassLoader());
		in.readMap(camerasCentreGestion, CameraCentreGestion.class.getClassLoader());
		in.readMap(stationMeteoDirectionVents, StationMeteoDirectionVents.class.getClassLoader());
		in.readMap(chantierDirections, ChantierDirection.class.getClassLoader());
		in.readMap(halteTypes, HalteType.class.getClassLoader());
		in.readMap(liensUrl, LienURL.class.getClassLoader());
		in.readMap(limiteTypes, LimiteType.class.getClassLoader());
		in.readMap(segments, Segment.class.getClassLoader());
		in.readMap(segmentDescriptions, SegmentDescription.class.getClassLoader());
		in.readMap(postesFrontaliers, PosteFrontalier.class.getClassLoader());
		in.readMap(chantiers, Chantier.class.getClassLoader());
		in.readMap(chantierFichiers, ChantierFichier.class.getClassLoader());
		// haltes reuses the ChantierFichier loader. Its position after
		// chantierFichiers has to match the write order.
		in.readMap(haltes, ChantierFichier.class.getClassLoader());
		in.readMap(villages, Village.class.getClassLoader());
		in.readMap(photoRadars, PhotoRadar.class.getClassLoader());
		in.readMap(stationMeteos, StationMeteo.class.getClassLoader());
		in.readMap(traversiers, Traversier.class.getClassLoader());
		in.readMap(zoneDegels, ZoneDegel.class.getClassLoader());
		in.readMap(limites, Limite.class.getClassLoader());
		in.readMap(messages, Message.class.getClassLoader());
		in.readMap(travauxMunicipaux, TravailMunicipale.class.getClassLoader());
		in.readMap(stationnements, Stationnement.class.getClassLoader());
		in.readMap(gares, Gare.class.getClassLoader());
		// ponts follows gares here and in writeToParcel, and both use the Gare loader.
		in.readMap(ponts, Gare.class.getClassLoader());
		in.readMap(transportsAlternatifs, TransportAlternatif.class.getClassLoader());
		in.readMap(organismesTransport, OrganismeTransport.class.getClassLoader());
		in.readMap(pointsPeage, PointPeage.class.getClassLoader());
		in.readMap(evenements, Evenement.class.getClassLoader());
		// Read right after evenements to match writeToParcel, not the field declaration order.
		in.readMap(evenementDirections, EvenementDirection.class.getClassLoader());
		in.readMap(publicites, Publicite.class.getClassLoader());
		in.readMap(routeBlancheStatuts, RouteBlancheStatut.class.getClassLoader());
		in.readMap(routesBlanches, RouteBlanche.class.getClassLoader());
	}

	/**
	 * Returns the live map: changes made through it are visible to every other holder of this
	 * BaseDonnees and are included in the next writeToParcel.
	 */
	public final HashMap getChantierFichiers() {
		return chantierFichiers;
	}

	public final HashMap getHaltes() {
		return haltes;
	}

	public final HashMap getVillages() {
		return villages;
	}

	public final HashMap getPhotoRadars() {
		return photoRadars;
	}

	public final HashMap getStationMeteos() {
		return stationMeteos;
	}

	/**
	 * TraversierParser adds, updates and removes ferries directly in this returned map.
	 */
	public final HashMap getTraversiers() {
		return traversiers;
	}

	/**
	 * ZoneDegelParser adds, updates and removes entries directly in this returned map.
	 */
	public final HashMap getZoneDegels() {
		return zoneDegels;
	}

	public final HashMap getLimites() {
		return limites;
	}

	public final HashMap getMessages() {
		return messages;
	}

	public final HashMap getTravauxMunicipaux() {
		return travauxMunicipaux;
	}

	public final HashMap getStationnements() {
		return stationnements;
	}

	public final HashMap getGares() {
		return gares;
	}

	public final HashMap getPonts() {
		return ponts;
	}

	public final HashMap getTransportsAlternatifs() {
		return transportsAlternatifs;
	}

	public final HashMap getOrganismesTransport() {
		return organismesTransport;
	}

	public final HashMap getPointsPeage() {
		return pointsPeage;
	}

	public final HashMap getEvenements() {
		return evenements;
	}

	public final HashMap getPublicites() {
		return publicites;
	}

	public final HashMap getRouteBlancheStatuts() {
		return routeBlancheStatuts;
	}

	public final HashMap getRoutesBlanches() {
		return routesBlanches;
	}

	public final Config getConfig() {
		return config;
	}

	public final HashMap getSegmentStatuts() {
		return segmentStatuts;
	}

	public final HashMap getRegions() {
		return regions;
	}

	public final HashMap getRoutes() {
		return routes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final HashMap getAvertissements() {
		return avertissements;
	}

	public final HashMap getCameras() {
		return cameras;
	}

	public final HashMap getRouteTypes() {
		return routeTypes;
	}

	public final HashMap getSegmentChaussees() {
		return segmentChaussees;
	}

	public final HashMap getSegmentVisibilites() {
		return segmentVisibilites;
	}

	public final HashMap getChantierEntraves() {
		return chantierEntraves;
	}

	public final HashMap getPhotoRadarTypes() {
		return photoRadarTypes;
	}

	public final HashMap getHalteServices() {
		return halteServices;
	}

	/**
	 * Every ZoneDegelTypeParser built on this instance uses this same map, so one created only to
	 * call findType sees the types stored by an earlier one.
	 */
	public final HashMap getZoneDegelTypesMap() {
		return zoneDegelTypesMap;
	}

	public final HashMap getSegmentFermetures() {
		return segmentFermetures;
	}

	/**
	 * Shared by every TraversierStatutParser built on this instance, so the one TraversierParser
	 * creates just to call findStatut sees the statuses stored by an earlier parser.
	 */
	public final HashMap getTraversierStatuts() {
		return traversierStatuts;
	}

	public final HashMap getCamerasCentreGestion() {
		return camerasCentreGestion;
	}

	public final HashMap getStationMeteoDirectionVents() {
		return stationMeteoDirectionVents;
	}

	public final HashMap getChantierDirections() {
		return chantierDirections;
	}

	public final HashMap getEvenementDirections() {
		return evenementDirections;
	}

	public final HashMap getHalteTypes() {
		return halteTypes;
	}

	public final HashMap getLiensUrl() {
		return liensUrl;
	}

	public final HashMap getLimiteTypes() {
		return limiteTypes;
	}

	public final HashMap getSegments() {
		return segments;
	}

	public final HashMap getSegmentDescriptions() {
		return segmentDescriptions;
	}

	public final HashMap getPostesFrontaliers() {
		return postesFrontaliers;
	}

	public final HashMap getChantiers() {
		return chantiers;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags received here are passed on to the config so it can apply them to its own
		// contents.
		dest.writeParcelable(config, flags);
		// Each writeMap stores the map's size followed by every key and value through writeValue.
		// Every key and value must therefore be a type Parcel can write, such as a String or a
		// Parcelable; any other type makes the write throw.
		dest.writeMap(segmentStatuts);
		dest.writeMap(regions);
		dest.writeMap(routes);
		dest.writeMap(avertissements);
		dest.writeMap(cameras);
		dest.writeMap(routeTypes);
		dest.writeMap(segmentChaussees);
		dest.writeMap(segmentVisibilites);
		dest.writeMap(chantierEntraves);
		dest.writeMap(photoRadarTypes);
		dest.writeMap(halteServices);
		dest.writeMap(zoneDegelTypesMap);
		dest.writeMap(segmentFermetures);
		dest.writeMap(traversierStatuts);
		dest.writeMap(camerasCentreGestion);
		dest.writeMap(stationMeteoDirectionVents);
		dest.writeMap(chantierDirections);
		dest.writeMap(halteTypes);
		dest.writeMap(liensUrl);
		dest.writeMap(limiteTypes);
		dest.writeMap(segments);
		dest.writeMap(segmentDescriptions);
		dest.writeMap(postesFrontaliers);
		dest.writeMap(chantiers);
		dest.writeMap(chantierFichiers);
		dest.writeMap(haltes);
		dest.writeMap(villages);
		dest.writeMap(photoRadars);
		dest.writeMap(stationMeteos);
		dest.writeMap(traversiers);
		dest.writeMap(zoneDegels);
		dest.writeMap(limites);
		dest.writeMap(messages);
		dest.writeMap(travauxMunicipaux);
		dest.writeMap(stationnements);
		dest.writeMap(gares);
		dest.writeMap(ponts);
		dest.writeMap(transportsAlternatifs);
		dest.writeMap(organismesTransport);
		dest.writeMap(pointsPeage);
		// evenementDirections is written here, after evenements, as the constructor reads it. A
		// new map needs its write and its read inserted at the same position in both methods.
		dest.writeMap(evenements);
		dest.writeMap(evenementDirections);
		dest.writeMap(publicites);
		dest.writeMap(routeBlancheStatuts);
		dest.writeMap(routesBlanches);
	}

}
