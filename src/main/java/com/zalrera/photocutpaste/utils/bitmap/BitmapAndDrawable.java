package com.zalrera.photocutpaste.utils.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** SKELETON: to be written to issue 5. */
public class BitmapAndDrawable {
	public static Bitmap getBitmapFromDrawableImageview(ImageView view) {
		return null;
	}

	public static Bitmap getBitmapFromDrawingCacheImageview(ImageView view) {
		return null;
	}
}
