package ca.qc.gouv.mtq.Quebec511.modele.unpack;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Helper pour dézipper et copier une base de données début de cycle.
 *
 */
public final class DatabaseUnpacker {

	private final Context context;
	private final String dbName;	

	public DatabaseUnpacker(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	/**
	 * Unzip et copie la db du répertoire assets vers le system de fichiers.
	 * @throws IOException
	 */
	public final void copyInitialDatabase() throws IOException {

		ZipInputStream inputStream = null;
		FileOutputStream outFile = null;
		int size=0;		
		try {
			//open output stream
			outFile = this.context.openFileOutput("fichierDonnees_" + this.dbName, Context.MODE_PRIVATE);

			//open assets stream as zip
			inputStream = new ZipInputStream(this.context.getAssets().open("bd_initiale/bd_origine_" + this.dbName + ".zip"));
			// Only the first zip entry is copied; any further entries are ignored.
			inputStream.getNextEntry();

			//copy file from zip to out
			byte[] buffer = new byte[1024];			
			int length;
			while ((length = inputStream.read(buffer)) > 0){
				outFile.write(buffer, 0, length);
				size+=length;
			}

			//write final
			outFile.flush();

			// size counts the uncompressed bytes written, and is saved only when the whole copy
			// succeeded.
			Preferences.getInstance().setParcelSize(this.dbName, size); //save size

		} catch (IOException e) {
			// Copy failures are printed and not rethrown; only closing the streams can still
			// throw from this method.
			e.printStackTrace();
		} 
		finally {
			if (outFile != null) {
				outFile.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
}
