package com.ef.imsdklib.message.model;

import com.ef.imsdklib.message.core.db.entity.FriendTable;
import com.ef.imsdklib.message.core.db.entity.GroupUserTable;

/**
 * An IM user as the SDK keeps it: a row of table User, with the Friends row's remark and flags
 * and, inside a group, the GroupUsers row's role.
 */
public class User {

    private Integer id;
    private String nickName;
    private String avatar;
    private String userTag;
    private int deptId;
    private String planet;
    /** null or 0 for a person; a public account carries its own type */
    private Integer publicType;
    private String reMark;
    private String remarkPyInitial;
    private String remarkQuanPin;
    private boolean importantContacts;
    private boolean bother;
    private boolean top;
    /** 9 = group owner, 1 = manager, 0 = member */
    private int groupUserType;
    private String sortLetters;
    /** false for a placeholder made by emptyUser */
    private boolean exist = true;

    public User() {
    }

    public User(int id) {
        this.id = id;
    }

    /** A placeholder for a user that is not stored: the id only, with exist false. */
    public static User emptyUser(int id) {
        User user = new User(id);
        user.exist = false;
        return user;
    }

    public boolean getExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getPlanet() {
        return planet;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public Integer getPublicType() {
        return publicType;
    }

    public void setPublicType(Integer publicType) {
        this.publicType = publicType;
    }

    public String getReMark() {
        return reMark;
    }

    public void setReMark(String reMark) {
        this.reMark = reMark;
    }

    public String getRemarkPyInitial() {
        return remarkPyInitial;
    }

    public void setRemarkPyInitial(String remarkPyInitial) {
        this.remarkPyInitial = remarkPyInitial;
    }

    public String getRemarkQuanPin() {
        return remarkQuanPin;
    }

    public void setRemarkQuanPin(String remarkQuanPin) {
        this.remarkQuanPin = remarkQuanPin;
    }

    public boolean isImportantContacts() {
        return importantContacts;
    }

    public boolean getImportantContacts() {
        return importantContacts;
    }

    public void setImportantContacts(boolean importantContacts) {
        this.importantContacts = importantContacts;
    }

    public boolean isBother() {
        return bother;
    }

    public void setBother(boolean bother) {
        this.bother = bother;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getGroupUserType() {
        return groupUserType;
    }

    public void setGroupUserType(int groupUserType) {
        this.groupUserType = groupUserType;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /** The Friends row for this user: remark, its pinyin and the flags. */
    public FriendTable toFriend() {
        FriendTable friend = new FriendTable();
        friend.setUserId(id);
        friend.setReMark(reMark);
        friend.setRemarkPyInitial(remarkPyInitial);
        friend.setRemarkQuanPin(remarkQuanPin);
        friend.setImportent(importantContacts);
        friend.setBother(bother);
        friend.setTop(top);
        return friend;
    }

    /** The GroupUsers row that makes this user a member of the group with their role. */
    public GroupUserTable toGroupUserTable(int groupId) {
        GroupUserTable table = new GroupUserTable();
        table.setGroupId(groupId);
        table.setUserId(id);
        table.setGroupUserType(groupUserType);
        return table;
    }
}
