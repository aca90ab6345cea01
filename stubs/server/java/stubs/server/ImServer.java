/*
 * Stand-in for the IM server, which can't be had here. Its HTTP calls are form POSTs under
 * /IMServer/<method> (setting IMServerUrl), answered from in-memory state: the IM users of
 * seed.json (read through Store), and the profiles, public accounts, friends, groups and devices of
 * stubs/server/data/im.json. userLogin opens a session whose token ImSocket accepts; chat messages
 * are relayed there, and group and friend changes send system messages (child type 100, a JSON body
 * with "CMD") to the users they concern.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImServer {

    private static final String PATH = "/IMServer/";

    private static final String DATA = "stubs/server/data/im.json";

    /** Child type of the system messages the server sends. */
    static final int SYSTEM_TYPE = 100;

    static final int OWNER = 9;
    static final int MANAGER = 1;
    static final int MEMBER = 0;

    /** A login of one user on one device; the seed's devices have no token. */
    static final class Session {
        int userId;
        String token;
        String clientId;
        String deviceId;
        String deviceModel;
        String deviceType;
        String deviceClass;
        long sessionTime;
    }

    private static final Map<Integer, JSONObject> USERS = new LinkedHashMap<>();
    private static final Map<Integer, String> PASSWORDS = new HashMap<>();
    /** User to friend to that user's settings on the friend (note, isBother, isTop, isImportant). */
    private static final Map<Integer, Map<Integer, JSONObject>> FRIENDS = new HashMap<>();
    /** Applicant to the user applied to, with the message. */
    private static final Map<String, String> FRIEND_APPLIES = new HashMap<>();
    private static final Map<Integer, JSONObject> GROUPS = new LinkedHashMap<>();
    /** Group to member to role (9 owner, 1 manager, 0 member). */
    private static final Map<Integer, Map<Integer, Integer>> MEMBERS = new HashMap<>();
    private static final Map<Integer, Set<Integer>> GROUP_APPLIES = new HashMap<>();
    private static final Set<Integer> PUBLICS = new LinkedHashSet<>();
    private static final Map<Integer, Set<Integer>> FOLLOWED = new HashMap<>();
    private static final List<Session> SESSIONS = new ArrayList<>();
    /** Every chat message the server accepted, in order. */
    private static final List<JSONObject> MESSAGES = new ArrayList<>();

    private ImServer() {
    }

    /** Loads a fresh state and opens the message socket; called when LocalServer starts. */
    static synchronized void start(Store seedStore) throws IOException, JSONException {
        USERS.clear();
        PASSWORDS.clear();
        FRIENDS.clear();
        FRIEND_APPLIES.clear();
        GROUPS.clear();
        MEMBERS.clear();
        GROUP_APPLIES.clear();
        PUBLICS.clear();
        FOLLOWED.clear();
        SESSIONS.clear();
        MESSAGES.clear();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("server.im", DATA))), StandardCharsets.UTF_8));
        JSONObject profiles = data.getJSONObject("profiles");
        for (Map.Entry<String, String[]> account : seedStore.imAccounts().entrySet()) {
            int id = Integer.parseInt(account.getKey());
            JSONObject profile = profiles.optJSONObject(account.getKey());
            JSONObject user = new JSONObject(profile == null ? "{}" : profile.toString())
                    .put("userId", id).put("nickName", account.getValue()[1]);
            USERS.put(id, user);
            PASSWORDS.put(id, account.getValue()[0]);
        }
        JSONArray publics = data.getJSONArray("publics");
        for (int i = 0; i < publics.length(); i++) {
            JSONObject account = new JSONObject(publics.getJSONObject(i).toString());
            JSONArray followers = (JSONArray) account.remove("followers");
            USERS.put(account.getInt("userId"), account);
            PUBLICS.add(account.getInt("userId"));
            for (int j = 0; followers != null && j < followers.length(); j++) {
                FOLLOWED.computeIfAbsent(followers.getInt(j), k -> new LinkedHashSet<>()).add(account.getInt("userId"));
            }
        }
        JSONArray friends = data.getJSONArray("friends");
        for (int i = 0; i < friends.length(); i++) {
            befriend(friends.getJSONArray(i).getInt(0), friends.getJSONArray(i).getInt(1));
        }
        JSONArray groups = data.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = new JSONObject(groups.getJSONObject(i).toString());
            JSONObject members = (JSONObject) group.remove("members");
            Map<Integer, Integer> roles = new LinkedHashMap<>();
            for (Iterator<String> ids = members.keys(); ids.hasNext(); ) {
                String id = ids.next();
                roles.put(Integer.parseInt(id), members.getInt(id));
            }
            GROUPS.put(group.getInt("groupId"), group);
            MEMBERS.put(group.getInt("groupId"), roles);
        }
        JSONArray devices = data.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            Session session = new Session();
            session.userId = device.getInt("userId");
            session.clientId = device.getString("clientId");
            session.deviceId = device.getString("deviceId");
            session.deviceModel = device.getString("deviceModel");
            session.deviceType = device.getString("deviceType");
            session.deviceClass = device.getString("deviceClass");
            session.sessionTime = device.getLong("sessionTime");
            SESSIONS.add(session);
        }
        ImSocket.open();
    }

    static void stop() {
        ImSocket.close();
    }

    /** Answers the IM calls; false when the path is none of them. */
    static boolean handle(HttpExchange exchange, String method, String path) throws IOException, JSONException {
        if (!"POST".equals(method) || !path.startsWith(PATH)) {
            return false;
        }
        Map<String, String> form = LocalServer.form(exchange);
        JSONObject reply = reply(path.substring(PATH.length()), form);
        LocalServer.json(exchange, reply);
        return true;
    }

    private static synchronized JSONObject reply(String call, Map<String, String> form) throws JSONException {
        int me = parse(form.get("userId"));
        String password = PASSWORDS.get(me);
        if (password == null || !password.equals(form.get("passWord"))) {
            return new JSONObject().put("userLogin".equals(call) ? "login" : "result", "fail")
                    .put("message", "用户名或密码错误");
        }
        switch (call) {
            case "userLogin":
                return login(me, form);
            case "requestUserInfo": {
                JSONObject user = USERS.get(parse(form.get("id")));
                return user == null ? fail("用户不存在") : success().put("userJson", user.toString());
            }
            case "requestFriendsList":
                return success().put("addressList", friendList(me));
            case "updateUserInfo":
                return updateUser(me, form);
            case "updateFriend":
                return updateFriend(me, form);
            case "requestDeviceOffline":
                for (Session session : new ArrayList<>(sessionsOf(me))) {
                    endSession(session);
                }
                return success();
            case "requestStopPush":
            case "updateUserLocale":
                return success();
            case "requestDeviceLogout":
            case "logoutIMDevice":
                return logoutDevice(me, form.get("deviceId"), form.get("clientId"));
            case "getOnlineDeviceList":
            case "getIMDeviceList":
                return success().put("sessionContextList", devices(me));
            case "searchUser":
                return success().put("users", search(form.get("keyword"), false));
            case "applyAddFriend":
            case "rejectAddFriend":
            case "agreeFriendApply":
            case "deleteFriend":
                return friendChange(call, me, form);
            case "getPublicListByUserId": {
                JSONArray publics = new JSONArray();
                for (int id : FOLLOWED.getOrDefault(me, new LinkedHashSet<>())) {
                    publics.put(USERS.get(id));
                }
                return success().put("publics", publics);
            }
            case "searchApplicaitonNumber":
                return success().put("publics", search(form.get("keyword"), true));
            case "userApplyAddPublic":
            case "userQuitPublic": {
                int publicId = parse(form.get("publicId"));
                if (!PUBLICS.contains(publicId)) {
                    return fail("公众号不存在");
                }
                Set<Integer> followed = FOLLOWED.computeIfAbsent(me, k -> new LinkedHashSet<>());
                if ("userApplyAddPublic".equals(call)) {
                    followed.add(publicId);
                } else {
                    followed.remove(publicId);
                }
                return success();
            }
            default:
                return ImGroups.reply(call, me, form);
        }
    }

    private static JSONObject login(int me, Map<String, String> form) throws JSONException {
        Session session = new Session();
        session.userId = me;
        session.token = UUID.randomUUID().toString();
        session.clientId = UUID.randomUUID().toString();
        session.deviceId = form.getOrDefault("deviceId", "");
        session.deviceModel = form.getOrDefault("deviceModel", "");
        session.deviceType = form.getOrDefault("deviceType", "");
        session.deviceClass = form.getOrDefault("deviceClass", "");
        session.sessionTime = System.currentTimeMillis();
        // a new login from the same device replaces the old one
        for (Session old : new ArrayList<>(sessionsOf(me))) {
            if (old.deviceId.equals(session.deviceId)) {
                SESSIONS.remove(old);
                ImSocket.disconnect(old);
            }
        }
        SESSIONS.add(session);
        return new JSONObject().put("login", "success").put("sessionTime", session.sessionTime)
                .put("token", session.token)
                .put("server", new JSONObject().put("TCP", new JSONArray().put("127.0.0.1:" + ImSocket.port())));
    }

    private static JSONArray friendList(int me) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, JSONObject> friend : FRIENDS.getOrDefault(me, new HashMap<>()).entrySet()) {
            JSONObject user = new JSONObject(USERS.get(friend.getKey()).toString());
            for (Iterator<String> keys = friend.getValue().keys(); keys.hasNext(); ) {
                String key = keys.next();
                user.put(key, friend.getValue().get(key));
            }
            list.put(user);
        }
        return list;
    }

    private static JSONObject updateUser(int me, Map<String, String> form) throws JSONException {
        JSONObject user = USERS.get(me);
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!"userId".equals(field.getKey()) && !"passWord".equals(field.getKey())) {
                user.put(field.getKey(), field.getValue());
            }
        }
        JSONObject cmd = command("updateUser").put("userId", me).put("user", user);
        for (int friend : FRIENDS.getOrDefault(me, new HashMap<>()).keySet()) {
            notify(friend, cmd);
        }
        return success();
    }

    private static JSONObject updateFriend(int me, Map<String, String> form) throws JSONException {
        int friend = parse(form.get("friendUserId"));
        JSONObject settings = FRIENDS.getOrDefault(me, new HashMap<>()).get(friend);
        if (settings == null) {
            return fail("不是好友");
        }
        for (String field : new String[]{"note", "isBother", "isTop", "isImportant"}) {
            if (form.containsKey(field)) {
                settings.put(field, form.get(field));
            }
        }
        notify(me, command("updateFriend").put("friendUserId", friend));
        return success();
    }

    private static JSONObject friendChange(String call, int me, Map<String, String> form) throws JSONException {
        String leaveMessage = form.getOrDefault("leaveMessage", "");
        switch (call) {
            case "applyAddFriend": {
                int to = parse(form.get("friendUserId"));
                if (!USERS.containsKey(to) || to == me) {
                    return fail("用户不存在");
                }
                FRIEND_APPLIES.put(me + ">" + to, leaveMessage);
                notify(to, command("applyAddFriend").put("friendUserId", me).put("leaveMessage", leaveMessage));
                return success();
            }
            case "rejectAddFriend": {
                int applicant = parse(form.get("applyUserId"));
                if (FRIEND_APPLIES.remove(applicant + ">" + me) == null) {
                    return fail("没有该好友申请");
                }
                notify(applicant, command("rejectAddFriend").put("rejectUserId", me).put("applyUserId", applicant)
                        .put("leaveMessage", leaveMessage));
                return success();
            }
            case "agreeFriendApply": {
                int applicant = parse(form.get("friendUserId"));
                if (FRIEND_APPLIES.remove(applicant + ">" + me) == null) {
                    return fail("没有该好友申请");
                }
                befriend(me, applicant);
                notify(applicant, command("addFriend").put("friendUserId", me));
                return success();
            }
            default: {
                int friend = parse(form.get("friendUserId"));
                if (FRIENDS.getOrDefault(me, new HashMap<>()).remove(friend) == null) {
                    return fail("不是好友");
                }
                FRIENDS.getOrDefault(friend, new HashMap<>()).remove(me);
                notify(friend, command("deleteFriend").put("friendUserId", me));
                return success();
            }
        }
    }

    private static JSONObject logoutDevice(int me, String deviceId, String clientId) throws JSONException {
        for (Session session : sessionsOf(me)) {
            if (session.clientId.equals(clientId) && session.deviceId.equals(deviceId)) {
                endSession(session);
                return success();
            }
        }
        return fail("设备不存在");
    }

    private static void endSession(Session session) throws JSONException {
        ImSocket.send(session, system(session.userId,
                command("deviceLogout").put("userId", session.userId).put("deviceId", session.deviceId)));
        SESSIONS.remove(session);
        ImSocket.disconnect(session);
    }

    private static JSONArray devices(int me) throws JSONException {
        JSONArray list = new JSONArray();
        for (Session session : sessionsOf(me)) {
            list.put(new JSONObject().put("deviceModel", URLEncoder.encode(session.deviceModel, StandardCharsets.UTF_8))
                    .put("deviceId", session.deviceId).put("clientId", session.clientId)
                    .put("deviceType", session.deviceType).put("deviceClass", session.deviceClass)
                    .put("sessionTime", session.sessionTime));
        }
        return list;
    }

    private static JSONArray search(String keyword, boolean publics) {
        JSONArray found = new JSONArray();
        String text = keyword == null ? "" : keyword;
        for (JSONObject user : USERS.values()) {
            if (PUBLICS.contains(user.optInt("userId")) == publics
                    && (user.optString("nickName").contains(text) || String.valueOf(user.optInt("userId")).equals(text))) {
                found.put(user);
            }
        }
        return found;
    }

    private static void befriend(int a, int b) throws JSONException {
        FRIENDS.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, settings());
        FRIENDS.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, settings());
    }

    private static JSONObject settings() throws JSONException {
        // no note until the user writes one, so that the app shows the nickname
        return new JSONObject().put("isBother", 0).put("isTop", 0).put("isImportant", 0);
    }

    static List<Session> sessionsOf(int userId) {
        List<Session> sessions = new ArrayList<>();
        for (Session session : SESSIONS) {
            if (session.userId == userId) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    /** The session of a token, or null; for ImSocket. */
    static synchronized Session session(String token) {
        for (Session session : SESSIONS) {
            if (token != null && token.equals(session.token)) {
                return session;
            }
        }
        return null;
    }

    /**
     * Accepts a chat message from a user and relays it: to the user it is for, or to every other
     * member of its group. Returns the message as accepted (with the server time), or null when the
     * sender may not send it. ImSocket calls it; a test acting as another user may too.
     */
    public static synchronized JSONObject accept(int from, JSONObject frame) throws JSONException {
        JSONObject message = new JSONObject(frame.toString()).put("fromUserId", from)
                .put("serverTime", System.currentTimeMillis());
        message.remove("ack");
        int to = message.optInt("toUserId");
        if (message.optInt("toUserType") == 1) {
            Map<Integer, Integer> members = MEMBERS.get(to);
            if (members == null || !members.containsKey(from)) {
                return null;
            }
            for (int member : members.keySet()) {
                if (member != from) {
                    ImSocket.deliver(member, message);
                }
            }
        } else if (USERS.containsKey(to)) {
            ImSocket.deliver(to, message);
        } else {
            return null;
        }
        MESSAGES.add(message);
        return message;
    }

    /** The chat messages accepted so far, for tests acting as another user. */
    public static synchronized List<JSONObject> messages() {
        return new ArrayList<>(MESSAGES);
    }

    static JSONObject command(String cmd) throws JSONException {
        return new JSONObject().put("CMD", cmd);
    }

    /** Sends a system message to every device of the user (kept for a user who is offline). */
    static void notify(int userId, JSONObject cmd) throws JSONException {
        ImSocket.deliver(userId, system(userId, cmd));
    }

    private static JSONObject system(int userId, JSONObject cmd) throws JSONException {
        long now = System.currentTimeMillis();
        return new JSONObject().put("msgID", UUID.randomUUID().toString()).put("fromUserId", 0)
                .put("toUserId", userId).put("toUserType", 0).put("messageChildType", SYSTEM_TYPE)
                .put("time", now).put("serverTime", now)
                .put("body", Base64.getEncoder().encodeToString(cmd.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static JSONObject user(int id) {
        return USERS.get(id);
    }

    static Map<Integer, JSONObject> groups() {
        return GROUPS;
    }

    static Map<Integer, Map<Integer, Integer>> members() {
        return MEMBERS;
    }

    static Map<Integer, Set<Integer>> groupApplies() {
        return GROUP_APPLIES;
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number == null ? "" : number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static JSONObject success() throws JSONException {
        return new JSONObject().put("result", "success");
    }

    static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("result", "fail").put("message", message);
    }
}
