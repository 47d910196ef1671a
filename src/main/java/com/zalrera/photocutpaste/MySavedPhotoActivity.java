/*
 * Lists the pictures the media store files under the app's collage folder name, newest by date
 * added first. A tap opens a full-size view of one picture, given its path. loadSavedImages
 * refills the single list the grid adapter shares, then notifies it. The static load flag lets
 * other code ask for a reload: onResume reloads only when the flag is set, and clears it first.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalrera.photocutpaste.adapter.MySavedPhotoAdapter;
import com.zalrera.photocutpaste.constants.PhotoCollageConstan;
import com.zalrera.photocutpaste.model.SavedImageModel;

import java.io.File;
import java.util.ArrayList;

/** The pictures saved by the editor, newest first; a tap shows one full size. */
public class MySavedPhotoActivity extends Activity {
	/**
	 * Static, so it can be set without a reference to this screen and survives between instances.
	 * onCreate always loads, so the flag only matters when an existing screen resumes.
	 */
	public static boolean load = false;

	private ArrayList<SavedImageModel> savedImages;
	private MySavedPhotoAdapter savedPhotoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_saved_photo);
		savedImages = new ArrayList<SavedImageModel>();
		savedPhotoAdapter = new MySavedPhotoAdapter(this, savedImages);
		GridView gridView = (GridView) findViewById(R.id.grid_saved);
		gridView.setAdapter(savedPhotoAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(MySavedPhotoActivity.this, ShowSavedPhotoActivity.class);
				intent.putExtra("path", savedImages.get(position).getPath());
				startActivity(intent);
			}
		});
		loadSavedImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (load) {
			load = false;
			loadSavedImages();
		}
	}

	private void loadSavedImages() {
		savedImages.clear();
		// Matches on the bucket display name alone, so a folder with the same name elsewhere on
		// storage is listed too.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA },
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
				new String[] { PhotoCollageConstan.PHOTO_COLLAGE_FOLDER },
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The media scanner drops a deleted picture only later, so its row can still be here.
				if (new File(cursor.getString(1)).exists()) {
					savedImages.add(new SavedImageModel(cursor.getLong(0), cursor.getString(1)));
				}
			}
			cursor.close();
		}
		savedPhotoAdapter.notifyDataSetChanged();
	}
}
