package com.zalrera.photocutpaste;

import android.app.Activity;

/** SKELETON: to be written to issue 8. */
public class MySavedPhotoActivity extends Activity {
	public static boolean load = false;
}
