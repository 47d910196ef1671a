package com.zalrera.photocutpaste.utils.social;

import android.app.Activity;

/** SKELETON: to be written to issue 6. */
public class SharingEmail {
	public static void share(Activity activity, String path) {
	}
}
