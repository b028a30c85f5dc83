/*
 * Maps WordAnim objects to rows of the WORD_ANIM table for greenDAO's AbstractDao, and creates and
 * drops that table. Five fields are stored as they are. wasteSeq, a List<Long>, is turned into a
 * single TEXT value by a LongListConverter on write and parsed back by the same converter on read.
 * When the entity has no _id, SQLite fills it on insert and updateKeyAfterInsert writes it back,
 * after which hasKey reports true.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.WordAnim;
import com.syralia.cca.comp.database.converter.LongListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORD_ANIM".
*/
public class WordAnimDao extends AbstractDao<WordAnim, Long> {

    public static final String TABLENAME = "WORD_ANIM";

    /**
     * Properties of entity WordAnim.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field is named _id like its column, so the entity's accessors are get_id and
         * set_id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property resourceId = new Property(1, int.class, "resourceId", false, "RESOURCE_ID");
        public final static Property resourcesUrl = new Property(2, String.class, "resourcesUrl", false, "RESOURCES_URL");
        public final static Property keyword = new Property(3, String.class, "keyword", false, "KEYWORD");
        public final static Property matchMode = new Property(4, int.class, "matchMode", false, "MATCH_MODE");
        /**
         * wasteSeq is declared as String here because the Property describes the TEXT column, not
         * the List<Long> the entity holds.
         */
        public final static Property wasteSeq = new Property(5, String.class, "wasteSeq", false, "WASTE_SEQ");
    }

    /**
     * One converter per DAO instance is shared by both bindValues methods and both readEntity
     * methods, so writes and reads go through one conversion.
     */
    private final LongListConverter wasteSeqConverter = new LongListConverter();

    public WordAnimDao(DaoConfig config) {
        super(config);
    }
    
    public WordAnimDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_ANIM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 1: resourceId
                "\"RESOURCES_URL\" TEXT," + // 2: resourcesUrl
                "\"KEYWORD\" TEXT," + // 3: keyword
                "\"MATCH_MODE\" INTEGER NOT NULL ," + // 4: matchMode
                "\"WASTE_SEQ\" TEXT);"); // 5: wasteSeq
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_ANIM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordAnim entity) {
        // Clearing every parameter to NULL first means a null field on this entity is stored as
        // NULL rather than inheriting a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 NULL, so the AUTOINCREMENT column gets a new row id.
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
 
        String resourcesUrl = entity.getResourcesUrl();
        if (resourcesUrl != null) {
            stmt.bindString(3, resourcesUrl);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }
        stmt.bindLong(5, entity.getMatchMode());
 
        // A null list is stored as NULL and never reaches the converter; a non-null list,
        // including an empty one, is passed to the converter and stored as text.
        List<Long> wasteSeq = entity.getWasteSeq();
        if (wasteSeq != null) {
            stmt.bindString(6, wasteSeqConverter.convertToDatabaseValue(wasteSeq));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WordAnim entity) {
        // Must match the DatabaseStatement overload binding for binding, since AbstractDao may
        // call either.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getResourceId());
 
        String resourcesUrl = entity.getResourcesUrl();
        if (resourcesUrl != null) {
            stmt.bindString(3, resourcesUrl);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }
        stmt.bindLong(5, entity.getMatchMode());
 
        List<Long> wasteSeq = entity.getWasteSeq();
        if (wasteSeq != null) {
            stmt.bindString(6, wasteSeqConverter.convertToDatabaseValue(wasteSeq));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id; offset lets the entity's columns start anywhere in a wider
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WordAnim readEntity(Cursor cursor, int offset) {
        // A NULL WASTE_SEQ column becomes a null list without calling the converter, mirroring
        // bindValues; only non-null text is parsed.
        WordAnim entity = new WordAnim( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // resourceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourcesUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyword
            cursor.getInt(offset + 4), // matchMode
            cursor.isNull(offset + 5) ? null : wasteSeqConverter.convertToEntityProperty(cursor.getString(offset + 5)) // wasteSeq
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WordAnim entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResourceId(cursor.getInt(offset + 1));
        entity.setResourcesUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatchMode(cursor.getInt(offset + 4));
        entity.setWasteSeq(cursor.isNull(offset + 5) ? null : wasteSeqConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WordAnim entity, long rowId) {
        // Writes the new row id into the entity so it can be updated or deleted afterwards without
        // a reload.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WordAnim entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WordAnim entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
