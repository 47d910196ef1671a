/*
 * Starts the system camera as soon as it is created, aiming it at a new JPEG file named by the
 * current time in a folder under external storage, and acts only once the camera returns. On
 * success the "activity" extra picks the route: "camera" stores the file's path in the application
 * object and opens the crop screen, while any other value hands the path back to the caller. There
 * is no setContentView, so the screen shows nothing of its own.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zalrera.photocutpaste.constants.PhotoCollageConstan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a picture with the camera app into the camera folder. "camera" sends it on to cropping;
 * any other value returns its path with result code 100.
 */
public class CameraActivity extends Activity {
	private static final int REQUEST_CAMERA = 1;

	private File file_camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File newdir = new File(Environment.getExternalStorageDirectory(),
				PhotoCollageConstan.Folder_Save_File_From_Camera);
		if (!newdir.exists()) {
			newdir.mkdirs();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		// The name has one-second resolution, so two captures in the same second get the same file
		// name.
		file_camera = new File(newdir, formatter.format(new Date()) + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_camera));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			if ("camera".equals(getIntent().getStringExtra("activity"))) {
				((CutPastePhotoApplication) getApplication()).setfile_path(file_camera.getPath());
				startActivity(new Intent(CameraActivity.this, CropActivity.class));
				overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			} else {
				Intent intent = new Intent();
				intent.putExtra("file_gallery", file_camera.getPath());
				setResult(100, intent);
			}
		}
		// Also reached on cancel or another request code, where no result is set and the caller
		// sees RESULT_CANCELED.
		finish();
	}
}
