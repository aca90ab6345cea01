/*
 * Stand-in for the base-station service (setting baseStationUrl, here
 * http://127.0.0.1:18080/basestation/), starting each server from stubs/server/data/stations.json
 * (or the file named by the system property stations.seed). Every call is a form POST with userId:
 * - stations (sortBy "" seed order, "1" users, "2" groups, "3" messages, "4" stars, most first;
 *   topped stations always first) answers {"result":"success","data":[stations]}.
 * - stations/top (stationId) tops the station or takes it off the top.
 * - stations/register (stationId) answers {"result":"success","registered":whether userId is}.
 * - stations/changeIMServer (stationId) answers success for a registered user, else "fail".
 * - stations/authorize (stationId, name, avatarUrl) registers userId with that profile; without a
 *   name it answers "fail".
 * An unknown station answers {"result":"fail","msg":…}.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class Stations {

    private static final String BASE = "/basestation/stations";

    private static final String[] SORT_KEYS = {"userCount", "groupCount", "messageCount", "starCount"};

    /** The stations and registrations of each running server, by its store. */
    private static final Map<Store, JSONObject> STATE = new WeakHashMap<>();

    private Stations() {
    }

    /** Answers the station requests; false when path and method are none of them. */
    static synchronized boolean handle(Store store, HttpExchange exchange, String method, String path)
            throws IOException, JSONException {
        if (!"POST".equals(method) || !path.startsWith(BASE)) {
            return false;
        }
        JSONObject state = STATE.get(store);
        if (state == null) {
            state = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty(
                    "stations.seed", "stubs/server/data/stations.json"))), StandardCharsets.UTF_8));
            STATE.put(store, state);
        }
        JSONArray stations = state.getJSONArray("stations");
        JSONArray registrations = state.getJSONArray("registrations");
        Map<String, String> form = LocalServer.form(exchange);
        String action = path.substring(BASE.length());
        JSONObject reply = new JSONObject().put("result", "success");
        JSONObject station = null;
        for (int i = 0; i < stations.length(); i++) {
            if (stations.getJSONObject(i).getString("id").equals(form.get("stationId"))) {
                station = stations.getJSONObject(i);
            }
        }
        if (action.isEmpty()) {
            reply.put("data", sorted(stations, form.getOrDefault("sortBy", "")));
        } else if (station == null) {
            reply = fail("no such station: " + form.get("stationId"));
        } else if ("/top".equals(action)) {
            station.put("top", !station.optBoolean("top"));
        } else if ("/register".equals(action)) {
            reply.put("registered", registered(registrations, station, form.get("userId")));
        } else if ("/changeIMServer".equals(action)) {
            if (!registered(registrations, station, form.get("userId"))) {
                reply = fail("not registered at " + station.getString("name"));
            }
        } else if ("/authorize".equals(action)) {
            if (form.getOrDefault("name", "").isEmpty()) {
                reply = fail("no user picked");
            } else {
                registrations.put(new JSONObject().put("stationId", station.getString("id"))
                        .put("userId", form.get("userId")).put("name", form.get("name"))
                        .put("avatarUrl", form.getOrDefault("avatarUrl", "")));
            }
        } else {
            return false;
        }
        LocalServer.json(exchange, reply);
        return true;
    }

    private static JSONArray sorted(JSONArray stations, String sortBy) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < stations.length(); i++) {
            list.add(stations.getJSONObject(i));
        }
        Comparator<JSONObject> order = Comparator.comparing(s -> !s.optBoolean("top"));
        int key = sortBy.isEmpty() ? 0 : Integer.parseInt(sortBy);
        if (key >= 1 && key <= SORT_KEYS.length) {
            order = order.thenComparing(s -> -s.optInt(SORT_KEYS[key - 1]));
        }
        list.sort(order);
        return new JSONArray(list);
    }

    private static boolean registered(JSONArray registrations, JSONObject station, String userId) throws JSONException {
        for (int i = 0; i < registrations.length(); i++) {
            JSONObject registration = registrations.getJSONObject(i);
            if (registration.getString("stationId").equals(station.getString("id"))
                    && registration.getString("userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", "fail").put("msg", msg);
    }
}
