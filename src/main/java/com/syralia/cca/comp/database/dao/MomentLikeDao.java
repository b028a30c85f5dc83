/*
 * Maps MomentLike entities to and from the SQLite table MOMENT_LIKE for greenDAO, whose
 * AbstractDao base class drives these methods. createTable defines seven columns, bindValues
 * writes an entity into a prepared statement at 1-based positions, and readEntity and readKey read
 * a row back starting at a cursor offset. Properties ordinals, DDL column order, bind indexes and
 * cursor offsets must stay aligned; the row id from an insert is written back to the entity
 * through updateKeyAfterInsert.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.MomentLike;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOMENT_LIKE".
*/
public class MomentLikeDao extends AbstractDao<MomentLike, Long> {

    /**
     * Table name that greenDAO uses for the SQL it generates for this entity.
     */
    public static final String TABLENAME = "MOMENT_LIKE";

    /**
     * Properties of entity MomentLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; every ordinal matches the column's DDL position
         * and its offset in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * A primitive long, so the column is NOT NULL and is read with no null check.
         */
        public final static Property Created = new Property(2, long.class, "created", false, "CREATED");
        public final static Property MomentId = new Property(3, String.class, "momentId", false, "MOMENT_ID");
        public final static Property UserNickName = new Property(4, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property UserAvatar = new Property(5, String.class, "userAvatar", false, "USER_AVATAR");
        /**
         * int status is NOT NULL; a NULL stored by other SQL would read back as 0.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
    }

    public MomentLikeDao(DaoConfig config) {
        super(config);
    }
    
    public MomentLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, letting callers run this on an existing database
        // without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id stops SQLite from reusing ids of deleted rows; only created and
        // status, the primitive fields, are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MOMENT_LIKE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"CREATED\" INTEGER NOT NULL ," + // 2: created
                "\"MOMENT_ID\" TEXT," + // 3: momentId
                "\"USER_NICK_NAME\" TEXT," + // 4: userNickName
                "\"USER_AVATAR\" TEXT," + // 5: userAvatar
                "\"STATUS\" INTEGER NOT NULL);"); // 6: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOMENT_LIKE\"";
        db.execSQL(sql);
    }

    /**
     * Bind index is ordinal plus one, so userId (ordinal 1) binds at 2 and status (ordinal 6) at
     * 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentLike entity) {
        // Clears values left from the previous entity, so fields skipped below as null really
        // become NULL.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 unbound (NULL), so SQLite assigns the next AUTOINCREMENT
        // id on insert.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are always bound, since their columns forbid NULL.
        stmt.bindLong(3, entity.getCreated());
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(4, momentId);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(5, userNickName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(6, userAvatar);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    /**
     * Raw SQLiteStatement twin of the overload above; both must bind the same fields at the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentLike entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getCreated());
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(4, momentId);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(5, userNickName);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(6, userAvatar);
        }
        stmt.bindLong(7, entity.getStatus());
    }

    /**
     * Reads just the _id column at offset, returning null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a MomentLike from column offset+n for ordinal n, so created comes from offset+2 and
     * status from offset+6; nullable text columns become null when NULL.
     */
    @Override
    public MomentLike readEntity(Cursor cursor, int offset) {
        MomentLike entity = new MomentLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getLong(offset + 2), // created
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // momentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userNickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userAvatar
            cursor.getInt(offset + 6) // status
        );
        return entity;
    }
     
    /**
     * In-place version of readEntity using the same offsets, for refilling an instance that
     * already exists.
     */
    @Override
    public void readEntity(Cursor cursor, MomentLike entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated(cursor.getLong(offset + 2));
        entity.setMomentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
     }
    
    /**
     * Stores the row id SQLite assigned into _id, e.g. row 7 sets _id to 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(MomentLike entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MomentLike entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * True once _id is set, meaning the row exists and can be updated or deleted by key.
     */
    @Override
    public boolean hasKey(MomentLike entity) {
        return entity.get_id() != null;
    }

    /**
     * Declares that MomentLike can be refilled through its setters, as the three-argument
     * readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
