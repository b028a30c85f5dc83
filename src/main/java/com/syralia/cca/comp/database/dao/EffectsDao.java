/*
 * Persists Effects objects in the EFFECTS table through greenDAO's AbstractDao, keyed by the
 * auto-incremented _id column. bindValues turns an entity into ten positional statement parameters
 * for inserts and updates. readEntity and readKey turn a cursor row back into an entity or key,
 * and updateKeyAfterInsert gives a newly inserted entity its generated id. All of these use the
 * same column order, set by the ordinals in Properties and by the CREATE TABLE statement.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Effects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EFFECTS".
*/
public class EffectsDao extends AbstractDao<Effects, Long> {

    public static final String TABLENAME = "EFFECTS";

    /**
     * Properties of entity Effects.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n of the table and bind index n + 1, so srcUrl, with ordinal 7,
         * binds at index 8 and is read at offset + 7.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property classId = new Property(2, long.class, "classId", false, "CLASS_ID");
        public final static Property sourceId = new Property(3, long.class, "sourceId", false, "SOURCE_ID");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property state = new Property(5, int.class, "state", false, "STATE");
        public final static Property path = new Property(6, String.class, "path", false, "PATH");
        public final static Property srcUrl = new Property(7, String.class, "srcUrl", false, "SRC_URL");
        public final static Property thumbnailUrl = new Property(8, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property active = new Property(9, int.class, "active", false, "ACTIVE");
    }

    public EffectsDao(DaoConfig config) {
        super(config);
    }
    
    public EffectsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag chooses between a plain CREATE TABLE, which fails if EFFECTS exists, and CREATE
        // TABLE IF NOT EXISTS, which leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EFFECTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 2: classId
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 3: sourceId
                "\"NAME\" TEXT," + // 4: name
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"PATH\" TEXT," + // 6: path
                "\"SRC_URL\" TEXT," + // 7: srcUrl
                "\"THUMBNAIL_URL\" TEXT," + // 8: thumbnailUrl
                "\"ACTIVE\" INTEGER NOT NULL);"); // 9: active
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EFFECTS\"";
        db.execSQL(sql);
    }

    /**
     * The statement is cleared first because name, path, srcUrl and thumbnailUrl are bound only
     * when non-null. Clearing makes a skipped one NULL instead of the value left from the last
     * entity. type, classId, sourceId, state and active are primitives that are always bound, so
     * their NOT NULL columns are always filled.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Effects entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getSourceId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getState());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String srcUrl = entity.getSrcUrl();
        if (srcUrl != null) {
            stmt.bindString(8, srcUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(9, thumbnailUrl);
        }
        stmt.bindLong(10, entity.getActive());
    }

    /**
     * Copy of the DatabaseStatement version for a raw SQLiteStatement; an index changed in one
     * must be changed in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Effects entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getClassId());
        stmt.bindLong(4, entity.getSourceId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getState());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
 
        String srcUrl = entity.getSrcUrl();
        if (srcUrl != null) {
            stmt.bindString(8, srcUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(9, thumbnailUrl);
        }
        stmt.bindLong(10, entity.getActive());
    }

    /**
     * Reads only the key column at offset, and a NULL _id comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Nullable TEXT columns go through isNull first, while the NOT NULL integer columns are read
     * directly. classId and sourceId are read as long and the rest as int, matching the entity's
     * field types. With offset 0, the tenth column, active, is read at index 9.
     */
    @Override
    public Effects readEntity(Cursor cursor, int offset) {
        Effects entity = new Effects( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // classId
            cursor.getLong(offset + 3), // sourceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // srcUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // thumbnailUrl
            cursor.getInt(offset + 9) // active
        );
        return entity;
    }
     
    /**
     * Refills an existing instance from the same positions, replacing all ten fields, id included.
     */
    @Override
    public void readEntity(Cursor cursor, Effects entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setClassId(cursor.getLong(offset + 2));
        entity.setSourceId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSrcUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnailUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActive(cursor.getInt(offset + 9));
     }
    
    /**
     * Stores the generated rowId in the entity and returns it as the key, so after the insert the
     * object and its row share one id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Effects entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Effects entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id marks an entity that has not been inserted; the entity itself must not be null.
     */
    @Override
    public boolean hasKey(Effects entity) {
        return entity.getId() != null;
    }

    /**
     * Constant true; the entity's setters are what the refill form of readEntity and
     * updateKeyAfterInsert call.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
