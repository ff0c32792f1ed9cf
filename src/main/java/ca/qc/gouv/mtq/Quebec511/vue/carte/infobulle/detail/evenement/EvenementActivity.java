/*
 * Shows the detail screen for one road event chosen on the map. onCreate reads the "id" and
 * "nomEntite" extras and turns the name into a LayerType. It then runs initViews and bindData;
 * bindData fetches the Evenement from the GlobalApplication store for that layer and fills the
 * views. onConfigurationChanged runs the same two steps after the layout is set again. Most
 * optional rows are hidden with GONE when their value is null or empty. Nothing in bindData makes
 * a row visible again, so it depends on freshly looked-up views.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.gamma.EvenementHolder;
import ca.qc.gouv.mtq.Quebec511.controller.partial.transport.alternatif.gamma.EvenementHost;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

public class EvenementActivity extends AbstractActivity implements EvenementHost{

    private Evenement evenement;
    private ImageView imageIcone;
    private TextView titreImage;
    private RelativeLayout entraveLayout;
    private TextView entraveText;
    private ImageView routeImage;
    private TextView noRouteText;
    private TextView localisationText;        
    private RelativeLayout directionLayout;
    private TextView directionText;
    private RelativeLayout municipaliteLayout;
    private TextView municipaliteText;
    private RelativeLayout consequenceLayout;
    private TextView consequenceText;
    private RelativeLayout dureeLayout;
    private TextView dureeText;
    private RelativeLayout detourLayout;
    private TextView detourText;
    private RelativeLayout causeLayout;
    private TextView causeText;
    private TextView miseAJourText;
    
    private EvenementHolder presenter;
    private String id;
    
    private LayerType entite;
    
    /**
     * View lookup and binding are repeated after super.handleConfigurationChanged so the fields
     * refer to the views of the layout it sets up.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.information_evenement);
        initViews();
        bindData();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_evenement);
        Bundle bundle = getIntent().getExtras();
        
        // getExtras returns null when the intent carries no extras, and the get call here would
        // then throw NullPointerException.
        id = (String) bundle.get("id");
        
        // valueOf throws IllegalArgumentException when the extra matches no LayerType constant,
        // and NullPointerException when the extra is absent.
        entite = LayerType.valueOf((String) bundle.get("nomEntite"));
        
        presenter = new EvenementHolder(this);
   
        // initViews must run before bindData, because bindData writes through the view fields and
        // would hit null fields otherwise.
        initViews();
        
        bindData();
    }
    
    private void initViews() {
        imageIcone = (ImageView)findViewById(R.id.imgIcone_InformationEvenement);
        titreImage = (TextView)findViewById(R.id.txtImageTitre_InformationEvenement);
        entraveLayout = (RelativeLayout)findViewById(R.id.rlEntrave_InformationEvenement);
        entraveText =  (TextView)findViewById(R.id.txtEntrave_InformationEvenement);
        routeImage = (ImageView)findViewById(R.id.imgRoute_InformationEvenement);
        noRouteText = (TextView)findViewById(R.id.txtNoRoute_InformationEvenement);
        localisationText = (TextView)findViewById(R.id.txtLocalisation_InformationEvenement);        
        directionLayout = (RelativeLayout)findViewById(R.id.rlDirection_InformationEvenement);
        directionText = (TextView)findViewById(R.id.txtDirection_InformationEvenement);
        municipaliteLayout = (RelativeLayout)findViewById(R.id.rlMunicipalite_InformationEvenement);
        municipaliteText = (TextView)findViewById(R.id.txtMunicipalite_InformationEvenement);
        consequenceLayout = (RelativeLayout)findViewById(R.id.rlConsequence_InformationEvenement); 
        consequenceText = (TextView)findViewById(R.id.txtConsequence_InformationEvenement);  
        dureeLayout = (RelativeLayout)findViewById(R.id.rlDuree_InformationEvenement);  
        dureeText = (TextView)findViewById(R.id.txtDuree_InformationEvenement);  
        detourLayout = (RelativeLayout)findViewById(R.id.rlDetour_InformationEvenement); 
        detourText = (TextView)findViewById(R.id.txtDetour_InformationEvenement);  
        causeLayout = (RelativeLayout)findViewById(R.id.rlCause_InformationEvenement); 
        causeText = (TextView)findViewById(R.id.txtCause_InformationEvenement);         
        miseAJourText = (TextView)findViewById(R.id.txtMiseAJour_InformationEvenement);
    }
    
    private void bindData(){
        GlobalApplication global;
        
        // Closure events are kept in their own store; every other type comes from getEvenementMap. An
        // unknown id leaves evenement null, and the first access below then throws.
        if( entite == LayerType.EVENEMENT_FERMETURE ){
            global = GlobalApplication.getInstance();
            
            // The closure store is also keyed by the layer type, and the id is looked up in it the
            // same way as in the other branch.
            evenement = (Evenement) global.getRouteMapTertiary(entite).get(id);
        }else{
            global = GlobalApplication.getInstance();
        
            evenement = (Evenement) global.getEvenementMap(entite).get(id);
        }
        
        // The status check chooses both the icon and the title together, either the prohibition
        // pair or the warning pair.
        if(evenement.isStatutTrois()){
            imageIcone.setBackgroundResource(R.drawable.s_lim_interdit);
            titreImage.setText(R.string.InformationEvenement_TitreInterdiction);
        }else{
            imageIcone.setBackgroundResource(R.drawable.h1_avertissement);
            titreImage.setText(R.string.InformationEvenement_Titre);
        }
        
        if(evenement.getNom() == null || evenement.getNom().isEmpty()){
           entraveLayout.setVisibility(View.GONE);
        }else{
           // Each ", " becomes a line break, so "A, B" is shown as "A" over "B".
           entraveText.setText(evenement.getNom().replace(", ","\n"));
        }
        
        // This is the fallback sign, kept when there is no motif and no route number, or when the
        // number is outside the autoroute ranges.
        int route = R.drawable.s_route;
        
        // A motif wins over the route number, so the crossing sign is shown and noRouteText is
        // left unchanged.
        if(evenement.hasMotif()){
            route = R.drawable.h1_traverse;
        } else if(evenement.getFlux() != null && !evenement.getFlux().isEmpty()){
            // parseInt throws NumberFormatException for a value that is not a plain integer, such
            // as "20A".
            int noRouteInt = Integer.parseInt(evenement.getFlux());
            
            // Route numbers 1-99 and 401-999 get the autoroute sign
            if((0 < noRouteInt) && (noRouteInt < 100) || (400 < noRouteInt) && (noRouteInt < 1000)){
                route = R.drawable.s_autoroute;
            }
            
            // Only values of up to three characters are written on the sign; "1000" parses, keeps
            // s_route, and shows no number.
            if(evenement.getFlux().length() <= 3){
                noRouteText.setText(evenement.getFlux());
            }
        }
        
        routeImage.setImageResource(route);
        
        // The location line has no null or empty check, so its row is never hidden.
        localisationText.setText(evenement.getComplement());
        
        // Only null is checked here. The row shows whatever getLabel returns.
        if(evenement.getDirection()==null){
           directionLayout.setVisibility(View.GONE);
        }else{
            directionText.setText(evenement.getDirection().getLabel());
        }
        
        // Getters and rows do not match by name: getDebut fills the municipality row, getFin the
        // consequence row, getLocalisation the duration row, getCause the detour row, getPortee
        // the cause row and getRoute the update text.
        if(evenement.getDebut() == null || evenement.getDebut().isEmpty()){
            municipaliteLayout.setVisibility(View.GONE);  
        }else{
           municipaliteText.setText(evenement.getDebut());
        }
        
        if(evenement.getFin() == null || evenement.getFin().isEmpty()){
            consequenceLayout.setVisibility(View.GONE); 
        }else{
            consequenceText.setText(evenement.getFin());
        }
        
        if(evenement.getLocalisation() == null || evenement.getLocalisation().isEmpty()){
            dureeLayout.setVisibility(View.GONE);
        }else{
            String motDuree = getResources().getString(R.string.InformationEvenement_DureeCoupure);
            
            // Each occurrence of a space followed by the resource word becomes a line break
            // followed by that word, so the duration word starts a new line.
            String dureeFormat = evenement.getLocalisation().replace(" "+motDuree, "\n"+motDuree);
            
            dureeText.setText(dureeFormat);
        }
        
        if(evenement.getCause() == null || evenement.getCause().isEmpty()){
            detourLayout.setVisibility(View.GONE);
        }else{
            detourText.setText(evenement.getCause());
        }
        
        // The test is written the other way round from the rows above, but the effect is the same:
        // the value is shown when it is non-empty, and the row is hidden otherwise.
        if(evenement.getPortee() != null && !evenement.getPortee().isEmpty()){
           causeText.setText(evenement.getPortee());
        }else{
            causeLayout.setVisibility(View.GONE);
        }
        
        // The update text is set without a check, so its line always stays in place.
        miseAJourText.setText(evenement.getRoute());
    }
}
