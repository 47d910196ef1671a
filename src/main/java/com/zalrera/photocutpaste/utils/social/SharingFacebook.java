package com.zalrera.photocutpaste.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/** SKELETON: to be written to issue 6. */
public class SharingFacebook {
	public SharingFacebook(Activity activity) {
	}

	public void share(Bitmap bitmap, Activity activity) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
