/*
 * Holds one notification record as plain fields: the initiator's id, nickname and avatar, the
 * source title, content and type, a pending count, start and end times, a status, a red-dot flag,
 * the receive time and a jump URL. It is filled either by the all-args constructor or field by
 * field through setters, and read back through getters. No method validates or links fields, so
 * relations such as the start time not falling after the end time are left to callers.
 */
package com.syralia.cca.comp.database.bean;

public class NoticeEntity {

    /**
     * Boxed Long, unlike the primitive noticeId, so a record can exist with no id at all; the
     * no-args constructor leaves it null.
     */
    private Long id;
    private long noticeId;
    /**
     * 通知类型
     */
    private int noticeType;
    /**
     * 显示类型
     */
    private int type;

    /**
     * 发起人的id
     */
    private String userId;
    /**
     * 用户的昵称
     */
    private String userNick;
    /**
     * 用户的头像
     */
    private String userAvatar;
    /**
     * 来源标题
     */
    private String sourceTitle;

    /**
     * 来源内容
     */
    private String sourceContent;

    /**
     * 来源类型
     */
    private int sourceType;
    /**
     * 数量
     */
    private int pendingCount;
    /**
     * 通知开始时间
     */
    private long startTime;
    /**
     * 通知结束时间
     */
    private long endTime;
    /**
     * 状态
     */
    private int status;

    /**
     * 标记是否展示小红点
     */
    private boolean isNew;

    /**
     * 通知接收的时间
     */
    private long timestamp;

    /**
     * 相关的跳转URL
     */
    private String actionUrl;

    /**
     * Leaves every field at its Java default: null for id and the strings, 0 for the numbers and
     * times, false for isNew.
     */
    public NoticeEntity() {
    }

    /**
     * Assigns all seventeen fields in declaration order without checks. Many neighbours share a
     * type: noticeType and type are ints, startTime and endTime are longs, and five strings run
     * together from userId to sourceContent. Swapped arguments therefore compile and silently
     * misplace data.
     */
    public NoticeEntity(Long id, long noticeId, int noticeType, int type, String userId, String userNick, String userAvatar, String sourceTitle, String sourceContent, int sourceType, int pendingCount, long startTime, long endTime, int status, boolean isNew, long timestamp, String actionUrl) {
        this.id = id;
        this.noticeId = noticeId;
        this.noticeType = noticeType;
        this.type = type;
        this.userId = userId;
        this.userNick = userNick;
        this.userAvatar = userAvatar;
        this.sourceTitle = sourceTitle;
        this.sourceContent = sourceContent;
        this.sourceType = sourceType;
        this.pendingCount = pendingCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.isNew = isNew;
        this.timestamp = timestamp;
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Keeps the get prefix for a boolean, so getIsNew and setIsNew are the accessor pair for the
     * isNew field.
     */
    public boolean getIsNew() {
        return this.isNew;
    }

    public long getNoticeId() {
        return this.noticeId;
    }

    public int getNoticeType() {
        return this.noticeType;
    }

    public int getPendingCount() {
        return this.pendingCount;
    }

    public String getSourceContent() {
        return this.sourceContent;
    }

    public String getSourceTitle() {
        return this.sourceTitle;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserNick() {
        return this.userNick;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
