package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: there is no ad network behind the stand-in, so no
 * callback is ever made.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
