package com.zalrera.photocutpaste.adapter;

import android.content.Context;

import java.util.ArrayList;

/** Thumbnails of the saved cut-outs ("my work") in the editor's horizontal list. */
public class HListViewPhotoAdapter extends ImageAdapter {
	/**
	 * Paths are shown as files and http URLs as they are, in 100 dp cells.
	 */
	public HListViewPhotoAdapter(Context context, ArrayList<String> paths) {
		super(paths, context);
	}
}
