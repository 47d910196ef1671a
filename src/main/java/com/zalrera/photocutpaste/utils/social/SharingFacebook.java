/*
 * Posts a bitmap as a photo through the Facebook Graph API. share uploads at once when a current
 * access token exists; otherwise it registers a login callback on the shared LoginManager, starts
 * a login asking for publish permission, and uploads from onSuccess. The login result reaches that
 * callback only if the hosting activity passes its own onActivityResult calls on to this object's
 * onActivityResult, which feeds the CallbackManager made in the constructor. Outcomes are shown as
 * toasts on the activity last given to share.
 */
package com.zalrera.photocutpaste.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zalrera.photocutpaste.R;

import java.util.Arrays;

/** Posts a picture to the signed-in user's Facebook photos, signing in first when there is no token. */
public class SharingFacebook {
	private Activity activity;
	private CallbackManager callbackManager;

	public SharingFacebook(Activity activity) {
		this.activity = activity;
		callbackManager = CallbackManager.Factory.create();
	}

	public void share(final Bitmap bitmap, Activity activity) {
		// Replaces the constructor's activity, so the error toast and the upload toast go to the
		// latest caller.
		this.activity = activity;
		if (AccessToken.getCurrentAccessToken() != null) {
			upload(bitmap);
			return;
		}
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				upload(bitmap);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
				Toast.makeText(SharingFacebook.this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
	}

	private void upload(Bitmap bitmap) {
		Bundle params = new Bundle();
		params.putParcelable("picture", bitmap);
		new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/photos", params, HttpMethod.POST,
				new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						// A response carrying a JSON object counts as posted; any other response
						// shows the failure string.
						Toast.makeText(activity, response.getJSONObject() != null ? R.string.facebook_posted
								: R.string.facebook_failed, Toast.LENGTH_SHORT).show();
					}
				}).executeAsync();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
