/*
 * Builds the display-options menu: on creation and on each configuration change the layout is set
 * through the base class, the row container is looked up, and the container is filled. Filling
 * goes through each MenuSection in enum order, adding an optional subtitle row and then one row
 * per layer. The SettingsAccess made in onCreate is passed to a new SectionViewFactory every time
 * the menu is filled.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.affichage;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.RelativeLayout;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.settings.SettingsAccess;
import ca.qc.gouv.mtq.Quebec511.controller.partial.settings.SettingsHost;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu.MenuSection;
import ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu.SectionViewFactory;

public class AffichageActivity extends AbstractActivity implements SettingsHost {

    private RelativeLayout menuLayout;
    private SettingsAccess filterPrefs;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.menu_affichage);
        // menuLayout is looked up again here because populateMenu adds rows to whatever it points
        // at.
        findMenuSection();
        populateMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.menu_affichage);
        filterPrefs = new SettingsAccess(this);
        findMenuSection();
        populateMenu();
    }

    private void findMenuSection() {
        menuLayout = (RelativeLayout) findViewById(R.id.rlMenuAffichageSection);
    }

    private void populateMenu() {
        // A new factory restarts row numbering, so the first row gets id 101 and no BELOW rule.
        SectionViewFactory viewBuilder = new SectionViewFactory(this, filterPrefs);

        for (MenuSection menuSection : MenuSection.values()) {
            // A title id of -1 marks a section without a subtitle; its layer rows follow directly.
            if (menuSection.getTitleId() != -1) {
                menuLayout.addView(viewBuilder.createSubtitleView(getString(menuSection.getTitleId())));
            }
            for (LayerType layerType : menuSection.getLayers()) {
                menuLayout.addView(viewBuilder.createSectionView(layerType));
            }
        }
    }
}
