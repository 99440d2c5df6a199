package com.dorlatro.photo.bean;

/**
 * An image of the album: media id, file path and thumbnail path (null when there is none).
 */
public class ImageBean {

	public String id;
	public String path;
	public String thumbnailPath;

	public String getPath() {
		return path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}
}
