package ca.qc.gouv.mtq.Quebec511;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.CarteActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theAppStartsOnTheMapWithTheStandInsItems() throws Exception {
		AppDriver app = new AppDriver();
		assertEquals(CarteActivity.class, app.start(new Intent(Intent.ACTION_MAIN)).getClass());
		assertTrue(GlobalApplicationHelper.getEvenementMap(LayerType.CAMERA).keySet().containsAll(Arrays.asList("CAM1", "CAM2", "CAM3")));
		int markers = 0;
		for (Overlay overlay : app.map().getOverlays()) {
			markers += overlay instanceof ItemizedOverlay ? ((ItemizedOverlay<?>) overlay).size() : 0;
		}
		assertTrue("markers shown around the default centre", markers > 0);
	}
}
