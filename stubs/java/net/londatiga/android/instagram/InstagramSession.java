package net.londatiga.android.instagram;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Instagram library's session, kept in preferences. */
public class InstagramSession {
	private final SharedPreferences preferences;

	public InstagramSession(Context context) {
		preferences = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
	}

	void store(String accessToken) {
		preferences.edit().putString("access_token", accessToken).commit();
	}

	public boolean isActive() {
		return getAccessToken() != null;
	}

	public String getAccessToken() {
		return preferences.getString("access_token", null);
	}
}
