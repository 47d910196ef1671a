package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Graph API, the Instagram API and (through TwitterApi) the Twitter API, on
 * 127.0.0.1 over a folder of pictures. The folder's pictures are the user's one album (Graph) and their
 * recent media (Instagram), with URLs served here under /pictures/; what is posted is kept in the folder.
 * Graph lives under /graph (property facebook.graph.url), Instagram under /instagram (instagram.api.url).
 */
public class StandInServer {
	public static final String ALBUM_ID = "1";

	public final HttpServer server;
	public final String baseUrl;
	public final File folder;
	/** "METHOD path" of each API request, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer(File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/pictures/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(StandInServer.this.folder, ex.getRequestURI().getPath().substring(10));
				if (!f.isFile()) {
					send(ex, 404, "{}");
					return;
				}
				send(ex, 200, f.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
			}
		});
		server.createContext("/graph/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				graph(ex);
			}
		});
		server.createContext("/instagram/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				instagram(ex);
			}
		});
		TwitterApi.register(server, folder);
		server.start();
	}

	public void close() {
		server.stop(0);
	}

	/** The pictures of the folder, by name. */
	public List<File> pictures() {
		List<File> list = new ArrayList<File>();
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				if (f.getName().endsWith(".jpg") || f.getName().endsWith(".png")) {
					list.add(f);
				}
			}
		}
		return list;
	}

	public String url(File picture) {
		return baseUrl + "/pictures/" + picture.getName();
	}

	private void graph(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(6);
		requests.add(ex.getRequestMethod() + " " + path);
		try {
			if (ex.getRequestMethod().equals("POST") && path.equals("/me/photos")) {
				Map<String, byte[]> parts = parts(ex);
				// Only the presence of access_token is checked, not its value, unlike the Graph
				// API, which rejects a token it did not issue.
				if (!parts.containsKey("access_token") || !parts.containsKey("picture")) {
					send(ex, 400, error("access_token and picture are required"));
					return;
				}
				File f = new File(folder, "fb_" + System.currentTimeMillis() + ".jpg");
				write(f, parts.get("picture"));
				send(ex, 200, new JSONObject().put("id", f.getName()).toString());
				return;
			}
			// Any value passes as a token here, where the real services reject tokens they do not
			// know.
			if (query(ex).get("access_token") == null) {
				send(ex, 400, error("access_token is required"));
			} else if (path.equals("/me/albums")) {
				JSONObject album = new JSONObject().put("id", ALBUM_ID).put("name", "Stand-in");
				send(ex, 200, new JSONObject().put("data", new JSONArray().put(album)).toString());
			} else if (path.equals("/" + ALBUM_ID)) {
				JSONArray photos = new JSONArray();
				for (File f : pictures()) {
					JSONObject image = new JSONObject().put("source", url(f));
					photos.put(new JSONObject().put("id", f.getName()).put("images", new JSONArray().put(image)));
				}
				JSONObject body = new JSONObject().put("id", ALBUM_ID)
						.put("photos", new JSONObject().put("data", photos));
				send(ex, 200, body.toString());
			} else {
				send(ex, 404, error("unknown path " + path));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void instagram(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(10);
		requests.add(ex.getRequestMethod() + " " + path);
		try {
			if (query(ex).get("access_token") == null) {
				// Instagram errors here take the Graph-style error object, while the Instagram API
				// puts its errors under meta with error_type, code and error_message.
				send(ex, 400, error("access_token is required"));
			} else if (path.equals("/users/self/media/recent")) {
				JSONArray data = new JSONArray();
				for (File f : pictures()) {
					JSONObject standard = new JSONObject().put("url", url(f));
					data.put(new JSONObject().put("id", f.getName()).put("type", "image")
							.put("images", new JSONObject().put("standard_resolution", standard)));
				}
				send(ex, 200, new JSONObject().put("data", data).toString());
			} else {
				send(ex, 404, error("unknown path " + path));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Errors carry only a message, while Graph API errors also give a type and a code.
	 */
	private static String error(String message) throws JSONException {
		return new JSONObject().put("error", new JSONObject().put("message", message)).toString();
	}

	public static void send(HttpExchange ex, int code, String body) throws IOException {
		send(ex, code, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	public static void write(File f, byte[] bytes) throws IOException {
		OutputStream out = new FileOutputStream(f);
		out.write(bytes);
		out.close();
	}

	/** The decoded parameters of the request's query. */
	public static Map<String, String> query(HttpExchange ex) throws IOException {
		return form(ex.getRequestURI().getRawQuery());
	}

	/** Decodes an application/x-www-form-urlencoded string. */
	public static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (encoded != null && encoded.length() > 0) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return map;
	}

	public static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

	/** The parts of a multipart/form-data body, by name. */
	public static Map<String, byte[]> parts(HttpExchange ex) throws IOException {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = body(ex);
		if (type == null || !type.contains("boundary=")) {
			return parts;
		}
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			Matcher m = NAME.matcher(new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1));
			if (m.find()) {
				parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
