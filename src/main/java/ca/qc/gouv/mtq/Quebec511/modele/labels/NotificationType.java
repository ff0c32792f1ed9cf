/*
 * Routes one raw update line from the server to the handler that loads it into BaseDonnees. The
 * caller picks the constant for the line's type and calls apply with the database and the line;
 * apply builds a fresh handler bound to db and passes it the whole line, unsplit. CODESYSTEME
 * lines get a second dispatch in applyCodeSysteme, which reads the table name from the line's
 * second pipe-separated field and picks among reference-table handlers. Both methods use lombok's
 * SneakyThrows, so checked exceptions from any handler reach the caller without being declared.
 */
package ca.qc.gouv.mtq.Quebec511.modele.labels;

import ca.qc.gouv.mtq.Quebec511.modele.c.meteo.StationMeteoDirectionVentsLoader;
import ca.qc.gouv.mtq.Quebec511.modele.c.meteo.StationMeteoLoader;
import ca.qc.gouv.mtq.Quebec511.modele.c.stationnement.StationnementLoader;
import ca.qc.gouv.mtq.Quebec511.modele.c.transport.OrganismeTransportLoader;
import ca.qc.gouv.mtq.Quebec511.modele.c.transport.TransportAlternatifLoader;
import ca.qc.gouv.mtq.Quebec511.modele.c.travail.TravailMunicipaleLoader;
import ca.qc.gouv.mtq.Quebec511.modele.cameras.CameraCache;
import ca.qc.gouv.mtq.Quebec511.modele.cameras.CameraCentreGestionCache;
import ca.qc.gouv.mtq.Quebec511.modele.chantiers.ChantierCache;
import ca.qc.gouv.mtq.Quebec511.modele.chantiers.ChantierDirectionCache;
import ca.qc.gouv.mtq.Quebec511.modele.chantiers.ChantierEntraveCache;
import ca.qc.gouv.mtq.Quebec511.modele.chantiers.ChantierFichierCache;
import ca.qc.gouv.mtq.Quebec511.modele.configuration.ConfigParser;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.evenement.DirectionParser;
import ca.qc.gouv.mtq.Quebec511.modele.evenement.EvenementParser;
import ca.qc.gouv.mtq.Quebec511.modele.gare.GareParser;
import ca.qc.gouv.mtq.Quebec511.modele.geo.pointpeage.PeageLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.pont.PontLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.postefrontalier.PosteFrontalierLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.publicite.PubliciteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.route.RouteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.route.RouteTypeLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.routeblanche.RouteBlancheLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.routeblanche.RouteBlancheStatutLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentChausseeLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentDescriptionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentFermetureLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentStatutLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentVisibiliteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.traversier.TraversierParser;
import ca.qc.gouv.mtq.Quebec511.modele.geo.traversier.TraversierStatutParser;
import ca.qc.gouv.mtq.Quebec511.modele.geo.update.AvertissementCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.village.VillageParser;
import ca.qc.gouv.mtq.Quebec511.modele.geo.zonedegel.ZoneDegelParser;
import ca.qc.gouv.mtq.Quebec511.modele.geo.zonedegel.ZoneDegelTypeParser;
import ca.qc.gouv.mtq.Quebec511.modele.halte.HalteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.halte.HalteServiceLoader;
import ca.qc.gouv.mtq.Quebec511.modele.halte.HalteTypeLoader;
import ca.qc.gouv.mtq.Quebec511.modele.liens.LienURLParser;
import ca.qc.gouv.mtq.Quebec511.modele.limite.LimiteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.limite.LimiteTypeLoader;
import ca.qc.gouv.mtq.Quebec511.modele.message.MessageLoader;
import ca.qc.gouv.mtq.Quebec511.modele.photoradar.PhotoRadarLoader;
import ca.qc.gouv.mtq.Quebec511.modele.photoradar.PhotoRadarTypeLoader;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import lombok.SneakyThrows;

/**
 * Type d'une ligne de mise a jour, selon le libelle de TypeLabels. Chaque ligne est remise a un
 * nouveau traitement de son type, car certains gardent un etat d'une ligne a l'autre.
 */
public enum NotificationType {

	/**
	 * The constants and the cases in apply are kept in step by hand: a constant with no case in
	 * the switch makes apply do nothing for its lines, with no error.
	 */
	CODESYSTEME,
	ROUTE,
	REGION,
	SEGMENT,
	TRAVERSIER,
	AVERTISSEMENT,
	CHANTIER,
	CHANTIER_FICHIER,
	POSTE_FRONTALIER,
	CAMERA,
	PHOTO_RADAR,
	HALTE,
	STATION_METEO,
	CONFIG,
	DESCRIPTION_SEGMENT,
	ZONE_DEGEL,
	VILLAGE,
	LIMITE,
	MESSAGE,
	STATIONNEMENT,
	GARE,
	PONT,
	TRAVAUX_MUNICIPAUX,
	TRANSPORT_ALTERNATIF,
	ORGANISME_TRANSPORT,
	POINT_PEAGE,
	EVENEMENT,
	PUBLICITE,
	ROUTE_BLANCHE;

	/**
	 * Applique la ligne a la base de donnees.
	 * 
	 * @param db la base de donnees a mettre a jour
	 * @param line la ligne brute recue du serveur
	 */
	@SneakyThrows
	public final void apply(BaseDonnees db, String line) {
		// The switch has no default branch, so every handled constant must be listed; the handlers
		// differ in entry method name (load, parseLine, traiterLigne, applyLine,
		// parseChantierFichier) but each gets the same untouched line.
		switch (this) {
			// Code-system lines share one type but feed many reference tables, so they need the
			// table lookup in applyCodeSysteme rather than a single handler.
			case CODESYSTEME: applyCodeSysteme(db, line); break;
			// Handlers are built per call and dropped after it; nothing in this enum keeps them
			// between lines.
			case ROUTE: new RouteLoader(db).load(line); break;
			case REGION: new RegionLoader(db).load(line); break;
			// SEGMENT lines go to SegmentLoader, while the segment reference tables for chaussee,
			// fermeture, statut and visibilite arrive as CODESYSTEME lines and are routed in
			// applyCodeSysteme.
			case SEGMENT: new SegmentLoader(db).parseLine(line); break;
			case TRAVERSIER: new TraversierParser(db).parseLine(line); break;
			case AVERTISSEMENT: new AvertissementCommand(db).applyLine(line); break;
			case CHANTIER: new ChantierCache(db).parseLine(line); break;
			case CHANTIER_FICHIER: new ChantierFichierCache(db).parseChantierFichier(line); break;
			case POSTE_FRONTALIER: new PosteFrontalierLoader(db).load(line); break;
			case CAMERA: new CameraCache(db).parseLine(line); break;
			case PHOTO_RADAR: new PhotoRadarLoader(db).parseLine(line); break;
			case HALTE: new HalteLoader(db).parseLine(line); break;
			case STATION_METEO: new StationMeteoLoader(db).load(line); break;
			case CONFIG: new ConfigParser(db).traiterLigne(line); break;
			case DESCRIPTION_SEGMENT: new SegmentDescriptionLoader(db).parseLine(line); break;
			case ZONE_DEGEL: new ZoneDegelParser(db).parseLine(line); break;
			case VILLAGE: new VillageParser(db).parseLine(line); break;
			case LIMITE: new LimiteLoader(db).parseLine(line); break;
			case MESSAGE: new MessageLoader(db).parseLine(line); break;
			case STATIONNEMENT: new StationnementLoader(db).load(line); break;
			case GARE: new GareParser(db).traiterLigne(line); break;
			case PONT: new PontLoader(db).load(line); break;
			case TRAVAUX_MUNICIPAUX: new TravailMunicipaleLoader(db).load(line); break;
			case TRANSPORT_ALTERNATIF: new TransportAlternatifLoader(db).load(line); break;
			case ORGANISME_TRANSPORT: new OrganismeTransportLoader(db).load(line); break;
			case POINT_PEAGE: new PeageLoader(db).load(line); break;
			case EVENEMENT: new EvenementParser(db).traiterLigne(line); break;
			case PUBLICITE: new PubliciteLoader(db).load(line); break;
			// Each case ends in break; dropping one would make the switch fall through and run the
			// next constant's handler on the same line as well.
			case ROUTE_BLANCHE: new RouteBlancheLoader(db).parseLine(line); break;
		}
	}

	/**
	 * Une ligne de code systeme nomme sa table au champ 1 : la valeur d'un ReferenceType quand la
	 * table en a un, sinon le nom de sa table dans la base de donnees. Une table inconnue est
	 * ignoree.
	 */
	@SneakyThrows
	private static void applyCodeSysteme(BaseDonnees db, String line) {
		// Field 1 is the second field, counting from 0, so "A|B|C" gives table "B". The pipe is
		// escaped because split takes a regular expression, where a bare | would match the empty
		// string between every character. The limit -1 keeps trailing empty fields, so "A|" still
		// yields two elements instead of one; a line with no pipe at all yields a one-element
		// array, and index 1 then throws ArrayIndexOutOfBoundsException.
		String table = line.split("\\|", -1)[1];
		// Branches are tested in order and the first equal value wins, so if two ReferenceType
		// values were the same string only the earlier handler would run; equals is
		// case-sensitive, and split never yields null, so table is safe to call on.
		if (table.equals(ReferenceType.ROUTETYPE.getValue())) {
			new RouteTypeLoader(db).load(line);
		} else if (table.equals(ReferenceType.SEGMENT_CHAUSSEE.getValue())) {
			new SegmentChausseeLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.SEGMENT_FERMETURE.getValue())) {
			new SegmentFermetureLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.SEGMENT_STATUT.getValue())) {
			new SegmentStatutLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.SEGMENT_VISIBILITE.getValue())) {
			new SegmentVisibiliteLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.TRAVERSIER_STATUT.getValue())) {
			new TraversierStatutParser(db).parseLine(line);
		} else if (table.equals(ReferenceType.ZONE_DEGEL_TYPE.getValue())) {
			new ZoneDegelTypeParser(db).parseLine(line);
		} else if (table.equals(ReferenceType.HALTE_TYPE.getValue())) {
			new HalteTypeLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.HALTE_SERVICE.getValue())) {
			new HalteServiceLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.LIMITE_TYPE.getValue())) {
			new LimiteTypeLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.PHOTO_RADAR_TYPE.getValue())) {
			new PhotoRadarTypeLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.LIENURL.getValue())) {
			new LienURLParser(db).traiterLigne(line);
		} else if (table.equals(ReferenceType.ROUTE_BLANCHE_STATUT.getValue())) {
			new RouteBlancheStatutLoader(db).parseLine(line);
		} else if (table.equals(ReferenceType.CAMERA.getValue())) {
			// La table de reference CAMERA est celle des centres de gestion.
			new CameraCentreGestionCache(db).parseLine(line);
		} else if (table.equals("STATION_METEO_DIRECTION_VENTS")) {
			// From here on tables are matched by literal names rather than ReferenceType values; a
			// renamed table must be changed in these strings by hand.
			new StationMeteoDirectionVentsLoader(db).load(line);
		} else if (table.equals("CHANTIER_DIRECTION")) {
			new ChantierDirectionCache(db).parseLine(line);
		} else if (table.equals("CHANTIER_ENTRAVE")) {
			new ChantierEntraveCache(db).parseLine(line);
		} else if (table.equals("EVENEMENT_DIRECTION")) {
			new DirectionParser(db).traiterLigne(line);
		}
	}
}
