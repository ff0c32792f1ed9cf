/*
 * Calls UpdateManager's sync methods directly, with no screen, against a local data server that
 * serves a temporary copy of the data files. setUp installs and loads the bundled 'en' database
 * the way the app does, checks that its URLs and data version match the server's defaults, then
 * repoints the service and download URLs at the real port by applying config lines. Tests edit the
 * served lines through DataFolder and run a sync. They then read UpdateManager's raw response
 * through reflection to see which '+' lines came back and check what the database holds.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.labels.NotificationType;
import ca.qc.gouv.mtq.Quebec511.modele.reseau.UpdateManager;
import ca.qc.gouv.mtq.Quebec511.modele.unpack.DatabaseUnpacker;
import ca.qc.gouv.mtq.Quebec511.modele.unpack.zip.ZipExtractor;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import com.sun.net.httpserver.HttpServer;

import dataserver.DataFolder;
import dataserver.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Issue 3: the app's sync path (UpdateManager as SyncTask and NotificationTask call it), from the
 * bundled database, against the data-server stand-in started on a copy of its data.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private File data;
	private HttpServer server;
	private BaseDonnees db;
	private UpdateManager updates;

	@Before
	public void setUp() throws Exception {
		// The stand-in's data files (its lines, settings, geometry), copied so that the test may change them.
		data = Files.createTempDirectory("dataserver").toFile();
		// Only top-level files are copied; any subfolder of the data is left out.
		for (File file : new File("stubs/server/data").listFiles(File::isFile)) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath());
		}
		server = DataServer.start(0, data);
		String base = DataServer.base(server.getAddress().getPort());
		// As GlobalApplication.installBundledData: the bundled database, copied then loaded.
		Context context = RuntimeEnvironment.getApplication();
		new DatabaseUnpacker(context, "en").copyInitialDatabase();
		BaseDonneesStorage storage = new BaseDonneesStorage(null, context, "en");
		storage.load();
		db = storage.getBaseDonnees();
		Config config = db.getConfig();
		for (String url : new String[] {config.getServiceUrl(), config.getDownloadUrl(), config.getReportUrl(), config.getNotificationServerUrl()}) {
			// The bundled Config is built for the server's default port, so its URLs are checked
			// here and replaced below.
			assertTrue("bundled URLs point at the stand-in: " + url, url.startsWith(DataServer.base(DataServer.DEFAULT_PORT) + "/"));
		}
		assertEquals(new DataFolder(data, "").settings().getProperty("dataVersion"), config.getDataVersion());
		// Config lines are applied the way a sync would apply them, pointing the service and
		// download URLs at this server's actual port.
		NotificationType.CONFIG.apply(db, "+p|US|" + base + "/service?");
		NotificationType.CONFIG.apply(db, "+p|UD|" + base + "/download/");
		updates = new UpdateManager("en", context, db);
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Only files are deleted, which matches the flat copy made in setUp; the emptied directory
		// can then be removed.
		for (File file : data.listFiles()) {
			file.delete();
		}
		data.delete();
	}

	/** SyncTask's path; returns the '+' lines the server sent. */
	private List<String> sync() throws Exception {
		updates.checkAppUpdate("en");
		assertFalse("same app version: data is fetched", GlobalApplicationHelper.isAppOutdated());
		updates.fetchNotifications("en");
		return added();
	}

	private List<String> added() throws Exception {
		Field response = UpdateManager.class.getDeclaredField("response");
		response.setAccessible(true);
		List<String> added = new ArrayList<>();
		// String.valueOf turns a null response into "null", which has no '+' line, so no reply
		// gives an empty list.
		for (String line : String.valueOf(response.get(updates)).split("\n")) {
			if (line.startsWith("+")) {
				added.add(line);
			}
		}
		return added;
	}

	/**
	 * Returns the exact served text of the line with that type and id, built with the real base
	 * URL; a missing line fails, naming its type and id.
	 */
	private String line(char type, String id) throws Exception {
		for (DataFolder.Line line : new DataFolder(data, DataServer.base(server.getAddress().getPort())).lines("en")) {
			if (line.type() == type && line.id().equals(id)) {
				return line.text;
			}
		}
		throw new AssertionError(type + id);
	}

	@Test
	public void syncFromBundledDatabaseBringsItUpToDate() throws Exception {
		String bundled = db.getConfig().getTimestamp();
		assertFalse("the bundle holds the data", db.getCameras().isEmpty() || db.getEvenements().isEmpty());
		// The first sync right after the bundle finds nothing newer, so it returns no '+' lines
		// and the timestamp stays as bundled.
		assertEquals("nothing changed since the bundle", Arrays.asList(), sync());
		assertEquals(bundled, db.getConfig().getTimestamp());
		// Renaming the id in the line adds a new message, Welcome-2, instead of changing Welcome;
		// set returns the data's new timestamp.
		long changed = DataFolder.set(data, "en", line('m', "Welcome").replace("|Welcome|", "|Welcome-2|"));
		assertEquals(Arrays.asList(line('m', "Welcome-2")), sync());
		assertTrue(db.getMessages().containsKey("Welcome") && db.getMessages().containsKey("Welcome-2"));
		assertEquals("the last line is the new timestamp", String.valueOf(changed), db.getConfig().getTimestamp());
	}

	@Test
	public void changedItemComesAloneAndRemovedItemIsPruned() throws Exception {
		// A limit of -1 keeps trailing empty fields, so joining gives back the same line apart
		// from the edited field.
		String[] fields = line('c', "CAM2").split("\\|", -1);
		fields[2] = "Changed address";
		String changed = String.join("|", fields);
		DataFolder.set(data, "en", changed);
		assertEquals(Arrays.asList(changed), sync());
		assertEquals("Changed address", ((Camera) db.getCameras().get("CAM2")).getAddress());
		DataFolder.remove(data, "en", 'c', "CAM3");
		// A removal brings no '+' line, yet CAM3 must leave the map while CAM1 and CAM2 stay.
		assertEquals(Arrays.asList(), sync());
		assertNull(db.getCameras().get("CAM3"));
		assertTrue(db.getCameras().containsKey("CAM1") && db.getCameras().containsKey("CAM2"));
	}

	@Test
	public void singleItemRequestBringsThatWarningMessageRoadworkAndEvent() throws Exception {
		// Theme, id, changed field, map, getter of that field.
		Object[][] items = {
			{"A", "Strong-wind-warning", 2, db.getAvertissements(), "getMessage"},
			{"m", "Welcome", 2, db.getMessages(), "getText"},
			{"t", "CH1003", 4, db.getChantiers(), "getAddress"},
			{"E", "EV1", 7, db.getEvenements(), "getLocalisation"},
		};
		for (Object[] item : items) {
			String theme = (String) item[0], id = (String) item[1];
			// Before any change, the server answers the single-item request with an empty body and
			// the call returns false.
			assertFalse(theme + id + " unchanged: empty body", updates.updateNotificationIfChanged("en", id, theme));
			String[] fields = line(theme.charAt(0), id).split("\\|", -1);
			fields[(Integer) item[2]] = "Changed " + id;
			DataFolder.set(data, "en", String.join("|", fields));
			assertTrue(theme + id, updates.updateNotificationIfChanged("en", id, theme));
			int own = 0;
			for (String line : added()) {
				String[] got = line.split("\\|", -1);
				own += line.charAt(1) == theme.charAt(0) && got[1].equals(id) ? 1 : 0;
				// Each '+' line must be the item itself or an 'f' line whose third field is the
				// item's id; a line about any other item fails.
				assertTrue(line, got[1].equals(id) || line.charAt(1) == 'f' && got[2].equals(id));
			}
			assertEquals(theme + id + " once", 1, own);
			Object entry = ((HashMap) item[3]).get(id);
			// For example, for t/CH1003, field 4 became "Changed CH1003", so getAddress on the
			// stored entry must return that text.
			assertEquals("Changed " + id, entry.getClass().getMethod((String) item[4]).invoke(entry));
		}
	}

	@Test
	public void answerWithNoBodyIsNoChangeAndAnswerCutShortChangesNothing() throws Exception {
		String base = DataServer.base(server.getAddress().getPort());
		// A length of -1 in sendResponseHeaders means a reply with no body at all.
		server.createContext("/nocontent", exchange -> exchange.sendResponseHeaders(204, -1));
		NotificationType.CONFIG.apply(db, "+p|US|" + base + "/nocontent?");
		assertFalse("no body: unchanged", updates.updateNotificationIfChanged("en", "Welcome", "m"));
		byte[] cut = ("V4.0.0-1\n" + line('m', "Welcome").replace("|Welcome|", "|Welcome-2|") + "\n").getBytes("UTF-8");
		server.createContext("/cut", exchange -> {
			// Declares 1000 bytes more than it sends, then throws, so the connection closes with
			// the body cut short.
			exchange.sendResponseHeaders(200, cut.length + 1000);
			exchange.getResponseBody().write(cut);
			exchange.getResponseBody().flush();
			throw new IOException("connection lost"); // the server drops the connection
		});
		NotificationType.CONFIG.apply(db, "+p|US|" + base + "/cut?");
		String timestamp = db.getConfig().getTimestamp();
		try {
			// The partial body already holds a complete new line; the call must still fail and
			// apply none of it.
			updates.fetchNotifications("en");
			fail("a body cut short is no sync");
		} catch (Exception expected) {
		}
		assertFalse(db.getMessages().containsKey("Welcome-2"));
		assertEquals(timestamp, db.getConfig().getTimestamp());
	}

	@Test
	public void packEntryInAFolderIsUnzippedWithTheOthers() throws Exception {
		File zip = new File(data, "android.zip"), dest = Files.createTempDirectory("unzipped").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// notes/readme.txt has no directory entry of its own, so the extractor must create
			// notes/ itself.
			for (String name : new String[] {"notes/readme.txt", "geometries.bin"}) {
				out.putNextEntry(new ZipEntry(name));
				out.write(name.getBytes("UTF-8"));
			}
		}
		new ZipExtractor(zip.getPath(), dest.getPath() + "/").unzip();
		for (String name : new String[] {"notes/readme.txt", "geometries.bin"}) {
			// Each entry holds its own name as content, so a swapped or empty file fails.
			assertEquals(name, new String(Files.readAllBytes(new File(dest, name).toPath()), "UTF-8"));
		}
	}
}
