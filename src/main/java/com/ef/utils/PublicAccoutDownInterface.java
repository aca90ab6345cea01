package com.ef.utils;

/**
 * Callbacks through which PublicAccoutDown reports progress, downloaded path, pauses, errors and
 * unzip completion.
 */
public interface PublicAccoutDownInterface {
	// 解压结束
	void unZIPOVER();

	// 下载的最终结果
	void downloadOver(String downloadPath);

	// 专属云暂停

	void stop();

	// 专属云错误

	void error();

	void updateProgress(float downloadProgress);
	
	void startDown(float ProgressMAX);


}
