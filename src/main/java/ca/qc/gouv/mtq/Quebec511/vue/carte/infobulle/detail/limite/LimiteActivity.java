/*
 * Shows the detail screen for one Limite entry. onCreate reads the "id" and "nomEntite" extras;
 * nomEntite names the LayerType whose event map holds the entry. displayLimite loads the type icon
 * and fills the text fields. For type codes "L" and "CL" it also shows a sign image whose file
 * name is derived from the icon, and it shows the reason row only when a reason exists. A
 * configuration change rebinds the views and repeats the display.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.limite;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.maps.LimiteHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.maps.LimiteSource;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.Limite;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.LimiteType;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.ImageLoader;

public class LimiteActivity extends AbstractActivity implements LimiteSource {
    private LimiteHolder presenter;

    private TextView structureView;
    private TextView routeView;
    private TextView obstacleView;
    private TextView municipaliteView;
    private TextView tonnageView;
    private RelativeLayout tonnageLayout;
    private ImageView panneauImage;
    private ImageView iconeImage;
    private TextView imageTitleView;
    private String limiteId;
    private Limite limite;

    /**
     * Must equal a LayerType constant name exactly, since displayLimite passes it to
     * LayerType.valueOf.
     */
    private String nomEntite;

    private LayerType entityType;
    
    private void bindViews() {
        structureView = (TextView) findViewById(R.id.txtStructure_InformationLimite);
        routeView = (TextView) findViewById(R.id.txtRoute_InformationLimite);
        obstacleView = (TextView) findViewById(R.id.txtObstacle_InformationLimite);
        municipaliteView = (TextView) findViewById(R.id.txtMunicipalite_InformationLimite);
        tonnageView = (TextView) findViewById(R.id.txtTonnage_InformationLimite); 
        tonnageLayout = (RelativeLayout) findViewById(R.id.rlTonnage_InformationLimite);
        panneauImage = (ImageView) findViewById(R.id.imgPanneau_InformationLimite);
        iconeImage = (ImageView) findViewById(R.id.imgIcone_InformationLimite);
        imageTitleView = (TextView) findViewById(R.id.txtImageTitre_InformationLimite);
    }

    private void displayLimite() {
    	// valueOf throws IllegalArgumentException when the name matches no constant, so the caller
    	// must send an exact LayerType name.
    	this.entityType = LayerType.valueOf(this.nomEntite);
        limite = (Limite) GlobalApplication.getEvenementMap(this.entityType).get(limiteId);
		// The limit's getTypeCode() value is the key into LIMITE_TYPE; icon, category and title all
		// come from that type, which must be present.
		LimiteType limiteType = (LimiteType) GlobalApplication.getReferenceMap(ReferenceType.LIMITE_TYPE).get(limite.getTypeCode());
        String icon = limiteType.getImageUrl();
        // The base link is read from the LIENURL reference map under key "i"; ImageLoader uses it
        // for both the icon and the sign image.
        LienURL baseUrl = (LienURL)GlobalApplication.getReferenceMap(ReferenceType.LIENURL).get("i");//$NON-NLS-1$
        ImageLoader imageLoader = new ImageLoader(this, baseUrl);
        
        imageLoader.displayImage(iconeImage, icon);
        
        structureView.setText(limite.getDetails());
        
        // Only these two type codes get the extra sign image, and this is the only place that
        // makes panneauImage visible.
        if (limiteType.getCode().contentEquals("L") || limiteType.getCode().contentEquals("CL")) { //$NON-NLS-1$ //$NON-NLS-2$
            StringBuilder panneauUrl = new StringBuilder();
            // Splits the icon name on dots and inserts "_panneau" after the first piece. For
            // example, "abc.png" becomes "abc_panneau.png" and "a.b.png" becomes
            // "a_panneau.b.png". A name without a dot just becomes "abc_panneau".
            for (String s : icon.split("\\.")) { //$NON-NLS-1$
                if (panneauUrl.length() == 0) {
                	panneauUrl.append(s);
                	panneauUrl.append("_panneau"); //$NON-NLS-1$
                } else {
                	panneauUrl.append(".").append(s); //$NON-NLS-1$
                }
            }
            imageLoader.displayImage(panneauImage, panneauUrl.toString());
            panneauImage.setVisibility(View.VISIBLE);
        }
        // The reason row is made visible only when the reason is non-null and non-empty; otherwise
        // it is left as the layout defines it.
        if (limite.getReason() != null && !limite.getReason().isEmpty()) {
            tonnageLayout.setVisibility(View.VISIBLE);
            tonnageView.setText(limite.getReason());
        }
        routeView.setText(limite.getAddress());
        obstacleView.setText(limite.getDescription());
        municipaliteView.setText(limite.getMunicipality());
        imageTitleView.setText(limiteType.getLabel());
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.information_limite);
        
        bindViews();
        displayLimite();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {        
        super.handleCreate(savedInstanceState, R.layout.information_limite);
        
        Bundle extras = super.getIntent().getExtras();
        limiteId = (String) extras.get("id"); //$NON-NLS-1$
        // Chooses which layer's event map displayLimite searches for limiteId.
        this.nomEntite = (String) extras.get("nomEntite"); //$NON-NLS-1$
        
        presenter = new LimiteHolder(this);
        
        bindViews();
        displayLimite();
    }
}
