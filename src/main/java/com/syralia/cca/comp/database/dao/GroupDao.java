/*
 * Maps Group objects to rows of the quoted "GROUP" table and back for greenDAO's AbstractDao,
 * keyed by the text column GROUP_ID, which the caller supplies rather than SQLite. The static
 * createTable and dropTable run the DDL. The two bindValues overloads copy an entity's fields into
 * a prepared statement's parameters for writes, and readKey and the readEntity pair pull a row out
 * of a Cursor for reads. Column position is the shared contract: the Property ordinals, the DDL
 * column order, each bind index minus one and each cursor index minus the offset must all agree,
 * so a new column has to go in the same place in every method.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP".
*/
public class GroupDao extends AbstractDao<Group, String> {

    /**
     * The name is an SQL keyword, which is why every statement here wraps it in double quotes;
     * unquoted, SQLite would reject CREATE TABLE GROUP.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position and must match the DDL order and
         * readEntity's offset arithmetic; the fourth argument, true, marks GROUP_ID as this
         * entity's only primary key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property TotalUser = new Property(1, int.class, "totalUser", false, "TOTAL_USER");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Ext = new Property(4, String.class, "ext", false, "EXT");
        public final static Property OwnerId = new Property(5, String.class, "ownerId", false, "OWNER_ID");
        /**
         * Boolean properties map to INTEGER columns holding 1 or 0, written in bindValues and
         * turned back into a boolean by testing the stored value against zero.
         */
        public final static Property Temporary = new Property(6, boolean.class, "temporary", false, "TEMPORARY");
        public final static Property Created = new Property(7, long.class, "created", false, "CREATED");
        public final static Property IsLocked = new Property(8, boolean.class, "isLocked", false, "IS_LOCKED");
        public final static Property HasSecretKeys = new Property(9, boolean.class, "hasSecretKeys", false, "HAS_SECRET_KEYS");
        public final static Property IsBlocked = new Property(10, boolean.class, "isBlocked", false, "IS_BLOCKED");
        public final static Property IsDnd = new Property(11, boolean.class, "isDnd", false, "IS_DND");
        public final static Property HasAnnouncement = new Property(12, boolean.class, "hasAnnouncement", false, "HAS_ANNOUNCEMENT");
        public final static Property IsVisible = new Property(13, boolean.class, "isVisible", false, "IS_VISIBLE");
        public final static Property SortKey = new Property(14, String.class, "sortKey", false, "SORT_KEY");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property Description = new Property(16, String.class, "description", false, "DESCRIPTION");
    }

    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "GROUP", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (int, long, boolean) get NOT NULL columns because they always have a
        // value to bind, while String fields get nullable TEXT columns to match the null checks in
        // bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"TOTAL_USER\" INTEGER NOT NULL ," + // 1: totalUser
                "\"ICON\" TEXT," + // 2: icon
                "\"GROUP_NAME\" TEXT," + // 3: groupName
                "\"EXT\" TEXT," + // 4: ext
                "\"OWNER_ID\" TEXT," + // 5: ownerId
                "\"TEMPORARY\" INTEGER NOT NULL ," + // 6: temporary
                "\"CREATED\" INTEGER NOT NULL ," + // 7: created
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 8: isLocked
                "\"HAS_SECRET_KEYS\" INTEGER NOT NULL ," + // 9: hasSecretKeys
                "\"IS_BLOCKED\" INTEGER NOT NULL ," + // 10: isBlocked
                "\"IS_DND\" INTEGER NOT NULL ," + // 11: isDnd
                "\"HAS_ANNOUNCEMENT\" INTEGER NOT NULL ," + // 12: hasAnnouncement
                "\"IS_VISIBLE\" INTEGER NOT NULL ," + // 13: isVisible
                "\"SORT_KEY\" TEXT," + // 14: sortKey
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"DESCRIPTION\" TEXT);"); // 16: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // A prepared statement keeps its bindings between executions; without this reset, a field
        // that is null and therefore skipped below would silently reuse the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        // A null groupId leaves parameter 1 unbound, which SQLite treats as NULL, so the NOT NULL
        // primary key makes that write fail; callers must set the id first.
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
        stmt.bindLong(2, entity.getTotalUser());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(6, ownerId);
        }
        // Booleans go in as 1 or 0; for example, a temporary group with isLocked false binds 1 at
        // index 7 and 0 at index 9.
        stmt.bindLong(7, entity.getTemporary() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasSecretKeys() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsBlocked() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDnd() ? 1L: 0L);
        stmt.bindLong(13, entity.getHasAnnouncement() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsVisible() ? 1L: 0L);
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(15, sortKey);
        }
        stmt.bindLong(16, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(17, description);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but on the raw Android statement; the two
     * must stay identical index for index, or rows written through one path would read back
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
        stmt.bindLong(2, entity.getTotalUser());
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(4, groupName);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(5, ext);
        }
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(6, ownerId);
        }
        stmt.bindLong(7, entity.getTemporary() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasSecretKeys() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsBlocked() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDnd() ? 1L: 0L);
        stmt.bindLong(13, entity.getHasAnnouncement() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsVisible() ? 1L: 0L);
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(15, sortKey);
        }
        stmt.bindLong(16, entity.getType());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(17, description);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: 0 for a plain query,
        // larger when the row carries other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Builds an empty Group and fills it with the setter-based overload, so both read paths
        // share one column mapping.
        Group entity = new Group();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Each text column is checked with isNull first so that a database NULL becomes a Java
        // null; with offset 3, groupName is read from cursor column 6.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTotalUser(cursor.getInt(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOwnerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads back as true, so 1 and 2 both give temporary true; only 0
        // gives false.
        entity.setTemporary(cursor.getShort(offset + 6) != 0);
        entity.setCreated(cursor.getLong(offset + 7));
        entity.setIsLocked(cursor.getShort(offset + 8) != 0);
        entity.setHasSecretKeys(cursor.getShort(offset + 9) != 0);
        entity.setIsBlocked(cursor.getShort(offset + 10) != 0);
        entity.setIsDnd(cursor.getShort(offset + 11) != 0);
        entity.setHasAnnouncement(cursor.getShort(offset + 12) != 0);
        entity.setIsVisible(cursor.getShort(offset + 13) != 0);
        entity.setSortKey(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setDescription(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Group entity, long rowId) {
        // The key is the caller-supplied string, so the SQLite rowId is ignored and the entity is
        // left unchanged.
        return entity.getGroupId();
    }
    
    @Override
    public String getKey(Group entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Group entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null Group; it reports
        // true whenever groupId is non-null.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reporting true tells AbstractDao that Group objects may be changed in place, as the
        // three-argument readEntity does.
        return true;
    }
    
}
