/*
 * Shows one ferry from the global TRAVERSIER event map: its destination as title, a status label
 * taken from the TRAVERSIER_STATUT reference map, and a button that opens the ferry's name as a
 * link. loadData stores the name as the button's tag, and TraversierClickListener reads it back
 * through the shared linkHandler. Each creation or configuration change runs initViews,
 * setupListeners and loadData in that order. The button must be found before a listener can be
 * set, and loadData writes into the found views.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.traversier;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.photos.TraversierSource;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.photos.TraversierHolder;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.Traversier;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.TraversierStatut;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

public class TraversierActivity extends AbstractActivity implements TraversierSource {
    /**
     * Package-private so TraversierClickListener can reach it. Rebuilt on every loadData.
     */
    LinkOpener linkHandler;

    private TraversierHolder presenter;

    private Traversier traversier;
    private String traversierId;

    private TextView statutView;
    private TextView titreView;
    private Button sourceButton;

    private void initViews() {
        statutView = (TextView)findViewById(R.id.txtStatut_InformationTraversier);
        titreView = (TextView)findViewById(R.id.txtImageTitre_InformationTraversier);
        sourceButton = (Button)findViewById(R.id.btnSource_InformationTraversier);
    }
    
    private void setupListeners() {
        // A new listener for each newly found button. The button from an earlier layout is not
        // reused after a configuration change.
        sourceButton.setOnClickListener(new TraversierClickListener(this));
    }

    private void loadData() {
        linkHandler = new LinkOpener(this, getString(R.string.InformationTraversier_Titre));

        String traversierId = this.traversierId;
        traversier = (Traversier)GlobalApplication.getEvenementMap(LayerType.TRAVERSIER).get(traversierId);

        // codeStatut is the key into the TRAVERSIER_STATUT reference map. The ferry lookup is not
        // null-checked, so the id must be present; a codeStatut missing from the map leaves the status blank.
        String codeStatut = traversier.getCodeStatut();
        TraversierStatut statut = (TraversierStatut)GlobalApplication.getReferenceMap(ReferenceType.TRAVERSIER_STATUT).get(codeStatut);
        statutView.setText(statut == null ? null : statut.getLabel());
        titreView.setText(traversier.getDestination());

        // TraversierClickListener casts this tag to String and opens it, so the tag must be the
        // name string.
        sourceButton.setTag(traversier.getNom());
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.handleConfigurationChanged(config, R.layout.information_traversier);
        initViews();
        setupListeners();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_traversier);
        Bundle extras = getIntent().getExtras();
        // The intent must carry a String extra "id". Without extras, this line throws.
        traversierId = (String)extras.get("id");
        presenter = new TraversierHolder(this);
        initViews();
        setupListeners();
        loadData();
    }
}
