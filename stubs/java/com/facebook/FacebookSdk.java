package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK (not served here). */
public class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static boolean isInitialized() {
		return applicationContext != null;
	}
}
