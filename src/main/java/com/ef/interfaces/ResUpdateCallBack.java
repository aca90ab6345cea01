package com.ef.interfaces;

/**
 * What ResUpdateManager tells its caller about the resource bundle: the download (progress in
 * percent, 0..100) and then the unzip, which reports from a background thread.
 */
public interface ResUpdateCallBack {

    void startDown(int progress);

    void updateProgress(int progress);

    void stop();

    void error();

    /** The bundle is downloaded to filePath. */
    void downloadOver(String filePath);

    /** The bundle of that version is unzipped (true) or could not be (false). */
    void unzipOver(boolean isSuccess, String version);
}
