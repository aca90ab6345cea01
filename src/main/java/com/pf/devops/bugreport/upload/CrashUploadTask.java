/*
 * Sends one stored crash record to the server as a gzip-compressed JSON POST on a background
 * thread. doInBackground builds the body from the record's crash data, lifting the fields of the
 * nested deviceInfo object to the root. It returns the record id only when the server replies HTTP
 * 200 with code 0. onSuccess then marks that record 1 in the crash database, and errors go to
 * onFail, which only logs them.
 */
package com.pf.devops.bugreport.upload;

import com.pf.devops.bugreport.bean.CrashRecordBean;
import com.pf.devops.bugreport.db.CrashDBManager;
import com.pf.devops.common.OSPMobileSdk;
import com.pf.devops.common.utils.HttpsUtils;
import com.pf.utilcode.util.LogUtils;
import com.pf.utilcode.util.ThreadUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class CrashUploadTask extends ThreadUtils.Task<Integer> {

    private static final String TAG = "CrashUploadTask";

    public CrashRecordBean crashRecordBean;

    public CrashUploadTask(CrashRecordBean bean) {
        this.crashRecordBean = bean;
    }

    @Override
    public Integer doInBackground() throws Throwable {
        return uploadCrash();
    }

    /**
     * A null id means the server answered 200 with a non-zero or missing code, so the record keeps
     * its state.
     */
    @Override
    public void onSuccess(Integer recordId) {
        if (recordId != null) {
            CrashDBManager.getInstance().updateCrashState(recordId, 1);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(Throwable t) {
        LogUtils.e(t.toString(), t);
    }

    private Integer uploadCrash() throws Exception {
        String url = OSPMobileSdk.INSTANCE.getServerUrl() + "/bugreport/crash/report";
        Map<String, String> requestHeader = getRequestHeader(); // http 请求头信息
        HttpURLConnection connection;
        if (HttpsUtils.isHttps(url)) {
            connection = HttpsUtils.initHttps(url, "POST", requestHeader);
        } else {
            connection = HttpsUtils.initHttp(url, "POST", requestHeader);
        }
        JSONObject jsonObject = new JSONObject(crashRecordBean.getCrashData());
        //将deviceInfo拉齐到根节点
        JSONObject deviceInfo = jsonObject.getJSONObject("deviceInfo");
        // Copies each deviceInfo key onto the root, overwriting a root key of the same name, e.g.
        // {"a":1,"deviceInfo":{"os":"x"}} becomes {"a":1,"os":"x"}. getJSONObject throws if
        // deviceInfo is absent, which fails the task.
        Iterator<String> it = deviceInfo.keys();
        while (it.hasNext()) {
            String key = it.next();
            jsonObject.put(key, deviceInfo.get(key));
        }
        jsonObject.remove("deviceInfo");

        // Compression matches the Content-Encoding: gzip header, and closing the stream writes the
        // gzip trailer before the response is read.
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(connection.getOutputStream());
        gzipOutputStream.write(jsonObject.toString().getBytes());
        gzipOutputStream.flush();
        gzipOutputStream.close();
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            //获取response的body部分
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String result;
            StringBuilder response = new StringBuilder();
            while ((result = reader.readLine()) != null) {
                response.append(result);
            }

            if (OSPMobileSdk.INSTANCE.isDebug()) {
                LogUtils.json(TAG, response.toString());
            }
            inputStream.close();
            if (connection != null) {
                connection.disconnect();
            }

            JSONObject backMsg = new JSONObject(response.toString());
            if (backMsg.optInt("code", 1) == 0) {
                return crashRecordBean.getId();
            } else {
                return null;
            }
        } else {
            if (connection != null) {
                connection.disconnect();
            }
            // Non-200 replies become a BugReportServerException with the status message and code,
            // which reaches onFail.
            throw new BugReportServerException(connection.getResponseMessage(), connection.getResponseCode());
        }

    }

    private Map<String, String> getRequestHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Encoding", "gzip");
        header.put("Content-Type", "application/json");
        // Common SDK headers go in last, so they replace the two defaults if they share a key.
        header.putAll(OSPMobileSdk.getCommonRequestHeader());
        return header;
    }

}
