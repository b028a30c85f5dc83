/*
 * Maps MineMoment objects to the MINE_MOMENT SQLite table through greenDAO's AbstractDao, with a
 * Long row id as the key. createTable and dropTable manage the schema. The bindValues pair writes
 * the twelve fields into statement parameters, and readKey plus the two readEntity methods turn
 * cursor rows back into objects. Property ordinal n corresponds to column n, statement parameter n
 * + 1 and cursor column offset + n, so a schema change has to be made in every one of those places
 * at once.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.MineMoment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MINE_MOMENT".
*/
public class MineMomentDao extends AbstractDao<MineMoment, Long> {

    /**
     * The CREATE and DROP SQL repeat this name as literal text, so renaming the table means
     * editing those strings as well.
     */
    public static final String TABLENAME = "MINE_MOMENT";

    /**
     * Properties of entity MineMoment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 fix each field's column position. Only Id is the primary key, and it is
         * stored under the column name "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
        public final static Property ImageCount = new Property(6, int.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property Mood = new Property(8, int.class, "mood", false, "MOOD");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Visibility = new Property(10, int.class, "visibility", false, "VISIBILITY");
        public final static Property Created = new Property(11, long.class, "created", false, "CREATED");
    }

    /**
     * Passes the configuration to AbstractDao without a session.
     */
    public MineMomentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning session to AbstractDao.
     */
    public MineMomentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " makes repeated table creation a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns and String fields stay nullable, which matches
        // how bindValues binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"MINE_MOMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOMENT_ID\" TEXT," + // 1: momentId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CONTENT\" TEXT," + // 4: content
                "\"EXTRA\" TEXT," + // 5: extra
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 6: imageCount
                "\"LOCATION\" TEXT," + // 7: location
                "\"MOOD\" INTEGER NOT NULL ," + // 8: mood
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"VISIBILITY\" INTEGER NOT NULL ," + // 10: visibility
                "\"CREATED\" INTEGER NOT NULL);"); // 11: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails instead of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINE_MOMENT\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a statement, using parameter index ordinal + 1; for example, created
     * (ordinal 11) goes to parameter 12. The SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MineMoment entity) {
        // Clearing resets all parameters to NULL, so a null String field is stored as NULL instead
        // of the value left from the previous entity that used this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so that AUTOINCREMENT chooses the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(2, momentId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // Primitive values are always bound, which satisfies the NOT NULL columns.
        stmt.bindLong(4, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        stmt.bindLong(7, entity.getImageCount());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        stmt.bindLong(9, entity.getMood());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getVisibility());
        stmt.bindLong(12, entity.getCreated());
    }

    /**
     * Same bindings, in the same order, for a raw Android SQLiteStatement; keep it in step with
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MineMoment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(2, momentId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        stmt.bindLong(7, entity.getImageCount());
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, location);
        }
        stmt.bindLong(9, entity.getMood());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getVisibility());
        stmt.bindLong(12, entity.getCreated());
    }

    /**
     * offset is the cursor position of this entity's first column, where the primary key sits. A
     * NULL key is returned as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from columns offset through offset + 11, passed in ordinal order to the
     * all-fields constructor. String columns are null-checked, and int and long columns are read
     * directly. With offset 0, for example, mood is read from column 8.
     */
    @Override
    public MineMoment readEntity(Cursor cursor, int offset) {
        MineMoment entity = new MineMoment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // momentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extra
            cursor.getInt(offset + 6), // imageCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // location
            cursor.getInt(offset + 8), // mood
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // visibility
            cursor.getLong(offset + 11) // created
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the same columns and offsets as the readEntity above; the
     * two must not drift apart.
     */
    @Override
    public void readEntity(Cursor cursor, MineMoment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMomentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageCount(cursor.getInt(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMood(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setVisibility(cursor.getInt(offset + 10));
        entity.setCreated(cursor.getLong(offset + 11));
     }
    
    /**
     * Writes the row id that SQLite assigned on insert into the entity and returns it as the key,
     * so an entity inserted without an id carries one afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(MineMoment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(MineMoment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId() on the argument directly, so it needs a non-null entity. It returns false
     * before an id exists.
     */
    @Override
    public boolean hasKey(MineMoment entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that MineMoment entities may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
