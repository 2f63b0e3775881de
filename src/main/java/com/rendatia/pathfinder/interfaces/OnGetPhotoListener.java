/*
 * Callback pair choosing whether the photo comes from the album or camera.
 */
package com.rendatia.pathfinder.interfaces;

/**
 * 取头像照片：从相册或用相机
 */
public interface OnGetPhotoListener {

	void getPhotoFromAlbum();

	void getPhotoFromCamera();
}
