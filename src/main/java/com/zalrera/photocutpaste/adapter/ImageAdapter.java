/*
 * Binds the list of picture locations it keeps by reference. Changes to that list appear after
 * notifyDataSetChanged.
 */
package com.zalrera.photocutpaste.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Square cells showing pictures through ImageLoader: a file path is shown as file://, a URL as it
 * is.
 */
public class ImageAdapter extends BaseAdapter {
	private ArrayList<String> urls;
	private Context context;

	public ImageAdapter(ArrayList<String> urls, Context context) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are 100 dp squares from StickerAdapter.cell, which reuses convertView when
		// present.
		ImageView imv = StickerAdapter.cell(context, convertView, 100);
		String url = urls.get(position);
		ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : "file://" + url, imv);
		return imv;
	}
}
