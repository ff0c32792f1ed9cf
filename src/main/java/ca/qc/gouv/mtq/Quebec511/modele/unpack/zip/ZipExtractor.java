/*
 * Extracts every entry of a zip file on disk into a destination directory, creating that directory
 * at construction and subfolders as needed. Entry names are appended directly to the destination
 * string, so it is expected to end with a separator. Entries whose canonical path falls outside
 * the destination are logged and skipped.
 */
package ca.qc.gouv.mtq.Quebec511.modele.unpack.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

	private final String zipPath;
	private final String destDir;

	public ZipExtractor(String zipLocation, String location) {
		this.zipPath=zipLocation;
		this.destDir=location;
		this.makeDir("");
	}

	private void makeDir(String dir) {
		File f = new File(destDir + dir);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}

	/**
	 * Canonical paths resolve ".." and links. The trailing separator stops a sibling such as
	 * "/data/out2" from matching the base "/data/out".
	 */
	private boolean isInsideDestDir(String name) throws IOException {
		String base = new File(destDir).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		String target = new File(destDir + name).getCanonicalPath();
		return target.startsWith(base);
	}

	public final void unzip() throws IOException {
		ZipInputStream inputStream = null;
		try {
			FileInputStream zipStream = new FileInputStream(this.zipPath);
			inputStream = new ZipInputStream(zipStream);
			ZipEntry zipEntry = null;
			while ((zipEntry = inputStream.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping " + zipEntry.getName());

				if (!this.isInsideDestDir(zipEntry.getName())) {
					Log.e("Decompress", "Skipping entry outside destination: " + zipEntry.getName());
					inputStream.closeEntry();
					continue;
				}

				if (zipEntry.isDirectory()) {
					this.makeDir(zipEntry.getName());
				} 
				else {
					// Its folder is made first, as the zip may hold no entry of its own for it.
					this.makeDir(zipEntry.getName().substring(0, zipEntry.getName().lastIndexOf('/') + 1));
					// A file already at this path is overwritten.
					FileOutputStream outFile = new FileOutputStream(this.destDir + zipEntry.getName());
					byte[] buffer = new byte[1024];
					int length = 0;

					try {
						while ((length = inputStream.read(buffer)) > 0) {
							outFile.write(buffer, 0, length);
						}
					} finally {
						outFile.close();
					}

					inputStream.closeEntry();
				}
			}
		} 
		catch (Exception e) {
			// Any failure stops extraction and is logged and rethrown; files already written stay on disk.
			Log.e("Decompress", "unzip", e);
			// Java's precise rethrow lets this catch-all rethrow e under the method's IOException
			// clause, since only IOException and unchecked exceptions can reach it.
			throw e;
		}
		finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
}
