/*
 * Runs the Facebook and Instagram pickers and the editor's Facebook share against a StandInServer.
 * setUp serves one 40x30 JPEG, points the Facebook graph and Instagram API properties at the
 * server, and clears the Facebook access token. tearDown closes the server and clears the
 * properties. await() polls a Check while idling the main looper and fails after 10 seconds.
 * signInAndWaitForGrid() builds on it to wait for the one-picture grid. editor() seeds the
 * application with a cut bitmap and a saved cut photo before opening CutPhotoEditorActivity.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.facebook.AccessToken;
import com.zalrera.photocutpaste.constants.PhotoCollageConstan;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The Facebook and Instagram pickers and the Facebook share, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlinePickerTest {
	/**
	 * A fresh folder for each test, so server files never carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StandInServer server;
	private String pictureUrl;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(tmp.newFolder("pictures"));
		FileOutputStream out = new FileOutputStream(new File(server.folder, "a.jpg"));
		// The 40x30 size is what the background test checks at 317 through the width of 40.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The URL the pickers are expected to report for a tapped picture.
		pictureUrl = server.baseUrl + "/pictures/a.jpg";
		// The tests expect the Graph and Instagram requests to reach these server paths; tearDown
		// clears the properties again.
		System.setProperty("facebook.graph.url", server.baseUrl + "/graph");
		System.setProperty("instagram.api.url", server.baseUrl + "/instagram");
		// Each test starts signed out; the share test checks at 345 that sign-in then sets a
		// token.
		AccessToken.setCurrentAccessToken(null);
	}

	@After
	public void tearDown() {
		server.close();
		System.clearProperty("facebook.graph.url");
		System.clearProperty("instagram.api.url");
	}

	/**
	 * The deadline is checked before each round, so a condition that never holds fails with "timed
	 * out" instead of looping forever.
	 */
	private static void await(Check check) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!check.done()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Idling runs whatever background work has posted to the main thread before the
			// condition is checked again.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void awaitToast() throws Exception {
		await(new Check() {
			public boolean done() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	/**
	 * done() may throw, so a check can call code that throws checked exceptions.
	 */
	interface Check {
		boolean done() throws Exception;
	}

	/**
	 * Clicks sign-in, then waits until the grid holds exactly one item, matching the single
	 * picture the server holds.
	 */
	private static GridView signInAndWaitForGrid(Activity picker, int button, int gridId) throws Exception {
		picker.findViewById(button).performClick();
		final GridView grid = (GridView) picker.findViewById(gridId);
		await(new Check() {
			public boolean done() {
				return grid.getAdapter().getCount() == 1;
			}
		});
		return grid;
	}

	/**
	 * The application's cut bitmap and the saved cut photo are set before the editor starts;
	 * MainActivity only supplies a context for saveCuttedPhoto.
	 */
	private static CutPhotoEditorActivity editor() {
		Bitmap cut = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		CutPastePhotoApplication app = (CutPastePhotoApplication) RuntimeEnvironment.getApplication();
		app.setBitmapCrop(cut);
		PhotoCollageConstan.saveCuttedPhoto(Robolectric.setupActivity(MainActivity.class), cut);
		return Robolectric.setupActivity(CutPhotoEditorActivity.class);
	}

	@Test
	public void facebookFromStartSignsInListsAlbumAndCropsTappedPicture() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btn_facebook).performClick();
		FacebookActivity fb = Robolectric.buildActivity(FacebookActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = signInAndWaitForGrid(fb, R.id.login_button, R.id.gridViewFB);
		grid.performItemClick(null, 0, 0);
		// A tap puts the picture's URL in the application's file_path, starts CropActivity and
		// finishes the picker.
		assertEquals(CropActivity.class.getName(), shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
		assertEquals(pictureUrl, ((CutPastePhotoApplication) fb.getApplication()).getfile_path());
		assertTrue(fb.isFinishing());
	}

	@Test
	public void facebookAlbumsRequestFailingLeavesAnEmptyGridOpen() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btn_facebook).performClick();
		FacebookActivity fb = Robolectric.buildActivity(FacebookActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Closing the server before sign-in makes the albums request fail.
		server.close();
		fb.findViewById(R.id.login_button).performClick();
		// Nothing is expected to arrive, so the loop gives the request a fixed 25 rounds of about
		// 20 ms instead of waiting on a condition.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, ((GridView) fb.findViewById(R.id.gridViewFB)).getAdapter().getCount());
		assertFalse(fb.isFinishing());
	}

	@Test
	public void instagramFromEditorReturnsTappedUrlAndEditorLoadsItAsBackground() throws Exception {
		final CutPhotoEditorActivity editor = editor();
		editor.findViewById(R.id.imv_bgr_insta).performClick();
		// Request code 100 is what the editor later receives the result under at 313.
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(100, pick.requestCode);
		InstagramActivity insta = Robolectric.buildActivity(InstagramActivity.class, pick.intent).setup().get();
		signInAndWaitForGrid(insta, R.id.login_instagram, R.id.gridViewInsta).performItemClick(null, 0, 0);
		// The picker answers with result code 100, not RESULT_OK, and puts the URL in
		// "file_gallery".
		assertEquals(100, shadowOf(insta).getResultCode());
		Intent result = shadowOf(insta).getResultIntent();
		assertEquals(pictureUrl, result.getStringExtra("file_gallery"));
		// Handing the result back makes the editor load the URL; the wait ends once ll1's
		// background is a bitmap 40 pixels wide.
		shadowOf(editor).receiveResult(pick.intent, 100, result);
		await(new Check() {
			public boolean done() {
				Drawable d = editor.findViewById(R.id.ll1).getBackground();
				return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 40;
			}
		});
	}

	@Test
	public void instagramWithoutNetworkToastsAndSendsNothing() throws Exception {
		// Robolectric starts with a connected network: take it away.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstagramActivity.class);
		InstagramActivity insta = Robolectric.buildActivity(InstagramActivity.class,
				intent.putExtra("activity", "instagram")).setup().get();
		insta.findViewById(R.id.login_instagram).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(insta.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
		// Gives any request that might have started time to reach the server before checking that
		// none arrived.
		Thread.sleep(100);
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void facebookShareSignsInAndUploadsTheFrame() throws Exception {
		final CutPhotoEditorActivity editor = editor();
		View frame = editor.findViewById(R.id.ll1);
		editor.findViewById(R.id.imv_share_facebook).performClick();
		awaitToast();
		assertEquals(editor.getString(R.string.facebook_posted), ShadowToast.getTextOfLatestToast());
		assertTrue(AccessToken.getCurrentAccessToken() != null);
		// The test takes the upload as the entry after a.jpg, which setUp wrote.
		File upload = server.pictures().get(1);
		byte[] jpeg = Files.readAllBytes(upload.toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// A nonzero height shows the frame was laid out, so the size comparison is not between
		// zeros.
		assertTrue(frame.getHeight() > 0);
		assertEquals(frame.getWidth(), picture.getWidth());
		assertEquals(frame.getHeight(), picture.getHeight());
	}

	@Test
	public void facebookShareToastsFailureWhenTheGraphRequestFails() throws Exception {
		// A preset token skips sign-in, so closing the server makes the share's own graph request
		// fail.
		AccessToken.setCurrentAccessToken(new AccessToken("token"));
		CutPhotoEditorActivity editor = editor();
		server.close();
		editor.findViewById(R.id.imv_share_facebook).performClick();
		awaitToast();
		assertEquals(editor.getString(R.string.facebook_failed), ShadowToast.getTextOfLatestToast());
	}
}
