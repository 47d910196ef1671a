package com.facebook;

/** Stand-in for the Facebook SDK (not served here). */
public class AccessToken {
	/**
	 * Held in memory only; the SDK also caches the current token on disk.
	 */
	private static AccessToken currentAccessToken;
	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "{AccessToken token:" + token + "}";
	}
}
