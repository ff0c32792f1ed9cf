/*
 * Shows one camera's detail screen. It looks up the camera by the "id" intent extra, shows its
 * address and favourite star, shows the play button only when the camera is enabled, and starts a
 * CameraImagesTask to fetch the still images. onCreate and onConfigurationChanged both run
 * initViews, loadData and setListeners in that order. The CameraState holding the camera and its
 * image map is returned from onRetainNonConfigurationInstance, so a recreated activity reuses it.
 * The listener classes and the task read the package-visible favorite, camera and config fields.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.alpha.CameraHolder;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.alpha.CameraHost;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * La classe CameraActivity est responsable de presenter les informations d'une camera
 */
public class CameraActivity extends AbstractActivity implements CameraHost {
	/**
	 * Key into the CAMERA event layer, read from the "id" extra in onCreate.
	 */
	private String cameraId;
	/**
	 * Either restored from the retained instance in loadData, or created with an empty image map.
	 */
	private CameraState holder;
	private CameraHolder cameraPresenter;

	private ImageView favoriteButton;
	private ImageView playButton;
	private TextView titleView;

	/**
	 * Current favourite state; FavoriteClickListener toggles it and updateFavoriteIcon shows it.
	 */
	boolean favorite;

	/**
	 * Set in loadData; the listeners read camera, and CameraImagesTask reads both camera and
	 * config to build image URLs.
	 */
	Camera camera;
	Config config;

	/**
	 * Initialise la vue
	 */
	private void initViews() {
		this.titleView = (TextView) findViewById(R.id.txtImageTitre_InformationCamera);
		this.playButton = (ImageView) findViewById(R.id.imgCameraPlay_InformationCamera);
		this.favoriteButton = (ImageView) findViewById(R.id.imgFavoris_InformationCamera);
	}

	private void setListeners() {
		this.playButton.setOnClickListener(new PlayVideoClickListener(this));
		this.favoriteButton.setOnClickListener(new FavoriteClickListener(this));
	}

	/**
	 * Charge les donnees a afficher
	 */
	private void loadData() {

		// The camera must exist in the CAMERA layer under cameraId, or camera.getName() below throws
		// NullPointerException.
		this.camera = (Camera) GlobalApplication.getEvenementMap(LayerType.CAMERA).get(this.cameraId);
		// The config entry is stored in the reference map under its own type's value.
		this.config = (Config) GlobalApplication.getReferenceMap(ReferenceType.CONFIG).get(ReferenceType.CONFIG.getValue());
        // Favourites are keyed by camera name, the same key FavoriteClickListener adds and
        // removes.
        favorite = GlobalApplication.isFavorite(camera.getName());
        updateFavoriteIcon();

		// Hidden first, then shown only for an enabled camera, so a reload after a configuration
		// change resets the button.
		this.playButton.setVisibility(View.GONE);
		if (this.camera.isEnabled()) {
			this.playButton.setVisibility(View.VISIBLE);
		}
		this.titleView.setText(this.camera.getAddress());

		// A retained state keeps its image map, so the task skips the download when that map
		// already holds entries.
		if (this.getLastNonConfigurationInstance() != null) {
			this.holder = (CameraState) this.getLastNonConfigurationInstance();
		} else {
			this.holder = new CameraState(this);
			this.holder.setCamera(this.camera);

			// An empty map tells CameraImagesTask that images must still be downloaded.
			HashMap map = new HashMap<String, Drawable>();

			this.holder.setImages(map);
		}

		// The task runs even on a retained state; it then only lays out the images already in the
		// map.
		CameraImagesTask task = new CameraImagesTask(this);

		task.execute(new CameraState[]{this.holder});
	}

	/**
	 * Initialise l'activite
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.information_camera);

		Bundle extras = getIntent().getExtras();
		// The intent must carry extras with an "id" key; getExtras returns null when there are
		// none, which fails here.
		this.cameraId = (String) extras.get("id");

		this.cameraPresenter = new CameraHolder(this);
        // Order matters: loadData and setListeners use the views that initViews finds.
        initViews();
        loadData();
        setListeners();
	}

	/**
	 * Lorsque la configuration de l'affichage change, l'activite doit etre
	 * recreee, mais les donnees doivent etre recuperees
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is re-inflated, so the views are found again and loadData and setListeners
		// run on the new ones.
		super.handleConfigurationChanged(newConfig, R.layout.information_camera);
        initViews();
        loadData();
        setListeners();
	}

	/**
	 * Conserve les donnees lors d'un changement de configuration
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// The recreated activity reads this back through getLastNonConfigurationInstance in
		// loadData.
		return this.holder;
	}

	/**
	 * Fetches and decodes an image from a URL, and is called from the task's background thread. It
	 * returns null when the URL is malformed, the fetch fails or decoding fails; CameraImagesTask
	 * treats a null main image as unavailable.
	 */
	static Drawable downloadDrawable(String img_url) {
		Drawable d = null;
	    try {
	        URL url_value = new URL(img_url);
	        // Closed once read, on success or failure.
	        try (InputStream is = (InputStream) url_value.getContent()) {
	            d = Drawable.createFromStream(is, "source");
	        }
	    } catch (Exception e) {
	        // Errors are only logged; the caller sees null.
	        e.printStackTrace();
	    }
	    return d;
	}

	/**
	 * Yellow star when the camera is a favourite, grey otherwise; FavoriteClickListener calls this
	 * after each toggle.
	 */
	final void updateFavoriteIcon() {

        if (favorite) {
            this.favoriteButton.setImageResource(R.drawable.favoris_54px_jaune);
        } else {
            this.favoriteButton.setImageResource(R.drawable.favoris_54px_gris);
        }
    }
}
