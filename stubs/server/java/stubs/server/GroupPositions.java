/*
 * Stand-in for the attendance server's group positions (setting eattendanceUrl, here
 * http://127.0.0.1:18080/eattendance/), starting each server from stubs/server/data/grouppositions.json
 * (or the file named by the system property grouppositions.seed):
 * - GET /eattendance/grouppositions?groupid=g answers {"result":"success","data":[the group's positions]}.
 * - POST /eattendance/grouppositions (form groupid, longitude, latitude, positionname,
 *   shortpositionname) adds one with the next id and answers {"result":"success","data":{the position}};
 *   without groupid, longitude or latitude it answers {"result":"fail","msg":…}.
 * - POST /eattendance/grouppositions/del (form id) removes it; an unknown id answers "fail".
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
import java.util.Map;
import java.util.WeakHashMap;

final class GroupPositions {

    private static final String LIST = "/eattendance/grouppositions";
    private static final String DEL = "/eattendance/grouppositions/del";

    /** The positions of each running server, by its store (a fresh server starts from the seed). */
    private static final Map<Store, JSONArray> POSITIONS = new WeakHashMap<>();

    private GroupPositions() {
    }

    /** Answers the group position requests; false when path and method are none of them. */
    static synchronized boolean handle(Store store, HttpExchange exchange, String method, String path)
            throws IOException, JSONException {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (!(get && LIST.equals(path)) && !(post && (LIST.equals(path) || DEL.equals(path)))) {
            return false;
        }
        JSONArray positions = POSITIONS.get(store);
        if (positions == null) {
            positions = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty(
                    "grouppositions.seed", "stubs/server/data/grouppositions.json"))), StandardCharsets.UTF_8))
                    .getJSONArray("positions");
            POSITIONS.put(store, positions);
        }
        Map<String, String> form = LocalServer.form(exchange);
        JSONObject reply = new JSONObject().put("result", "success");
        if (get) {
            JSONArray found = new JSONArray();
            for (int i = 0; i < positions.length(); i++) {
                if (positions.getJSONObject(i).optString("groupid").equals(form.get("groupid"))) {
                    found.put(positions.getJSONObject(i));
                }
            }
            reply.put("data", found);
        } else if (LIST.equals(path)) {
            if (isEmpty(form.get("groupid")) || isEmpty(form.get("longitude")) || isEmpty(form.get("latitude"))) {
                reply = fail("groupid, longitude and latitude are required");
            } else {
                int id = 0;
                for (int i = 0; i < positions.length(); i++) {
                    id = Math.max(id, positions.getJSONObject(i).getInt("id"));
                }
                JSONObject position = new JSONObject().put("id", id + 1);
                for (String key : new String[]{"groupid", "longitude", "latitude", "positionname", "shortpositionname"}) {
                    position.put(key, form.getOrDefault(key, ""));
                }
                positions.put(position);
                reply.put("data", position);
            }
        } else {
            int index = -1;
            for (int i = 0; i < positions.length(); i++) {
                if (positions.getJSONObject(i).optString("id").equals(form.get("id"))) {
                    index = i;
                }
            }
            if (index < 0) {
                reply = fail("no such position: " + form.get("id"));
            } else {
                positions.remove(index);
            }
        }
        LocalServer.json(exchange, reply);
        return true;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", "fail").put("msg", msg);
    }
}
