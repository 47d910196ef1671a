/*
 * Adapter over a list of drawable resource IDs, each shown as a sticker image with a close icon.
 * showClose decides whether close icons are visible. Tapping one removes that entry from mItems,
 * the same ArrayList object the caller passed in, and refreshes the list.
 */
package com.zalrera.photocutpaste.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrera.photocutpaste.R;

import java.util.ArrayList;

public class HListViewStickerAdapter extends BaseAdapter {
	ArrayList<Integer> mItems;
	Context activity;
	boolean showClose;

	public HListViewStickerAdapter(Context context,
			ArrayList<Integer> arrayList, boolean show) {
		mItems = arrayList;
		activity = context;
		showClose = show;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		View v = convertView;
		if (v == null) {
			// The cast requires the context given to the constructor to be an Activity.
			v = ((Activity) activity).getLayoutInflater().inflate(
					R.layout.collage_sticker_item_hlv, parent, false);
			viewholder = new ViewHolder();
			viewholder.imv = (ImageView) v.findViewById(R.id.imageView1);
			viewholder.close = (ImageView) v.findViewById(R.id.imvClose);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		viewholder.imv.setImageResource(mItems.get(position));
		if (showClose) {
			viewholder.close.setVisibility(View.VISIBLE);
		} else {
			viewholder.close.setVisibility(View.GONE);
		}
		// The listener is re-attached on every bind, so on a recycled view it captures the current
		// position rather than the one it was first inflated for.
		viewholder.close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mItems.remove(position);
				notifyDataSetChanged();
			}
		});
		return v;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView imv;
		ImageView close;
	}
}
