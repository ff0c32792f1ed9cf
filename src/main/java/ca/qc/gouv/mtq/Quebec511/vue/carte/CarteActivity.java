/*
 * Main map screen: it builds one CarteMapView, hands it to a MainMenuPresenter, and wires each
 * button to a small listener class in this package that reads this activity's package-private
 * fields. onCreate and onConfigurationChanged both run setupViews, showWelcomeDialog and
 * setupListeners in that order, because the listeners attach to buttons that setupViews has just
 * looked up. Button images and the warning banner come from GlobalApplication state and are
 * redrawn by refreshDisplay, which onResume calls. An ad is shown either as a downloaded image or
 * as a web page, depending on which Publicite fields are filled.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.ActivityHost;
import ca.qc.gouv.mtq.Quebec511.controller.partial.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.controller.worker.WorkerHost;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.destination.Destination;
import ca.qc.gouv.mtq.Quebec511.domaine.publicite.Publicite;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.erreur.CrashHandler;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractMapActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.util.DestinationAdapter;

import java.util.ArrayList;

public class CarteActivity extends AbstractMapActivity implements ActivityHost {

	/**
	 * Built once and kept across configuration changes, so the map and the presenter's reference
	 * to it survive; MyPositionClickListener also reads it.
	 */
	CarteMapView mapView = null;
	/**
	 * The container that currently holds mapView, remembered so the map can be detached before it
	 * joins a new layout.
	 */
	private FrameLayout mapHolder = null;

	private Button destinationButton;
	private Button myPositionButton;
	private Button messagesButton;
	private Button favorisButton;
	private RelativeLayout warningLayout;
	private TextView warningText;

	/**
	 * Static, so the new-version dialog appears once per process rather than once per activity
	 * instance.
	 */
	private static boolean newVersionShown = false;

	/**
	 * Created in onCreate before setupViews, which needs it to build the map view.
	 */
	MainMenuPresenter controller;

	/**
	 * Rebuilt by each setupViews; DestinationClickListener shows a new dialog from it on every
	 * click.
	 */
	AlertDialog.Builder destinationDialog;
	/**
	 * DestinationItemListener reads the chosen destination from this adapter by position.
	 */
	DestinationAdapter destinationAdapter;

	/**
	 * Cached by updateButtons; FavorisClickListener ignores clicks while it is false.
	 */
	boolean favorisEnabled;
	
	private void setupViews() {
		messagesButton = (Button) findViewById(R.id.btnMessages_Main);
		destinationButton = (Button) findViewById(R.id.btnDestination_Main);
		myPositionButton = (Button) findViewById(R.id.btnMaPosition_Main);
		favorisButton = (Button) findViewById(R.id.btnFavoris_Main);
		warningLayout = (RelativeLayout) findViewById(R.id.rlAvertissement_Main);
		warningText = (TextView) findViewById(R.id.txtAvertissement_Main);

		// A view may have only one parent, so after a configuration change the kept map must leave
		// the old holder before it is added to the new one.
		if (mapHolder != null) {
			mapHolder.removeView(mapView);
		}
		// Only the first call builds the map, using the API key from resources, and registers it
		// with the presenter.
		if (mapView == null) {
			mapView = new CarteMapView(this, getString(R.string.map_api_key), controller);
			mapView.setClickable(true);
			mapView.setBuiltInZoomControls(true);
			controller.setMapView(mapView);
		}

		mapHolder = (FrameLayout) findViewById(R.id.mapHolder);
		// Index 0 draws the map beneath the holder's other children.
		mapHolder.addView(mapView, 0);
		
		// A new builder and adapter are made each time, so the list reflects the destinations held
		// at setup.
		destinationDialog = new AlertDialog.Builder(this);
		destinationDialog.setTitle(getString(R.string.Destination_Titre));
		ArrayList<Destination> destinations = GlobalApplication.getInstance()
				.getDestinations();
		destinationAdapter = new DestinationAdapter(
				(LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE), destinations);
		destinationDialog.setAdapter(destinationAdapter,
				new DestinationItemListener(this));
		
		// S'assurer de mettre à jour les boutons
		updateButtons();
	}

	/**
	 * Shown only while GlobalApplication reports a first activation. The dialog cannot be
	 * cancelled, so the user must press its button, whose listener clears the flag checked here.
	 */
	private void showWelcomeDialog() {
		if (GlobalApplication.getInstance().isFirstActivation()) {
			final Dialog popupDialog = new Dialog(this);
			popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			popupDialog.setContentView(R.layout.message_bienvenue);
			popupDialog.setCancelable(false);
			popupDialog.show();

			Button mainButton = (Button) popupDialog
					.findViewById(R.id.btnMessageBienvenue);
			mainButton.setOnClickListener(new WelcomeDismissListener(this,
					popupDialog));

		}
	}

	/**
	 * Must run after setupViews, which assigns the button fields these listeners attach to; before
	 * that they are null.
	 */
	private void setupListeners() {
		messagesButton.setOnClickListener(new MessagesClickListener(this));

		destinationButton.setOnClickListener(new DestinationClickListener(this));

		myPositionButton.setOnClickListener(new MyPositionClickListener(this));

		warningLayout.setOnClickListener(new WarningBannerClickListener(this));

		favorisButton.setOnClickListener(new FavorisClickListener(this));
	}

	/**
	 * Met a jour les boutons en fonction du contenu affiché. Si un evenement
	 * est en cours affiche un bouton particulier.
	 */
	private void updateButtons() {
		
		// Affichage du message de nouvelle version, une seule fois
		if (GlobalApplicationHelper.isAppOutdated() && !newVersionShown) {
			final Dialog popupDialogUpdate = new Dialog(this);
			popupDialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
			popupDialogUpdate.setContentView(R.layout.message_nouv_app);
			popupDialogUpdate.setCancelable(false);
			popupDialogUpdate.show();

			// Set right after the dialog is shown, so later calls such as refreshDisplay do not
			// open a second one.
			newVersionShown = true;

			Button updateButton = (Button) popupDialogUpdate
					.findViewById(R.id.btnNouvelleVersionUpdate);
			updateButton.setOnClickListener(new NewVersionUpdateListener(this));

			Button cancelButton = (Button) popupDialogUpdate
					.findViewById(R.id.btnCloseNouvelleVersionClose);
			cancelButton
					.setOnClickListener(new NewVersionCloseListener(this, popupDialogUpdate));
			
		}

		// Starts from the empty image; active messages take precedence over plain messages.
		messagesButton.setBackgroundResource(R.drawable.bt_mess_vide);
		if ((GlobalApplication.getInstance().hasActiveMessages() == true)) {
			messagesButton.setBackgroundResource(R.drawable.bt_mess_actif);
		} else if ((GlobalApplication.getInstance().hasMessages() == true)) {
			messagesButton.setBackgroundResource(R.drawable.bt_mess);
		}

		// The banner is visible only when MainMenuPresenter is available and the total is above
		// zero.
		if (MainMenuPresenter.isAvailable()) {
			int avertissementCount = GlobalApplication.getInstance()
					.getEvenements().size();

			avertissementCount += GlobalApplication.getInstance()
					.countAvertissements();

			if (GlobalApplication.getInstance().hasZonesDegel()) {
				int countZones = GlobalApplication.getInstance()
						.countZonesDegel();
				// Exactly three thaw zones count as one warning, and any other count adds that
				// number. Example: 2 events, 1 warning and 3 zones give 4, while 2 zones would
				// give 5.
				if (countZones == 3) {
					avertissementCount++;
				} else {
					avertissementCount += countZones;
				}
			}

			if (avertissementCount > 0) {
				warningLayout.setVisibility(View.VISIBLE);
				warningText.setText(getString(R.string.BaniereAvertissements_Titre));
			} else {
				warningLayout.setVisibility(View.INVISIBLE);
			}

		} else {
			warningLayout.setVisibility(View.INVISIBLE);
		}

		// The favourites and position buttons use English images only when the language equals
		// "en"; any other value gets the default images.
		favorisEnabled = GlobalApplication.getInstance().isFavoritesEnabled();

		if (favorisEnabled) {
			if (GlobalApplication.getInstance().getLanguage().equals("en")) {
				favorisButton.setBackgroundResource(R.drawable.favoris_jaune_en);
			} else {
				favorisButton.setBackgroundResource(R.drawable.favoris_jaune);
			}
		} else {
			if (GlobalApplication.getInstance().getLanguage().equals("en")) {
				favorisButton.setBackgroundResource(R.drawable.favoris_gris_en);
			} else {
				favorisButton.setBackgroundResource(R.drawable.favoris_gris);
			}
		}

		if (GlobalApplication.getInstance().getLanguage().equals("en")) {
			myPositionButton.setBackgroundResource(R.drawable.bt_position_en);
		} else {
			myPositionButton.setBackgroundResource(R.drawable.bt_position);
		}
	}

	@Override
	public final Activity getActivity() {
		return this;
	}

	@Override
	public final void finishActivities(WorkerHost pListener) {
		pListener.getActivity().finish();
		this.finish();
	}

	@Override
	public final void refreshDisplay() {
		controller.refreshMap();
		updateButtons();
	}

	@Override
	public final void displayPublicite() {
		Publicite publicite = GlobalApplication.getInstance().getPublicite();
		if (publicite != null) {
			if (publicite.getCouleur() != null
					&& !publicite.getCouleur().isEmpty()) {
				final RelativeLayout rlImgPublicite = (RelativeLayout) this
						.findViewById(R.id.rlImgPublicite_Main);
				rlImgPublicite.setVisibility(View.VISIBLE);
				ImageView imgPublicite = (ImageView) this
						.findViewById(R.id.imgPublicite_Main);
				// The image URL is the label of the LIENURL reference keyed "I" with the colour
				// appended, e.g. label "base/" and colour "x" give "base/x".
				LienURL imageLink = (LienURL) GlobalApplication.getInstance()
						.getReferenceMap(ReferenceType.LIENURL).get("I");

				String alertPubUrl = imageLink.getLabel()
						+ publicite.getCouleur();
				AdImageLoader imageLoader = new AdImageLoader(this,
						imgPublicite);
				imageLoader.execute(alertPubUrl);

				// The image is clickable only when the ad has a target in its image field.
				if (publicite.getImage() != null
						&& !publicite.getImage().isEmpty()) {
					imgPublicite.setOnClickListener(new AdClickListener(this, publicite));
				}

				ImageView imgFermer = (ImageView) this
						.findViewById(R.id.imgFermerImagePublicite_Main);
				imgFermer.setOnTouchListener(new ImageAdCloseListener(this, rlImgPublicite));

			} else if (publicite.getTexte() != null
					&& !publicite.getTexte().isEmpty()) {
				final RelativeLayout rlWvPublicite = (RelativeLayout) this
						.findViewById(R.id.rlWvPublicite_Main);
				rlWvPublicite.setVisibility(View.VISIBLE);
				final WebView wvPublicite = (WebView) this
						.findViewById(R.id.wvPublicite_Main);
				// A plain WebViewClient keeps page loads inside this WebView instead of handing
				// them to a browser.
				wvPublicite.setWebViewClient(new WebViewClient());

				// The text field is loaded as a URL, and touches on the page open the image field
				// as a link.
				wvPublicite.loadUrl(publicite.getTexte());
				wvPublicite.setOnTouchListener(new WebAdTouchListener(this, publicite
						.getImage()));

				ImageView imgFermer = (ImageView) this
						.findViewById(R.id.imgFermerWebPublicite_Main);
				imgFermer.setOnTouchListener(new WebAdCloseListener(this, rlWvPublicite));
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration pNewConfig) {
		super.handleConfigurationChanged(pNewConfig);
		setupViews();
		showWelcomeDialog();
		setupListeners();
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		// Installed first so that crashes during the rest of setup also reach CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		
		super.handleCreate(pSavedInstanceState);
		GlobalApplication.getInstance().setController(this);

		// Must come before setupViews, which passes this presenter to the new map view.
		controller = new MainMenuPresenter(this);

		setupViews();
		showWelcomeDialog();
		setupListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		controller.createMenu(pMenu);
		// Returning true makes the menu the presenter filled appear.
		return true;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Si le keyCode est Back
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// While the web ad is showing, Back only hides it and returns false. Otherwise Back
			// terminates the application and reports the key as consumed.
			boolean consumed = false;
			RelativeLayout rlWvPublicite = (RelativeLayout) this
					.findViewById(R.id.rlWvPublicite_Main);
			if (rlWvPublicite.getVisibility() == View.VISIBLE) {
				rlWvPublicite.setVisibility(View.GONE);
			} else {
				GlobalApplication.getInstance().terminate();
				consumed = true;
			}

			return consumed;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		// Every path returns false, including items that were handled.
		switch (pItem.getItemId()) {
		case R.id.miMenuNotification_Main:
			controller.showNotifications();
			break;
		case R.id.miMenuOptions_Main:
			controller.showOptions();
			break;
		case R.id.miMenuAffichage_Main:
			controller.showAffichage();
			break;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location updates and the sync timer stop while the screen is hidden; onResume redraws
		// the display and then restarts both.
		this.mapView.disableLocation();
		GlobalApplication.getInstance().stopSyncTimer();
		GlobalApplication.getInstance().onTerminate();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshDisplay();
		this.mapView.enableLocation();
		GlobalApplication.getInstance().startSyncTimer();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Checks notifications each time the activity becomes visible.
		this.controller.checkNotifications();
	}

	@Override
	public void onWindowFocusChanged(boolean pHasFocus) {
		// Each time the window regains focus, the application syncs if a sync is due.
		if (pHasFocus) {
			GlobalApplication.getInstance().syncIfDue();
		}
        super.onWindowFocusChanged(pHasFocus);
	}
}
