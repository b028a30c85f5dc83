/*
 * Maps Article entities to rows of the ARTICLE table and back, for the greenDAO framework it
 * extends. createTable builds the table and a unique index, the two bindValues overloads write an
 * entity's fields into an insert or update statement, and the readEntity overloads rebuild an
 * entity from a cursor row. Structured fields (owner, statistics, location, extras, comments,
 * compat fields, topics) pass through converter objects that turn them into TEXT columns and back.
 * Loads use a custom SELECT that LEFT JOINs the TRANSLATION table, so every read goes through
 * readCurrent, which attaches the joined Translation to each Article.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.comp.database.converter.CommentsConverter;
import com.syralia.cca.comp.database.converter.ExtraConverter;
import com.syralia.cca.comp.database.converter.LocationConverter;
import com.syralia.cca.comp.database.converter.LongConverter;
import com.syralia.cca.comp.database.converter.MomentConverter;
import com.syralia.cca.comp.database.converter.StatisConverter;
import com.syralia.cca.comp.database.converter.TopicsConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "ARTICLE".
 */
public class ArticleDao extends AbstractDao<Article, Long> {

    public static final String TABLENAME = "ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: it equals the cursor offset used in
         * readEntity and is one less than the 1-based bind index used in bindValues, so all three
         * must change together.
         */
        public final static Property primaryId = new Property(0, Long.class, "_id", true, "_id");
        public final static Property articleId = new Property(1, long.class, "id", false, "ID");
        public final static Property created = new Property(2, long.class, "created", false, "CREATED");
        public final static Property owner = new Property(3, String.class, "owner", false, "OWNER");
        /**
         * Unlike most columns, owner_nickname and owner_avatar use lowercase column names; queries
         * must quote them exactly as written here.
         */
        public final static Property ownerNickname = new Property(4, String.class, "ownerNickname", false, "owner_nickname");
        public final static Property gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property ownerAvatar = new Property(6, String.class, "ownerAvatar", false, "owner_avatar");
        public final static Property content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property distance = new Property(8, int.class, "distance", false, "DISTANCE");
        public final static Property address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property like = new Property(11, boolean.class, "like", false, "LIKE");
        public final static Property verified = new Property(12, boolean.class, "verified", false, "VERIFIED");
        public final static Property score = new Property(13, int.class, "score", false, "SCORE");
        public final static Property statis = new Property(14, String.class, "statis", false, "STATIS");
        public final static Property location = new Property(15, String.class, "location", false, "LOCATION");
        public final static Property extra = new Property(16, String.class, "extra", false, "EXTRA");
        public final static Property comments = new Property(17, String.class, "comments", false, "COMMENTS");
        public final static Property cacheType = new Property(18, int.class, "cacheType", false, "CACHE_TYPE");
        public final static Property compatFields = new Property(19, String.class, "compatFields", false, "COMPAT_FIELDS");
        public final static Property visibility = new Property(20, int.class, "visibility", false, "VISIBILITY");
        public final static Property topics = new Property(21, String.class, "topics", false, "TOPICS");
        public final static Property avatarFrame = new Property(22, long.class, "avatarFrame", false, "AVATAR_FRAME");
        public final static Property forbid = new Property(23, boolean.class, "forbid", false, "FORBID");
        public final static Property topicId = new Property(24, long.class, "topicId", false, "TOPIC_ID");
        public final static Property reasonType = new Property(25, int.class, "reasonType", false, "REASON_TYPE");
        public final static Property reasonContent = new Property(26, String.class, "reasonContent", false, "REASON_CONTENT");
    }

    /**
     * Converters are per-instance and shared by every bind and read on this DAO; each maps one
     * structured entity field to the TEXT value stored in its column.
     */
    private final LongConverter ownerConverter = new LongConverter();
    private final StatisConverter statisConverter = new StatisConverter();
    private final LocationConverter locationConverter = new LocationConverter();
    private final ExtraConverter extraConverter = new ExtraConverter();
    private final CommentsConverter commentsConverter = new CommentsConverter();
    private final MomentConverter compatFieldsConverter = new MomentConverter();
    private final TopicsConverter topicsConverter = new TopicsConverter();

    /**
     * Kept so attachEntity can hand the session to loaded entities and so the joined SELECT can
     * reach the Translation DAO; it is only set by the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Cache for the joined SELECT text, built on first use by getSelectSql and reused afterwards.
     */
    private String selectSql = null;


    public ArticleDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Use this constructor whenever entities are loaded through this DAO, because getSelectSql,
     * readCurrent and attachEntity all read daoSession.
     */
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true both statements gain IF NOT EXISTS, so calling this on an existing
        // schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CREATED\" INTEGER NOT NULL ," + // 2: created
                "\"OWNER\" TEXT NOT NULL ," + // 3: owner
                "\"owner_nickname\" TEXT," + // 4: ownerNickname
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"owner_avatar\" TEXT," + // 6: ownerAvatar
                "\"CONTENT\" TEXT," + // 7: content
                "\"DISTANCE\" INTEGER NOT NULL ," + // 8: distance
                "\"ADDRESS\" TEXT," + // 9: address
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"LIKE\" INTEGER NOT NULL ," + // 11: like
                "\"VERIFIED\" INTEGER NOT NULL ," + // 12: verified
                "\"SCORE\" INTEGER NOT NULL ," + // 13: score
                "\"STATIS\" TEXT," + // 14: statis
                "\"LOCATION\" TEXT," + // 15: location
                "\"EXTRA\" TEXT," + // 16: extra
                "\"COMMENTS\" TEXT," + // 17: comments
                "\"CACHE_TYPE\" INTEGER NOT NULL ," + // 18: cacheType
                "\"COMPAT_FIELDS\" TEXT," + // 19: compatFields
                "\"VISIBILITY\" INTEGER NOT NULL ," + // 20: visibility
                "\"TOPICS\" TEXT," + // 21: topics
                "\"AVATAR_FRAME\" INTEGER NOT NULL ," + // 22: avatarFrame
                "\"FORBID\" INTEGER NOT NULL ," + // 23: forbid
                "\"TOPIC_ID\" INTEGER NOT NULL ," + // 24: topicId
                "\"REASON_TYPE\" INTEGER NOT NULL ," + // 25: reasonType
                "\"REASON_CONTENT\" TEXT);"); // 26: reasonContent
        // The unique index spans ID, CACHE_TYPE and TOPIC_ID together, so one article ID may occur
        // in several rows as long as the cache type or topic ID differs; inserting a second row
        // with all three equal violates the constraint.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ARTICLE_ID_DESC_CACHE_TYPE_DESC_TOPIC_ID_DESC ON \"ARTICLE\"" +
                " (\"ID\" DESC,\"CACHE_TYPE\" DESC,\"TOPIC_ID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTICLE\"";
        db.execSQL(sql);
    }

    /**
     * Binds values in column order, at index ordinal + 1, because statement parameters are
     * 1-based. clearBindings comes first so that nullable fields skipped below are bound as NULL
     * rather than keeping a value from an earlier entity.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        stmt.clearBindings();
 
        // When _id is null nothing is bound at index 1, the column gets NULL, and the
        // AUTOINCREMENT primary key assigns the row id on insert.
        Long primaryId = entity.get_id();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCreated());
        // Owner is bound without a null check because the OWNER column is NOT NULL; the
        // converter's string result is what is stored.
        stmt.bindString(4, ownerConverter.convertToDatabaseValue(entity.getOwner()));
 
        String ownerNickname = entity.getOwnerNickname();
        if (ownerNickname != null) {
            stmt.bindString(5, ownerNickname);
        }
        stmt.bindLong(6, entity.getGender());
 
        String ownerAvatar = entity.getOwnerAvatar();
        if (ownerAvatar != null) {
            stmt.bindString(7, ownerAvatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getDistance());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        stmt.bindLong(11, entity.getType());
        // Booleans are stored as 1 or 0 in INTEGER columns; readEntity turns them back with
        // getShort != 0, so true is written as 1 and read as 1 != 0, which is true.
        stmt.bindLong(12, entity.getLike() ? 1L: 0L);
        stmt.bindLong(13, entity.getVerified() ? 1L: 0L);
        stmt.bindLong(14, entity.getScore());
 
        // Each structured field is serialized only when present; a null object leaves the TEXT
        // column NULL, which readEntity maps back to null without calling the converter.
        Statis statis = entity.getStatis();
        if (statis != null) {
            stmt.bindString(15, statisConverter.convertToDatabaseValue(statis));
        }
 
        MomentLocation location = entity.getLocation();
        if (location != null) {
            stmt.bindString(16, locationConverter.convertToDatabaseValue(location));
        }
 
        MomentExtra extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extraConverter.convertToDatabaseValue(extra));
        }
 
        List<ArticleComment> comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(18, commentsConverter.convertToDatabaseValue(comments));
        }
        stmt.bindLong(19, entity.getCacheType());
 
        Moment compatFields = entity.getCompatFields();
        if (compatFields != null) {
            stmt.bindString(20, compatFieldsConverter.convertToDatabaseValue(compatFields));
        }
        stmt.bindLong(21, entity.getVisibility());
 
        List<ArticleTopic> topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(22, topicsConverter.convertToDatabaseValue(topics));
        }
        stmt.bindLong(23, entity.getAvatarFrame());
        stmt.bindLong(24, entity.getForbid() ? 1L: 0L);
        // TOPIC_ID and CACHE_TYPE are always bound because, together with ID, they form the unique
        // index key for the row.
        stmt.bindLong(25, entity.getTopicId());
        stmt.bindLong(26, entity.getReasonType());
 
        String reasonContent = entity.getReasonContent();
        if (reasonContent != null) {
            stmt.bindString(27, reasonContent);
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, for the Android SQLiteStatement
     * type; any change to indexes or null handling must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
        stmt.clearBindings();
 
        Long primaryId = entity.get_id();
        if (primaryId != null) {
            stmt.bindLong(1, primaryId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCreated());
        stmt.bindString(4, ownerConverter.convertToDatabaseValue(entity.getOwner()));
 
        String ownerNickname = entity.getOwnerNickname();
        if (ownerNickname != null) {
            stmt.bindString(5, ownerNickname);
        }
        stmt.bindLong(6, entity.getGender());
 
        String ownerAvatar = entity.getOwnerAvatar();
        if (ownerAvatar != null) {
            stmt.bindString(7, ownerAvatar);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getDistance());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getLike() ? 1L: 0L);
        stmt.bindLong(13, entity.getVerified() ? 1L: 0L);
        stmt.bindLong(14, entity.getScore());
 
        Statis statis = entity.getStatis();
        if (statis != null) {
            stmt.bindString(15, statisConverter.convertToDatabaseValue(statis));
        }
 
        MomentLocation location = entity.getLocation();
        if (location != null) {
            stmt.bindString(16, locationConverter.convertToDatabaseValue(location));
        }
 
        MomentExtra extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extraConverter.convertToDatabaseValue(extra));
        }
 
        List<ArticleComment> comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(18, commentsConverter.convertToDatabaseValue(comments));
        }
        stmt.bindLong(19, entity.getCacheType());
 
        Moment compatFields = entity.getCompatFields();
        if (compatFields != null) {
            stmt.bindString(20, compatFieldsConverter.convertToDatabaseValue(compatFields));
        }
        stmt.bindLong(21, entity.getVisibility());
 
        List<ArticleTopic> topics = entity.getTopics();
        if (topics != null) {
            stmt.bindString(22, topicsConverter.convertToDatabaseValue(topics));
        }
        stmt.bindLong(23, entity.getAvatarFrame());
        stmt.bindLong(24, entity.getForbid() ? 1L: 0L);
        stmt.bindLong(25, entity.getTopicId());
        stmt.bindLong(26, entity.getReasonType());
 
        String reasonContent = entity.getReasonContent();
        if (reasonContent != null) {
            stmt.bindString(27, reasonContent);
        }
    }

    /**
     * Returning true lets the framework call updateKeyAfterInsert to write the new row id back
     * into the entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * After the framework attaches the entity, the DAO's session is stored on it, so the entity
     * can reach other DAOs; with the one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(Article entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The primary key sits at the first column of this entity's block, so offset + 0 is read, and
     * a NULL _id becomes a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Article with the constructor arguments in column order; the argument order must
     * match the Article constructor exactly. OWNER is read without an isNull check since the
     * column is NOT NULL, and booleans are read as getShort(...) != 0.
     */
    @Override
    public Article readEntity(Cursor cursor, int offset) {
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // created
            ownerConverter.convertToEntityProperty(cursor.getString(offset + 3)), // owner
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ownerNickname
            cursor.getInt(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ownerAvatar
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getInt(offset + 8), // distance
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address
            cursor.getInt(offset + 10), // type
            cursor.getShort(offset + 11) != 0, // like
            cursor.getShort(offset + 12) != 0, // verified
            cursor.getInt(offset + 13), // score
            cursor.isNull(offset + 14) ? null : statisConverter.convertToEntityProperty(cursor.getString(offset + 14)), // statis
            cursor.isNull(offset + 15) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 15)), // location
            cursor.isNull(offset + 16) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 16)), // extra
            cursor.isNull(offset + 17) ? null : commentsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // comments
            cursor.getInt(offset + 18), // cacheType
            cursor.isNull(offset + 19) ? null : compatFieldsConverter.convertToEntityProperty(cursor.getString(offset + 19)), // compatFields
            cursor.getInt(offset + 20), // visibility
            cursor.isNull(offset + 21) ? null : topicsConverter.convertToEntityProperty(cursor.getString(offset + 21)), // topics
            cursor.getLong(offset + 22), // avatarFrame
            cursor.getShort(offset + 23) != 0, // forbid
            cursor.getLong(offset + 24), // topicId
            cursor.getInt(offset + 25), // reasonType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // reasonContent
        );
        // The returned entity carries no translation yet; readCurrent adds it from the joined
        // columns.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at the given offset, using the
     * same column mapping and null rules as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setCreated(cursor.getLong(offset + 2));
        entity.setOwner(ownerConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setOwnerNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setOwnerAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDistance(cursor.getInt(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        // A stored 0 yields false and any other value yields true, matching the 1L or 0L written
        // by bindValues.
        entity.setLike(cursor.getShort(offset + 11) != 0);
        entity.setVerified(cursor.getShort(offset + 12) != 0);
        entity.setScore(cursor.getInt(offset + 13));
        entity.setStatis(cursor.isNull(offset + 14) ? null : statisConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setLocation(cursor.isNull(offset + 15) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setExtra(cursor.isNull(offset + 16) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setComments(cursor.isNull(offset + 17) ? null : commentsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setCacheType(cursor.getInt(offset + 18));
        entity.setCompatFields(cursor.isNull(offset + 19) ? null : compatFieldsConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setVisibility(cursor.getInt(offset + 20));
        entity.setTopics(cursor.isNull(offset + 21) ? null : topicsConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setAvatarFrame(cursor.getLong(offset + 22));
        entity.setForbid(cursor.getShort(offset + 23) != 0);
        entity.setTopicId(cursor.getLong(offset + 24));
        entity.setReasonType(cursor.getInt(offset + 25));
        entity.setReasonContent(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /**
     * Copies the database row id into _id after insert, so an entity inserted with a null _id, for
     * example, gets _id 7 when SQLite assigns row id 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Article entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(Article entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(Article entity) {
        return entity.get_id() != null;
    }

    /**
     * Selects all ARTICLE columns under alias T followed by all TRANSLATION columns under alias
     * T0, so translation columns start right after the Article block in each row. The trailing
     * space lets callers append a WHERE clause directly.
     */
    protected String getSelectSql() {
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs daoSession, so calling this on a DAO built with the one-argument constructor
            // fails with a NullPointerException.
            SqlUtils.appendColumns(builder, "T0", daoSession.getTranslationDao().getAllColumns());
            builder.append(" FROM ARTICLE T");
            // The join matches the article's ID column, not its local _id, against the
            // translation's _id; being a LEFT JOIN, articles with no translation still appear with
            // NULL T0 columns.
            builder.append(" LEFT JOIN TRANSLATION T0 ON T.\"ID\"=T0.\"_id\"");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    /**
     * Reads every row of a cursor produced by the joined SELECT. An empty cursor makes moveToFirst
     * false, so an empty list is returned and the identity scope is never locked.
     */
    public List<Article> readAll(Cursor cursor) {
        int count = cursor.getCount();
        List<Article> list = new ArrayList<Article>(count);
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room is reserved for count
            // entries, rather than locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            boolean hasNext;
            do {
                try {
                    // lock is false because the scope is already held by this loop.
                    list.add(readCurrent(cursor, false));
                    hasNext = cursor.moveToNext();
                } catch (Throwable th) {
                    if (identityScope != null) {
                        identityScope.unlock();
                    }
                    throw th;
                }
            } while (hasNext);
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }
    
    /**
     * Loads the Article from the first block of columns, then the Translation from the block that
     * follows it. The cursor must come from getSelectSql, or the translation offset does not line
     * up.
     */
    protected Article readCurrent(Cursor cursor, boolean lock) {
        Article entity = loadCurrent(cursor, 0, lock);
        // With the 27 columns declared in Properties, the translation block starts at offset 27,
        // matching the T columns followed by the T0 columns in the SELECT.
        int offset = getAllColumns().length;
 
        // When loadCurrentOther returns null, setTranslation is skipped and the entity keeps
        // whatever translation it already had.
        Translation translation = loadCurrentOther(daoSession.getTranslationDao(), cursor, offset);
        if (translation != null) {
            entity.setTranslation(translation);
        }
 
        return entity;    
    }
 
    /**
     * Loads one Article and its translation by local primary key through the joined SELECT. A null
     * key returns null without querying the database.
     */
    public Article loadByKey(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Adds the primary key equality on alias T with a ? placeholder, bound below to
        // key.toString().
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        Cursor cursor = db.rawQuery(builder.toString(), new String[] { key.toString() });
        try {
            boolean available = cursor.moveToFirst();
            // No matching row returns null.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return readCurrent(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /**
     * Closes the cursor in finally, so it is released even when readAll throws.
     */
    protected List<Article> loadAllAndClose(Cursor cursor) {
        try {
            return readAll(cursor);
        } finally {
            cursor.close();
        }
    }
 
    /**
     * where is appended as-is to the joined SELECT, after its trailing space, so it must be a
     * complete SQL tail, such as "WHERE T.\"TYPE\"=?", that refers to columns through the T or T0
     * aliases; selectionArg values fill its ? placeholders in order.
     */
    public List<Article> queryWhere(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadAllAndClose(cursor);
    }
    

}
