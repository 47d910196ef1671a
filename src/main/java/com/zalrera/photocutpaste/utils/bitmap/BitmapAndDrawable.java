package com.zalrera.photocutpaste.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class BitmapAndDrawable {
	/** The bitmap the view shows (its drawable's own bitmap, not a copy). */
	public static Bitmap getBitmapFromDrawableImageview(ImageView view) {
		// This works only on a view holding a BitmapDrawable; any other drawable throws
		// ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** A new bitmap of the view's size holding what the view draws. */
	public static Bitmap getBitmapFromDrawingCacheImageview(ImageView view) {
		// The view must be laid out, since createBitmap throws at zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
