/*
 * Mutable record for a notification tied to a moment. It covers the moment's id and owner, a
 * comment id, and whether that comment was deleted and whom it replied to. It also holds the
 * acting user's id, nickname, avatar and type, text content, and the moment's type, status, image
 * count and data. Beyond its accessors it offers three checks: isDeleted and isForbidden compare
 * momentStatus with MomentStatusType constants, and isMomentOwner compares a given user id with
 * momentOwner. It is not Parcelable.
 */
package com.syralia.cca.comp.database.bean;

import com.syralia.cca.comp.database.constants.MomentStatusType;

public class MessageMoment {

    /**
     * Boxed, so it may be null.
     */
    private Long id;
    private String momentId;
    /**
     * A String, while fromUserId is a long. isMomentOwner compares String to String, so a numeric
     * id has to be converted to a String before it is checked.
     */
    private String momentOwner;
    private int type;
    /**
     * An int, unlike the long user id. The default is 0 when never set.
     */
    private int commentId;
    private boolean commentDeleted;
    private String commentReplyUserId;
    private long fromUserId;
    private String fromUserNickName;
    private String fromUserAvatar;
    private int fromUserType;
    private String content;
    private int momentType;
    /**
     * The status code tested by isDeleted and isForbidden. Any value matching neither constant
     * makes both return false.
     */
    private int momentStatus;
    private int momentImageCount;
    private String momentData;
    /**
     * A long that defaults to 0 when never set.
     */
    private long created;

    public MessageMoment() {
    }

    /**
     * Seventeen positional parameters, many sharing a type. Argument order must follow the
     * declaration order exactly, because swaps between same-typed neighbours compile silently.
     */
    public MessageMoment(Long id, String momentId, String momentOwner, int type, int commentId, boolean commentDeleted, String commentReplyUserId, long fromUserId, String fromUserNickName, String fromUserAvatar, int fromUserType, String content, int momentType, int momentStatus, int momentImageCount, String momentData, long created) {
        this.id = id;
        this.momentId = momentId;
        this.momentOwner = momentOwner;
        this.type = type;
        this.commentId = commentId;
        this.commentDeleted = commentDeleted;
        this.commentReplyUserId = commentReplyUserId;
        this.fromUserId = fromUserId;
        this.fromUserNickName = fromUserNickName;
        this.fromUserAvatar = fromUserAvatar;
        this.fromUserType = fromUserType;
        this.content = content;
        this.momentType = momentType;
        this.momentStatus = momentStatus;
        this.momentImageCount = momentImageCount;
        this.momentData = momentData;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getMomentOwner() {
        return momentOwner;
    }

    public void setMomentOwner(String momentOwner) {
        this.momentOwner = momentOwner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public boolean getCommentDeleted() {
        return commentDeleted;
    }

    public void setCommentDeleted(boolean commentDeleted) {
        this.commentDeleted = commentDeleted;
    }

    public String getCommentReplyUserId() {
        return commentReplyUserId;
    }

    public void setCommentReplyUserId(String commentReplyUserId) {
        this.commentReplyUserId = commentReplyUserId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public void setFromUserNickName(String fromUserNickName) {
        this.fromUserNickName = fromUserNickName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public int getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMomentType() {
        return momentType;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public int getMomentStatus() {
        return momentStatus;
    }

    public void setMomentStatus(int momentStatus) {
        this.momentStatus = momentStatus;
    }

    public int getMomentImageCount() {
        return momentImageCount;
    }

    public void setMomentImageCount(int momentImageCount) {
        this.momentImageCount = momentImageCount;
    }

    public String getMomentData() {
        return momentData;
    }

    public void setMomentData(String momentData) {
        this.momentData = momentData;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * A pure comparison with no lookup, so it reflects whatever status was last stored through the
     * constructor or setMomentStatus.
     */
    public boolean isDeleted() {
        return momentStatus == MomentStatusType.DELETE;
    }

    public boolean isForbidden() {
        return momentStatus == MomentStatusType.BAN;
    }

    /**
     * The null check comes first and equals is called on the argument, so a null userId gives
     * false even when momentOwner is also null. Example: with momentOwner "42",
     * isMomentOwner("42") gives true, while isMomentOwner(null) or a null owner gives false.
     */
    public boolean isMomentOwner(String userId) {
        return userId != null && userId.equals(momentOwner);
    }

}
