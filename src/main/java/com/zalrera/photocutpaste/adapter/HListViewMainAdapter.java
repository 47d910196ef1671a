package com.zalrera.photocutpaste.adapter;

import android.content.Context;

/** Background thumbnails in the editor's horizontal list. */
public class HListViewMainAdapter extends StickerAdapter {
	/**
	 * items are drawable resource ids, shown in 56 dp cells.
	 */
	public HListViewMainAdapter(Context context, int[] items) {
		super(context, items);
	}
}
