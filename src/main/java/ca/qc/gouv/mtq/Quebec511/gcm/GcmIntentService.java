/*
 * Background service that turns an incoming Google Cloud Messaging intent into a system
 * notification. When the extras are non-empty and the message type is "gcm", it builds a
 * Notification from the id, theme and message extras. It wraps that Notification in an intent that
 * opens Main and posts it under the notification's id. After that branch it passes the intent to
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package ca.qc.gouv.mtq.Quebec511.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.domaine.notification.Notification;
import ca.qc.gouv.mtq.Quebec511.vue.main.Main;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

    private NotificationManager notificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Any other message type, or an empty payload, posts nothing but still reaches
        // completeWakefulIntent.
        if (!extras.isEmpty() && "gcm".equals(messageType)) {

            Notification notification = new Notification(extras.getString("id"),
                    extras.getString("theme"), extras.getString("message"));

            try {

                notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

                Intent openAppIntent = new Intent(this, Main.class);
                openAppIntent.putExtra("notification", notification);

                int notificationID = notification.getNotificationId();

                // Using the notification id as the request code keeps one PendingIntent per id;
                // FLAG_UPDATE_CURRENT replaces the extras of an existing one, so a tap delivers
                // the newest message for that id.
                PendingIntent contentIntent = PendingIntent.getActivity(this, notificationID,
                        openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                mBuilder.setAutoCancel(true);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mBuilder.setSmallIcon(R.drawable.icon_notification);
                mBuilder.setContentTitle(getResources().getString(R.string.app_name));
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getMessage()));
                mBuilder.setContentText(notification.getMessage());
                mBuilder.setContentIntent(contentIntent);

                // Posting with the same id as an earlier notification replaces it rather than
                // adding a second entry.
                notificationManager.notify(notificationID, mBuilder.build());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


}
