package com.zalrera.photocutpaste.utils.bitmap;

import android.graphics.Bitmap;

/** SKELETON: to be written to issue 5. */
public class BitmapUtil {
	public static Bitmap flipImage(Bitmap bitmap, int type) {
		return bitmap;
	}
}
