/*
 * Maps NoticeEntity objects to rows of the NOTICE_ENTITY SQLite table for greenDAO's AbstractDao.
 * Each of the seventeen fields has one position, shared by the Properties ordinal, the createTable
 * column list and the readEntity cursor offset. bindValues uses that position plus one as the
 * parameter index. On insert all fields are bound, SQLite supplies _id when the entity has none,
 * and updateKeyAfterInsert stores it on the entity. Apart from the primary key, the table keeps
 * noticeId unique, so at most one row can hold a given noticeId.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.NoticeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTICE_ENTITY".
*/
public class NoticeEntityDao extends AbstractDao<NoticeEntity, Long> {

    /**
     * Table name, the same as the quoted name that createTable and dropTable build into their SQL.
     */
    public static final String TABLENAME = "NOTICE_ENTITY";

    /**
     * Properties of entity NoticeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position in the table and cursor. This is the only primary
         * key, a boxed Long mapped to "_id", so an entity that has not been inserted can have no
         * id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A plain long, not the primary key; createTable gives its column a UNIQUE constraint.
         */
        public final static Property noticeId = new Property(1, long.class, "noticeId", false, "NOTICE_ID");
        public final static Property noticeType = new Property(2, int.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property userId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property userNick = new Property(5, String.class, "userNick", false, "USER_NICK");
        public final static Property userAvatar = new Property(6, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property sourceTitle = new Property(7, String.class, "sourceTitle", false, "SOURCE_TITLE");
        public final static Property sourceContent = new Property(8, String.class, "sourceContent", false, "SOURCE_CONTENT");
        public final static Property sourceType = new Property(9, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property pendingCount = new Property(10, int.class, "pendingCount", false, "PENDING_COUNT");
        public final static Property startTime = new Property(11, long.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(12, long.class, "endTime", false, "END_TIME");
        public final static Property status = new Property(13, int.class, "status", false, "STATUS");
        /**
         * Kept in an INTEGER column as 0 or 1.
         */
        public final static Property isNew = new Property(14, boolean.class, "isNew", false, "IS_NEW");
        public final static Property timestamp = new Property(15, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property actionUrl = new Property(16, String.class, "actionUrl", false, "ACTION_URL");
    }


    public NoticeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NoticeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true an existing table is left as it is; when it is false SQLite
        // raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTICE_ID is UNIQUE, so inserting an entity whose noticeId is already stored violates
        // the constraint and the statement fails. Only the TEXT columns and _id may hold NULL,
        // which is what readEntity's isNull checks follow.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTICE_ID\" INTEGER NOT NULL UNIQUE ," + // 1: noticeId
                "\"NOTICE_TYPE\" INTEGER NOT NULL ," + // 2: noticeType
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"USER_ID\" TEXT," + // 4: userId
                "\"USER_NICK\" TEXT," + // 5: userNick
                "\"USER_AVATAR\" TEXT," + // 6: userAvatar
                "\"SOURCE_TITLE\" TEXT," + // 7: sourceTitle
                "\"SOURCE_CONTENT\" TEXT," + // 8: sourceContent
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," + // 9: sourceType
                "\"PENDING_COUNT\" INTEGER NOT NULL ," + // 10: pendingCount
                "\"START_TIME\" INTEGER NOT NULL ," + // 11: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 12: endTime
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"IS_NEW\" INTEGER NOT NULL ," + // 14: isNew
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 15: timestamp
                "\"ACTION_URL\" TEXT);"); // 16: actionUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeEntity entity) {
        // The statement is reused across entities, and null Strings below are skipped rather than
        // bound. Clearing first makes them NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal n binds at n + 1. A null id leaves parameter 1
        // unbound, and AUTOINCREMENT then picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound. A noticeId of 0 is stored as 0, not NULL, and still
        // counts for the UNIQUE check.
        stmt.bindLong(2, entity.getNoticeId());
        stmt.bindLong(3, entity.getNoticeType());
        stmt.bindLong(4, entity.getType());
 
        // userId has ordinal 4 and binds at parameter 5. A null String stays unbound and becomes
        // NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String userNick = entity.getUserNick();
        if (userNick != null) {
            stmt.bindString(6, userNick);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(7, userAvatar);
        }
 
        String sourceTitle = entity.getSourceTitle();
        if (sourceTitle != null) {
            stmt.bindString(8, sourceTitle);
        }
 
        String sourceContent = entity.getSourceContent();
        if (sourceContent != null) {
            stmt.bindString(9, sourceContent);
        }
        stmt.bindLong(10, entity.getSourceType());
        stmt.bindLong(11, entity.getPendingCount());
        stmt.bindLong(12, entity.getStartTime());
        stmt.bindLong(13, entity.getEndTime());
        stmt.bindLong(14, entity.getStatus());
        // true is stored as 1 and false as 0.
        stmt.bindLong(15, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(16, entity.getTimestamp());
 
        // actionUrl is the last field, ordinal 16 at parameter 17, matching the seventeen columns
        // in createTable.
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(17, actionUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeEntity entity) {
        // Makes the same bindings as the DatabaseStatement form above, but for a raw Android
        // SQLiteStatement. Any change to one must be made to the other, or the two write paths
        // would store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNoticeId());
        stmt.bindLong(3, entity.getNoticeType());
        stmt.bindLong(4, entity.getType());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String userNick = entity.getUserNick();
        if (userNick != null) {
            stmt.bindString(6, userNick);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(7, userAvatar);
        }
 
        String sourceTitle = entity.getSourceTitle();
        if (sourceTitle != null) {
            stmt.bindString(8, sourceTitle);
        }
 
        String sourceContent = entity.getSourceContent();
        if (sourceContent != null) {
            stmt.bindString(9, sourceContent);
        }
        stmt.bindLong(10, entity.getSourceType());
        stmt.bindLong(11, entity.getPendingCount());
        stmt.bindLong(12, entity.getStartTime());
        stmt.bindLong(13, entity.getEndTime());
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(16, entity.getTimestamp());
 
        String actionUrl = entity.getActionUrl();
        if (actionUrl != null) {
            stmt.bindString(17, actionUrl);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(NoticeEntity entity, long rowId) {
        // Stores SQLite's row id on the entity so later updates and deletes address the same row,
        // and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NoticeEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeEntity entity) {
        // False for an entity built without an id that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity may be changed in place, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
    @Override
    public NoticeEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin, so the reader also works
        // when they follow other columns in a wider query. For example, with offset 5, noticeId
        // comes from cursor column 6 and actionUrl from column 21. Only _id and the TEXT columns
        // go through isNull, and NOT NULL columns are read directly.
        NoticeEntity entity = new NoticeEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // noticeId
            cursor.getInt(offset + 2), // noticeType
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userNick
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userAvatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sourceTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sourceContent
            cursor.getInt(offset + 9), // sourceType
            cursor.getInt(offset + 10), // pendingCount
            cursor.getLong(offset + 11), // startTime
            cursor.getLong(offset + 12), // endTime
            cursor.getInt(offset + 13), // status
            cursor.getShort(offset + 14) != 0, // isNew
            cursor.getLong(offset + 15), // timestamp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // actionUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeEntity entity, int offset) {
        // Overwrites every field of an existing instance, including id, with the same offsets and
        // null handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoticeId(cursor.getLong(offset + 1));
        entity.setNoticeType(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserNick(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSourceTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSourceContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSourceType(cursor.getInt(offset + 9));
        entity.setPendingCount(cursor.getInt(offset + 10));
        entity.setStartTime(cursor.getLong(offset + 11));
        entity.setEndTime(cursor.getLong(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        // Any non-zero stored value reads back as true.
        entity.setIsNew(cursor.getShort(offset + 14) != 0);
        entity.setTimestamp(cursor.getLong(offset + 15));
        entity.setActionUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
     public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
