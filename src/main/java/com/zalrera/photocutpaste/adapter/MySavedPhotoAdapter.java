/*
 * Adapter over SavedImageModel entries in which each row shows a MediaStore mini thumbnail. Row
 * views are reused through a Holder stored in the view tag, so each layout is inflated only once.
 * The thumbnail is fetched again on every getView call and logged alongside the model.
 */
package com.zalrera.photocutpaste.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrera.photocutpaste.R;
import com.zalrera.photocutpaste.model.SavedImageModel;

import java.util.ArrayList;

public class MySavedPhotoAdapter extends BaseAdapter {

	private ArrayList<SavedImageModel> frame_id2;
	Context context;
	ArrayList<SavedImageModel> savedImages;
	LayoutInflater inflater = null;
	/**
	 * A single field shared by all calls and reassigned on each getView, so it only refers to the
	 * row currently being bound.
	 */
	Holder holder;

	public MySavedPhotoAdapter(Context context,
			ArrayList<SavedImageModel> savedImages) {
		this.savedImages = savedImages;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return savedImages.size();
	}

	@Override
	public SavedImageModel getItem(int position) {
		return savedImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			holder = new Holder();
			// Inflated with a null parent, so the root layout parameters in the XML are not
			// applied.
			rowView = inflater.inflate(R.layout.activity_saved_photo, null);

			holder.img = (ImageView) rowView.findViewById(R.id.imageView1);

			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}

		// getThumb() is passed as the original image ID to the synchronous MediaStore lookup, at
		// MINI_KIND size. This runs on the calling thread for every bind, including recycled rows.
		Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
				savedImages.get(position).getThumb(), MediaStore.Images.Thumbnails.MINI_KIND, null);

		holder.img.setImageBitmap(thumbnail);
		Log.i("ok...", String.valueOf(savedImages.get(position)));
		return rowView;
	}

	public class Holder {
		ImageView img;
	}
	
	
}
