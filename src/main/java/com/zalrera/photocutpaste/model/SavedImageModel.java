package com.zalrera.photocutpaste.model;

/** SKELETON: to be written to issue 8. */
public class SavedImageModel {
	public long getThumb() {
		return 0;
	}
}
