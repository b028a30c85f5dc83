/*
 * Maps Moment entities to and from the SQLite table MOMENT for the greenDAO framework, which calls
 * these methods from its AbstractDao base class. createTable and dropTable manage the schema, the
 * two bindValues overloads write an entity's fields into a prepared statement, and the readEntity
 * and readKey methods rebuild entities or keys from a cursor row. The shared contract is column
 * order: Properties ordinals, the CREATE TABLE column list, the 1-based bind indexes and the
 * cursor offsets must all line up, so adding or moving a column means editing every one of them
 * together. MomentLocation and MomentExtra values go through converter objects and are stored as
 * TEXT.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.comp.database.converter.ExtraConverter;
import com.syralia.cca.comp.database.converter.LocationConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MOMENT".
*/
public class MomentDao extends AbstractDao<Moment, Long> {

    /**
     * Table name used in the DDL below; greenDAO reads this constant when it builds its own SQL
     * for the table.
     */
    public static final String TABLENAME = "MOMENT";

    /**
     * Properties of entity Moment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark _id as the key column; each ordinal here equals
         * the column's position in createTable and its cursor offset in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MomentId = new Property(1, String.class, "momentId", false, "MOMENT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserNickname = new Property(3, String.class, "userNickname", false, "USER_NICKNAME");
        public final static Property UserAvatar = new Property(4, String.class, "userAvatar", false, "USER_AVATAR");
        /**
         * Declared as int.class, so the column is NOT NULL and is read without a null check; a
         * null in the database would read back as 0.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * The Java field holds a MomentLocation, but the column type here is String because
         * locationConverter turns it into TEXT before storage.
         */
        public final static Property Location = new Property(7, String.class, "location", false, "LOCATION");
        public final static Property Extra = new Property(8, String.class, "extra", false, "EXTRA");
        public final static Property Mood = new Property(9, int.class, "mood", false, "MOOD");
        public final static Property Visibility = new Property(10, int.class, "visibility", false, "VISIBILITY");
        public final static Property Created = new Property(11, long.class, "created", false, "CREATED");
        /**
         * Booleans have no SQLite type, so this column holds 1 or 0, written in bindValues and
         * read back as non-zero means true.
         */
        public final static Property MentionedMe = new Property(12, boolean.class, "mentionedMe", false, "MENTIONED_ME");
        public final static Property SendState = new Property(13, int.class, "sendState", false, "SEND_STATE");
        public final static Property OfficialAssistant = new Property(14, boolean.class, "officialAssistant", false, "OFFICIAL_ASSISTANT");
        public final static Property ArticleLikes = new Property(15, int.class, "articleLikes", false, "ARTICLE_LIKES");
        public final static Property ArticleComments = new Property(16, int.class, "articleComments", false, "ARTICLE_COMMENTS");
    }

    /**
     * One converter instance per DAO serves both writing (bindValues) and reading (readEntity) the
     * LOCATION and EXTRA columns.
     */
    private final LocationConverter locationConverter = new LocationConverter();
    private final ExtraConverter extraConverter = new ExtraConverter();

    /**
     * Constructor without a session; the two-argument form below also hands the base class the
     * DaoSession that owns this DAO.
     */
    public MomentDao(DaoConfig config) {
        super(config);
    }
    
    public MomentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept rather than raising an error, so this
        // can run on every schema open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Reference-typed fields become nullable TEXT or INTEGER columns, while primitive fields
        // get NOT NULL; AUTOINCREMENT keeps SQLite from reusing an _id after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MOMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MOMENT_ID\" TEXT," + // 1: momentId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USER_NICKNAME\" TEXT," + // 3: userNickname
                "\"USER_AVATAR\" TEXT," + // 4: userAvatar
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"CONTENT\" TEXT," + // 6: content
                "\"LOCATION\" TEXT," + // 7: location
                "\"EXTRA\" TEXT," + // 8: extra
                "\"MOOD\" INTEGER NOT NULL ," + // 9: mood
                "\"VISIBILITY\" INTEGER NOT NULL ," + // 10: visibility
                "\"CREATED\" INTEGER NOT NULL ," + // 11: created
                "\"MENTIONED_ME\" INTEGER NOT NULL ," + // 12: mentionedMe
                "\"SEND_STATE\" INTEGER NOT NULL ," + // 13: sendState
                "\"OFFICIAL_ASSISTANT\" INTEGER NOT NULL ," + // 14: officialAssistant
                "\"ARTICLE_LIKES\" INTEGER NOT NULL ," + // 15: articleLikes
                "\"ARTICLE_COMMENTS\" INTEGER NOT NULL);"); // 16: articleComments
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOMENT\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for greenDAO's Database abstraction; bind index is
     * column ordinal plus one because SQLite parameters start at 1, so _id (ordinal 0) binds at 1
     * and articleComments (ordinal 16) at 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Moment entity) {
        // Statements are reused between entities, so without this a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // When _id is null nothing is bound, parameter 1 stays NULL, and the AUTOINCREMENT key
            // lets SQLite pick the next id.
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
 
        String userNickname = entity.getUserNickname();
        if (userNickname != null) {
            stmt.bindString(4, userNickname);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(5, userAvatar);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        MomentLocation location = entity.getLocation();
        if (location != null) {
            // Only a non-null location reaches the converter; a null one leaves the column NULL,
            // and readEntity maps NULL back to null without calling the converter.
            stmt.bindString(8, locationConverter.convertToDatabaseValue(location));
        }
 
        MomentExtra extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extraConverter.convertToDatabaseValue(extra));
        }
        stmt.bindLong(10, entity.getMood());
        stmt.bindLong(11, entity.getVisibility());
        stmt.bindLong(12, entity.getCreated());
        // Example: mentionedMe false binds 0 at index 13, and readEntity turns that 0 back into
        // false.
        stmt.bindLong(13, entity.getMentionedMe() ? 1L: 0L);
        stmt.bindLong(14, entity.getSendState());
        stmt.bindLong(15, entity.getOfficialAssistant() ? 1L: 0L);
        stmt.bindLong(16, entity.getArticleLikes());
        stmt.bindLong(17, entity.getArticleComments());
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement;
     * greenDAO calls whichever matches its statement type, so the two bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Moment entity) {
        stmt.clearBindings();
 
        Long id = entity.get_id();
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
 
        String userNickname = entity.getUserNickname();
        if (userNickname != null) {
            stmt.bindString(4, userNickname);
        }
 
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(5, userAvatar);
        }
        stmt.bindLong(6, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        MomentLocation location = entity.getLocation();
        if (location != null) {
            stmt.bindString(8, locationConverter.convertToDatabaseValue(location));
        }
 
        MomentExtra extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(9, extraConverter.convertToDatabaseValue(extra));
        }
        stmt.bindLong(10, entity.getMood());
        stmt.bindLong(11, entity.getVisibility());
        stmt.bindLong(12, entity.getCreated());
        stmt.bindLong(13, entity.getMentionedMe() ? 1L: 0L);
        stmt.bindLong(14, entity.getSendState());
        stmt.bindLong(15, entity.getOfficialAssistant() ? 1L: 0L);
        stmt.bindLong(16, entity.getArticleLikes());
        stmt.bindLong(17, entity.getArticleComments());
    }

    /**
     * The key is the first of this entity's columns, so it sits at offset itself; a NULL there
     * yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Moment from the row, reading column offset+n for ordinal n; offset lets the
     * entity's columns start later in a joined cursor, e.g. with offset 5, created is read from
     * column 16.
     */
    @Override
    public Moment readEntity(Cursor cursor, int offset) {
        Moment entity = new Moment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // momentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userNickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userAvatar
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 7)), // location
            cursor.isNull(offset + 8) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 8)), // extra
            cursor.getInt(offset + 9), // mood
            cursor.getInt(offset + 10), // visibility
            cursor.getLong(offset + 11), // created
            cursor.getShort(offset + 12) != 0, // mentionedMe
            cursor.getInt(offset + 13), // sendState
            cursor.getShort(offset + 14) != 0, // officialAssistant
            cursor.getInt(offset + 15), // articleLikes
            cursor.getInt(offset + 16) // articleComments
        );
        return entity;
    }
     
    /**
     * Refills an existing instance with the same column mapping as the constructor-based
     * readEntity, so both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, Moment entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMomentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocation(cursor.isNull(offset + 7) ? null : locationConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setExtra(cursor.isNull(offset + 8) ? null : extraConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setMood(cursor.getInt(offset + 9));
        entity.setVisibility(cursor.getInt(offset + 10));
        entity.setCreated(cursor.getLong(offset + 11));
        entity.setMentionedMe(cursor.getShort(offset + 12) != 0);
        entity.setSendState(cursor.getInt(offset + 13));
        entity.setOfficialAssistant(cursor.getShort(offset + 14) != 0);
        entity.setArticleLikes(cursor.getInt(offset + 15));
        entity.setArticleComments(cursor.getInt(offset + 16));
     }
    
    /**
     * After an insert, copies the SQLite row id into _id; since _id is INTEGER PRIMARY KEY it is
     * the rowid, so an entity inserted with null _id and given row 42 now holds 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Moment entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(Moment entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * A null _id means the entity has not been stored yet and has no row to update or delete.
     */
    @Override
    public boolean hasKey(Moment entity) {
        return entity.get_id() != null;
    }

    /**
     * Tells the base class that Moment has setters, so existing instances can be refilled in place
     * through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
