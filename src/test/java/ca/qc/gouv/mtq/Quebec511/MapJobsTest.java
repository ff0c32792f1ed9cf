/*
 * Drives the map screen through a person's steps: choosing a destination, tapping markers and
 * lines, double-tapping to zoom, dragging, toggling layers and pressing the main buttons. It
 * checks which markers each layer's overlay holds, what the bubble shows and which detail Intent a
 * tap starts. Each test starts with open(), and every touch helper calls pause() first so that
 * separate taps are never read as a double tap. assertStarted reads the recorded Intent's
 * component and its "id" and "nomEntite" extras. Some tests change the app's shared maps,
 * preferences or static fields first, to reach states the loaded data lacks.
 */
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
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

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
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.publicite.PubliciteSelector;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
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
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutOverlay;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.MessageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.notification.NotificationActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.option.OptionActivity;
import ca.qc.gouv.mtq.Quebec511.vue.main.Main;

/** Issue 5: the map screen as the app starts it, on the stand-in's data; detail screens only through the Intent asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {
	/** Rows of the destinations dialog. */
	private static final int QUEBEC = 18, CAPITALE_NATIONALE = 13, BAS_SAINT_LAURENT = 2;

	@Test
	public void markersAndLinesFollowLayersZoomAndDrag() throws Exception {
		AppDriver app = open();
		// The map opens at zoom 8, below roadwork's minimum of 10 and cameras' minimum of 13, so
		// those overlays start empty.
		assertEquals(8, map(app).getZoomLevel());
		assertEquals(List.of("EV1", "EV2", "EV3", "EV4", "EV5", "EV6", "LI1", "LI2"), names(app, LayerType.EVENEMENT, LayerType.EVENEMENT_INTERDICTION, LayerType.EVENEMENT_FERMETURE, LayerType.LIMITE_INTERDICATION));
		assertEquals("roadwork from zoom 10", List.of(), names(app, LayerType.CHANTIER_MINEUR));
		destination(app, QUEBEC);
		// Québec brings zoom 12, enough for roadwork, photo radars and ferries but not yet for
		// cameras.
		assertEquals(List.of("CH1001", "CH1002", "PR1", "PR2", "PR3", "T1", "T2"), names(app, LayerType.CHANTIER_MINEUR, LayerType.PHOTO_RADAR, LayerType.TRAVERSIER));
		assertEquals("cameras from zoom 13", List.of(), names(app, LayerType.CAMERA));
		Bitmap lanes = app.frame();
		// Lanes are checked by exact colour counts on the drawn frame: more than 20 pixels each of
		// 0xFF009900, 0xFFFFCC00 and 0xFFFFFFFF.
		assertTrue("normal, partly covered and dashed middle lanes", count(lanes, 0xFF009900) > 20 && count(lanes, 0xFFFFCC00) > 20 && count(lanes, 0xFFFFFFFF) > 20);
		doubleTap(app, 46.8057, -71.2436);
		// One double tap takes zoom 12 to 13, the camera minimum, so CAM1 appears.
		assertEquals(13, map(app).getZoomLevel());
		assertTrue(names(app, LayerType.CAMERA).contains("CAM1"));
		// Dragging 3000 px left shifts the view far east of Québec, after which the camera overlay
		// holds nothing.
		drag(app, 3000);
		assertEquals("far from Québec after the drag", List.of(), names(app, LayerType.CAMERA));
	}

	@Test
	public void markerTapShowsBubbleOrListAndOpensDetail() throws Exception {
		AppDriver app = open();
		destination(app, QUEBEC);
		tap(app, 46.81, -71.24);
		assertEquals(List.of("Charest Boulevard at Marie-de-l'Incarnation Street", "Westbound"), bubble(app));
		// Only PR2 lies at this point, so a single bubble shows. Tapping it starts
		// PhotoRadarActivity with id PR2 and no nomEntite.
		assertStarted(app, PhotoRadarActivity.class, "PR2", null);
		tap(app, 46.7725, -71.285);
		// Several items lie close together here, so a list titled with CallOut_Titre appears
		// instead of a bubble.
		assertTrue(app.texts().containsAll(List.of(app.current().getString(R.string.CallOut_Titre), "Laurier Boulevard", "Stalled vehicle ")));
		app.row(1);
		// Row 1 is roadwork CH1002, whose Intent also carries nomEntite CHANTIER_MINEUR. With a
		// null driver, assertStarted reads the Intent without tapping.
		assertStarted(null, ChantierActivity.class, "CH1002", "CHANTIER_MINEUR");
		tap(app, 46.7725, -71.285);
		app.row(2);
		// Row 2 is an event with a path. Instead of opening a screen it shows that event's bubble
		// and draws the path as a second bubble item; only tapping the bubble starts
		// EvenementActivity for EV2.
		assertNull("a row with a path stays on the map", started());
		assertEquals("Stalled vehicle ", bubble(app).get(0));
		assertEquals("its path is drawn", 2, map(app).getInfoBulleView().getItems().size());
		assertStarted(app, EvenementActivity.class, "EV2", "EVENEMENT");
	}

	@Test
	public void lineTapShowsBubbleAtNearestPoint() throws Exception {
		AppDriver app = open();
		destination(app, QUEBEC);
		tap(app, 46.799, -71.33);
		assertEquals(List.of("Pavement:  Normal pavement", "Visibility:  Good"), bubble(app));
		Projection projection = map(app).getProjection();
		Point anchor = projection.toPixels(map(app).getMapCenter(), null), touched = projection.toPixels(point(46.799, -71.33), null);
		// The test takes the map centre as the bubble's anchor. It must lie within 2 px of S1's
		// line from 46.80, -71.34 to 46.803, -71.32, and more than 5 px from the touched pixel.
		assertTrue("moved to the nearest point of S1", GeoUtils.distanceToSegment(projection.toPixels(point(46.80, -71.34), null), projection.toPixels(point(46.803, -71.32), null), anchor) < 2);
		assertTrue("not the touched point", Math.hypot(anchor.x - touched.x, anchor.y - touched.y) > 5);
		// The segment's Intent id is 0S1, with no nomEntite.
		assertStarted(app, SegmentActivity.class, "0S1", null);
		tap(app, 46.8108, -71.1965);
		assertEquals(List.of("Québec", "Service disrupted"), bubble(app));
		assertStarted(app, TraversierActivity.class, "T2", null);
		// Winter routes are off by default, so the layer is ticked before moving to
		// Capitale-Nationale.
		turnLayer(app, LayerType.ROUTE_BLANCHE);
		destination(app, CAPITALE_NATIONALE);
		tap(app, 46.96, -71.29);
		assertEquals(List.of("Lac-Beauport, beach - Lac-Beauport, north bay", "Closed"), bubble(app));
		assertStarted(app, RouteBlancheActivity.class, "B2", null);
		// With a fix at 46.97, -71.365, My position zooms to 15 there, close enough to pick out
		// the closure line of EV6 at the next tap.
		app.location(46.97, -71.365);
		app.click("btnMaPosition_Main");
		app.frame();
		tap(app, 46.961287, -71.361732);
		assertEquals("Full closure northbound", bubble(app).get(0));
		assertStarted(app, EvenementActivity.class, "EV6", "EVENEMENT_FERMETURE");
	}

	@Test
	public void ferryWhoseStatusIsNotInTheCodeTableShowsAndOpens() throws Exception {
		AppDriver app = open();
		// Removing code P leaves one ferry status without an entry in the table. Both markers must
		// still be listed, the bubble must show only the title, and the screen must open with an
		// empty status.
		GlobalApplicationHelper.getReferenceMap(ReferenceType.TRAVERSIER_STATUT).remove("P");
		destination(app, QUEBEC);
		assertEquals("markers still listed", List.of("T1", "T2"), names(app, LayerType.TRAVERSIER));
		tap(app, 46.8108, -71.1965);
		assertEquals(List.of("Québec"), bubble(app));
		app.callout();
		app.settle(6);
		assertEquals(List.of("Québec", ""), List.of(app.text("txtImageTitre_InformationTraversier"), app.text("txtStatut_InformationTraversier")));
	}

	@Test
	public void destinationsDialogCentresTheMap() throws Exception {
		AppDriver app = open();
		GeoPoint centre = map(app).getMapCenter();
		app.click("btnDestination_Main");
		app.frame();
		assertTrue(app.texts().containsAll(List.of(app.current().getString(R.string.Destination_Titre), "Regions", "Abitibi-Témiscamingue")));
		// Row 0 is the Regions header; the asserts check that zoom and centre stay as they were.
		app.row(0);
		app.frame();
		assertEquals("a header row does nothing", List.of(8, centre.getLatitudeE6()), List.of(map(app).getZoomLevel(), map(app).getMapCenter().getLatitudeE6()));
		destination(app, QUEBEC);
		// Québec gives zoom 12 centred at 46805700, -71243591 microdegrees, i.e. 46.8057,
		// -71.243591.
		assertEquals(List.of(12, 46805700, -71243591), List.of(map(app).getZoomLevel(), map(app).getMapCenter().getLatitudeE6(), map(app).getMapCenter().getLongitudeE6()));
	}

	@Test
	public void myPositionZoomsOnTheFixOrSaysUnknown() throws Exception {
		AppDriver app = open();
		app.click("btnMaPosition_Main");
		// Without a fix the button only shows the unknown-position toast.
		assertEquals(app.current().getString(R.string.Main_PositionInconnue), ShadowToast.getTextOfLatestToast());
		app.location(46.8, -71.25);
		app.click("btnMaPosition_Main");
		// With a fix the map centres on it at zoom 15: 46.8, -71.25 becomes 46800000, -71250000.
		assertEquals(List.of(15, 46800000, -71250000), List.of(map(app).getZoomLevel(), map(app).getMapCenter().getLatitudeE6(), map(app).getMapCenter().getLongitudeE6()));
	}

	@Test
	public void messagesAndFavouritesButtonsFollowTheirState() throws Exception {
		AppDriver app = open();
		// The button shows bt_mess_actif while messages are unread and bt_mess once the messages
		// screen has been visited.
		assertEquals("unread messages", R.drawable.bt_mess_actif, background(app, "btnMessages_Main"));
		app.click("btnMessages_Main");
		assertEquals(MessageActivity.class, app.settle(5).getClass());
		app.back();
		assertEquals(CarteActivity.class, app.settle(5).getClass());
		assertEquals("messages read", R.drawable.bt_mess, background(app, "btnMessages_Main"));
		assertEquals(R.drawable.favoris_gris_en, background(app, "btnFavoris_Main"));
		app.click("btnFavoris_Main");
		// With no favourites the click starts nothing, so started() returns null.
		assertNull("no favourites: nothing opens", started());
		Preferences.getInstance().addFavorite("CAM1");
		// The map is left and resumed before the favourites button is read again: grey with none,
		// yellow once CAM1 is added.
		visitDisplaySettings(app);
		assertEquals(R.drawable.favoris_jaune_en, background(app, "btnFavoris_Main"));
		app.click("btnFavoris_Main");
		assertStarted(null, FavorisActivity.class, null, null);
	}

	@Test
	public void warningBannerOpensTheWarnings() throws Exception {
		AppDriver app = open();
		// The banner shows at start because the loaded data holds events, warnings and thaw zones
		// (see bannerShowsWhileEventsWarningsOrThawZonesRemain).
		assertEquals(View.VISIBLE, app.view("rlAvertissement_Main").getVisibility());
		assertTrue(app.texts().contains(app.current().getString(R.string.BaniereAvertissements_Titre)));
		app.click("rlAvertissement_Main");
		assertEquals(AvertissementActivity.class, app.settle(5).getClass());
	}

	@Test
	public void welcomeDialogOnFirstStartOnly() throws Exception {
		// The recorder is registered before start, so index 0 is the loading screen and index 1
		// the map.
		List<Activity> opened = opened();
		AppDriver app = new AppDriver();
		app.start(new Intent(Intent.ACTION_MAIN));
		String welcome = app.current().getString(R.string.MessageBienvenue_Texte);
		assertTrue(app.texts().contains(welcome));
		app.click("btnMessageBienvenue");
		assertFalse(app.texts().contains(welcome));
		app.back();
		// After the welcome is dismissed, one back finishes both the loading screen and the map.
		assertTrue("the app has left", opened.get(0).isFinishing() && opened.get(1).isFinishing());
		AppDriver again = new AppDriver();
		// A second start goes straight to the map without the welcome, so the first start's
		// dismissal persists across starts.
		assertEquals(CarteActivity.class, again.start(new Intent(Intent.ACTION_MAIN)).getClass());
		assertFalse(again.texts().contains(welcome));
	}

	@Test
	public void optionsMenuOpensItsScreens() throws Exception {
		AppDriver app = open();
		// Each menu item only starts its screen; the Intents are read in the order the items were
		// chosen.
		app.menu("miMenuNotification_Main");
		assertStarted(null, NotificationActivity.class, null, null);
		app.menu("miMenuOptions_Main");
		assertStarted(null, OptionActivity.class, null, null);
		app.menu("miMenuAffichage_Main");
		assertStarted(null, AffichageActivity.class, null, null);
	}

	@Test
	public void backHidesTheWebAdThenLeavesMapAndLoadingScreen() throws Exception {
		// As in a fresh process (one sync at once, one ad); the web ad is for train stations, turned on in an earlier session.
		Field allowed = PubliciteSelector.class.getDeclaredField("selectionAllowed");
		// selectionAllowed is private and static, so reflection sets it on the class itself, with
		// null as the instance.
		allowed.setAccessible(true);
		allowed.set(null, true);
		GlobalApplicationHelper.lastUpdate = 0;
		// The train-station key is written true to quebec511.pref before open(). commit writes it
		// at once, so the setting is already there when the map starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("quebec511.pref", Context.MODE_PRIVATE).edit().putBoolean(LayerType.GARE.getKey(), true).commit();
		List<Activity> opened = opened();
		AppDriver app = open();
		View ad = app.view("rlWvPublicite_Main");
		// The ad shows only after the first sync, so the loop settles up to 20 times and stops
		// once it is visible.
		for (int i = 0; i < 20 && ad.getVisibility() != View.VISIBLE; i++) {
			app.settle(1);
		}
		assertEquals("shown after the first sync", View.VISIBLE, ad.getVisibility());
		// The first back only hides the ad; the map stays running.
		app.back();
		assertEquals(View.GONE, ad.getVisibility());
		assertFalse(app.current().isFinishing());
		app.back();
		// The second back finishes both the map and the loading screen created before it.
		assertEquals(List.of(Main.class, CarteActivity.class), List.of(opened.get(0).getClass(), opened.get(1).getClass()));
		assertTrue("map and loading screen finish", opened.get(0).isFinishing() && opened.get(1).isFinishing());
	}

	// ---- the rules these rest on ----

	@Test
	public void layersFollowTheirSettingAndMinimumZoom() throws Exception {
		AppDriver app = open();
		destination(app, CAPITALE_NATIONALE);
		assertEquals("winter routes off by default", List.of(), names(app, LayerType.ROUTE_BLANCHE));
		tap(app, 46.96, -71.29);
		// With winter routes off, a tap on a route line shows no bubble, so getInfoBulleView is
		// null.
		assertNull("no winter route line either", map(app).getInfoBulleView());
		turnLayer(app, LayerType.ROUTE_BLANCHE);
		// turnLayer toggles a box, so the same call ticks winter routes and unticks rest areas,
		// which are on by default.
		turnLayer(app, LayerType.HALTE);
		assertEquals(List.of("B1", "B2"), names(app, LayerType.ROUTE_BLANCHE));
		assertEquals("rest areas turned off", List.of(), names(app, LayerType.HALTE));
		destination(app, BAS_SAINT_LAURENT);
		assertEquals(8, map(app).getZoomLevel());
		// Bas-Saint-Laurent lands at zoom 8, below the winter-route minimum of 9, so the ticked
		// layer still lists nothing.
		assertEquals("winter routes from zoom 9", List.of(), names(app, LayerType.ROUTE_BLANCHE));
	}

	@Test
	public void markersWithin23dpOfTheTouchAreListedTogether() throws Exception {
		AppDriver app = open();
		destination(app, QUEBEC);
		tap(app, 46.812, -71.215);
		// At zoom 12 the markers lie about 40 px apart, within 23 dp at xhdpi (23 × 2 = 46 px), so
		// one list shows all three.
		assertTrue("40 px apart at zoom 12: one list", app.texts().containsAll(List.of("Lévis", "Côte de la Montagne", "Saint-Jean Street, Old Québec")));
		// back closes the list before the next touch.
		app.back();
		doubleTap(app, 46.830, -71.240);
		tap(app, 46.812, -71.215);
		// Zooming to 13 doubles the gap to about 80 px, past 46 px, so the tap gets a single
		// bubble.
		assertEquals("80 px apart at zoom 13: its own bubble", List.of("Saint-Jean Street, Old Québec", "Except local delivery"), bubble(app));
	}

	@Test
	public void bannerShowsWhileEventsWarningsOrThawZonesRemain() throws Exception {
		AppDriver app = open();
		GlobalApplicationHelper.getEvenementMap(LayerType.EVENEMENT).clear();
		GlobalApplicationHelper.getEvenementMap(LayerType.EVENEMENT_INTERDICTION).clear();
		GlobalApplicationHelper.getRouteMapSecondary(LayerType.EVENEMENT_FERMETURE).clear();
		GlobalApplicationHelper.getAlertMap(AlertType.AVERTISSEMENT).clear();
		// One thaw zone is kept before every map is cleared, so it can be put back later.
		Object zone = GlobalApplicationHelper.getAlertMap(AlertType.ZONEDEGEL).values().iterator().next();
		GlobalApplicationHelper.getAlertMap(AlertType.ZONEDEGEL).clear();
		visitDisplaySettings(app);
		// With all of these empty, the banner is INVISIBLE after the map resumes, not GONE.
		assertEquals(View.INVISIBLE, app.view("rlAvertissement_Main").getVisibility());
		// Putting back a single thaw zone under key "1" is enough to show the banner again.
		GlobalApplicationHelper.getAlertMap(AlertType.ZONEDEGEL).put("1", zone);
		visitDisplaySettings(app);
		assertEquals(View.VISIBLE, app.view("rlAvertissement_Main").getVisibility());
	}

	// ---- a person's steps ----

	private static AppDriver open() throws Exception {
		AppDriver app = new AppDriver();
		// Each test starts on the map and draws one frame before acting, as every map step here
		// ends with one.
		app.startOnMap();
		app.frame();
		return app;
	}

	private static void destination(AppDriver app, int row) {
		app.click("btnDestination_Main");
		app.row(row);
		app.frame();
	}

	/** Waits 250 ms on both clocks, so that the next touch is no double tap. */
	private static void pause() throws InterruptedException {
		// SystemClock.sleep advances Robolectric's simulated clock, which touch event times use;
		// Thread.sleep advances the real one. 300 ms on each is over the 250 ms the comment names.
		SystemClock.sleep(300);
		Thread.sleep(300);
	}

	private static void tap(AppDriver app, double lat, double lon) throws InterruptedException {
		pause();
		app.tap(lat, lon);
		app.frame();
	}

	private static void doubleTap(AppDriver app, double lat, double lon) throws InterruptedException {
		pause();
		app.zoom(lat, lon);
		app.frame();
	}

	private static void drag(AppDriver app, int dx) throws InterruptedException {
		pause();
		CarteMapView map = map(app);
		long t = SystemClock.uptimeMillis();
		int x = map.getWidth() / 2, y = map.getHeight() / 2;
		// All events share downTime t. Moves go 100 px and 100 ms apart from 0 to dx inclusive, so
		// dx = 3000 gives 31 moves, the last at x - 3000, and the up event at t + 3100.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int moved = 0; moved <= dx; moved += 100) {
			map.dispatchTouchEvent(MotionEvent.obtain(t, t + moved, MotionEvent.ACTION_MOVE, x - moved, y, 0));
		}
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + dx + 100, MotionEvent.ACTION_UP, x - dx, y, 0));
		app.frame();
	}

	/** Ticks or unticks a layer's box in the display settings (menu Affichage), then back to the map. */
	private static void turnLayer(AppDriver app, LayerType layer) {
		app.menu("miMenuAffichage_Main");
		app.settle(5);
		// The box is found by its tag. performClick toggles it, so a second call turns the layer
		// back.
		find(app.current().getWindow().getDecorView(), layer).performClick();
		app.back();
		app.settle(5);
		app.frame();
	}

	/** Leaves the map for the display settings and comes back, so that the map resumes. */
	private static void visitDisplaySettings(AppDriver app) {
		app.menu("miMenuAffichage_Main");
		app.settle(5);
		app.back();
		app.settle(5);
	}

	private static View find(View v, LayerType layer) {
		// The tag is compared with ==, which matches because enum constants are single instances.
		if (v instanceof CheckBox && v.getTag() == layer) return v;
		// Views that are not groups skip the loop. A group's children are searched depth-first in
		// order, and the first matching box is returned.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), layer);
			if (found != null) return found;
		}
		return null;
	}

	/** The activities created from now on (the driver would resume a finishing loading screen, a phone does not). */
	private static List<Activity> opened() {
		List<Activity> opened = new ArrayList<>();
		// The callbacks stay registered on the application and fill the list as activities are
		// created, so they record only starts made after this call.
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
		// Degrees become microdegrees. Rounding rather than truncating stops a product that
		// floating point leaves just below a whole number from losing a microdegree.
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	private static CarteMapView map(AppDriver app) {
		return (CarteMapView) app.map();
	}

	/** The names of the markers of these layers, sorted. */
	private static List<String> names(AppDriver app, LayerType... layers) {
		List<String> names = new ArrayList<>();
		for (LayerType layer : layers) {
			// Each layer's overlay is found by the layer's key in the map's marker table. Names
			// from every given layer go into one list.
			for (Object item : ((CalloutOverlay) map(app).getMarkersByType().get(layer.getKey())).getItems()) {
				names.add(((CalloutItem) item).getName());
			}
		}
		// Sorting by natural order makes the result independent of layer and overlay order.
		names.sort(null);
		return names;
	}

	private static List<String> bubble(AppDriver app) {
		List<String> texts = new ArrayList<>();
		// The bubble has up to three text lines. Only visible ones are returned, so a ferry
		// without a status gives just its title.
		for (int id : new int[] {R.id.txtDescription_CallOut, R.id.txtDescription_CallOut_2_ligne, R.id.txtDescription_CallOut_suite}) {
			TextView text = map(app).getInfoBulleView().getRoot().findViewById(id);
			if (text.getVisibility() == View.VISIBLE) texts.add(text.getText().toString());
		}
		return texts;
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the shown bubble when app is given, then checks the detail screen asked for (and opens none). */
	private static void assertStarted(AppDriver app, Class<?> screen, String id, String nomEntite) {
		if (app != null) app.callout();
		Intent intent = started();
		// String.valueOf turns a null extra into "null", so passing a null expectation checks that
		// the extra is absent. Comparing all three as one list reports them together on failure.
		assertEquals(List.of(screen.getName(), String.valueOf(id), String.valueOf(nomEntite)),
				List.of(intent.getComponent().getClassName(), String.valueOf(intent.getStringExtra("id")), String.valueOf(intent.getStringExtra("nomEntite"))));
	}

	private static int background(AppDriver app, String button) {
		// The resource the button's background was loaded from, read through the drawable's
		// shadow.
		return shadowOf(app.view(button).getBackground()).getCreatedFromResId();
	}

	private static int count(Bitmap bitmap, int colour) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// getPixels fills the array row by row with a stride of one row's width. Only exact ARGB
		// matches are counted.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int n = 0;
		for (int pixel : pixels) n += pixel == colour ? 1 : 0;
		return n;
	}
}
