/*
 * Draws a bitmap fitted and centred in the view and records a freehand outline traced over it in
 * view coordinates. setButton wires the activity's Clear and Cut buttons: Clear empties the
 * outline, and Cut maps it back into the bitmap's pixels, checks that its bounding box overlaps
 * the picture, and hands both to CutBitmap. That task, behind a non-cancellable progress dialog,
 * paints the outline as a mask into a bitmap the size of the box, keeps the picture only inside
 * it, stores the result in the application and moves on to EraserActivity, finishing this
 * activity.
 */
package com.zalrera.photocutpaste.views;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zalrera.photocutpaste.CutPastePhotoApplication;
import com.zalrera.photocutpaste.CutPhotoActivity;
import com.zalrera.photocutpaste.R;

import demo.EraserActivity;

/**
 * Shows the picture fitted to the view and lets one finger trace an outline round the object;
 * Done cuts out what is inside the outline.
 */
public class CutPhotoView extends View {
	private Bitmap bitmap;
	// Maps the picture's own pixels to the view; the outline is kept in view coordinates.
	private Matrix matrix = new Matrix();
	private Path path = new Path();
	private Paint paintBitmap, paintLine;

	public CutPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
		paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintLine.setStyle(Paint.Style.STROKE);
		paintLine.setStrokeWidth(4f);
		paintLine.setColor(Color.RED);
	}

	/**
	 * onSizeChanged, the only place the fit matrix is set, reads bitmap, so this must be called
	 * before the view first gets its size.
	 */
	public void SetImg(Bitmap bitmap, CutPhotoActivity activity) {
		this.bitmap = bitmap;
		path.reset();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fits the whole picture in the view, centred, keeping its proportions.
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap, matrix, paintBitmap);
		canvas.drawPath(path, paintLine);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Extra fingers' pointer-down and pointer-up match no case; moves go on using the first
		// pointer's position.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new trace replaces the last outline.
			path.reset();
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			// Closing joins the last point to the first, so the outline encloses an area even if
			// the finger stops short of where it began.
			path.close();
			break;
		}
		invalidate();
		return true;
	}

	public void setButton(final CutPhotoActivity activity) {
		Button btnClear = (Button) activity.lo_bottom.findViewById(R.id.btn_clear);
		Button btnCut = (Button) activity.lo_bottom.findViewById(R.id.btn_cut);
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				path.reset();
				invalidate();
			}
		});
		btnCut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The outline is taken back into the picture's pixels; its bounding box, kept
				// inside the picture, is the size of the cut-out.
				Matrix inverse = new Matrix();
				matrix.invert(inverse);
				Path outline = new Path(path);
				outline.transform(inverse);
				RectF bounds = new RectF();
				outline.computeBounds(bounds, true);
				Rect box = new Rect();
				bounds.round(box);
				// intersect clips the box to the picture and returns false when they do not
				// overlap; a straight stroke gives a flat box that isEmpty catches, e.g. a
				// horizontal stroke from (100,100) to (200,100) has height 0.
				if (!box.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || box.isEmpty()) {
					Toast.makeText(activity, R.string.need_outline, Toast.LENGTH_SHORT).show();
					return;
				}
				new CutBitmap(activity, outline, box).execute();
			}
		});
	}

	private class CutBitmap extends AsyncTask<Void, Void, Void> {
		private CutPhotoActivity activity;
		private Path outline;
		private Rect box;

		public CutBitmap(CutPhotoActivity activity, Path outline, Rect box) {
			this.activity = activity;
			this.outline = outline;
			this.box = box;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getString(R.string.loading));
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Bitmap crop = Bitmap.createBitmap(box.width(), box.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(crop);
			// Shifting by the box corner puts picture pixel (box.left, box.top) at (0,0) of the
			// crop, so the outline and picture can be drawn in picture coordinates.
			canvas.translate(-box.left, -box.top);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The default fill style paints the closed outline opaque, forming the mask that
			// SRC_IN then keeps the picture inside.
			canvas.drawPath(outline, paint);
			// Keeps the picture only where the outline was filled; the rest stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, 0, 0, paint);
			((CutPastePhotoApplication) activity.getApplication()).setBitmapCrop(crop);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			activity.progressDialog.dismiss();
			activity.startActivity(new Intent(activity, EraserActivity.class));
			activity.finish();
		}
	}
}
