/*
 * Posts a status with an attached file to Twitter through twitter4j, signing in with OAuth when
 * needed. shareToTwitter keeps the message and file in fields, then either reuses the token pair
 * saved in private SharedPreferences and posts at once, or starts the sign-in: RequestTokenTask
 * fetches a request token off the main thread, showLoginDialog loads its authorization page, and
 * the redirect to CALLBACK_URL yields the verifier that PostTask exchanges for an access token
 * before posting. Each task reports its outcome as a toast once it finishes.
 */
package com.zalrera.photocutpaste.utils.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalrera.photocutpaste.R;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts a message with a picture to Twitter. Without a saved access token it signs in first: the
 * authorization page opens in a dialog's WebView and the callback URL it is sent to brings the
 * verifier.
 */
public class Twitt_Sharing {
	/**
	 * Passed when asking for the request token, and matched as a prefix in the WebView to catch
	 * the redirect that ends sign-in.
	 */
	public static final String CALLBACK_URL = "photocutpaste://twitter";
	private static final String PREF_NAME = "twitter_oauth";
	private static final String PREF_TOKEN = "oauth_token";
	private static final String PREF_SECRET = "oauth_token_secret";

	private Activity activity;
	private Twitter twitter;
	private RequestToken requestToken;
	private Dialog dialog;
	private String message;
	private File file;

	public Twitt_Sharing(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		// ConfigurationBuilder starts from twitter4j's system properties, so its addresses can be
		// set from outside.
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(consumerKey);
		builder.setOAuthConsumerSecret(consumerSecret);
		twitter = new TwitterFactory(builder.build()).getInstance();
	}

	public void shareToTwitter(String message, File file) {
		// Kept in fields because PostTask runs later, possibly after the sign-in dialog, and reads
		// them then.
		this.message = message;
		this.file = file;
		SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String token = pref.getString(PREF_TOKEN, null);
		if (token != null) {
			twitter.setOAuthAccessToken(new AccessToken(token, pref.getString(PREF_SECRET, null)));
			new PostTask(null).execute();
		} else {
			new RequestTokenTask().execute();
		}
	}

	private void showLoginDialog(String url) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the custom-scheme address; any
				// other address loads normally.
				if (url.startsWith(CALLBACK_URL)) {
					dialog.dismiss();
					String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
					// Without an oauth_verifier parameter the dialog just closes and nothing is
					// posted or shown.
					if (verifier != null) {
						new PostTask(verifier).execute();
					}
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.show();
	}

	private void showToast(int resId) {
		Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
	}

	private class RequestTokenTask extends AsyncTask<Void, Void, RequestToken> {
		@Override
		protected RequestToken doInBackground(Void... params) {
			try {
				return twitter.getOAuthRequestToken(CALLBACK_URL);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(RequestToken result) {
			if (result == null) {
				showToast(R.string.twitter_failed);
				return;
			}
			// Kept for PostTask, which must exchange the verifier against this same request token.
			requestToken = result;
			showLoginDialog(result.getAuthorizationURL());
		}
	}

	/** Gets and keeps the access token when given a verifier, then posts the message and picture. */
	private class PostTask extends AsyncTask<Void, Void, Boolean> {
		private String verifier;

		PostTask(String verifier) {
			this.verifier = verifier;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// A null verifier means shareToTwitter already set the access token from
				// preferences, so the post goes straight ahead.
				if (verifier != null) {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
							.putString(PREF_TOKEN, accessToken.getToken())
							.putString(PREF_SECRET, accessToken.getTokenSecret())
							.commit();
				}
				StatusUpdate status = new StatusUpdate(message);
				status.setMedia(file);
				twitter.updateStatus(status);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showToast(result ? R.string.twitter_posted : R.string.twitter_failed);
		}
	}
}
