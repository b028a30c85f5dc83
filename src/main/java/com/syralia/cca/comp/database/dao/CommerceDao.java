/*
 * Stores Commerce objects in the COMMERCE SQLite table through greenDAO's AbstractDao, keyed by a
 * Long _id that SQLite assigns on insert. createTable and dropTable manage the schema. The two
 * bindValues methods write an entity's 18 fields into a prepared statement, and the two readEntity
 * methods read them back from a cursor, either into a new object or into an existing one. Each
 * relies on the same column order, in which the Property with ordinal n is cursor column offset +
 * n and statement parameter n + 1. After an insert, updateKeyAfterInsert stores the assigned row
 * id in the entity, and getKey and hasKey later read it.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.Commerce;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMERCE".
*/
public class CommerceDao extends AbstractDao<Commerce, Long> {

    /**
     * Table name; it must match the quoted name in createTable and dropTable, which repeat it
     * rather than use this constant.
     */
    public static final String TABLENAME = "COMMERCE";

    /**
     * Properties of entity Commerce.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The String properties here, from ordinal 1 to 13 and also Url and SortKey, are stored as
         * nullable TEXT; a null value is written as NULL and read back as null.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Banner = new Property(3, String.class, "banner", false, "BANNER");
        public final static Property Constitution = new Property(4, String.class, "constitution", false, "CONSTITUTION");
        public final static Property Introduction = new Property(5, String.class, "introduction", false, "INTRODUCTION");
        public final static Property ProfessionId = new Property(6, String.class, "professionId", false, "PROFESSION_ID");
        public final static Property ProfessionName = new Property(7, String.class, "professionName", false, "PROFESSION_NAME");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
        public final static Property CityName = new Property(9, String.class, "cityName", false, "CITY_NAME");
        public final static Property Country = new Property(10, String.class, "country", false, "COUNTRY");
        public final static Property CountryName = new Property(11, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property Region = new Property(12, String.class, "region", false, "REGION");
        public final static Property RegionName = new Property(13, String.class, "regionName", false, "REGION_NAME");
        /**
         * IsManager is a primitive boolean, so its column is NOT NULL and holds the integer 1 or
         * 0.
         */
        public final static Property IsManager = new Property(14, boolean.class, "isManager", false, "IS_MANAGER");
        public final static Property Url = new Property(15, String.class, "url", false, "URL");
        /**
         * MemberCount is a primitive int and is likewise kept in a NOT NULL INTEGER column.
         */
        public final static Property MemberCount = new Property(16, int.class, "memberCount", false, "MEMBER_COUNT");
        /**
         * SortKey has the highest ordinal, 17, so it is the last column in createTable, parameter
         * 18 in bindValues and column offset + 17 when reading.
         */
        public final static Property SortKey = new Property(17, String.class, "sortKey", false, "SORT_KEY");
    }

    public CommerceDao(DaoConfig config) {
        super(config);
    }
    
    public CommerceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets this run against a database that already has the table
        // without an error; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMERCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LOGO\" TEXT," + // 2: logo
                "\"BANNER\" TEXT," + // 3: banner
                "\"CONSTITUTION\" TEXT," + // 4: constitution
                "\"INTRODUCTION\" TEXT," + // 5: introduction
                "\"PROFESSION_ID\" TEXT," + // 6: professionId
                "\"PROFESSION_NAME\" TEXT," + // 7: professionName
                "\"CITY\" TEXT," + // 8: city
                "\"CITY_NAME\" TEXT," + // 9: cityName
                "\"COUNTRY\" TEXT," + // 10: country
                "\"COUNTRY_NAME\" TEXT," + // 11: countryName
                "\"REGION\" TEXT," + // 12: region
                "\"REGION_NAME\" TEXT," + // 13: regionName
                "\"IS_MANAGER\" INTEGER NOT NULL ," + // 14: isManager
                "\"URL\" TEXT," + // 15: url
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 16: memberCount
                "\"SORT_KEY\" TEXT);"); // 17: sortKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMERCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Commerce entity) {
        // The statement is reused between entities, so old bindings are cleared; nullable fields
        // below are bound only when non-null, and without this step a null name would keep the
        // name bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column picks the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        // For an entity with name "A" and logo null, parameter 2 gets "A" and parameter 3 stays
        // NULL after clearBindings, so the LOGO column is stored as NULL.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }
 
        String constitution = entity.getConstitution();
        if (constitution != null) {
            stmt.bindString(5, constitution);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(6, introduction);
        }
 
        String professionId = entity.getProfessionId();
        if (professionId != null) {
            stmt.bindString(7, professionId);
        }
 
        String professionName = entity.getProfessionName();
        if (professionName != null) {
            stmt.bindString(8, professionName);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(10, cityName);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(12, countryName);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(14, regionName);
        }
        // The boolean is bound as 1 for true and 0 for false to fit the NOT NULL INTEGER column.
        stmt.bindLong(15, entity.getIsManager() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
        // Primitive fields are bound every time, since their columns reject NULL.
        stmt.bindLong(17, entity.getMemberCount());
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(18, sortKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Commerce entity) {
        // Uses the same parameter indices as the DatabaseStatement variant above, applied to the
        // raw Android statement; both must change together when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }
 
        String constitution = entity.getConstitution();
        if (constitution != null) {
            stmt.bindString(5, constitution);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(6, introduction);
        }
 
        String professionId = entity.getProfessionId();
        if (professionId != null) {
            stmt.bindString(7, professionId);
        }
 
        String professionName = entity.getProfessionName();
        if (professionName != null) {
            stmt.bindString(8, professionName);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(10, cityName);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(12, countryName);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(14, regionName);
        }
        stmt.bindLong(15, entity.getIsManager() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
        stmt.bindLong(17, entity.getMemberCount());
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(18, sortKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; the result is null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Commerce readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where Commerce's columns begin; with offset 2, id is
        // read from column 2 and sortKey from column 19. The constructor arguments follow the
        // Property ordinals exactly.
        Commerce entity = new Commerce( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // banner
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // constitution
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introduction
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // professionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // professionName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cityName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // countryName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // region
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // regionName
            cursor.getShort(offset + 14) != 0, // isManager
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // url
            cursor.getInt(offset + 16), // memberCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // sortKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Commerce entity, int offset) {
        // Overwrites every field of the given object, including id, with the current cursor row,
        // using the same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBanner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConstitution(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIntroduction(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProfessionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProfessionName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountryName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRegion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRegionName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsManager(cursor.getShort(offset + 14) != 0);
        entity.setUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // MEMBER_COUNT is read with getInt, matching the int field it was bound from.
        entity.setMemberCount(cursor.getInt(offset + 16));
        entity.setSortKey(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Commerce entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete
        // addresses the same row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Commerce entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Commerce entity) {
        // Unlike getKey, this reads from the entity directly and needs a non-null argument; an
        // entity not yet inserted reports false unless its id was set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Commerce objects as mutable, which fits the in-place readEntity and
        // updateKeyAfterInsert, since both write into the passed entity.
        return true;
    }
    
}
