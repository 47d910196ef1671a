package com.zalrera.photocutpaste.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageViewUtil {
	/**
	 * Scales the bitmap, keeping its proportions, so that its longer side is size dp.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int size, Context context) {
		float longer = size * context.getResources().getDisplayMetrics().density;
		// Size 100 at density 2.0 on a 400x300 bitmap gives ratio 0.5 and a 200x150 result.
		// Smaller bitmaps are scaled up.
		float ratio = longer / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), true);
	}
}
