package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Graph request: sent over HTTP to the address in the system property facebook.graph.url. */
public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private static final String BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
		// A null accessToken throws here, unlike the SDK's GraphRequest, which accepts one and
		// sends the request without a token.
		this.parameters.putString("access_token", accessToken.getToken());
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/** Sends the request on a background thread; the callback gets the answer on the main thread. */
	public void executeAsync() {
		String address = System.getProperty("facebook.graph.url", "https://graph.facebook.com") + graphPath;
		final byte[] body = httpMethod == HttpMethod.POST ? multipart() : null;
		if (body == null) {
			Uri.Builder builder = Uri.parse(address).buildUpon();
			for (String key : parameters.keySet()) {
				builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
			}
			address = builder.build().toString();
		}
		final String url = address;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GraphResponse response = new GraphResponse(send(url, body));
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onCompleted(response);
					}
				});
			}
		}).start();
	}

	private byte[] multipart() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"";
			if (value instanceof Bitmap) {
				head += "; filename=\"" + key + ".jpg\"\r\nContent-Type: image/jpeg";
			}
			byte[] headBytes = (head + "\r\n\r\n").getBytes();
			out.write(headBytes, 0, headBytes.length);
			if (value instanceof Bitmap) {
				((Bitmap) value).compress(Bitmap.CompressFormat.JPEG, 100, out);
			} else {
				byte[] text = String.valueOf(value).getBytes();
				out.write(text, 0, text.length);
			}
			out.write('\r');
			out.write('\n');
		}
		byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes();
		out.write(end, 0, end.length);
		return out.toByteArray();
	}

	/** The parsed JSON answer, or null when the request fails. */
	private static JSONObject send(String url, byte[] body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				text.write(buf, 0, n);
			}
			in.close();
			return new JSONObject(text.toString("UTF-8"));
		} catch (Exception e) {
			// Any failure gives a response whose JSON is null and nothing more, unlike the SDK,
			// whose GraphResponse also carries a FacebookRequestError.
			return null;
		}
	}
}
