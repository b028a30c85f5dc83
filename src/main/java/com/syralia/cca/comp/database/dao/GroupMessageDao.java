/*
 * Persists GroupMessage objects to the GROUP_MESSAGE table through greenDAO's AbstractDao, with an
 * auto-assigned INTEGER _id key; the message's own seq and uuid are stored as ordinary columns.
 * bindValues turns an entity into 17 statement parameters for writes, and readKey and the two
 * readEntity methods turn a cursor row back into an entity. updateKeyAfterInsert finishes an
 * insert by copying the new row id into the entity. The 17 columns are addressed by position
 * everywhere, so the Properties ordinals, DDL order, bind indices and cursor offsets must agree.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.GroupMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_MESSAGE".
*/
public class GroupMessageDao extends AbstractDao<GroupMessage, Long> {

    public static final String TABLENAME = "GROUP_MESSAGE";

    /**
     * Properties of entity GroupMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set; seq and uuid carry no uniqueness constraint in
         * this table, so two rows may share them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * seq and timestamp are primitive long, so they are NOT NULL columns, and an unset value
         * is stored as 0.
         */
        public final static Property Seq = new Property(1, long.class, "seq", false, "SEQ");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property Version = new Property(3, String.class, "version", false, "VERSION");
        /**
         * int fields such as type, fromUserType and status are widened to long when bound and read
         * back with getInt.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property RoomId = new Property(5, String.class, "roomId", false, "ROOM_ID");
        public final static Property FromUserId = new Property(6, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromUserAvatar = new Property(7, String.class, "fromUserAvatar", false, "FROM_USER_AVATAR");
        public final static Property FromUserType = new Property(8, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property FromDeviceType = new Property(9, int.class, "fromDeviceType", false, "FROM_DEVICE_TYPE");
        public final static Property FromDeviceVersion = new Property(10, String.class, "fromDeviceVersion", false, "FROM_DEVICE_VERSION");
        public final static Property ToDeviceType = new Property(11, int.class, "toDeviceType", false, "TO_DEVICE_TYPE");
        public final static Property Timestamp = new Property(12, long.class, "timestamp", false, "TIMESTAMP");
        /**
         * content and searchContent are separate nullable TEXT columns; nothing here derives one
         * from the other, so the caller sets both.
         */
        public final static Property Content = new Property(13, String.class, "content", false, "CONTENT");
        public final static Property SearchContent = new Property(14, String.class, "searchContent", false, "SEARCH_CONTENT");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property Extra = new Property(16, String.class, "extra", false, "EXTRA");
    }

    public GroupMessageDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has GROUP_MESSAGE makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT means a freshly inserted message with a null id gets an id greater than
        // any id the table has ever held, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEQ\" INTEGER NOT NULL ," + // 1: seq
                "\"UUID\" TEXT," + // 2: uuid
                "\"VERSION\" TEXT," + // 3: version
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"ROOM_ID\" TEXT," + // 5: roomId
                "\"FROM_USER_ID\" TEXT," + // 6: fromUserId
                "\"FROM_USER_AVATAR\" TEXT," + // 7: fromUserAvatar
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 8: fromUserType
                "\"FROM_DEVICE_TYPE\" INTEGER NOT NULL ," + // 9: fromDeviceType
                "\"FROM_DEVICE_VERSION\" TEXT," + // 10: fromDeviceVersion
                "\"TO_DEVICE_TYPE\" INTEGER NOT NULL ," + // 11: toDeviceType
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 12: timestamp
                "\"CONTENT\" TEXT," + // 13: content
                "\"SEARCH_CONTENT\" TEXT," + // 14: searchContent
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"EXTRA\" TEXT);"); // 16: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMessage entity) {
        // Resets all 17 parameters so that a skipped null field is stored as NULL rather than as
        // the value the previous message bound at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound when id is null is what lets SQLite choose the key; an id
        // that is already set is inserted as is.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, so a message whose seq was never set is
        // written with seq 0.
        stmt.bindLong(2, entity.getSeq());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(4, version);
        }
        // The bind index is the column position plus one: type is column 4 in Properties and the
        // DDL, so it binds at index 5.
        stmt.bindLong(5, entity.getType());
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(6, roomId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(7, fromUserId);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(8, fromUserAvatar);
        }
        stmt.bindLong(9, entity.getFromUserType());
        stmt.bindLong(10, entity.getFromDeviceType());
 
        String fromDeviceVersion = entity.getFromDeviceVersion();
        if (fromDeviceVersion != null) {
            stmt.bindString(11, fromDeviceVersion);
        }
        stmt.bindLong(12, entity.getToDeviceType());
        // timestamp is stored exactly as the long held by the entity; no unit conversion happens
        // here.
        stmt.bindLong(13, entity.getTimestamp());
 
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

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to one
     * bind list has to be repeated in the other with the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMessage entity) {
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
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(6, roomId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(7, fromUserId);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(8, fromUserAvatar);
        }
        stmt.bindLong(9, entity.getFromUserType());
        stmt.bindLong(10, entity.getFromDeviceType());
 
        String fromDeviceVersion = entity.getFromDeviceVersion();
        if (fromDeviceVersion != null) {
            stmt.bindString(11, fromDeviceVersion);
        }
        stmt.bindLong(12, entity.getToDeviceType());
        stmt.bindLong(13, entity.getTimestamp());
 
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
        // A NULL in the key column yields null, consistent with an entity that has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMessage readEntity(Cursor cursor, int offset) {
        // Builds the entity in one constructor call, so the argument list must follow the
        // GroupMessage constructor's parameter order exactly; with offset 0, seq is column 1 and
        // extra is column 16.
        GroupMessage entity = new GroupMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // seq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // version
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // roomId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromUserAvatar
            cursor.getInt(offset + 8), // fromUserType
            cursor.getInt(offset + 9), // fromDeviceType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fromDeviceVersion
            cursor.getInt(offset + 11), // toDeviceType
            cursor.getLong(offset + 12), // timestamp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // content
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // searchContent
            cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extra
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMessage entity, int offset) {
        // Overwrites every field of the passed object, including id, so the entity ends up an
        // exact copy of the row; nullable text columns become null when the database value is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeq(cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setRoomId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUserAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromUserType(cursor.getInt(offset + 8));
        entity.setFromDeviceType(cursor.getInt(offset + 9));
        entity.setFromDeviceVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToDeviceType(cursor.getInt(offset + 11));
        // As an example of the offset rule, with offset 5 the timestamp is read from cursor column
        // 17.
        entity.setTimestamp(cursor.getLong(offset + 12));
        entity.setContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSearchContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setExtra(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupMessage entity, long rowId) {
        // Stores the assigned row id on the entity and returns it as the key; a message inserted
        // with a null id that lands in row 7 has getId() 7 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMessage entity) {
        // A null entity gives a null key; otherwise this returns the id, which is null before the
        // first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMessage entity) {
        // Expects a non-null message and is true only when an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao modify GroupMessage objects in place, which both
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
