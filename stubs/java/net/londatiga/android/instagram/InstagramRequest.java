package net.londatiga.android.instagram;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Stand-in for the Instagram library's request: GETs from the address in the system property instagram.api.url. */
public class InstagramRequest {
	private final String accessToken;

	public InstagramRequest(String accessToken) {
		this.accessToken = accessToken;
	}

	/** GETs the endpoint (e.g. users/self/media/recent) with the access token; returns the answer's text. */
	public String requestGet(String endpoint) throws IOException {
		URL url = new URL(System.getProperty("instagram.api.url", "https://api.instagram.com/v1") + "/" + endpoint
				+ "?access_token=" + URLEncoder.encode(accessToken, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
