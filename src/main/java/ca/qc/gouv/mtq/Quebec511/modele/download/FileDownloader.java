/*
 * Downloads a URL with an HTTP GET into a fixed file, "android.zip", in the app's private files
 * directory, replacing any earlier copy, and reports success as a boolean. Any IOException along
 * the way, including a malformed URL or a failed read, makes the method return false instead of
 * throwing.
 */
package ca.qc.gouv.mtq.Quebec511.modele.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {

	public static boolean downloadFile(final String fileURL, final Context context){
		Boolean isDownloaded = false;
		try {			
			File zipFile = new File(context.getFilesDir().getAbsolutePath(), "android.zip");
			// The old archive is removed before connecting, so a failed download leaves no earlier
			// copy behind: it leaves either a partial file or none.
			if(zipFile.exists()){
				zipFile.delete();
			}			
			URL url = new URL(fileURL);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setUseCaches(false);
			urlConnection.connect();
			InputStream inputStream = urlConnection.getInputStream();			
			FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int len = 0;			
			try {
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
				}
			} finally {
				fileOutputStream.close();
				inputStream.close();
				urlConnection.disconnect();
			}
			isDownloaded = true;
		} catch (IOException e) {
			isDownloaded = false;
		}
		return isDownloaded;
	}
}
