/*
 * Shows one saved image, whose file path arrives in the "path" intent extra, and offers three
 * actions on it. The image is loaded asynchronously through Universal Image Loader, and the
 * decoded bitmap is kept for the wallpaper action. Share sends a plain-text invite and link
 * through a chooser, not the image itself. Delete removes the file, asks the media scanner to
 * re-examine the path, sets MySavedPhotoActivity.load to true and finishes. Wallpaper asks for
 * confirmation and then runs a background task that hands the kept bitmap to WallpaperManager.
 * Back press sets the same flag to false.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

public class ShowSavedPhotoActivity extends Activity implements
		OnClickListener {

	private LinearLayout btn_share, btn_del;
	private String path_photo;


	private Bitmap bitmap_photo;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_image);

		// Skips the memory cache but keeps a disk cache, and clears the ImageView before each load
		// so a stale picture never shows while decoding.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.resetViewBeforeLoading(true).cacheOnDisk(true).build();

		Intent myIntent = getIntent();
		myIntent.getStringExtra("type");

		final ImageView imv_saved = (ImageView) findViewById(R.id.imv_saved);

		btn_share = (LinearLayout) findViewById(R.id.btn_share);
		btn_del = (LinearLayout) findViewById(R.id.btn_delete);

		btn_share.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		findViewById(R.id.btn_wallpaper).setOnClickListener(this);

		path_photo = myIntent.getStringExtra("path");

		ImageLoader.getInstance().displayImage("file://" + path_photo, imv_saved,
				options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						imv_saved.setImageBitmap(arg2);
						// bitmap_photo is only assigned here, so it stays null until loading
						// completes; the wallpaper task reads this field.
						bitmap_photo = arg2;
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back navigation sets the flag to false, while the delete action sets it to true before
		// finishing.
		MySavedPhotoActivity.load = false;
	}

	/**
	 * Builds a title-less dialog with a transparent background from the back-home layout, showing
	 * the R.string.back_home prompt. "Yes" dismisses it and starts ProcessingSetWallpaper; "no"
	 * only dismisses.
	 */
	private void showDialogWallpaper() {
		final Dialog exit_dialog;
		exit_dialog = new Dialog(ShowSavedPhotoActivity.this);
		exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exit_dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		exit_dialog.setContentView(R.layout.dialog_back_home);

		TextView txt = (TextView) exit_dialog.findViewById(R.id.pic_reset_txt);
		txt.setText(getText(R.string.back_home));

		TextView textview = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_yes);
		TextView textview1 = (TextView) exit_dialog
				.findViewById(R.id.pic_dialog_no);
		textview.setText(getString(R.string.yes));
		textview1.setText(getString(R.string.no));
		textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit_dialog.dismiss();
				new ProcessingSetWallpaper(ShowSavedPhotoActivity.this)
						.execute();
			}
		});
		textview1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exit_dialog.dismiss();
			}
		});
		exit_dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			// The shared text is the invite string followed by the app link; path_photo is not
			// attached.
			String shareBody = getString(R.string.invite)
					+ getString(R.string.link_app);
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					shareBody);
			startActivity(Intent.createChooser(sharingIntent,
					getString(R.string.share_app)));
			break;
		
		case R.id.btn_delete:
			MySavedPhotoActivity.load = true;
			File file = new File(path_photo);
			file.delete();
			// After the delete, the scanner is asked to re-examine the same path so the system
			// media index can reflect the removal.
			MediaScannerConnection.scanFile(ShowSavedPhotoActivity.this,
					new String[] { path_photo }, new String[] { "image/jpeg" },
					null);
			finish();
			break;
		case R.id.btn_wallpaper:
			showDialogWallpaper();
		}
	}
	/**
	 * Sets the wallpaper off the UI thread. onPreExecute shows a progress dialog, doInBackground
	 * calls setBitmap, and onPostExecute dismisses the dialog and shows a toast.
	 */
	private class ProcessingSetWallpaper extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;

		public ProcessingSetWallpaper(Context context) {
			progressDialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage(getString(R.string.loading));
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			Toast.makeText(ShowSavedPhotoActivity.this,
					getString(R.string.set_wallpaper), Toast.LENGTH_LONG)
					.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			WallpaperManager myWallpaperManager = WallpaperManager
					.getInstance(getApplicationContext());
			try {
				myWallpaperManager.setBitmap(bitmap_photo);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
