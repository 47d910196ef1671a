/*
 * Holds state that lives as long as the app process so that one screen can hand data to the next.
 * The pickers store the chosen picture's path or URL here before opening CropActivity, and
 * CutPhotoActivity reads the foreground bitmap from here. Startup also sets up the shared image
 * loader.
 */
package com.zalrera.photocutpaste;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CutPastePhotoApplication extends Application {
	private float opacity = 100;
	private float contrast = 50;
	private float brightness = 50;

	private int color = Color.RED;
	private int position = 0;
	private Bitmap bitmap;

	private Bitmap bitmap_forground, bitmapCrop;
	private String filepath;
	Uri myUri;

	@Override
	public void onCreate() {
		super.onCreate();
		// The pickers, the editor and the saved-photo viewer all load pictures through
		// ImageLoader.getInstance().
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Bitmap getBitmapForground() {
		return bitmap_forground;
	}

	public void setBitmapForground(Bitmap bm_forground) {
		this.bitmap_forground = bm_forground;
	}
	
	
	/**
	 * Holds either a local file path from the gallery picker or an image URL from the Facebook
	 * picker, whichever set it last.
	 */
	public String getfile_path() {
		return filepath;
	}
	
	public void setfile_path(String file_path) {
		this.filepath = file_path;
	}

	public Bitmap getBitmapCrop() {
		return bitmapCrop;
	}

	public void setBitmapCrop(Bitmap bm_crop) {
		this.bitmapCrop = bm_crop;
	}

}
