/*
 * Checks that each of MainActivity's five buttons starts its own screen. The three arrays are
 * parallel: entry i pairs a button id with the activity class it should start and the "activity"
 * extra that intent should carry. Each click's intent is taken from Robolectric's started-activity
 * queue and compared.
 */
package com.zalrera.photocutpaste;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonStartsItsScreenWithItsExtra() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = { R.id.btn_gallery, R.id.btn_camera, R.id.btn_facebook, R.id.btn_instagram, R.id.btn_my_photos };
		Class<?>[] screens = { GalleryActivity.class, CameraActivity.class, FacebookActivity.class,
				InstagramActivity.class, MySavedPhotoActivity.class };
		// The My Photos screen gets no "activity" extra, so getStringExtra returns null for it.
		String[] extras = { "gallery", "camera", "facebook", "instagram", null };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Taking the intent removes it from the queue, so the next pass reads only its own
			// button's intent.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(extras[i], started.getStringExtra("activity"));
		}
	}
}
