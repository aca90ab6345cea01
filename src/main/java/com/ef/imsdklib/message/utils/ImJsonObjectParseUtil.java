package com.ef.imsdklib.message.utils;

import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.model.Group;
import com.ef.imsdklib.message.model.IMConfig;
import com.ef.imsdklib.message.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the IM server's user and group JSON. A user is {userId, nickName, avatar, userTag, deptId,
 * planet, publicType, note, isBother, isTop, isImportant, groupUserType}; a group is {groupId,
 * groupName, avatar, groupDesc, groupKey, groupType, noSpeak, createUserId, createTime}; flags are 0/1.
 */
public class ImJsonObjectParseUtil {

    /** The credentials that identify the caller to the server. */
    public static Map<String, String> getConnectior() {
        IMConfig imConfig = IMContext.getInstance().getImConfig();
        Map<String, String> connector = new HashMap<>();
        connector.put("userId", imConfig.getImUserId());
        connector.put("passWord", imConfig.getImPassword());
        return connector;
    }

    /** Copies the fields the JSON carries into the user; the others stay. Returns the same user. */
    public static User updateUserFromJson(User user, JSONObject json) {
        if (json.has("userId")) {
            user.setId(json.optInt("userId"));
        }
        if (json.has("nickName")) {
            user.setNickName(json.optString("nickName"));
        }
        if (json.has("avatar")) {
            user.setAvatar(json.optString("avatar"));
        }
        if (json.has("userTag")) {
            user.setUserTag(json.optString("userTag"));
        }
        if (json.has("deptId")) {
            user.setDeptId(json.optInt("deptId"));
        }
        if (json.has("planet")) {
            user.setPlanet(json.optString("planet"));
        }
        if (json.has("publicType")) {
            user.setPublicType(json.optInt("publicType"));
        }
        if (json.has("note")) {
            user.setReMark(json.optString("note"));
        }
        if (json.has("isBother")) {
            user.setBother(json.optInt("isBother") == 1);
        }
        if (json.has("isTop")) {
            user.setTop(json.optInt("isTop") == 1);
        }
        if (json.has("isImportant")) {
            user.setImportantContacts(json.optInt("isImportant") == 1);
        }
        if (json.has("groupUserType")) {
            user.setGroupUserType(json.optInt("groupUserType"));
        }
        return user;
    }

    public static Group getGroupFromJson(JSONObject json) throws JSONException {
        Group group = new Group();
        group.setGroupId(json.getInt("groupId"));
        group.setGroupName(json.optString("groupName"));
        group.setAvatar(json.optString("avatar"));
        group.setRecommend(json.optString("groupDesc"));
        group.setEnglihName(json.optString("groupKey"));
        group.setGroupType(json.optInt("groupType"));
        group.setBanSpeak(json.optInt("noSpeak") == 1);
        if (json.has("createUserId")) {
            group.setCreateUserId(json.optInt("createUserId"));
        }
        group.setCreateTime(json.optLong("createTime"));
        return group;
    }

    /** The members in the reply's "users", each with its groupUserType. */
    public static List<User> getGroupUserFromJson(JSONObject reply) throws JSONException {
        List<User> users = new ArrayList<>();
        JSONArray array = reply.getJSONArray("users");
        for (int i = 0; i < array.length(); i++) {
            users.add(updateUserFromJson(new User(), array.getJSONObject(i)));
        }
        return users;
    }
}
