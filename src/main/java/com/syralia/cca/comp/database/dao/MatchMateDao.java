/*
 * Maps MatchMate objects to the MATCH_MATE table for greenDAO's AbstractDao, keyed by USER_ID,
 * which is held as a primitive long. Because the key can never be null, it is always written into
 * the row and read back without a null check, unlike the Long ids of the other tables. The
 * bindValues overloads write nine columns, readEntity reads them back by offset, and
 * updateKeyAfterInsert copies the stored row id into userId.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.MatchMate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MATCH_MATE".
*/
public class MatchMateDao extends AbstractDao<MatchMate, Long> {

    public static final String TABLENAME = "MATCH_MATE";

    /**
     * Properties of entity MatchMate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long primary key has no null state, so a MatchMate always carries a key
         * value, which is 0 when never set.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "USER_ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(4, int.class, "age", false, "AGE");
        /**
         * distance is the only floating-point column, stored as REAL with bindDouble and read with
         * getDouble.
         */
        public final static Property Distance = new Property(5, double.class, "distance", false, "DISTANCE");
        public final static Property AudioSignature = new Property(6, String.class, "audioSignature", false, "AUDIO_SIGNATURE");
        public final static Property AudioSignatureDuration = new Property(7, int.class, "audioSignatureDuration", false, "AUDIO_SIGNATURE_DURATION");
        public final static Property MatchingTime = new Property(8, long.class, "matchingTime", false, "MATCHING_TIME");
    }

    public MatchMateDao(DaoConfig config) {
        super(config);
    }
    
    public MatchMateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is an INTEGER PRIMARY KEY, so it serves as SQLite's row id; since bindValues
        // always supplies a value, AUTOINCREMENT does not choose it.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_MATE\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"AGE\" INTEGER NOT NULL ," + // 4: age
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"AUDIO_SIGNATURE\" TEXT," + // 6: audioSignature
                "\"AUDIO_SIGNATURE_DURATION\" INTEGER NOT NULL ," + // 7: audioSignatureDuration
                "\"MATCHING_TIME\" INTEGER NOT NULL);"); // 8: matchingTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_MATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchMate entity) {
        // Clears stale bindings from the statement's previous use so that skipped null text fields
        // store NULL.
        stmt.clearBindings();
        // userId is bound on every write, so an insert stores the entity's own id; a plain insert
        // with a userId already in the table fails the primary-key constraint.
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getAge());
        // bindDouble keeps the fractional part of the distance, which a long binding would drop.
        stmt.bindDouble(6, entity.getDistance());
 
        String audioSignature = entity.getAudioSignature();
        if (audioSignature != null) {
            stmt.bindString(7, audioSignature);
        }
        stmt.bindLong(8, entity.getAudioSignatureDuration());
        stmt.bindLong(9, entity.getMatchingTime());
    }

    /**
     * Same nine bindings as the DatabaseStatement overload, but for the raw SQLiteStatement; both
     * lists must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchMate entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getGender());
        stmt.bindLong(5, entity.getAge());
        stmt.bindDouble(6, entity.getDistance());
 
        String audioSignature = entity.getAudioSignature();
        if (audioSignature != null) {
            stmt.bindString(7, audioSignature);
        }
        stmt.bindLong(8, entity.getAudioSignatureDuration());
        stmt.bindLong(9, entity.getMatchingTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // USER_ID is the row id and cannot hold NULL, so the value is read directly and boxed into
        // a Long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MatchMate readEntity(Cursor cursor, int offset) {
        // Starts from the no-argument constructor and fills every field through the setter-based
        // overload.
        MatchMate entity = new MatchMate();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MatchMate entity, int offset) {
        // With offset 0, nickName comes from column 1 and matchingTime from column 8; a larger
        // offset shifts every read by the same amount.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setAge(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setAudioSignature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioSignatureDuration(cursor.getInt(offset + 7));
        entity.setMatchingTime(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MatchMate entity, long rowId) {
        // Since userId was bound explicitly, SQLite returns that same value as rowId, so this
        // writes back the id the entity already had; for example, inserting userId 1001 gives
        // rowId 1001.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MatchMate entity) {
        // A null entity gives a null key; otherwise the primitive userId is boxed and is never
        // null.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchMate entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change MatchMate objects in place, as
        // updateKeyAfterInsert and readEntity do.
        return true;
    }
    
}
