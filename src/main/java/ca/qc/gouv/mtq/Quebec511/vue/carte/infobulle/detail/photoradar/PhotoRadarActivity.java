/*
 * Shows the details of one photo radar picked on the map. onCreate reads its id from the launching
 * intent and sets the layout, then finds the widgets, attaches the source-button listener and
 * fills the widgets from the entry in the application's PHOTO_RADAR event map. The source URL is
 * kept as the button's tag, and PhotoRadarClickListener hands that tag to infoPopup when the
 * button is pressed. A configuration change repeats the same three steps against the re-set
 * layout.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.photoradar;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.lookup.LookupHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.lookup.LookupSource;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadar;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.ImageLoader;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

public class PhotoRadarActivity extends AbstractActivity implements LookupSource {
	private String photoRadarId;
	private PhotoRadar photoRadar;
	private String sourceTag;
	
	// Widgets
	private TextView regionText;
	private TextView descriptionText;
	private TextView imageTitleText;
	private ImageView iconView;
	private Button sourceButton;
    /**
     * Package-visible so PhotoRadarClickListener can open links through it; each loadData call
     * replaces it with a new instance.
     */
    LinkOpener infoPopup;
    private LookupHolder owner;
	
	private void bindViews() {
		regionText = (TextView) findViewById(R.id.txtRegion_InformationPhotoRadar);
		descriptionText = (TextView) findViewById(R.id.txtDescription_InformationPhotoRadar);
		imageTitleText = (TextView) findViewById(R.id.txtImageTitre_InformationPhotoRadar);
		iconView = (ImageView) findViewById(R.id.imgIcone_InformationPhotoRadar);
		sourceButton = (Button) findViewById(R.id.btnSource_InformationPhotoRadar);
	}
	
	private void loadData() {
        infoPopup = new LinkOpener(this, getString(R.string.InformationPhotoRadar_Titre));
        
		// Get the selected object from the layer.
		String key = photoRadarId;
		// The id must be a key in the PHOTO_RADAR map, because the result is used below without a
		// null check.
		photoRadar = (PhotoRadar) GlobalApplication.getInstance().getEvenementMap(LayerType.PHOTO_RADAR).get(key);
		
		// A null, empty or whitespace-only source URL falls back to the URL looked up under "S".
		// Otherwise the source URL itself becomes the source link.
		if(photoRadar.getUrlSource() == null || photoRadar.getUrlSource().trim().equals("")) {
			sourceTag = LookupHolder.lookupLienUrl("S").getLabel();
		} else {
			sourceTag = photoRadar.getUrlSource();
		}
        
        // The radar's code selects its type entry, which gives both the icon URL here and the
        // title label set below.
        String iconUrl = LookupHolder.lookupPhotoRadarType(photoRadar.getCode()).getImageUrl();
		ImageLoader imageLoader = new ImageLoader(this, LookupHolder.lookupLienUrl("i"));
		imageLoader.displayImage(iconView, iconUrl);
		
		regionText.setText(photoRadar.getAddress());
		descriptionText.setText(photoRadar.getDescription());
		imageTitleText.setText(LookupHolder.lookupPhotoRadarType(photoRadar.getCode()).getLabel());	
		// The tag is only read at click time, so the listener can be bound before this runs, as
		// both lifecycle methods do.
		sourceButton.setTag(sourceTag);
	}
	
	private void bindListeners() {
		sourceButton.setOnClickListener(new PhotoRadarClickListener(this));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.handleConfigurationChanged(newConfig, R.layout.information_photo_radar);
		
		// Views found before the change belong to the replaced layout, so they are looked up again
		// before any data is written to them.
		bindViews();
		bindListeners();
		loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.handleCreate(savedInstanceState, R.layout.information_photo_radar);
		
		// The launching intent must carry the radar id as a String extra named "id".
		photoRadarId = (String) getIntent().getExtras().get("id");
		owner = new LookupHolder(this);

		bindViews();
		bindListeners();
		loadData();
	}
}
