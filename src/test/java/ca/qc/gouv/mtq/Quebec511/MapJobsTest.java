package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Projection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.publicite.PubliciteSelector;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.AffichageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.AvertissementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.FavorisActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.ChantierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement.EvenementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.photoradar.PhotoRadarActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.routeblanche.RouteBlancheActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.segment.SegmentActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.traversier.TraversierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutOverlay;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.MessageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.notification.NotificationActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.option.OptionActivity;
import ca.qc.gouv.mtq.Quebec511.vue.main.Main;

/**
 * Issue 5: the map screen as the app starts it (Main, then CarteActivity), on the data-server stand-in's
 * data. Detail screens are only checked through the Intent the map starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {
	private static final int QUEBEC = 18, CAPITALE_NATIONALE = 13;

	// ---- jobs ----

	@Test
	public void markersAndLinesFollowLayersZoomAndDrag() throws Exception {
		AppDriver app = open();
		assertEquals(8, map(app).getZoomLevel());
		assertTrue(names(app, LayerType.EVENEMENT).containsAll(List.of("EV1", "EV2")));
		assertTrue(names(app, LayerType.EVENEMENT_INTERDICTION).containsAll(List.of("EV3", "EV4")));
		assertTrue(names(app, LayerType.EVENEMENT_FERMETURE).containsAll(List.of("EV5", "EV6")));
		assertTrue(names(app, LayerType.LIMITE_INTERDICATION).contains("LI1"));
		assertTrue("roadwork from zoom 10", names(app, LayerType.CHANTIER_MINEUR).isEmpty());
		destination(app, QUEBEC);
		assertTrue(names(app, LayerType.CHANTIER_MINEUR).contains("CH1001"));
		assertTrue(names(app, LayerType.PHOTO_RADAR).contains("PR2"));
		assertTrue(names(app, LayerType.TRAVERSIER).contains("T1"));
		assertTrue("cameras from zoom 13", names(app, LayerType.CAMERA).isEmpty());
		Bitmap lanes = frame(app);
		assertTrue("normal pavement lane", count(lanes, 0xFF009900) > 20);
		assertTrue("partly covered lane", count(lanes, 0xFFFFCC00) > 20);
		assertTrue("dashed white middle lane", count(lanes, 0xFFFFFFFF) > 20);
		doubleTap(app, 46.8057, -71.2436);
		assertEquals(13, map(app).getZoomLevel());
		assertTrue(names(app, LayerType.CAMERA).contains("CAM1"));
		drag(app, 3000);
		assertTrue("far from Québec after the drag", names(app, LayerType.CAMERA).isEmpty());
	}

	@Test
	public void markerTapShowsBubbleOrListAndOpensDetail() throws Exception {
		AppDriver app = open();
		destination(app, QUEBEC);
		tap(app, 46.81, -71.24);
		assertEquals(List.of("Charest Boulevard at Marie-de-l'Incarnation Street", "Westbound"), bubble(app));
		assertStarted(app, PhotoRadarActivity.class, "PR2", null);
		tap(app, 46.7725, -71.285);
		assertTrue(app.texts().toString(), app.texts().contains(app.current().getString(R.string.CallOut_Titre)));
		app.row(1);
		assertStarted(null, ChantierActivity.class, "CH1002", "CHANTIER_MINEUR");
		tap(app, 46.7725, -71.285);
		app.row(2);
		assertNull("a row with a path stays on the map", started());
		assertEquals("Stalled vehicle ", bubble(app).get(0));
		assertEquals("its path is drawn", 2, map(app).getInfoBulleView().getItems().size());
		assertStarted(app, EvenementActivity.class, "EV2", "EVENEMENT");
	}

	@Test
	public void lineTapShowsBubbleAtNearestPoint() throws Exception {
		AppDriver app = open();
		destination(app, QUEBEC);
		GeoPoint touch = point(46.799, -71.33);
		tap(app, 46.799, -71.33);
		assertEquals(List.of("Pavement:  Normal pavement", "Visibility:  Good"), bubble(app));
		Projection projection = map(app).getProjection();
		Point anchor = projection.toPixels(map(app).getMapCenter(), null);
		Point touched = projection.toPixels(touch, null);
		assertTrue("the map moved to the nearest point of S1", GeoUtils.distanceToSegment(projection.toPixels(point(46.80, -71.34), null), projection.toPixels(point(46.803, -71.32), null), anchor) < 2);
		assertTrue("not the touched point", Math.hypot(anchor.x - touched.x, anchor.y - touched.y) > 5);
		assertStarted(app, SegmentActivity.class, "0S1", null);
		tap(app, 46.8108, -71.1965);
		assertEquals(List.of("Québec", "Service disrupted"), bubble(app));
		assertStarted(app, TraversierActivity.class, "T2", null);
		showLayer(app, LayerType.ROUTE_BLANCHE);
		destination(app, CAPITALE_NATIONALE);
		tap(app, 46.96, -71.29);
		assertEquals(List.of("Lac-Beauport, beach - Lac-Beauport, north bay", "Closed"), bubble(app));
		assertStarted(app, RouteBlancheActivity.class, "B2", null);
		for (int zoom = 10; zoom < 15; zoom++) {
			doubleTap(app, 46.97, -71.365);
		}
		tap(app, 46.961287, -71.361732);
		assertEquals("Full closure northbound", bubble(app).get(0));
		assertStarted(app, EvenementActivity.class, "EV6", "EVENEMENT_FERMETURE");
	}

	@Test
	public void destinationsDialogCentresTheMap() throws Exception {
		AppDriver app = open();
		GeoPoint centre = map(app).getMapCenter();
		app.click("btnDestination_Main");
		frame(app);
		assertTrue(app.texts().toString(), app.texts().containsAll(List.of(app.current().getString(R.string.Destination_Titre), "Regions", "Abitibi-Témiscamingue")));
		app.row(0);
		frame(app);
		assertEquals("a header row does nothing", 8, map(app).getZoomLevel());
		assertEquals(centre.getLatitudeE6(), map(app).getMapCenter().getLatitudeE6());
		destination(app, QUEBEC);
		assertEquals(12, map(app).getZoomLevel());
		assertEquals(46805700, map(app).getMapCenter().getLatitudeE6(), 1);
		assertEquals(-71243591, map(app).getMapCenter().getLongitudeE6(), 1);
	}

	@Test
	public void myPositionZoomsOnTheFixOrSaysUnknown() throws Exception {
		AppDriver app = open();
		app.click("btnMaPosition_Main");
		assertEquals(app.current().getString(R.string.Main_PositionInconnue), ShadowToast.getTextOfLatestToast());
		assertEquals(8, map(app).getZoomLevel());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(46.8);
		fix.setLongitude(-71.25);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.current().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		app.click("btnMaPosition_Main");
		assertEquals(15, map(app).getZoomLevel());
		assertEquals(46800000, map(app).getMapCenter().getLatitudeE6(), 1);
		assertEquals(-71250000, map(app).getMapCenter().getLongitudeE6(), 1);
	}

	@Test
	public void messagesAndFavouritesButtonsFollowTheirState() throws Exception {
		AppDriver app = open();
		assertEquals("unread messages", R.drawable.bt_mess_actif, background(app, "btnMessages_Main"));
		app.click("btnMessages_Main");
		assertEquals(MessageActivity.class, app.settle(5).getClass());
		app.back();
		assertEquals(CarteActivity.class, app.settle(5).getClass());
		assertEquals("messages read", R.drawable.bt_mess, background(app, "btnMessages_Main"));
		assertEquals(R.drawable.favoris_gris_en, background(app, "btnFavoris_Main"));
		app.click("btnFavoris_Main");
		assertNull("no favourites: nothing opens", started());
		Preferences.getInstance().addFavorite("CAM1");
		app.menu("miMenuAffichage_Main");
		app.settle(5);
		app.back();
		app.settle(5);
		assertEquals(R.drawable.favoris_jaune_en, background(app, "btnFavoris_Main"));
		app.click("btnFavoris_Main");
		assertStarted(null, FavorisActivity.class, null, null);
	}

	@Test
	public void warningBannerOpensTheWarnings() throws Exception {
		AppDriver app = open();
		assertEquals(View.VISIBLE, app.view("rlAvertissement_Main").getVisibility());
		assertTrue(app.texts().contains(app.current().getString(R.string.BaniereAvertissements_Titre)));
		app.click("rlAvertissement_Main");
		assertEquals(AvertissementActivity.class, app.settle(5).getClass());
	}

	@Test
	public void welcomeDialogOnFirstStartOnly() throws Exception {
		List<Activity> opened = opened();
		AppDriver app = new AppDriver();
		app.start(new Intent(Intent.ACTION_MAIN));
		String welcome = app.current().getString(R.string.MessageBienvenue_Texte);
		assertTrue(app.texts().contains(welcome));
		app.click("btnMessageBienvenue");
		assertFalse(app.texts().contains(welcome));
		app.back();
		assertTrue("the app has left", opened.get(0).isFinishing() && opened.get(1).isFinishing());
		AppDriver again = new AppDriver();
		assertEquals(CarteActivity.class, again.start(new Intent(Intent.ACTION_MAIN)).getClass());
		assertFalse(again.texts().contains(welcome));
	}

	@Test
	public void optionsMenuOpensItsScreens() throws Exception {
		AppDriver app = open();
		app.menu("miMenuNotification_Main");
		assertStarted(null, NotificationActivity.class, null, null);
		app.menu("miMenuOptions_Main");
		assertStarted(null, OptionActivity.class, null, null);
		app.menu("miMenuAffichage_Main");
		assertStarted(null, AffichageActivity.class, null, null);
	}

	@Test
	public void backHidesTheWebAdThenLeavesMapAndLoadingScreen() throws Exception {
		// A fresh process syncs at once and shows one ad; the web ad is for the train-station layer, turned on in an earlier session.
		Field allowed = PubliciteSelector.class.getDeclaredField("selectionAllowed");
		allowed.setAccessible(true);
		allowed.set(null, true);
		Field lastSync = GlobalApplication.class.getDeclaredField("lastUpdate");
		lastSync.setAccessible(true);
		lastSync.set(null, 0L);
		RuntimeEnvironment.getApplication().getSharedPreferences("quebec511.pref", Context.MODE_PRIVATE).edit().putBoolean(LayerType.GARE.getKey(), true).commit();
		List<Activity> opened = opened();
		AppDriver app = open();
		View ad = app.view("rlWvPublicite_Main");
		for (int i = 0; i < 20 && ad.getVisibility() != View.VISIBLE; i++) {
			app.settle(1);
		}
		assertEquals("shown after the first sync", View.VISIBLE, ad.getVisibility());
		app.back();
		assertEquals(View.GONE, ad.getVisibility());
		assertFalse(app.current().isFinishing());
		app.back();
		assertEquals(List.of(Main.class, CarteActivity.class), List.of(opened.get(0).getClass(), opened.get(1).getClass()));
		assertTrue("map and loading screen finish", opened.get(0).isFinishing() && opened.get(1).isFinishing());
	}

	// ---- rules ----

	@Test
	public void layersFollowTheirSettingAndMinimumZoom() throws Exception {
		AppDriver app = open();
		destination(app, CAPITALE_NATIONALE);
		assertTrue("winter routes off by default", names(app, LayerType.ROUTE_BLANCHE).isEmpty());
		tap(app, 46.96, -71.29);
		assertTrue("no winter route line either", map(app).getInfoBulleView() == null);
		showLayer(app, LayerType.ROUTE_BLANCHE);
		showLayer(app, LayerType.HALTE);
		assertTrue(names(app, LayerType.ROUTE_BLANCHE).containsAll(List.of("B1", "B2")));
		assertTrue("rest areas turned off", names(app, LayerType.HALTE).isEmpty());
		app.click("btnDestination_Main");
		app.row(2);
		frame(app);
		assertEquals(8, map(app).getZoomLevel());
		assertTrue("winter routes from zoom 9", names(app, LayerType.ROUTE_BLANCHE).isEmpty());
	}

	@Test
	public void markersWithin23dpOfTheTouchAreListedTogether() throws Exception {
		AppDriver app = open();
		destination(app, QUEBEC);
		tap(app, 46.812, -71.215);
		assertTrue("40 px apart at zoom 12: one list", app.texts().containsAll(List.of("Lévis", "Côte de la Montagne", "Saint-Jean Street, Old Québec")));
		app.back();
		doubleTap(app, 46.812, -71.215);
		tap(app, 46.812, -71.215);
		assertEquals("80 px apart at zoom 13: its own bubble", List.of("Saint-Jean Street, Old Québec", "Except local delivery"), bubble(app));
	}

	@Test
	public void bannerShowsWhileEventsWarningsOrThawZonesRemain() throws Exception {
		AppDriver app = open();
		GlobalApplicationHelper.getEvenementMap(LayerType.EVENEMENT).clear();
		GlobalApplicationHelper.getEvenementMap(LayerType.EVENEMENT_INTERDICTION).clear();
		GlobalApplicationHelper.getRouteMapSecondary(LayerType.EVENEMENT_FERMETURE).clear();
		GlobalApplicationHelper.getAlertMap(AlertType.AVERTISSEMENT).clear();
		Object zone = GlobalApplicationHelper.getAlertMap(AlertType.ZONEDEGEL).values().iterator().next();
		GlobalApplicationHelper.getAlertMap(AlertType.ZONEDEGEL).clear();
		resume(app);
		assertEquals(View.INVISIBLE, app.view("rlAvertissement_Main").getVisibility());
		GlobalApplicationHelper.getAlertMap(AlertType.ZONEDEGEL).put("1", zone);
		resume(app);
		assertEquals(View.VISIBLE, app.view("rlAvertissement_Main").getVisibility());
	}

	// ---- a person's steps on the map ----

	private static AppDriver open() throws Exception {
		AppDriver app = new AppDriver();
		app.start(new Intent(Intent.ACTION_MAIN));
		app.click("btnMessageBienvenue");
		frame(app);
		return app;
	}

	/** The activities created from now on, in order (the driver would resume the finishing loading screen). */
	private static List<Activity> opened() {
		List<Activity> opened = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity); }
			public void onActivityStarted(Activity activity) { }
			public void onActivityResumed(Activity activity) { }
			public void onActivityPaused(Activity activity) { }
			public void onActivityStopped(Activity activity) { }
			public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			public void onActivityDestroyed(Activity activity) { }
		});
		return opened;
	}

	private static GeoPoint point(double lat, double lon) {
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	private static CarteMapView map(AppDriver app) {
		return (CarteMapView) app.map();
	}

	/** Draws the screen as the phone does after each change; the map refreshes its overlays when it draws a new zoom. */
	private static Bitmap frame(AppDriver app) {
		shadowOf(Looper.getMainLooper()).idle();
		View root = app.current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void destination(AppDriver app, int row) {
		app.click("btnDestination_Main");
		app.row(row);
		frame(app);
	}

	/** Taps at least 250 ms after the last touch (on both clocks), so it is not taken for a double tap. */
	private static void tap(AppDriver app, double lat, double lon) throws InterruptedException {
		pause();
		app.tap(lat, lon);
		frame(app);
	}

	private static void pause() throws InterruptedException {
		SystemClock.sleep(300);
		Thread.sleep(300);
	}

	private static void doubleTap(AppDriver app, double lat, double lon) throws InterruptedException {
		pause();
		app.tap(lat, lon);
		app.tap(lat, lon);
		frame(app);
	}

	/** Drags the map by dx pixels, in steps. */
	private static void drag(AppDriver app, int dx) throws InterruptedException {
		pause();
		CarteMapView map = map(app);
		long t = SystemClock.uptimeMillis();
		int x = map.getWidth() / 2, y = map.getHeight() / 2;
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int moved = 0; moved <= dx; moved += 100) {
			map.dispatchTouchEvent(MotionEvent.obtain(t, t + moved, MotionEvent.ACTION_MOVE, x - moved, y, 0));
		}
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + dx + 100, MotionEvent.ACTION_UP, x - dx, y, 0));
		frame(app);
	}

	/** Turns a layer's box in the display settings (menu Affichage), then back to the map. */
	private static void showLayer(AppDriver app, LayerType layer) {
		app.menu("miMenuAffichage_Main");
		app.settle(5);
		find(app.current().getWindow().getDecorView(), layer).performClick();
		app.back();
		app.settle(5);
		frame(app);
	}

	private static View find(View v, LayerType layer) {
		if (v instanceof CheckBox && v.getTag() == layer) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), layer);
			if (found != null) return found;
		}
		return null;
	}

	/** Leaves the map for the display settings and comes back, so that it resumes. */
	private static void resume(AppDriver app) {
		app.menu("miMenuAffichage_Main");
		app.settle(5);
		app.back();
		app.settle(5);
	}

	private static List<String> names(AppDriver app, LayerType layer) {
		List<String> names = new ArrayList<>();
		for (Object item : ((CalloutOverlay) map(app).getMarkersByType().get(layer.getKey())).getItems()) {
			names.add(((ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem) item).getName());
		}
		return names;
	}

	/** The texts of the shown bubble. */
	private static List<String> bubble(AppDriver app) {
		List<String> texts = new ArrayList<>();
		collect(map(app).getInfoBulleView().getRoot(), texts);
		return texts;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) out.add(((android.widget.TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the shown bubble first when app is given, then checks the detail screen asked for (and opens none). */
	private static void assertStarted(AppDriver app, Class<?> screen, String id, String nomEntite) {
		if (app != null) map(app).getInfoBulleView().getRoot().performClick();
		Intent intent = started();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("id"));
		assertEquals(nomEntite, intent.getStringExtra("nomEntite"));
	}

	private static int background(AppDriver app, String button) {
		return shadowOf(app.view(button).getBackground()).getCreatedFromResId();
	}

	private static int count(Bitmap bitmap, int colour) {
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				n += bitmap.getPixel(x, y) == colour ? 1 : 0;
			}
		}
		return n;
	}
}
