/*
 * Unboxes the font list into the int array that StickerAdapter shows, so each entry is used as an
 * image resource id.
 */
package com.zalrera.photocutpaste.adapter;

import android.content.Context;

import java.util.ArrayList;

/** Font previews in the text screen's horizontal list. */
public class HListViewFontAdapter extends StickerAdapter {
	public HListViewFontAdapter(Context context, ArrayList<Integer> fonts) {
		super(context, toArray(fonts));
	}

	private static int[] toArray(ArrayList<Integer> fonts) {
		int[] items = new int[fonts.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = fonts.get(i);
		}
		return items;
	}
}
