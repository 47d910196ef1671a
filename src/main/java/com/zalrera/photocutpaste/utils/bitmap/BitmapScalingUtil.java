/*
 * Reads the stream twice, first for bounds only and then to decode, so the uri must be openable
 * more than once.
 */
package com.zalrera.photocutpaste.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapScalingUtil {
	/**
	 * Decodes the picture at uri, sampled down by powers of two while it stays at least as large
	 * as the screen.
	 */
	public static Bitmap bitmapFromUri(Context context, Uri uri) throws FileNotFoundException, IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int sample = 1;
		// Doubles the sample while both halved sides stay at or above the screen's. For a
		// 4320×7680 picture on a 1080×1920 screen, 2 gives 2160×3840 and 4 gives 1080×1920, but 8
		// would give 540, so sample ends at 4.
		while (options.outWidth / (sample * 2) >= metrics.widthPixels
				&& options.outHeight / (sample * 2) >= metrics.heightPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
