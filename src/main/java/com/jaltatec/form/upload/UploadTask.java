/*
 * Uploads one entry's local file to the cloud disk on a pool thread and turns the server's reply
 * into state changes and UploadManager notifications. The entry is fixed at construction from
 * UploadManager's map; progress callbacks move it between uploading and completed, and the reply
 * either records a download URL or marks an error. After each success the task adds the URL to two
 * shared maps and fires the all-done callbacks when a map holds as many items as there are
 * entries.
 */
package com.jaltatec.form.upload;

import com.ef.util.LoadingDataUtilBlack;
import com.jaltatec.form.util.CloudUtil;
import com.pf.library.CloudDiskBasicOperation;
import com.pf.library.upload.UploadThreadPoolUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask extends UploadThreadPoolUtils.Task {

    /**
     * Looked up in the constructor by path, so the path must already be a key of
     * UPLOAD_INFO_HASHMAP.
     */
    private final ImageUploadInfo imageUploadInfo;
    private final int mPosition;
    public String mPath;
    /**
     * One shared instance serves every task.
     */
    private static CloudDiskBasicOperation operation = new CloudDiskBasicOperation();

    public UploadTask(String path) {
        imageUploadInfo = UploadManager.UPLOAD_INFO_HASHMAP.get(path);
        mPosition = imageUploadInfo.getPosition();
        this.mPath = imageUploadInfo.getLocalPath();

    }

    @Override
    protected void work() {

        // Example: "/sdcard/img/a1.jpg.pic" becomes "a1.jpg.pic", then "a1.jpg"; replace removes
        // every ".pic", not only a suffix, and a path without a slash is kept whole because
        // lastIndexOf gives -1.
        String filename = mPath.substring(mPath.lastIndexOf("/") + 1,
                mPath.length());
        filename = filename.replace(".pic", "");

        operation.cloudDiskUploadWeChatFile(
                mPath,
                filename, CloudUtil.CREATEUSER,
                CloudUtil.PARENTID,
                CloudUtil.CLOUD_BASE_URL,
                new CloudDiskBasicOperation.UploadProgress() {

                    @Override
                    public void onUploadProgress(long current, long total, boolean done) {
                        // Multiplies before dividing, in long arithmetic, to get a whole percent:
                        // 512 of 2048 gives 25.
                        int progress = (int) ((current * 100) / total);

                        // Only exactly 100 counts as completed, and the reply handler can still
                        // switch the entry to error afterwards.
                        if (progress < 100) {
                            setState(UploadState.UPLOADING);
                        } else {
                            setState(UploadState.UPLOAD_COMPLETED);
                        }
                        // setState has already posted an update, so each progress call notifies
                        // twice; the progress value is stored after both posts are queued.
                        UploadManager.getInstance()
                                .notifyObservesUpload(imageUploadInfo.getLocalPath());
                        imageUploadInfo.setProgress(progress);


                    }
                },
                new CloudDiskBasicOperation.ReturnBack() {
                    @Override
                    public void onReturnBack(String res) throws Exception {

                        String result = null;
                        // Stays empty when the reply has no fileid, and the URL is then built from
                        // an empty id.
                        String FileId = "";
                        try {
                            JSONObject object = new JSONObject(res);
                            // A reply without "result" also ends up in the catch, which reports
                            // the failure once.
                            result = object.getString("result");
                            if (object.has("fileid")) {
                                FileId = object.getString("fileid");
                            }

                        } catch (JSONException e) {
                            setState(UploadState.UPLOAD_ERROR);
                            UploadManager.getInstance()
                                    .notifyObservesUpload(imageUploadInfo.getLocalPath());

                            UploadManager.getInstance().notifyUploadError();
                            UploadManager.getInstance().notifyMutiUploadError();
                            LoadingDataUtilBlack.dismiss();

                            e.printStackTrace();
                            return;
                        }
                        if ("success".equals(result)) {
                            // CLOUD_BASE_URL + DOWNURL is used as a format string, with FileId
                            // filling its placeholder.
                            String dowoadUrl = String.format(
                                    CloudUtil.CLOUD_BASE_URL + CloudUtil.DOWNURL, FileId);
                            imageUploadInfo.setUrl(dowoadUrl);
                            UploadManager.getInstance().notifyObservesUpload(imageUploadInfo.getLocalPath());

                            if (UploadManager.urlLinkedHashMap == null) {
                                UploadManager.urlLinkedHashMap = new LinkedHashMap<String, String>();
                            }
                            // Keyed by position, so two entries sharing a position share one slot
                            // and this count can then never reach the entry count; a repeat
                            // success for one entry overwrites rather than adds.
                            UploadManager.urlLinkedHashMap.put(imageUploadInfo.getPosition() + "", imageUploadInfo.getUrl());
                            UploadManager.getInstance().forconference.put(imageUploadInfo.getLocalPath(),imageUploadInfo.getUrl());
                    /*全部上传成功*/
                            if (UploadManager.UPLOAD_INFO_HASHMAP.size() == UploadManager.urlLinkedHashMap.size()) {
                                // Fires on every success that leaves the counts equal, including
                                // repeat successes after all entries are done.
                                UploadManager.getInstance().notifyUploadSuccess(UploadManager.urlLinkedHashMap);
                            }
                            // forconference is keyed by local path, follows the same count rule
                            // and feeds the HashMap overload for successMultiListener.
                            if (UploadManager.getInstance().forconference.size() == UploadManager.UPLOAD_INFO_HASHMAP.size()) {
                                UploadManager.getInstance().notifyUploadSuccess(UploadManager.getInstance().forconference);
                            }
                        } else {
                            LoadingDataUtilBlack.dismiss();
                            setState(UploadState.UPLOAD_ERROR);
                            UploadManager.getInstance().notifyObservesUpload(imageUploadInfo.getLocalPath());

                            UploadManager.getInstance().notifyUploadError();
                            UploadManager.getInstance().notifyMutiUploadError();
                        }
                    }
                });
    }

    /**
     * Also called by UploadManager.uploadAfterJudge; every state change made here posts an item
     * update.
     */
    public void setState(int state) {
        imageUploadInfo.setState(state);
        UploadManager.getInstance().notifyObservesUpload(imageUploadInfo.getLocalPath());
    }
}
