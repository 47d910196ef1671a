package com.zalrera.photocutpaste.utils.twitter;

import android.app.Activity;

import java.io.File;

/** SKELETON: to be written to issue 6. */
public class Twitt_Sharing {
	public Twitt_Sharing(Activity activity, String consumerKey, String consumerSecret) {
	}

	public void shareToTwitter(String message, File file) {
	}
}
