/*
 * Checks the detail screens for bridges, border crossings, winter routes, road segments, weather
 * stations, parking, municipal work, ferries and villages. Each test opens one screen in one of
 * two ways: by handing a CalloutItem straight to DetailActivityLauncher, or by centring on Québec
 * City and tapping the map. It then compares the shown texts, icons and visibilities with expected
 * values. Links are checked by clicking a view and reading the VIEW Intent the shadow application
 * recorded, compared against base(), the /files/ root of the local data server. Every test starts
 * a fresh driver with startOnMap, then opens, settles and asserts, in that order.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.DetailActivityLauncher;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.segment.SegmentActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.traversier.TraversierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;

/** Detail screens part 2, each opened as the map's callout bubble opens it, for the stand-in's items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Details2Test {

	/**
	 * One driver per test instance; JUnit makes a new instance for each test method, so no driver
	 * state carries over between tests.
	 */
	private final AppDriver app = new AppDriver();

	/** Starts the app on the map, then taps the bubble of the given item. */
	private void open(LayerType type, String id) throws Exception {
		app.startOnMap();
		// Only the id and the layer type vary between tests. The point is fixed at 46.8, -71.2,
		// given in microdegrees as 46800000 and -71200000, and the other arguments are the same
		// for every item.
		DetailActivityLauncher.launch(app.current(), new CalloutItem(id, new GeoPoint(46800000, -71200000), "", "", type, -1, null));
		app.settle(10);
	}

	/** Starts the app on Québec City from the destinations, taps the map at the point, then the bubble shown there. */
	private CalloutItem openFromMap(double lat, double lon) throws Exception {
		app.startOnMap();
		// Row 18 of the destinations dialog is Québec City (QUEBEC in MapJobsTest), which centres
		// the map at zoom 12 so that the tapped markers and lines are on screen.
		app.click("btnDestination_Main");
		app.row(18);
		// A frame is drawn after each map change and before the next touch, as MapJobsTest's map
		// helpers also do.
		app.frame();
		app.tap(lat, lon);
		app.frame();
		// The bubble's item is read before callout() taps it. Callers use the returned item to
		// learn which one the tap picked: the ferry test accepts either T1 or T2, and the segment
		// test checks for 0S3.
		CalloutItem bubble = ((CarteMapView) app.map()).getInfoBulleView().getItem();
		app.callout();
		app.settle(10);
		return bubble;
	}

	/**
	 * isShown is true only when the view and every ancestor are visible and attached, so a view
	 * inside a hidden block counts as not shown.
	 */
	private boolean shown(String id) {
		return app.view(id).isShown();
	}

	/** Clicks the view and returns the link its VIEW Intent opens. */
	private static String link(View v) {
		// getNextStartedActivity takes the oldest recorded started Intent off the shadow's queue.
		// Each call therefore reads its own click's Intent as long as nothing earlier is still
		// queued. A click that starts nothing leaves i null.
		v.performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	private static String base() {
		return "http://127.0.0.1:" + dataserver.DataServer.port() + "/files/";
	}

	@Test
	public void bridgeListsItsFeedsAndOpensTheirLinks() throws Exception {
		open(LayerType.PONT, "PO1");
		assertEquals("Pierre-Laporte Bridge", app.text("txtImageTitre_InformationPont"));
		ListView list = (ListView) app.view("listviewRss");
		assertEquals(3, list.getAdapter().getCount());
		// Child 1 is the second of the three feeds. getChildAt counts only laid-out rows, so this
		// relies on all three fitting on the 640dp screen.
		assertEquals("Pierre-Laporte Bridge south", ((TextView) list.getChildAt(1).findViewById(R.id.txtNom_FluxRss)).getText().toString());
		assertEquals("South", ((TextView) list.getChildAt(1).findViewById(R.id.txtEmission_FluxRss)).getText().toString());
		assertEquals(base() + "rss/pont_en.xml", link(list.getChildAt(1)));
		assertEquals(base() + "pages/pont_en.html", link(app.view("btnInfo_InformationPont")));
	}

	@Test
	public void borderCrossingShowsBothBlocksAndTheirSources() throws Exception {
		open(LayerType.POSTE_FRONTALIER, "PF1");
		// Each row holds a field name, then its Canadian and US values. The loop builds ids from
		// it, e.g. "Voyageur" gives txtVoyageurCAN_InformationPosteFrontalier and
		// txtVoyageurEU_InformationPosteFrontalier.
		String[][] rows = {{"Nom", "Saint-Pamphile", "Saint-Pamphile (Maine)"}, {"Voyageur", "No delay", "5 min"},
				{"EmissionVoyageur", "Updated 2:00 PM", "Updated 1:50 PM"}, {"Commercial", "10 min", "15 min"},
				{"EmissionCommercial", "Updated 2:05 PM", "Updated 1:55 PM"}};
		for (String[] r : rows) {
			assertEquals(r[1], app.text("txt" + r[0] + "CAN_InformationPosteFrontalier"));
			assertEquals(r[2], app.text("txt" + r[0] + "EU_InformationPosteFrontalier"));
		}
		assertEquals(base() + "pages/douane_canada_en.html", link(app.view("btnSourceCAN_InformationPosteFrontalier")));
		assertEquals(base() + "pages/douane_usa_en.html", link(app.view("btnSourceEU_InformationPosteFrontalier")));
	}

	@Test
	public void winterRouteShowsEndsStatusAndUpdate() throws Exception {
		open(LayerType.ROUTE_BLANCHE, "B2");
		assertEquals("Lac-Beauport, beach", app.text("txtDescriptionDebut_InformationRouteBlanche"));
		assertEquals("Lac-Beauport, north bay", app.text("txtDescriptionFin_InformationRouteBlanche"));
		assertEquals("Closed", app.text("txtStatut_InformationRouteBlanche"));
		assertEquals("January 12 at 7:00 AM", app.text("txtMiseAJour_InformationRouteBlanche"));
	}

	@Test
	public void openSegmentShowsPavementVisibilityAndSnowPlough() throws Exception {
		openFromMap(46.7650, -71.2913);
		assertTrue(app.current() instanceof SegmentActivity);
		// The route number is checked on its own and again inside the title "Henri-IV Highway -
		// 73".
		assertEquals("73", app.text("txtNumeroRoute_InformationSegment"));
		assertEquals("Henri-IV Highway - 73", app.text("txtImageTitre_InformationSegment"));
		assertEquals("Partly covered pavement", app.text("txtChaussee_InformationSegment"));
		// getCreatedFromResId on the drawable's shadow gives the resource it was loaded from, so
		// the icon is checked by resource id (c_partielle) rather than by pixels.
		assertEquals(R.drawable.c_partielle, shadowOf(((ImageView) app.view("imgIconeChausse_InformationSegment")).getDrawable()).getCreatedFromResId());
		assertEquals("Reduced", app.text("txtVisibilite_InformationSegment"));
		assertEquals(R.drawable.v_reduite, shadowOf(((ImageView) app.view("imgIconeVisibilite_InformationSegment")).getDrawable()).getCreatedFromResId());
		assertTrue(shown("txtLameNeige_InformationSegment"));
		// An open segment hides the status block that a closed segment shows in
		// closedSegmentShowsOnlyItsClosure.
		assertTrue(!shown("rlStatut_InformationSegment"));
	}

	@Test
	public void closedSegmentShowsOnlyItsClosure() throws Exception {
		// The tap must land on segment 0S3; the returned bubble item proves it before the screen
		// is read.
		assertEquals("0S3", openFromMap(46.7789, -71.2640).getName());
		assertTrue(app.current() instanceof SegmentActivity);
		assertEquals("Laurier Boulevard - 175", app.text("txtImageTitre_InformationSegment"));
		assertTrue(shown("rlStatut_InformationSegment"));
		assertEquals("Closed to traffic", app.text("txtStatutTitre_InformationSegment"));
		// A closure replaces the pavement and visibility blocks and the snow-plough line; all
		// three must be hidden.
		assertTrue(!shown("rlChaussee_InformationSegment") && !shown("rlVisibilite_InformationSegment"));
		assertTrue(!shown("txtLameNeige_InformationSegment"));
	}

	@Test
	public void validWeatherStationShowsReadingsAndWindIcons() throws Exception {
		open(LayerType.STATION_METEO, "SM1");
		assertEquals("Sainte-Foy station", app.text("txtImageTitre_InformationStationMeteo"));
		assertEquals("Issued January 12 at\u00a02:00\u00a0PM", app.text("txtEmission_InformationStationMeteo"));
		assertEquals("-8 °C", app.text("txtTemperature_InformationStationMeteo"));
		assertEquals("North\n20 km/h", app.text("txtVent_InformationStationMeteo"));
		assertEquals("West\n35 km/h", app.text("txtVentMaximum_InformationStationMeteo"));
		assertEquals("75 m", app.text("txtAltitude_InformationStationMeteo"));
		assertEquals("3.5 mm", app.text("txtQuantitePrecipDer24H_InformationStationMeteo"));
		// the wind icons are downloaded from link "i" on a background task
		for (int k = 0; k < 20 && ((ImageView) app.view("imgVentMaximumIcone_InformationStationMeteo")).getDrawable() == null; k++) app.settle(1);
		// The casts require both icons to be BitmapDrawable; a missing drawable fails here before
		// assertNotNull runs.
		assertNotNull(((BitmapDrawable) ((ImageView) app.view("imgVentIcone_InformationStationMeteo")).getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) ((ImageView) app.view("imgVentMaximumIcone_InformationStationMeteo")).getDrawable()).getBitmap());
		assertTrue(!shown("rlNonValide_InformationStationMeteo"));
	}

	@Test
	public void invalidWeatherStationShowsTheNotValidBlock() throws Exception {
		open(LayerType.STATION_METEO, "SM3");
		assertEquals("Valcartier station", app.text("txtImageTitre_InformationStationMeteo"));
		assertTrue(shown("rlNonValide_InformationStationMeteo"));
		// An invalid station swaps blocks: the not-valid block shows and the readings block is
		// hidden.
		assertTrue(!shown("rlValide_InformationStationMeteo"));
	}

	@Test
	public void parkingShowsItsRows() throws Exception {
		open(LayerType.STATIONNEMENT, "SP2");
		assertEquals("Old Port parking", app.text("txtImageTitre_InformationStationnement"));
		// The address text holds line breaks; turning them into spaces makes the comparison
		// independent of where the breaks fall.
		assertEquals("Paid 160 Dalhousie Street", app.text("txtAddresseTitre_InformationStationnement").replace('\n', ' '));
		assertEquals("6 a.m. to 11 p.m.", app.text("txtStationnement_InformationStationnement"));
		assertEquals("$3 an hour", app.text("txtDebarcadere_InformationStationnement"));
		assertEquals("4 hours maximum", app.text("txtSupportVelo_InformationStationnement"));
	}

	@Test
	public void municipalWorkShowsItsTextAndOpensItsLinks() throws Exception {
		open(LayerType.TRAVAIL_MINICIPALE, "W1");
		assertEquals("Saint-Jean Street", app.text("txtImageTitre_InformationTravailMunicipale"));
		assertEquals("Information: 418 555-0150", app.text("txtTelephone_InformationTravailMunicipale"));
		WebView web = (WebView) app.view("wvNavigateurTravailMunicipale");
		String html = page(web);
		assertTrue(html.contains("Road resurfacing: partial closure"));
		// The leading (?s).* is greedy and lets . match newlines, so the capture is the last href
		// in the page. A page with no href comes back unchanged and would be passed as the link.
		String href = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		// A true return means the client handles the link itself rather than loading it in the
		// WebView; the Intent it started is read next.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href));
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(base() + "pages/travaux_en.html", i.getDataString());
	}

	/** The page a WebView shows: loadData's text is a data URL, where a '#' starts the fragment; loadDataWithBaseURL's is the page. */
	private static String page(WebView web) {
		// The base-URL load is preferred when both were used. Otherwise the loadData text is cut
		// at its first '#'; e.g. "a#b" gives "a".
		return shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL().data
				: shadowOf(web).getLastLoadData().data.split("#")[0];
	}

	@Test
	public void municipalWorkTappedOnTheMapShowsItsWholeText() throws Exception {
		app.startOnMap();
		// The "Municipal obstructions" box is pressed by its label in the display settings, and
		// back returns to the map before the destination is chosen.
		app.menu("miMenuAffichage_Main");
		app.settle(3);
		app.press("Municipal obstructions");
		app.back();
		app.settle(3);
		app.click("btnDestination_Main");
		app.row(18);
		app.tap(46.8110, -71.2180);
		app.settle(2);
		// Row 0 picks the first entry of what the tap shows at this point, which must open the
		// municipal work screen.
		app.row(0);
		app.settle(6);
		String html = page((WebView) app.view("wvNavigateurTravailMunicipale"));
		// The page itself is the assertion message, so a failure prints it. The page must begin
		// with a <style> block and contain the full sentence through "until November 29.".
		assertTrue(html, html.startsWith("<style>") && html.contains("Road resurfacing: partial closure until November 29."));
	}

	@Test
	public void ferryTappedOnItsRouteShowsItsStatusAndSource() throws Exception {
		CalloutItem bubble = openFromMap(46.8108, -71.1965);
		assertTrue(app.current() instanceof TraversierActivity);
		// Either ferry can be the one picked at this point; the bubble's name decides the expected
		// title and status, T1 for Lévis and any other for Québec.
		boolean t1 = bubble.getName().equals("T1");
		assertEquals(t1 ? "Lévis" : "Québec", app.text("txtImageTitre_InformationTraversier"));
		assertEquals(t1 ? "Normal service" : "Service disrupted", app.text("txtStatut_InformationTraversier"));
		assertEquals(base() + "pages/traversier_en.html", link(app.view("btnSource_InformationTraversier")));
	}

	@Test
	public void villageShowsItsServicesAndOpensItsLinks() throws Exception {
		open(LayerType.VILLAGE, "V2");
		assertEquals("Sainte-Anne-de-Beaupré roadside village", app.text("txtImageTitre_InformationVillage"));
		// Two service cells are expected, and with them the no-service text must stay hidden.
		assertEquals(2, ((android.widget.GridView) app.view("gvServices_InformationVillage")).getAdapter().getCount());
		assertTrue(!shown("txtAucunService_InformationVillage"));
		assertEquals(base() + "pages/village_en.html", link(app.view("btnServices_InformationVillage")));
		assertEquals(base() + "pages/ville_en.html", link(app.view("btnVille_InformationVillage")));
	}
}
