/*
 * Maps Emoji objects to the twenty-column EMOJI table through greenDAO's AbstractDao, with the
 * auto-incremented _id column as key. Besides text and integer columns, the table holds two BLOB
 * columns, IMAGE and EXTRA, which move as byte arrays. bindValues walks the fields in column order
 * to fill statement parameters 1 to 20, and readEntity reads the same twenty columns from a cursor
 * starting at a given offset. updateKeyAfterInsert writes the generated id into the inserted
 * entity. The ordinals in Properties, the CREATE TABLE column list and every bind and read index
 * must stay in step.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Emoji;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EMOJI".
*/
public class EmojiDao extends AbstractDao<Emoji, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "EMOJI";

    /**
     * Properties of entity Emoji.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives an ordinal, Java type, field name, primary-key flag and column name.
         * Ordinals 0 to 19 follow table order, and Image and Extra use byte[].class to match their
         * BLOB columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property CatalogId = new Property(3, long.class, "catalogId", false, "CATALOG_ID");
        public final static Property CatalogName = new Property(4, String.class, "catalogName", false, "CATALOG_NAME");
        public final static Property EmojiId = new Property(5, long.class, "emojiId", false, "EMOJI_ID");
        public final static Property Md5 = new Property(6, String.class, "md5", false, "MD5");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
        /**
         * For Image, ordinal 9 means bind index 10 and cursor column offset + 9.
         */
        public final static Property Image = new Property(9, byte[].class, "image", false, "IMAGE");
        public final static Property ContentType = new Property(10, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Size = new Property(11, int.class, "size", false, "SIZE");
        public final static Property Width = new Property(12, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(13, int.class, "height", false, "HEIGHT");
        public final static Property AttachmentId = new Property(14, String.class, "attachmentId", false, "ATTACHMENT_ID");
        public final static Property Sort = new Property(15, int.class, "sort", false, "SORT");
        public final static Property ParentSort = new Property(16, int.class, "parentSort", false, "PARENT_SORT");
        public final static Property Lang = new Property(17, String.class, "lang", false, "LANG");
        public final static Property Created = new Property(18, long.class, "created", false, "CREATED");
        public final static Property Extra = new Property(19, byte[].class, "extra", false, "EXTRA");
    }

    public EmojiDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the configuration.
     */
    public EmojiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create does nothing when EMOJI already exists; with false, a
        // repeat call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL, while TEXT and BLOB columns accept NULL,
        // which stands for a null field in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"KEY\" TEXT," + // 2: key
                "\"CATALOG_ID\" INTEGER NOT NULL ," + // 3: catalogId
                "\"CATALOG_NAME\" TEXT," + // 4: catalogName
                "\"EMOJI_ID\" INTEGER NOT NULL ," + // 5: emojiId
                "\"MD5\" TEXT," + // 6: md5
                "\"URL\" TEXT," + // 7: url
                "\"PATH\" TEXT," + // 8: path
                "\"IMAGE\" BLOB," + // 9: image
                "\"CONTENT_TYPE\" TEXT," + // 10: contentType
                "\"SIZE\" INTEGER NOT NULL ," + // 11: size
                "\"WIDTH\" INTEGER NOT NULL ," + // 12: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 13: height
                "\"ATTACHMENT_ID\" TEXT," + // 14: attachmentId
                "\"SORT\" INTEGER NOT NULL ," + // 15: sort
                "\"PARENT_SORT\" INTEGER NOT NULL ," + // 16: parentSort
                "\"LANG\" TEXT," + // 17: lang
                "\"CREATED\" INTEGER NOT NULL ," + // 18: created
                "\"EXTRA\" BLOB);"); // 19: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings is needed because the id and the ten String and byte[] fields are bound only
     * when non-null. After clearing, a skipped one is NULL rather than a value left bound from the
     * last entity on this reused statement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Emoji entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next _id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        stmt.bindLong(4, entity.getCatalogId());
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(5, catalogName);
        }
        stmt.bindLong(6, entity.getEmojiId());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        // Byte arrays go through bindBlob into the BLOB column. An empty array is non-null, so it
        // is bound as a zero-length blob, unlike a null one, which leaves the column NULL.
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(10, image);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(11, contentType);
        }
        // size, width and height are ints widened to long by bindLong.
        stmt.bindLong(12, entity.getSize());
        stmt.bindLong(13, entity.getWidth());
        stmt.bindLong(14, entity.getHeight());
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(15, attachmentId);
        }
        stmt.bindLong(16, entity.getSort());
        stmt.bindLong(17, entity.getParentSort());
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(18, lang);
        }
        stmt.bindLong(19, entity.getCreated());
 
        // extra is the second BLOB column and the last parameter, index 20.
        byte[] extra = entity.getExtra();
        if (extra != null) {
            stmt.bindBlob(20, extra);
        }
    }

    /**
     * Same sequence for an Android SQLiteStatement; any change to the indices in the other
     * overload must be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Emoji entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        stmt.bindLong(4, entity.getCatalogId());
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(5, catalogName);
        }
        stmt.bindLong(6, entity.getEmojiId());
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(7, md5);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        byte[] image = entity.getImage();
        if (image != null) {
            stmt.bindBlob(10, image);
        }
 
        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(11, contentType);
        }
        stmt.bindLong(12, entity.getSize());
        stmt.bindLong(13, entity.getWidth());
        stmt.bindLong(14, entity.getHeight());
 
        String attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindString(15, attachmentId);
        }
        stmt.bindLong(16, entity.getSort());
        stmt.bindLong(17, entity.getParentSort());
 
        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(18, lang);
        }
        stmt.bindLong(19, entity.getCreated());
 
        byte[] extra = entity.getExtra();
        if (extra != null) {
            stmt.bindBlob(20, extra);
        }
    }

    /**
     * Reads only the key column, and a NULL _id becomes null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Emoji in one constructor call, whose argument order must match both the column
     * order and the constructor's parameter order. offset locates the first Emoji column in the
     * row; for example, with offset 5 the lang column, ordinal 17, is read at index 22.
     */
    @Override
    public Emoji readEntity(Cursor cursor, int offset) {
        Emoji entity = new Emoji( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.getLong(offset + 3), // catalogId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // catalogName
            cursor.getLong(offset + 5), // emojiId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // md5
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9), // image
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contentType
            cursor.getInt(offset + 11), // size
            cursor.getInt(offset + 12), // width
            cursor.getInt(offset + 13), // height
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // attachmentId
            cursor.getInt(offset + 15), // sort
            cursor.getInt(offset + 16), // parentSort
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lang
            cursor.getLong(offset + 18), // created
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19) // extra
        );
        return entity;
    }
     
    /**
     * Replaces all twenty fields of an existing instance, using the same isNull checks for
     * nullable columns and direct reads for NOT NULL ones.
     */
    @Override
    public void readEntity(Cursor cursor, Emoji entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogId(cursor.getLong(offset + 3));
        entity.setCatalogName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmojiId(cursor.getLong(offset + 5));
        entity.setMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The BLOB columns are read with getBlob only after an isNull check, so a NULL column
        // gives a null array.
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
        entity.setContentType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSize(cursor.getInt(offset + 11));
        entity.setWidth(cursor.getInt(offset + 12));
        entity.setHeight(cursor.getInt(offset + 13));
        entity.setAttachmentId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSort(cursor.getInt(offset + 15));
        entity.setParentSort(cursor.getInt(offset + 16));
        entity.setLang(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCreated(cursor.getLong(offset + 18));
        entity.setExtra(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
     }
    
    /**
     * rowId is the id SQLite assigned to the new row, and storing it lets later updates or deletes
     * of this same object address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Emoji entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(Emoji entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false means the object has no id yet, as before its first
     * insert.
     */
    @Override
    public boolean hasKey(Emoji entity) {
        return entity.getId() != null;
    }

    /**
     * Always true for Emoji, matching the setters used by the refill form of readEntity and by
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
