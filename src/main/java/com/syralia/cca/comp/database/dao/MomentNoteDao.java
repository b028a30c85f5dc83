/*
 * Maps MomentNote objects to rows of the MOMENT_NOTE SQLite table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and refreshes entities. Three places
 * share one column order: the Properties ordinals, the column list in createTable, and the bind
 * and cursor indices in bindValues and readEntity. A column that is added or moved must change in
 * all of them together. On insert the values are bound, SQLite assigns the _id, and
 * updateKeyAfterInsert copies it back onto the entity, after which getKey and hasKey see it.
 * Booleans are stored as 0 or 1 integers, and String fields may be NULL.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.MomentNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOMENT_NOTE".
*/
public class MomentNoteDao extends AbstractDao<MomentNote, Long> {

    /**
     * Table name, the same as the quoted name that createTable and dropTable build into their SQL.
     */
    public static final String TABLENAME = "MOMENT_NOTE";

    /**
     * Properties of entity MomentNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position in the table and in the cursor. This is the only
         * primary key, mapped to the "_id" column, and it is a boxed Long so a new entity can have
         * no id yet.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property version = new Property(1, long.class, "version", false, "VERSION");
        public final static Property timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property momentId = new Property(3, String.class, "momentId", false, "MOMENT_ID");
        public final static Property fromUserId = new Property(4, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property fromUserNickname = new Property(5, String.class, "fromUserNickname", false, "FROM_USER_NICKNAME");
        public final static Property fromUserAvatar = new Property(6, String.class, "fromUserAvatar", false, "FROM_USER_AVATAR");
        public final static Property fromUserType = new Property(7, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property type = new Property(8, int.class, "type", false, "TYPE");
        /**
         * Stored as an INTEGER 0 or 1; readEntity turns any non-zero value back into true.
         */
        public final static Property isUnRead = new Property(9, boolean.class, "isUnRead", false, "IS_UN_READ");
        public final static Property total = new Property(10, int.class, "total", false, "TOTAL");
        public final static Property noteType = new Property(11, int.class, "noteType", false, "NOTE_TYPE");
        public final static Property momentOwner = new Property(12, String.class, "momentOwner", false, "MOMENT_OWNER");
        public final static Property fresh = new Property(13, boolean.class, "fresh", false, "FRESH");
        public final static Property extra = new Property(14, String.class, "extra", false, "EXTRA");
        public final static Property messageId = new Property(15, long.class, "messageId", false, "MESSAGE_ID");
    }


    public MomentNoteDao(DaoConfig config) {
        super(config);
    }
    
    public MomentNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement does nothing if the table already exists; when it
        // is false SQLite raises an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns and String fields to nullable TEXT.
        // That is why readEntity checks isNull only for the TEXT columns and _id. AUTOINCREMENT
        // lets SQLite choose _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MOMENT_NOTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"MOMENT_ID\" TEXT," + // 3: momentId
                "\"FROM_USER_ID\" TEXT," + // 4: fromUserId
                "\"FROM_USER_NICKNAME\" TEXT," + // 5: fromUserNickname
                "\"FROM_USER_AVATAR\" TEXT," + // 6: fromUserAvatar
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 7: fromUserType
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"IS_UN_READ\" INTEGER NOT NULL ," + // 9: isUnRead
                "\"TOTAL\" INTEGER NOT NULL ," + // 10: total
                "\"NOTE_TYPE\" INTEGER NOT NULL ," + // 11: noteType
                "\"MOMENT_OWNER\" TEXT," + // 12: momentOwner
                "\"FRESH\" INTEGER NOT NULL ," + // 13: fresh
                "\"EXTRA\" TEXT," + // 14: extra
                "\"MESSAGE_ID\" INTEGER NOT NULL );"); // 15: messageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOMENT_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentNote entity) {
        // The statement is reused, and a null field below is skipped rather than bound. Without
        // this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // SQLite parameters are 1-based, so property ordinal n binds at n + 1. A null id leaves
        // parameter 1 unbound, so it is inserted as NULL and AUTOINCREMENT assigns the next key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());
        stmt.bindLong(3, entity.getTimestamp());
 
        // momentId has ordinal 3 and binds at parameter 4. Like every String field, a null value
        // is left unbound and stored as NULL.
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(4, momentId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(5, fromUserId);
        }
 
        String fromUserNickname = entity.getFromUserNickname();
        if (fromUserNickname != null) {
            stmt.bindString(6, fromUserNickname);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(7, fromUserAvatar);
        }
        stmt.bindLong(8, entity.getFromUserType());
        stmt.bindLong(9, entity.getType());
        // true is stored as 1 and false as 0.
        stmt.bindLong(10, entity.getIsUnRead() ? 1L: 0L);
        stmt.bindLong(11, entity.getTotal());
        stmt.bindLong(12, entity.getNoteType());
 
        String momentOwner = entity.getMomentOwner();
        if (momentOwner != null) {
            stmt.bindString(13, momentOwner);
        }
        stmt.bindLong(14, entity.getFresh() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        // Last parameter, 16, matching the sixteen columns in createTable.
        stmt.bindLong(16, entity.getMessageId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentNote entity) {
        // Makes the same bindings as the DatabaseStatement form above, but for a raw Android
        // SQLiteStatement. The two must stay identical, or rows written through either path would
        // differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());
        stmt.bindLong(3, entity.getTimestamp());
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(4, momentId);
        }
 
        String fromUserId = entity.getFromUserId();
        if (fromUserId != null) {
            stmt.bindString(5, fromUserId);
        }
 
        String fromUserNickname = entity.getFromUserNickname();
        if (fromUserNickname != null) {
            stmt.bindString(6, fromUserNickname);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(7, fromUserAvatar);
        }
        stmt.bindLong(8, entity.getFromUserType());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getIsUnRead() ? 1L: 0L);
        stmt.bindLong(11, entity.getTotal());
        stmt.bindLong(12, entity.getNoteType());
 
        String momentOwner = entity.getMomentOwner();
        if (momentOwner != null) {
            stmt.bindString(13, momentOwner);
        }
        stmt.bindLong(14, entity.getFresh() ? 1L: 0L);
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        stmt.bindLong(16, entity.getMessageId());
    }

    @Override
    protected final Long updateKeyAfterInsert(MomentNote entity, long rowId) {
        // Writes the SQLite row id back into the entity so that later updates and deletes find the
        // same row. The returned value is what the base class uses as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MomentNote entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MomentNote entity) {
        // False for an entity that was built without an id and has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity can change after construction, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
    @Override
    public MomentNote readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns start, so the reader also works
        // when they follow other columns in a wider query. For example, with offset 3, momentId is
        // read from cursor column 6. NOT NULL columns are read directly, while nullable TEXT
        // columns and _id go through isNull so they come back as null.
        MomentNote entity = new MomentNote(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // version
            cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // momentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromUserNickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUserAvatar
            cursor.getInt(offset + 7), // fromUserType
            cursor.getInt(offset + 8), // type
            cursor.getShort(offset + 9) != 0, // isUnRead
            cursor.getInt(offset + 10), // total
            cursor.getInt(offset + 11), // noteType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // momentOwner
            cursor.getShort(offset + 13) != 0, // fresh
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extra
            cursor.getLong(offset + 15) // messageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MomentNote entity, int offset) {
        // Fills an existing instance from the row instead of creating a new one, using the same
        // offsets and null handling as the constructor form. Every field is overwritten, including
        // id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setMomentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromUserNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromUserAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUserType(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setIsUnRead(cursor.getShort(offset + 9) != 0);
        entity.setTotal(cursor.getInt(offset + 10));
        entity.setNoteType(cursor.getInt(offset + 11));
        entity.setMomentOwner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFresh(cursor.getShort(offset + 13) != 0);
        entity.setExtra(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMessageId(cursor.getLong(offset + 15));
     }
    
    @Override
     public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
}
