package com.jaltatec.form.upload;

/**
 * Upload record of one image: where it is, its place in the batch, and how far its upload got.
 */
public class ImageUploadInfo {

	private String localPath;
	private int position;
	private int state = UploadState.UPLOAD_NOT;
	private int progress;
	private String url;
	private boolean uploadOnGPRS;

	public ImageUploadInfo(String localPath, int position) {
		this.localPath = localPath;
		this.position = position;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getPosition() {
		return position;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isUploadOnGPRS() {
		return uploadOnGPRS;
	}

	public void setUploadOnGPRS(boolean uploadOnGPRS) {
		this.uploadOnGPRS = uploadOnGPRS;
	}
}
