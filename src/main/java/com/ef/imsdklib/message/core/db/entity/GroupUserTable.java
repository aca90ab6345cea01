/*
 * Carries one membership row for GroupDao.insertOrReplaceGroupUser. That method binds groupId,
 * userId, both remarks and groupUserType, and writes banSpeak to g_user_no_speak as 1 or 0.
 */
package com.ef.imsdklib.message.core.db.entity;

/** A row of table GroupUsers: one member of a group, with the member's role and remarks. */
public class GroupUserTable {

    /**
     * groupId together with userId selects the row for deleteGroupUser; deleteAllGroupUser matches
     * on groupId alone.
     */
    private int groupId;
    private int userId;
    private String ownRemark;
    private String otherRemark;
    /**
     * GroupDao.readMember reads this back into User.setGroupUserType; SELECT_MEMBER does not read
     * the two remarks or banSpeak.
     */
    private int groupUserType;
    private boolean banSpeak;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOwnRemark() {
        return ownRemark;
    }

    public void setOwnRemark(String ownRemark) {
        this.ownRemark = ownRemark;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    public int getGroupUserType() {
        return groupUserType;
    }

    public void setGroupUserType(int groupUserType) {
        this.groupUserType = groupUserType;
    }

    public boolean getBanSpeak() {
        return banSpeak;
    }

    public void setBanSpeak(boolean banSpeak) {
        this.banSpeak = banSpeak;
    }
}
