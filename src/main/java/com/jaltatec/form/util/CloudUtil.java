/*
 * Uploads a local image through the cloud-disk library and reports the outcome to a
 * caller-supplied listener. getCloudRes derives a file name from the path and hands it to the
 * upload call together with the configured user, parent and base URL. It also wires two callbacks:
 * one turns byte counts into a percentage, the other parses the JSON reply. On "success" the reply
 * callback builds a download URL from the base URL, the download pattern and the returned file id.
 * The listener may be null, and every callback checks it before use.
 */
package com.jaltatec.form.util;

import android.util.Log;

import com.jaltatec.constant.EnvironmentVariable;
import com.pf.library.CloudDiskBasicOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudUtil {
    private static final String TAG = "CloudUtil";
    /**
     * Read from EnvironmentVariable once, when the class loads; both the upload call and the
     * download URL built after success use it.
     */
    public static final String CLOUD_BASE_URL = EnvironmentVariable.getProperty("CloudBaseUrl",
            "https://clouddisk.example/disk/");

    public static final String CREATEUSER = EnvironmentVariable.getProperty("CREATEUSER", "66662");
    public static final String PARENTID =  EnvironmentVariable.getProperty("PARENTID", "66662");

    /**
     * Appended to CLOUD_BASE_URL, with %s replaced by the file id; an id "abc" gives the base
     * followed by "files/abc/download".
     */
    public static final String DOWNURL = "files/%s/download";

    /**
     * One shared library instance serves every upload.
     */
    private static CloudDiskBasicOperation operation = new CloudDiskBasicOperation();

    /**
     * 根据输入的图像资源，返回云文件地址
     * @param pic
     * @param upLoadListener
     */
    public static void getCloudRes(String pic, final UpLoadListenerWithProgress upLoadListener) {
        // Keeps the text after the last slash, and the next line strips ".pic"; "/img/a.jpg.pic"
        // becomes "a.jpg". With no slash, lastIndexOf gives -1 and the whole string is kept.
        String fileName = pic.substring(pic.lastIndexOf("/")+ 1, pic.length());
        fileName = fileName.replace(".pic","");

       operation.cloudDiskUploadWeChatFile(pic, fileName, CREATEUSER,
                PARENTID, CLOUD_BASE_URL,new CloudDiskBasicOperation.UploadProgress(){
            @Override
            public void onUploadProgress(long currentBytes, long totalBytes, boolean done) {
                //对上载进度的监听
                int progress = (int) ((currentBytes * 100) / totalBytes);
                // Values of 100 or more are held back here, so 100 is only sent once the server
                // reply reports success; 512 of 1024 bytes reports 50.
                if (upLoadListener != null && !(progress >= 100)) {
                    //通知调用者上载进度
                    upLoadListener.getHttpProgress(progress);
                }
            }
        }, new CloudDiskBasicOperation.ReturnBack() {
            @Override
            public void onReturnBack(String body) throws JSONException {
                // A null or empty reply counts as a failed upload.
                if (body == null || body.equals("")) {
                    if (upLoadListener != null) {
                        upLoadListener.getHttpUrl(false, null);
                    }
                    return;
                }
                String result = null;
                String fileId = "";
                // A parse error is printed and leaves result null, which falls through to the
                // failure branch. A reply without "fileid" keeps the empty id, so the URL becomes
                // base + "files//download".
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    result = jsonObject.getString("result");
                    if (jsonObject.has("fileid")) {
                        fileId = jsonObject.getString("fileid");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                if ("success".equals(result)) {
                    String downloadurl = String.format(CloudUtil.CLOUD_BASE_URL + CloudUtil.DOWNURL, fileId);

                    if (upLoadListener != null) {
                        // The final 100 is sent before the URL, so the listener sees completion
                        // first.
                        upLoadListener.getHttpProgress(100);
                    }
                    Log.i(CloudUtil.TAG, downloadurl);
                    if (upLoadListener != null) {
                        upLoadListener.getHttpUrl(true, downloadurl);
                    }
                } else {
                    if (upLoadListener != null) {
                        upLoadListener.getHttpUrl(false, null);
                    }
                }
            }
        });

    }
    /**
     * 文件上传后返回路径
     *
     */
    public interface UpLoadListenerWithProgress {
        /**
         * 回调文件的云路径
         */
         void getHttpUrl(Boolean state, String httpUrl);

        /**
         * 回调文件上传进度
         * @param progress
         */
         void getHttpProgress(int progress);

    }
    public interface UpLoadListener {
        /**
         * 回调文件的云路径
         */
        void getHttpUrl(Boolean state, String httpUrl);
    }
}
