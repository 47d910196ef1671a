package com.zalrera.photocutpaste.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Square cells, each showing one image resource (a sticker, emoji or meme, a background or a font
 * preview).
 */
public class StickerAdapter extends BaseAdapter {
	private Context context;
	private int[] items;

	public StickerAdapter(Context context, int[] items) {
		this.context = context;
		// The array is held, not copied, so the cells show its present contents.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imv = cell(context, convertView, 56);
		// Padding is in pixels, not dp, and is set on each call.
		imv.setPadding(2, 2, 2, 2);
		imv.setImageResource(items[position]);
		return imv;
	}

	/** The recycled cell, or a new square image cell of size dp. */
	static ImageView cell(Context context, View convertView, int size) {
		ImageView imv = (ImageView) convertView;
		if (imv == null) {
			// dp to pixels, truncated: 56 dp at density 3.0 is 168 px.
			int pixels = (int) (size * context.getResources().getDisplayMetrics().density);
			imv = new ImageView(context);
			// AbsListView params, since the cell's parent is a list or grid.
			imv.setLayoutParams(new AbsListView.LayoutParams(pixels, pixels));
			imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		return imv;
	}
}
