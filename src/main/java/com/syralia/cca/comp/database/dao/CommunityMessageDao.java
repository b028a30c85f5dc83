/*
 * Persists CommunityMessage objects in the COMMUNITY_MESSAGE table through greenDAO's AbstractDao,
 * keyed by a Long _id. Writing goes through the two bindValues methods, which fill statement
 * parameters 1 to 11 from the entity. Reading goes through readKey and the two readEntity methods,
 * which take cursor columns offset + 0 to offset + 10 in the same order. createTable and dropTable
 * keep the schema in line with the Properties ordinals, and updateKeyAfterInsert closes an insert
 * by storing the new row id in the entity.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.CommunityMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMUNITY_MESSAGE".
*/
public class CommunityMessageDao extends AbstractDao<CommunityMessage, Long> {

    public static final String TABLENAME = "COMMUNITY_MESSAGE";

    /**
     * Properties of entity CommunityMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 fix both the column order of createTable and the cursor offsets used
         * when reading; a new property needs these places and bindValues updated together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property OperationType = new Property(2, int.class, "operationType", false, "OPERATION_TYPE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Created = new Property(4, long.class, "created", false, "CREATED");
        /**
         * From_user_id is a primitive long, so FROM_USER_ID is NOT NULL and is read with getLong
         * rather than getInt.
         */
        public final static Property From_user_id = new Property(5, long.class, "from_user_id", false, "FROM_USER_ID");
        public final static Property From_user_nick_name = new Property(6, String.class, "from_user_nick_name", false, "FROM_USER_NICK_NAME");
        public final static Property From_user_avatar = new Property(7, String.class, "from_user_avatar", false, "FROM_USER_AVATAR");
        public final static Property From_user_type = new Property(8, int.class, "from_user_type", false, "FROM_USER_TYPE");
        public final static Property MomentData = new Property(9, String.class, "momentData", false, "MOMENT_DATA");
        /**
         * Boolean flag kept in a NOT NULL INTEGER column as 1 or 0.
         */
        public final static Property IsUnReadFailedMsg = new Property(10, boolean.class, "isUnReadFailedMsg", false, "IS_UN_READ_FAILED_MSG");
    }

    public CommunityMessageDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table a second time fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"OPERATION_TYPE\" INTEGER NOT NULL ," + // 2: operationType
                "\"CONTENT\" TEXT," + // 3: content
                "\"CREATED\" INTEGER NOT NULL ," + // 4: created
                "\"FROM_USER_ID\" INTEGER NOT NULL ," + // 5: from_user_id
                "\"FROM_USER_NICK_NAME\" TEXT," + // 6: from_user_nick_name
                "\"FROM_USER_AVATAR\" TEXT," + // 7: from_user_avatar
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 8: from_user_type
                "\"MOMENT_DATA\" TEXT," + // 9: momentData
                "\"IS_UN_READ_FAILED_MSG\" INTEGER NOT NULL);"); // 10: isUnReadFailedMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityMessage entity) {
        // Clearing first keeps a previously bound entity's values out of this statement; content,
        // from_user_nick_name, from_user_avatar and momentData are bound only when non-null, so
        // they rely on the cleared NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound inserts NULL into the AUTOINCREMENT key, so SQLite chooses the
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getOperationType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCreated());
        // Numeric fields are bound unconditionally, since their columns are NOT NULL and the
        // getters return primitives.
        stmt.bindLong(6, entity.getFrom_user_id());
 
        String from_user_nick_name = entity.getFrom_user_nick_name();
        if (from_user_nick_name != null) {
            stmt.bindString(7, from_user_nick_name);
        }
 
        String from_user_avatar = entity.getFrom_user_avatar();
        if (from_user_avatar != null) {
            stmt.bindString(8, from_user_avatar);
        }
        stmt.bindLong(9, entity.getFrom_user_type());
 
        String momentData = entity.getMomentData();
        if (momentData != null) {
            stmt.bindString(10, momentData);
        }
        // True binds 1L and false binds 0L; readEntity turns it back into a boolean with a
        // non-zero test.
        stmt.bindLong(11, entity.getIsUnReadFailedMsg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityMessage entity) {
        // Must use the same indices as the DatabaseStatement version above; for example,
        // momentData is parameter 10 in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getOperationType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCreated());
        stmt.bindLong(6, entity.getFrom_user_id());
 
        String from_user_nick_name = entity.getFrom_user_nick_name();
        if (from_user_nick_name != null) {
            stmt.bindString(7, from_user_nick_name);
        }
 
        String from_user_avatar = entity.getFrom_user_avatar();
        if (from_user_avatar != null) {
            stmt.bindString(8, from_user_avatar);
        }
        stmt.bindLong(9, entity.getFrom_user_type());
 
        String momentData = entity.getMomentData();
        if (momentData != null) {
            stmt.bindString(10, momentData);
        }
        stmt.bindLong(11, entity.getIsUnReadFailedMsg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommunityMessage readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns run from 0 for id to 10 for isUnReadFailedMsg; a larger
        // offset shifts all eleven together, as for a cursor that holds other columns first.
        CommunityMessage entity = new CommunityMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // operationType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getLong(offset + 4), // created
            cursor.getLong(offset + 5), // from_user_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // from_user_nick_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // from_user_avatar
            cursor.getInt(offset + 8), // from_user_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // momentData
            cursor.getShort(offset + 10) != 0 // isUnReadFailedMsg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommunityMessage entity, int offset) {
        // Refreshes an existing object field by field, in the same column order as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setOperationType(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(cursor.getLong(offset + 4));
        entity.setFrom_user_id(cursor.getLong(offset + 5));
        entity.setFrom_user_nick_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrom_user_avatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFrom_user_type(cursor.getInt(offset + 8));
        entity.setMomentData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A stored 0 reads as false and any other value, such as 1, reads as true.
        entity.setIsUnReadFailedMsg(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommunityMessage entity, long rowId) {
        // Stores the row id SQLite assigned on insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommunityMessage entity) {
        // Handles a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityMessage entity) {
        // Reads getId directly, so the entity must be non-null; the result is true once
        // updateKeyAfterInsert or a caller has set the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True declares the entities mutable, consistent with updateKeyAfterInsert and the
        // in-place readEntity writing into them.
        return true;
    }
    
}
