/*
 * Robolectric tests, with native graphics, that drive the cut and eraser screens by touches and
 * clicks and check the pixels that come out. The first follows a traced triangle through the cut,
 * two eraser strokes with one undone, a larger brush and Done, to the saved file and the editor's
 * layer; the second erases after a turn made in zoom mode; the third checks that a flat or cleared
 * outline only brings a toast. waitForStart polls for the next started activity because the cut
 * runs in an AsyncTask.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalrera.photocutpaste.constants.PhotoCollageConstan;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import demo.EraserActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutAndEraseTest {

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void stroke(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		// Moves 2 px right and lifts there, giving a short horizontal stroke.
		touch(v, MotionEvent.ACTION_MOVE, x + 2, y);
		touch(v, MotionEvent.ACTION_UP, x + 2, y);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent waitForStart(Activity activity) throws InterruptedException {
		// After 20 seconds it stops waiting and returns whatever is next, which may be null.
		long deadline = System.currentTimeMillis() + 20000;
		while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			idle();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void tracedCutErasedAndCreatedReachesSavedFileAndEditor() throws Exception {
		CutPastePhotoApplication app = (CutPastePhotoApplication) RuntimeEnvironment.getApplication();
		Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 150; y++)
				picture.setPixel(x, y, Color.rgb(x, y, 100));
		app.setBitmapForground(picture);
		CutPhotoActivity cut = Robolectric.setupActivity(CutPhotoActivity.class);
		idle();
		View view = cut.findViewById(R.id.someview);
		Matrix fit = new Matrix();
		// The same fit CutPhotoView computes, so the triangle can be given in picture pixels and
		// turned into view coordinates.
		fit.setRectToRect(new RectF(0, 0, 200, 150), new RectF(0, 0, view.getWidth(), view.getHeight()),
				Matrix.ScaleToFit.CENTER);
		// a triangle in the picture's pixels: (20,20), (180,20), (20,120)
		float[] p = { 20, 20, 180, 20, 20, 120 };
		fit.mapPoints(p);
		touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(view, MotionEvent.ACTION_MOVE, p[2], p[3]);
		touch(view, MotionEvent.ACTION_UP, p[4], p[5]);
		cut.findViewById(R.id.btn_cut).performClick();
		Intent toEraser = waitForStart(cut);
		assertEquals(EraserActivity.class.getName(), toEraser.getComponent().getClassName());
		assertTrue(cut.isFinishing());
		Bitmap crop = app.getBitmapCrop();
		// The triangle spans (20,20) to (180,120), a 160 by 100 box, which becomes the crop size.
		assertEquals(160, crop.getWidth());
		assertEquals(100, crop.getHeight());
		// The crop starts at picture (20,20), so crop (20,20) is picture (40,40), inside the
		// triangle: 20/160 + 20/100 = 0.325, under 1.
		assertEquals(picture.getPixel(40, 40), crop.getPixel(20, 20));
		// Crop (150,90) is beyond the hypotenuse, 150/160 + 90/100 > 1, so it stays transparent.
		assertEquals(0, Color.alpha(crop.getPixel(150, 90)));

		EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, toEraser).setup().get();
		idle();
		View ev = ((ViewGroup) eraser.findViewById(R.id.erase_layout)).getChildAt(0);
		// Left and top of the crop when drawn centred at its own size in the eraser view.
		int bx = (ev.getWidth() - 160) / 2;
		int by = (ev.getHeight() - 100) / 2 + 100; // the eraser point sits 100 px above the finger
		stroke(ev, bx + 20, by + 20);
		stroke(ev, bx + 80, by + 20);
		// Undo removes the second stroke, so crop (82,20) must keep its pixel while (22,20) stays
		// erased.
		eraser.findViewById(R.id.undo).performClick();
		// Adjust, then the Brush bar pressed at its end through the window: the brush grows to 50
		eraser.findViewById(R.id.adjust).performClick();
		idle();
		SeekBar brush = (SeekBar) eraser.findViewById(R.id.seekbar_brush);
		int[] at = new int[2];
		brush.getLocationInWindow(at);
		View window = eraser.getWindow().getDecorView();
		touch(window, MotionEvent.ACTION_DOWN, at[0] + brush.getWidth() - 1, at[1] + brush.getHeight() / 2);
		touch(window, MotionEvent.ACTION_UP, at[0] + brush.getWidth() - 1, at[1] + brush.getHeight() / 2);
		assertEquals(45, brush.getProgress());
		stroke(ev, bx + 20, by + 75);
		eraser.findViewById(R.id.done).performClick();
		Intent toEditor = waitForStart(eraser);
		assertEquals(CutPhotoEditorActivity.class.getName(), toEditor.getComponent().getClassName());

		File[] saved = new File(Environment.getExternalStorageDirectory(), PhotoCollageConstan.FOLDER_CUTTED_PHOTO)
				.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".nomedia.png"));
		CutPhotoEditorActivity editor = Robolectric.buildActivity(CutPhotoEditorActivity.class, toEditor).setup().get();
		ImageView layer = (ImageView) ((ViewGroup) editor.findViewById(R.id.ll1)).getChildAt(0);
		Bitmap[] results = { BitmapFactory.decodeFile(saved[0].getPath()),
				((BitmapDrawable) layer.getDrawable()).getBitmap() };
		for (Bitmap result : results) {
			// Each result is checked both as decoded from the saved PNG and as the editor's layer:
			// (22,20) lay under the first stroke, (38,20) is 16 px past its end, (52,45) is within
			// reach of the larger brush's stroke at (20,75), and (82,20) lay under the undone
			// stroke.
			assertEquals(0, Color.alpha(result.getPixel(22, 20)));
			assertEquals(crop.getPixel(38, 20), result.getPixel(38, 20)); // first brush: 12
			assertEquals(0, Color.alpha(result.getPixel(52, 45)));
			assertEquals(crop.getPixel(82, 20), result.getPixel(82, 20));
		}
	}

	@Test
	public void erasingAfterAThreeFingerTurnClearsUnderTheFinger() throws Exception {
		CutPastePhotoApplication app = (CutPastePhotoApplication) RuntimeEnvironment.getApplication();
		Bitmap cut = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
		cut.eraseColor(Color.BLUE);
		app.setBitmapCrop(cut);
		EraserActivity eraser = Robolectric.setupActivity(EraserActivity.class);
		idle();
		View ev = ((ViewGroup) eraser.findViewById(R.id.erase_layout)).getChildAt(0);
		eraser.findViewById(R.id.zoom).performClick();
		// a quarter turn back, about (80, 50)
		ev.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Two fingers go down at (100,100) and (200,100); the move places the first two at
		// (150,150) and (150,50), turning their line from pointing right to pointing up.
		ev.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		ev.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_MOVE, 150, 150, 150, 50, 10, 10));
		ev.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_UP, 150, 150));
		eraser.findViewById(R.id.erase).performClick();
		// Applies that quarter turn about (80,50) to the centred position of crop pixel (30,30),
		// so the stroke lands on it after the turn.
		Matrix turn = new Matrix();
		turn.setRotate(-90, 80, 50);
		float[] p = { (ev.getWidth() - 160) / 2 + 30, (ev.getHeight() - 100) / 2 + 30 };
		turn.mapPoints(p);
		stroke(ev, p[0], p[1] + 100);
		eraser.findViewById(R.id.done).performClick();
		waitForStart(eraser);
		assertEquals(0, Color.alpha(app.getBitmapCrop().getPixel(30, 30)));
	}

	@Test
	public void doneAfterClearOrAStraightLineAsksForAnOutline() {
		CutPastePhotoApplication app = (CutPastePhotoApplication) RuntimeEnvironment.getApplication();
		app.setBitmapForground(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		CutPhotoActivity cut = Robolectric.setupActivity(CutPhotoActivity.class);
		idle();
		View view = cut.findViewById(R.id.someview);
		// Down then up with no move gives a horizontal segment whose box has zero height, so Cut
		// only shows a toast.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 200, 100);
		cut.findViewById(R.id.btn_cut).performClick();
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 200, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 200);
		// Clear drops a proper triangle before Cut, giving the second toast; no activity starts
		// and the screen stays open.
		cut.findViewById(R.id.btn_clear).performClick();
		cut.findViewById(R.id.btn_cut).performClick();
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(cut.getString(R.string.need_outline), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(cut).getNextStartedActivity());
		assertFalse(cut.isFinishing());
	}
}
