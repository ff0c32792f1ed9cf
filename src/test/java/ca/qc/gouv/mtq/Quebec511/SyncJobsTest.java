/*
 * Runs the whole app under Robolectric against a local data server that serves a temporary copy of
 * the data folder. It checks the timed and focus-driven syncs, the data-pack install, the
 * new-version notice, ad choice, the error report and crash handling. Each test opens the map
 * through openMap, which marks a sync as just done and then points the app's Config URLs at this
 * server. A sync is then made due by zeroing lastUpdate, and awaitSync waits for it to end. fresh
 * resets static app state before and after every test, and NoExit catches process exits so their
 * status can be asserted.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.notification.NotificationPreference;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.publicite.PubliciteSelector;
import ca.qc.gouv.mtq.Quebec511.modele.reseau.UpdateManager;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;

import com.google.android.maps.GeoPoint;
import com.sun.net.httpserver.HttpServer;

import dataserver.BuildPack;
import dataserver.DataFolder;
import dataserver.DataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Issue 10: periodic sync, data-pack update, new-version notice, ads, error report and crash handler,
 * from the app's start against a data-server stand-in on a copy of its data. The map opens with no
 * sync due; the app's Config is then pointed at this test's server and a sync made due.
 * System.exit (data pack, crash handler) is refused by a SecurityManager (allowed by JDK 17).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SyncJobsTest {
	/**
	 * An 'l' line for LI1 whose fourth field takes a text through %s; its point -71.2150,46.8120
	 * is lon,lat, so tapAt(map, 46.812, -71.215) lands on it.
	 */
	private static final String LI1 = "+l|LI1|Heavy vehicles prohibited|%s|No trucks|CI||-71.2150,46.8120|Except local delivery";
	private File data;
	private HttpServer server;
	private AppDriver app;
	private NoExit noExit;
	/**
	 * The default uncaught-exception handler found before the test; it is put back in tearDown
	 * because the crash test shows the app installs one that ends the process.
	 */
	private Thread.UncaughtExceptionHandler handler;

	/** Refuses System.exit and records its status; allows everything else. */
	static final class NoExit extends SecurityManager {
		/**
		 * volatile because checkExit may run on a sync thread or a failing thread while the test
		 * thread reads it; null means no exit was asked for.
		 */
		volatile Integer status;
		/**
		 * Every other check passes, so installing this manager blocks nothing the test or the app
		 * does except exit.
		 */
		@Override public void checkPermission(Permission perm) { }
		@Override public void checkPermission(Permission perm, Object context) { }
		/**
		 * Throwing stops the exit, so the JVM running the tests lives on; status keeps the last
		 * code asked for.
		 */
		@Override public void checkExit(int code) { status = code; throw new SecurityException("exit " + code); }
	}

	@Before
	public void setUp() throws Exception {
		handler = Thread.getDefaultUncaughtExceptionHandler();
		// Reset before the test as well, since static fields left by an earlier test in this JVM
		// would otherwise carry over.
		fresh();
		Path copy = Files.createTempDirectory("syncjobs"), source = new File("stubs/server/data").toPath();
		try (Stream<Path> paths = Files.walk(source)) {
			// The whole tree is copied with its relative paths kept, so tests can edit lines and
			// packs without touching the source data.
			for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
				Files.createDirectories(copy.resolve(source.relativize(path)).getParent());
				Files.copy(path, copy.resolve(source.relativize(path)));
			}
		}
		data = copy.toFile();
		// Port 0 lets a free port be chosen; base() reads the real port back from the server's
		// address.
		server = DataServer.start(0, data);
	}

	@After
	public void tearDown() throws Exception {
		// Stopped first so that no timer tick starts a sync against a server that is about to
		// stop.
		GlobalApplication.stopSyncTimer();
		// Removed only when a test installed one; otherwise a later test's exits would be refused
		// too.
		if (noExit != null) {
			System.setSecurityManager(null);
		}
		Thread.setDefaultUncaughtExceptionHandler(handler);
		server.stop(0);
		fresh();
	}

	/** The static state of a newly started process. */
	private static void fresh() throws Exception {
		// lastUpdate at 0 is what makes a sync due, which syncNow and awaitSync rely on.
		GlobalApplicationHelper.lastUpdate = 0;
		GlobalApplicationHelper.baseDonnees = null;
		set(GlobalApplicationHelper.class, "appOutdated", false);
		set(GlobalApplicationHelper.class, "geometryIndex", null);
		set(CarteActivity.class, "newVersionShown", false);
		set(PubliciteSelector.class, "selectionAllowed", true);
	}

	/**
	 * Writes a static field, private ones included; fresh and the ad tests reset state this way
	 * because the app offers no setter for it.
	 */
	private static void set(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private String base() {
		return DataServer.base(server.getAddress().getPort());
	}

	private void settings(String appVersion, String dataVersion) throws Exception {
		// Overwrites the server's settings.properties with these two keys only; appVersion is
		// compared with the app's own 4.0.0 and dataVersion with the installed data.
		Files.write(new File(data, "settings.properties").toPath(), ("appVersion=" + appVersion + "\ndataVersion=" + dataVersion + "\n").getBytes());
	}

	/** Starts the app with no sync due, then points its Config at this test's server. */
	private CarteActivity openMap() throws Exception {
		// A fresh timestamp keeps the start from syncing with the bundled URLs, which point at the
		// server's default port rather than this one.
		GlobalApplicationHelper.lastUpdate = System.currentTimeMillis();
		app = new AppDriver();
		app.start(new Intent(Intent.ACTION_MAIN));
		// Allows up to 30 s for the loading screen to hand over to the map.
		app.until(() -> app.current() instanceof CarteActivity, 30);
		Activity map = app.current();
		// On a first activation the welcome message is closed before the test goes on.
		if (GlobalApplicationHelper.isFirstActivation()) {
			app.click("btnMessageBienvenue");
		}
		Config config = GlobalApplicationHelper.baseDonnees.getConfig();
		// Set after the map opens, so only the syncs started from here on reach this server.
		config.setServiceUrl(base() + "/service?");
		config.setDownloadUrl(base() + "/download/");
		config.setReportUrl(base() + "/report?");
		return (CarteActivity) map;
	}


	/** Waits for the sync made due (lastUpdate at 0) to end, then for its results on screen. */
	private void awaitSync(int seconds) throws Exception {
		// lastUpdate leaves 0 once the sync stamps its time; if that never happens within the
		// limit, the assert below reports it.
		app.until(() -> GlobalApplicationHelper.lastUpdate != 0, seconds);
		assertTrue("sync ran", GlobalApplicationHelper.lastUpdate != 0);
		// A condition that never holds makes until run the full second, giving the screen time to
		// show what the sync changed.
		app.until(() -> false, 1);
	}

	/** Regaining focus with a sync due. */
	private void syncNow(CarteActivity map) throws Exception {
		GlobalApplicationHelper.lastUpdate = 0;
		// With lastUpdate at 0, regaining focus finds a sync due and starts it at once.
		map.onWindowFocusChanged(true);
		awaitSync(60);
	}

	/** Centres the map on the point at zoom 15, taps it and returns the texts shown. */
	private List<String> tapAt(CarteActivity map, double lat, double lon) throws Exception {
		// GeoPoint takes microdegrees: 46.812 becomes 46812000 and -71.215 becomes -71215000, and
		// the cast drops any further digits.
		app.map().getController().setCenter(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)));
		app.map().getController().setZoom(15);
		map.refreshDisplay();
		app.until(() -> false, 1); // drawn once, as before a person taps
		// The tap hits the lat/lon that was just centred, so an item at that point is in the
		// middle of the drawn map.
		app.tap(lat, lon);
		app.until(() -> false, 1);
		return app.texts();
	}

	private static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at (1,1) inside the view; the ad test expects the close button
		// to act on that alone, with no up event or click.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void timerSyncShowsChangedItemAndDropsRemovedOne() throws Exception {
		CarteActivity map = openMap();
		// This text is shown before the sync and must be gone after LI2's removal below, so it
		// belongs to the removed item.
		assertTrue(tapAt(map, 46.814, -71.205).contains("Côte de la Montagne"));
		DataFolder.set(data, "en", String.format(LI1, "Saint-Jean Street reopened"));
		DataFolder.remove(data, "en", 'l', "LI2");
		// No focus change here: with lastUpdate at 0, only the sync timer can start this sync.
		GlobalApplicationHelper.lastUpdate = 0;
		awaitSync(45); // the timer's first tick comes 30 s after the map resumed
		assertTrue(tapAt(map, 46.812, -71.215).contains("Saint-Jean Street reopened"));
		assertFalse(tapAt(map, 46.814, -71.205).contains("Côte de la Montagne"));
	}

	@Test
	public void syncIsDueOnceTheUpdateFrequencyHasPassed() throws Exception {
		openMap();
		GlobalApplicationHelper.setUpdateFrequency(1); // (1 + 1) x 5 min
		// Nine minutes is under the 10 min period, so syncIfDue must leave lastUpdate as it is; 3
		// s are allowed for a sync that must not start.
		long notYet = System.currentTimeMillis() - 9 * 60000;
		GlobalApplicationHelper.lastUpdate = notYet;
		GlobalApplication.getInstance().syncIfDue();
		app.until(() -> false, 3);
		assertEquals(notYet, GlobalApplicationHelper.lastUpdate);
		// Eleven minutes is over 10 min, so a sync runs and stamps a later lastUpdate.
		long due = System.currentTimeMillis() - 11 * 60000;
		GlobalApplicationHelper.lastUpdate = due;
		GlobalApplication.getInstance().syncIfDue();
		app.until(() -> GlobalApplicationHelper.lastUpdate != due, 30);
		assertTrue(GlobalApplicationHelper.lastUpdate > due);
	}

	@Test
	public void newerDataPackIsInstalledAndShownAfterRestart() throws Exception {
		// The app version is the app's own, so data syncs go on, and the higher dataVersion makes
		// the server's pack newer.
		settings("4.0.0", "2");
		DataFolder.set(data, "en", String.format(LI1, "Saint-Jean Street, pack 2"));
		DataFolder folder = new DataFolder(data, base());
		// BuildPack.database is private, so it is called through reflection to build the 'en'
		// database bytes from the changed lines and the folder's geometry.
		Method database = BuildPack.class.getDeclaredMethod("database", DataFolder.class, String.class, byte[].class);
		database.setAccessible(true);
		byte[] pack = (byte[]) database.invoke(null, folder, "en", folder.geometriesBin());
		// Written into packDir as bd_origine_en.db; the test then expects these exact bytes
		// installed as fichierDonnees_en.
		Files.write(new File(folder.packDir(), "bd_origine_en.db").toPath(), pack);
		CarteActivity map = openMap();
		// Installed after openMap so the start runs without it; the install ends by asking to
		// exit, and NoExit turns that into a recorded status.
		System.setSecurityManager(noExit = new NoExit());
		syncNow(map);
		assertEquals("the process ends to restart", Integer.valueOf(1), noExit.status);
		Context context = RuntimeEnvironment.getApplication();
		assertArrayEquals(pack, Files.readAllBytes(new File(context.getFilesDir(), "fichierDonnees_en").toPath()));
		assertArrayEquals(folder.geometriesBin(), Files.readAllBytes(new File(context.getFilesDir(), "geometries.bin").toPath()));
		// The downloaded zip must be deleted once its entries are installed.
		assertFalse(new File(context.getFilesDir(), "android.zip").exists());
		// Started again: a new process loads what was installed.
		fresh();
		map = openMap();
		assertEquals("2", GlobalApplicationHelper.baseDonnees.getConfig().getDataVersion());
		List<String> shown = tapAt(map, 46.812, -71.215);
		assertTrue(shown.toString(), shown.contains("Saint-Jean Street, pack 2"));
	}

	@Test
	public void dataPackWithoutThisLanguagesDatabaseLeavesTheDataAndTheAppRunning() throws Exception {
		settings("4.0.0", "2");
		byte[] geometries = new DataFolder(data, base()).geometriesBin();
		// HttpServer hands a request to the context with the longest matching path, so this one
		// serves android.zip in place of the folder's pack: geometries.bin and no 'en' database.
		server.createContext("/download/android.zip", exchange -> {
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			// The zip stream is closed before its size is read, so the bytes sent include its
			// central directory.
			try (ZipOutputStream out = new ZipOutputStream(zip)) {
				out.putNextEntry(new ZipEntry("geometries.bin"));
				out.write(geometries);
			}
			exchange.sendResponseHeaders(200, zip.size());
			exchange.getResponseBody().write(zip.toByteArray());
			exchange.close();
		});
		CarteActivity map = openMap();
		File installed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fichierDonnees_en");
		// Read before the sync so the bytes can be compared after it.
		byte[] before = Files.readAllBytes(installed.toPath());
		System.setSecurityManager(noExit = new NoExit());
		syncNow(map);
		assertNull("no restart", noExit.status);
		assertArrayEquals(before, Files.readAllBytes(installed.toPath()));
	}

	@Test
	public void newerAppVersionShowsNoticeOnceAndStopsDataSyncs() throws Exception {
		// 4.1.0 is newer than the app's 4.0.0, so the sync marks the app outdated and shows the
		// notice.
		settings("4.1.0", "1");
		CarteActivity map = openMap();
		// A data change is made ready so the last assert can show it was never fetched.
		DataFolder.set(data, "en", String.format(LI1, "Saint-Jean Street reopened"));
		syncNow(map);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertTrue(app.texts().contains("A new version of the application is available."));
		// The update button opens the store page for this package; shadowOf(map) records the
		// intent instead of starting it.
		notice.findViewById(R.id.btnNouvelleVersionUpdate).performClick();
		Intent store = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + map.getPackageName(), store.getDataString());
		notice.findViewById(R.id.btnCloseNouvelleVersionClose).performClick();
		assertFalse(notice.isShowing());
		// A second sync while the app is outdated: no new dialog appears, and the config timestamp
		// stays where it was, so the LI1 change was never applied.
		syncNow(map);
		assertSame("shown once", notice, ShadowDialog.getLatestDialog());
		assertEquals("no data fetched", "1000", GlobalApplicationHelper.baseDonnees.getConfig().getTimestamp());
	}

	@Test
	public void appVersionsCompareNumerically() throws Exception {
		// Only the database is opened, with no screen, so checkAppUpdate can be called directly.
		GlobalApplication.getInstance().openDatabase();
		GlobalApplicationHelper.baseDonnees.getConfig().setServiceUrl(base() + "/service?");
		UpdateManager updates = new UpdateManager("en", RuntimeEnvironment.getApplication(), GlobalApplicationHelper.baseDonnees);
		String[][] cases = {{"4.0.0", "false"}, {"4.0", "false"}, {"3.10.0", "false"}, {"4.0.1", "true"}, {"4.0.0.1", "true"}, {"10.0", "true"}};
		for (String[] c : cases) {
			set(GlobalApplicationHelper.class, "appOutdated", false);
			settings(c[0], "1");
			updates.checkAppUpdate("en");
			assertEquals("server " + c[0] + " newer than 4.0.0", Boolean.valueOf(c[1]), GlobalApplicationHelper.isAppOutdated());
		}
	}

	@Test
	public void adForTheUsersRegionShowsTapOpensLinkCloseHides() throws Exception {
		// Region 3 is the one that yields an ad in adIsChosenByRegionAndMessages; it is added
		// before the map opens.
		GlobalApplicationHelper.addRegion("3");
		CarteActivity map = openMap();
		GlobalApplicationHelper.baseDonnees.getConfig().setTimestamp("0"); // a full sync: the ad's links from this server
		syncNow(map);
		View ad = map.findViewById(R.id.rlImgPublicite_Main);
		assertEquals(View.VISIBLE, ad.getVisibility());
		ImageView image = (ImageView) map.findViewById(R.id.imgPublicite_Main);
		// The image loads after the ad is shown, so up to 10 s are allowed for its drawable.
		app.until(() -> image.getDrawable() != null, 10);
		assertNotNull("image from the stand-in", image.getDrawable());
		// The click opens the ad's link from this server; the shadow records the intent instead of
		// starting it.
		image.performClick();
		Intent link = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(base() + "/files/pages/pub_en.html", link.getDataString());
		touch(map.findViewById(R.id.imgFermerImagePublicite_Main));
		assertEquals(View.GONE, ad.getVisibility());
		GlobalApplicationHelper.removeRegion("3");
	}

	@Test
	public void adIsChosenByRegionAndMessages() throws Exception {
		GlobalApplication.getInstance().openDatabase();
		Preferences prefs = Preferences.getInstance();
		NotificationPreference np = NotificationPreference.getInstance();
		// With no region and no message layer turned on, no ad matches.
		assertNull("no region, no layer of its messages", choose(prefs, np));
		np.addRegion("12");
		assertNull("another region", choose(prefs, np));
		np.addRegion("3");
		assertEquals("Ad-carpooling", choose(prefs, np).getTitre());
		np.removeRegion("3");
		np.removeRegion("12");
		// Turning on the GARE layer's preference is enough to pick the transit ad, with no region
		// set.
		prefs.setBooleanPref(LayerType.GARE.getKey(), true);
		assertEquals("Ad-public-transit", choose(prefs, np).getTitre());
		set(PubliciteSelector.class, "selectionAllowed", true);
		// selectionAllowed is reset but the last ad date is not, so the ad just chosen blocks
		// another one.
		assertNull("not again within 24 h", PubliciteSelector.choosePublicite(GlobalApplicationHelper.baseDonnees.getPublicites().values(), prefs, np));
	}

	private static Publicite choose(Preferences prefs, NotificationPreference np) throws Exception {
		set(PubliciteSelector.class, "selectionAllowed", true);
		prefs.setLastAdvertisementDate(new Date(0));
		return PubliciteSelector.choosePublicite(GlobalApplicationHelper.baseDonnees.getPublicites().values(), prefs, np);
	}

	@Test
	public void failedSyncSendsItsReportToTheServer() throws Exception {
		CarteActivity map = openMap();
		// A 'c' line holding nothing but an id is expected to fail the sync and produce a report.
		DataFolder.set(data, "en", "+c|BAD");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so each report line reaches the buffer as soon as it is printed.
		System.setOut(new PrintStream(printed, true)); // the stand-in prints the reports it receives
		try {
			syncNow(map);
		} finally {
			// Restored in finally so that a failing sync does not leave System.out captured for
			// later tests.
			System.setOut(out);
		}
		// Keeps only the space-free token after the marker, and (?s) lets .* cross line breaks; if
		// no marker was printed, the whole output is kept and the assert shows it.
		String report = printed.toString().replaceAll("(?s).*(dataserver report: \\S*).*", "$1");
		// The report body is URL-encoded: '+' becomes %2B and '|' becomes %7C, so the bad line
		// appears as %2Bc%7CBAD.
		assertTrue(report, report.startsWith("dataserver report: p=a&e=Q511AND-4.0.0-") && report.contains("%2Bc%7CBAD"));
	}

	@Test
	public void uncaughtErrorOnTheMapEndsTheAppsScreens() throws Exception {
		List<Activity> screens = new ArrayList<>();
		// Every created screen is recorded so that each can be checked for finishing after the
		// crash.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { screens.add(a); }
			public void onActivityStarted(Activity a) { }
			public void onActivityResumed(Activity a) { }
			public void onActivityPaused(Activity a) { }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			public void onActivityDestroyed(Activity a) { }
		});
		openMap();
		System.setSecurityManager(noExit = new NoExit());
		// A new thread with no handler of its own falls back on the default handler the app set.
		Thread failing = new Thread(() -> { throw new IllegalStateException("map failure"); });
		failing.start();
		// The default handler runs on the dying thread before it ends, so after join the exit
		// request and the finishing of screens are done.
		failing.join();
		assertEquals(Integer.valueOf(1), noExit.status);
		assertEquals(2, screens.size()); // Main, CarteActivity
		for (Activity screen : screens) {
			assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		}
	}
}
