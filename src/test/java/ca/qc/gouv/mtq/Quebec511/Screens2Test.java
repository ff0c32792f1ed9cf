/*
 * Walks the app with an AppDriver from the map into its display, options, warnings, thaw-zone,
 * favourites and messages screens, checking what each screen shows and what it stores in
 * Preferences, GlobalApplication and the saved database. Each test starts on the map through
 * onMap, then moves from screen to screen with step, which runs an action, settles and asserts the
 * class of the resulting activity. Views are found by id through the driver, or by walking the
 * window's whole view tree with all, tagged and row. waitFor covers images that other threads
 * load. One test serves the thaw footer image from its own HTTP server, which answers only when
 * the test releases it.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.AffichageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.AvertissementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel.ZoneDegelActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.FavorisActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera.CameraActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement.EvenementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.MessageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.option.OptionActivity;

/** Display settings, options, warnings, thaw zones, favourites and messages, reached from the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Screens2Test {


	/**
	 * JUnit builds a new instance for each test, so every test gets its own driver.
	 */
	private final AppDriver app = new AppDriver();

	/**
	 * Fails at once if starting does not end on the map, so later steps never run from the wrong
	 * screen.
	 */
	private AppDriver onMap() throws Exception {
		app.startOnMap();
		assertEquals(CarteActivity.class, app.current().getClass());
		return app;
	}

	/** Runs the app until its threads have done what the condition checks. */
	private void waitFor(java.util.function.BooleanSupplier done) {
		assertTrue(app.current() + " " + app.texts(), app.until(done, 30));
	}

	/**
	 * Settles after the action and fails unless the screen shown is of the expected class,
	 * returning it so intents can be checked.
	 */
	private Activity step(Runnable action, Class<?> expected) {
		action.run();
		Activity shown = app.settle(10);
		assertEquals(expected, shown.getClass());
		return shown;
	}

	/**
	 * Depth-first with the parent before its children, so results follow layout order; out is
	 * filled and returned so calls can nest.
	 */
	private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) out.add(type.cast(v));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
		return out;
	}

	/**
	 * Returns the first view whose tag equals the string; warning rows are tagged with ids such as
	 * "EV3", and the "-1" row opens the thaw zones.
	 */
	private View tagged(String tag) {
		for (View v : all(app.current().getWindow().getDecorView(), View.class, new ArrayList<View>())) {
			if (tag.equals(v.getTag())) return v;
		}
		throw new AssertionError("no row " + tag);
	}

	/**
	 * Returns the parent of the first text view showing the text, that is, the row holding the
	 * label, so a click reaches the row's listener.
	 */
	private View row(String text) {
		for (TextView v : all(app.current().getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
			if (text.equals(v.getText().toString())) return (View) v.getParent();
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * A layer counts as shown when its marker overlay, looked up by the layer key, is in the map's
	 * overlay list.
	 */
	private boolean mapShows(LayerType layer) {
		CarteMapView map = (CarteMapView) app.map();
		return map.getOverlays().contains(map.getMarkersByType().get(layer.getKey()));
	}

	/**
	 * Gives the drawable resource behind the background, or behind an image view's image, so icon
	 * states compare by resource id.
	 */
	private static int resId(View v, boolean background) {
		return shadowOf(background ? v.getBackground() : ((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void displaySettingsStoreTheLayersAndTheMapFollows() throws Exception {
		onMap();
		assertTrue(mapShows(LayerType.LIMITE_INTERDICATION));
		step(() -> app.menu("miMenuAffichage_Main"), AffichageActivity.class);
		List<String> texts = app.texts();
		assertTrue(texts.indexOf("Warnings and roadwork") < texts.indexOf("Restrictions"));
		assertTrue(texts.indexOf("Services") < texts.indexOf("Map"));
		// Boxes carry their LayerType as tag, matched by identity; the ferry and toll boxes must
		// be disabled.
		CheckBox events = null, prohibitions = null, ferries = null, tolls = null;
		for (CheckBox box : all(app.current().getWindow().getDecorView(), CheckBox.class, new ArrayList<CheckBox>())) {
			if (box.getTag() == LayerType.EVENEMENT) events = box;
			if (box.getTag() == LayerType.LIMITE_INTERDICATION) prohibitions = box;
			if (box.getTag() == LayerType.TRAVERSIER) ferries = box;
			if (box.getTag() == LayerType.POINT_PEAGE) tolls = box;
		}
		assertFalse(ferries.isEnabled() || tolls.isEnabled());
		assertTrue(events.isChecked() && prohibitions.isChecked());
		// Unchecking events writes false under EVENEMENT_FERMETURE's key; both reads default to
		// true, so only a stored false passes.
		events.performClick();
		prohibitions.performClick();
		assertFalse(Preferences.getInstance().getBooleanPref(LayerType.EVENEMENT_FERMETURE.getKey(), true));
		assertFalse(Preferences.getInstance().getBooleanPref(LayerType.LIMITE_INTERDICATION.getKey(), true));
		// Choosing traffic shows its legend, hides the conditions legend and stores CONDITION as
		// off.
		app.click("bt_mnu_trafic");
		assertEquals(View.VISIBLE, app.view("rlGraphiqueTrafic").getVisibility());
		assertEquals(View.GONE, app.view("rlGraphiqueCondition").getVisibility());
		assertTrue(app.view("bt_mnu_trafic").isSelected() && !app.view("bt_mnu_conditions").isSelected());
		assertTrue(GlobalApplication.hasCirculation());
		assertFalse(Preferences.getInstance().getBooleanPref(LayerType.CONDITION.getKey(), true));
		// Back on the map, the prohibitions overlay is gone, since the map follows the stored
		// setting.
		step(app::back, CarteActivity.class);
		assertFalse(mapShows(LayerType.LIMITE_INTERDICATION));
	}

	@Test
	public void optionsAreStoredWhereTheSyncReadsThem() throws Exception {
		onMap();
		step(() -> app.menu("miMenuOptions_Main"), OptionActivity.class);
		assertTrue(((CheckBox) app.view("chkMiseAJourAuto_MenuOptions")).isChecked());
		// Turns auto update off and chooses 15 minutes; Preferences and GlobalApplication must
		// both hold false and the frequency value 2.
		app.click("chkMiseAJourAuto_MenuOptions");
		app.click("spnFrequence_MenuOptions");
		app.press("15 minutes");
		app.settle(1);
		assertFalse(GlobalApplication.isAutoUpdate());
		assertFalse(Preferences.getInstance().isAutoUpdate());
		assertEquals(2, Preferences.getInstance().getUpdateFrequency());
		assertEquals(2, GlobalApplication.getUpdateFrequency());
	}

	@Test
	public void warningsListHasItsSectionsInOrderAndRowsOpenTheirDetails() throws Exception {
		onMap();
		step(() -> app.click("rlAvertissement_Main"), AvertissementActivity.class);
		List<String> texts = app.texts();
		// Sections run priority, all of Québec, then regions; exactly the two zone rows sit
		// between "All of Québec" and "Capitale-Nationale".
		int priority = texts.indexOf("Broadcast priority"), quebec = texts.indexOf("All of Québec");
		int capitale = texts.indexOf("Capitale-Nationale"), chaudiere = texts.indexOf("Chaudière-Appalaches");
		assertTrue(texts.toString(), 0 <= priority && priority < quebec && quebec < capitale && capitale < chaudiere);
		assertEquals(Arrays.asList("Zone 1", "Zone 2"), texts.subList(quebec + 1, capitale));
		step(() -> tagged("Strong-wind-warning").performClick(),
				ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.avertissement.AvertissementActivity.class);
		step(app::back, AvertissementActivity.class);
		// Row EV3 opens the event detail with the interdiction entity name and its id as extras.
		Activity event = step(() -> tagged("EV3").performClick(), EvenementActivity.class);
		assertEquals(LayerType.EVENEMENT_INTERDICTION.getKey(), event.getIntent().getStringExtra("nomEntite"));
		assertEquals("EV3", event.getIntent().getStringExtra("id"));
		step(app::back, AvertissementActivity.class);
		step(() -> tagged("-1").performClick(), ZoneDegelActivity.class);
	}

	@Test
	public void thawZonesAreOneRowWhenTheirCountIsTheConfiguredNumber() throws Exception {
		onMap();
		((ca.qc.gouv.mtq.Quebec511.domaine.config.Config) GlobalApplication.getReferenceMap(ReferenceType.CONFIG)
				.get(ReferenceType.CONFIG.getValue())).setNombreZonesDegel(GlobalApplication.getZonesDegel().size());
		// With the configured count equal to the number of zones, the zones collapse into one
		// "Thaw" row under All of Québec.
		step(() -> app.click("rlAvertissement_Main"), AvertissementActivity.class);
		List<String> texts = app.texts();
		assertEquals(Arrays.asList("Thaw"), texts.subList(texts.indexOf("All of Québec") + 1, texts.indexOf("Capitale-Nationale")));
	}

	@Test
	public void warningDetailShowsItsLinesAndMessage() throws Exception {
		onMap();
		step(() -> app.click("rlAvertissement_Main"), AvertissementActivity.class);
		step(() -> tagged("Strong-wind-warning").performClick(),
				ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.avertissement.AvertissementActivity.class);
		// Description lines are joined with a newline, and the emission text has its own field.
		assertEquals("Gusts up to 90 km/h.\nPierre-Laporte and Québec bridges.",
				((TextView) app.view("txtDescription_InformationAvertissement")).getText().toString());
		assertEquals("Strong winds on the Québec bridges", ((TextView) app.view("txtEmission_InformationAvertissement")).getText().toString());
	}

	@Test
	public void thawZonesListTheZonesWithDatesAndTheFooterImage() throws Exception {
		onMap();
		step(() -> app.click("rlAvertissement_Main"), AvertissementActivity.class);
		step(() -> tagged("-1").performClick(), ZoneDegelActivity.class);
		ListView list = (ListView) app.view("lvListe_InformationZonesDegel");
		// One footer holds the thaw image; the first six texts are each zone followed by its two
		// dates.
		assertEquals(1, list.getFooterViewsCount());
		assertEquals(Arrays.asList("Zone 1", "2025-03-04", "2025-05-03", "Zone 2", "2025-03-11", "2025-05-10"), app.texts().subList(0, 6));
		assertNotNull(((ImageView) app.view("imgImageDegel_InformationZonesDegel")).getDrawable());
		// Row icons load on other threads, so the test waits for the first row's icon.
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.imgIcon_InformationZonesDegel)).getDrawable() != null);
	}

	@Test
	public void thawZonesShowWhileTheirFooterImageIsOnItsWay() throws Exception {
		// an image server that holds the footer image until the test lets it go
		java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
		// Port 0 on loopback gives a free port; the handler blocks on the latch for up to 20 s,
		// then serves the PNG from the data folder.
		com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			try {
				held.await(20, java.util.concurrent.TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new java.io.IOException(e);
			}
			byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(dataserver.DataServer.dataDir(), "files/zones_degel_en.png").toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		slow.start();
		onMap();
		ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL link = (ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL) GlobalApplication
				.getReferenceMap(ReferenceType.LIENURL).get("G");
		String served = link.getLabel();
		// The footer image URL comes from link "G"'s label, so pointing it here holds back only
		// that image.
		link.setLabel("http://127.0.0.1:" + slow.getAddress().getPort() + "/zones.png");
		try {
			step(() -> app.click("rlAvertissement_Main"), AvertissementActivity.class);
			step(() -> app.press("Zone 1"), ZoneDegelActivity.class);
			assertEquals(Arrays.asList("Zone 1", "2025-03-04", "2025-05-03"), app.texts().subList(0, 3));
			ImageView footer = (ImageView) app.view("imgImageDegel_InformationZonesDegel");
			// Rows are already shown while the image is held, so the list does not wait for the
			// footer.
			assertEquals(null, footer.getDrawable());
			held.countDown();
			waitFor(() -> footer.getDrawable() != null);
		} finally {
			// Released again in finally so the handler thread is never left waiting after a failed
			// assertion; the label is restored for later tests.
			held.countDown();
			link.setLabel(served);
			slow.stop(0);
		}
	}

	@Test
	public void favouritesListTheStarredCamerasAndOpenThem() throws Exception {
		// Favourites are added before the map starts, so the list reads both when it opens.
		GlobalApplication.addFavorite("CAM1");
		GlobalApplication.addFavorite("CAM3");
		onMap();
		step(() -> app.click("btnFavoris_Main"), FavorisActivity.class);
		assertEquals(Arrays.asList("CAM1", "CAM3"), app.texts().subList(0, 2));
		// The section image arrives later, so the test waits for it before clicking a row.
		waitFor(() -> app.view("imgFavorisSousSection").getBackground() != null);
		Activity camera = step(() -> row("CAM3").performClick(), CameraActivity.class);
		assertEquals("CAM3", camera.getIntent().getStringExtra("id"));
	}

	@Test
	public void deletingAFavouriteRemovesItFromTheStoreAndTheList() throws Exception {
		GlobalApplication.addFavorite("CAM1");
		GlobalApplication.addFavorite("CAM3");
		onMap();
		step(() -> app.click("btnFavoris_Main"), FavorisActivity.class);
		// The delete menu shows the delete image; the button then removes CAM1 from both the store
		// and the list.
		app.menu("miMenuSupprimer_Favoris");
		assertEquals(View.VISIBLE, app.view("rlSupprimerImg").getVisibility());
		app.click("btnSupprimerFavorisButton");
		assertEquals(Arrays.asList("CAM3"), GlobalApplication.getFavorites());
		assertEquals(Arrays.asList("CAM3"), app.texts().subList(0, 1));
		step(() -> row("CAM3").performClick(), CameraActivity.class);
		// Returning from the camera keeps a single row and leaves the delete mode visible.
		FavorisActivity list = (FavorisActivity) step(app::back, FavorisActivity.class);
		assertEquals(1, list.getFavorisSection().getChildCount());
		assertEquals(View.VISIBLE, app.view("rlSupprimerImg").getVisibility());
	}

	@Test
	public void messagesShowNewestFirstAndLeavingMarksThemRead() throws Exception {
		onMap();
		View button = app.view("btnMessages_Main");
		// The messages button starts on the bt_mess_actif background and changes to bt_mess after
		// the list is left.
		assertEquals(R.drawable.bt_mess_actif, resId(button, true));
		step(() -> app.click("btnMessages_Main"), MessageActivity.class);
		// Newest first: each message text is followed by its source line.
		assertEquals(Arrays.asList("Winter tires are required from December 1 to March 15.", "Road information service",
				"Welcome to the new version of the app.", "Road information service"), app.texts().subList(0, 4));
		assertEquals(R.drawable.mess_nonlu, resId(app.view("imgIcon_Messages"), false));
		step(app::back, CarteActivity.class);
		assertEquals(R.drawable.bt_mess, resId(app.view("btnMessages_Main"), true));
		// A fresh storage loaded from disk shows that leaving marked every message inactive in the
		// saved database, not just in memory.
		BaseDonneesStorage stored = new BaseDonneesStorage(null, RuntimeEnvironment.getApplication(), "en");
		stored.load();
		for (Object m : stored.getBaseDonnees().getMessages().values()) assertFalse(((Message) m).isActive());
		// Reopening the list shows the mess_lu icon instead of mess_nonlu.
		step(() -> app.click("btnMessages_Main"), MessageActivity.class);
		assertEquals(R.drawable.mess_lu, resId(app.view("imgIcon_Messages"), false));
	}
}
