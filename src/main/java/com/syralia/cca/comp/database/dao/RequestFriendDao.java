/*
 * Maps RequestFriend entities to the REQUEST_FRIEND table through greenDAO, keyed by the String
 * userId stored in USER_ID rather than by a row id. Columns, Properties ordinals, bind positions
 * and cursor offsets all follow userId, reason, hasAdd. The boolean hasAdd is kept in an INTEGER
 * column as 1 or 0. Because the key comes from the entity itself, updateKeyAfterInsert only reads
 * it back and leaves the entity unchanged.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.RequestFriend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REQUEST_FRIEND".
*/
public class RequestFriendDao extends AbstractDao<RequestFriend, String> {

    public static final String TABLENAME = "REQUEST_FRIEND";

    /**
     * Properties of entity RequestFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UserId is the primary key (fourth argument true) and, unlike an AUTOINCREMENT _id, must
         * be supplied by the caller.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Reason = new Property(1, String.class, "reason", false, "REASON");
        public final static Property HasAdd = new Property(2, boolean.class, "hasAdd", false, "HAS_ADD");
    }

    public RequestFriendDao(DaoConfig config) {
        super(config);
    }
    
    public RequestFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is TEXT PRIMARY KEY NOT NULL, so an insert with a null userId leaves parameter 1
        // unbound and violates NOT NULL, and a repeated userId violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_FRIEND\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"REASON\" TEXT," + // 1: reason
                "\"HAS_ADD\" INTEGER NOT NULL);"); // 2: hasAdd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RequestFriend entity) {
        // Clearing first stops a reused statement from keeping the previous entity's reason when
        // this one's reason is null and skipped.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(3, entity.getHasAdd() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RequestFriend entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(2, reason);
        }
        stmt.bindLong(3, entity.getHasAdd() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the String key from this entity's first column, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RequestFriend readEntity(Cursor cursor, int offset) {
        // hasAdd counts any non-zero stored value as true, so 1 reads back as true and 0 as false.
        RequestFriend entity = new RequestFriend( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reason
            cursor.getShort(offset + 2) != 0 // hasAdd
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RequestFriend entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setReason(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasAdd(cursor.getShort(offset + 2) != 0);
     }
    
    /**
     * The SQLite rowId is ignored; the key is the caller-supplied userId already on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(RequestFriend entity, long rowId) {
        return entity.getUserId();
    }
    
    @Override
    public String getKey(RequestFriend entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since it calls getUserId without the null check getKey makes.
     */
    @Override
    public boolean hasKey(RequestFriend entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
