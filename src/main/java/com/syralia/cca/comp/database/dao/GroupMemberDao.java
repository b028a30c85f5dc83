/*
 * Stores GroupMember objects in the GROUP_MEMBER table through greenDAO's AbstractDao, using an
 * INTEGER _id that SQLite assigns when the entity's id is null. Writes go through the bindValues
 * overloads, and reads go through readKey and the two readEntity methods. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity. Column order is shared by
 * Properties, createTable, the bind indices and the cursor offsets, so all of them must change
 * together.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_MEMBER".
*/
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that an entity can have no id before its first insert; hasKey
         * tests exactly that null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property GroupNickname = new Property(2, String.class, "groupNickname", false, "GROUP_NICKNAME");
        public final static Property GroupCard = new Property(3, String.class, "groupCard", false, "GROUP_CARD");
        public final static Property RoomId = new Property(4, String.class, "roomId", false, "ROOM_ID");
        public final static Property IsMaster = new Property(5, boolean.class, "isMaster", false, "IS_MASTER");
    }

    public GroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite pick a new id, higher than any
        // used before in this table, whenever none is supplied.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"GROUP_NICKNAME\" TEXT," + // 2: groupNickname
                "\"GROUP_CARD\" TEXT," + // 3: groupCard
                "\"ROOM_ID\" TEXT," + // 4: roomId
                "\"IS_MASTER\" INTEGER NOT NULL);"); // 5: isMaster
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clears bindings left by the previous entity on a reused statement; without it, a null
        // userId would be written as the previous row's userId.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which means NULL, and that lets SQLite assign the
        // key; a non-null id is written as given and must not clash with an existing row under a
        // plain insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String groupNickname = entity.getGroupNickname();
        if (groupNickname != null) {
            stmt.bindString(3, groupNickname);
        }
 
        String groupCard = entity.getGroupCard();
        if (groupCard != null) {
            stmt.bindString(4, groupCard);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(5, roomId);
        }
        // isMaster is stored as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getIsMaster() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String groupNickname = entity.getGroupNickname();
        if (groupNickname != null) {
            stmt.bindString(3, groupNickname);
        }
 
        String groupCard = entity.getGroupCard();
        if (groupCard != null) {
            stmt.bindString(4, groupCard);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(5, roomId);
        }
        stmt.bindLong(6, entity.getIsMaster() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, matching the boxed Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so this call depends on the GroupMember
        // constructor taking id, userId, groupNickname, groupCard, roomId and isMaster in exactly
        // that order.
        GroupMember entity = new GroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupNickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupCard
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // roomId
            cursor.getShort(offset + 5) != 0 // isMaster
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Fills an existing object with setters instead of building a new one; with offset 2,
        // roomId comes from cursor column 6 and isMaster from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupCard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsMaster(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity; for example, inserting a
        // member with a null id that SQLite stores as row 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMember entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // Needs a non-null entity; true only once an id has been set by hand or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
