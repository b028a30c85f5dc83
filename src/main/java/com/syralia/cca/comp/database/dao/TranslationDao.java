/*
 * Maps Translation entities to the TRANSLATION table through greenDAO. The key field is named seq
 * in the entity but is stored in the auto-incremented _id column as a Long. Properties ordinals,
 * createTable column order and bind positions follow seq, origin, result, state, folded. The
 * boolean folded is stored as 1 or 0 in an INTEGER column. Inserts go through bindValues and then
 * updateKeyAfterInsert, which writes the new row id into seq.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Translation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRANSLATION".
*/
public class TranslationDao extends AbstractDao<Translation, Long> {

    public static final String TABLENAME = "TRANSLATION";

    /**
     * Properties of entity Translation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Seq is the primary key (fourth argument true) but its column is _id, so queries on it
         * use the _id name.
         */
        public final static Property Seq = new Property(0, Long.class, "seq", true, "_id");
        public final static Property Origin = new Property(1, String.class, "origin", false, "ORIGIN");
        public final static Property Result = new Property(2, String.class, "result", false, "RESULT");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        /**
         * Folded is a boolean kept in an INTEGER NOT NULL column.
         */
        public final static Property Folded = new Property(4, boolean.class, "folded", false, "FOLDED");
    }

    public TranslationDao(DaoConfig config) {
        super(config);
    }
    
    public TranslationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE TABLE carries IF NOT EXISTS, so repeating it on an
        // existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: seq
                "\"ORIGIN\" TEXT," + // 1: origin
                "\"RESULT\" TEXT," + // 2: result
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"FOLDED\" INTEGER NOT NULL);"); // 4: folded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATION\"";
        db.execSQL(sql);
    }

    /**
     * Parameter numbers are ordinal plus one, e.g. result with ordinal 2 goes to parameter 3; keep
     * this overload identical to the SQLiteStatement one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Translation entity) {
        // Clearing first keeps a reused statement from carrying an earlier origin or result into a
        // field that is null here and therefore skipped.
        stmt.clearBindings();
 
        // A null seq leaves parameter 1 unbound, so AUTOINCREMENT assigns it.
        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(1, seq);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(2, origin);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getState());
        // true is written as 1 and false as 0.
        stmt.bindLong(5, entity.getFolded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Translation entity) {
        stmt.clearBindings();
 
        Long seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(1, seq);
        }
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(2, origin);
        }
 
        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getFolded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from this entity's first column, offset + 0, which holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Translation readEntity(Cursor cursor, int offset) {
        Translation entity = new Translation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // seq
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // result
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // origin
            cursor.getInt(offset + 3), // state
            cursor.getShort(offset + 4) != 0 // folded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Translation entity, int offset) {
        // Refills an existing instance using column offset + ordinal for each field, so origin
        // comes from offset + 1 and result from offset + 2.
        entity.setSeq(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrigin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResult(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        // Any non-zero stored value reads back as true, so 1 gives true and 0 gives false.
        entity.setFolded(cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * Writes the SQLite row id into seq so later updates or deletes of this object address the
     * inserted row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Translation entity, long rowId) {
        entity.setSeq(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Translation entity) {
        if(entity != null) {
            return entity.getSeq();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since getSeq is called without the check getKey makes.
     */
    @Override
    public boolean hasKey(Translation entity) {
        return entity.getSeq() != null;
    }

    /**
     * Returning true tells AbstractDao the entity may be modified, for example by setting seq
     * after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
