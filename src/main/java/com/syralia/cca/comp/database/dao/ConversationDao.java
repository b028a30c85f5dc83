/*
 * Stores Conversation objects in the CONVERSATION table through greenDAO's AbstractDao, using the
 * auto-incremented integer column _id as key. Writes go through bindValues, which fills ten
 * statement parameters from the entity's getters. Reads go through readKey and readEntity, which
 * take ten cursor columns starting at a caller-given offset. After an insert, updateKeyAfterInsert
 * copies the new row id back into the entity, so a new Conversation gets its id only once it has
 * been inserted. createTable, Properties and every bind and read call share one column order.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONVERSATION".
*/
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 9 in table order; for instance, Timestamp has ordinal 7, so it is
         * bound at index 8 and read at offset + 7. Only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property MessageType = new Property(2, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Unread = new Property(6, int.class, "unread", false, "UNREAD");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property BeMentionedId = new Property(8, long.class, "beMentionedId", false, "BE_MENTIONED_ID");
        public final static Property IsTop = new Property(9, int.class, "isTop", false, "IS_TOP");
    }

    public ConversationDao(DaoConfig config) {
        super(config);
    }
    
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns may hold NULL, while the columns backing primitive int and long fields are
        // NOT NULL, since those fields always carry a value. AUTOINCREMENT makes SQLite hand out
        // increasing _id values that are not reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: messageType
                "\"NAME\" TEXT," + // 3: name
                "\"ICON\" TEXT," + // 4: icon
                "\"CONTENT\" TEXT," + // 5: content
                "\"UNREAD\" INTEGER NOT NULL ," + // 6: unread
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 7: timestamp
                "\"BE_MENTIONED_ID\" INTEGER NOT NULL ," + // 8: beMentionedId
                "\"IS_TOP\" INTEGER NOT NULL);"); // 9: isTop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets every parameter to NULL, so a skipped null field does not keep a value
     * bound from the previous entity on this reused statement. A null id is left unbound, so on
     * insert SQLite assigns the next _id. The primitive fields are always bound, with int values
     * widened to long.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
        stmt.bindLong(3, entity.getMessageType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getUnread());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getBeMentionedId());
        stmt.bindLong(10, entity.getIsTop());
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; the indices and null
     * checks must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
        stmt.bindLong(3, entity.getMessageType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getUnread());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getBeMentionedId());
        stmt.bindLong(10, entity.getIsTop());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Conversation from the row. Nullable columns are tested with isNull so they
     * become Java null, while NOT NULL columns go straight to getInt or getLong. offset is the
     * index of the row's first Conversation column, so with offset 3 the content column, ordinal
     * 5, is read at index 8.
     */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.getInt(offset + 2), // messageType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getInt(offset + 6), // unread
            cursor.getLong(offset + 7), // timestamp
            cursor.getLong(offset + 8), // beMentionedId
            cursor.getInt(offset + 9) // isTop
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, id included, reading the same column
     * positions as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageType(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUnread(cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setBeMentionedId(cursor.getLong(offset + 8));
        entity.setIsTop(cursor.getInt(offset + 9));
     }
    
    /**
     * rowId is the id of the row just inserted, and writing it into the entity ties the in-memory
     * object to that row. For example, inserting with a null id that SQLite numbers 42 leaves
     * getId() returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null instead of an exception.
     */
    @Override
    public Long getKey(Conversation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the entity directly, so it expects a non-null Conversation; an
     * entity with a null id, such as one not yet inserted, reports false.
     */
    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
