/*
 * Loads the picture whose path the application object holds, decoded to about screen size, into
 * the crop view, and enables Done only once loading has finished. Done puts the crop view's
 * cropped bitmap into the application object as the foreground and opens the cut screen, leaving
 * this one on the back stack. A broadcast with ACTION_CLOSE finishes it from elsewhere. The
 * receiver is registered in onCreate and unregistered in onDestroy, so the two calls must stay
 * paired.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalrera.photocutpaste.views.CropView;

/**
 * Crops the picked picture (file_path, a path or an http URL) to the rectangle the user drags out,
 * then opens the cut screen on it.
 */
public class CropActivity extends Activity {
	public static final String ACTION_CLOSE = "CropActivity.ACTION_CLOSE";

	private CropView cropView;
	private Button btn_done;
	private CutPastePhotoApplication cutPastePhotoApplication;
	private CropReceiver cropReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		cutPastePhotoApplication = (CutPastePhotoApplication) getApplication();
		cropReceiver = new CropReceiver();
		registerReceiver(cropReceiver, new IntentFilter(ACTION_CLOSE));
		cropView = (CropView) findViewById(R.id.crop_view);
		btn_done = (Button) findViewById(R.id.btn_done);

		String path = cutPastePhotoApplication.getfile_path();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ImageLoader.getInstance().loadImage(path.startsWith("http") ? path : "file://" + path,
				new ImageSize(metrics.widthPixels, metrics.heightPixels),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						cropView.setImageBitmap(loadedImage);
						// Done is enabled only here, after the view has its bitmap, so the cropped
						// bitmap is never asked for before there is a picture.
						btn_done.setEnabled(true);
					}
				});

		btn_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cutPastePhotoApplication.setBitmapForground(cropView.getCroppedBitmap());
				startActivity(new Intent(CropActivity.this, CutPhotoActivity.class));
				overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cropReceiver);
	}

	class CropReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_CLOSE)) {
				finish();
			}
		}
	}
}
