// Stand-in for the app's data server: the data folder it answers from (update lines per language with
// the time each last changed, settings, road geometry, downloadable files), read afresh on each request.
package dataserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DataFolder {

	/** Type characters in dependency order: code tables, config, regions, routes, then what looks them up. */
	public static final String ORDER = "CpRrLSTbAtfFcPHMDvlmsGBwUOeEI";
	/** Types whose handlers take a '*' keep-list and drop every entry not listed. */
	public static final String PRUNED = "rTAtfFcPHMDvlmwUOEI";
	/** Line types of the single-item request, by theme. */
	private static final String THEMES = "AmtE";

	private final File dir;
	private final String base;

	/** One update line of the data, with the time it last changed. */
	public static final class Line {
		public final long time;
		public final String text;
		public final String[] fields;

		Line(long time, String text) {
			this.time = time;
			this.text = text;
			this.fields = text.split("\\|", -1);
		}

		public char type() {
			return text.length() > 1 ? text.charAt(1) : ' ';
		}

		public String id() {
			return fields.length > 1 ? fields[1] : "";
		}

		/** Identity of the entry: type and f1, plus the code (f2) for code-table lines. */
		public String key() {
			return type() + "|" + id() + (type() == 'C' && fields.length > 2 ? "|" + fields[2] : "");
		}
	}

	/**
	 * @param dir  the data folder (fr.txt, en.txt, settings.properties, geometries.txt, files/, pack/)
	 * @param base the server's own address, put in place of "{base}" in the lines, e.g. http://127.0.0.1:8511
	 */
	public DataFolder(File dir, String base) {
		this.dir = dir;
		this.base = base;
	}

	public File getDir() {
		return dir;
	}

	public Properties settings() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(new File(dir, "settings.properties"))) {
			settings.load(in);
		}
		return settings;
	}

	/** First line of every sync answer: V<app version>-<data version>. */
	public String versionLine() throws IOException {
		Properties settings = settings();
		return "V" + settings.getProperty("appVersion") + "-" + settings.getProperty("dataVersion");
	}

	private static File file(File dir, String lang) {
		return new File(dir, lang + ".txt");
	}

	public boolean hasLanguage(String lang) {
		return lang != null && lang.matches("[a-z]{2}") && file(dir, lang).isFile();
	}

	/** The lines of one language as stored ("<time> <line>", '#' comments), "{base}" filled in. */
	public List<Line> lines(String lang) throws IOException {
		List<Line> lines = new ArrayList<>();
		for (String raw : Files.readAllLines(file(dir, lang).toPath(), StandardCharsets.UTF_8)) {
			if (raw.trim().isEmpty() || raw.startsWith("#")) {
				continue;
			}
			int space = raw.indexOf(' ');
			lines.add(new Line(Long.parseLong(raw.substring(0, space)), raw.substring(space + 1).replace("{base}", base)));
		}
		return lines;
	}

	/** The lines in dependency order (ORDER), keeping the file's order within a type. */
	public List<Line> ordered(String lang) throws IOException {
		List<Line> all = lines(lang);
		List<Line> sorted = new ArrayList<>();
		for (char type : ORDER.toCharArray()) {
			for (Line line : all) {
				if (line.type() == type) {
					sorted.add(line);
				}
			}
		}
		return sorted;
	}

	public long lastChange(String lang) throws IOException {
		long last = 0;
		for (Line line : lines(lang)) {
			last = Math.max(last, line.time);
		}
		return last;
	}

	/**
	 * The sync answer: the version line, every line changed after t (all of them at t=0) in dependency
	 * order, after each pruned type its keep-list of all current keys, and last the new timestamp.
	 */
	public String sync(String lang, long t) throws IOException {
		List<Line> lines = ordered(lang);
		StringBuilder body = new StringBuilder(versionLine()).append('\n');
		for (char type : ORDER.toCharArray()) {
			StringBuilder keep = new StringBuilder("*").append(type);
			for (Line line : lines) {
				if (line.type() == type) {
					if (line.time > t) {
						body.append(line.text).append('\n');
					}
					keep.append('|').append(line.id());
				}
			}
			if (PRUNED.indexOf(type) >= 0) {
				body.append(keep).append('\n');
			}
		}
		return body.append(lastChange(lang)).append('\n').toString();
	}

	/**
	 * The single-item answer: the lines of that warning (A), message (m), roadwork (t, with its file
	 * lines) or event (E); empty when none of them changed after t or the item is unknown.
	 */
	public String item(String lang, long t, String id, String theme) throws IOException {
		if (theme == null || theme.length() != 1 || THEMES.indexOf(theme.charAt(0)) < 0) {
			return "";
		}
		char type = theme.charAt(0);
		StringBuilder body = new StringBuilder();
		boolean changed = false;
		for (Line line : ordered(lang)) {
			boolean own = line.type() == type && line.id().equals(id);
			boolean file = type == 't' && line.type() == 'f' && line.fields.length > 2 && line.fields[2].equals(id);
			if (own || file) {
				body.append(line.text).append('\n');
				changed |= line.time > t;
			}
		}
		return changed ? body.toString() : "";
	}

	/** True when a current line of that type and language has that id (f1). */
	public boolean exists(String lang, char type, String id) throws IOException {
		for (Line line : lines(lang)) {
			if (line.type() == type && line.id().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Line geometry of segments (S), ferries (T) and winter routes (b), from geometries.txt
	 * ("<type> <key> lat,lon lat,lon ..."), in file order. Each value is {offset, count}: offset is the
	 * index of the first int in geometries.bin, count the number of points (two ints each).
	 */
	public Map<String, int[]> geometryIndex() throws IOException {
		Map<String, int[]> index = new LinkedHashMap<>();
		int offset = 0;
		for (String[] entry : geometryEntries()) {
			index.put(entry[0] + " " + entry[1], new int[] {offset, entry.length - 2});
			offset += 2 * (entry.length - 2);
		}
		return index;
	}

	/** geometries.bin: every point of geometries.txt as big-endian int32 latE6, lonE6. */
	public byte[] geometriesBin() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (String[] entry : geometryEntries()) {
			for (int i = 2; i < entry.length; i++) {
				String[] point = entry[i].split(",");
				out.writeInt((int) Math.round(Double.parseDouble(point[0]) * 1e6));
				out.writeInt((int) Math.round(Double.parseDouble(point[1]) * 1e6));
			}
		}
		out.flush();
		return bytes.toByteArray();
	}

	private List<String[]> geometryEntries() throws IOException {
		List<String[]> entries = new ArrayList<>();
		for (String raw : Files.readAllLines(new File(dir, "geometries.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!raw.trim().isEmpty() && !raw.startsWith("#")) {
				entries.add(raw.trim().split("\\s+"));
			}
		}
		return entries;
	}

	/** The pack folder where the builder writes bd_origine_<lang>.db (marshalled BaseDonnees). */
	public File packDir() {
		return new File(dir, "pack");
	}

	/**
	 * android.zip, made per request: geometries.bin and bd_origine_<lang>.db of every language; null
	 * while a language has no .db in pack/.
	 */
	public byte[] androidZip() throws IOException {
		File[] langs = dir.listFiles((d, name) -> name.matches("[a-z]{2}\\.txt"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("geometries.bin"));
			zip.write(geometriesBin());
			for (File langFile : langs) {
				String name = "bd_origine_" + langFile.getName().substring(0, 2) + ".db";
				File db = new File(packDir(), name);
				if (!db.isFile()) {
					return null;
				}
				zip.putNextEntry(new ZipEntry(name));
				zip.write(Files.readAllBytes(db.toPath()));
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * Puts a line ("+X|id|...") in the data of one language in place of the line with the same key, or
	 * after the last line of its type, stamped one above the latest time, so the next sync carries it.
	 */
	public static long set(File dir, String lang, String text) throws IOException {
		return edit(dir, lang, new Line(0, text), text);
	}

	/** Removes the entry of that type and id from one language; the next keep-list leaves it out. */
	public static void remove(File dir, String lang, char type, String id) throws IOException {
		edit(dir, lang, new Line(0, "+" + type + "|" + id), null);
	}

	private static long edit(File dir, String lang, Line target, String text) throws IOException {
		List<String> raws = new ArrayList<>(Files.readAllLines(file(dir, lang).toPath(), StandardCharsets.UTF_8));
		long last = 0;
		int at = -1;
		int afterType = -1;
		for (int i = 0; i < raws.size(); i++) {
			String raw = raws.get(i);
			if (raw.trim().isEmpty() || raw.startsWith("#")) {
				continue;
			}
			int space = raw.indexOf(' ');
			Line line = new Line(Long.parseLong(raw.substring(0, space)), raw.substring(space + 1));
			last = Math.max(last, line.time);
			if (line.key().equals(target.key()) && at < 0) {
				at = i;
			}
			if (line.type() == target.type()) {
				afterType = i + 1;
			}
		}
		long time = last + 1;
		if (text == null) {
			if (at >= 0) {
				raws.remove(at);
			}
		} else if (at >= 0) {
			raws.set(at, time + " " + text);
		} else {
			raws.add(afterType >= 0 ? afterType : raws.size(), time + " " + text);
		}
		Files.write(file(dir, lang).toPath(), raws, StandardCharsets.UTF_8);
		return time;
	}
}
