package com.jaltatec.form.upload;

/**
 * Codes are not ordered by progress: UPLOADING is 0 and UPLOAD_ERROR is -1.
 */
public interface UploadState {

	public int UPLOAD_ERROR = -1;// 错误

	public int UPLOAD_NOT = 1;// 未上传

	public int UPLOADING = 0;// 上传中

	public int UPLOAD_COMPLETED = 2;// 已上传

	public int UPLOAD_WAIT = 3;// 等待上传

	public int UPLOAD_STOP = 4;// 暂停上传
}
