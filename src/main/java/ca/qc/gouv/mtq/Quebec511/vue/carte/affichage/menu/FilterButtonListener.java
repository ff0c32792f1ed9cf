/*
 * Handles a click on one of the three filter buttons of the traffic/conditions row. It deselects
 * all three buttons and stores false for both the circulation and condition settings. Then, by the
 * clicked button's Filter tag, it stores true for at most one of them, redraws the row through the
 * factory's applyFilter and selects the clicked button.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.settings.SettingsAccess;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

final class FilterButtonListener implements android.view.View.OnClickListener {
    final SectionViewFactory builder;

    FilterButtonListener(final SectionViewFactory builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(final View button) {
        // The three buttons share one parent; the row that applyFilter searches for icon, title
        // and graphs sits two levels above it.
        RelativeLayout subsection = (RelativeLayout) button.getParent();
        RelativeLayout section = (RelativeLayout) subsection.getParent().getParent();
        Button bt = (Button)subsection.findViewById(R.id.bt_mnu_trafic);
        bt.setSelected(false);
        bt = (Button)subsection.findViewById(R.id.bt_mnu_conditions);
        bt.setSelected(false);
        bt = (Button)subsection.findViewById(R.id.bt_mnu_aucun);
        bt.setSelected(false);

        // Resetting both first means AUCUN leaves both false and each other case leaves exactly
        // one true.
        SettingsAccess.setSetting(LayerType.CIRCULATION.getKey(), false);
        SettingsAccess.setSetting(LayerType.CONDITION.getKey(), false);

        // The tag is set by SectionViewFactory.bindButton.
        Filter currentFilter = (Filter) button.getTag();
        switch (currentFilter) {
            case AUCUN:
                builder.applyFilter(section, Filter.AUCUN);
                bt = (Button)button;
                bt.setSelected(true);
                break;
            case CONDITIONS:
                SettingsAccess.setSetting(LayerType.CONDITION.getKey(), true);
                builder.applyFilter(section, Filter.CONDITIONS);
                bt = (Button)button;
                bt.setSelected(true);
                break;
            case TRAFFIC:
                SettingsAccess.setSetting(LayerType.CIRCULATION.getKey(), true);
                builder.applyFilter(section, Filter.TRAFFIC);
                bt = (Button)button;
                bt.setSelected(true);
                break;
        }

    }
}
