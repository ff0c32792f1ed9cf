/*
 * Issues one GET to the URL in params[0] through HttpURLConnection on a background thread. On HTTP
 * 200 it lowers the owner's save-to-server flag, so the settings are not sent again until a setter
 * changes them. It returns the status code as text, or "0" when no response was obtained.
 */
package ca.qc.gouv.mtq.Quebec511.modele.notification;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Async task sending the notification settings to the server
 * */
final class SettingsSyncTask extends AsyncTask<String, Integer, String> {

    final NotificationPreference owner;

    SettingsSyncTask(NotificationPreference pref) {
        owner = pref;
    }

    @Override
    protected final String doInBackground(String... params) {
        int statusCode = 0;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection)(new URL(params[0])).openConnection();
            statusCode = urlConnection.getResponseCode();
            if (statusCode == 200) {
                owner.setSaveToServer(false);
            }
            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Integer.toString(statusCode);
    }
}
