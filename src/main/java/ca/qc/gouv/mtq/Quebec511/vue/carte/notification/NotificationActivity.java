/*
 * Edits the notification settings: checkboxes for warnings, general messages and road works, a
 * notification period with start and end times, and touch handlers on the regions and reset rows.
 * loadSettings reads every value from GlobalApplication, and registerSettingsToServer sends the
 * settings when the activity stops. Listener classes of this package use the package-private
 * fields and call back through setTimeText and updateRegionsVisibility. onCreate and
 * onConfigurationChanged bind, load, then attach listeners. In that order the saved values are set
 * on the newly bound checkboxes before any listener is attached to them.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyHost;
import ca.qc.gouv.mtq.Quebec511.controller.actions.notify.NotifyRegionsAction;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

import java.util.Calendar;

public class NotificationActivity extends AbstractActivity implements NotifyHost {

    /**
     * Created in onCreate only; a configuration change keeps the existing one.
     */
    NotifyRegionsAction presenter;
    
    CheckBox warningsCheckBox;
    CheckBox generalMessagesCheckBox;
    CheckBox roadWorksCheckBox;
    
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout regionsLayout;
    private RelativeLayout resetLayout;

    TextView startTimeText;
    TextView endTimeText;
    private TextView regionsExplanationText;

    /**
     * Period bounds parsed in loadSettings. They give the initial time of each picker built in
     * onCreateDialog.
     */
    int startHour = 0;
    int startMinute = 0;
    int endHour = 0;
    int endMinute = 0;

    /**
     * Reset to false at every loadSettings, before the checkboxes are set.
     */
    boolean ignoreChanges = false;
   
    /**
     * Assigned this activity at the end of loadSettings.
     */
    Context context;

    /**
     * Built during field initialization, before onCreate runs. Each listener keeps a reference to
     * this activity.
     */
    private final TimePickerDialog.OnTimeSetListener startTimeListener = new StartTimeListener(this);
    private final TimePickerDialog.OnTimeSetListener endTimeListener = new EndTimeListener(this);

    /**
     * Puts the hour and minute on today's Calendar and formats them with the device's time format.
     * For example, 17 and 5 show as 17:05 in 24-hour mode, or as something like 5:05 PM in 12-hour
     * mode.
     */
    final void setTimeText(final TextView timeText, final int hour, final int minute) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        final java.text.DateFormat timeFormat = DateFormat.getTimeFormat(this.getApplicationContext());
        timeText.setText(timeFormat.format(calendar.getTime()));
    }

    // Lets the listeners of this package toggle the regions explanation
    static void updateRegionsVisibility(final NotificationActivity activity, final boolean visible) {
        activity.setRegionsVisible(visible);
    }

    private void setRegionsVisible(final boolean visible) {
        // GONE, unlike INVISIBLE, also frees the text's space in the layout.
        if (visible) {
            regionsExplanationText.setVisibility(View.VISIBLE);
        } else {
            regionsExplanationText.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        warningsCheckBox = (CheckBox) findViewById(R.id.chkAvertissements_MenuNotification);
        generalMessagesCheckBox = (CheckBox) findViewById(R.id.chkMessagesGeneraux_MenuNotification);
        roadWorksCheckBox = (CheckBox) findViewById(R.id.chkTravauxRoutiers_MenuNotification);

        startTimeLayout = (RelativeLayout) findViewById(R.id.rlHeureDebut_MenuNotification);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rlHeureFin_MenuNotification);
        startTimeText = (TextView) findViewById(R.id.txtHeureDebutSaisie_MenuNotification);
        endTimeText = (TextView) findViewById(R.id.txtHeureFinSaisie_MenuNotification);

        regionsLayout = (RelativeLayout) findViewById(R.id.rlRegionsRoutesTitre_MenuNotification);
        resetLayout = (RelativeLayout) findViewById(R.id.rlReinitialisationTitre_MenuNotification);

        regionsExplanationText = (TextView) findViewById(R.id.txtRegionsRoutesEspace_TravauxRoutiersExplication);
    }

    private void loadSettings() {
        this.ignoreChanges = false;
        warningsCheckBox.setChecked(GlobalApplication.getInstance().isNotifyWarnings());
        generalMessagesCheckBox.setChecked(GlobalApplication.getInstance().isNotifyMessages());
        roadWorksCheckBox.setChecked(GlobalApplication.getInstance().isNotifyRoadworks());
        // The regions explanation shows only while road works is checked.
        setRegionsVisible(roadWorksCheckBox.isChecked());

        final String ds = GlobalApplication.getInstance().getPeriodStart();
        // The period string is split on ':' into hour then minute; for example, "07:30" gives hour
        // 7 and minute 30. A string with no ':' throws ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException.
        final String[] ts = ds.split(":");
        this.startHour = Integer.parseInt(ts[0]);
        this.startMinute = Integer.parseInt(ts[1]);
        setTimeText(startTimeText, startHour, startMinute);

        final String de = GlobalApplication.getInstance().getPeriodEnd();
        String[] te = de.split(":");
        this.endHour = Integer.parseInt(te[0]);
        this.endMinute = Integer.parseInt(te[1]);
        setTimeText(endTimeText, endHour, endMinute);
        
        this.context = this;
    }

    private void setListeners() {
        warningsCheckBox.setOnCheckedChangeListener(new WarningsCheckListener(this));
        generalMessagesCheckBox.setOnCheckedChangeListener(new GeneralMessagesCheckListener(this));
        roadWorksCheckBox.setOnCheckedChangeListener(new RoadWorksCheckListener(this));

        startTimeLayout.setOnTouchListener(new StartTimeTouchListener(this));
        endTimeLayout.setOnTouchListener(new EndTimeTouchListener(this));
        regionsLayout.setOnTouchListener(new RegionsTouchListener(this));
        resetLayout.setOnTouchListener(new ResetTouchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.menu_notification);

        presenter = new NotifyRegionsAction(this);

        bindViews();
        loadSettings();
        setListeners();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.menu_notification);
        bindViews();
        loadSettings();
        setListeners();
    }

    @SuppressLint("InlinedApi")
	@Override
    protected Dialog onCreateDialog(final int id) {
        final Dialog rtnDialog;
        TimePickerDialog timePickerDialog;
        // Id 1 builds the start-time picker and id 2 the end-time picker. Any other id returns
        // null.
        switch (id) {
        default:
            rtnDialog = null;
            break;
        case 1:
            timePickerDialog =
                    new TimePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, startTimeListener, startHour, startMinute,
                            DateFormat.is24HourFormat(this));
            rtnDialog = timePickerDialog;
            break;
        case 2:
            timePickerDialog =
                    new TimePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, endTimeListener, endHour, endMinute,
                            DateFormat.is24HourFormat(this));
            rtnDialog = timePickerDialog;
            break;
        }
        return rtnDialog;
    }

    @Override
    public final Activity getActivity() {
        // Gives NotifyHost callers this activity as its Activity.
        return this;
    }
    
    @Override
    public void onBackPressed() {
        // Back is held with a dialog while warnings or road works is checked and hasNoRegions is
        // true. Otherwise it leaves normally.
        if ((warningsCheckBox.isChecked() || roadWorksCheckBox.isChecked()) && GlobalApplication.getInstance().hasNoRegions()) {
            // The dialog's only button, OK, goes to CancelDialogListener. This back press does not
            // call super, so it does not leave the screen.
            new AlertDialog.Builder(this).setMessage(R.string.MenuNotification_ThemeInvalide)
                    .setPositiveButton("OK", new CancelDialogListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Sends the settings to the server on every stop, whichever way the activity was left.
        GlobalApplication.getInstance().registerSettingsToServer();
    }

}
