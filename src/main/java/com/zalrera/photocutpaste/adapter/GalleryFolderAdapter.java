package com.zalrera.photocutpaste.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrera.photocutpaste.model.FolderGalleryModel;

import java.util.ArrayList;

/** The picture folders: each cell shows the folder's cover picture over its name. */
public class GalleryFolderAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FolderGalleryModel> folders;

	public GalleryFolderAdapter(Context context, ArrayList<FolderGalleryModel> folders) {
		this.context = context;
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			// 140 dp in pixels: at density 2.0 that is 280 px, at 1.5 it is 210 px.
			int size = (int) (140 * context.getResources().getDisplayMetrics().density);
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(cover, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(context);
			name.setTextColor(Color.WHITE);
			cell.addView(name);
		}
		FolderGalleryModel folder = folders.get(position);
		// Runs on every bind, recycled or new, so a reused cell gets its new folder's cover and
		// name.
		ImageLoader.getInstance().displayImage("file://" + folder.getPathCover(),
				(ImageView) cell.getChildAt(0));
		((TextView) cell.getChildAt(1)).setText(folder.getNameFolder());
		return cell;
	}
}
