package com.zalrera.photocutpaste;

import android.app.Activity;

/** SKELETON: to be written to issue 3. */
public class CameraActivity extends Activity {
}
