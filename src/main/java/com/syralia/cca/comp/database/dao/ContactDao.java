/*
 * Maps Contact objects to rows of the CONTACT table through greenDAO's AbstractDao. Rows are keyed
 * by the text column USER_ID, not by an SQLite row id. createTable and dropTable manage the
 * schema, and bindValues writes an entity's four fields into a prepared statement. readKey and the
 * two readEntity methods read those fields back from a cursor. Every one of these follows the
 * column order given by the ordinals in Properties, so moving a column means changing all of them
 * together.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Contact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT".
*/
public class ContactDao extends AbstractDao<Contact, String> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset from the entity's first column and one less than the
         * bind index; for example, ext has ordinal 3, so it is read at offset + 3 and bound at
         * index 4.
         */
        public final static Property userId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property momentLimited = new Property(2, int.class, "momentLimited", false, "MOMENT_LIMITED");
        public final static Property ext = new Property(3, String.class, "ext", false, "EXT");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already present. With false, a second call fails because SQLite
        // rejects the duplicate table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"MOMENT_LIMITED\" INTEGER NOT NULL ," + // 2: momentLimited
                "\"EXT\" TEXT);"); // 3: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first matters because a reused statement keeps its old bindings, and a null userId
     * or ext is skipped rather than bound. After clearing, a skipped value is NULL instead of the
     * previous entity's value. A null userId therefore leaves USER_ID NULL, which the NOT NULL
     * primary key rejects on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getMomentLimited());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a plain Android SQLiteStatement;
     * the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getMomentLimited());
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Nullable text columns are checked with isNull so they become Java null, while the NOT NULL
     * integer columns are read directly with getInt.
     */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // momentLimited
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ext
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setMomentLimited(cursor.getInt(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The row id SQLite returns is ignored because the key is the caller-supplied userId, which
     * the entity already holds.
     */
    @Override
    protected final String updateKeyAfterInsert(Contact entity, long rowId) {
        return entity.getUserId();
    }
    
    @Override
    public String getKey(Contact entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey; it returns false when no userId has been set.
     */
    @Override
    public boolean hasKey(Contact entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
