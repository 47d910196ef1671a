/*
 * Robolectric tests of CutPhotoEditorActivity that open it on a small generated cut-out, drive its
 * buttons, lists, dialogs and touches, then check pixels, child views and preferences. The frame
 * R.id.ll1 holds the layers with the cut-out as child 0; item reaches views inside an HListView,
 * touch builds multi-pointer events, idle runs the main looper for 100 ms so layout and animations
 * advance, and waitFor polls until a loaded picture shows up. Cases cover backgrounds, added
 * layers, stickers, text, effects, flip, gestures, delete, opening with nothing saved, and
 * pictures returned by a picker.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrera.photocutpaste.constants.PhotoCollageConstan;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import afzkl.development.colorpickerview.view.ColorPickerView;
import it.sephiroth.android.library.widget.HListView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
	private CutPhotoEditorActivity editor;
	private RelativeLayout frame;

	/** As the eraser's Create does: the cut-out goes to the application and the Cutted folder. */
	private void open(Bitmap cut) {
		((CutPastePhotoApplication) RuntimeEnvironment.getApplication()).setBitmapCrop(cut);
		// The saved cut is what layerFromMyWork then finds as item 0 of the My Work list.
		PhotoCollageConstan.saveCuttedPhoto(null, cut);
		editor = Robolectric.buildActivity(CutPhotoEditorActivity.class).setup().get();
		frame = (RelativeLayout) editor.findViewById(R.id.ll1);
		idle();
	}

	/**
	 * Paints x from w/2 onward in right and the rest in left, so the flip test can tell which side
	 * moved.
	 */
	private static Bitmap picture(int w, int h, int left, int right) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(left);
		Paint p = new Paint();
		p.setColor(right);
		new Canvas(b).drawRect(w / 2, 0, w, h, p);
		return b;
	}

	/** Runs the main looper, frames (layout, animations) included. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
		idle();
	}

	private View item(int listId, int position) {
		// Reads item position from inside the list's first child view, which holds the item views.
		return ((ViewGroup) ((HListView) editor.findViewById(listId)).getChildAt(0)).getChildAt(position);
	}

	private static int pixel(Drawable d, int x, int y) {
		return ((BitmapDrawable) d).getBitmap().getPixel(x, y);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 10 seconds, running the looper each round; on timeout it
		// returns quietly and the next assertions decide.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			idle();
		}
	}

	static MotionEvent touch(int action, float... xy) {
		// Coordinates come as x,y pairs, one per pointer with ids 0, 1 and so on; an odd last
		// value is dropped by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Meta and button state zero, x and y precision 1, and device, edge flags, source and
		// flags all zero.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void backgroundFromTheDefaultList() {
		open(picture(20, 20, Color.RED, Color.RED));
		int before = pixel(frame.getBackground(), 0, 0);
		click(R.id.ibtn_background);
		click(R.id.imv_bgr_cute);
		View thumb = item(R.id.hlv_main, 3);
		thumb.performClick();
		int now = pixel(frame.getBackground(), 0, 0);
		assertNotEquals(before, now);
		// The frame's background now shows the same top-left pixel as the fourth thumbnail.
		assertEquals(pixel(((ImageView) thumb).getDrawable(), 0, 0), now);
	}

	@Test
	public void layerFromMyWork() {
		open(picture(30, 20, Color.BLUE, Color.BLUE));
		click(R.id.ibtn_photo);
		click(R.id.imv_photo_mywork);
		item(R.id.hlv_main, 0).performClick();
		// Child 1 is the added layer: 30 wide and blue, matching the cut saved by open.
		assertEquals(2, frame.getChildCount());
		Bitmap layer = ((BitmapDrawable) ((ImageView) frame.getChildAt(1)).getDrawable()).getBitmap();
		assertEquals(30, layer.getWidth());
		assertEquals(Color.BLUE, layer.getPixel(5, 5));
	}

	@Test
	public void stickerPickedIntoTheStripThenAdded() {
		open(picture(20, 20, Color.RED, Color.RED));
		click(R.id.ibtn_more);
		click(R.id.imv_sticker);
		// The flipper's second child holds the sticker grid.
		assertEquals(1, ((ViewFlipper) editor.findViewById(R.id.vl_layout)).getDisplayedChild());
		GridView grid = (GridView) editor.findViewById(R.id.grid_sticker);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Picks a sticker from the first group, switches to the mouth group and picks another,
		// then closes the first so only the mouth sticker remains for Ok to add.
		click(R.id.btn_mouth);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		item(R.id.hlistview_bottom, 0).findViewById(R.id.imvClose).performClick();
		assertEquals(1, ((ViewGroup) ((HListView) editor.findViewById(R.id.hlistview_bottom)).getChildAt(0)).getChildCount());
		click(R.id.btnOk);
		assertEquals(2, frame.getChildCount());
		Bitmap mouth = BitmapFactory.decodeResource(editor.getResources(), R.raw.mouth_1);
		assertEquals(mouth.getPixel(24, 24), pixel(((ImageView) frame.getChildAt(1)).getDrawable(), 24, 24));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void textLayerInChosenFontSizeAndColour() {
		open(picture(20, 20, Color.RED, Color.RED));
		click(R.id.ibtn_more);
		click(R.id.imv_text);
		((EditText) editor.findViewById(R.id.edtWrite)).setText("Hi");
		((SeekBar) editor.findViewById(R.id.textSizeSeekBar)).setProgress(23);
		TextView preview = (TextView) editor.findViewById(R.id.tvFinal);
		Typeface before = preview.getTypeface();
		item(R.id.hListviewFont, 5).performClick();
		click(R.id.btn_textColor);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.color_picker_view);
		picker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, picker.getWidth() / 4, picker.getHeight() / 2));
		int picked = picker.getColor();
		dialog.findViewById(R.id.okButton).performClick();
		click(R.id.btnDone);

		TextView tv = (TextView) frame.getChildAt(1);
		assertEquals("Hi", tv.getText().toString());
		assertEquals(40 * 2, tv.getTextSize(), 0.5f); // 40 sp at xhdpi
		assertNotEquals(0xff26c6da, picked);
		assertEquals(picked, tv.getCurrentTextColor());
		assertEquals(picked, PreferenceManager.getDefaultSharedPreferences(editor).getInt("color_4", 0));
		// Font item 5 changes the preview's typeface, and the text layer takes that typeface.
		assertNotEquals(before, tv.getTypeface());
		assertEquals(preview.getTypeface(), tv.getTypeface());
	}

	@Test
	public void effectChangesTheSelectedLayerAndOriginalUndoesIt() {
		open(picture(20, 20, 0xFF204080, 0xFF204080));
		ImageView layer = (ImageView) frame.getChildAt(0);
		click(R.id.ibtn_effect);
		LinearLayout icons = (LinearLayout) editor.findViewById(R.id.lo_quick_effect);
		icons.getChildAt(3).performClick();
		int negative = pixel(layer.getDrawable(), 10, 10);
		// Each channel of 0xFF204080 subtracted from 0xFF: 0xDF, 0xBF, 0x7F, so icon 3 gives the
		// negative.
		assertEquals(0xFFDFBF7F, negative);
		((SeekBar) editor.findViewById(R.id.seek_layout)).setProgress(50);
		// 0x7F is midway between the original red 0x20 (32) and the negative's 0xDF (223), whose
		// mean is 127.5.
		assertEquals(0x7F, Color.red(pixel(layer.getDrawable(), 10, 10)), 1);
		icons.getChildAt(0).performClick();
		// Icon 0 restores the untouched colour exactly.
		assertEquals(0xFF204080, pixel(layer.getDrawable(), 10, 10));
		// reopened, the effect starts again from the cached unedited bitmap
		((SeekBar) editor.findViewById(R.id.seek_layout)).setProgress(100);
		icons.getChildAt(3).performClick();
		click(R.id.ibtn_effect);
		click(R.id.ibtn_effect);
		icons.getChildAt(3).performClick();
		// After the panel is closed and reopened, the negative is taken again from the unedited
		// bitmap, giving the same pixel rather than a negative of the negative.
		assertEquals(negative, pixel(layer.getDrawable(), 10, 10));
	}

	@Test
	public void flipMirrorsTheSelectedLayer() {
		open(picture(20, 10, Color.RED, Color.BLUE));
		click(R.id.imv_flip);
		Drawable d = ((ImageView) frame.getChildAt(0)).getDrawable();
		// The source is red left and blue right; after the flip x=0 is blue and x=19 red, a
		// left-right mirror.
		assertEquals(Color.BLUE, pixel(d, 0, 5));
		assertEquals(Color.RED, pixel(d, 19, 5));
	}

	@Test
	public void layerDraggedPinchedAndTurned() {
		open(picture(100, 100, Color.RED, Color.RED));
		View layer = frame.getChildAt(0);
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 20));
		// The finger moved from (10,10) to (30,20), so the layer moves by (20,10).
		assertEquals(20, layer.getTranslationX(), 0.01f);
		assertEquals(10, layer.getTranslationY(), 0.01f);
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10));
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 10, 50));
		// The second finger starts 20 px right of the first and moves to (10,50), 40 px straight
		// below it: scale 40 / 20 = 2 and a 90 degree turn.
		assertEquals(2, layer.getScaleX(), 0.01f);
		assertEquals(90, layer.getRotation(), 0.01f);
	}

	@Test
	public void deleteRemovesTheTouchedLayer() {
		open(picture(20, 20, Color.RED, Color.RED));
		click(R.id.ibtn_photo);
		click(R.id.imv_photo_mywork);
		item(R.id.hlv_main, 0).performClick();
		View added = frame.getChildAt(1);
		added.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
		assertEquals(View.GONE, editor.findViewById(R.id.imv_del).getVisibility());
		added.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
		click(R.id.imv_del);
		// Only the cut-out remains, and its tag is 0.
		assertEquals(1, frame.getChildCount());
		assertEquals(0, frame.getChildAt(0).getTag());
		// the list stays open and still adds layers
		item(R.id.hlv_main, 0).performClick();
		assertEquals(2, frame.getChildCount());
	}

	@Test
	public void opensBeforeAnyCutIsSaved() {
		((CutPastePhotoApplication) RuntimeEnvironment.getApplication()).setBitmapCrop(picture(20, 20, Color.RED, Color.RED));
		editor = Robolectric.buildActivity(CutPhotoEditorActivity.class).setup().get();
		// Without saveCuttedPhoto the editor still opens with the cut-out as its one layer.
		assertEquals(1, ((ViewGroup) editor.findViewById(R.id.ll1)).getChildCount());
	}

	@Test
	public void picturesFromAPickerBecomeBackgroundAndLayer() throws Exception {
		open(picture(20, 20, Color.RED, Color.RED));
		File file = new File(editor.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		picture(100, 50, Color.GREEN, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Intent picked = new Intent().putExtra("file_gallery", file.getPath());
		ShadowActivity shadow = shadowOf(editor);

		click(R.id.ibtn_background);
		click(R.id.imv_bgr_gallery);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		// Background picks use request code 100 and layer picks 200; the picker intent carries
		// activity = none.
		assertEquals(100, request.requestCode);
		assertEquals("none", request.intent.getStringExtra("activity"));
		shadow.receiveResult(request.intent, 100, picked);
		// The result carries result code 100 and the file path under file_gallery; waitFor polls
		// until the background has the picked picture's width of 100.
		waitFor(() -> frame.getBackground().getIntrinsicWidth() == 100);
		assertEquals(Color.GREEN, pixel(frame.getBackground(), 50, 25));

		click(R.id.ibtn_photo);
		click(R.id.imv_photo_gallery);
		request = shadow.getNextStartedActivityForResult();
		assertEquals(200, request.requestCode);
		shadow.receiveResult(request.intent, 100, picked);
		waitFor(() -> frame.getChildCount() == 2);
		Drawable layer = ((ImageView) frame.getChildAt(1)).getDrawable();
		float density = editor.getResources().getDisplayMetrics().density;
		// The layer's drawable is 250 dp wide, converted by screen density, while the picked
		// picture is 100 px wide.
		assertEquals(Math.round(250 * density), layer.getIntrinsicWidth());
		assertEquals(Color.GREEN, pixel(layer, 10, 10));
	}
}
