package com.zalrera.photocutpaste.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {
	/**
	 * Returns a mirrored copy: type 1 mirrors top to bottom, 2 left to right; any other type gives
	 * the bitmap back unchanged.
	 */
	public static Bitmap flipImage(Bitmap bitmap, int type) {
		Matrix matrix = new Matrix();
		if (type == 1) {
			matrix.preScale(1, -1);
		} else if (type == 2) {
			matrix.preScale(-1, 1);
		} else {
			return bitmap;
		}
		// A flip by -1 keeps the width and height, so the copy has the same size as the source.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
