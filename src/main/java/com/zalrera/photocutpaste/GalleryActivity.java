/*
 * Lets the user browse device photos in two pages of a ViewFlipper. Page 0 lists the folders found
 * by GalleryUtil. Tapping a folder switches to page 1 and loads that folder's images from
 * MediaStore, newest first. Tapping an image either stores its path and opens CropActivity, or
 * returns the path to the caller. A receiver registered in onCreate and unregistered in onDestroy
 * finishes the screen on ACTION_CLOSE.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.zalrera.photocutpaste.adapter.GalleryFolderAdapter;
import com.zalrera.photocutpaste.adapter.ImageAdapter;
import com.zalrera.photocutpaste.model.FolderGalleryModel;
import com.zalrera.photocutpaste.utils.GalleryUtil;

import java.util.ArrayList;

public class GalleryActivity extends Activity {
	public static final String ACTION_CLOSE = "GalleryActivity.ACTION_CLOSE";

	private ArrayList<FolderGalleryModel> folderUrls;
	private ArrayList<String> imageUrls;

	private GalleryFolderAdapter folderAdapter;
	private ImageAdapter imageAdapter;

	private GridView gridViewFolder, gridViewImage;

	private ViewFlipper vlpCenter;
	private CutPastePhotoApplication cutPastePhotoApplication;
	private Animation ani_rotate_scale;
	private GalleryReceiver galleryReceiver;

	@Override
	public void onBackPressed() {
		// On the image page, back returns to the folder page instead of leaving the screen.
		if (vlpCenter.getDisplayedChild() == 1)
			vlpCenter.setDisplayedChild(0);
		else {
			super.onBackPressed();
			overridePendingTransition(R.anim.left_to_zero, R.anim.zero_to_right);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(galleryReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		cutPastePhotoApplication = (CutPastePhotoApplication) getApplication();
		galleryReceiver = new GalleryReceiver();
		IntentFilter filter = new IntentFilter(ACTION_CLOSE);
		registerReceiver(galleryReceiver, filter);
		vlpCenter = (ViewFlipper) findViewById(R.id.vlp_center);
		// set Folder gallery
		folderUrls = GalleryUtil.GetListGalleryFolder(this);
		folderAdapter = new GalleryFolderAdapter(this, folderUrls);
		gridViewFolder = (GridView) findViewById(R.id.gridview);
		gridViewFolder.setAdapter(folderAdapter);
		folderAdapter.notifyDataSetChanged();

		gridViewFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				vlpCenter.setDisplayedChild(1);
				// The folder's display name is the only filter. Two folders with the same name in
				// different places therefore show their images together.
				initPhotoImages(folderUrls.get(position).getNameFolder());
			}
		});

		// Init data for detail gallery
		imageUrls = new ArrayList<String>();
		gridViewImage = (GridView) findViewById(R.id.gridviewDetail);

		imageAdapter = new ImageAdapter(imageUrls, GalleryActivity.this);
		gridViewImage.setAdapter(imageAdapter);
		gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// As in the Facebook picker, the "activity" extra must be present or this line
				// throws. "gallery" continues to cropping; any other value returns the path with
				// result code 100.
				if (getIntent().getStringExtra("activity").equals("gallery")) {
					cutPastePhotoApplication.setfile_path(imageUrls
							.get(position));
					Intent i1 = new Intent(GalleryActivity.this,
							CropActivity.class);
					// Unlike the Facebook picker, this screen does not finish here. It stays in
					// the back stack until CutPhotoActivity broadcasts ACTION_CLOSE.
					startActivity(i1);
					overridePendingTransition(R.anim.right_to_zero,
							R.anim.zero_to_left);
				} else {
					Bundle conData = new Bundle();
					conData.putString("file_gallery", imageUrls.get(position));
					Intent intent = new Intent();
					intent.putExtras(conData);
					setResult(100, intent);
					finish();
					overridePendingTransition(R.anim.left_to_zero,
							R.anim.zero_to_right);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private void initPhotoImages(String nameFolder) {

		try {
			imageUrls.clear();
			// The ? placeholder binds the folder name as an argument, so a name containing quotes
			// cannot break the selection.
			final String searchParams = "bucket_display_name = ?";

			// With a null projection, every column is returned. query may return null, in which
			// case getCount throws and the catch below leaves the list empty.
			final Cursor mPhotoCursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					searchParams, new String[] { nameFolder },
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			if (mPhotoCursor.getCount() > 0) {
				mPhotoCursor.moveToFirst();
				do {

					// The path is read by column name, since the projection is null and the
					// provider's column order may vary. The column 2 read is discarded.
					String filePath = mPhotoCursor.getString(mPhotoCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					imageUrls.add(filePath);
					mPhotoCursor.getString(2);
				}
				while (mPhotoCursor.moveToNext());
				imageAdapter.notifyDataSetChanged();
			}
			mPhotoCursor.close();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	class GalleryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("FirstReceiver", "FirstReceiver");
			// The filter already limits deliveries to ACTION_CLOSE; the check repeats it before
			// finishing.
			if (intent.getAction().equals(ACTION_CLOSE)) {
				finish();

			}
		}

	}
}
