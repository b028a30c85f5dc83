/*
 * Maps Skin entities to the SKIN table through greenDAO, keyed by an auto-incremented Long _id.
 * The Properties ordinals, the createTable column order, the 1-based bind positions and the cursor
 * offsets all follow id, version, path, placeHolder, mainPostButton, so any change to one must be
 * mirrored in the others. Inserts go through bindValues and then updateKeyAfterInsert, which
 * copies the new row id into the entity. Loads go through readKey and readEntity, starting at the
 * cursor index of this entity's first column.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Skin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SKIN".
*/
public class SkinDao extends AbstractDao<Skin, Long> {

    public static final String TABLENAME = "SKIN";

    /**
     * Properties of entity Skin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and a boxed Long, so a new Skin can leave it null
         * until insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Version is a primitive long and maps to a NOT NULL column; the three String properties
         * after it may be null.
         */
        public final static Property Version = new Property(1, long.class, "version", false, "VERSION");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property PlaceHolder = new Property(3, String.class, "placeHolder", false, "PLACE_HOLDER");
        public final static Property MainPostButton = new Property(4, String.class, "mainPostButton", false, "MAIN_POST_BUTTON");
    }

    public SkinDao(DaoConfig config) {
        super(config);
    }
    
    public SkinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE TABLE carries IF NOT EXISTS, so it does nothing on an
        // existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SKIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION\" INTEGER NOT NULL ," + // 1: version
                "\"PATH\" TEXT," + // 2: path
                "\"PLACE_HOLDER\" TEXT," + // 3: placeHolder
                "\"MAIN_POST_BUTTON\" TEXT);"); // 4: mainPostButton
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKIN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter numbers are ordinal plus one, e.g. placeHolder with ordinal 3 goes to parameter 4;
     * keep this overload identical to the SQLiteStatement one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Skin entity) {
        // Null fields are skipped below, so clearing first is what turns them into NULL on a
        // reused statement instead of the previous entity's value.
        stmt.clearBindings();
 
        // Leaving parameter 1 unbound for a null id lets AUTOINCREMENT assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String placeHolder = entity.getPlaceHolder();
        if (placeHolder != null) {
            stmt.bindString(4, placeHolder);
        }
 
        String mainPostButton = entity.getMainPostButton();
        if (mainPostButton != null) {
            stmt.bindString(5, mainPostButton);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Skin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersion());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String placeHolder = entity.getPlaceHolder();
        if (placeHolder != null) {
            stmt.bindString(4, placeHolder);
        }
 
        String mainPostButton = entity.getMainPostButton();
        if (mainPostButton != null) {
            stmt.bindString(5, mainPostButton);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, where the key is stored.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Skin readEntity(Cursor cursor, int offset) {
        // Each field reads column offset + its ordinal; with offset 2, version comes from column 3
        // and mainPostButton from column 6. String columns are checked with isNull so NULL comes
        // back as null.
        Skin entity = new Skin( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // version
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // placeHolder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // mainPostButton
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Skin entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlaceHolder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMainPostButton(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Copies the SQLite row id into the entity so later updates or deletes address the inserted
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Skin entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Skin entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since getId is called without the check getKey makes.
     */
    @Override
    public boolean hasKey(Skin entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao the entity may be modified, for example by setting its id
     * after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
