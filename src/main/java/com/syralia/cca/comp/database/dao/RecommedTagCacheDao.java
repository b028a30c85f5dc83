/*
 * Maps RecommedTagCache entities to and from rows of the RECOMMED_TAG_CACHE SQLite table for
 * greenDAO's AbstractDao, keyed by the auto-incremented _id column as a Long. The Properties
 * ordinals, the column order in createTable, the 1-based bind positions and the cursor offsets all
 * follow the same sequence: id, tagId, tag, position, offset. A column must therefore be added or
 * moved in all four places together. On insert, AbstractDao fills a statement with bindValues and
 * then passes the new row id to updateKeyAfterInsert. On load, it calls readKey or readEntity with
 * the cursor index where this entity's columns begin.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.RecommedTagCache;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECOMMED_TAG_CACHE".
*/
public class RecommedTagCacheDao extends AbstractDao<RecommedTagCache, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "RECOMMED_TAG_CACHE";

    /**
     * Properties of entity RecommedTagCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property (fourth argument true) and maps to _id; it is a
         * boxed Long so a new entity can leave it null until the database assigns one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive property types here correspond to NOT NULL columns, while String and Long
         * properties may hold null.
         */
        public final static Property TagId = new Property(1, long.class, "tagId", false, "TAG_ID");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property Offset = new Property(4, String.class, "offset", false, "OFFSET");
    }

    public RecommedTagCacheDao(DaoConfig config) {
        super(config);
    }
    
    public RecommedTagCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "RECOMMED_TAG_CACHE" (...), so running it against an existing table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMED_TAG_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG_ID\" INTEGER NOT NULL ," + // 1: tagId
                "\"TAG\" TEXT," + // 2: tag
                "\"POSITION\" INTEGER NOT NULL ," + // 3: position
                "\"OFFSET\" TEXT);"); // 4: offset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMED_TAG_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Each bind position is the property ordinal plus one, e.g. tag with ordinal 2 goes to
     * parameter 3; this overload and the SQLiteStatement one must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommedTagCache entity) {
        // A compiled statement can be reused across entities, and null fields are skipped below,
        // so without this clear a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTagId());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        stmt.bindLong(4, entity.getPosition());
 
        String offset = entity.getOffset();
        if (offset != null) {
            stmt.bindString(5, offset);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommedTagCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTagId());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
        stmt.bindLong(4, entity.getPosition());
 
        String offset = entity.getOffset();
        if (offset != null) {
            stmt.bindString(5, offset);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecommedTagCache readEntity(Cursor cursor, int offset) {
        // Each field reads column offset + its ordinal; with offset 5, tagId comes from column 6
        // and position from column 8. Nullable columns are tested with isNull first so they come
        // back as null rather than a default value.
        RecommedTagCache entity = new RecommedTagCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // tagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
            cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // offset
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecommedTagCache entity, int offset) {
        // Refills an existing instance in place using the same column mapping as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagId(cursor.getLong(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setOffset(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Writes the row id SQLite assigned back into the entity, so later updates or deletes of this
     * object address the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecommedTagCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecommedTagCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity without a null check, so callers must pass a
     * non-null entity.
     */
    @Override
    public boolean hasKey(RecommedTagCache entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that instances may be modified, for example by setting the
     * key after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
