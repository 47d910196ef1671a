package com.zalrera.photocutpaste;

import android.app.Activity;

/** SKELETON: to be written to issue 3. */
public class CropActivity extends Activity {
	public static final String ACTION_CLOSE = "CropActivity.ACTION_CLOSE";
}
