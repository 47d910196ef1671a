/*
 * Tests the three ways of picking a picture: from the gallery, from the camera, and by cropping.
 * picture() gives every pixel its own colour, so any shift or scaling in a crop changes the
 * compared pixels. The Scanner provider, registered under the "media" authority, acts as the media
 * scan of the camera's output. call() records the file path and returns a fixed content Uri, and
 * openFile() opens the recorded file. Writes to the camera's EXTRA_OUTPUT therefore land in that
 * file.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrera.photocutpaste.model.FolderGalleryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
	/**
	 * The application object where the pickers leave the chosen file path and the cut bitmap.
	 */
	private final CutPastePhotoApplication app = (CutPastePhotoApplication) RuntimeEnvironment.getApplication();

	// A 200x100 picture whose every pixel differs: red = x, green = y.
	static Bitmap picture() {
		Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 100; y++)
				bm.setPixel(x, y, Color.rgb(x, y, 0));
		return bm;
	}

	/**
	 * Runs the tasks posted to the main looper so far, such as background results delivered to the
	 * UI.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void galleryFolderThenPictureOpensCrop() throws Exception {
		ContentResolver cr = app.getContentResolver();
		ContentValues v = new ContentValues();
		v.put(Media.DISPLAY_NAME, "a.png");
		v.put(Media.RELATIVE_PATH, "DCIM");
		v.put(Media.MIME_TYPE, "image/png");
		Uri uri = cr.insert(Media.EXTERNAL_CONTENT_URI, v);
		OutputStream out = cr.openOutputStream(uri);
		picture().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The DATA column gives the file path that the gallery is expected to store as file_path.
		Cursor c = cr.query(uri, new String[] { Media.DATA }, null, null, null);
		c.moveToFirst();
		String path = c.getString(0);

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent().putExtra("activity", "gallery")).setup().get();
		GridView folders = (GridView) gallery.findViewById(R.id.gridview);
		// The single inserted picture gives exactly one folder, named after its relative path.
		assertEquals(1, folders.getAdapter().getCount());
		assertEquals("DCIM", ((FolderGalleryModel) folders.getAdapter().getItem(0)).getNameFolder());
		folders.performItemClick(null, 0, 0);
		// Idling lets the detail grid fill after the folder tap.
		idle();
		GridView pictures = (GridView) gallery.findViewById(R.id.gridviewDetail);
		assertEquals(1, pictures.getAdapter().getCount());
		pictures.performItemClick(null, 0, 0);
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(path, app.getfile_path());
	}

	// Android 11+ has the media provider scan a camera's file:// output into a content Uri;
	// Robolectric's provider cannot, so this plays it.
	public static class Scanner extends ContentProvider {
		/**
		 * Set by call(); openFile() relies on call() having run first for this instance.
		 */
		String path;

		public Bundle call(String method, String arg, Bundle extras) {
			path = arg;
			Bundle out = new Bundle();
			// Returns the same Uri whatever path is given; openFile ignores the Uri and opens the
			// recorded path.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// parseMode turns a mode string such as "w" or "rw" into the open flags.
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
		}

		public boolean onCreate() { return true; }
		/**
		 * The remaining provider operations answer with null or 0.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraPictureGoesToCropOrBackToEditor() throws Exception {
		Scanner scanner = Robolectric.buildContentProvider(Scanner.class).create("media").get();
		// Case 0 is the camera extra with RESULT_OK, case 1 another extra with RESULT_OK, and case
		// 2 the camera extra with RESULT_CANCELED; the branches at 494 check each outcome.
		String[] extras = { "camera", "none", "camera" };
		int[] results = { Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED };
		for (int i = 0; i < 3; i++) {
			CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
					new Intent().putExtra("activity", extras[i])).setup().get();
			ShadowActivity shadow = shadowOf(camera);
			ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
			// The path passed to the scan shows the camera output is placed under
			// MyCutPastePhoto/Camera.
			assertTrue(scanner.path.contains("/MyCutPastePhoto/Camera/"));
			// Writes the picture through the EXTRA_OUTPUT Uri, which openFile maps to the recorded
			// file, before the result is delivered.
			OutputStream out = app.getContentResolver()
					.openOutputStream((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
			picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The data intent is null, so the picture exists only in the output file.
			shadow.receiveResult(asked.intent, results[i], null);
			assertTrue(camera.isFinishing());
			Intent next = shadow.getNextStartedActivity();
			if (i == 0) {
				assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(scanner.path, app.getfile_path());
			} else if (i == 1) {
				// Called from elsewhere, the activity returns code 100 with the file path in
				// "file_gallery" instead of opening the crop screen.
				assertEquals(100, shadow.getResultCode());
				assertEquals(scanner.path, shadow.getResultIntent().getStringExtra("file_gallery"));
			} else {
				// After a cancel, the next started intent is an image capture and no success
				// result is set.
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
				assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
			}
		}
	}

	@Test
	public void doneKeepsTheDraggedRectangle() throws Exception {
		File file = new File(app.getCacheDir(), "p.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap src = picture();
		src.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		app.setfile_path(file.getPath());
		CropActivity crop = Robolectric.setupActivity(CropActivity.class);
		ImageView view = (ImageView) crop.findViewById(R.id.crop_view);
		// The crop view's picture loads in the background; the loop polls for up to 10 seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (view.getDrawable() == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			idle();
		}
		// Drag from picture pixel (50,20) to (150,80), in view coordinates.
		float[] p = { 50, 20, 150, 80 };
		// The image matrix maps picture pixels to view coordinates, so the drag lands on the same
		// pixels however the view scales the picture.
		view.getImageMatrix().mapPoints(p);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[2], p[3], 0));
		crop.findViewById(R.id.btn_done).performClick();
		Intent next = shadowOf(crop).getNextStartedActivity();
		assertEquals(CutPhotoActivity.class.getName(), next.getComponent().getClassName());
		Bitmap cut = app.getBitmapForground();
		// The drag from (50,20) to (150,80) spans 150-50 = 100 by 80-20 = 60 pixels.
		assertEquals(100, cut.getWidth());
		assertEquals(60, cut.getHeight());
		// 6000 is 100 x 60, one entry per pixel of the cut.
		int[] got = new int[6000], want = new int[6000];
		cut.getPixels(got, 0, 100, 0, 0, 100, 60);
		// Reads the same 100x60 region of the source starting at (50,20); equal arrays mean the
		// cut is neither shifted nor scaled.
		src.getPixels(want, 0, 100, 50, 20, 100, 60);
		assertArrayEquals(want, got);
	}
}
