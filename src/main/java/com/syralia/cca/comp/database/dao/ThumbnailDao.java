/*
 * Maps Thumbnail entities to the THUMBNAIL table through greenDAO, keyed by an auto-incremented
 * Long _id. Besides two text fields and a creation value, each row holds the raw byte[] data in a
 * BLOB column. Properties ordinals, createTable column order, bind positions and cursor offsets
 * all follow id, md5, path, data, created, so they must be changed together. Inserts go through
 * bindValues and then updateKeyAfterInsert; loads go through readEntity from the cursor index of
 * the first column.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Thumbnail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "THUMBNAIL".
*/
public class ThumbnailDao extends AbstractDao<Thumbnail, Long> {

    public static final String TABLENAME = "THUMBNAIL";

    /**
     * Properties of entity Thumbnail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and a boxed Long, so it may be null before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Md5 = new Property(1, String.class, "md5", false, "MD5");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * Data is a byte array stored as a BLOB; it may be null.
         */
        public final static Property Data = new Property(3, byte[].class, "data", false, "DATA");
        /**
         * Created is a primitive long mapped to a NOT NULL column, so every insert binds a value
         * for it.
         */
        public final static Property Created = new Property(4, long.class, "created", false, "CREATED");
    }

    public ThumbnailDao(DaoConfig config) {
        super(config);
    }
    
    public ThumbnailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS and leaves an existing table
        // untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"THUMBNAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MD5\" TEXT," + // 1: md5
                "\"PATH\" TEXT," + // 2: path
                "\"DATA\" BLOB," + // 3: data
                "\"CREATED\" INTEGER NOT NULL);"); // 4: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THUMBNAIL\"";
        db.execSQL(sql);
    }

    /**
     * Parameter numbers are ordinal plus one, e.g. data with ordinal 3 goes to parameter 4 via
     * bindBlob; keep this overload identical to the SQLiteStatement one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Thumbnail entity) {
        // Clearing first keeps a reused statement from carrying an earlier entity's md5, path or
        // data into a field that is null here and therefore skipped.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        // A null array leaves parameter 4 unbound, storing NULL rather than an empty BLOB.
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(4, data);
        }
        stmt.bindLong(5, entity.getCreated());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Thumbnail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(2, md5);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(4, data);
        }
        stmt.bindLong(5, entity.getCreated());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Each field reads column offset + its ordinal; with offset 1, data comes from column 4 via
     * getBlob and created from column 5. A NULL DATA column yields a null array.
     */
    @Override
    public Thumbnail readEntity(Cursor cursor, int offset) {
        Thumbnail entity = new Thumbnail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // md5
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3), // data
            cursor.getLong(offset + 4) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Thumbnail entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMd5(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
        entity.setCreated(cursor.getLong(offset + 4));
     }
    
    /**
     * Copies the SQLite row id into the entity so it can be updated or deleted later by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Thumbnail entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Thumbnail entity) {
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
    public boolean hasKey(Thumbnail entity) {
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
