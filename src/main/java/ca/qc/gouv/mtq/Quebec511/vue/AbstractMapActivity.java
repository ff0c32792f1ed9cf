/*
 * Map-screen base class whose helpers pass creation and configuration changes on to MapActivity.
 * handleCreate always inflates the carte layout, and handleConfigurationChanged leaves the views
 * untouched.
 */
package ca.qc.gouv.mtq.Quebec511.vue;

import android.content.res.Configuration;
import android.os.Bundle;

import ca.qc.gouv.mtq.Quebec511.R;

import com.google.android.maps.MapActivity;

public class AbstractMapActivity extends MapActivity {

	protected final void handleConfigurationChanged(Configuration pNewConfig) {
		super.onConfigurationChanged(pNewConfig);
	}

	protected final void handleCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.carte);
	}

	/**
	 * Tells the map library that this screen shows no route.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
