/*
 * Sends a problem report as one blocking HTTP GET on the calling thread, built from the configured
 * report URL, the app version, the message's first segment, the config timestamp, the language and
 * the whole message. Any exception is printed and swallowed, so the caller gets no result either
 * way.
 */
package ca.qc.gouv.mtq.Quebec511.modele.envoi;

import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Class used to send a problem report
 * */
public final class ReportSender {

    /**
     * @param config configuration
     * @param message issue to report
     * @param lang language
     * @param version app version
     * */
    public static void sendReport(Config config, String message, String lang, String version) {

        try {
            // Splits on the literal "***", and -1 keeps trailing empty pieces. For
            // "Crash***details", lignes[0] is "Crash"; a message without "***" is kept whole.
            String[] lignes = message.split("\\*\\*\\*", -1);

            BasicHttpParams httpParameters = new BasicHttpParams();
            // Both timeouts are in milliseconds, so each one is 100 seconds.
            int timeoutConnect = 100000;
            int timeoutSocket = 100000;

            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnect);
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient client = new DefaultHttpClient(httpParameters);
            String br = URLEncoder.encode("<br/>");
            String space = URLEncoder.encode(" ");
            // "p=a" is appended with no separator, so the configured report URL must already end
            // with a query delimiter.
            String sURL = config.getReportUrl() + "p=a&e=Q511AND-" + version;

            sURL += "-" + URLEncoder.encode(lignes[0]);
            sURL += "&c=" + br + "TS" + space + config.getTimestamp();
            sURL += br + "Lang" + space + lang;
            sURL += br + "Desc:" + URLEncoder.encode(message);

            System.out.println("-------------------------sURL" + sURL);
            HttpGet request = new HttpGet(sURL);
            client.execute(request);
            client.getConnectionManager().shutdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
