package com.syralia.cca.comp.database.loader;

/**
 * Column names of a conversation-list row: the CONVERSATION columns and, for a private chat, the
 * peer's USER columns.
 */
public final class MessageListLoader {

    public static final String TYPE = "MESSAGE_TYPE";
    public static final String MASTER_ID = "MESSAGE_ID";
    public static final String NAME = "NAME";
    public static final String AVATAR = "ICON";
    public static final String TIME = "TIMESTAMP";
    public static final String LAST_MESSAGE = "CONTENT";
    public static final String UNREAD_COUNT = "UNREAD";
    public static final String AT_ID = "BE_MENTIONED_ID";
    public static final String RELATION_STATUS = "USER_RELATION";
    public static final String FRIEND_TYPE = "TYPE";
    public static final String FRIEND_STATE = "BLOCKED";
    public static final String FRAME_ID = "AVATAR_FRAME";

    private MessageListLoader() {
    }
}
