/*
 * Maps Account objects to rows of the ACCOUNT table for greenDAO, whose AbstractDao drives
 * inserts, updates, loads and deletes through the hooks overridden here. Each of the seven String
 * fields occupies one nullable TEXT column, except that the table is keyed by the caller-supplied
 * userId rather than by a generated row id. The column order is shared by three places that must
 * stay in step: the Properties ordinals, the CREATE TABLE statement and the cursor offsets in
 * readEntity. Bind indexes run one higher than those ordinals because SQL parameters start at 1.
 * createTable must have run before any insert or query reaches this table.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACCOUNT".
*/
public class AccountDao extends AbstractDao<Account, String> {

    /**
     * The DDL strings in createTable and dropTable spell the quoted table name out themselves, so
     * renaming the table means changing it there as well as here.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the true flag marks userId as the primary key; the ordinal
         * equals the cursor offset read in readEntity and is one less than its bind index.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Ext = new Property(4, String.class, "ext", false, "EXT");
        public final static Property ContactVersion = new Property(5, String.class, "contactVersion", false, "CONTACT_VERSION");
        public final static Property GroupVersion = new Property(6, String.class, "groupVersion", false, "GROUP_VERSION");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // every start; with false a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"TOKEN\" TEXT," + // 1: token
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"EXT\" TEXT," + // 4: ext
                "\"CONTACT_VERSION\" TEXT," + // 5: contactVersion
                "\"GROUP_VERSION\" TEXT);"); // 6: groupVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clearing comes first because the statement is reused across entities: a field that is
        // null below is simply not bound, so it is written as NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // userId must be set before insert: left unbound, parameter 1 stays NULL and the PRIMARY
        // KEY NOT NULL column makes SQLite reject the row.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
 
        String contactVersion = entity.getContactVersion();
        if (contactVersion != null) {
            stmt.bindString(6, contactVersion);
        }
 
        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(7, groupVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Binds exactly as the DatabaseStatement version does, but on a raw Android
        // SQLiteStatement; a column change has to be made in both.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
 
        String contactVersion = entity.getContactVersion();
        if (contactVersion != null) {
            stmt.bindString(6, contactVersion);
        }
 
        String groupVersion = entity.getGroupVersion();
        if (groupVersion != null) {
            stmt.bindString(7, groupVersion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset + 0 whatever offset
        // the caller passes.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Offset lets this entity's columns start anywhere in the row: with offset 7, as when they
        // follow another table's columns in a joined query, userId comes from column 7 and
        // groupVersion from column 13. SQL NULL becomes Java null for every field.
        Account entity = new Account( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ext
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contactVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // groupVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field including the key, with
        // the same offsets as the constructor form.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContactVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Account entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the text userId, which the
        // entity already holds.
        return entity.getUserId();
    }
    
    @Override
    public String getKey(Account entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // Unlike getKey this reads from entity without a null check, so it needs a non-null
        // argument.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
