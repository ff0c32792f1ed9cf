/*
 * Checks that update text fetched over HTTP ends up in BaseDonnees with the right fields, and that
 * BaseDonneesStorage round-trips it. setUp starts a loopback server that returns whatever `body`
 * holds. It points the config's update URL at that server, then syncs every ROWS line followed by
 * a timestamp line. The tests then change `body` through `sync`, which fetches right away, and
 * inspect the maps by reflection, using the getter names and keys in ROWS. Because `body` is
 * written on the test thread and read on the server thread, each sync must set it before calling
 * fetchNotifications.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Parcel;

import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;
import ca.qc.gouv.mtq.Quebec511.domaine.segment.Segment;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.geo.route.RouteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.segment.SegmentVisibiliteLoader;
import ca.qc.gouv.mtq.Quebec511.modele.labels.NotificationType;
import ca.qc.gouv.mtq.Quebec511.modele.reseau.UpdateManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Issue 2: bodies in the app's update format, served by a local server and applied through
 * UpdateManager (TypeLabels, NotificationType, each handler) to a BaseDonnees; and its storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	/**
	 * The second number, 46.5, is read back as 46500000 from getLatitude and getXCoordinate, so
	 * stored coordinates are scaled by one million.
	 */
	private static final String XY = "-71.25,46.5";
	/** Line, map getter, key, reference field index (0: none), then getter/value pairs. */
	private static final Object[][] ROWS = {
		{"+C|ROUTETYPE|A|Highway|a.png|", "getRouteTypes", "A", 0, "getLabel", "Highway"},
		{"+C|SEGMENT_CHAUSSEE|N|Normal|n.png|0,153,0*1,1,1", "getSegmentChaussees", "N", 0, "getLabel", "Normal"},
		{"+C|SEGMENT_FERMETURE|F1|Closed||", "getSegmentFermetures", "F1", 0, "getLabel", "Closed"},
		{"+C|SEGMENT_STATUT|O|Open|o.png|O", "getSegmentStatuts", "O", 0, "getLabel", "Open"},
		{"+C|SEGMENT_VISIBILITE|B|Good|b.png|0,153,0,60", "getSegmentVisibilites", "B", 0, "getLabel", "Good"},
		{"+C|TRAVERSIER_STATUT|N|Normal||0,102,204,200", "getTraversierStatuts", "N", 0, "getLabel", "Normal"},
		{"+C|ZONE_DEGEL_TYPE|1|Zone 1|z1.png|", "getZoneDegelTypesMap", "1", 0, "getLabel", "Zone 1"},
		{"+C|HALTE_TYPE|HR|Rest area||", "getHalteTypes", "HR", 0, "getLabel", "Rest area"},
		{"+C|HALTE_SERVICE|TOI|Washrooms|toi.png|", "getHalteServices", "TOI", 0, "getLabel", "Washrooms"},
		{"+C|LIMITE_TYPE|CI|Prohibited|ci.png|", "getLimiteTypes", "CI", 0, "getLabel", "Prohibited"},
		{"+C|PHOTO_RADAR_TYPE|F|Fixed|f.png|", "getPhotoRadarTypes", "F", 0, "getLabel", "Fixed"},
		{"+C|lienURL|i|http://h/icons/||", "getLiensUrl", "i", 0, "getLabel", "http://h/icons/"},
		{"+C|ROUTE_BLANCHE_STATUT|O|Open||0,153,255", "getRouteBlancheStatuts", "O", 0, "getLabel", "Open"},
		{"+C|CAMERA|CGQ|http://h/cam/||", "getCamerasCentreGestion", "CGQ", 0, "getLabel", "http://h/cam/"},
		{"+C|STATION_METEO_DIRECTION_VENTS|N|North|n.png|", "getStationMeteoDirectionVents", "N", 0, "getLabel", "North"},
		{"+C|CHANTIER_DIRECTION|1|Northbound||", "getChantierDirections", "1", 0, "getLabel", "Northbound"},
		{"+C|CHANTIER_ENTRAVE|2|Lane closed||", "getChantierEntraves", "2", 0, "getLabel", "Lane closed"},
		{"+C|EVENEMENT_DIRECTION|1|Northbound|||", "getEvenementDirections", "1", 0, "getLabel", "Northbound"},
		{"+p|R|http://h/report?", "getConfig", null, 0, "getReportUrl", "http://h/report?"},
		{"+R|3|Capitale-Nationale", "getRegions", "3", 0, "getName", "Capitale-Nationale"},
		{"+r|40|3", "getRoutes", "40", 2, "getNumber", "40", "getSegments", "[3]"},
		{"+L|S1|Title|Sub|", "getSegmentDescriptions", "0S1", 0, "getTitle", "Title", "getSubtitle", "Sub", "getDescription", "S1"},
		{"+S|S1|||N|B||" + XY + "|F1||||3|1", "getSegments", "0S1", 4, "getCodeFermeture", "F1", "getCodeVisibilite", "B", "isOpen", "true", "getLatitude", "46500000"},
		{"+T|T1|||QL|N|||" + XY + "|||||Ferry|Levis", "getTraversiers", "T1", 5, "getNom", "Ferry", "getCodeStatut", "N", "getDestination", "Levis"},
		{"+b|B1|Lake|Trail 1|O|Lake route|" + XY, "getRoutesBlanches", "B1", 0, "getLabel", "Lake route", "getArea", "O"},
		{"+A|Wind|Strong winds|Gusts|3|1|0", "getAvertissements", "Wind", 4, "getMessage", "Strong winds", "getDetail", "Gusts", "getTags", "[3]"},
		{"+t|CH1|2||Highway 40|S-1|2024-05-06|2024-10-31|" + XY + "|1||40|1001|3|1|RTC|c|n", "getChantiers", "CH1", 2, "getAddress", "Highway 40", "getNumeroSite", "S-1", "getDateFin", "2024-10-31", "getResponsable", "RTC", "getXCoordinate", "46500000"},
		{"+f|CF1|CH1|Plan|http://h/p.pdf|1", "getChantierFichiers", "CF1", 2, "getFichier", "Plan", "getChemin", "http://h/p.pdf"},
		{"+F|PF1|Route 204||Open|418|8-24|Armstrong||" + XY + "|||Daily||Town|Lane|More|Wait", "getPostesFrontaliers", "PF1", 0, "getNom", "Armstrong", "getStatut", "Open", "getVille", "Town"},
		{"+c|CAM1|Highway 40|" + XY + "|CGQ|cam1|cam1d|2|1", "getCameras", "CAM1", 4, "getAddress", "Highway 40", "getCodeCentre", "CGQ", "getDirection", "2", "isEnabled", "true"},
		{"+P|PR1|F|Eastbound|Laurier|" + XY + "|http://h/pr", "getPhotoRadars", "PR1", 2, "getCode", "F", "getUrlSource", "http://h/pr"},
		{"+H|H1|HR-01|HR|TOI|" + XY + "|Rest area 1", "getHaltes", "H1", 3, "getTypeCode", "HR", "getLines", "[TOI]"},
		{"+M|SM1|Station|Issued|" + XY + "|5|6|7|N|N|10|11|12|13|75|15|16|17|18|19|20", "getStationMeteos", "SM1", 8, "getAltitude", "75", "getId", "13", "getIndiceUV", "20"},
		{"+D|1|Start|End", "getZoneDegels", "1", 1, "getStartDate", "Start", "getTypeId", "1"},
		{"+v|V1|Village|HR|TOI|" + XY + "|Nom|D7", "getVillages", "V1", 3, "getLienVille", "Nom", "getPageServices", "D7"},
		{"+l|LI1|Desc|Addr|Reason|CI|Start|" + XY + "|Details", "getLimites", "LI1", 5, "getReason", "Reason", "getTypeCode", "CI", "getDetails", "Details"},
		{"+m|Welcome|Hello|Service|2024-11-01", "getMessages", "Welcome", 0, "getText", "Hello", "getSender", "Service"},
		{"+s|SP1|Park|" + XY + "|Paid|24h|Free|None|2700 Laurier", "getStationnements", "SP1", 0, "getType", "Paid", "getHoraire", "24h", "getAdresse", "2700 Laurier"},
		{"+G|G1|Palais|" + XY + "|Orleans*Intercar|Station|450 Gare|Gare du Palais|2024|Trains|Parking|QM*QS", "getGares", "G1", 0, "getLabel", "Gare du Palais", "getPlatforms", "[Orleans, Intercar]", "getServices", "[QM, QS]"},
		{"+B|PO1|A73|" + XY + "|Pierre-Laporte|North|N|http://h/rss", "getPonts", "PO1", 0, "getNom", "Pierre-Laporte", "getAddress", "A73"},
		{"+w|W1|" + XY + "|Saint-Jean|Resurfacing|Partial", "getTravauxMunicipaux", "W1", 0, "getNom", "Resurfacing", "getType", "Partial"},
		{"+U|RTC|Network|Buses|http://h/t", "getTransportsAlternatifs", "RTC", 0, "getName", "Network", "getUrl", "http://h/t"},
		{"+O|O1|RTC|rtc.png|http://h/t|3", "getOrganismesTransport", "O1", 5, "getName", "RTC", "getUrl", "http://h/t"},
		{"+e|PE1|A73|Stoneham toll|Exit 167|Electronic|" + XY, "getPointsPeage", "PE1", 0, "getDescription", "Stoneham toll", "getAdresse", "Exit 167", "getModePaiement", "Electronic"},
		{"+E|EV1|22|EV1|1|end|Collision|Hwy 40|Stalled__car|lane|start|40|40|3|1|||Delays|3|1|30|owm|GnybrLg^o}@", "getEvenements", "EV1", 13, "getNom", "Stalled car", "getLocalisation", "Hwy 40", "getSuivi", "Delays", "getDetails", "[3]"},
		{"+I|Ad1|http://h/l|http://h/i|Text|#fff|3|ma", "getPublicites", "Ad1", 6, "getImage", "http://h/i", "getImages", "[3]", "getMessages", "[ma]"},
	};
	/** The types whose handlers take a '*' keep-list. */
	private static final String PRUNED = "rTAtfFcPHMDvlmwUOEI";

	/**
	 * Bound to a fresh port for each test and stopped in tearDown, so no test sees another's
	 * server.
	 */
	private HttpServer server;
	/**
	 * The response returned for every request path; an empty string makes the handler send headers
	 * with no body at all.
	 */
	private String body = "";
	private BaseDonnees db;
	private UpdateManager updates;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress for the
		// update URL; a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// In the JDK HttpServer a length of 0 would mean a chunked body of any size, so an
			// empty body must be sent as -1 (no body) and a non-empty one with its exact byte
			// count.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		db = new BaseDonnees();
		// The context "/" matches any path, so the "/s?" endpoint in this config line reaches the
		// handler; it is applied before any fetch so that every sync hits this server.
		NotificationType.CONFIG.apply(db, "+p|US|http://127.0.0.1:" + server.getAddress().getPort() + "/s?");
		updates = new UpdateManager("en", RuntimeEnvironment.getApplication(), db);
		// The header line comes first and the timestamp last; eachTypeReachesItsMapWithItsFields
		// shows that the final line becomes the config timestamp.
		StringBuilder all = new StringBuilder("V4.0.0-1\n");
		for (Object[] row : ROWS) {
			all.append(row[0]).append('\n');
		}
		sync(all + "1000");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * The trailing newline ends the last line; the tests assert straight after this call, so they
	 * rely on fetchNotifications applying the body before it returns, and on parse failures
	 * propagating as exceptions.
	 */
	private void sync(String text) {
		body = text + "\n";
		updates.fetchNotifications("en");
	}

	/**
	 * A null key returns the object itself (the config row); otherwise the getter must return a
	 * HashMap, and a missing key yields null. Segments and segment descriptions are looked up as
	 * "0S1" although their lines name "S1".
	 */
	private Object entry(Object[] row) throws Exception {
		Object map = BaseDonnees.class.getMethod((String) row[1]).invoke(db);
		return row[2] == null ? map : ((HashMap) map).get(row[2]);
	}

	/**
	 * String.valueOf turns every result into text, so ints, booleans and lists compare against
	 * ROWS strings, for example a list holding 3 becomes "[3]" and true becomes "true".
	 */
	private static String get(Object target, String getter) throws Exception {
		return String.valueOf(target.getClass().getMethod(getter).invoke(target));
	}

	@Test
	public void eachTypeReachesItsMapWithItsFields() throws Exception {
		for (Object[] row : ROWS) {
			Object entry = entry(row);
			assertTrue(row[0] + " stored", entry != null);
			// Getter/value pairs start at index 4. For the +S row this checks getCodeFermeture F1,
			// getCodeVisibilite B, isOpen true and getLatitude 46500000.
			for (int i = 4; i < row.length; i += 2) {
				assertEquals(row[0] + " " + row[i], row[i + 1], get(entry, (String) row[i]));
			}
		}
		assertEquals("the last line is the timestamp", "1000", db.getConfig().getTimestamp());
	}

	@Test
	public void updateChangesEntries() throws Exception {
		// The reference is taken before the update, so the checks below prove that the existing
		// Message object is changed in place rather than replaced.
		Message welcome = (Message) db.getMessages().get("Welcome");
		welcome.setActive(false);
		// The segment line leaves its closure field empty, ends with 0 and moves to -71.5,46.75;
		// the camera line changes its address, direction and last flag.
		sync("+m|Welcome|Changed|Service|2024-12-01\n+S|S1|||N|B||-71.5,46.75|||||3|0\n+c|CAM1|Moved|-71.5,46.75|CGQ|cam1|cam1d|3|0\n1001");
		assertTrue("a changed text shows the message again", welcome.isActive());
		assertEquals("Changed", welcome.getText());
		Segment segment = (Segment) db.getSegments().get("0S1");
		assertNull("no closure named: cleared", segment.getCodeFermeture());
		assertFalse(segment.isOpen());
		// 46.75 times one million.
		assertEquals(46750000, segment.getLatitude());
		Object camera = db.getCameras().get("CAM1");
		assertEquals("Moved", get(camera, "getAddress"));
		assertEquals("3", get(camera, "getDirection"));
		assertEquals("false", get(camera, "isEnabled"));
		assertEquals("1001", db.getConfig().getTimestamp());
	}

	@Test
	public void oneLoaderGivenSeveralLinesKeepsNothingFromAnEarlierLine() throws Exception {
		// The same loader instance reads every line, so any field left over from the previous line
		// would show up in the next entry.
		RouteLoader routes = new RouteLoader(db);
		routes.load("+r|20|3");
		routes.load("+r|73|3");
		assertEquals("[3]", get(db.getRoutes().get("73"), "getSegments"));
		assertEquals("[3]", get(db.getRoutes().get("20"), "getSegments"));
		SegmentLoader segments = new SegmentLoader(db);
		segments.parseLine("+S|S2|||N|B||" + XY + "|F1||||3|1");
		// S3 has empty coordinate and closure fields, so null, false and 0 show that nothing from
		// S2 carried over.
		segments.parseLine("+S|S3|||N|B|||||||3|0");
		Segment plain = (Segment) db.getSegments().get("0S3");
		assertNull(plain.getCodeFermeture());
		assertFalse(plain.isOpen());
		assertEquals(0, plain.getLatitude());
		SegmentVisibiliteLoader visibilites = new SegmentVisibiliteLoader(db);
		// The group field "1*2" is split on '*' into [1, 2]; Z's single "3" must not keep P's
		// groups.
		visibilites.parseLine("+C|SEGMENT_VISIBILITE|P|Poor|p.png|1*2");
		visibilites.parseLine("+C|SEGMENT_VISIBILITE|Z|Zero|z.png|3");
		assertEquals("[1, 2]", get(db.getSegmentVisibilites().get("P"), "getGroups"));
		assertEquals("[3]", get(db.getSegmentVisibilites().get("Z"), "getGroups"));
	}

	@Test
	public void keepListsKeepWhatTheyNameAndPruneTheRest() throws Exception {
		// Every type except C and p gets a keep line naming its own key (for example "*r|40") and
		// an empty keep line ("*r").
		StringBuilder keep = new StringBuilder();
		StringBuilder none = new StringBuilder();
		for (Object[] row : ROWS) {
			char type = ((String) row[0]).charAt(1);
			if (type != 'C' && type != 'p') {
				keep.append('*').append(type).append('|').append(row[2]).append('\n');
				none.append('*').append(type).append('\n');
			}
		}
		// Naming each existing key keeps every entry.
		sync(keep + "1001");
		for (Object[] row : ROWS) {
			assertTrue(row[0] + " kept", entry(row) != null);
		}
		// With empty keep-lists, only the types in PRUNED lose their entry; R, L, S, b, s, G, B
		// and e, like the C and p rows, keep theirs.
		sync(none + "1002");
		for (Object[] row : ROWS) {
			char type = ((String) row[0]).charAt(1);
			assertEquals(row[0] + " pruned", PRUNED.indexOf(type) >= 0, entry(row) == null);
		}
	}

	@Test
	public void lineNamingMissingReferenceIsRefused() throws Exception {
		for (Object[] row : ROWS) {
			// The value is the index of the field that refers to another entry; 0 marks rows
			// without such a field.
			int ref = (Integer) row[3];
			if (ref == 0) {
				continue;
			}
			// The limit -1 keeps trailing empty fields, so the join below rebuilds a line with the
			// same field count.
			String[] fields = ((String) row[0]).split("\\|", -1);
			String key = fields[1] + "9";
			fields[1] = key;
			// The id gets a "9" appended and the reference field points at "X9", which does not
			// exist. For "+r|40|3" the result is "+r|409|X9". When the reference is field 1 itself
			// (the +D row), the new id "19" doubles as the missing type.
			fields[ref] = ref == 1 ? key : "X9";
			String line = String.join("|", fields);
			try {
				// The sync must throw, and its message must quote the offending line, which the
				// catch checks.
				sync(line + "\n1001");
				fail(line + " accepted");
			} catch (Exception refused) {
				assertTrue(refused.getMessage(), refused.getMessage().contains(line));
			}
			// The clone is looked up under the new id, to see whether the refused line still left
			// an entry behind.
			Object[] missing = row.clone();
			missing[2] = key;
			// Events and ads put the new entry in their map before they read its regions.
			assertEquals(line + " stored", "EI".indexOf(line.charAt(1)) >= 0, entry(missing) != null);
		}
		// Each failing sync throws before its timestamp line, so the value from setUp stays.
		assertEquals("the timestamp line is not reached", "1000", db.getConfig().getTimestamp());
	}

	@Test
	public void storageSavesAndLoadsTheSameData() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// One instance saves and a second one, under the same name, loads, so the data really goes
		// through storage and not through a shared object.
		new BaseDonneesStorage(null, context, "test").save(db);
		BaseDonneesStorage storage = new BaseDonneesStorage(null, context, "test");
		storage.load();
		assertNotSame(db, storage.getBaseDonnees());
		// Byte-equal parcels compare the whole database; the loop below then compares the ROWS
		// fields one getter at a time.
		assertTrue(Arrays.equals(marshall(db), marshall(storage.getBaseDonnees())));
		for (Object[] row : ROWS) {
			Object saved = entry(row);
			Object loaded = BaseDonnees.class.getMethod((String) row[1]).invoke(storage.getBaseDonnees());
			loaded = row[2] == null ? loaded : ((HashMap) loaded).get(row[2]);
			for (int i = 4; i < row.length; i += 2) {
				assertEquals(row[0] + " " + row[i], get(saved, (String) row[i]), get(loaded, (String) row[i]));
			}
		}
	}

	/**
	 * The bytes are copied out by marshall before recycle returns the Parcel to the pool.
	 */
	private static byte[] marshall(BaseDonnees data) {
		Parcel parcel = Parcel.obtain();
		data.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}
}
