package com.zalrera.photocutpaste;

import android.app.Activity;

/** SKELETON: to be written to issue 7. */
public class InstagramActivity extends Activity {
	public static final String ACTION_CLOSE = "InstagramActivity.ACTION_CLOSE";
}
