/*
 * Connects the local BaseDonnees to the server. fetchNotifications and updateNotificationIfChanged
 * run a ServerRequest, store its text in response, then applyNotifications sends each line to its
 * NotificationType. checkAppUpdate reads the version line from the server, and when the installed
 * app is current but the data is older it downloads and unzips a package, copies the geometry and
 * database files into private storage, records their sizes in Preferences and ends the process.
 * The response field is shared state, so each request must be applied before the next call
 * replaces it.
 */
package ca.qc.gouv.mtq.Quebec511.modele.reseau;

import android.content.Context;
import android.content.pm.PackageManager;

import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.modele.configuration.ConfigParser;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.download.FileDownloader;
import ca.qc.gouv.mtq.Quebec511.modele.labels.NotificationType;
import ca.qc.gouv.mtq.Quebec511.modele.labels.TypeLabels;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.unpack.zip.ZipExtractor;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handles interaction with server.
 * 
 */
public final class UpdateManager {

	/** The database to update. */
	private BaseDonnees database;

	/** The database storage; not used. */
	private BaseDonneesStorage dbConnection;

	/** Not used; always null. */
	private final int[] geometrySizes;

	/** The context. */
	private final Context context;

	/** The suffix of the file/database to use. */
	private final String suffix;

	/** The response from the server. */
	private StringBuilder response;

	/**
	 * Instantiates a new update manager.
	 * 
	 * @param suffix the suffix
	 * @param context the context
	 * @param database the database to update
	 */
	public UpdateManager(String suffix, Context context, BaseDonnees database) {
		// This object is replaced a few lines later by the database argument.
		this.database = new BaseDonnees();
		this.dbConnection = null;
		this.geometrySizes = null;

		this.suffix = suffix;
		this.context = context;
		this.database = database;
	}

	/**
	 * Compare 2 versions of the form : 2.4.0 ; 3.0.0 ; 4.0.0.
	 * 
	 * @param s1
	 *            the s1
	 * @param s2
	 *            the s2
	 * @return the integer representing the result of the comparison of the 2
	 *         versions.
	 */
	private static Integer compareVersions(String s1, String s2) {
		// Trace: "2.4.0" against "2.10" stops at index 1, and 4 < 10 gives -1. "3.0" against
		// "3.0.0" matches every part of the shorter one, so the length difference gives -1. Parts
		// are compared as integers, so a non-numeric differing part throws NumberFormatException.
		String[] split1 = s1.split("\\.");
		String[] split2 = s2.split("\\.");
		int index;

		for (index = 0; index < split1.length; index++) {
			if (index >= split2.length || !split1[index].equals(split2[index]))
				break;
		}

		if (index < split1.length && index < split2.length) {
			Integer s2nd1 = Integer.valueOf(split1[index]);
			Integer s2nd2 = Integer.valueOf(split2[index]);
			return Integer.valueOf(Integer.signum(s2nd1.compareTo(s2nd2)));
		} else {
			return Integer.valueOf(Integer.signum(split1.length - split2.length));
		}
	}

	/**
	 * Applies the notification received from the server to the database.
	 * 
	 * @param applyConfig
	 *            Must be true if the last line has a configuration.
	 */
	private void applyNotifications(boolean applyConfig) {
		// Importer dans la bd courant
		String[] sTexte = response.toString().split("\\n");

		for (String currentLine : sTexte) {
			try {
				// The second character of each line picks its type in TypeLabels.LABELS; lines
				// shorter than two characters or with an unknown character are skipped.
				if (currentLine.length() > 1 && TypeLabels.LABELS.get(currentLine.charAt(1)) != null) {
					String s = (String) TypeLabels.LABELS.get(Character.valueOf(currentLine.charAt(1)));
					NotificationType notificationtype = NotificationType.valueOf(s);
					notificationtype.apply(database, currentLine);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The first failing line stops the loop and is rethrown; lines before it stay
				// applied to the database.
				throw ex;
			}
		}

		// The last line also went through the loop above; here it is parsed a second time, as
		// configuration text by ConfigParser.
		if (applyConfig) {
			(new ConfigParser(database)).traiterTexte(sTexte[sTexte.length - 1]);
		}
	}

	/**
	 * Copy the geometries from the given directory.
	 * 
	 * @param unzipPath
	 *            Directory containing the unzipped files.
	 */
	private void copyGeometries(String unzipPath) throws IOException {
		// Counts the bytes copied so that a size can be stored once the copy ends.
		int totalBytes = 0;

		try {
			FileInputStream fInputStream = new FileInputStream(new File(unzipPath, "geometries.bin"));
			FileOutputStream fOut = this.context.openFileOutput("geometries.bin", Context.MODE_PRIVATE);
			DataInputStream iStream = new DataInputStream(new BufferedInputStream(fInputStream));

			byte[] buf = new byte[1024];
			int len;
			try {
				while ((len = iStream.read(buf)) > 0) {
					fOut.write(buf, 0, len);
					totalBytes += len;
				}

				// The stored value is the byte count divided by 4: for a 4096-byte file, 1024 is
				// saved.
				Preferences.getInstance().setParcelSize("geometries", totalBytes / 4);
			} finally {
				// Closing fInputStream also releases the buffered and data streams that wrap it.
				fOut.close();
				fInputStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Copy the database from the given directory.
	 * 
	 * @param unzipPath
	 *            Directory containing the unzipped files.
	 */
	private void copyDatabase(String unzipPath) throws IOException {
		int totalBytes = 0;

		try {
			FileInputStream fInputStream = new FileInputStream(
					new File(unzipPath, "bd_origine_" + this.suffix + ".db"));
			// The unzipped "bd_origine_<suffix>.db" is saved in private storage as
			// "fichierDonnees_<suffix>", replacing any file of that name.
			FileOutputStream fOut = this.context.openFileOutput("fichierDonnees_" + this.suffix,
					Context.MODE_PRIVATE);
			DataInputStream iStream = new DataInputStream(new BufferedInputStream(fInputStream));

			byte[] buf = new byte[1024];
			int len;
			try {
				while ((len = iStream.read(buf)) > 0) {
					fOut.write(buf, 0, len);
					totalBytes += len;
				}

				// Unlike the geometries, the database size is stored in bytes, under the suffix
				// key.
				Preferences.getInstance().setParcelSize(this.suffix, totalBytes);
			} finally {
				fOut.close();
				fInputStream.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Clear the response.
	 */
	public final void clearResponse() {
		this.response = null;
	}

	/**
	 * Fetch the latest notifications data.
	 * 
	 * @param language the language
	 */
	public final void fetchNotifications(String language) {
		Config config = database.getConfig();

		// The response is a full refresh from the config timestamp, and its last line carries the
		// new configuration.
		this.response = new ServerRequest(config, language).getResponse();

		applyNotifications(true);
		System.out.println("-------------------------FIN  ");

	}

	/**
	 * Update the notification with the given id.
	 * 
	 * @param language the language
	 * @param id the id
	 * @param rubriqueSelect the rubrique select
	 * @return 	True if the server returned data.
	 */
	public final boolean updateNotificationIfChanged(String language, String id, String rubriqueSelect) {
		boolean hasChanged = false;

		Config config = database.getConfig();

		this.response = new ServerRequest(config, language, id, rubriqueSelect).getResponse();

		// An empty body means the server had nothing for this id, so nothing is applied and false
		// is returned.
		if (this.response.length() != 0) {
			applyNotifications(false);
			System.out
					.println("--- Mise à jour de la notification " + rubriqueSelect + " " + id + " terminée ---");
			hasChanged = true;
		}
		return hasChanged;
	}

	/**
	 * Compares the app and data versions with those announced by the server.
	 * If the app is up to date and newer data is available, downloads and
	 * installs it, then exits the process.
	 * 
	 * @param language
	 *            language to use.
	 */
	public final void checkAppUpdate(String language) throws PackageManager.NameNotFoundException, IOException {
		Config config = database.getConfig();

		this.response = new ServerRequest(config, language).getResponse();

		String dbversion = config.getDataVersion();
		String geovers = config.getDownloadUrl();
		String string = response.toString();
		String[] nfo = string.split("\\n");
		// The first line is read as "V<app>-<data>": for "V3.0.0-12.4", newversion is "V3.0.0" and
		// the data version is "12.4". A first line without "-" has no versions[1] and throws once
		// the data check is reached.
		String[] versions = nfo[0].split("-");

		String newversion = versions[0];

		// A first line that does not start with "V" ends the check with no action.
		if (newversion.substring(0, 1).equals("V")) {
			// The installed version name must be at least the server's app version before new data
			// is considered.
			if (compareVersions(
					this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName,
					newversion.substring(1)).intValue() >= 0) {
				if (compareVersions(dbversion, versions[1]).intValue() < 0) {
					// The package is the config's download URL followed by "android.zip", saved in
					// the app's files folder.
					boolean downloadSuccessful = FileDownloader.downloadFile(geovers + "android.zip", this.context);

					if (downloadSuccessful) {
						File zipFile = new File(this.context.getFilesDir().getAbsolutePath(), "android.zip");
						String unzipPath = this.context.getFilesDir().getAbsolutePath() + "/unzipped/";

						ZipExtractor zipExtractor = new ZipExtractor(zipFile.getAbsolutePath(), unzipPath);
						zipExtractor.unzip();

						// Geometries are copied before the database, and the zip is deleted only
						// after both copies succeed.
						copyGeometries(unzipPath);
						copyDatabase(unzipPath);

						zipFile.delete();

						// The process ends right after the new files are in place, so they are
						// loaded on the next start; if the download fails, the check simply
						// returns.
						System.exit(1);
					}
				}
			} else {
				// Reached when the installed app is older than the server's version; the data is
				// then not updated.
				GlobalApplicationHelper.markAppOutdated();
			}
		}
	}
}
