/*
 * Takes the end time picked for NotificationActivity and stores it through
 * GlobalApplication.setPeriodEnd. It then shows the time with setTimeText and keeps the hour and
 * minute on the activity.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.notification;

import android.widget.TimePicker;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

final class EndTimeListener
    implements android.app.TimePickerDialog.OnTimeSetListener
{

    final NotificationActivity activity;

    EndTimeListener(NotificationActivity notificationactivity)
    {
        activity = notificationactivity;
    }

	public final void onTimeSet(TimePicker timepicker, int hour, int minute)
	{
	    // The fields are not padded, so 7:05 is stored as "7:5".
	    String timeStr = String.format("%d:%d", hour, minute);
		GlobalApplication.setPeriodEnd(timeStr);
		activity.setTimeText(activity.endTimeText, hour, minute);
		activity.endHour = hour;
		activity.endMinute = minute;		
	}
}
