/*
 * Maps MomentComment objects to the MOMENT_COMMENT SQLite table through greenDAO's AbstractDao.
 * The Long key is held in the entity's _id field, not in its id field. That id is a separate
 * String stored in the "ID" column. createTable and dropTable manage the schema, the bindValues
 * pair writes fields to statement parameters, and readKey and the two readEntity methods read rows
 * back. Ordinal n, column n, parameter n + 1 and cursor column offset + n must stay aligned across
 * all of them.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.MomentComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOMENT_COMMENT".
*/
public class MomentCommentDao extends AbstractDao<MomentComment, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out itself, so a rename must change
     * those strings too.
     */
    public static final String TABLENAME = "MOMENT_COMMENT";

    /**
     * Properties of entity MomentComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the primary key, with Java field _id and column "_id". Its getters and setters
         * are get_id and set_id, which is what getKey, hasKey and updateKeyAfterInsert use.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * An ordinary nullable String column named "ID". It is not the key, and it is not filled
         * in on insert.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CommentId = new Property(2, String.class, "commentId", false, "COMMENT_ID");
        public final static Property MomentId = new Property(3, String.class, "momentId", false, "MOMENT_ID");
        public final static Property MomentOwner = new Property(4, String.class, "momentOwner", false, "MOMENT_OWNER");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserNickName = new Property(6, String.class, "userNickName", false, "USER_NICK_NAME");
        public final static Property ReplyUserId = new Property(7, String.class, "replyUserId", false, "REPLY_USER_ID");
        public final static Property ReplyUserNickname = new Property(8, String.class, "replyUserNickname", false, "REPLY_USER_NICKNAME");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Created = new Property(12, long.class, "created", false, "CREATED");
    }

    /**
     * Passes the configuration to AbstractDao without a session.
     */
    public MomentCommentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning session to AbstractDao.
     */
    public MomentCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional "IF NOT EXISTS " lets createTable run against a database that already has
        // the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ten nullable TEXT columns follow the key. Only type, status and created, the primitive
        // fields, carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MOMENT_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"COMMENT_ID\" TEXT," + // 2: commentId
                "\"MOMENT_ID\" TEXT," + // 3: momentId
                "\"MOMENT_OWNER\" TEXT," + // 4: momentOwner
                "\"USER_ID\" TEXT," + // 5: userId
                "\"USER_NICK_NAME\" TEXT," + // 6: userNickName
                "\"REPLY_USER_ID\" TEXT," + // 7: replyUserId
                "\"REPLY_USER_NICKNAME\" TEXT," + // 8: replyUserNickname
                "\"CONTENT\" TEXT," + // 9: content
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"CREATED\" INTEGER NOT NULL);"); // 12: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without "IF EXISTS ", dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOMENT_COMMENT\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field to parameter ordinal + 1. For example, the String id (ordinal 1) goes to
     * parameter 2, and created (ordinal 12) goes to parameter 13. The SQLiteStatement overload
     * below must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MomentComment entity) {
        // Reset first because the statement is reused. Every String left null here has to end up
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, letting AUTOINCREMENT assign the key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // This binds the String id into the "ID" column, not the primary key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(3, commentId);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(4, momentId);
        }
 
        String momentOwner = entity.getMomentOwner();
        if (momentOwner != null) {
            stmt.bindString(5, momentOwner);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(7, userNickName);
        }
 
        String replyUserId = entity.getReplyUserId();
        if (replyUserId != null) {
            stmt.bindString(8, replyUserId);
        }
 
        String replyUserNickname = entity.getReplyUserNickname();
        if (replyUserNickname != null) {
            stmt.bindString(9, replyUserNickname);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        // The three primitive fields are always bound, which matches their NOT NULL columns.
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getCreated());
    }

    /**
     * Identical bindings for Android's SQLiteStatement; keep every index in step with the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MomentComment entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(3, commentId);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(4, momentId);
        }
 
        String momentOwner = entity.getMomentOwner();
        if (momentOwner != null) {
            stmt.bindString(5, momentOwner);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userNickName = entity.getUserNickName();
        if (userNickName != null) {
            stmt.bindString(7, userNickName);
        }
 
        String replyUserId = entity.getReplyUserId();
        if (replyUserId != null) {
            stmt.bindString(8, replyUserId);
        }
 
        String replyUserNickname = entity.getReplyUserNickname();
        if (replyUserNickname != null) {
            stmt.bindString(9, replyUserNickname);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getCreated());
    }

    /**
     * The key is the Long "_id" at the start of this entity's column block in the cursor. NULL
     * maps to null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from columns offset through offset + 12, in the all-fields
     * constructor's parameter order. Because _id comes first and the String id second, swapping
     * them would put a number where the constructor expects the text id. With offset 0, for
     * example, content comes from column 9 and created from column 12.
     */
    @Override
    public MomentComment readEntity(Cursor cursor, int offset) {
        MomentComment entity = new MomentComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // momentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // momentOwner
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userNickName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // replyUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // replyUserNickname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // status
            cursor.getLong(offset + 12) // created
        );
        return entity;
    }
     
    /**
     * Overwrites an existing entity using the same offsets as the readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MomentComment entity, int offset) {
        // Column offset + 0 feeds set_id, the Long key; the next line fills the separate String
        // id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMomentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMomentOwner(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplyUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReplyUserNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setCreated(cursor.getLong(offset + 12));
     }
    
    /**
     * Stores the new row id in _id (via set_id), leaving the String id untouched, and returns it
     * as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MomentComment entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * Returns the _id key, or null for a null entity or one not yet inserted.
     */
    @Override
    public Long getKey(MomentComment entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity without a null check. It returns true only when _id has been set.
     */
    @Override
    public boolean hasKey(MomentComment entity) {
        return entity.get_id() != null;
    }

    /**
     * Tells AbstractDao that MomentComment entities may be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
