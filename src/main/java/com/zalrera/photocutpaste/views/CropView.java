/*
 * An ImageView that fits its picture to the view and lets one drag mark a crop rectangle, drawn as
 * a white outline. The rectangle is kept in view coordinates and clamped to where the picture is
 * shown; while it is empty the whole picture counts as the crop. getCroppedBitmap maps it back
 * through the inverse of the image matrix to cut the matching pixels from the source bitmap.
 */
package com.zalrera.photocutpaste.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the picture fitted to the view; a drag draws the rectangle to keep, which starts as the
 * whole picture.
 */
public class CropView extends ImageView {
	private RectF rect = new RectF();
	private float startX, startY;
	private Paint paint;

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A new picture drops the old selection, so the crop falls back to the whole picture.
		rect.setEmpty();
	}

	// The picture's place in the view.
	private RectF getImageBounds() {
		RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(),
				getDrawable().getIntrinsicHeight());
		getImageMatrix().mapRect(bounds);
		return bounds;
	}

	private RectF getCropRect() {
		return rect.isEmpty() ? getImageBounds() : rect;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null)
			return false;
		RectF bounds = getImageBounds();
		// Clamping to the shown bounds keeps the rectangle off the margins around the fitted
		// picture.
		float x = Math.min(Math.max(event.getX(), bounds.left), bounds.right);
		float y = Math.min(Math.max(event.getY(), bounds.top), bounds.bottom);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Built from min and max so a drag in any direction gives left <= right and top <=
			// bottom; a drag that never moves leaves it empty.
			rect.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x),
					Math.max(startY, y));
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() != null)
			canvas.drawRect(getCropRect(), paint);
	}

	/** The chosen rectangle cut from the picture, in the picture's own pixels. */
	public Bitmap getCroppedBitmap() {
		// Requires the drawable to be a BitmapDrawable, as setImageBitmap gives.
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		RectF crop = new RectF(getCropRect());
		inverse.mapRect(crop);
		int left = Math.max(0, Math.round(crop.left));
		int top = Math.max(0, Math.round(crop.top));
		int right = Math.min(bitmap.getWidth(), Math.round(crop.right));
		int bottom = Math.min(bitmap.getHeight(), Math.round(crop.bottom));
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}
}
