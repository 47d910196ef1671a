/*
 * Defines folder names under external storage, plus three save helpers that share one pattern.
 * Each helper creates its folder if needed, names the file after the current time to the second,
 * compresses the bitmap at quality 90 and returns the File. save writes a JPEG to the main folder
 * and triggers a media scan. saveCuttedPhoto writes a PNG and saveTemp writes a JPEG; both use
 * ".nomedia" in their file names and trigger no scan. An IOException is only printed, so the File
 * is returned whether or not the write succeeded.
 */
package com.zalrera.photocutpaste.constants;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCollageConstan {
	public static String PHOTO_COLLAGE_FOLDER = "MyCutPastePhoto";
	public static String PHOTO_FRAME_FOLDER_TEMP = "MyCutPastePhoto/Temp";
	public static String Folder_Save_File_From_Camera = "MyCutPastePhoto/Camera";
	public static String FOLDER_CUTTED_PHOTO = "MyCutPastePhoto/Cutted";


	/**
	 * The activity is used only as the context for the media scan.
	 */
	public static File save(Activity activity, Bitmap bmpt) {
		File newdir = new File(Environment.getExternalStorageDirectory(),
				PHOTO_COLLAGE_FOLDER);
		if (!newdir.exists()) {
			newdir.mkdirs();
		}
		// The name has only one-second resolution. Two saves within the same second produce the
		// same path, and FileOutputStream truncates the file, so the second save replaces the
		// first.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date();
		String fileName = formatter.format(now) + ".jpg";
		File newfile = new File(newdir.getPath() + "/" + fileName);
		try {
			FileOutputStream out = new FileOutputStream(newfile);
			bmpt.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Scanning the new JPEG registers it with the media index so gallery-style apps can list
		// it.
		MediaScannerConnection.scanFile(activity,
				new String[] { newfile.getPath() }, new String[] { "image/jpeg" }, null);
		
		return newfile;
	}
	public static File saveCuttedPhoto(Activity activity, Bitmap bmpt) {
		File newdir = new File(Environment.getExternalStorageDirectory(),
				FOLDER_CUTTED_PHOTO);
		if (!newdir.exists()) {
			newdir.mkdirs();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date();
		String fileName = formatter.format(now) + ".nomedia.png";
		File newfile = new File(newdir.getPath() + "/" + fileName);
		try {
			FileOutputStream out = new FileOutputStream(newfile);
			// PNG is lossless, so the 90 quality value has no effect, and transparency from the
			// cut-out bitmap is preserved.
			bmpt.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return newfile;
	}
	public static File saveTemp(Activity activity, Bitmap bmpt) {
		File newdir = new File(Environment.getExternalStorageDirectory(),
				PHOTO_FRAME_FOLDER_TEMP);
		if (!newdir.exists()) {
			newdir.mkdirs();
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date();
		// Same timestamp naming as save, but into the Temp folder and without a media scan call.
		String fileName = formatter.format(now) + ".nomedia.jpg";
		File newfile = new File(newdir.getPath() + "/" + fileName);
		try {
			FileOutputStream out = new FileOutputStream(newfile);
			bmpt.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return newfile;
	}



}
