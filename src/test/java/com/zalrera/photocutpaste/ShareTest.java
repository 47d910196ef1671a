/*
 * Tests the editor's share page without Facebook: saving, e-mail, Instagram and Twitter. Before
 * each test, a 60x40 cut is seeded, the editor is opened, and its share button is clicked. The
 * started-activity queue is then cleared, so each test sees only the intents it causes. click()
 * idles the main looper after each press. assertFramePicture() checks that a file is a JPEG the
 * size of frame ll1, and sharedFile() checks a send intent and returns its file. The Twitter test
 * points twitter4j at a StandInServer, walks through the OAuth sign-in in a WebView dialog, and
 * clears the properties in a finally block.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrera.photocutpaste.constants.PhotoCollageConstan;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Without Facebook: the editor's share page saves, and shares by e-mail, Instagram and Twitter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	private CutPhotoEditorActivity editor;
	private View frame;

	@Before
	public void openSharePage() {
		Bitmap cut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		((CutPastePhotoApplication) RuntimeEnvironment.getApplication()).setBitmapCrop(cut);
		PhotoCollageConstan.saveCuttedPhoto(Robolectric.setupActivity(MainActivity.class), cut);
		editor = Robolectric.setupActivity(CutPhotoEditorActivity.class);
		frame = editor.findViewById(R.id.ll1);
		editor.findViewById(R.id.ibtn_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Drops intents started while opening the share page, so getNextStartedActivity returns
		// only those from the test's own clicks.
		shadowOf(editor).clearNextStartedActivities();
	}

	private void click(int id) {
		editor.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the toast shows, while the background work runs. */
	private static void awaitToast(String text) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		// Waits for this exact text, not just any toast, for up to 10 seconds.
		while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserting after the loop makes a timeout fail with the last toast actually shown.
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Checks the file is a JPEG of the frame's size. */
	private void assertFramePicture(File file) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Decoding bounds only fills outWidth, outHeight and outMimeType without loading pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), o);
		assertEquals("image/jpeg", o.outMimeType);
		// Guards against comparing with a frame that was never laid out and has width 0.
		assertTrue(frame.getWidth() > 0);
		assertEquals(frame.getWidth(), o.outWidth);
		assertEquals(frame.getHeight(), o.outHeight);
	}

	private File sharedFile(Intent intent) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/jpeg", intent.getType());
		Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// A file Uri's path is the file's own path, so it can be opened directly.
		assertEquals("file", uri.getScheme());
		return new File(uri.getPath());
	}

	@Test
	public void saveWritesFrameAsJpegUnderMyCutPastePhoto() {
		click(R.id.imv_share_save);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast.startsWith("Saved to /"));
		// The saved path is the part of the toast after the R.string.save text.
		File saved = new File(toast.substring(editor.getString(R.string.save).length()));
		assertEquals("MyCutPastePhoto", saved.getParentFile().getName());
		assertFramePicture(saved);
	}

	@Test
	public void emailOffersSavedPictureInChooser() {
		click(R.id.imv_share_email);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertFramePicture(sharedFile((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
	}

	@Test
	public void instagramSaysWhenMissingThenSendsPictureToItsApp() {
		click(R.id.imv_share_insta);
		// With no Instagram package installed, the button only shows a toast and starts nothing.
		assertEquals(editor.getString(R.string.no_instagram), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		// Once a package with that name exists, the same button sends the picture to it.
		shadowOf(editor.getPackageManager()).installPackage(instagram);
		click(R.id.imv_share_insta);
		Intent sent = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.instagram.android", sent.getPackage());
		assertFramePicture(sharedFile(sent));
	}

	@Test
	public void twitterSignsInThroughWebViewThenPostsTextAndPicture() throws Exception {
		StandInServer server = new StandInServer(new File(editor.getFilesDir(), "server"));
		String api = server.baseUrl + "/twitter/";
		// twitter4j reads these system properties as its configuration, so every API and OAuth
		// call goes to the server.
		System.setProperty("twitter4j.restBaseURL", api + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", api + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", api + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", api + "oauth/access_token");
		try {
			click(R.id.imv_share_twitter);
			long deadline = System.currentTimeMillis() + 10000;
			// The sign-in dialog appears after the request token is fetched in the background;
			// this polls for up to 10 seconds.
			while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The WebView is the first child of the dialog's content view.
			WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			String page = shadowOf(web).getLastLoadedUrl();
			// The page loaded is the authorize URL carrying the request token.
			assertTrue(page, page.startsWith(api + "oauth/authorize?oauth_token="));
			// The user signs in on that page; the stand-in sends the browser on to the callback.
			HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
			// Redirects are not followed, so the 302 and its Location header, the callback URL,
			// can be read.
			c.setInstanceFollowRedirects(false);
			assertEquals(302, c.getResponseCode());
			// Returning true means the app takes the callback URL itself; it then closes the
			// dialog and goes on to post.
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c.getHeaderField("Location")));
			assertFalse(dialog.isShowing());
			awaitToast(editor.getString(R.string.twitter_posted));
			// The server keeps each post as a .jpg and a .txt with the same name, which this reads
			// back.
			String name = server.pictures().get(0).getName().replace(".jpg", "");
			assertEquals("Made with Photo Cut Paste " + editor.getString(R.string.link_app),
					new String(Files.readAllBytes(new File(server.folder, name + ".txt").toPath()), "UTF-8"));
			assertFramePicture(new File(server.folder, name + ".jpg"));
			// The kept access token posts the next share without signing in again.
			ShadowToast.reset();
			click(R.id.imv_share_twitter);
			awaitToast(editor.getString(R.string.twitter_posted));
			assertEquals(2, server.pictures().size());
			// A second picture but still only one dialog ever shown means the second post did not
			// sign in again.
			assertEquals(1, ShadowDialog.getShownDialogs().size());
		} finally {
			server.close();
			// Runs even when an assertion fails, so the twitter4j properties never leak into other
			// tests.
			for (String p : new String[] { "restBaseURL", "oauth.requestTokenURL", "oauth.authorizationURL",
					"oauth.accessTokenURL" }) {
				System.clearProperty("twitter4j." + p);
			}
		}
	}

	@Test
	public void twitterOfflineShowsNetworkFailedAndSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the Twitter button shows network_failed and opens no sign-in
		// dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(R.id.imv_share_twitter);
		assertEquals(editor.getString(R.string.network_failed), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
