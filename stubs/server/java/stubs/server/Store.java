/*
 * Stand-in for the app's backend servers (BSServer, ESPServer, EAIServer), which can't be had here:
 * the state behind LocalServer. Users, departments, approved devices, issued tokens, wrong-try
 * counts and captcha codes are kept in memory, seeded from stubs/server/data/seed.json; every
 * reply is built from that state. The resource bundle is zipped from the seed's files at start.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class Store {

    /** The app matches these two texts exactly (a silent login logs out on them). */
    static final String MSG_BAD_LOGIN = "用户不存在或密码错误";
    static final String MSG_DISABLED = "用户被禁用";

    /** Wrong tries after which a login needs the captcha code. */
    static final int MAX_WRONG_TRIES = 3;

    private static final class User {
        String userId;
        String userName;
        String password;
        String imUserId;
        String imUserPassWord;
        String email;
        String department;
        List<String> limits = new ArrayList<>();
        boolean weakPassword;
        boolean disabled;
        /** Approved device id to device name, in the order they were approved. */
        final Map<String, String> devices = new LinkedHashMap<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> departments = new HashMap<>();
    private final JSONArray eaiServers;
    private final JSONObject latestVersion;
    /** The app's own web pages (privacy policy and the like): path to {title, text}. */
    private final JSONObject pages;
    /** Seed "resources": version, url and the files of the bundle, which is served zipped. */
    private final JSONObject resources;
    private final byte[] resourceZip;

    /** Issued login token to the user it was issued to. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Integer> wrongTries = new HashMap<>();
    private final Map<String, String> turingCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(JSONObject seed) throws JSONException {
        JSONArray depts = seed.optJSONArray("departments");
        for (int i = 0; depts != null && i < depts.length(); i++) {
            JSONObject dept = depts.getJSONObject(i);
            departments.put(dept.getString("CS_XMBH"), dept);
        }
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject u = list.getJSONObject(i);
            User user = new User();
            user.userId = u.getString("userId");
            user.userName = u.optString("userName", user.userId);
            user.password = u.getString("password");
            user.imUserId = text(u, "imUserId");
            user.imUserPassWord = text(u, "imUserPassWord");
            user.email = u.optString("email");
            user.department = text(u, "department");
            JSONArray limits = u.optJSONArray("limits");
            for (int j = 0; limits != null && j < limits.length(); j++) {
                user.limits.add(limits.getString(j));
            }
            user.weakPassword = u.optBoolean("weakPassword");
            user.disabled = u.optBoolean("disabled");
            String deviceId = text(u, "deviceId");
            if (deviceId != null) {
                user.devices.put(deviceId, u.optString("deviceName"));
            }
            users.put(user.userId, user);
        }
        eaiServers = seed.optJSONArray("eaiServers") == null ? new JSONArray() : seed.getJSONArray("eaiServers");
        latestVersion = seed.optJSONObject("latestVersion") == null ? new JSONObject() : seed.getJSONObject("latestVersion");
        pages = seed.optJSONObject("pages") == null ? new JSONObject() : seed.getJSONObject("pages");
        resources = seed.optJSONObject("resources") == null ? new JSONObject() : seed.getJSONObject("resources");
        resourceZip = zip(resources.optJSONObject("files"));
    }

    private static byte[] zip(JSONObject files) throws JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Iterator<String> names = files == null ? null : files.keys(); names != null && names.hasNext(); ) {
                String name = names.next();
                zip.putNextEntry(new ZipEntry(name));
                zip.write(files.getString(name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The users with an IM account: IM user id to {passWord, nickName}, read by the IM stand-in. */
    synchronized Map<String, String[]> imAccounts() {
        Map<String, String[]> accounts = new LinkedHashMap<>();
        for (User user : users.values()) {
            if (user.imUserId != null) {
                accounts.put(user.imUserId, new String[]{user.imUserPassWord, user.userName});
            }
        }
        return accounts;
    }

    static Store load(Path seedFile) throws IOException, JSONException {
        return new Store(new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("result", "fail").put("msg", msg);
    }

    /**
     * BSServer user/login (deviceBound false) and USER/v1/login (true). Form: userId, passWord,
     * turingCode, deviceId, deviceName; with AuthenticationType "4A" the token4A takes the
     * password's place and must be a token this server issued to that user.
     */
    synchronized JSONObject login(Map<String, String> form, boolean deviceBound) throws JSONException {
        String userId = form.getOrDefault("userId", "");
        int tries = wrongTries.getOrDefault(userId, 0);
        if (tries >= MAX_WRONG_TRIES) {
            // A code is good for one try; the app loads a new image on each needTuringCode reply.
            String expected = turingCodes.remove(userId);
            String given = form.getOrDefault("turingCode", "");
            if (expected == null || !expected.equalsIgnoreCase(given)) {
                return fail(given.isEmpty() ? "请输入验证码" : "验证码错误").put("needTuringCode", "1");
            }
        }
        User user = users.get(userId);
        boolean fourA = "4A".equals(form.get("AuthenticationType"));
        boolean valid = user != null && (fourA
                ? userId.equals(tokens.get(form.get("token4A")))
                : user.password.equals(form.get("passWord")));
        if (!valid) {
            wrongTries.put(userId, tries + 1);
            JSONObject reply = fail(fourA && user != null ? "4A认证失败" : MSG_BAD_LOGIN);
            if (tries + 1 >= MAX_WRONG_TRIES) {
                reply.put("needTuringCode", "1");
            }
            return reply;
        }
        wrongTries.remove(userId);
        if (user.disabled) {
            return fail(MSG_DISABLED);
        }
        if (deviceBound) {
            String deviceId = form.getOrDefault("deviceId", "");
            if (user.devices.isEmpty()) {
                // The first device a user logs in from is approved without a scan.
                user.devices.put(deviceId, form.getOrDefault("deviceName", ""));
            } else if (!user.devices.containsKey(deviceId)) {
                String approvedName = new ArrayList<>(user.devices.values()).get(user.devices.size() - 1);
                return fail("账号已在其他设备登录，请在该设备上扫码授权")
                        .put("isNewDevice", "1")
                        .put("data", new JSONObject().put("deviceName", approvedName));
            }
        }
        if (user.weakPassword) {
            // The app reads isWeakPass only from a reply that is not "success".
            return fail("密码强度不足，请修改密码").put("isWeakPass", "1");
        }
        String token = newToken();
        tokens.put(token, userId);
        JSONObject userJson = new JSONObject()
                .put("userId", user.userId)
                .put("userName", user.userName)
                .put("imUserId", user.imUserId)
                .put("imUserPassWord", user.imUserPassWord)
                .put("limits", new JSONArray(user.limits));
        JSONObject dept = user.department == null ? null : departments.get(user.department);
        if (dept != null) {
            userJson.put("dwxx", new JSONObject(dept.toString()));
        }
        JSONObject userInfo = new JSONObject()
                .put("userId", user.userId)
                .put("userName", user.userName)
                .put("email", user.email);
        return new JSONObject()
                .put("result", "success")
                .put("msg", "登录成功")
                .put("user", userJson)
                .put("flowServerToken", token)
                .put("EAI", eaiServers.toString())
                .put("userInfo", userInfo);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The page at path as a small HTML document, or null when there is none. */
    synchronized String page(String path) {
        JSONObject page = pages.optJSONObject(path);
        if (page == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.optString("title")
                + "</title></head><body><h3>" + page.optString("title") + "</h3><p>"
                + page.optString("text") + "</p></body></html>";
    }

    /** BSServer user/appUpgrade. Form: appId, deviceType. */
    synchronized JSONObject appUpgrade(Map<String, String> form) throws JSONException {
        if (!latestVersion.optString("appId").equals(form.get("appId"))
                || !latestVersion.optString("deviceType").equals(form.get("deviceType"))) {
            return fail("未找到该应用的版本信息");
        }
        return new JSONObject().put("result", "success").put("data", versionData());
    }

    private JSONObject versionData() throws JSONException {
        return new JSONObject()
                .put("versionCode", latestVersion.optInt("versionCode"))
                .put("versionName", latestVersion.optString("versionName"))
                .put("downloadUrl", latestVersion.optString("downloadUrl"))
                .put("updateContent", latestVersion.optString("updateContent"))
                .put("forceUpdate", latestVersion.optString("forceUpdate", "0"))
                .putOpt("resVersion", resources.optString("version", null))
                .putOpt("resUrl", resources.optString("url", null));
    }

    /** The seed's resource bundle version, or null. */
    public String resourceVersion() {
        return resources.optString("version", null);
    }

    /** The zipped bundle when path is the path of the seed's resource url, else null. */
    byte[] resourceZip(String path) {
        String url = resources.optString("url", null);
        return url != null && URI.create(url).getPath().equals(path) ? resourceZip : null;
    }

    /** Whether that device may sign in as that user. */
    public synchronized boolean isApproved(String userId, String deviceId) {
        User user = users.get(userId);
        return user != null && user.devices.containsKey(deviceId);
    }

    /** The captcha code the last image showed to that user name, or null. */
    public synchronized String turingCode(String userName) {
        return turingCodes.get(userName);
    }

    /** ESPServer rest/mobileturingcode/create: a fresh four-digit code, kept for that user name. */
    synchronized String newTuringCode(String userName) {
        String code = String.format("%04d", random.nextInt(10000));
        turingCodes.put(userName == null ? "" : userName, code);
        return code;
    }

    /** ESPServer rest/reSetUserPass. Params: F_ZGBH, F_PASS (new), CHECK_PASS (old), MODE. */
    synchronized JSONObject resetPassword(JSONObject params) throws JSONException {
        User user = users.get(params.optString("F_ZGBH"));
        String newPass = params.optString("F_PASS");
        if (user == null) {
            return new JSONObject().put("code", "-1").put("msg", "用户不存在");
        }
        if (!user.password.equals(params.optString("CHECK_PASS"))) {
            return new JSONObject().put("code", "-1").put("msg", "原密码错误");
        }
        if (newPass.isEmpty()) {
            return new JSONObject().put("code", "-1").put("msg", "新密码不能为空");
        }
        user.password = newPass;
        user.weakPassword = false;
        // Tokens issued under the old password no longer count.
        tokens.values().removeIf(user.userId::equals);
        return new JSONObject().put("code", "0").put("msg", "密码修改成功");
    }

    /**
     * BSServer USER/v1/authorize. Query: userId, currentDeviceId, newDeviceId, deviceType,
     * deviceName, messageCode. An approved device approves another one.
     */
    synchronized JSONObject authorize(Map<String, String> query) throws JSONException {
        User user = users.get(query.getOrDefault("userId", ""));
        String newDeviceId = query.getOrDefault("newDeviceId", "");
        if (user == null) {
            return new JSONObject().put("code", "-1").put("msg", "用户不存在");
        }
        if (!user.devices.containsKey(query.getOrDefault("currentDeviceId", ""))) {
            return new JSONObject().put("code", "-1").put("msg", "当前设备未获授权，不能授权其他设备");
        }
        if (newDeviceId.isEmpty()) {
            return new JSONObject().put("code", "-1").put("msg", "缺少新设备标识");
        }
        user.devices.put(newDeviceId, query.getOrDefault("deviceName", ""));
        return new JSONObject().put("code", "0").put("msg", "授权成功");
    }

    /** BSServer USER/v1/deviceStatus. Query: userId, deviceId. */
    synchronized JSONObject deviceStatus(Map<String, String> query) throws JSONException {
        User user = users.get(query.getOrDefault("userId", ""));
        if (user == null) {
            return new JSONObject().put("code", "-1").put("msg", "用户不存在");
        }
        return new JSONObject().put("code", "0")
                .put("approved", user.devices.containsKey(query.getOrDefault("deviceId", "")));
    }

    /**
     * EAIServer/EAIServer: body {"serverKey", "env", "params"}; params.method "login" with env
     * UserName, UserPass. The answer is {"ErrorCode", "ErrorString", "responseMap"}: "pingtai" (a
     * response, ErrorCode -1 when the login fails, SecurityContext with the user's roles),
     * "extrawx" (a dataset: the user's row, GNQX rows of F_GNBH) and "APKVersion" (version JSON).
     */
    synchronized JSONObject eai(JSONObject body) throws JSONException {
        JSONObject env = body.optJSONObject("env") == null ? new JSONObject() : body.getJSONObject("env");
        JSONObject params = body.optJSONObject("params") == null ? new JSONObject() : body.getJSONObject("params");
        String method = params.optString("method");
        if (!"login".equals(method)) {
            return eaiResponse(-1, "不支持的方法: " + method);
        }
        String userName = env.optString("UserName");
        User user = users.get(userName);
        JSONObject map = new JSONObject();
        JSONObject pingtai;
        if (user == null || !user.password.equals(env.optString("UserPass"))) {
            pingtai = eaiResponse(-1, MSG_BAD_LOGIN);
        } else if (user.disabled) {
            pingtai = eaiResponse(-1, MSG_DISABLED);
        } else {
            pingtai = eaiResponse(0, "");
            pingtai.getJSONObject("responseMap").put("SecurityContext", new JSONObject()
                    .put("@type", "stub")
                    .put("stubTable", new JSONObject().put(userName, new JSONArray(user.limits))));
            JSONObject dept = user.department == null ? null : departments.get(user.department);
            JSONObject row = new JSONObject()
                    .put("F_IM_USERID", user.imUserId == null ? "" : user.imUserId)
                    .put("F_IM_PASSWORD", user.imUserPassWord == null ? "" : user.imUserPassWord)
                    .put("group_id", user.department == null ? "" : user.department)
                    .put("F_ZGBH", user.userId)
                    .put("F_NAME", user.userName)
                    .put("F_EMAIL", user.email)
                    .put("F_DWMC", dept == null ? "" : dept.optString("CS_XMMC"))
                    .put("chatpermission", user.imUserId == null ? "0" : "1");
            JSONArray gnqx = new JSONArray();
            for (String limit : user.limits) {
                gnqx.put(new JSONObject().put("F_GNBH", limit));
            }
            map.put("extrawx", new JSONObject()
                    .put("@type", "dataset")
                    .put("rows", new JSONArray().put(row))
                    .put("dataSetMap", new JSONObject().put("GNQX", new JSONObject().put("rows", gnqx))));
            // A string: the app hands it to APKUpdateControl as JSON text.
            map.put("APKVersion", versionData().toString());
        }
        map.put("pingtai", pingtai.put("@type", "response"));
        return eaiResponse(0, "").put("responseMap", map);
    }

    private static JSONObject eaiResponse(int errorCode, String errorString) throws JSONException {
        return new JSONObject().put("ErrorCode", errorCode).put("ErrorString", errorString)
                .put("responseMap", new JSONObject());
    }
}
