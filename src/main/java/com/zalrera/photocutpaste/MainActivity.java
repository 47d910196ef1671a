/*
 * Wires five buttons to the app's screens through one click handler. Four go through open, which
 * tags the started screen with an "activity" extra naming the source; those screens compare it to
 * decide where a picked picture goes. The saved-photos button starts its screen with no extra. On
 * Android 6 and later, onCreate asks for external-storage write access, request code 1, each time
 * it runs.
 */
package com.zalrera.photocutpaste;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: opens the pickers (gallery, camera, Facebook, Instagram) that lead to the
 * crop screen, and the saved pictures.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_facebook).setOnClickListener(this);
		findViewById(R.id.btn_instagram).setOnClickListener(this);
		findViewById(R.id.btn_my_photos).setOnClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gallery:
			open(GalleryActivity.class, "gallery");
			break;
		case R.id.btn_camera:
			open(CameraActivity.class, "camera");
			break;
		case R.id.btn_facebook:
			open(FacebookActivity.class, "facebook");
			break;
		case R.id.btn_instagram:
			open(InstagramActivity.class, "instagram");
			break;
		case R.id.btn_my_photos:
			startActivity(new Intent(this, MySavedPhotoActivity.class));
			break;
		}
	}

	/**
	 * The activity string must match what the opened screen compares against, such as "camera" in
	 * CameraActivity or "instagram" in InstagramActivity.
	 */
	private void open(Class<?> screen, String activity) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("activity", activity);
		startActivity(intent);
		overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
	}
}
