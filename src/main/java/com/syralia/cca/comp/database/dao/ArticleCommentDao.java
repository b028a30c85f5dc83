/*
 * Maps ArticleComment objects to the ARTICLE_COMMENT table for greenDAO's AbstractDao. The key is
 * a nullable Long held in the _id column and generated by SQLite on insert, while the separate ID
 * column is an ordinary NOT NULL number. Primitive fields go to NOT NULL INTEGER columns, the
 * three booleans stored as 0 or 1, and the Statis object is stored as JSON text through
 * StatisConverter. The Properties ordinals, the CREATE TABLE column order and the readEntity
 * offsets all follow one order of 18 columns, with bind indexes one higher; changing one without
 * the others shifts every later field.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.comp.database.converter.StatisConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ARTICLE_COMMENT".
*/
public class ArticleCommentDao extends AbstractDao<ArticleComment, Long> {

    public static final String TABLENAME = "ARTICLE_COMMENT";

    /**
     * Properties of entity ArticleComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag maps the Java field _id onto the _id column; Id at ordinal 1
         * is a plain long column named ID and is not the key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property ArticleId = new Property(2, long.class, "articleId", false, "ARTICLE_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Owner = new Property(4, long.class, "owner", false, "OWNER");
        public final static Property OwnerNickname = new Property(5, String.class, "ownerNickname", false, "OWNER_NICKNAME");
        public final static Property OwnerAvatar = new Property(6, String.class, "ownerAvatar", false, "OWNER_AVATAR");
        public final static Property OwnerGender = new Property(7, int.class, "ownerGender", false, "OWNER_GENDER");
        public final static Property OwnerType = new Property(8, int.class, "ownerType", false, "OWNER_TYPE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Created = new Property(10, long.class, "created", false, "CREATED");
        /**
         * Declared with boolean.class, but the column is an INTEGER holding 0 or 1, as are AUTHOR
         * and HOT.
         */
        public final static Property Like = new Property(11, boolean.class, "like", false, "LIKE");
        public final static Property Author = new Property(12, boolean.class, "author", false, "AUTHOR");
        public final static Property Hot = new Property(13, boolean.class, "hot", false, "HOT");
        public final static Property ReplyCommentId = new Property(14, long.class, "replyCommentId", false, "REPLY_COMMENT_ID");
        public final static Property ReplyCommenUserId = new Property(15, long.class, "replyCommenUserId", false, "REPLY_COMMEN_USER_ID");
        public final static Property ReplyCommentUserNickName = new Property(16, String.class, "replyCommentUserNickName", false, "REPLY_COMMENT_USER_NICK_NAME");
        /**
         * Typed as String because the column holds JSON text; the entity itself holds a Statis
         * object, converted in both directions by statisConverter.
         */
        public final static Property Statis = new Property(17, String.class, "statis", false, "STATIS");
    }

    /**
     * A single converter instance serves every bind and read of this DAO; the StatisConverter
     * shown has no fields, so sharing it carries no state between calls.
     */
    private final StatisConverter statisConverter = new StatisConverter();

    public ArticleCommentDao(DaoConfig config) {
        super(config);
    }
    
    public ArticleCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE TABLE is skipped when the table already exists; with
        // false a repeated call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out row ids larger than any used before, so ids
        // of deleted rows are not reused; the trailing numbers are the Property ordinals of each
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"ARTICLE_ID\" INTEGER NOT NULL ," + // 2: articleId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"OWNER\" INTEGER NOT NULL ," + // 4: owner
                "\"OWNER_NICKNAME\" TEXT," + // 5: ownerNickname
                "\"OWNER_AVATAR\" TEXT," + // 6: ownerAvatar
                "\"OWNER_GENDER\" INTEGER NOT NULL ," + // 7: ownerGender
                "\"OWNER_TYPE\" INTEGER NOT NULL ," + // 8: ownerType
                "\"CONTENT\" TEXT," + // 9: content
                "\"CREATED\" INTEGER NOT NULL ," + // 10: created
                "\"LIKE\" INTEGER NOT NULL ," + // 11: like
                "\"AUTHOR\" INTEGER NOT NULL ," + // 12: author
                "\"HOT\" INTEGER NOT NULL ," + // 13: hot
                "\"REPLY_COMMENT_ID\" INTEGER NOT NULL ," + // 14: replyCommentId
                "\"REPLY_COMMEN_USER_ID\" INTEGER NOT NULL ," + // 15: replyCommenUserId
                "\"REPLY_COMMENT_USER_NICK_NAME\" TEXT," + // 16: replyCommentUserNickName
                "\"STATIS\" TEXT);"); // 17: statis
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleComment entity) {
        // Clearing first matters for a reused statement: every nullable field skipped below is
        // then written as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null _id leaves parameter 1 NULL, so SQLite assigns the next row id, which
        // updateKeyAfterInsert then writes back into the entity.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound without a check because a Java primitive cannot be null and
        // their columns are NOT NULL.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getArticleId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getOwner());
 
        String ownerNickname = entity.getOwnerNickname();
        if (ownerNickname != null) {
            stmt.bindString(6, ownerNickname);
        }
 
        String ownerAvatar = entity.getOwnerAvatar();
        if (ownerAvatar != null) {
            stmt.bindString(7, ownerAvatar);
        }
        stmt.bindLong(8, entity.getOwnerGender());
        stmt.bindLong(9, entity.getOwnerType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getCreated());
        // Booleans become 1 or 0: like true binds 1L, like false binds 0L.
        stmt.bindLong(12, entity.getLike() ? 1L: 0L);
        stmt.bindLong(13, entity.getAuthor() ? 1L: 0L);
        stmt.bindLong(14, entity.getHot() ? 1L: 0L);
        stmt.bindLong(15, entity.getReplyCommentId());
        stmt.bindLong(16, entity.getReplyCommenUserId());
 
        String replyCommentUserNickName = entity.getReplyCommentUserNickName();
        if (replyCommentUserNickName != null) {
            stmt.bindString(17, replyCommentUserNickName);
        }
 
        // A null Statis leaves parameter 18 NULL without calling the converter; otherwise the
        // column gets the text StatisConverter produces.
        Statis statis = entity.getStatis();
        if (statis != null) {
            stmt.bindString(18, statisConverter.convertToDatabaseValue(statis));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleComment entity) {
        // Mirrors the DatabaseStatement version for a raw Android SQLiteStatement; both must bind
        // the same values at the same indexes.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getArticleId());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getOwner());
 
        String ownerNickname = entity.getOwnerNickname();
        if (ownerNickname != null) {
            stmt.bindString(6, ownerNickname);
        }
 
        String ownerAvatar = entity.getOwnerAvatar();
        if (ownerAvatar != null) {
            stmt.bindString(7, ownerAvatar);
        }
        stmt.bindLong(8, entity.getOwnerGender());
        stmt.bindLong(9, entity.getOwnerType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getCreated());
        stmt.bindLong(12, entity.getLike() ? 1L: 0L);
        stmt.bindLong(13, entity.getAuthor() ? 1L: 0L);
        stmt.bindLong(14, entity.getHot() ? 1L: 0L);
        stmt.bindLong(15, entity.getReplyCommentId());
        stmt.bindLong(16, entity.getReplyCommenUserId());
 
        String replyCommentUserNickName = entity.getReplyCommentUserNickName();
        if (replyCommentUserNickName != null) {
            stmt.bindString(17, replyCommentUserNickName);
        }
 
        Statis statis = entity.getStatis();
        if (statis != null) {
            stmt.bindString(18, statisConverter.convertToDatabaseValue(statis));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column holds SQL NULL, otherwise its long value, always from
        // the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ArticleComment readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order starting at offset; nullable columns are checked with
        // isNull first, NOT NULL ones are read directly. A stored 1 in LIKE reads back through
        // getShort as 1, which is not 0, so like is true. The STATIS text reaches the converter
        // only when the column is not NULL, so a missing value reads as null without parsing.
        ArticleComment entity = new ArticleComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // articleId
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // owner
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ownerNickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ownerAvatar
            cursor.getInt(offset + 7), // ownerGender
            cursor.getInt(offset + 8), // ownerType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.getLong(offset + 10), // created
            cursor.getShort(offset + 11) != 0, // like
            cursor.getShort(offset + 12) != 0, // author
            cursor.getShort(offset + 13) != 0, // hot
            cursor.getLong(offset + 14), // replyCommentId
            cursor.getLong(offset + 15), // replyCommenUserId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // replyCommentUserNickName
            cursor.isNull(offset + 17) ? null : statisConverter.convertToEntityProperty(cursor.getString(offset + 17)) // statis
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ArticleComment entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field including _id, with the
        // same offsets as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setArticleId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setOwner(cursor.getLong(offset + 4));
        entity.setOwnerNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwnerAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwnerGender(cursor.getInt(offset + 7));
        entity.setOwnerType(cursor.getInt(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreated(cursor.getLong(offset + 10));
        entity.setLike(cursor.getShort(offset + 11) != 0);
        entity.setAuthor(cursor.getShort(offset + 12) != 0);
        entity.setHot(cursor.getShort(offset + 13) != 0);
        entity.setReplyCommentId(cursor.getLong(offset + 14));
        entity.setReplyCommenUserId(cursor.getLong(offset + 15));
        entity.setReplyCommentUserNickName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Same NULL guard as in the constructor form: a NULL STATIS column sets statis to null
        // without calling the converter.
        entity.setStatis(cursor.isNull(offset + 17) ? null : statisConverter.convertToEntityProperty(cursor.getString(offset + 17)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ArticleComment entity, long rowId) {
        // Copies the row id SQLite generated into the entity, so after insert the object carries
        // the same key as its row, and returns it as that key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ArticleComment entity) {
        if(entity != null) {
            // A null entity yields a null key instead of failing.
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArticleComment entity) {
        // True once _id is set, whether by the caller or by updateKeyAfterInsert after an insert;
        // entity must not be null here.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
