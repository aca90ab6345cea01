package com.jaltatec.builder.base.json;

import android.util.Log;

import com.jaltatec.builder.base.data.EFDataSet;
import com.jaltatec.builder.base.data.EFRowSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Row sets and data sets to and from JSON text.
 * <ul>
 * <li>A row set is {"_Self_RowSet": {column: value, ...}, name: data set, ...}. A plain object
 * with no "_Self_RowSet" is read as the columns alone.</li>
 * <li>A data set is {"tableName": name, "rows": [row set, ...]}.</li>
 * </ul>
 * Text that does not parse is logged and read as null.
 */
public class JSONUtil {

    private static final String TAG = "JSONUtil";

    private static final String SELF_ROW_SET = "_Self_RowSet";

    public static EFRowSet JSON2RowSet(String json) {
        try {
            return readRowSet(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "row set JSON: " + json, e);
            return null;
        }
    }

    public static EFDataSet JSON2DataSet(String json) {
        try {
            return readDataSet(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "data set JSON: " + json, e);
            return null;
        }
    }

    /** The JSON object text as a json-lib object; null for null text. */
    public static net.sf.json.JSONObject JSON2Object(String json) {
        return json == null ? null : net.sf.json.JSONObject.fromObject(json);
    }

    /** The row set's JSON; with dataSets false the data sets under it are left out. */
    public static String RowSet2JSON(EFRowSet rowSet, boolean dataSets) {
        try {
            return writeRowSet(rowSet, dataSets).toString();
        } catch (JSONException e) {
            Log.e(TAG, "row set to JSON", e);
            return null;
        }
    }

    private static EFRowSet readRowSet(JSONObject json) throws JSONException {
        EFRowSet rowSet = new EFRowSet();
        JSONObject self = json.optJSONObject(SELF_ROW_SET);
        JSONObject columns = self == null ? json : self;
        for (Iterator<String> it = columns.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = columns.get(key);
            rowSet.getDataMap().put(key, value == JSONObject.NULL ? null : value);
        }
        if (self != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!SELF_ROW_SET.equals(key)) {
                    rowSet.getDataSetMap().put(key, readDataSet(json.getJSONObject(key)));
                }
            }
        }
        return rowSet;
    }

    private static EFDataSet readDataSet(JSONObject json) throws JSONException {
        EFDataSet dataSet = new EFDataSet();
        dataSet.setTableName(json.optString("tableName", null));
        JSONArray rows = json.optJSONArray("rows");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            dataSet.insertRowSet(readRowSet(rows.getJSONObject(i)));
        }
        return dataSet;
    }

    private static JSONObject writeRowSet(EFRowSet rowSet, boolean dataSets) throws JSONException {
        JSONObject columns = new JSONObject();
        for (Map.Entry<String, Object> entry : rowSet.getDataMap().entrySet()) {
            columns.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : JSONObject.wrap(entry.getValue()));
        }
        JSONObject json = new JSONObject();
        json.put(SELF_ROW_SET, columns);
        if (dataSets) {
            for (Map.Entry<String, EFDataSet> entry : rowSet.getDataSetMap().entrySet()) {
                JSONArray rows = new JSONArray();
                for (EFRowSet row : entry.getValue().getRowSetList()) {
                    rows.put(writeRowSet(row, true));
                }
                JSONObject dataSet = new JSONObject();
                dataSet.put("tableName", entry.getValue().getTableName());
                dataSet.put("rows", rows);
                json.put(entry.getKey(), dataSet);
            }
        }
        return json;
    }
}
