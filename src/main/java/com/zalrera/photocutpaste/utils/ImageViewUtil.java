package com.zalrera.photocutpaste.utils;

import android.content.Context;
import android.graphics.Bitmap;

/** SKELETON: to be written to issue 5. */
public class ImageViewUtil {
	public static Bitmap scaleBitmap(Bitmap bitmap, int size, Context context) {
		return bitmap;
	}
}
