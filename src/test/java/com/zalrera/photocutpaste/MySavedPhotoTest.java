/*
 * Tests the saved-photo list and viewer against Robolectric's media store, which saved() fills
 * with small solid-colour PNGs. The first test checks that the list shows only pictures under
 * MyCutPastePhoto, newest first by DATE_ADDED. It then checks that a tap opens
 * ShowSavedPhotoActivity with the file's "path", and that deleting there finishes the viewer,
 * removes the file, and lets the restarted list reload without it. The second test drives the
 * viewer's share and wallpaper buttons. The SystemWallpaper shadow keeps the bitmap handed to
 * WallpaperManager in a static field that the test polls and inspects.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalrera.photocutpaste.model.SavedImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySavedPhotoTest {
	/**
	 * Its content resolver is the media store that saved() writes to and the activities read from.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// A picture in the media store, as the scanner records it after a save, added at the given time.
	private String saved(String folder, String name, long added, int color) throws Exception {
		// Inserts the row, writes a 40x30 PNG of one colour through the returned Uri, then sets
		// DATE_ADDED in a separate update and reads back the on-disk path.
		ContentResolver cr = app.getContentResolver();
		ContentValues v = new ContentValues();
		v.put(Media.DISPLAY_NAME, name);
		v.put(Media.RELATIVE_PATH, folder);
		v.put(Media.MIME_TYPE, "image/png");
		Uri uri = cr.insert(Media.EXTERNAL_CONTENT_URI, v);
		OutputStream out = cr.openOutputStream(uri);
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Clearing the values makes the update carry only DATE_ADDED, leaving name, folder and
		// type as inserted.
		v.clear();
		v.put(Media.DATE_ADDED, added);
		cr.update(uri, v, null, null);
		// The DATA column is the file path, which is what the list's items and the viewer's "path"
		// extra hold (compared at 122 and 131).
		Cursor c = cr.query(uri, new String[] { Media.DATA }, null, null, null);
		c.moveToFirst();
		return c.getString(0);
	}

	// Plays the wallpaper service: Robolectric 4.18.1's own shadow names an SDK 36 class and
	// fails to load on SDK 35.
	@Implements(WallpaperManager.class)
	public static class SystemWallpaper {
		/**
		 * Static, so the test body can read what the shadow instance received; it stays null until
		 * setBitmap runs.
		 */
		static Bitmap bitmap;

		@Implementation
		protected int setBitmap(Bitmap bm, Rect crop, boolean backup, int which) {
			bitmap = bm;
			// A nonzero id, because WallpaperManager.setBitmap returns 0 on failure.
			return 1;
		}
	}

	@Test
	public void listsSavedNewestFirstOpensAndDeletes() throws Exception {
		String older = saved("MyCutPastePhoto", "a.png", 1000, Color.RED);
		String newer = saved("MyCutPastePhoto", "b.png", 2000, Color.BLUE);
		// This one is in another folder and is newer than both, so the expected count of 2 also
		// shows the folder filter.
		saved("Pictures/Other", "c.png", 3000, Color.GREEN);
		ActivityController<MySavedPhotoActivity> list = Robolectric.buildActivity(MySavedPhotoActivity.class).setup();
		GridView grid = (GridView) list.get().findViewById(R.id.grid_saved);
		assertEquals(2, grid.getAdapter().getCount());
		// With newest first, child 1 is the older a.png; a non-null drawable shows its thumbnail
		// was loaded.
		assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.imageView1)).getDrawable());

		// Position 0 is b.png, since its DATE_ADDED of 2000 is later than 1000.
		grid.performItemClick(null, 0, 0);
		Intent show = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(ShowSavedPhotoActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(newer, show.getStringExtra("path"));

		// Stopping the list first lets restart() and resume() at 129 run the lifecycle in which it
		// reloads.
		list.pause().stop();
		ShowSavedPhotoActivity viewer = Robolectric.buildActivity(ShowSavedPhotoActivity.class, show).setup().get();
		viewer.findViewById(R.id.btn_delete).performClick();
		assertTrue(viewer.isFinishing());
		assertFalse(new File(newer).exists());
		// After the reload only a.png is left, so the count drops from 2 to 1 and item 0 is the
		// older path.
		list.restart().resume();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(older, ((SavedImageModel) grid.getAdapter().getItem(0)).getPath());
	}

	@Test
	@Config(shadows = SystemWallpaper.class)
	public void sharesInviteAndSetsWallpaper() throws Exception {
		String path = saved("MyCutPastePhoto", "a.png", 1000, Color.BLUE);
		ShowSavedPhotoActivity viewer = Robolectric.buildActivity(ShowSavedPhotoActivity.class,
				new Intent().putExtra("path", path)).setup().get();
		ImageView imv = (ImageView) viewer.findViewById(R.id.imv_saved);
		// The picture loads in the background; the loop idles the main looper so the posted result
		// runs, and gives up after 10 seconds.
		for (long end = System.currentTimeMillis() + 10000; imv.getDrawable() == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		viewer.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Cut and paste your photos with Photo Cut Paste: " + viewer.getString(R.string.link_app),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		viewer.findViewById(R.id.btn_wallpaper).performClick();
		// The wallpaper button asks for confirmation in a dialog; clicking its yes button starts
		// setting the wallpaper.
		ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_yes).performClick();
		// Polls for up to 10 seconds, idling the main looper, until the shadow has received the
		// bitmap.
		for (long end = System.currentTimeMillis() + 10000; SystemWallpaper.bitmap == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap wallpaper = SystemWallpaper.bitmap;
		// The width of 40 and the blue pixel at (20,15), the middle of the 40x30 picture, show
		// that the saved picture itself was passed, at full size.
		assertEquals(40, wallpaper.getWidth());
		assertEquals(Color.BLUE, wallpaper.getPixel(20, 15));
	}
}
