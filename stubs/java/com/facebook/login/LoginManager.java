package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

/** Stand-in for the Facebook SDK's sign-in: it grants a token at once. */
public class LoginManager {
	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/**
	 * Ignores activity and permissions; the SDK shows a sign-in screen.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn();
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn();
	}

	/** Grants a new token at once and reports it to the registered callback. */
	private void logIn() {
		AccessToken token = new AccessToken(UUID.randomUUID().toString());
		AccessToken.setCurrentAccessToken(token);
		if (callback != null) {
			callback.onSuccess(new LoginResult(token));
		}
	}
}
