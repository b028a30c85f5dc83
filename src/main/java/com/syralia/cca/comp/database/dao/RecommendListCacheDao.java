/*
 * Maps RecommendListCache entities to the RECOMMEND_LIST_CACHE table through greenDAO, keyed by an
 * auto-incremented Long _id. The one field without a direct SQLite type is the List<String>
 * tagIds. The shared tagIdsConverter turns it into a single TEXT value on write and back into a
 * list on read. Properties ordinals, createTable column order, bind positions and cursor offsets
 * all follow id, articleId, tagIds, article, ownerId, created, score, so a change must be made in
 * all of them at once. Inserts pass through bindValues and then updateKeyAfterInsert; loads pass
 * through readEntity with the cursor index of the first column.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.RecommendListCache;
import com.syralia.cca.comp.database.converter.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECOMMEND_LIST_CACHE".
*/
public class RecommendListCacheDao extends AbstractDao<RecommendListCache, Long> {

    public static final String TABLENAME = "RECOMMEND_LIST_CACHE";

    /**
     * Properties of entity RecommendListCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and is a boxed Long, so it may stay null until the
         * row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ArticleId = new Property(1, long.class, "articleId", false, "ARTICLE_ID");
        /**
         * Declared as String because it describes the stored TEXT column; the entity itself holds
         * a List<String>.
         */
        public final static Property TagIds = new Property(2, String.class, "tagIds", false, "TAG_IDS");
        public final static Property Article = new Property(3, String.class, "article", false, "ARTICLE");
        public final static Property OwnerId = new Property(4, String.class, "ownerId", false, "OWNER_ID");
        /**
         * Created and Score are primitives mapped to NOT NULL columns, so a value is always bound
         * for them.
         */
        public final static Property Created = new Property(5, long.class, "created", false, "CREATED");
        public final static Property Score = new Property(6, int.class, "score", false, "SCORE");
    }

    /**
     * One converter instance serves every bind and read of tagIds in this DAO.
     */
    private final StringListConverter tagIdsConverter = new StringListConverter();

    public RecommendListCacheDao(DaoConfig config) {
        super(config);
    }
    
    public RecommendListCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is skipped by SQLite when the table already exists
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_LIST_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_ID\" INTEGER NOT NULL ," + // 1: articleId
                "\"TAG_IDS\" TEXT," + // 2: tagIds
                "\"ARTICLE\" TEXT," + // 3: article
                "\"OWNER_ID\" TEXT," + // 4: ownerId
                "\"CREATED\" INTEGER NOT NULL ," + // 5: created
                "\"SCORE\" INTEGER NOT NULL);"); // 6: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_LIST_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are ordinal plus one, e.g. ownerId with ordinal 4 goes to parameter 5; this
     * overload and the SQLiteStatement one must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommendListCache entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's value into a
        // field that is null and therefore skipped below.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArticleId());
 
        // A null list leaves parameter 3 unbound and stores NULL; only a non-null list is handed
        // to the converter.
        List<String> tagIds = entity.getTagIds();
        if (tagIds != null) {
            stmt.bindString(3, tagIdsConverter.convertToDatabaseValue(tagIds));
        }
 
        String article = entity.getArticle();
        if (article != null) {
            stmt.bindString(4, article);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(5, ownerId);
        }
        stmt.bindLong(6, entity.getCreated());
        stmt.bindLong(7, entity.getScore());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendListCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getArticleId());
 
        List<String> tagIds = entity.getTagIds();
        if (tagIds != null) {
            stmt.bindString(3, tagIdsConverter.convertToDatabaseValue(tagIds));
        }
 
        String article = entity.getArticle();
        if (article != null) {
            stmt.bindString(4, article);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(5, ownerId);
        }
        stmt.bindLong(6, entity.getCreated());
        stmt.bindLong(7, entity.getScore());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecommendListCache readEntity(Cursor cursor, int offset) {
        // Each field reads column offset + its ordinal; with offset 0, TAG_IDS at column 2 is
        // converted back into a list, while a NULL there yields a null list without calling the
        // converter.
        RecommendListCache entity = new RecommendListCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // articleId
            cursor.isNull(offset + 2) ? null : tagIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // tagIds
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // article
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ownerId
            cursor.getLong(offset + 5), // created
            cursor.getInt(offset + 6) // score
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecommendListCache entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.getLong(offset + 1));
        // Same converter rule as the constructor path: a NULL column sets a null list, anything
        // else goes through convertToEntityProperty.
        entity.setTagIds(cursor.isNull(offset + 2) ? null : tagIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setArticle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated(cursor.getLong(offset + 5));
        entity.setScore(cursor.getInt(offset + 6));
     }
    
    /**
     * Stores the SQLite row id into the entity so later updates and deletes of this object target
     * the inserted row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecommendListCache entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecommendListCache entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity without the null check getKey has, so a null entity is not allowed here.
     */
    @Override
    public boolean hasKey(RecommendListCache entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao the entity can be modified, for example by setting its id
     * after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
