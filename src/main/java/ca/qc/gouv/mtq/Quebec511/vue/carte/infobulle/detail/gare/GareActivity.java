/*
 * Shows the detail screen for one station. onCreate reads the "id" extra, builds a GareHolder with
 * this activity as host, and then runs initViews and bindData. bindData takes the Gare from the
 * GARE map in GlobalApplication, fills the fixed text fields, and adds one button per link to
 * infoSuppLayout. Each button keeps its link as its tag, and GareClickListener opens that link
 * through this activity's linkOpener. onConfigurationChanged repeats the lookup and binding after
 * the layout is set again.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.gare;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.delta.GareHolder;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.delta.GareHost;
import ca.qc.gouv.mtq.Quebec511.domaine.gare.Gare;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

import java.util.ArrayList;

public class GareActivity extends AbstractActivity implements GareHost{

    private TextView titreText;
    private TextView addresseText;
    private LinearLayout infoSuppLayout;
    private TextView alloTramText;
    private TextView stationnementText; 
    private TextView debarcadereText;
    private TextView supportVeloText;
    
    private Gare gare;
    private GareHolder presenter;
    private String id;
    /**
     * Package-private because GareClickListener reads it directly when a button is clicked.
     */
    LinkOpener linkOpener;
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.information_gare);
        initViews();
        bindData();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_gare);
        Bundle bundle = getIntent().getExtras();
        
        id = (String) bundle.get("id");
        
        presenter = new GareHolder(this);
        
        initViews();
        
        bindData();
    }
    
    private void initViews() {
        titreText = (TextView)findViewById(R.id.txtImageTitre_InformationGare);
        addresseText = (TextView)findViewById(R.id.txtAddresseTitre_InformationGare);
        infoSuppLayout = (LinearLayout)findViewById(R.id.llInfoSupp_InformationGare);
        alloTramText = (TextView)findViewById(R.id.txtAlloTram_InformationGare);
        stationnementText = (TextView)findViewById(R.id.txtStationnement_InformationGare);
        debarcadereText = (TextView)findViewById(R.id.txtDebarcadere_InformationGare);
        supportVeloText = (TextView)findViewById(R.id.txtSupportVelo_InformationGare);
    }
    
    private void bindData() {
        // A new opener, built with the station title string, is made on every bind; clicks use
        // whichever one the field holds at that moment.
        linkOpener = new LinkOpener(this,getString(R.string.InformationGare_Titre)); 
       
        GlobalApplication global = GlobalApplication.getInstance();
        
        // An id missing from the map leaves gare null, and the first getter call below then throws
        // NullPointerException.
        gare = (Gare) global.getEvenementMap(LayerType.GARE).get(id);
        
        titreText.setText(gare.getAddress());
        // The address and the type are shown on two lines in one view.
        addresseText.setText(gare.getAdresse()+"\n"+gare.getType());
        // Getters and views do not match by name: getLabel fills the tram text, getHoraire the
        // parking text, getPrix the drop-off text and getRestriction the bike-rack text.
        alloTramText.setText(gare.getLabel());
        stationnementText.setText(gare.getHoraire());
        debarcadereText.setText(gare.getPrix());
        supportVeloText.setText(gare.getRestriction());
        
        ArrayList<String> titres = gare.getPlatforms();
        ArrayList<String> liens = gare.getServices();
        
        // Titles and links are paired by index and the loop is bounded by the link count; with 3
        // links and 2 titles, the third pass throws IndexOutOfBoundsException.
        for(int i = 0; i < liens.size(); i++){
            Button bouton = new Button(this);
            
            bouton.setGravity(Gravity.CENTER);
            bouton.setBackgroundResource(R.drawable.selector_bouton_interne);
            bouton.setTextColor(Color.WHITE);
            // The single-argument setTextSize uses scaled-pixel units.
            bouton.setTextSize(10);
            
            LinearLayout.LayoutParams parametres = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        // The 3-pixel bottom margin keeps the stacked buttons apart.
	        parametres.setMargins(0, 0, 0, 3);
	        bouton.setLayoutParams(parametres);
            
            bouton.setText(titres.get(i));
            bouton.setTag(liens.get(i));
            
            // Buttons are appended to whichever infoSuppLayout initViews found last.
            infoSuppLayout.addView(bouton);
            bouton.setOnClickListener(new GareClickListener(this));
        }
    }
    
}
