/*
 * Stand-in for the flow-task server (setting OSPTaskApproveURL, here http://127.0.0.1:18080/OSPServer).
 * POST /OSPServer/rest/flowtask/v1/submit takes {"env":…,"data":[…]}; the first data entry's
 * SYS_FLOW_TASK_SH_N2N ("flowBH@@nodeID:userBH@@userName;…") must name a user of the seed for each
 * node. Accepted tasks are kept in memory; the answer is {"ErrorList":[]} or one error with its
 * errorString.
 * It also holds the users' bills (flows and bills from stubs/server/data/tasks.json, or the file
 * named by server.tasks; fresh on each start): POST /OSPServer/rest/task/v1/list pages a user's
 * pending, processed or own bills; submit, back and retake act on the bills of "taskList" for
 * "UserName" and answer {"errorCode","errorString","successList","errorList"}.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FlowTask {

    private static final String SUBMIT = "/OSPServer/rest/flowtask/v1/submit";

    private static final List<JSONObject> SUBMITTED = Collections.synchronizedList(new ArrayList<>());

    private static final String TASKS = "/OSPServer/rest/task/v1/";

    private static final String[] TASK_KEYS = {"FLOW_ID", "NODE_TAG", "OBJ_GUID", "MDL_ID", "BIZ_UNIT", "BIZ_DATE", "BIZ_DJBH"};

    private static Map<String, JSONObject> flows;

    /** The bills by OBJ_GUID, in bill number order. */
    private static Map<String, JSONObject> bills;

    private FlowTask() {
    }

    /** The tasks accepted so far, oldest first. */
    public static List<JSONObject> submitted() {
        return SUBMITTED;
    }

    /** Loads the flows and bills afresh (a new server's state). */
    static synchronized void reset() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(
                System.getProperty("server.tasks", "stubs/server/data/tasks.json"))), StandardCharsets.UTF_8));
        flows = new HashMap<>();
        JSONArray flowArray = data.getJSONArray("flows");
        for (int i = 0; i < flowArray.length(); i++) {
            flows.put(flowArray.getJSONObject(i).getString("FLOW_ID"), flowArray.getJSONObject(i));
        }
        List<JSONObject> billList = new ArrayList<>();
        JSONArray billArray = data.getJSONArray("bills");
        for (int i = 0; i < billArray.length(); i++) {
            billList.add(billArray.getJSONObject(i).put("state", "pending"));
        }
        billList.sort(Comparator.comparing(bill -> bill.optString("BIZ_DJBH")));
        bills = new LinkedHashMap<>();
        for (JSONObject bill : billList) {
            bills.put(bill.getString("OBJ_GUID"), bill);
        }
    }

    /** Answers the flow-task requests; false when path and method are none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if ("POST".equals(method) && path.startsWith(TASKS)) {
            JSONObject body = new JSONObject(LocalServer.body(exchange));
            String action = path.substring(TASKS.length());
            JSONObject reply = "list".equals(action) ? list(body) : perform(action, body);
            if (reply == null) {
                return false;
            }
            LocalServer.json(exchange, reply);
            return true;
        }
        if (!"POST".equals(method) || !SUBMIT.equals(path)) {
            return false;
        }
        JSONObject task = new JSONObject(LocalServer.body(exchange));
        JSONArray data = task.optJSONArray("data");
        String error = data == null || data.optJSONObject(0) == null
                ? "缺少任务数据" : checkNodes(data.getJSONObject(0).optString("SYS_FLOW_TASK_SH_N2N"));
        JSONArray errors = new JSONArray();
        if (error == null) {
            SUBMITTED.add(task);
        } else {
            errors.put(new JSONObject().put("errorString", error));
        }
        LocalServer.json(exchange, new JSONObject().put("ErrorList", errors));
        return true;
    }


    /**
     * One page of the user's bills: "pending" waits for him, "processed" he approved or rejected,
     * "mybill" he made; narrowed by groupId (the flows' business category), flowId, search (title
     * or flow name), minNum/maxNum (amount) and billNumber. A category spanning flows is shown by
     * flow (billShowType 1).
     */
    private static synchronized JSONObject list(JSONObject body) throws JSONException {
        String user = body.optString("UserName");
        String status = body.optString("status");
        String groupId = body.optString("groupId");
        String flowId = body.optString("flowId");
        String search = body.optString("search");
        String billNumber = body.optString("billNumber");
        double min = amount(body.optString("minNum"), Double.NEGATIVE_INFINITY);
        double max = amount(body.optString("maxNum"), Double.POSITIVE_INFINITY);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject bill : bills.values()) {
            JSONObject flow = flows.get(bill.getString("FLOW_ID"));
            boolean mine = "pending".equals(status) ? "pending".equals(bill.getString("state")) && user.equals(bill.optString("approver"))
                    : "processed".equals(status) ? user.equals(bill.optString("handledBy"))
                    : user.equals(bill.optString("maker"));
            double billAmount = amount(bill.optString("BILL_AMOUNT"), 0);
            if (mine && (groupId.isEmpty() || groupId.equals(flow.optString("BUSINESS_CATEGORY")))
                    && (flowId.isEmpty() || flowId.equals(bill.getString("FLOW_ID")))
                    && (search.isEmpty() || bill.optString("BILL_TITLE").contains(search) || flow.optString("FLOW_MC").contains(search))
                    && billAmount >= min && billAmount <= max
                    && (billNumber.isEmpty() || bill.optString("BIZ_DJBH").contains(billNumber))) {
                found.add(bill);
            }
        }
        if (groupId.length() > 0 && flowId.isEmpty()) {
            found.sort(Comparator.comparing(bill -> bill.optString("FLOW_ID")));
        }
        int pageSize = Math.max(1, body.optInt("pageSize", 20));
        int from = body.optInt("pageNum") * pageSize;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(found.size(), from + pageSize); i++) {
            JSONObject bill = found.get(i);
            page.put(new JSONObject().put("taskData", taskData(bill))
                    .put("FLOW_MC", flows.get(bill.getString("FLOW_ID")).optString("FLOW_MC"))
                    .put("BILL_TITLE", bill.optString("BILL_TITLE"))
                    .put("BILL_AMOUNT", bill.optString("BILL_AMOUNT")));
        }
        return new JSONObject().put("code", 0).put("message", "").put("ALLCOUNT", found.size())
                .put("billShowType", groupId.length() > 0 && flowId.isEmpty() ? 1 : 0).put("taskList", page);
    }

    private static double amount(String text, double empty) {
        try {
            return text.isEmpty() ? empty : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return empty;
        }
    }

    private static JSONObject taskData(JSONObject bill) throws JSONException {
        JSONObject taskData = new JSONObject();
        for (String key : TASK_KEYS) {
            taskData.put(key, bill.optString(key));
        }
        return taskData;
    }

    /**
     * Approves (submit) or rejects (back, an opinion is required) the user's pending bills, or
     * takes back (retake) the bills he handled; null for another action.
     */
    private static synchronized JSONObject perform(String action, JSONObject body) throws JSONException {
        if (!"submit".equals(action) && !"back".equals(action) && !"retake".equals(action)) {
            return null;
        }
        String user = body.optString("UserName");
        JSONArray tasks = body.optJSONArray("taskList");
        JSONObject reply = new JSONObject().put("errorCode", 0).put("errorString", "")
                .put("successList", new JSONArray()).put("errorList", new JSONArray());
        if (user.isEmpty() || tasks == null || tasks.length() == 0) {
            return reply.put("errorCode", 1).put("errorString", user.isEmpty() ? "缺少用户" : "未选择单据");
        }
        if ("back".equals(action) && body.optString("OP_PROC_NOTE").trim().isEmpty()) {
            return reply.put("errorCode", 2).put("errorString", "请填写驳回意见");
        }
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            JSONObject bill = bills.get(task.optString("OBJ_GUID"));
            String error = bill == null ? "单据不存在"
                    : "retake".equals(action) ? (user.equals(bill.optString("handledBy")) ? null : "单据不是您处理的，无法取回")
                    : "pending".equals(bill.getString("state")) && user.equals(bill.optString("approver")) ? null
                    : "单据已处理或不在您的待办中";
            if (error != null) {
                reply.getJSONArray("errorList").put(new JSONObject().put("taskData", task).put("errorString", error));
                continue;
            }
            if ("retake".equals(action)) {
                bill.put("state", "pending").put("approver", user).remove("handledBy");
            } else {
                bill.put("state", "submit".equals(action) ? "approved" : "rejected").put("handledBy", user)
                        .put("note", body.optString("OP_PROC_NOTE"));
            }
            reply.getJSONArray("successList").put(new JSONObject().put("taskData", taskData(bill)));
        }
        return reply;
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
