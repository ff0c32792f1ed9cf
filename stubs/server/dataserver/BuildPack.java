// Builder of the data the app ships with and of the stand-in's data pack (not a test): under Robolectric it
// applies the stand-in's full sync, per language, through the app's own NotificationType handlers, adds the
// line geometry offsets and the Config fields that no update line carries, and saves the database with the
// app's own BaseDonneesStorage. Run: mvn -q test -Dtest=BuildPack
package dataserver;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntiteLineraire;
import ca.qc.gouv.mtq.Quebec511.domaine.carte.util.Polyligne;
import ca.qc.gouv.mtq.Quebec511.modele.configuration.ConfigParser;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.labels.NotificationType;
import ca.qc.gouv.mtq.Quebec511.modele.labels.TypeLabels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BuildPack {
	private static final String[] TRACES = {"primaryPolyline", "secondaryPolyline", "tertiaryPolyline", "quaternaryPolyline", "quinaryPolyline"};
	private static final String[] CENTRES = {"senaryPolyline", "septenaryPolyline", "octonaryPolyline", "nonaryPolyline", "denaryPolyline"};

	@Test
	public void build() throws Exception {
		File project = new File(System.getProperty("user.dir"));
		DataFolder data = new DataFolder(DataServer.dataDir(), DataServer.base(DataServer.port()));
		byte[] geometries = data.geometriesBin();
		write(new File(project, "src/main/assets/geometries/geometries.mp3"), geometries);
		for (String lang : new String[] {"fr", "en"}) {
			byte[] db = database(data, lang, geometries);
			write(new File(data.packDir(), "bd_origine_" + lang + ".db"), db);
			File zip = new File(project, "src/main/assets/bd_initiale/bd_origine_" + lang + ".zip");
			try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
				out.putNextEntry(new ZipEntry("bd_origine_" + lang + ".db"));
				out.write(db);
				out.closeEntry();
			}
			System.out.println("BuildPack: " + zip + " and " + data.packDir() + "/bd_origine_" + lang + ".db");
		}
	}

	/** The marshalled BaseDonnees of one language, as the app's BaseDonneesStorage saves it. */
	static byte[] database(DataFolder data, String lang, byte[] geometries) throws Exception {
		BaseDonnees db = new BaseDonnees();
		String[] lines = data.sync(lang, 0).split("\n");
		for (String line : lines) {
			if (line.length() > 1 && TypeLabels.LABELS.get(line.charAt(1)) != null) {
				NotificationType.valueOf((String) TypeLabels.LABELS.get(line.charAt(1))).apply(db, line);
			}
		}
		new ConfigParser(db).traiterTexte(lines[lines.length - 1]);
		set(db.getConfig(), "dataVersion", data.settings().getProperty("dataVersion"));
		set(db.getConfig(), "formFactor", "a");
		set(db.getConfig(), "geometriesInfo", String.valueOf(geometries.length / 4));
		Map<String, int[]> index = data.geometryIndex();
		for (Map.Entry<String, int[]> entry : index.entrySet()) {
			String[] key = entry.getKey().split(" ", 2);
			Map<?, ?> map = key[0].equals("S") ? db.getSegments() : key[0].equals("T") ? db.getTraversiers() : db.getRoutesBlanches();
			EntiteLineraire line = (EntiteLineraire) map.get(key[1]);
			if (line != null) {
				place(line, entry.getValue()[0], entry.getValue()[1], geometries);
			}
		}
		Context context = RuntimeEnvironment.getApplication();
		new BaseDonneesStorage(null, context, "pack_" + lang).save(db);
		return Files.readAllBytes(new File(context.getFilesDir(), "fichierDonnees_pack_" + lang).toPath());
	}

	/** Points every trace of the line at its points, its centres at the middle point, and its bounds around them. */
	private static void place(EntiteLineraire line, int offset, int count, byte[] geometries) throws Exception {
		java.nio.IntBuffer ints = java.nio.ByteBuffer.wrap(geometries).asIntBuffer();
		int latMin = Integer.MAX_VALUE, latMax = Integer.MIN_VALUE, lonMin = Integer.MAX_VALUE, lonMax = Integer.MIN_VALUE;
		for (int i = 0; i < count; i++) {
			latMin = Math.min(latMin, ints.get(offset + 2 * i));
			latMax = Math.max(latMax, ints.get(offset + 2 * i));
			lonMin = Math.min(lonMin, ints.get(offset + 2 * i + 1));
			lonMax = Math.max(lonMax, ints.get(offset + 2 * i + 1));
		}
		for (int i = 0; i < TRACES.length; i++) {
			set(EntiteLineraire.class, line, TRACES[i], polyligne(offset, count));
			set(EntiteLineraire.class, line, CENTRES[i], polyligne(offset + 2 * (count / 2), 1));
		}
		set(EntiteLineraire.class, line, "latitudeMin", latMin);
		set(EntiteLineraire.class, line, "latitudeMax", latMax);
		set(EntiteLineraire.class, line, "longitudeMin", lonMin);
		set(EntiteLineraire.class, line, "longitudeMax", lonMax);
	}

	private static Polyligne polyligne(int offset, int count) throws Exception {
		Polyligne polyligne = new Polyligne();
		set(polyligne, "offset", offset);
		set(polyligne, "count", count);
		return polyligne;
	}

	private static void set(Object target, String name, Object value) throws Exception {
		set(target.getClass(), target, name, value);
	}

	private static void set(Class<?> declaring, Object target, String name, Object value) throws Exception {
		Field field = declaring.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static void write(File file, byte[] bytes) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}
}
