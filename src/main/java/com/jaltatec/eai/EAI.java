/*
 * SVR turns a parameter object into a JSON POST body, sends it to the URL built from the shared
 * static address fields, and reads the whole reply as UTF-8. readResponse, read and readDataSet
 * then rebuild the reply recursively into response objects, data sets, stub objects, lists, maps
 * and plain values. The address fields are the only shared state, so they must be set before the
 * first call. Every failure, whether network, HTTP status or JSON, is thrown out of SVR.
 */
package com.jaltatec.eai;

import com.core.xml.StubObject;
import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.builder.base.data.EFRowSet;
import com.jaltatec.eai.data.JParamObject;
import com.jaltatec.eai.data.JResponseObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Client of the EAI service. A call POSTs {"serverKey", "env", "params"} as JSON to
 * Protocol://Server:Port/Path/Service; the answer is a response object in JSON:
 * {"ErrorCode", "ErrorString", "responseMap": {name: value}}, where a value with "@type"
 * "response", "dataset" (rows, dataSetMap) or "stub" (stubTable) is read back into its class.
 */
public class EAI {

    /**
     * The five URL parts are read on each call; one left unset is joined into the URL as the text
     * "null".
     */
    public static String Protocol;
    public static String Server;
    public static String Port;
    public static String Path;
    public static String Service;

    public static class DAL {

        public static JResponseObject SVR(String serverKey, JParamObject PO) throws Exception {
            JSONObject body = new JSONObject();
            body.put("serverKey", serverKey);
            // Env and params are copied into JSON objects as string-to-string maps.
            body.put("env", new JSONObject(PO.getEnv()));
            body.put("params", new JSONObject(PO.getParams()));
            URL url = new URL(Protocol + "://" + Server + ":" + Port + "/" + Path + "/" + Service);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connecting may take 20 s and each read may wait 30 s; past either limit, SVR throws.
            conn.setConnectTimeout(20_000);
            conn.setReadTimeout(30_000);
            // Output must be on to write a body, and the body is written before getResponseCode,
            // which is what sends the request.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 throws, carrying the status, before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("EAI " + conn.getResponseCode());
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] bytes = new byte[4096];
                // Bytes are read in 4096-byte chunks until the end of the stream.
                for (int n; (n = in.read(bytes)) > 0; ) {
                    buffer.write(bytes, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            // The body is decoded as UTF-8 only once it is complete; text that is not a JSON
            // object throws.
            return readResponse(new JSONObject(buffer.toString("UTF-8")));
        }

        /**
         * A missing ErrorCode reads as 0 and a missing ErrorString as "". Each responseMap value
         * goes through read, so results can nest.
         */
        static JResponseObject readResponse(JSONObject json) throws Exception {
            JResponseObject ro = new JResponseObject(json.optInt("ErrorCode"), json.optString("ErrorString"));
            JSONObject map = json.optJSONObject("responseMap");
            if (map != null) {
                for (Iterator<String> it = map.keys(); it.hasNext(); ) {
                    String key = it.next();
                    ro.getResponseMap().put(key, read(map.get(key)));
                }
            }
            return ro;
        }

        private static Object read(Object value) throws Exception {
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(read(array.get(i)));
                }
                return list;
            }
            if (!(value instanceof JSONObject)) {
                return value == JSONObject.NULL ? null : value;
            }
            JSONObject json = (JSONObject) value;
            String type = json.optString("@type");
            if ("response".equals(type)) {
                return readResponse(json);
            }
            if ("dataset".equals(type)) {
                return readDataSet(json);
            }
            Map<Object, Object> target;
            Object result;
            if ("stub".equals(type)) {
                StubObject stub = new StubObject();
                target = stub.getStubTable();
                result = stub;
                // Only the keys of stubTable are copied; when stubTable is missing, json is null
                // here and the stub stays empty.
                json = json.optJSONObject("stubTable");
            } else {
                target = new HashMap<>();
                result = target;
            }
            if (json != null) {
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    target.put(key, read(json.get(key)));
                }
            }
            return result;
        }

        /**
         * Row values are stored as the parser gives them, without going through read, so JSON null
         * stays JSONObject.NULL. Nested sets are read again, and dataSetMap stays null when
         * absent.
         */
        private static EFDataSet readDataSet(JSONObject json) throws Exception {
            EFDataSet dataSet = new EFDataSet();
            JSONArray rows = json.optJSONArray("rows");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                EFRowSet rowSet = new EFRowSet();
                for (Iterator<String> it = row.keys(); it.hasNext(); ) {
                    String key = it.next();
                    rowSet.getDataMap().put(key, row.get(key));
                }
                // The row is added to the list directly rather than through insertRowSet, so it
                // gets no owning data set and no listener is told.
                dataSet.getRowSetList().add(rowSet);
            }
            JSONObject sets = json.optJSONObject("dataSetMap");
            if (sets != null) {
                Map<String, EFDataSet> map = new HashMap<>();
                for (Iterator<String> it = sets.keys(); it.hasNext(); ) {
                    String key = it.next();
                    map.put(key, readDataSet(sets.getJSONObject(key)));
                }
                dataSet.setDataSetMap(map);
            }
            return dataSet;
        }
    }
}
