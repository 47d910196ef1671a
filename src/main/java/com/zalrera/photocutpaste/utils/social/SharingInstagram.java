package com.zalrera.photocutpaste.utils.social;

import android.app.Activity;

import java.io.File;

/** SKELETON: to be written to issue 6. */
public class SharingInstagram {
	public static void share(Activity activity, File file) {
	}
}
