/*
 * Maps Production entities to and from the SQLite table PRODUCTION for greenDAO, whose AbstractDao
 * base class calls these methods. The name field, a List of ProductionName, passes through
 * nameConverter to become TEXT; all other fields map straight to INTEGER or TEXT columns.
 * createTable fixes the 16-column order, bindValues writes columns at index ordinal plus one, and
 * readEntity reads them from cursor offset plus ordinal, so these three and Properties must change
 * together. The entity's key field is id, stored in the column named _id.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Production;
import com.syralia.cca.comp.database.beanextra.ProductionName;
import com.syralia.cca.comp.database.converter.ProductionNameConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRODUCTION".
*/
public class ProductionDao extends AbstractDao<Production, Long> {

    /**
     * Table name greenDAO uses when building SQL for this DAO.
     */
    public static final String TABLENAME = "PRODUCTION";

    /**
     * Properties of entity Production.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is named id but its column is _id, so queries use Properties.Id while
         * raw SQL must say _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Version = new Property(2, long.class, "version", false, "VERSION");
        public final static Property ProductionId = new Property(3, long.class, "productionId", false, "PRODUCTION_ID");
        /**
         * Primitive int, so PRICE is NOT NULL and is always bound.
         */
        public final static Property Price = new Property(4, int.class, "price", false, "PRICE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property FileMd5 = new Property(8, String.class, "fileMd5", false, "FILE_MD5");
        public final static Property FileUrl = new Property(9, String.class, "fileUrl", false, "FILE_URL");
        public final static Property CoverUrl = new Property(10, String.class, "coverUrl", false, "COVER_URL");
        /**
         * Unlike name, extra is a plain String stored as-is, with no converter.
         */
        public final static Property Extra = new Property(11, String.class, "extra", false, "EXTRA");
        public final static Property Expire = new Property(12, long.class, "expire", false, "EXPIRE");
        public final static Property Count = new Property(13, int.class, "count", false, "COUNT");
        public final static Property Created = new Property(14, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(15, long.class, "updated", false, "UPDATED");
    }

    /**
     * Converts the List of ProductionName to the TEXT stored in NAME and back when reading; one
     * instance serves every bind and read of this DAO.
     */
    private final ProductionNameConverter nameConverter = new ProductionNameConverter();

    public ProductionDao(DaoConfig config) {
        super(config);
    }
    
    public ProductionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true, so existing tables cause no
        // error in that mode.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (type, version, productionId, price, size, expire, count, created,
        // updated) are NOT NULL; reference fields are nullable TEXT, and _id uses AUTOINCREMENT so
        // deleted ids are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"VERSION\" INTEGER NOT NULL ," + // 2: version
                "\"PRODUCTION_ID\" INTEGER NOT NULL ," + // 3: productionId
                "\"PRICE\" INTEGER NOT NULL ," + // 4: price
                "\"NAME\" TEXT," + // 5: name
                "\"PATH\" TEXT," + // 6: path
                "\"SIZE\" INTEGER NOT NULL ," + // 7: size
                "\"FILE_MD5\" TEXT," + // 8: fileMd5
                "\"FILE_URL\" TEXT," + // 9: fileUrl
                "\"COVER_URL\" TEXT," + // 10: coverUrl
                "\"EXTRA\" TEXT," + // 11: extra
                "\"EXPIRE\" INTEGER NOT NULL ," + // 12: expire
                "\"COUNT\" INTEGER NOT NULL ," + // 13: count
                "\"CREATED\" INTEGER NOT NULL ," + // 14: created
                "\"UPDATED\" INTEGER NOT NULL);"); // 15: updated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCTION\"";
        db.execSQL(sql);
    }

    /**
     * Binds at ordinal plus one: type (ordinal 1) at 2, name (ordinal 5) at 6, updated (ordinal
     * 15) at 16.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Production entity) {
        // The statement is reused, so clearing first makes each null field below end up NULL
        // instead of keeping an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive columns are bound without checks because they are declared NOT NULL.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getVersion());
        stmt.bindLong(4, entity.getProductionId());
        stmt.bindLong(5, entity.getPrice());
 
        // A null list leaves NAME as NULL without calling the converter; readEntity then maps NULL
        // back to null.
        List<ProductionName> name = entity.getName();
        if (name != null) {
            stmt.bindString(6, nameConverter.convertToDatabaseValue(name));
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        // size sits between path and fileMd5 in column order, so it binds at 8.
        stmt.bindLong(8, entity.getSize());
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(9, fileMd5);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(10, fileUrl);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
        stmt.bindLong(13, entity.getExpire());
        stmt.bindLong(14, entity.getCount());
        stmt.bindLong(15, entity.getCreated());
        stmt.bindLong(16, entity.getUpdated());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; greenDAO uses whichever fits its statement,
     * so keep both bodies identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Production entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getVersion());
        stmt.bindLong(4, entity.getProductionId());
        stmt.bindLong(5, entity.getPrice());
 
        List<ProductionName> name = entity.getName();
        if (name != null) {
            stmt.bindString(6, nameConverter.convertToDatabaseValue(name));
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        stmt.bindLong(8, entity.getSize());
 
        String fileMd5 = entity.getFileMd5();
        if (fileMd5 != null) {
            stmt.bindString(9, fileMd5);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(10, fileUrl);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(11, coverUrl);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(12, extra);
        }
        stmt.bindLong(13, entity.getExpire());
        stmt.bindLong(14, entity.getCount());
        stmt.bindLong(15, entity.getCreated());
        stmt.bindLong(16, entity.getUpdated());
    }

    /**
     * Returns the _id at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a Production from column offset+n for ordinal n, e.g. expire from offset+12; offset
     * lets this entity's columns start partway through a joined cursor.
     */
    @Override
    public Production readEntity(Cursor cursor, int offset) {
        Production entity = new Production( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // version
            cursor.getLong(offset + 3), // productionId
            cursor.getInt(offset + 4), // price
            cursor.isNull(offset + 5) ? null : nameConverter.convertToEntityProperty(cursor.getString(offset + 5)), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.getLong(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileMd5
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // extra
            cursor.getLong(offset + 12), // expire
            cursor.getInt(offset + 13), // count
            cursor.getLong(offset + 14), // created
            cursor.getLong(offset + 15) // updated
        );
        return entity;
    }
     
    /**
     * Refills an existing Production using the same offsets as the constructor-based readEntity;
     * the two must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, Production entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setVersion(cursor.getLong(offset + 2));
        entity.setProductionId(cursor.getLong(offset + 3));
        entity.setPrice(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : nameConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setFileMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCoverUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtra(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExpire(cursor.getLong(offset + 12));
        entity.setCount(cursor.getInt(offset + 13));
        entity.setCreated(cursor.getLong(offset + 14));
        entity.setUpdated(cursor.getLong(offset + 15));
     }
    
    /**
     * Writes the row id SQLite assigned back into id, which is the _id rowid column; row 15 sets
     * id to 15.
     */
    @Override
    protected final Long updateKeyAfterInsert(Production entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null entity gives a null key rather than throwing.
     */
    @Override
    public Long getKey(Production entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when id is set, meaning the entity already has a stored row.
     */
    @Override
    public boolean hasKey(Production entity) {
        return entity.getId() != null;
    }

    /**
     * Marks Production as refillable through its setters, as the three-argument readEntity
     * requires.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
