/*
 * Persists CommunityNote objects in the COMMUNITY_NOTE table through greenDAO's AbstractDao, keyed
 * by a Long _id. bindValues writes the seven fields into statement parameters 1 to 7, and
 * readEntity reads them from cursor columns offset + 0 to offset + 6. Both follow the Properties
 * ordinals and the column order of createTable. An insert ends with updateKeyAfterInsert putting
 * the new row id into the entity.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.CommunityNote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMUNITY_NOTE".
*/
public class CommunityNoteDao extends AbstractDao<CommunityNote, Long> {

    public static final String TABLENAME = "COMMUNITY_NOTE";

    /**
     * Properties of entity CommunityNote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Besides Id, only Moment_id and From_user_avatar are nullable object types; the remaining
         * fields are primitives with NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Moment_id = new Property(1, String.class, "moment_id", false, "MOMENT_ID");
        public final static Property From_user_avatar = new Property(2, String.class, "from_user_avatar", false, "FROM_USER_AVATAR");
        public final static Property From_user_type = new Property(3, int.class, "from_user_type", false, "FROM_USER_TYPE");
        public final static Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Total = new Property(5, int.class, "total", false, "TOTAL");
        /**
         * Boolean stored as INTEGER 1 or 0.
         */
        public final static Property IsUnRead = new Property(6, boolean.class, "isUnRead", false, "IS_UN_READ");
    }

    public CommunityNoteDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityNoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation a no-op; without it, an existing table causes an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_NOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOMENT_ID\" TEXT," + // 1: moment_id
                "\"FROM_USER_AVATAR\" TEXT," + // 2: from_user_avatar
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 3: from_user_type
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 4: timestamp
                "\"TOTAL\" INTEGER NOT NULL ," + // 5: total
                "\"IS_UN_READ\" INTEGER NOT NULL);"); // 6: isUnRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_NOTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityNote entity) {
        // Bindings are cleared because the statement is reused; a null moment_id or
        // from_user_avatar is skipped below and would otherwise keep the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id inserts NULL into the AUTOINCREMENT key, so SQLite assigns the next
            // row id.
            stmt.bindLong(1, id);
        }
 
        String moment_id = entity.getMoment_id();
        if (moment_id != null) {
            stmt.bindString(2, moment_id);
        }
 
        String from_user_avatar = entity.getFrom_user_avatar();
        if (from_user_avatar != null) {
            stmt.bindString(3, from_user_avatar);
        }
        stmt.bindLong(4, entity.getFrom_user_type());
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getTotal());
        // An entity whose isUnRead is true binds 1L, otherwise 0L.
        stmt.bindLong(7, entity.getIsUnRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityNote entity) {
        // Mirrors the DatabaseStatement variant above parameter for parameter; the two must stay
        // in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String moment_id = entity.getMoment_id();
        if (moment_id != null) {
            stmt.bindString(2, moment_id);
        }
 
        String from_user_avatar = entity.getFrom_user_avatar();
        if (from_user_avatar != null) {
            stmt.bindString(3, from_user_avatar);
        }
        stmt.bindLong(4, entity.getFrom_user_type());
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getTotal());
        stmt.bindLong(7, entity.getIsUnRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommunityNote readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds ordinal n; with offset 4, moment_id comes from column 5 and
        // isUnRead from column 10.
        CommunityNote entity = new CommunityNote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // moment_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // from_user_avatar
            cursor.getInt(offset + 3), // from_user_type
            cursor.getLong(offset + 4), // timestamp
            cursor.getInt(offset + 5), // total
            cursor.getShort(offset + 6) != 0 // isUnRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommunityNote entity, int offset) {
        // Overwrites each field of an existing object from the current row, using the same offsets
        // as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMoment_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom_user_avatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrom_user_type(cursor.getInt(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
        // Non-zero reads as true, so a stored 1 gives true and 0 gives false.
        entity.setIsUnRead(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommunityNote entity, long rowId) {
        // Saves the row id assigned on insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommunityNote entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityNote entity) {
        // Needs a non-null entity; the result is false until an id is set, either by insert or by
        // hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks the entities as mutable, matching the writes made by updateKeyAfterInsert and
        // the in-place readEntity.
        return true;
    }
    
}
