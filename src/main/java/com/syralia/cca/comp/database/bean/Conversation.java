/*
 * Mutable record for one conversation entry, holding the target id and kind, display name and
 * icon, latest content, an unread count, a timestamp, a mentioned id and a pin flag. Its only
 * logic is isPrivateChat, which compares messageType with ConversationType.ONE. This lets callers
 * tell one-to-one chats from other kinds without repeating the constant.
 */
package com.syralia.cca.comp.database.bean;

import com.syralia.cca.comp.database.constants.ConversationType;

/**
 * One row of the conversation list. messageId is the peer user id (messageType 1) or the room id
 * (messageType 2); content holds the JSON of the latest message.
 */
public class Conversation {

    /**
     * Boxed id, so it may be null, and the all-field constructor accepts a null here.
     */
    private Long id;
    private String messageId;
    private int messageType;
    private String name;
    private String icon;
    private String content;
    /**
     * A plain int count. Nothing here bounds it, so the setter stores any value it is given.
     */
    private int unread;
    private long timestamp;
    /**
     * A long that defaults to 0 when never set.
     */
    private long beMentionedId;
    /**
     * An int flag rather than a boolean. Nothing here restricts it to 0 or 1.
     */
    private int isTop;

    public Conversation() {
    }

    public Conversation(Long id, String messageId, int messageType, String name, String icon, String content, int unread, long timestamp, long beMentionedId, int isTop) {
        this.id = id;
        this.messageId = messageId;
        this.messageType = messageType;
        this.name = name;
        this.icon = icon;
        this.content = content;
        this.unread = unread;
        this.timestamp = timestamp;
        this.beMentionedId = beMentionedId;
        this.isTop = isTop;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getBeMentionedId() {
        return beMentionedId;
    }

    public void setBeMentionedId(long beMentionedId) {
        this.beMentionedId = beMentionedId;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns true only when messageType equals ConversationType.ONE. Every other value, including
     * unknown ones and the default 0 unless ONE is 0, returns false.
     */
    public boolean isPrivateChat() {
        return messageType == ConversationType.ONE;
    }

}
