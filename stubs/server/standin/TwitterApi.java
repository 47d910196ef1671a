/*
 * Runs the OAuth request, authorize and access-token steps and the media post from in-memory maps
 * guarded by one lock, saving each post to the folder.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Twitter's OAuth 1.0a sign-in and its update_with_media call, under /twitter
 * (twitter4j's restBaseURL is /twitter/1.1/, its OAuth URLs /twitter/oauth/...). The authorize page
 * lets the user in at once and sends the browser to the callback with a verifier. Tokens and
 * verifiers are checked; signatures are not. A post is kept in the folder as tw_<time>.jpg (the
 * picture) and tw_<time>.txt (the text).
 */
public class TwitterApi {
	private static final Pattern HEADER_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	public static void register(HttpServer server, final File folder) {
		final Map<String, String> callbacks = new HashMap<String, String>();
		final Map<String, String> verifiers = new HashMap<String, String>();
		final Map<String, String> accessTokens = new HashMap<String, String>();
		final int[] count = { 0 };
		server.createContext("/twitter/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath().substring(8);
				Map<String, String> oauth = oauthParams(ex);
				synchronized (callbacks) {
					int n = ++count[0];
					if (path.equals("/oauth/request_token") && oauth.containsKey("oauth_consumer_key")
							&& oauth.containsKey("oauth_callback")) {
						String token = "request" + n;
						callbacks.put(token, oauth.get("oauth_callback"));
						text(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret" + n
								+ "&oauth_callback_confirmed=true");
					} else if (path.equals("/oauth/authorize") && callbacks.containsKey(StandInServer.query(ex).get("oauth_token"))) {
						String token = StandInServer.query(ex).get("oauth_token");
						String verifier = "verifier" + n;
						verifiers.put(token, verifier);
						ex.getResponseHeaders().set("Location", callbacks.get(token) + "?oauth_token=" + token
								+ "&oauth_verifier=" + verifier);
						ex.sendResponseHeaders(302, -1);
						ex.close();
					} else if (path.equals("/oauth/access_token") && oauth.get("oauth_verifier") != null
							&& oauth.get("oauth_verifier").equals(verifiers.get(oauth.get("oauth_token")))) {
						callbacks.remove(oauth.get("oauth_token"));
						verifiers.remove(oauth.get("oauth_token"));
						String token = "access" + n;
						accessTokens.put(token, "secret" + n);
						text(ex, 200, "oauth_token=" + token + "&oauth_token_secret=secret" + n
								+ "&user_id=" + n + "&screen_name=standin");
					} else if (path.equals("/1.1/statuses/update_with_media.json")
							&& accessTokens.containsKey(oauth.get("oauth_token"))) {
						post(ex, folder);
					} else {
						text(ex, 401, "unknown call or token: " + path);
					}
				}
			}
		});
	}

	private static void post(HttpExchange ex, File folder) throws IOException {
		Map<String, byte[]> parts = StandInServer.parts(ex);
		if (!parts.containsKey("status") || !parts.containsKey("media[]")) {
			text(ex, 400, "status and media[] are required");
			return;
		}
		String name = "tw_" + System.currentTimeMillis();
		StandInServer.write(new File(folder, name + ".jpg"), parts.get("media[]"));
		StandInServer.write(new File(folder, name + ".txt"), parts.get("status"));
		try {
			// Only id and text are returned, unlike Twitter, whose status object also carries
			// fields such as created_at and user; the id here is the clock time in milliseconds,
			// not an id issued by Twitter.
			JSONObject status = new JSONObject().put("id", System.currentTimeMillis())
					.put("text", new String(parts.get("status"), StandardCharsets.UTF_8));
			StandInServer.send(ex, 200, status.toString());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The decoded parameters of the Authorization header and of a form-encoded body. */
	private static Map<String, String> oauthParams(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			map.putAll(StandInServer.form(new String(StandInServer.body(ex), StandardCharsets.UTF_8)));
		}
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = HEADER_PARAM.matcher(header);
			while (m.find()) {
				map.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			}
		}
		return map;
	}

	private static void text(HttpExchange ex, int code, String body) throws IOException {
		StandInServer.send(ex, code, "text/plain", body.getBytes(StandardCharsets.UTF_8));
	}
}
