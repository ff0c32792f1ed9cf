/*
 * Drives the app from a launcher intent under Robolectric and checks what a person first sees: the
 * map screen, the camera items loaded from the data and markers drawn on the map. It also checks
 * that leaving the loading screen and coming back while it loads still starts only one map screen.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.main.Main;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theAppStartsOnTheMapWithTheStandInsItems() throws Exception {
		AppDriver app = new AppDriver();
		// The launcher intent is expected to end on CarteActivity, not on the Main loading screen
		// it opens first.
		assertEquals(CarteActivity.class, app.start(new Intent(Intent.ACTION_MAIN)).getClass());
		assertTrue(GlobalApplicationHelper.getEvenementMap(LayerType.CAMERA).keySet().containsAll(Arrays.asList("CAM1", "CAM2", "CAM3")));
		int markers = 0;
		// Markers are summed over every ItemizedOverlay on the map; any other overlay adds 0, so a
		// map with no item overlays gives 0 and fails.
		for (Overlay overlay : app.map().getOverlays()) {
			markers += overlay instanceof ItemizedOverlay ? ((ItemizedOverlay<?>) overlay).size() : 0;
		}
		assertTrue("markers shown around the default centre", markers > 0);
	}

	@Test
	public void leavingAndComingBackWhileItLoadsOpensTheMapOnce() throws Exception {
		AppDriver.ensureServer();
		// the person leaves the loading screen and comes back to it at once (the phone pauses, stops and resumes it)
		Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).create().start().resume().pause().stop().restart().start().resume();
		int maps = 0;
		// waits for the map, then 5 s more for a second one
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// maps++ counts every map start seen, but only the first one (maps was 0) moves the
			// deadline to 5 s from now; a second start inside that window makes maps 2 and fails
			// the assert.
			if (next != null && CarteActivity.class.getName().equals(next.getComponent().getClassName()) && maps++ == 0) {
				end = System.currentTimeMillis() + 5000;
			}
		}
		assertEquals("map screens started", 1, maps);
	}
}
