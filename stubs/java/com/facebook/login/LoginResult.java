package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK (not served here). */
public class LoginResult {
	private final AccessToken accessToken;

	public LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	@Override
	public String toString() {
		return "{LoginResult " + accessToken + "}";
	}
}
