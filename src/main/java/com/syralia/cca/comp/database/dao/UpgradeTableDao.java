/*
 * Maps UpgradeTable objects to rows of the UPGRADE_TABLE table through greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates and loads rows. Each row holds a VERSION key,
 * which SQLite assigns when none is bound, and a PENDING flag stored as 1 or 0. Writes go through
 * bindValues and reads go through readKey and readEntity. After an insert, updateKeyAfterInsert
 * copies the new row id back into the entity, so the object and its row share one key.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.UpgradeTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UPGRADE_TABLE".
*/
public class UpgradeTableDao extends AbstractDao<UpgradeTable, Long> {

    public static final String TABLENAME = "UPGRADE_TABLE";

    /**
     * Properties of entity UpgradeTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the cursor column positions that readEntity reads relative to its
         * offset, and each is one less than the statement parameter index that bindValues fills.
         */
        public final static Property version = new Property(0, Long.class, "version", true, "VERSION");
        public final static Property pending = new Property(1, boolean.class, "pending", false, "PENDING");
    }

    public UpgradeTableDao(DaoConfig config) {
        super(config);
    }
    
    public UpgradeTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPGRADE_TABLE\" (" + //
                "\"VERSION\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: version
                "\"PENDING\" INTEGER NOT NULL);"); // 1: pending
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPGRADE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpgradeTable entity) {
        // Clearing first resets every parameter to NULL, so a version bound for an earlier entity
        // cannot stay on this statement when the current one has none; parameter 1 then stays NULL
        // and AUTOINCREMENT chooses the key.
        stmt.clearBindings();
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(1, version);
        }
        // The boolean is stored as an integer, with true as 1 and false as 0; readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(2, entity.getPending() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpgradeTable entity) {
        stmt.clearBindings();
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(1, version);
        }
        stmt.bindLong(2, entity.getPending() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UpgradeTable readEntity(Cursor cursor, int offset) {
        UpgradeTable entity = new UpgradeTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // version
            cursor.getShort(offset + 1) != 0 // pending
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UpgradeTable entity, int offset) {
        entity.setVersion(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPending(cursor.getShort(offset + 1) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UpgradeTable entity, long rowId) {
        entity.setVersion(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UpgradeTable entity) {
        if(entity != null) {
            return entity.getVersion();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpgradeTable entity) {
        return entity.getVersion() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
