/*
 * Builds the gallery's folder list from a single media-store query over all external images.
 */
package com.zalrera.photocutpaste.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalrera.photocutpaste.model.FolderGalleryModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GalleryUtil {
	/**
	 * One folder per media-store image bucket, named by bucket_display_name, with its newest
	 * picture as the cover.
	 */
	public static ArrayList<FolderGalleryModel> GetListGalleryFolder(Context context) {
		// Keeps insertion order, so folders come out in the order of their newest picture. The
		// folder with the most recently taken image is first.
		Map<String, String> covers = new LinkedHashMap<String, String>();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				// Rows come newest first, so the first row seen for a bucket gives its cover and
				// later rows are skipped. Rows with no bucket name are dropped.
				if (name != null && !covers.containsKey(name)) {
					covers.put(name, cursor.getString(1));
				}
			}
			cursor.close();
		}
		ArrayList<FolderGalleryModel> folders = new ArrayList<FolderGalleryModel>();
		for (Map.Entry<String, String> folder : covers.entrySet()) {
			folders.add(new FolderGalleryModel(folder.getKey(), folder.getValue()));
		}
		return folders;
	}
}
