/*
 * Maps MessageMoment objects to rows of the MESSAGE_MOMENT SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The static createTable and dropTable methods manage the
 * schema. The two bindValues overloads copy an entity's fields into statement parameters, and
 * readKey and both readEntity methods rebuild entities from cursor rows. All of them rely on one
 * column order: property ordinal n is table column n, statement parameter n + 1 and cursor column
 * offset + n. Adding, removing or reordering a field therefore means changing the Properties list,
 * the CREATE TABLE text, both bindValues overloads and both readEntity methods together.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.MessageMoment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_MOMENT".
*/
public class MessageMomentDao extends AbstractDao<MessageMoment, Long> {

    /**
     * createTable and dropTable write this name into their SQL as literal text instead of reading
     * this constant, so a rename has to change all three strings.
     */
    public static final String TABLENAME = "MESSAGE_MOMENT";

    /**
     * Properties of entity MessageMoment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal must equal the column's position in CREATE TABLE and its cursor
         * offset in readEntity. Only Id is flagged as the key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        public final static Property MomentOwner = new Property(2, String.class, "momentOwner", false, "MOMENT_OWNER");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property CommentId = new Property(4, int.class, "commentId", false, "COMMENT_ID");
        /**
         * This boolean is kept in an INTEGER column as 1 or 0, as encoded in bindValues and
         * decoded in readEntity.
         */
        public final static Property CommentDeleted = new Property(5, boolean.class, "commentDeleted", false, "COMMENT_DELETED");
        public final static Property CommentReplyUserId = new Property(6, String.class, "commentReplyUserId", false, "COMMENT_REPLY_USER_ID");
        public final static Property FromUserId = new Property(7, long.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property FromUserNickName = new Property(8, String.class, "fromUserNickName", false, "FROM_USER_NICK_NAME");
        public final static Property FromUserAvatar = new Property(9, String.class, "fromUserAvatar", false, "FROM_USER_AVATAR");
        public final static Property FromUserType = new Property(10, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property MomentType = new Property(12, int.class, "momentType", false, "MOMENT_TYPE");
        public final static Property MomentStatus = new Property(13, int.class, "momentStatus", false, "MOMENT_STATUS");
        public final static Property MomentImageCount = new Property(14, int.class, "momentImageCount", false, "MOMENT_IMAGE_COUNT");
        public final static Property MomentData = new Property(15, String.class, "momentData", false, "MOMENT_DATA");
        public final static Property Created = new Property(16, long.class, "created", false, "CREATED");
    }

    /**
     * Hands the configuration to AbstractDao with no session attached.
     */
    public MessageMomentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also passes the owning session to AbstractDao.
     */
    public MessageMomentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL gains "IF NOT EXISTS ", so calling this on a database that
        // already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Object-typed fields (Long, String) get nullable columns, and every primitive field gets
        // NOT NULL. This matches bindValues, which always binds primitives but leaves null objects
        // unbound. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it whenever no
        // id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_MOMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOMENT_ID\" TEXT," + // 1: momentId
                "\"MOMENT_OWNER\" TEXT," + // 2: momentOwner
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 4: commentId
                "\"COMMENT_DELETED\" INTEGER NOT NULL ," + // 5: commentDeleted
                "\"COMMENT_REPLY_USER_ID\" TEXT," + // 6: commentReplyUserId
                "\"FROM_USER_ID\" INTEGER NOT NULL ," + // 7: fromUserId
                "\"FROM_USER_NICK_NAME\" TEXT," + // 8: fromUserNickName
                "\"FROM_USER_AVATAR\" TEXT," + // 9: fromUserAvatar
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 10: fromUserType
                "\"CONTENT\" TEXT," + // 11: content
                "\"MOMENT_TYPE\" INTEGER NOT NULL ," + // 12: momentType
                "\"MOMENT_STATUS\" INTEGER NOT NULL ," + // 13: momentStatus
                "\"MOMENT_IMAGE_COUNT\" INTEGER NOT NULL ," + // 14: momentImageCount
                "\"MOMENT_DATA\" TEXT," + // 15: momentData
                "\"CREATED\" INTEGER NOT NULL);"); // 16: created
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MOMENT\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. SQL parameters are 1-based, so each
     * value goes to parameter ordinal + 1; for example created, at ordinal 16, is bound to
     * parameter 17. This overload takes greenDAO's DatabaseStatement. The overload below takes a
     * raw SQLiteStatement and must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageMoment entity) {
        // Statements are reused from one entity to the next, and clearing resets every parameter
        // to NULL. Without this, a null field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite picks the row id on insert;
        // updateKeyAfterInsert then writes that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(2, momentId);
        }
 
        String momentOwner = entity.getMomentOwner();
        if (momentOwner != null) {
            stmt.bindString(3, momentOwner);
        }
        // Primitive getters cannot return null, so these are bound without a check, which keeps
        // the NOT NULL columns satisfied.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getCommentId());
        // true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getCommentDeleted() ? 1L: 0L);
 
        String commentReplyUserId = entity.getCommentReplyUserId();
        if (commentReplyUserId != null) {
            stmt.bindString(7, commentReplyUserId);
        }
        stmt.bindLong(8, entity.getFromUserId());
 
        String fromUserNickName = entity.getFromUserNickName();
        if (fromUserNickName != null) {
            stmt.bindString(9, fromUserNickName);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(10, fromUserAvatar);
        }
        stmt.bindLong(11, entity.getFromUserType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
        stmt.bindLong(13, entity.getMomentType());
        stmt.bindLong(14, entity.getMomentStatus());
        stmt.bindLong(15, entity.getMomentImageCount());
 
        String momentData = entity.getMomentData();
        if (momentData != null) {
            stmt.bindString(16, momentData);
        }
        stmt.bindLong(17, entity.getCreated());
    }

    /**
     * Binds exactly like the DatabaseStatement overload above, parameter for parameter, but for
     * Android's own statement type. Any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageMoment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String momentId = entity.getMomentId();
        if (momentId != null) {
            stmt.bindString(2, momentId);
        }
 
        String momentOwner = entity.getMomentOwner();
        if (momentOwner != null) {
            stmt.bindString(3, momentOwner);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getCommentId());
        stmt.bindLong(6, entity.getCommentDeleted() ? 1L: 0L);
 
        String commentReplyUserId = entity.getCommentReplyUserId();
        if (commentReplyUserId != null) {
            stmt.bindString(7, commentReplyUserId);
        }
        stmt.bindLong(8, entity.getFromUserId());
 
        String fromUserNickName = entity.getFromUserNickName();
        if (fromUserNickName != null) {
            stmt.bindString(9, fromUserNickName);
        }
 
        String fromUserAvatar = entity.getFromUserAvatar();
        if (fromUserAvatar != null) {
            stmt.bindString(10, fromUserAvatar);
        }
        stmt.bindLong(11, entity.getFromUserType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
        stmt.bindLong(13, entity.getMomentType());
        stmt.bindLong(14, entity.getMomentStatus());
        stmt.bindLong(15, entity.getMomentImageCount());
 
        String momentData = entity.getMomentData();
        if (momentData != null) {
            stmt.bindString(16, momentData);
        }
        stmt.bindLong(17, entity.getCreated());
    }

    /**
     * Reads the primary key from the first column of this entity's block. offset is the cursor
     * column where that block starts, so the same code works wherever the columns sit in the
     * result.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong alone cannot report a NULL key; a NULL _id comes
        // back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from columns offset through offset + 16 through the all-fields
     * constructor, so the argument order must match that constructor's parameter order. Nullable
     * columns are checked with isNull. Primitive columns are read directly, relying on their NOT
     * NULL constraint. For example, with offset 0, fromUserId comes from column 7 and created from
     * column 16.
     */
    @Override
    public MessageMoment readEntity(Cursor cursor, int offset) {
        MessageMoment entity = new MessageMoment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // momentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // momentOwner
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // commentId
            cursor.getShort(offset + 5) != 0, // commentDeleted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // commentReplyUserId
            cursor.getLong(offset + 7), // fromUserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromUserNickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromUserAvatar
            cursor.getInt(offset + 10), // fromUserType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.getInt(offset + 12), // momentType
            cursor.getInt(offset + 13), // momentStatus
            cursor.getInt(offset + 14), // momentImageCount
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // momentData
            cursor.getLong(offset + 16) // created
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity instead of allocating a new one. It must read
     * the same offsets as the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MessageMoment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMomentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMomentOwner(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCommentId(cursor.getInt(offset + 4));
        // Testing != 0 undoes the 1/0 encoding from bindValues; any non-zero stored value reads
        // back as true.
        entity.setCommentDeleted(cursor.getShort(offset + 5) != 0);
        entity.setCommentReplyUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromUserId(cursor.getLong(offset + 7));
        entity.setFromUserNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromUserAvatar(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFromUserType(cursor.getInt(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMomentType(cursor.getInt(offset + 12));
        entity.setMomentStatus(cursor.getInt(offset + 13));
        entity.setMomentImageCount(cursor.getInt(offset + 14));
        entity.setMomentData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreated(cursor.getLong(offset + 16));
     }
    
    /**
     * Receives the row id SQLite assigned on insert, stores it in the entity and returns it as the
     * key. For example, if the largest id used so far is 41, the insert normally yields rowId 42,
     * because AUTOINCREMENT does not reuse ids.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageMoment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key, and so does an entity whose id has not been assigned yet.
     */
    @Override
    public Long getKey(MessageMoment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls entity.getId() without a null check, so the argument must be
     * non-null. It returns false when no row id has been set.
     */
    @Override
    public boolean hasKey(MessageMoment entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
