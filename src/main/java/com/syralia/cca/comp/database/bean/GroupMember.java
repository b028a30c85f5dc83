/*
 * Describes one user's membership in a group room. In JSON, the user_id key fills userId. The id
 * is a boxed Long so it can be null, and the constructor fills every field except groupAvatar and
 * groupRemark. isAtAll picks out the special entry whose userId is the literal "all".
 */
package com.syralia.cca.comp.database.bean;

import com.google.gson.annotations.SerializedName;

public class GroupMember {
    private Long id;              // DB
    @SerializedName("user_id")
    private String userId;              // 用户id
    private String groupNickname;   // 群昵称
    private String groupAvatar;     // 群头像
    private String groupCard;       // 群名片
    private String groupRemark;     // 群备注
    private String roomId;          // 房间id
    private boolean isMaster;       // 是否为管理员

    /**
     * groupAvatar and groupRemark stay null until their setters are called.
     */
    public GroupMember(Long id, String userId, String groupNickname, String groupCard, String roomId, boolean isMaster) {
        this.id = id;
        this.userId = userId;
        this.groupNickname = groupNickname;
        this.groupCard = groupCard;
        this.roomId = roomId;
        this.isMaster = isMaster;
    }
    public String getGroupAvatar() {
        return this.groupAvatar;
    }
    public String getGroupCard() {
        return this.groupCard;
    }
    public String getGroupNickname() {
        return this.groupNickname;
    }
    public String getGroupRemark() {
        return this.groupRemark;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsMaster() {
        return this.isMaster;
    }
    public String getRoomId() {
        return this.roomId;
    }
    public String getUserId() {
        return this.userId;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupCard(String groupCard) {
        this.groupCard = groupCard;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public void setGroupRemark(String groupRemark) {
        this.groupRemark = groupRemark;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Calls equals on the constant, so a null userId returns false instead of throwing; only the
     * exact lowercase "all" counts.
     */
    public boolean isAtAll() {
        return "all".equals(userId);
    }

    /**
     * Leaves id and all strings null and isMaster false.
     */
    public GroupMember() {
    }
}
