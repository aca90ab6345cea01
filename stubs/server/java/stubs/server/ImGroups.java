/*
 * Stand-in for the IM server's group calls (part of ImServer): groups with members and roles (9
 * owner, 1 manager, 0 member), join requests, and the system messages each change sends to the members.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class ImGroups {

    private ImGroups() {
    }

    /** A group call of the user me (whose password ImServer checked); called under ImServer's lock. */
    static JSONObject reply(String call, int me, Map<String, String> form) throws JSONException {
        Map<Integer, JSONObject> groups = ImServer.groups();
        switch (call) {
            case "getGroupListByUserId": {
                JSONArray list = new JSONArray();
                for (JSONObject group : groups.values()) {
                    if (ImServer.members().get(group.getInt("groupId")).containsKey(me)) {
                        list.put(group);
                    }
                }
                return ImServer.success().put("groups", list);
            }
            case "searchGroup": {
                String keyword = form.getOrDefault("keyword", "");
                JSONArray list = new JSONArray();
                for (JSONObject group : groups.values()) {
                    if (group.optString("groupName").contains(keyword) || group.optString("groupKey").equals(keyword)
                            || String.valueOf(group.getInt("groupId")).equals(keyword)) {
                        list.put(group);
                    }
                }
                return ImServer.success().put("groups", list);
            }
            case "createGroup": {
                int groupId = groups.keySet().stream().max(Integer::compare).orElse(30000) + 1;
                JSONObject group = new JSONObject().put("groupId", groupId)
                        .put("groupName", form.getOrDefault("groupName", "")).put("avatar", "")
                        .put("groupDesc", "").put("groupKey", "").put("groupType", 0).put("noSpeak", 0)
                        .put("createUserId", me).put("createTime", System.currentTimeMillis());
                groups.put(groupId, group);
                Map<Integer, Integer> roles = new LinkedHashMap<>();
                roles.put(me, ImServer.OWNER);
                ImServer.members().put(groupId, roles);
                return ImServer.success().put("group", group);
            }
            default:
                break;
        }
        int groupId = ImServer.parse(form.get("groupId"));
        JSONObject group = groups.get(groupId);
        if (group == null) {
            return ImServer.fail("群组不存在");
        }
        Map<Integer, Integer> members = ImServer.members().get(groupId);
        int role = members.getOrDefault(me, -1);
        boolean manager = role == ImServer.OWNER || role == ImServer.MANAGER;
        switch (call) {
            case "getGroupByGroupId":
                return ImServer.success().put("group", group);
            case "getUserListByGroupId": {
                JSONArray users = new JSONArray();
                for (Map.Entry<Integer, Integer> member : members.entrySet()) {
                    users.put(new JSONObject(ImServer.user(member.getKey()).toString()).put("groupUserType", member.getValue()));
                }
                return ImServer.success().put("users", users);
            }
            case "applyAddGroup": {
                if (role >= 0) {
                    return ImServer.fail("已在群中");
                }
                ImServer.groupApplies().computeIfAbsent(groupId, k -> new LinkedHashSet<>()).add(me);
                JSONObject cmd = ImServer.command("applyAddGroup").put("groupId", groupId).put("userId", me)
                        .put("leaveMessage", form.getOrDefault("leaveMessage", ""));
                for (Map.Entry<Integer, Integer> member : members.entrySet()) {
                    if (member.getValue() != ImServer.MEMBER) {
                        ImServer.notify(member.getKey(), cmd);
                    }
                }
                return ImServer.success();
            }
            case "addUserToGroup": {
                if (role < 0) {
                    return ImServer.fail("不在群中");
                }
                for (String id : form.getOrDefault("userIds", "").split(";")) {
                    int userId = ImServer.parse(id);
                    if (ImServer.user(userId) == null || members.containsKey(userId)) {
                        continue;
                    }
                    members.put(userId, ImServer.MEMBER);
                    ImServer.groupApplies().getOrDefault(groupId, Collections.emptySet()).remove(userId);
                    toMembers(members, ImServer.command("addUserToGroup").put("groupId", groupId).put("groupUserId", userId));
                }
                return ImServer.success();
            }
            case "rejectAddUserToGroup": {
                int applicant = ImServer.parse(form.get("applyUserId"));
                Set<Integer> applies = ImServer.groupApplies().getOrDefault(groupId, Collections.emptySet());
                if (!manager || !applies.remove(applicant)) {
                    return ImServer.fail("没有该入群申请");
                }
                ImServer.notify(applicant, ImServer.command("rejectAddUserToGroup").put("groupId", groupId)
                        .put("applyUserId", applicant).put("rejectUserId", me)
                        .put("leaveMessage", form.getOrDefault("leaveMessage", "")));
                return ImServer.success();
            }
            case "setGroupMana":
            case "cancelGroupMana": {
                int other = ImServer.parse(form.get("otherUserId"));
                if (role != ImServer.OWNER || !members.containsKey(other) || other == me) {
                    return ImServer.fail("只有群主可以设置管理员");
                }
                members.put(other, "setGroupMana".equals(call) ? ImServer.MANAGER : ImServer.MEMBER);
                toMembers(members, ImServer.command(call).put("groupId", groupId).put("userId", other));
                return ImServer.success();
            }
            case "userQuitGroup":
            case "deleteGroupUser": {
                int leaving = "userQuitGroup".equals(call) ? me : ImServer.parse(form.get("deleteUserId"));
                int leavingRole = members.getOrDefault(leaving, -1);
                if (leavingRole < 0 || leaving != me && (!manager || leavingRole == ImServer.OWNER
                        || leavingRole == ImServer.MANAGER && role != ImServer.OWNER)) {
                    return ImServer.fail("无权操作");
                }
                JSONObject cmd = ImServer.command(call).put("groupId", groupId).put("groupUserId", leaving);
                toMembers(members, cmd);
                members.remove(leaving);
                return ImServer.success();
            }
            case "dissolveGroup": {
                if (role != ImServer.OWNER) {
                    return ImServer.fail("只有群主可以解散群");
                }
                toMembers(members, ImServer.command("dissolveGroup").put("groupId", groupId).put("userId", me));
                groups.remove(groupId);
                ImServer.members().remove(groupId);
                return ImServer.success();
            }
            default:
                break;
        }
        if (!manager) {
            return ImServer.fail("只有群主和管理员可以修改群");
        }
        JSONObject cmd = ImServer.command(call).put("groupId", groupId);
        switch (call) {
            case "updateGroup":
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (!"userId".equals(field.getKey()) && !"passWord".equals(field.getKey()) && !"groupId".equals(field.getKey())) {
                        group.put(field.getKey(), field.getValue());
                        cmd.put(field.getKey(), field.getValue());
                    }
                }
                break;
            case "updateGroupDesc":
            case "updateGroupKey": {
                String field = "updateGroupDesc".equals(call) ? "groupDesc" : "groupKey";
                group.put(field, form.getOrDefault(field, ""));
                cmd.put(field, group.get(field));
                break;
            }
            case "updateGroupNoSpeak":
                group.put("noSpeak", ImServer.parse(form.get("noSpeak")) == 1 ? 1 : 0);
                cmd.put("CMD", "groupAllUserNoSpeakSet").put("noSpeak", group.get("noSpeak"));
                break;
            default:
                return ImServer.fail("no such call: " + call);
        }
        toMembers(members, cmd);
        return ImServer.success();
    }

    private static void toMembers(Map<Integer, Integer> members, JSONObject cmd) throws JSONException {
        for (int member : members.keySet()) {
            ImServer.notify(member, cmd);
        }
    }
}
