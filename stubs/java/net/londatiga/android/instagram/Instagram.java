package net.londatiga.android.instagram;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the Instagram library's sign-in: authorize grants a session at once. */
public class Instagram {
	public interface InstagramAuthListener {
		void onSuccess();
	}

	private final InstagramSession session;

	public Instagram(Context context, String clientId, String clientSecret, String redirectUri) {
		session = new InstagramSession(context);
	}

	public InstagramSession getSession() {
		return session;
	}

	public void authorize(InstagramAuthListener listener) {
		session.store(UUID.randomUUID().toString());
		listener.onSuccess();
	}
}
