package com.ef.imsdklib.message.model;

import com.ef.imsdklib.message.core.db.entity.MyGroupTable;

import java.util.List;

/** An IM group: a row of table Groups, with its members when they were asked for. */
public class Group {

    private Integer groupId;
    private String groupName;
    private String avatar;
    private Integer createUserId;
    /** epoch milliseconds */
    private long createTime;
    /** -1 when unknown */
    private int groupType;
    private boolean banSpeak;
    /** the group's key (english name) */
    private String englihName;
    /** the group's description */
    private String recommend;
    private List<User> users;
    /** false for a placeholder made by emptyGroup */
    private boolean exist = true;

    public Group() {
    }

    /** A placeholder for a group that is not stored: the id only, with exist false. */
    public static Group emptyGroup(int groupId) {
        Group group = new Group();
        group.groupId = groupId;
        group.exist = false;
        return group;
    }

    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean getBanSpeak() {
        return banSpeak;
    }

    public void setBanSpeak(boolean banSpeak) {
        this.banSpeak = banSpeak;
    }

    public String getEnglihName() {
        return englihName;
    }

    public void setEnglihName(String englihName) {
        this.englihName = englihName;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /** The MyGroup row that lists this group among the user's own. */
    public MyGroupTable toMyGroupTable() {
        MyGroupTable table = new MyGroupTable();
        table.setGroupId(groupId);
        return table;
    }
}
