/*
 * Drives the app through AppDriver under Robolectric to check notification settings: the settings,
 * regions and routes screens, what they store in the "quebec511.pref" shared preferences, and the
 * query the app sends when settings change. settingsSent points Config's notification server URL
 * at a local DataServer, captures System.out, and extracts the query line that server prints. The
 * other helpers open screens, read check boxes and route rows, and confirm that a back press was
 * refused. Push tests set the sync time and timestamp before pushing, so the opened notification
 * leads to a detail screen. Tests read and write the NotificationPreference singleton and
 * GlobalApplicationHelper's config directly, alongside the UI.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ca.qc.gouv.mtq.Quebec511.modele.notification.NotificationPreference;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.ChantierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement.EvenementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.MessageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.notification.NotificationActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.notification.NotificationRegionsActivity;
import dataserver.DataServer;

/** Notification settings, push registration and messages, the clear-data broadcast (issue 9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotifyTest {
	/**
	 * Text of the dialog that refuses back while the warnings or roadwork theme is on with no
	 * region chosen.
	 */
	private static final String THEME_INVALID = "Please choose at least one region for warnings or roadwork.";

	/**
	 * Gives a fresh driver already on the map screen, where most tests begin.
	 */
	private static AppDriver startApp() throws Exception {
		AppDriver app = new AppDriver();
		app.startOnMap();
		return app;
	}

	/**
	 * Opens the notification settings from the options menu and settles before returning, so
	 * callers look up views on the settings screen.
	 */
	private static AppDriver openSettings(AppDriver app) {
		app.menu("miMenuNotification_Main");
		app.settle(5);
		return app;
	}

	/** From the settings screen, the routes screen of the n-th region of the list. */
	private static Activity openRegion(AppDriver app, int n) {
		// Region rows are looked up by view id n, so rows carry ids counting from 1 in list order;
		// n = 2 opens Chaudière-Appalaches in the regions test.
		app.click("rlRegionsRoutesTitre_MenuNotification");
		app.settle(5);
		app.view("rlSousSection_NotificationRegions").findViewById(n).performClick();
		return app.settle(5);
	}

	/**
	 * Singleton the screens read and write, so tests can preset settings without the UI and check
	 * them afterwards.
	 */
	private static NotificationPreference np() {
		return NotificationPreference.getInstance();
	}

	/**
	 * The app's own preferences file; tests read regionRoads, notificationSaveServer and
	 * registrationId from it directly.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("quebec511.pref", Context.MODE_PRIVATE);
	}

	/**
	 * Clicks a time row, then answers the picker with hour and minute in 24-hour form; 18, 5 shows
	 * as "6:05 PM".
	 */
	private static void pickTime(AppDriver app, String row, int hour, int minute) {
		app.click(row);
		app.time(hour, minute);
	}

	private static boolean checked(AppDriver app, String id) {
		return ((CheckBox) app.view(id)).isChecked();
	}

	/**
	 * Check box of route row number row, found by id like the region rows.
	 */
	private static CheckBox route(AppDriver app, int row) {
		return (CheckBox) app.view("rlSousSectionRoutes_NotificationRoutes").findViewById(row).findViewById(R.id.chkNoRoute_NotificationRoutes);
	}

	/** The route rows as "number:checked", the local-roads row by its label. */
	private static String routeRows(AppDriver app) {
		List<String> out = new ArrayList<>();
		ViewGroup rows = (ViewGroup) app.view("rlSousSectionRoutes_NotificationRoutes");
		// Row ids run from 1 to the child count, so row i is found by id, not by child index.
		for (int i = 1; i <= rows.getChildCount(); i++) {
			String number = ((TextView) rows.findViewById(i).findViewById(R.id.txtNoRoute_NotificationRoutes)).getText().toString();
			// A row whose number text is empty is named by its description instead, giving for
			// example "[40:true, 73:true, 138:true, 175:true, Local roads:true]".
			out.add((number.isEmpty() ? ((TextView) rows.findViewById(i).findViewById(R.id.txtDescriptionRoute_NotificationRoutes)).getText() : number) + ":" + route(app, i).isChecked());
		}
		return out.toString();
	}

	/**
	 * The current screen is taken before back, so the last check proves that the screen stayed
	 * after the dialog's positive button was clicked.
	 */
	private static void assertBackRefused(AppDriver app, String message) {
		Activity screen = app.current();
		app.back();
		AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(refusal).getMessage().toString());
		refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(screen, app.settle(3));
	}

	/**
	 * Runs the action with the app's settings URL (Config's notification server URL) on a stand-in of this test's own,
	 * and returns the query that stand-in printed, or null when none came within five seconds.
	 */
	private static String settingsSent(Runnable action) throws Exception {
		// Port 0 lets the system pick a free port, which base() turns into the settings URL.
		HttpServer server = DataServer.start(0, DataServer.dataDir());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The app's request is seen only through what DataServer prints, so System.out is swapped
		// for a buffer that flushes on each println.
		System.setOut(new PrintStream(printed, true));
		// Kept so the finally block can put back the real URL; otherwise later tests would keep
		// posting to a stopped server.
		String notificationServerUrl = config().getNotificationServerUrl();
		config().setNotificationServerUrl(DataServer.base(server.getAddress().getPort()) + "/settings");
		try {
			action.run();
			// Up to 50 rounds of 100 ms, about five seconds, each idling the main looper so
			// callbacks the app posted get to run.
			for (int i = 0; i < 50; i++, Thread.sleep(100), shadowOf(Looper.getMainLooper()).idle()) {
				for (String line : printed.toString("UTF-8").split("\n")) {
					if (line.startsWith("dataserver settings: ")) {
						// Once the line appears, waits up to another 50 × 100 ms for
						// notificationSaveServer to read false (it counts as true when absent)
						// before returning.
						for (int j = 0; j < 50 && prefs().getBoolean("notificationSaveServer", true); j++) Thread.sleep(100);
						// "dataserver settings: " is 21 characters long, so only the query
						// remains, starting "os=android&app=".
						return line.substring(21);
					}
				}
			}
			return null;
		} finally {
			// Runs even when the action throws, so one failure does not redirect output or the
			// server URL for later tests.
			config().setNotificationServerUrl(notificationServerUrl);
			System.setOut(out);
			server.stop(0);
		}
	}

	/**
	 * Live Config of the in-memory database; the helpers overwrite its notification server URL and
	 * timestamp.
	 */
	private static ca.qc.gouv.mtq.Quebec511.domaine.config.Config config() {
		return GlobalApplicationHelper.baseDonnees.getConfig();
	}

	/** The state a push message finds: the app synced a moment ago, before the change (the stand-in's items are stamped 1000). */
	private static Activity pushAndOpen(AppDriver app, String theme, String id, String message) throws Exception {
		// Marks a sync as just done, then pushes, opens the posted notification and returns
		// whatever screen it settles on.
		GlobalApplicationHelper.lastUpdate = System.currentTimeMillis();
		config().setTimestamp("999");
		app.push(theme, id, message);
		app.openNotification();
		return app.settle(30);
	}

	@Test
	public void settingsScreenStoresThemesAndTimesAndSendsThemOnLeaving() throws Exception {
		AppDriver app = openSettings(startApp());
		assertEquals("12:00 AM", app.text("txtHeureDebutSaisie_MenuNotification"));
		assertEquals("11:59 PM", app.text("txtHeureFinSaisie_MenuNotification"));
		// Messages stays checked, which is why themes ends in "m"; toggling roadwork on and off
		// shows, then hides, its explanation.
		app.click("chkMessagesGeneraux_MenuNotification");
		app.click("chkTravauxRoutiers_MenuNotification");
		assertTrue(app.view("txtRegionsRoutesEspace_TravauxRoutiersExplication").isShown());
		app.click("chkTravauxRoutiers_MenuNotification");
		assertFalse(app.view("txtRegionsRoutesEspace_TravauxRoutiersExplication").isShown());
		pickTime(app, "rlHeureDebut_MenuNotification", 7, 30);
		pickTime(app, "rlHeureFin_MenuNotification", 18, 5);
		assertEquals("7:30 AM", app.text("txtHeureDebutSaisie_MenuNotification"));
		assertEquals("6:05 PM", app.text("txtHeureFinSaisie_MenuNotification"));
		// Leaving the screen is what sends the settings; the minute goes out unpadded, so 18:05
		// appears as "hf=18:5".
		String sent = settingsSent(() -> {
			app.back();
			app.settle(3);
		});
		assertEquals(CarteActivity.class, app.current().getClass());
		assertTrue(sent, sent.endsWith("&st=1&hd=7:30&hf=18:5&themes=m"));
	}

	@Test
	public void resetAsksThenClearsShowsAndSendsTheSettings() throws Exception {
		AppDriver app = startApp();
		// Settings are preset through the singleton, so the screen must show them when it opens.
		np().setNotifyWarnings(true);
		np().setPeriodStart("7:30");
		np().addRegion("3");
		np().saveRegionRoads();
		openSettings(app);
		assertTrue(checked(app, "chkAvertissements_MenuNotification"));
		assertEquals("7:30 AM", app.text("txtHeureDebutSaisie_MenuNotification"));
		app.click("rlReinitialisationTitre_MenuNotification");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to reset the notification settings?", shadowOf(confirm).getMessage().toString());
		// Confirming resets the period to the full day 00:00–23:59 with no themes, and removes
		// regionRoads from preferences.
		String sent = settingsSent(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		assertFalse(checked(app, "chkAvertissements_MenuNotification"));
		assertEquals("12:00 AM", app.text("txtHeureDebutSaisie_MenuNotification"));
		assertEquals("11:59 PM", app.text("txtHeureFinSaisie_MenuNotification"));
		assertFalse(prefs().contains("regionRoads"));
		assertTrue(sent, sent.endsWith("&st=1&hd=00:00&hf=23:59&themes="));
	}

	@Test
	public void regionsListShowsEachRegionAndFollowsTheRoutesScreen() throws Exception {
		AppDriver app = openSettings(startApp());
		app.click("rlRegionsRoutesTitre_MenuNotification");
		Activity regions = app.settle(5);
		assertEquals(NotificationRegionsActivity.class, regions.getClass());
		// Each region row is followed by its status text; the last entry has no status.
		assertEquals(Arrays.asList("Capitale-Nationale", "Not notified", "Chaudière-Appalaches", "Not notified", "Info-routes"), app.texts());
		app.view("rlSousSection_NotificationRegions").findViewById(2).performClick();
		Activity routes = app.settle(5);
		assertEquals("Chaudière-Appalaches", app.text("txtNomRegion_NotificationRoutes"));
		app.click("chkRegion_NotificationRoutes");
		app.back();
		app.settle(5);
		// The driver starts screens but hands back no results: deliver it as the device does.
		Intent request = shadowOf(regions).getNextStartedActivityForResult().intent;
		shadowOf(regions).receiveResult(request, shadowOf(routes).getResultCode(), shadowOf(routes).getResultIntent());
		assertEquals(Arrays.asList("Capitale-Nationale", "Not notified", "Chaudière-Appalaches", "Notified", "Info-routes"), app.texts());
	}

	@Test
	public void routesScreenStoresAndSendsTheChosenRoutes() throws Exception {
		AppDriver app = openSettings(startApp());
		openRegion(app, 1);
		// The all-routes box stays hidden until the region itself is checked; checking the region
		// checks every route.
		assertFalse(app.view("chkToutesRoutes_NotificationRoutes").isShown());
		app.click("chkRegion_NotificationRoutes");
		assertTrue(checked(app, "chkToutesRoutes_NotificationRoutes"));
		assertEquals("[40:true, 73:true, 138:true, 175:true, Local roads:true]", routeRows(app));
		// Unchecking row 3 (route 138) clears all-routes; the stored value lists region 3, then
		// the remaining routes.
		route(app, 3).performClick();
		assertFalse(checked(app, "chkToutesRoutes_NotificationRoutes"));
		String sent = settingsSent(() -> {
			app.back();
			app.settle(5);
		});
		assertEquals("3;40;73;175;99999", prefs().getString("regionRoads", null));
		// Region 3 goes out as rg3= followed by its routes joined with semicolons, with a
		// separator at each end.
		assertTrue(sent, sent.endsWith("&themes=&rg3=;40;73;175;99999;"));
	}

	@Test
	public void registrationAtStartIsSavedWithTheVersionAndRedoneWhenTheVersionChanges() throws Exception {
		AppDriver app = new AppDriver();
		// Starting from the launcher intent registers by itself and stores the app version 40 with
		// the id.
		app.start(new Intent(Intent.ACTION_MAIN));
		String id = np().getRegistrationId();
		assertTrue(id, id.startsWith("stand-in-"));
		assertEquals(40, np().getRegisteredAppVersion());
		// With the same version a saved id survives a restart; with an older one (39) start
		// registers again and the first id returns.
		np().saveRegistration("kept", 40);
		app.start(new Intent(Intent.ACTION_MAIN));
		assertEquals("kept", np().getRegistrationId());
		np().saveRegistration("old", 39);
		app.start(new Intent(Intent.ACTION_MAIN));
		assertEquals(id, np().getRegistrationId());
		assertEquals(40, np().getRegisteredAppVersion());
	}

	@Test
	public void pushMessageIsShownAndItsNotificationOpensTheRoadworkOnTheMap() throws Exception {
		AppDriver app = startApp();
		// Theme "t" with a roadwork id opens ChantierActivity; backing out leaves the map near the
		// roadwork at zoom 10, within 1000 in E6 units.
		Activity detail = pushAndOpen(app, "t", "CH1003", "Pierre-Laporte Bridge: lanes closed");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Pierre-Laporte Bridge: lanes closed", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
		assertEquals(ChantierActivity.class, detail.getClass());
		assertEquals("CH1003", detail.getIntent().getStringExtra("id"));
		assertEquals("CHANTIER_MAJEUR", detail.getIntent().getStringExtra("nomEntite"));
		app.back();
		app.settle(5);
		assertEquals(46746000, app.map().getMapCenter().getLatitudeE6(), 1000);
		assertEquals(-71287000, app.map().getMapCenter().getLongitudeE6(), 1000);
		assertEquals(10, app.map().getZoomLevel());
	}

	@Test
	public void clearDataBroadcastDeletesTheFoldersAndBringsBackTheWelcome() throws Exception {
		AppDriver app = startApp();
		// The data folder is the cache folder's parent; each subfolder gets a file "a" so that
		// deletion can be seen.
		File data = RuntimeEnvironment.getApplication().getCacheDir().getParentFile();
		for (String folder : new String[] {"lib", "shared_prefs", "files", "cache", "app_webview"}) {
			new File(data, folder).mkdirs();
			new File(data, folder + "/a").createNewFile();
		}
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ca.qc.gouv.mtq.Quebec511.CLEAR_DATA_USER"));
		app.settle(2);
		String[] left = data.list();
		Arrays.sort(left);
		// Only lib and shared_prefs survive, with their files; a restart then shows the welcome
		// button again.
		assertEquals("[lib, shared_prefs]", Arrays.toString(left));
		assertTrue(new File(data, "lib/a").exists() && new File(data, "shared_prefs/a").exists());
		app.start(new Intent(Intent.ACTION_MAIN));
		assertTrue(app.view("btnMessageBienvenue").isShown());
	}

	@Test
	public void settingsAreSentOnlyWhenChangedAndRegisteredInTheStandInsQueryForm() throws Exception {
		new AppDriver().start(new Intent(Intent.ACTION_MAIN));
		np().setNotifyWarnings(true);
		np().setNotifyRoadworks(true);
		np().setPeriodEnd("21:45");
		np().addRegion("3");
		np().saveRegionRoads();
		// Expected query: ANDROID_ID, registration id, OS release, language, st=1, period, themes
		// "A;t" for warnings and roadwork, and rg3= with no routes.
		String sent = settingsSent(GlobalApplicationHelper::registerSettingsToServer);
		assertEquals("os=android&app=" + Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)
				+ "&id=" + np().getRegistrationId() + "&v=" + Build.VERSION.RELEASE + "&lg=en&st=1&hd=00:00&hf=21:45&themes=A;t&rg3=;", sent);
		// Nothing changed, so nothing is sent; without registrationId even a changed setting sends
		// nothing.
		assertNull("unchanged since", settingsSent(GlobalApplicationHelper::registerSettingsToServer));
		prefs().edit().remove("registrationId").commit();
		np().setNotifyMessages(true);
		assertNull("no registration id", settingsSent(GlobalApplicationHelper::registerSettingsToServer));
	}

	@Test
	public void backIsRefusedWhileAWarningsOrRoadworkThemeOrAnOnRegionHasNothingChosen() throws Exception {
		AppDriver app = openSettings(startApp());
		app.click("chkAvertissements_MenuNotification");
		assertBackRefused(app, THEME_INVALID);
		app.click("chkAvertissements_MenuNotification");
		app.click("chkTravauxRoutiers_MenuNotification");
		assertBackRefused(app, THEME_INVALID);
		// With roadwork still on, a checked region whose routes are all unchecked refuses back
		// with its own message; checking row 4 lets each back press leave one screen.
		openRegion(app, 1);
		app.click("chkRegion_NotificationRoutes");
		app.click("chkToutesRoutes_NotificationRoutes");
		assertEquals("[40:false, 73:false, 138:false, 175:false, Local roads:false]", routeRows(app));
		assertBackRefused(app, "Please choose at least one road for this region.");
		route(app, 4).performClick();
		app.back();
		app.settle(5);
		app.back();
		assertEquals(NotificationActivity.class, app.settle(5).getClass());
		app.back();
		assertEquals(CarteActivity.class, app.settle(5).getClass());
	}

	@Test
	public void notificationOpensTheScreenOfItsTheme() throws Exception {
		// Themes "A", "m" and "E" open the warning detail, the messages list, and an event detail
		// carrying its id and entity name.
		AppDriver app = startApp();
		assertEquals(ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.avertissement.AvertissementActivity.class,
				pushAndOpen(app, "A", "Strong-wind-warning", "Wind").getClass());
		assertTrue(app.texts().contains("Strong winds on the Québec bridges"));
		assertEquals(MessageActivity.class, pushAndOpen(app, "m", "Winter-driving", "Tires").getClass());
		Activity event = pushAndOpen(app, "E", "EV5", "Closure");
		assertEquals(EvenementActivity.class, event.getClass());
		assertEquals("EV5", event.getIntent().getStringExtra("id"));
		assertEquals("EVENEMENT_FERMETURE", event.getIntent().getStringExtra("nomEntite"));
	}
}
