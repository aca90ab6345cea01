/*
 * Stand-in for the flow-task server (setting OSPTaskApproveURL, here http://127.0.0.1:18080/OSPServer).
 * POST /OSPServer/rest/flowtask/v1/submit takes {"env":…,"data":[…]}; the first data entry's
 * SYS_FLOW_TASK_SH_N2N ("flowBH@@nodeID:userBH@@userName;…") must name a user of the seed for each
 * node. Accepted tasks are kept in memory; the answer is {"ErrorList":[]} or one error with its
 * errorString.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FlowTask {

    private static final String SUBMIT = "/OSPServer/rest/flowtask/v1/submit";

    private static final List<JSONObject> SUBMITTED = Collections.synchronizedList(new ArrayList<>());

    private FlowTask() {
    }

    /** The tasks accepted so far, oldest first. */
    public static List<JSONObject> submitted() {
        return SUBMITTED;
    }

    /** Answers the flow-task requests; false when path and method are none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!"POST".equals(method) || !SUBMIT.equals(path)) {
            return false;
        }
        JSONObject task;
        try (InputStream in = exchange.getRequestBody()) {
            task = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray data = task.optJSONArray("data");
        String error = data == null || data.optJSONObject(0) == null
                ? "缺少任务数据" : checkNodes(data.getJSONObject(0).optString("SYS_FLOW_TASK_SH_N2N"));
        JSONArray errors = new JSONArray();
        if (error == null) {
            SUBMITTED.add(task);
        } else {
            errors.put(new JSONObject().put("errorString", error));
        }
        byte[] bytes = new JSONObject().put("ErrorList", errors).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** Null when every "flowBH@@nodeID:userBH@@userName" part is whole and names a seed user. */
    private static String checkNodes(String n2n) throws IOException, JSONException {
        if (n2n.isEmpty()) {
            return "未设置节点审批人员";
        }
        Set<String> users = new HashSet<>();
        JSONArray seedUsers = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("server.seed", "stubs/server/data/seed.json"))), StandardCharsets.UTF_8)).getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            users.add(seedUsers.getJSONObject(i).getString("userId"));
        }
        for (String node : n2n.split(";")) {
            String[] sides = node.split(":", 2);
            String[] user = sides.length < 2 ? new String[0] : sides[1].split("@@");
            if (!sides[0].contains("@@") || user.length < 1 || !users.contains(user[0])) {
                return "节点审批人员无效: " + node;
            }
        }
        return null;
    }
}
