// Stand-in for the app's data server: a plain JDK HTTP server on 127.0.0.1 that answers the app's
// requests (sync, single item, android.zip, error report, notification settings, files) from its data
// folder (see DataFolder), computed per request.
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * URL layout (all GET):
 * <ul>
 * <li>/service?t=&lt;ts&gt;&amp;lang=fr|en&amp;p=.. : sync; /service?lang=..&amp;t=..&amp;id=..&amp;theme=A|m|t|E&amp;p=.. : one item</li>
 * <li>/download/android.zip : geometries.bin and bd_origine_&lt;lang&gt;.db (404 while pack/ lacks a .db)</li>
 * <li>/report?.. and /settings?.. : 200, the query is printed</li>
 * <li>/files/&lt;path&gt; : files of the data folder's files/; /video/&lt;camera id&gt; : files/video.mp4</li>
 * </ul>
 * Settings: port from -Ddataserver.port, env DATASERVER_PORT, default 8511; data folder from
 * -Ddataserver.data, env DATASERVER_DATA, default stubs/server/data.
 */
public final class DataServer {

	public static final int DEFAULT_PORT = 8511;

	private final DataFolder data;

	private DataServer(DataFolder data) {
		this.data = data;
	}

	public static int port() {
		return Integer.parseInt(setting("dataserver.port", "DATASERVER_PORT", String.valueOf(DEFAULT_PORT)));
	}

	public static File dataDir() {
		return new File(setting("dataserver.data", "DATASERVER_DATA", "stubs/server/data")).getAbsoluteFile();
	}

	private static String setting(String property, String env, String fallback) {
		String value = System.getProperty(property);
		if (value == null || value.isEmpty()) {
			value = System.getenv(env);
		}
		return value == null || value.isEmpty() ? fallback : value;
	}

	public static String base(int port) {
		return "http://127.0.0.1:" + port;
	}

	/** Starts the server on 127.0.0.1:port (0 takes a free port); stop it with stop(0). */
	public static HttpServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		DataServer handler = new DataServer(new DataFolder(dataDir, base(server.getAddress().getPort())));
		server.createContext("/", handler::handle);
		server.setExecutor(Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "dataserver");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		return server;
	}

	/** No argument: serve. "set <lang> <line>": put a line, newly stamped. "remove <lang> <type> <id>". */
	public static void main(String[] args) throws IOException {
		if (args.length == 3 && args[0].equals("set")) {
			System.out.println("time " + DataFolder.set(dataDir(), args[1], args[2]));
		} else if (args.length == 4 && args[0].equals("remove")) {
			DataFolder.remove(dataDir(), args[1], args[2].charAt(0), args[3]);
		} else if (!new File(dataDir(), "settings.properties").isFile()) {
			System.err.println("No data folder at " + dataDir() + " (run from the project root or set -Ddataserver.data)");
			System.exit(1);
		} else {
			HttpServer server = start(port(), dataDir());
			System.out.println("Data server on " + base(server.getAddress().getPort()) + "/ (service URL "
					+ base(server.getAddress().getPort()) + "/service?, data " + dataDir() + ")");
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			if (!exchange.getRequestMethod().equals("GET")) {
				send(exchange, 405, "text/plain", new byte[0]);
			} else if (path.equals("/service")) {
				service(exchange, query);
			} else if (path.equals("/download/android.zip")) {
				byte[] zip = data.androidZip();
				send(exchange, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
			} else if (path.equals("/report") || path.equals("/settings")) {
				System.out.println("dataserver " + path.substring(1) + ": " + exchange.getRequestURI().getRawQuery());
				send(exchange, 200, "text/plain", new byte[0]);
			} else if (path.startsWith("/files/")) {
				file(exchange, new File(data.getDir(), "files"), decode(path.substring("/files/".length())));
			} else if (path.startsWith("/video/") && (data.exists("fr", 'c', decode(path.substring(7))) || data.exists("en", 'c', decode(path.substring(7))))) {
				file(exchange, new File(data.getDir(), "files"), "video.mp4");
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void service(HttpExchange exchange, Map<String, String> query) throws IOException {
		String lang = query.get("lang");
		if (!data.hasLanguage(lang)) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		long t = 0;
		try {
			t = Long.parseLong(query.getOrDefault("t", "0"));
		} catch (NumberFormatException e) {
			t = 0; // no timestamp yet ("null" or empty): everything
		}
		String body = query.containsKey("id")
				? data.item(lang, t, query.get("id"), query.get("theme"))
				: data.sync(lang, t);
		send(exchange, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange exchange, File root, String name) throws IOException {
		File file = new File(root, name).getCanonicalFile();
		if (!file.toPath().startsWith(root.getCanonicalFile().toPath()) || !file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String type = Files.probeContentType(file.toPath());
		type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type;
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> values = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
				}
			}
		}
		return values;
	}

	private static String decode(String raw) {
		return URLDecoder.decode(raw, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
