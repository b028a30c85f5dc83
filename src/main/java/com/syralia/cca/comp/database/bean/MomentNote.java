/*
 * Holds one moment notification record as plain fields: the sender's id, nickname, avatar and
 * type, the moment and its owner, how it is shown, and unread, freshness and count values. Values
 * go in through the all-args constructor or the setters and come out through the getters. No
 * method checks one field against another, so keeping them consistent is left to callers.
 * isAssistant is the only derived value, and clone gives a field-by-field copy.
 */
package com.syralia.cca.comp.database.bean;

import com.syralia.cca.comp.database.constants.FriendType;

public class MomentNote implements Cloneable {

    /**
     * Boxed so it can be null, which the full constructor keeps as given; the primitive fields
     * below default to 0 or false after the no-args constructor.
     */
    private Long id;

    private long version;

    private long timestamp;

    private String momentId;

    /**
     * 发送人Id
     */
    private String fromUserId;

    /**
     * 发送者昵称
     */
    private String fromUserNickname;

    /**
     * 发送者头像
     */
    private String fromUserAvatar;

    /**
     * 发送者类型，用于判断是否为助手
     */
    private int fromUserType;

    /**
     * 界面显示类型
     */
    private int type;

    /**
     * 未读标记
     */
    private boolean isUnRead;

    private int total;

    /**
     * 通知类型
     */
    private int noteType;

    private String momentOwner;

    /**
     * 是否为最新的一条
     */
    private boolean fresh;

    /**
     * 额外参数
     */
    private String extra;

    /**
     * 消息标识
     */
    private long messageId;

    /**
     * Derives the answer from fromUserType alone by delegating to FriendType, so it follows
     * whatever setFromUserType last stored; there is no separate flag to keep in step.
     */
    public boolean isAssistant() {
        return FriendType.isAssistant(getFromUserType());
    }

    public MomentNote() {
    }

    /**
     * Copies all sixteen fields in declaration order with no checks, so null strings and a null id
     * are kept. Several neighbouring parameters share a type (fromUserType and type are ints,
     * total and noteType are ints), so swapped arguments still compile.
     */
    public MomentNote(Long id, long version, long timestamp, String momentId, String fromUserId, String fromUserNickname, String fromUserAvatar, int fromUserType, int type, boolean isUnRead, int total, int noteType, String momentOwner, boolean fresh, String extra, long messageId) {
        this.id = id;
        this.version = version;
        this.timestamp = timestamp;
        this.momentId = momentId;
        this.fromUserId = fromUserId;
        this.fromUserNickname = fromUserNickname;
        this.fromUserAvatar = fromUserAvatar;
        this.fromUserType = fromUserType;
        this.type = type;
        this.isUnRead = isUnRead;
        this.total = total;
        this.noteType = noteType;
        this.momentOwner = momentOwner;
        this.fresh = fresh;
        this.extra = extra;
        this.messageId = messageId;
    }

    public String getExtra() {
        return this.extra;
    }

    /**
     * Boolean getters here keep the get prefix rather than is, as getIsUnRead does, so callers
     * must use these exact names.
     */
    public boolean getFresh() {
        return this.fresh;
    }

    public String getFromUserAvatar() {
        return this.fromUserAvatar;
    }

    public String getFromUserId() {
        return this.fromUserId;
    }

    public String getFromUserNickname() {
        return this.fromUserNickname;
    }

    public int getFromUserType() {
        return this.fromUserType;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsUnRead() {
        return this.isUnRead;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public String getMomentId() {
        return this.momentId;
    }

    public String getMomentOwner() {
        return this.momentOwner;
    }

    public int getNoteType() {
        return this.noteType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getTotal() {
        return this.total;
    }

    public int getType() {
        return this.type;
    }

    public long getVersion() {
        return this.version;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUnRead(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMomentOwner(String momentOwner) {
        this.momentOwner = momentOwner;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Object.clone makes a shallow copy. Every field is a primitive, a Long or a String, so the
     * copy shares only immutable values, and setting fields on it leaves the source untouched. The
     * throws clause stays in the signature even though the class implements Cloneable, so callers
     * must still catch or declare CloneNotSupportedException.
     */
    @Override
    public MomentNote clone() throws CloneNotSupportedException {
        return (MomentNote) super.clone();
    }
}
