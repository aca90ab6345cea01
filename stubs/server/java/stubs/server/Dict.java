/*
 * Stand-in for the dictionary help service (setting csBZCreateBillServerUrl, here
 * http://127.0.0.1:18080/ESPServer). POST /ESPServer/rest/dict/querydict2 takes
 * {"ParamRoot":{"DCT_ID":…,"SQLNo":…,"SQLParams":…},"EnvRoot":…} and answers
 * {"code":"0","data":{"DCT_BMCOLID":…,"DCT_MCCOLID":…,"DCT_JSCOLID":…,"DCT_MXCOLID":…,"DATA":[rows]}}
 * from the seed's "dicts" entry of that id (its column names and rows). A search (SQLNo ending in
 * "01", SQLParams holding '%text%') keeps the rows whose code or name contains the text. An
 * unknown dictionary answers code "1".
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Dict {

    private static final String QUERY = "/ESPServer/rest/dict/querydict2";

    private static final Pattern SEARCH = Pattern.compile("'%(.*?)%'");

    private Dict() {
    }

    /** Answers the dictionary requests; false when path and method are none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!"POST".equals(method) || !QUERY.equals(path)) {
            return false;
        }
        JSONObject param = new JSONObject(LocalServer.body(exchange)).getJSONObject("ParamRoot");
        JSONObject dicts = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("server.seed", "stubs/server/data/seed.json"))), StandardCharsets.UTF_8)).optJSONObject("dicts");
        JSONObject dict = dicts == null ? null : dicts.optJSONObject(param.optString("DCT_ID"));
        JSONObject reply = new JSONObject();
        if (dict == null) {
            reply.put("code", "1").put("msg", "no such dictionary: " + param.optString("DCT_ID"));
        } else {
            String code = dict.getString("DCT_BMCOLID");
            String name = dict.getString("DCT_MCCOLID");
            Matcher search = SEARCH.matcher(param.optString("SQLParams"));
            String text = param.optString("SQLNo").endsWith("01") && search.find() ? search.group(1).replace("''", "'") : null;
            JSONArray rows = new JSONArray();
            JSONArray all = dict.getJSONArray("rows");
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (text == null || row.optString(code).contains(text) || row.optString(name).contains(text)) {
                    rows.put(row);
                }
            }
            reply.put("code", "0").put("data", new JSONObject().put("DCT_BMCOLID", code).put("DCT_MCCOLID", name)
                    .put("DCT_JSCOLID", dict.getString("DCT_JSCOLID")).put("DCT_MXCOLID", dict.getString("DCT_MXCOLID"))
                    .put("DATA", rows));
        }
        LocalServer.json(exchange, reply);
        return true;
    }
}
