/*
 * Stores a layer checkbox's checked state under the key of the LayerType kept in its tag, on every
 * click.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu;

import android.view.View;
import android.widget.CheckBox;

import ca.qc.gouv.mtq.Quebec511.controller.partial.settings.SettingsAccess;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

final class FilterCheckListener implements android.view.View.OnClickListener {
    final SectionViewFactory builder;

    FilterCheckListener(final SectionViewFactory builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(final View checkBox) {
        CheckBox checkbox = (CheckBox) checkBox;
        LayerType layerType = (LayerType) checkbox.getTag();
        // By the time an OnClickListener runs, a CheckBox has already toggled, so isChecked gives
        // the new state.
        SettingsAccess.setSetting(layerType.getKey(), checkbox.isChecked());
    }
}
