/*
 * Orders group member lists by role and builds the localized system-message texts for an
 * invitation, an open join and an approved join. Each message builder looks up the logged-in user
 * through the "chatUserId" environment property and the IM user manager, uses that user's nickname
 * as the actor, and fills a string resource from the application context.
 */
package com.ef.chat.utils;

import com.ef.chat.R;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.util.AppContext;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupOperationHelper {
    private static final String TAG = "GroupOperationHelper";

    /**
     * 根据群中用户类型排列
     *
     * @param data           原始数据集合
     * @param groupOwnerType 未使用
     * @return
     */

    public static List<User> sortGroupUser(List<User> data, int groupOwnerType) {
        // A null list returns null. Otherwise the list is sorted in place and the same instance is
        // returned.
        if (data == null) {
            return null;
        }
        // Sorts descending by group user type, so types [0, 2, 1] become [2, 1, 0].
        // Collections.sort is stable, so members with equal types keep their previous relative
        // order.
        Collections.sort(data, new Comparator<User>() {
            @Override
            public int compare(User lhs, User rhs) {
                if (lhs.getGroupUserType() > rhs.getGroupUserType()) {
                    return -1;
                } else if (lhs.getGroupUserType() == rhs.getGroupUserType()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return data;
    }


    /**
     * 生成群邀请好友的信息
     * <p>invitorId 邀请人 id
     * peopleList 被邀请列表
     */

    public static String getInviteToGroupMesage(int invitorId, List<User> peopleList) {
        // invitorId is not read; the inviter is always the logged-in user. Integer.valueOf throws
        // if the property is missing or not numeric.
        User user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.valueOf(EnvironmentVariable.getProperty("chatUserId")));
        String inviterName = user.getNickName();
        StringBuffer nickNameStr = new StringBuffer();
        for (int i = 0; i < peopleList.size(); i++) {
            // Skips the current user so they are not listed among the invitees. Ids are compared
            // with intValue because == on Integer objects would compare references.
            if (peopleList.get(i).getId().intValue() != user.getId().intValue()) {
                nickNameStr.append(peopleList.get(i).getNickName()).append("、");
            }
        }
        // drops the last separator; a list of no one but the current user names no one
        String nickName = nickNameStr.length() == 0 ? "" : nickNameStr.substring(0, nickNameStr.length() - 1);

        return AppContext.getInstance().getResources().getString(R.string.wechatview_invite_to_group, inviterName, nickName);

    }

    /**
     * 生成群加入群的信息
     */


    public static String getFreeToGroupMesage() {
        User user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.valueOf(EnvironmentVariable.getProperty("chatUserId")));
        String inviterName = user.getNickName();
        return AppContext.getInstance().getResources().getString(R.string.wechatview_free_to_group, inviterName);
    }


    /**
     * 生成同意进群的信息
     * <p>invitorId 邀请人 id
     * newClubman 新成员
     */


    public static String getAgreeToGroupMesage(int invitorId, User newClubman) {
        // invitorId is not read here either; the logged-in user's name goes first and the new
        // member's name second.
        User user = IMSDKManager.getIMUserManager().queryUserInfo(Integer.valueOf(EnvironmentVariable.getProperty("chatUserId")));
        String inviterName = user.getNickName();
        return AppContext.getInstance().getResources().getString(R.string.wechatview_agree_to_group, inviterName
                , newClubman.getNickName());
    }


}
