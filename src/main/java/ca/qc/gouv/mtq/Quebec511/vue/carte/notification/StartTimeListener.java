/*
 * Takes the start time picked for NotificationActivity and stores it through
 * GlobalApplication.setPeriodStart. It then shows the time with setTimeText and keeps the hour and
 * minute on the activity.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.TimePicker;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class StartTimeListener
    implements android.app.TimePickerDialog.OnTimeSetListener
{

	final NotificationActivity activity;

	StartTimeListener(NotificationActivity notificationactivity) {
		activity = notificationactivity;
	}

	public final void onTimeSet(TimePicker timepicker, int hour, int minute) {
		// There is no padding, so midnight is stored as "0:0".
		String timeStr = String.format("%d:%d", hour, minute);
		GlobalApplication.setPeriodStart(timeStr);
		activity.setTimeText(activity.startTimeText, hour, minute);
		activity.startHour = hour;
		activity.startMinute = minute;
	}
}
