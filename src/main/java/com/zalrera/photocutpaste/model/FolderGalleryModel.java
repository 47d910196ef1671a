package com.zalrera.photocutpaste.model;

/** One picture folder of the media store: its bucket name and a cover picture's path. */
public class FolderGalleryModel {
	private String nameFolder;
	private String pathCover;

	public FolderGalleryModel(String nameFolder, String pathCover) {
		this.nameFolder = nameFolder;
		this.pathCover = pathCover;
	}

	public String getNameFolder() {
		return nameFolder;
	}

	public String getPathCover() {
		return pathCover;
	}
}
