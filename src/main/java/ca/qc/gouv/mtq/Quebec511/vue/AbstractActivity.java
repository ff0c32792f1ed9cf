/*
 * Base activity whose final helpers run the framework's onCreate, onConfigurationChanged or
 * onNewIntent and then set a layout. handleNewIntent always sets activity_main, and the other two
 * set the layout id they are given.
 */
package ca.qc.gouv.mtq.Quebec511.vue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import ca.qc.gouv.mtq.Quebec511.R;

public class AbstractActivity extends Activity {

	protected final void handleNewIntent(Intent pIntent) {
		super.onNewIntent(pIntent);
		setContentView(R.layout.activity_main);
	}

	protected final void handleConfigurationChanged(Configuration pNewConfig,
			int pContentView) {
		super.onConfigurationChanged(pNewConfig);
		setContentView(pContentView);
	}

	protected final void handleCreate(Bundle pSavedInstanceState,
			int pContentView) {
		super.onCreate(pSavedInstanceState);
		setContentView(pContentView);
	}
}
