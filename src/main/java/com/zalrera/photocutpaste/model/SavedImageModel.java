package com.zalrera.photocutpaste.model;

/** One saved picture: its media-store id (for the thumbnail) and its path. */
public class SavedImageModel {
	private long thumb;
	private String path;

	/**
	 * thumb is the row's _ID column and path its DATA column.
	 */
	public SavedImageModel(long thumb, String path) {
		this.thumb = thumb;
		this.path = path;
	}

	public long getThumb() {
		return thumb;
	}

	public String getPath() {
		return path;
	}
}
