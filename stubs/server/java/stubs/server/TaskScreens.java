/*
 * Stand-in for the task services the task screens call (settings OSPTaskURL and
 * csBZCreateBillServerUrl): the nodes a task may be sent back to and the send-back itself
 * (OSPServer/rest/task/v1/backNodes, back2node), the users who may assist
 * (ESPServer/rest/load/LoadAppointorFromUserTab, paged and searched, users from seed.json) and the
 * request for assistance (OSPServer/rest/do/AssignTask). Flows and their nodes, in order, come from
 * data/taskscreens.json; the send-backs and assignments accepted are kept in memory.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TaskScreens {

    private static final String BACK_NODES = "/OSPServer/rest/task/v1/backNodes";
    private static final String BACK_TO_NODE = "/OSPServer/rest/task/v1/back2node";
    private static final String USERS = "/ESPServer/rest/load/LoadAppointorFromUserTab";
    private static final String ASSIGN = "/OSPServer/rest/do/AssignTask";

    private static final List<JSONObject> SENT_BACK = Collections.synchronizedList(new ArrayList<>());
    private static final List<JSONObject> ASSIGNED = Collections.synchronizedList(new ArrayList<>());

    private TaskScreens() {
    }

    /** The send-backs accepted so far, oldest first. */
    public static List<JSONObject> sentBack() {
        return SENT_BACK;
    }

    /** The assistance requests accepted so far, oldest first. */
    public static List<JSONObject> assigned() {
        return ASSIGNED;
    }

    /** Answers the task-screen requests; false when path and method are none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!"POST".equals(method) || !(BACK_NODES.equals(path) || BACK_TO_NODE.equals(path)
                || USERS.equals(path) || ASSIGN.equals(path))) {
            return false;
        }
        JSONObject body = new JSONObject(LocalServer.body(exchange));
        JSONObject answer;
        if (BACK_NODES.equals(path)) {
            answer = backNodes(body);
        } else if (BACK_TO_NODE.equals(path)) {
            answer = backToNode(body);
        } else if (USERS.equals(path)) {
            answer = users(body);
        } else {
            answer = assign(body);
        }
        LocalServer.json(exchange, answer);
        return true;
    }

    /** The nodes before the task's node in its flow; virtual ones only when showVirtualTask is "1". */
    private static JSONObject backNodes(JSONObject body) throws IOException, JSONException {
        JSONObject flow = flow(body.optString("FLOW_ID"));
        if (flow == null) {
            return result(1, "流程不存在: " + body.optString("FLOW_ID"));
        }
        JSONArray nodes = flow.getJSONArray("nodes");
        JSONArray before = new JSONArray();
        boolean showVirtual = "1".equals(body.optString("showVirtualTask"));
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (node.getString("NODE_TAG").equals(body.optString("NODE_ID"))) {
                return result(0, "").put("nodeTagList", before);
            }
            if (showVirtual || !node.optBoolean("virtual")) {
                before.put(new JSONObject().put("NODE_TAG", node.getString("NODE_TAG"))
                        .put("NODE_TAG_NAME", node.getString("NODE_TAG_NAME"))
                        .put("FLOW_ID", flow.getString("FLOW_ID")).put("FLOW_NAME", flow.getString("FLOW_NAME")));
            }
        }
        return result(1, "节点不存在: " + body.optString("NODE_ID"));
    }

    /** Accepts a send-back to a node before the task's node of the same flow, with a note. */
    private static JSONObject backToNode(JSONObject body) throws IOException, JSONException {
        if (body.optString("OP_PROC_NOTE").trim().isEmpty()) {
            return result(1, "请填写驳回意见");
        }
        JSONObject nodes = backNodes(new JSONObject().put("FLOW_ID", body.optString("FLOW_ID"))
                .put("NODE_ID", body.optString("NODE_ID")).put("showVirtualTask", "1"));
        JSONArray list = nodes.optJSONArray("nodeTagList");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).getString("NODE_TAG").equals(body.optString("RollBack2Node"))
                    && body.optString("FLOW_ID").equals(body.optString("RollBack2Flow"))) {
                SENT_BACK.add(body);
                return result(0, "");
            }
        }
        return list == null ? nodes : result(1, "不能驳回至节点: " + body.optString("RollBack2Node"));
    }

    /** One page (PAGING_START from 0, PAGING_SHOWNUM rows) of the enabled users whose id or name holds CONDITION. */
    private static JSONObject users(JSONObject body) throws IOException, JSONException {
        JSONObject seed = json(System.getProperty("server.seed", "stubs/server/data/seed.json"));
        String org = data().getJSONObject("orgs").optString(body.optString("F_ZZJG"));
        String condition = body.optString("CONDITION");
        int size = body.optInt("PAGING_SHOWNUM", 20);
        int skip = body.optInt("PAGING_START") * size;
        JSONArray users = seed.getJSONArray("users");
        JSONArray page = new JSONArray();
        for (int i = 0; i < users.length() && page.length() < size; i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.optBoolean("disabled") || !(user.getString("userId").contains(condition)
                    || user.getString("userName").contains(condition)) || skip-- > 0) {
                continue;
            }
            JSONObject department = department(seed, user.optString("department"));
            page.put(new JSONObject().put("F_BH", user.getString("userId")).put("F_MC", user.getString("userName"))
                    .put("F_SSZZJGMC", org).put("F_SSBMMC", department.optString("CS_XMJC"))
                    .put("F_SSXMMC", department.optString("CS_XMMC")));
        }
        return new JSONObject().put("USERLIST", page);
    }

    /** Accepts a request for assistance of a task from an enabled seed user. */
    private static JSONObject assign(JSONObject body) throws IOException, JSONException {
        JSONArray users = json(System.getProperty("server.seed", "stubs/server/data/seed.json")).getJSONArray("users");
        if (body.optString("OBJ_GUID").isEmpty() || flow(body.optString("FLOW_ID")) == null) {
            return new JSONObject().put("code", "1").put("message", "任务不存在");
        }
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("userId").equals(body.optString("TASK_TO_USER")) && !user.optBoolean("disabled")) {
                ASSIGNED.add(body);
                return new JSONObject().put("code", "0").put("message", "");
            }
        }
        return new JSONObject().put("code", "1").put("message", "请辅助人员无效: " + body.optString("TASK_TO_USER"));
    }

    private static JSONObject department(JSONObject seed, String id) throws JSONException {
        JSONArray departments = seed.getJSONArray("departments");
        for (int i = 0; i < departments.length(); i++) {
            if (departments.getJSONObject(i).optString("CS_XMBH").equals(id)) {
                return departments.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    private static JSONObject flow(String flowId) throws IOException, JSONException {
        JSONArray flows = data().getJSONArray("flows");
        for (int i = 0; i < flows.length(); i++) {
            if (flows.getJSONObject(i).getString("FLOW_ID").equals(flowId)) {
                return flows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject data() throws IOException, JSONException {
        Path seed = Paths.get(System.getProperty("server.seed", "stubs/server/data/seed.json"));
        return json(seed.resolveSibling("taskscreens.json").toString());
    }

    private static JSONObject json(String file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }
}
