/*
 * Opens each detail screen the way a map callout does, through DetailActivityLauncher with a
 * CalloutItem, and checks its texts, icons, links and downloads. A fresh AppDriver puts the app on
 * the map before each test and provides view lookup by id name, clicks, back, and settle and until
 * waits. `started` polls Robolectric's record of launched intents, `buttonWith` finds views by
 * visible text, and `image` and `background` turn drawables back into resource ids for comparison.
 * Some tests point a LIENURL reference at a local HttpServer that drops the connection midway, to
 * check that partial downloads are not reused.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.DetailActivityLauncher;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.video.VideoActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;

/**
 * Detail screens part 1 (camera, video, roadwork, event, station, rest area, limit, photo radar, toll
 * point), each opened the way the map's callout opens it, with the data-server stand-in's items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class Details1Test {
	/**
	 * A new instance, and so a new driver, is created for every test method.
	 */
	private final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.startOnMap();
	}

	/** Opens the detail screen of a stand-in item as its callout bubble does. */
	private Activity open(LayerType type, String id) {
		// The item carries only the id and the layer type; settle(6) then returns the activity in
		// front, which is the detail screen.
		DetailActivityLauncher.launch(app.current(), new CalloutItem(id, null, "", "", type, -1, null));
		return app.settle(6);
	}

	/** The next Intent the app started, waiting up to 15 s for background tasks (not consumed by AppDriver). */
	private static Intent started() {
		// Every 100 ms the main looper is idled, so that posted callbacks from background work can
		// start their activity; after 15 s the result is null and the caller's assertion fails.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; SystemClock.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns, so consecutive calls in one
			// test see consecutive launches.
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null) return i;
		}
		return null;
	}

	private View buttonWith(String label) {
		return find(app.current().getWindow().getDecorView(), label);
	}

	private static View find(View v, String label) {
		// The whole text is compared, ignoring case; the search is depth-first, and the first
		// match in child order wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(label)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) return f;
			}
		}
		return null;
	}

	private static void assertView(Intent i, String urlEnd) {
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// Only the end of the URL is checked, so the served host and port need not be known.
		assertTrue(i.getDataString(), i.getDataString().endsWith(urlEnd));
	}

	private static int image(View v) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, or 0 if it was
		// not loaded from a resource, for comparison with R.drawable constants.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void cameraShowsImagesAndPlays() {
		open(LayerType.CAMERA, "CAM1");
		assertEquals("Highway 40 at Henri-IV Highway", app.text("txtImageTitre_InformationCamera"));
		ViewGroup thumbs = (ViewGroup) app.view("rlCameraMiniature_InformationCamera");
		// The thumbnails are added asynchronously, so the count is awaited for up to 15 s before
		// their backgrounds are checked.
		assertTrue(app.until(() -> thumbs.getChildCount() == 2, 15));
		assertEquals(View.VISIBLE, app.view("imgCameraPrincipale_InformationCamera").getVisibility());
		assertNotNull(app.view("imgCameraPrincipale_InformationCamera").getBackground());
		assertNotNull(thumbs.getChildAt(1).findViewById(R.id.imgCameraComparer_Camera).getBackground());
		app.click("imgCameraPlay_InformationCamera");
		assertEquals(VideoActivity.class, app.settle(10).getClass());
	}

	@Test
	public void favouriteToggleLasts() {
		open(LayerType.CAMERA, "CAM2");
		ImageView star = (ImageView) app.view("imgFavoris_InformationCamera");
		assertEquals(R.drawable.favoris_54px_gris, image(star));
		star.performClick();
		assertEquals(R.drawable.favoris_54px_jaune, image(star));
		// The state is read back from the Preferences singleton. Reopening the screen below shows
		// that the star reflects it rather than the view's own state.
		assertTrue(Preferences.getInstance().isFavorite("CAM2"));
		app.back();
		app.settle(2);
		star = (ImageView) open(LayerType.CAMERA, "CAM2").findViewById(R.id.imgFavoris_InformationCamera);
		assertEquals(R.drawable.favoris_54px_jaune, image(star));
		star.performClick();
		assertEquals(R.drawable.favoris_54px_gris, image(star));
		assertFalse(Preferences.getInstance().isFavorite("CAM2"));
	}

	@Test
	public void starringBesideAFavouriteWhoseIdEndsTheSameAddsAndRemovesOnlyThisCamera() {
		// "ACAM2" ends with "CAM2", so adding and removing must match the whole id; the list keeps
		// insertion order.
		Preferences.getInstance().addFavorite("ACAM2");
		open(LayerType.CAMERA, "CAM2");
		app.click("imgFavoris_InformationCamera");
		assertEquals(Arrays.asList("ACAM2", "CAM2"), Preferences.getInstance().getFavorites());
		app.click("imgFavoris_InformationCamera");
		assertEquals(Arrays.asList("ACAM2"), Preferences.getInstance().getFavorites());
	}

	@Test
	public void videoDownloadsLoopsAndReusesFile() {
		open(LayerType.CAMERA, "CAM1");
		app.click("imgCameraPlay_InformationCamera");
		Activity video = app.settle(10);
		// The video is expected at a fixed name in the activity's files dir, and its size must
		// equal the file the data server serves.
		File file = new File(video.getFilesDir(), "Quebec511.mp4");
		VideoView view = (VideoView) app.view("videoPlayer");
		assertTrue(app.until(() -> shadowOf(view).getVideoPath() != null, 15));
		assertEquals(file.getAbsolutePath(), shadowOf(view).getVideoPath());
		assertEquals(new File(dataserver.DataServer.dataDir(), "files/video.mp4").length(), file.length());
		assertEquals(View.GONE, app.view("pbVideoPlayer").getVisibility());
		// Firing the completion listener by hand must restart playback (state START), which is how
		// looping shows up under Robolectric.
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
		long written = file.lastModified();
		app.back();
		app.settle(2);
		// The file is backdated by 60 s before replaying; if the time is unchanged afterwards, the
		// file was reused rather than written again.
		file.setLastModified(written - 60000);
		app.click("imgCameraPlay_InformationCamera");
		app.settle(3);
		assertEquals(written - 60000, file.lastModified());
		assertEquals(file.getAbsolutePath(), shadowOf((VideoView) app.view("videoPlayer")).getVideoPath());
	}

	@Test
	public void videoCutOffIsNotReusedWhenReopened() throws Exception {
		// a video server whose connection breaks after part of the video
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The server sends headers with length 0 (chunked), writes 20000 bytes and then throws, so
		// the client sees a body that breaks off.
		cut.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[20000]);
			exchange.getResponseBody().flush();
			throw new java.io.IOException("connection lost");
		});
		cut.start();
		// The label of LIENURL entry "c" is the video base URL; it is swapped for the breaking
		// server and restored in finally so later tests get the served one.
		LienURL link = (LienURL) GlobalApplicationHelper.getReferenceMap(ReferenceType.LIENURL).get("c");
		String served = link.getLabel();
		link.setLabel("http://127.0.0.1:" + cut.getAddress().getPort() + "/video/");
		try {
			open(LayerType.CAMERA, "CAM1");
			// Two rounds: if the first partial download were kept, the second round would play it
			// instead of showing the unavailable text.
			for (int n = 0; n < 2; n++) {
				app.click("imgCameraPlay_InformationCamera");
				app.settle(3);
				assertTrue("try " + n, app.until(() -> app.view("txtVideoPlayer_contenuNonDisponible").isShown(), 15));
				assertEquals(null, shadowOf((VideoView) app.view("videoPlayer")).getVideoPath());
				app.back();
				app.settle(2);
			}
		} finally {
			link.setLabel(served);
			cut.stop(0);
		}
	}

	@Test
	public void roadworkShowsRowsAndOpensLinks() {
		open(LayerType.CHANTIER_MAJEUR, "CH1003");
		// The major-roadwork icon is red here and the minor one further on is yellow.
		assertEquals(R.drawable.h1_entrave_rouge, background(app.view("imgIcone_InformationChantier")));
		assertEquals("Highway 73", app.text("txtImageTitre_InformationChantier"));
		assertEquals("Road closed", app.text("txtEntrave_InformationChantier"));
		assertEquals("2024-04-15", app.text("txtDebut_InformationChantier"));
		assertEquals("2024-11-29", app.text("txtFin_InformationChantier"));
		assertEquals("Southbound", app.text("txtDirection_InformationChantier"));
		assertEquals("Pierre-Laporte Bridge, southbound lanes", app.text("txtDescription_InformationChantier"));
		assertEquals("S-1003", app.text("txtMAJ_InformationChantier"));
		assertEquals("Lévis transit", app.text("txtTransportAlternatif_InformationChantier"));
		buttonWith("See the suggested transit").performClick();
		assertView(started(), "/files/pages/transport_en.html");
		buttonWith("Roadwork information").performClick();
		assertView(started(), "/files/pages/chantier_en.html");
		AdapterView<?> agencies = (AdapterView<?>) app.view("gvOrganismeTransport_InformationChantier");
		assertEquals(2, agencies.getAdapter().getCount());
		// The first agency's view is built straight from the adapter and clicked without layout;
		// it opens the same page as the transit button.
		agencies.getAdapter().getView(0, null, agencies).performClick();
		assertView(started(), "/files/pages/transport_en.html");
		app.back();
		app.settle(2);
		open(LayerType.CHANTIER_MINEUR, "CH1001");
		assertEquals(R.drawable.h1_entrave_jaune, background(app.view("imgIcone_InformationChantier")));
		assertEquals("Capitale transit network", app.text("txtTransportAlternatif_InformationChantier"));
	}

	@Test
	public void pdfLinkIsDownloadedAndOpenedThroughFileProvider() throws Exception {
		Activity screen = open(LayerType.CHANTIER_MAJEUR, "CH1003");
		View button = buttonWith("Signage plan (PDF)");
		button.performClick();
		// The button is disabled while the PDF downloads and must be enabled again once the viewer
		// intent is started.
		assertFalse(button.isEnabled());
		Intent i = started();
		File pdf = new File(screen.getFilesDir(), "pdf/Quebec511.pdf");
		assertEquals(new File(dataserver.DataServer.dataDir(), "files/chantier_en.pdf").length(), pdf.length());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/pdf", i.getType());
		// The file is shared through a FileProvider content URI with a read grant, not as a file
		// path.
		assertEquals(Uri.parse("content://ca.qc.gouv.mtq.Quebec511.fileprovider/pdf/Quebec511.pdf"), i.getData());
		assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(button.isEnabled());
	}

	@Test
	public void eventShowsItsRows() {
		open(LayerType.EVENEMENT, "EV1");
		assertEquals(R.drawable.h1_avertissement, background(app.view("imgIcone_InformationEvenement")));
		assertEquals("Event", app.text("txtImageTitre_InformationEvenement"));
		assertEquals("Accident", app.text("txtEntrave_InformationEvenement"));
		assertEquals(R.drawable.s_autoroute, image(app.view("imgRoute_InformationEvenement")));
		assertEquals("40", app.text("txtNoRoute_InformationEvenement"));
		assertEquals("right lane closed", app.text("txtLocalisation_InformationEvenement"));
		assertEquals("Westbound", app.text("txtDirection_InformationEvenement"));
		assertEquals("2024-11-20 07:30", app.text("txtMunicipalite_InformationEvenement"));
		assertEquals("2024-11-20 18:00", app.text("txtConsequence_InformationEvenement"));
		assertEquals("Highway 40 near exit 305", app.text("txtDuree_InformationEvenement"));
		assertEquals("Collision", app.text("txtDetour_InformationEvenement"));
		assertEquals("EV1", app.text("txtCause_InformationEvenement"));
		assertEquals("40", app.text("txtMiseAJour_InformationEvenement"));
	}

	@Test
	public void eventKindsProhibitionAndClosure() {
		open(LayerType.EVENEMENT_INTERDICTION, "EV3");
		assertEquals(R.drawable.s_lim_interdit, background(app.view("imgIcone_InformationEvenement")));
		assertEquals("Prohibition", app.text("txtImageTitre_InformationEvenement"));
		// The route sign follows the kind of route: route 138 gets s_route here, while highway 40
		// got s_autoroute.
		assertEquals(R.drawable.s_route, image(app.view("imgRoute_InformationEvenement")));
		assertEquals("138", app.text("txtNoRoute_InformationEvenement"));
		app.back();
		app.settle(2);
		open(LayerType.EVENEMENT_FERMETURE, "EV5");
		assertEquals(R.drawable.h1_avertissement, background(app.view("imgIcone_InformationEvenement")));
		assertEquals("Full closure", app.text("txtEntrave_InformationEvenement"));
		assertEquals(R.drawable.h1_traverse, image(app.view("imgRoute_InformationEvenement")));
		assertEquals("Both directions", app.text("txtDirection_InformationEvenement"));
	}

	@Test
	public void stationShowsRowsAndServiceButtons() {
		open(LayerType.GARE, "G1");
		assertEquals("Gare du Palais", app.text("txtImageTitre_InformationGare"));
		assertEquals("450 de la Gare-du-Palais Street\nIntermodal station", app.text("txtAddresseTitre_InformationGare"));
		assertEquals("2024-11-01", app.text("txtStationnement_InformationGare"));
		assertEquals("Trains and coaches", app.text("txtDebarcadere_InformationGare"));
		assertEquals("Paid parking nearby", app.text("txtSupportVelo_InformationGare"));
		ViewGroup buttons = (ViewGroup) app.view("llInfoSupp_InformationGare");
		// One button per platform of the station; the second one opens the station page.
		assertEquals(2, buttons.getChildCount());
		assertEquals("Orléans Express", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttonWith("Intercar").performClick();
		assertView(started(), "/files/pages/gare_en.html");
	}

	@Test
	public void restAreaShowsTypeLocationAndServices() {
		open(LayerType.HALTE, "H1");
		assertEquals("Rest area", app.text("txtTitre_InformationHalte"));
		assertEquals("Saint-Nicolas rest area", app.text("txtLocalisation_InformationHalte"));
		AdapterView<?> grid = (AdapterView<?>) app.view("gvServices_InformationHalte");
		assertEquals(2, grid.getAdapter().getCount());
		// The service icons load asynchronously, so the second icon's drawable is awaited.
		assertTrue(app.until(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null, 15));
		assertEquals(View.INVISIBLE, app.view("txtAucunService_InformationHalte").getVisibility());
	}

	@Test
	public void imageCutOffMidDownloadIsFetchedAgainOnTheNextVisit() throws Exception {
		// The full icon bytes from the data dir give both the halved first response and the
		// expected final size.
		byte[] png = Files.readAllBytes(new File(dataserver.DataServer.dataDir(), "files/icons/sv_toilettes.png").toPath());
		// the icons' link leads to a server whose connection drops midway on the first visit
		boolean[] cut = {true};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			x.getResponseHeaders().set("Content-Type", "image/png");
			// The flag is read on each request, so the first visit gets half the PNG and a dropped
			// connection, and after it is cleared the next visit gets the whole file.
			boolean drop = cut[0];
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write(png, 0, drop ? png.length / 2 : png.length);
			x.getResponseBody().flush();
			if (drop) throw new java.io.IOException("connection dropped midway");
			x.close();
		});
		server.start();
		((java.util.Map<String, Object>) GlobalApplicationHelper.getReferenceMap(ReferenceType.LIENURL)).put("i", new LienURL("i", "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
		// The icon is saved in the activity's files dir under its own file name.
		File saved = new File(open(LayerType.HALTE, "H1").getFilesDir(), "sv_toilettes.png");
		app.settle(3);
		app.back();
		app.settle(2);
		cut[0] = false;
		open(LayerType.HALTE, "H1");
		// The second visit must download the icon again and write it in full instead of keeping
		// the halved file.
		assertTrue("downloaded whole", app.until(() -> saved.length() == png.length, 10));
		server.stop(0);
	}

	@Test
	public void limitOpensFromTheMapList() {
		ListView list = null;
		// Taps up to five times, settling after each, until the latest dialog is showing and holds
		// a ListView of the items near that point.
		for (int n = 0; list == null && n < 5; n++) {
			app.tap(46.8120, -71.2150);
			app.settle(2);
			Dialog shown = ShadowDialog.getLatestDialog();
			list = shown != null && shown.isShowing() ? AppDriver.find(shown.getWindow().getDecorView(), ListView.class) : null;
		}
		int row = 0;
		while (!((CalloutItem) list.getAdapter().getItem(row)).getName().equals("LI1")) row++;
		app.row(row);
		app.settle(6);
		assertEquals("Traffic prohibited", app.text("txtImageTitre_InformationLimite"));
		assertEquals("Except local delivery", app.text("txtStructure_InformationLimite"));
		assertEquals("Heavy vehicles prohibited", app.text("txtRoute_InformationLimite"));
		assertEquals("Saint-Jean Street, Old Québec", app.text("txtObstacle_InformationLimite"));
		assertEquals("No trucks", app.text("txtTonnage_InformationLimite"));
		assertTrue(app.until(() -> ((ImageView) app.view("imgIcone_InformationLimite")).getDrawable() != null, 15));
	}

	@Test
	public void limitKindsSignImage() {
		String[][] kinds = {{"LIMITE_POIDS", "LL1", "Weight limit"}, {"LIMITE_POIDS_CHARGES_LEGALES", "LC1", "Legal load limit"}, {"LIMITE_PONT_BARRE", "LP1", "Barred bridge"}};
		for (String[] k : kinds) {
			open(LayerType.valueOf(k[0]), k[1]);
			assertEquals(k[2], app.text("txtImageTitre_InformationLimite"));
			ImageView sign = (ImageView) app.view("imgPanneau_InformationLimite");
			// The wait's result is ignored because the barred bridge never gets a sign image, so
			// for LP1 it simply times out.
			app.until(() -> sign.getDrawable() != null, 15);
			// Weight and legal-load limits must show a sign image; the barred bridge must not.
			assertEquals(k[1], !k[1].equals("LP1"), sign.getVisibility() == View.VISIBLE && sign.getDrawable() != null);
			app.back();
			app.settle(2);
		}
	}

	@Test
	public void photoRadarShowsTypeAndOpensSource() {
		open(LayerType.PHOTO_RADAR, "PR1");
		assertEquals("Fixed photo radar", app.text("txtImageTitre_InformationPhotoRadar"));
		assertEquals("Eastbound", app.text("txtRegion_InformationPhotoRadar"));
		assertEquals("Laurier Boulevard", app.text("txtDescription_InformationPhotoRadar"));
		assertTrue(app.until(() -> ((ImageView) app.view("imgIcone_InformationPhotoRadar")).getDrawable() != null, 15));
		// The source button opens the photo radar page in a viewer.
		app.click("btnSource_InformationPhotoRadar");
		assertView(started(), "/files/pages/photoradar_en.html");
	}

	@Test
	public void tollPointShowsPaymentAndOpensSource() {
		open(LayerType.POINT_PEAGE, "PE1");
		assertEquals("Highway 73", app.text("txtImageTitre_InformationPointPeage"));
		assertEquals("Electronic payment only", app.text("txtModePaiement_InformationPointPeage"));
		// The source button's text is the toll station's description, and clicking it opens the
		// toll page.
		assertEquals("Stoneham toll station", app.text("btnSource_InformationPointPeage"));
		app.click("btnSource_InformationPointPeage");
		assertView(started(), "/files/pages/peage_en.html");
	}
}
