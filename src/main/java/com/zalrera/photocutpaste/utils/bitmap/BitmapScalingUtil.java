package com.zalrera.photocutpaste.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** SKELETON: to be written to issue 5. */
public class BitmapScalingUtil {
	public static Bitmap bitmapFromUri(Context context, Uri uri) throws FileNotFoundException, IOException {
		return null;
	}
}
