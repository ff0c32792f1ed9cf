/*
 * Shows the two update options and writes each change straight to GlobalApplication. The screen's
 * order is always the same: find the views, fill them from the stored settings, then attach this
 * activity as their listener. The activity serves as both the checkbox listener and the spinner
 * listener. A configuration change runs the same three steps again, because the layout is set anew
 * and the old view references no longer apply.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.option;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

/**
 * Options: automatic update on or off, and the update frequency. The frequency is stored as the
 * position in the list, counted in steps of five minutes: 0 is 5 minutes, 1 is 10 minutes.
 */
public class OptionActivity extends AbstractActivity
        implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private CheckBox autoUpdateCheckBox;
    private Spinner frequencySpinner;

    /**
     * Must run before loadSettings and setListeners, which use these fields.
     */
    private void bindViews() {
        autoUpdateCheckBox = (CheckBox) findViewById(R.id.chkMiseAJourAuto_MenuOptions);
        frequencySpinner = (Spinner) findViewById(R.id.spnFrequence_MenuOptions);
    }

    private void loadSettings() {
        // Runs before setListeners, so setting the stored value does not call onCheckedChanged and
        // write it back.
        autoUpdateCheckBox.setChecked(GlobalApplication.isAutoUpdate());

        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.MenuOptions_Frequences,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(adapter);
        // The stored frequency is used as a position in R.array.MenuOptions_Frequences, so it must
        // lie between 0 and the array's length minus one.
        frequencySpinner.setSelection(GlobalApplication.getUpdateFrequency());
    }

    /**
     * Attached last, so only changes made after the screen is filled count as user changes.
     */
    private void setListeners() {
        autoUpdateCheckBox.setOnCheckedChangeListener(this);
        frequencySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.menu_options);
        bindViews();
        loadSettings();
        setListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.menu_options);
        bindViews();
        loadSettings();
        setListeners();
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean flag) {
        GlobalApplication.setAutoUpdate(flag);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The spinner position is stored as is, with no conversion to minutes.
        GlobalApplication.setUpdateFrequency(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
