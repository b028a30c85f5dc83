/*
 * Maps CallTemp objects to rows of the CALL_TEMP SQLite table through greenDAO's AbstractDao,
 * keyed by a Long _id. The static createTable and dropTable methods manage the schema. The two
 * bindValues methods copy an entity's fields into a prepared statement, and readKey and the
 * readEntity methods rebuild them from a cursor. All of them share one column order: the Property
 * with ordinal n is cursor column offset + n and statement parameter n + 1. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.CallTemp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CALL_TEMP".
*/
public class CallTempDao extends AbstractDao<CallTemp, Long> {

    public static final String TABLENAME = "CALL_TEMP";

    /**
     * Properties of entity CallTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinals
         * 0 to 4 must match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property CallType = new Property(3, int.class, "callType", false, "CALL_TYPE");
        public final static Property Created = new Property(4, long.class, "created", false, "CREATED");
    }

    public CallTempDao(DaoConfig config) {
        super(config);
    }
    
    public CallTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_TEMP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TOKEN\" TEXT," + // 2: token
                "\"CALL_TYPE\" INTEGER NOT NULL ," + // 3: callType
                "\"CREATED\" INTEGER NOT NULL);"); // 4: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_TEMP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallTemp entity) {
        // Statements are reused, so bindings are cleared first; a null id or token is skipped
        // below and would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id inserts NULL, so the AUTOINCREMENT key takes the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        stmt.bindLong(4, entity.getCallType());
        stmt.bindLong(5, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallTemp entity) {
        // Binds the same parameter indices as the DatabaseStatement variant above, here on the raw
        // Android statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        stmt.bindLong(4, entity.getCallType());
        stmt.bindLong(5, entity.getCreated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallTemp readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3 and created from column 7; only id and token can
        // come back null.
        CallTemp entity = new CallTemp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.getInt(offset + 3), // callType
            cursor.getLong(offset + 4) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallTemp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCallType(cursor.getInt(offset + 3));
        entity.setCreated(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallTemp entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates find the row, and returns that value
        // as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallTemp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallTemp entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
