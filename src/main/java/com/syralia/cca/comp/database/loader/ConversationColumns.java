package com.syralia.cca.comp.database.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.Loader;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.loader.support.AbstractCursorLoader;

/**
 * The messages of one conversation as the chat screen reads them, oldest first: each message row
 * with its sender's user columns and, in a group, the sender's member columns. Also the column
 * names of a conversation-list row (the *_COLUMN names).
 */
public final class ConversationColumns {

    public static final String SESSION_ID = "SESSION_ID";
    public static final String SENDER_ID = "SENDER_ID";
    public static final String CONTENT = "CONTENT";
    public static final String TIME = "TIME";
    public static final String TIMESTAMP = "TIMESTAMP";
    public static final String EXTRA = "EXTRA";
    public static final String STATUS = "STATUS";
    public static final String TAKE_BACK_STATE = "TAKE_BACK_STATE";
    public static final String FILE_NAME = "FILE_NAME";
    public static final String TITLE = "TITLE";
    public static final String AVATAR = "AVATAR";
    public static final String NICKNAME = "NICKNAME";
    public static final String NAME = "NAME";
    public static final String REMARK = "REMARK";
    public static final String MEMBER_NICKNAME = "MEMBER_NICKNAME";
    public static final String ROOM_NICKNAME = "ROOM_NICKNAME";
    public static final String ROLE = "ROLE";

    public static final String CONVERSATION_ID_COLUMN = "MESSAGE_ID";
    public static final String NAME_COLUMN = "NAME";
    public static final String CONTENT_COLUMN = "CONTENT";
    public static final String TIMESTAMP_COLUMN = "TIMESTAMP";

    private static final String MESSAGE_COLUMNS = "m._id, m.SEQ, m.TYPE as MESSAGE_TYPE, m.FROM_USER_ID as " + SENDER_ID
            + ", m.CONTENT, m.TIMESTAMP, m.TIMESTAMP as " + TIME + ", m.EXTRA, m.STATUS, m.STATUS as " + TAKE_BACK_STATE
            + ", m.SEARCH_CONTENT as " + FILE_NAME + ", m.CONTENT as " + TITLE
            + ", u.AVATAR, u.NICK_NAME as " + NICKNAME + ", u.USER_NAME as " + NAME + ", u.REAL_NAME as " + REMARK
            + ", u.NICK_NAME as " + MEMBER_NICKNAME;

    private static final String USER_SQL = "select " + MESSAGE_COLUMNS + ", ? as " + SESSION_ID
            + ", '' as " + ROOM_NICKNAME + ", '' as GROUP_CARD, 0 as " + ROLE
            + " from USER_MESSAGE m left join USER u on u.USER_ID = m.FROM_USER_ID"
            + " where (m.FROM_USER_ID = ? or m.TO_USER_ID = ?) and m.TYPE <> 10053 order by m.TIMESTAMP";

    private static final String ROOM_SQL = "select " + MESSAGE_COLUMNS + ", m.ROOM_ID as " + SESSION_ID
            + ", g.GROUP_CARD as " + ROOM_NICKNAME + ", g.GROUP_CARD, g.IS_MASTER as " + ROLE
            + " from GROUP_MESSAGE m left join USER u on u.USER_ID = m.FROM_USER_ID"
            + " left join GROUP_MEMBER g on g.ROOM_ID = m.ROOM_ID and g.USER_ID = m.FROM_USER_ID"
            + " where m.ROOM_ID = ? and m.TYPE <> 10053 order by m.TIMESTAMP";

    private ConversationColumns() {
    }

    public static Loader<Cursor> createUserLoader(Context context, String userId) {
        return new MessagesLoader(context, USER_SQL, new String[]{userId, userId, userId});
    }

    public static Loader<Cursor> createRoomLoader(Context context, String roomId) {
        return new MessagesLoader(context, ROOM_SQL, new String[]{roomId});
    }

    private static class MessagesLoader extends AbstractCursorLoader {

        private static final Uri URI = DatabaseProviders.MessageProvider.MESSAGE_URI;
        private final String sql;
        private final String[] args;

        MessagesLoader(Context context, String sql, String[] args) {
            super(context);
            this.sql = sql;
            this.args = args;
        }

        @Override
        protected Cursor query() {
            Cursor cursor = AppDatabase.getInstance().getReadableDatabase().rawQuery(sql, args);
            cursor.setNotificationUri(getContext().getContentResolver(), URI);
            return cursor;
        }
    }
}
