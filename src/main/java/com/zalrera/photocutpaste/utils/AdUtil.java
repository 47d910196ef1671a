/*
 * The static showAdmob starts a banner load with a default request. The activity passed to it or
 * to the constructor is only stored.
 */
package com.zalrera.photocutpaste.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdUtil {
	private Activity activity;

	public AdUtil(Activity activity) {
		this.activity = activity;
	}

	/** Loads a banner request into the view. */
	public static void showAdmob(Activity activity, AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}
}
