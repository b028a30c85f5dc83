/*
 * Maps UserMessage objects to the seventeen columns of the USER_MESSAGE table for greenDAO's
 * AbstractDao, and creates and drops that table. When the entity has no _id, SQLite assigns one on
 * insert and updateKeyAfterInsert copies it back. The same column order appears in createTable,
 * the Properties ordinals, both bindValues methods and both readEntity methods, so all of them
 * must change together. Statement parameters count from 1 and cursor columns count from the
 * offset, so table position n is parameter n+1 and cursor column offset+n.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.UserMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_MESSAGE".
*/
public class UserMessageDao extends AbstractDao<UserMessage, Long> {

    public static final String TABLENAME = "USER_MESSAGE";

    /**
     * Properties of entity UserMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 follow the column order of createTable. Only id is marked as the
         * primary key, and its column name is _id rather than an upper-case name like the rest.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Fields declared with primitive types (long, int) map to NOT NULL INTEGER columns and are
         * bound unconditionally; object types (Long, String) map to nullable columns.
         */
        public final static Property seq = new Property(1, long.class, "seq", false, "SEQ");
        public final static Property uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property version = new Property(3, String.class, "version", false, "VERSION");
        public final static Property type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property toUserId = new Property(5, String.class, "toUserId", false, "TO_USER_ID");
        public final static Property fromUserId = new Property(6, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property fromUserType = new Property(7, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property fromUserRelation = new Property(8, int.class, "fromUserRelation", false, "FROM_USER_RELATION");
        public final static Property timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property fromDeviceType = new Property(10, int.class, "fromDeviceType", false, "FROM_DEVICE_TYPE");
        public final static Property fromDeviceVersion = new Property(11, String.class, "fromDeviceVersion", false, "FROM_DEVICE_VERSION");
        public final static Property toDeviceType = new Property(12, int.class, "toDeviceType", false, "TO_DEVICE_TYPE");
        public final static Property content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property searchContent = new Property(14, String.class, "searchContent", false, "SEARCH_CONTENT");
        public final static Property status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property extra = new Property(16, String.class, "extra", false, "EXTRA");
    }

    public UserMessageDao(DaoConfig config) {
        super(config);
    }
    
    public UserMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns allow NULL and every INTEGER column except _id is NOT NULL, which matches
        // bindValues: only the String fields and the id are skipped when null.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEQ\" INTEGER NOT NULL ," + // 1: seq
                "\"UUID\" TEXT," + // 2: uuid
                "\"VERSION\" TEXT," + // 3: version
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TO_USER_ID\" TEXT," + // 5: toUserId
                "\"FROM_USER_ID\" TEXT," + // 6: fromUserId
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 7: fromUserType
                "\"FROM_USER_RELATION\" INTEGER NOT NULL ," + // 8: fromUserRelation
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 9: timestamp
                "\"FROM_DEVICE_TYPE\" INTEGER NOT NULL ," + // 10: fromDeviceType
                "\"FROM_DEVICE_VERSION\" TEXT," + // 11: fromDeviceVersion
                "\"TO_DEVICE_TYPE\" INTEGER NOT NULL ," + // 12: toDeviceType
                "\"CONTENT\" TEXT," + // 13: content
                "\"SEARCH_CONTENT\" TEXT," + // 14: searchContent
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"EXTRA\" TEXT);"); // 16: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the statement fail;
        // passing true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMessage entity) {
        // Clearing first sets every parameter to NULL, so a field that is null on this entity is
        // stored as NULL rather than keeping the value bound for an entity written earlier with
        // the same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT column then
        // gets a new row id from SQLite; a non-null id writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeq());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        // Parameter 5 is table position 4 (TYPE). Every index here is the column position plus
        // one, so EXTRA at position 16 binds as 17.
        stmt.bindLong(5, entity.getType());
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(6, toUserId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(7, fromUserId);
        }
        stmt.bindLong(8, entity.getFromUserType());
        stmt.bindLong(9, entity.getFromUserRelation());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getFromDeviceType());
 
        String fromDeviceVersion = entity.getFromDeviceVersion();
        if (fromDeviceVersion != null) {
            stmt.bindString(12, fromDeviceVersion);
        }
        stmt.bindLong(13, entity.getToDeviceType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(15, searchContent);
        }
        stmt.bindLong(16, entity.getStatus());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMessage entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter. AbstractDao may call
        // either one depending on the statement type, so a change to one must be copied to the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeq());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        stmt.bindLong(5, entity.getType());
 
        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(6, toUserId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(7, fromUserId);
        }
        stmt.bindLong(8, entity.getFromUserType());
        stmt.bindLong(9, entity.getFromUserRelation());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getFromDeviceType());
 
        String fromDeviceVersion = entity.getFromDeviceVersion();
        if (fromDeviceVersion != null) {
            stmt.bindString(12, fromDeviceVersion);
        }
        stmt.bindLong(13, entity.getToDeviceType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(14, content);
        }
 
        String searchContent = entity.getSearchContent();
        if (searchContent != null) {
            stmt.bindString(15, searchContent);
        }
        stmt.bindLong(16, entity.getStatus());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which lets the same code read
        // a row that also holds other tables' columns. Column offset+0 is _id, and a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserMessage readEntity(Cursor cursor, int offset) {
        // _id and the nullable TEXT columns are checked with isNull so they come back as null. The
        // NOT NULL INTEGER columns are read directly, with getLong for the long fields and getInt
        // for the int fields.
        UserMessage entity = new UserMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // seq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toUserId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUserId
            cursor.getInt(offset + 7), // fromUserType
            cursor.getInt(offset + 8), // fromUserRelation
            cursor.getLong(offset + 9), // timestamp
            cursor.getInt(offset + 10), // fromDeviceType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromDeviceVersion
            cursor.getInt(offset + 12), // toDeviceType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // searchContent
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserMessage entity, int offset) {
        // Overwrites every field of an existing entity from the row, including any the caller
        // changed, so the refreshed object matches the stored row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeq(cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setToUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUserType(cursor.getInt(offset + 7));
        entity.setFromUserRelation(cursor.getInt(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setFromDeviceType(cursor.getInt(offset + 10));
        entity.setFromDeviceVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToDeviceType(cursor.getInt(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSearchContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setExtra(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserMessage entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey becomes true and later
        // updates and deletes find the row; for example, the first insert into a table that has
        // never held rows gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserMessage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserMessage entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this table, not only insert and
        // delete them.
        return true;
    }
    
}
