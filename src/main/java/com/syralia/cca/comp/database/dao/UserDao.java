/*
 * Maps User objects to and from the SQLite table USER through greenDAO's AbstractDao, keyed by the
 * string userId. createTable and dropTable define and remove the 51-column schema. The two
 * bindValues overloads write an entity into a prepared statement at one-based positions 1 to 51.
 * The two readEntity methods read it back from a cursor at zero-based offsets offset+0 to
 * offset+50. The Properties ordinals, the column order in createTable, the bind positions and the
 * cursor offsets must all stay aligned, because every mapping here is positional. Nested objects
 * and lists are stored as TEXT, using converter instances shared by the write and read paths.
 */
package com.syralia.cca.comp.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syralia.cca.comp.database.bean.CcaInfo;
import com.syralia.cca.comp.database.bean.EnterpriseInfo;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.database.beanextra.RelationResp;
import com.syralia.cca.comp.database.beanextra.UserStatInfo;
import com.syralia.cca.comp.database.beanextra.UserTag;
import com.syralia.cca.comp.database.converter.CcaInfoConverter;
import com.syralia.cca.comp.database.converter.EnterpriseInfoConverter;
import com.syralia.cca.comp.database.converter.ProfessionInfoConverter;
import com.syralia.cca.comp.database.converter.RelationRespConverter;
import com.syralia.cca.comp.database.converter.StringListConverter;
import com.syralia.cca.comp.database.converter.UserSettingConverter;
import com.syralia.cca.comp.database.converter.UserStatInfoConverter;
import com.syralia.cca.comp.database.converter.UserTagListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    /**
     * createTable and dropTable spell out "USER" literally instead of using this constant, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the zero-based column index: it equals the cursor offset
         * used in readEntity and is one less than the bind position in bindValues. For example,
         * gender has ordinal 7, is read at offset+7 and is bound at position 8. Only userId passes
         * true for the primary-key flag, which makes it the DAO's String key.
         */
        public final static Property userId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property nickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property realName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property userName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property description = new Property(6, String.class, "description", false, "DESCRIPTION");
        /**
         * Primitive-typed properties such as this int map to INTEGER NOT NULL columns and are
         * always bound, so they have no null state in the table.
         */
        public final static Property gender = new Property(7, int.class, "gender", false, "GENDER");
        public final static Property area = new Property(8, String.class, "area", false, "AREA");
        public final static Property signature = new Property(9, String.class, "signature", false, "SIGNATURE");
        public final static Property picture = new Property(10, String.class, "picture", false, "PICTURE");
        public final static Property sortKey = new Property(11, String.class, "sortKey", false, "SORT_KEY");
        public final static Property source = new Property(12, int.class, "source", false, "SOURCE");
        public final static Property type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property introduction = new Property(14, String.class, "introduction", false, "INTRODUCTION");
        public final static Property qrCode = new Property(15, String.class, "qrCode", false, "QR_CODE");
        public final static Property age = new Property(16, int.class, "age", false, "AGE");
        /**
         * Declared as String.class because the column holds TEXT. The entity's List<String> passes
         * through personalImageConverter on every write and read.
         */
        public final static Property personalImage = new Property(17, String.class, "personalImage", false, "PERSONAL_IMAGE");
        public final static Property audioSignature = new Property(18, String.class, "audioSignature", false, "AUDIO_SIGNATURE");
        public final static Property audioSignatureDuration = new Property(19, long.class, "audioSignatureDuration", false, "AUDIO_SIGNATURE_DURATION");
        public final static Property birthday = new Property(20, String.class, "birthday", false, "BIRTHDAY");
        public final static Property hometown = new Property(21, String.class, "hometown", false, "HOMETOWN");
        public final static Property hometownName = new Property(22, String.class, "hometownName", false, "HOMETOWN_NAME");
        public final static Property avatarStatus = new Property(23, int.class, "avatarStatus", false, "AVATAR_STATUS");
        public final static Property region = new Property(24, String.class, "region", false, "REGION");
        public final static Property userRelation = new Property(25, int.class, "userRelation", false, "USER_RELATION");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0. On read, any nonzero value
         * becomes true.
         */
        public final static Property blocked = new Property(26, boolean.class, "blocked", false, "BLOCKED");
        public final static Property dnd = new Property(27, boolean.class, "dnd", false, "DND");
        /**
         * Declared as String.class although the entity holds a List<UserTag>. The stored text is
         * produced and parsed by tagsConverter.
         */
        public final static Property tags = new Property(28, String.class, "tags", false, "TAGS");
        public final static Property strangerGiftMode = new Property(29, int.class, "strangerGiftMode", false, "STRANGER_GIFT_MODE");
        public final static Property friendMode = new Property(30, int.class, "friendMode", false, "FRIEND_MODE");
        public final static Property avatarFrame = new Property(31, long.class, "avatarFrame", false, "AVATAR_FRAME");
        public final static Property bubbleFrame = new Property(32, long.class, "bubbleFrame", false, "BUBBLE_FRAME");
        public final static Property theLatestRecommendMatchMateTime = new Property(33, long.class, "theLatestRecommendMatchMateTime", false, "THE_LATEST_RECOMMEND_MATCH_MATE_TIME");
        public final static Property mySkinId = new Property(34, long.class, "mySkinId", false, "MY_SKIN_ID");
        public final static Property skinVersion = new Property(35, long.class, "skinVersion", false, "SKIN_VERSION");
        public final static Property editedGenderCount = new Property(36, int.class, "editedGenderCount", false, "EDITED_GENDER_COUNT");
        public final static Property city = new Property(37, String.class, "city", false, "CITY");
        public final static Property country = new Property(38, String.class, "country", false, "COUNTRY");
        /**
         * The object is stored as text in CCA_INFO, and ccaId has its own INTEGER column. Nothing
         * in this DAO keeps the two consistent with each other.
         */
        public final static Property ccaInfo = new Property(39, String.class, "ccaInfo", false, "CCA_INFO");
        public final static Property ccaId = new Property(40, long.class, "ccaId", false, "CCA_ID");
        public final static Property enterpriseInfo = new Property(41, String.class, "enterpriseInfo", false, "ENTERPRISE_INFO");
        public final static Property enterpriseId = new Property(42, long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property forbid = new Property(43, boolean.class, "forbid", false, "FORBID");
        public final static Property mobileRegion = new Property(44, int.class, "mobileRegion", false, "MOBILE_REGION");
        public final static Property professionInfo = new Property(45, String.class, "professionInfo", false, "PROFESSION_INFO");
        public final static Property professionId = new Property(46, long.class, "professionId", false, "PROFESSION_ID");
        public final static Property userSetting = new Property(47, String.class, "userSetting", false, "USER_SETTING");
        public final static Property hasSameCc = new Property(48, boolean.class, "hasSameCc", false, "HAS_SAME_CC");
        public final static Property userStatInfo = new Property(49, String.class, "userStatInfo", false, "USER_STAT_INFO");
        public final static Property relationResp = new Property(50, String.class, "relationResp", false, "RELATION_RESP");
    }

    /**
     * Each converter is a single instance per DAO, used by both bindValues overloads and both
     * readEntity methods. Whatever text a converter's convertToDatabaseValue writes must be
     * readable by its convertToEntityProperty, or stored rows will not round-trip.
     */
    private final StringListConverter personalImageConverter = new StringListConverter();
    private final UserTagListConverter tagsConverter = new UserTagListConverter();
    private final CcaInfoConverter ccaInfoConverter = new CcaInfoConverter();
    private final EnterpriseInfoConverter enterpriseInfoConverter = new EnterpriseInfoConverter();
    private final ProfessionInfoConverter professionInfoConverter = new ProfessionInfoConverter();
    private final UserSettingConverter userSettingConverter = new UserSettingConverter();
    private final UserStatInfoConverter userStatInfoConverter = new UserStatInfoConverter();
    private final RelationRespConverter relationRespConverter = new RelationRespConverter();

    /**
     * Builds the DAO from its table configuration alone, without a DaoSession.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to the base class.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "USER", so
        // calling it on an existing database is harmless. With false, it fails if the table is
        // already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 50. NOT NULL appears only on columns whose
        // values come from primitive getters, which bindValues always binds. TEXT columns allow
        // NULL because bindValues leaves them unbound when the entity field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"GENDER\" INTEGER NOT NULL ," + // 7: gender
                "\"AREA\" TEXT," + // 8: area
                "\"SIGNATURE\" TEXT," + // 9: signature
                "\"PICTURE\" TEXT," + // 10: picture
                "\"SORT_KEY\" TEXT," + // 11: sortKey
                "\"SOURCE\" INTEGER NOT NULL ," + // 12: source
                "\"TYPE\" INTEGER NOT NULL ," + // 13: type
                "\"INTRODUCTION\" TEXT," + // 14: introduction
                "\"QR_CODE\" TEXT," + // 15: qrCode
                "\"AGE\" INTEGER NOT NULL ," + // 16: age
                "\"PERSONAL_IMAGE\" TEXT," + // 17: personalImage
                "\"AUDIO_SIGNATURE\" TEXT," + // 18: audioSignature
                "\"AUDIO_SIGNATURE_DURATION\" INTEGER NOT NULL ," + // 19: audioSignatureDuration
                "\"BIRTHDAY\" TEXT," + // 20: birthday
                "\"HOMETOWN\" TEXT," + // 21: hometown
                "\"HOMETOWN_NAME\" TEXT," + // 22: hometownName
                "\"AVATAR_STATUS\" INTEGER NOT NULL ," + // 23: avatarStatus
                "\"REGION\" TEXT," + // 24: region
                "\"USER_RELATION\" INTEGER NOT NULL ," + // 25: userRelation
                "\"BLOCKED\" INTEGER NOT NULL ," + // 26: blocked
                "\"DND\" INTEGER NOT NULL ," + // 27: dnd
                "\"TAGS\" TEXT," + // 28: tags
                "\"STRANGER_GIFT_MODE\" INTEGER NOT NULL ," + // 29: strangerGiftMode
                "\"FRIEND_MODE\" INTEGER NOT NULL ," + // 30: friendMode
                "\"AVATAR_FRAME\" INTEGER NOT NULL ," + // 31: avatarFrame
                "\"BUBBLE_FRAME\" INTEGER NOT NULL ," + // 32: bubbleFrame
                "\"THE_LATEST_RECOMMEND_MATCH_MATE_TIME\" INTEGER NOT NULL ," + // 33: theLatestRecommendMatchMateTime
                "\"MY_SKIN_ID\" INTEGER NOT NULL ," + // 34: mySkinId
                "\"SKIN_VERSION\" INTEGER NOT NULL ," + // 35: skinVersion
                "\"EDITED_GENDER_COUNT\" INTEGER NOT NULL ," + // 36: editedGenderCount
                "\"CITY\" TEXT," + // 37: city
                "\"COUNTRY\" TEXT," + // 38: country
                "\"CCA_INFO\" TEXT," + // 39: ccaInfo
                "\"CCA_ID\" INTEGER NOT NULL ," + // 40: ccaId
                "\"ENTERPRISE_INFO\" TEXT," + // 41: enterpriseInfo
                "\"ENTERPRISE_ID\" INTEGER NOT NULL ," + // 42: enterpriseId
                "\"FORBID\" INTEGER NOT NULL ," + // 43: forbid
                "\"MOBILE_REGION\" INTEGER NOT NULL ," + // 44: mobileRegion
                "\"PROFESSION_INFO\" TEXT," + // 45: professionInfo
                "\"PROFESSION_ID\" INTEGER NOT NULL ," + // 46: professionId
                "\"USER_SETTING\" TEXT," + // 47: userSetting
                "\"HAS_SAME_CC\" INTEGER NOT NULL ," + // 48: hasSameCc
                "\"USER_STAT_INFO\" TEXT," + // 49: userStatInfo
                "\"RELATION_RESP\" TEXT);"); // 50: relationResp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table does not exist. With true, the
        // drop silently does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities, so clearing first resets every parameter to NULL.
        // Without it, a null field skipped below would keep the previous entity's value in that
        // position.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // If userId is null its parameter stays NULL, which the PRIMARY KEY NOT NULL column
        // rejects. Callers must therefore set userId before inserting.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        // Primitive getters cannot return null, so they are bound unconditionally. Position 8
        // corresponds to ordinal 7.
        stmt.bindLong(8, entity.getGender());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(9, area);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(11, picture);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(12, sortKey);
        }
        stmt.bindLong(13, entity.getSource());
        stmt.bindLong(14, entity.getType());
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(15, introduction);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(16, qrCode);
        }
        stmt.bindLong(17, entity.getAge());
 
        // A null list leaves column 17 NULL, and readEntity turns that back into null rather than
        // calling the converter.
        List<String> personalImage = entity.getPersonalImage();
        if (personalImage != null) {
            stmt.bindString(18, personalImageConverter.convertToDatabaseValue(personalImage));
        }
 
        String audioSignature = entity.getAudioSignature();
        if (audioSignature != null) {
            stmt.bindString(19, audioSignature);
        }
        stmt.bindLong(20, entity.getAudioSignatureDuration());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(21, birthday);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(22, hometown);
        }
 
        String hometownName = entity.getHometownName();
        if (hometownName != null) {
            stmt.bindString(23, hometownName);
        }
        stmt.bindLong(24, entity.getAvatarStatus());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(25, region);
        }
        stmt.bindLong(26, entity.getUserRelation());
        // Booleans are bound as 1L or 0L to match the INTEGER column that readEntity later tests
        // against zero.
        stmt.bindLong(27, entity.getBlocked() ? 1L: 0L);
        stmt.bindLong(28, entity.getDnd() ? 1L: 0L);
 
        List<UserTag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(29, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(30, entity.getStrangerGiftMode());
        stmt.bindLong(31, entity.getFriendMode());
        // Long values go straight into INTEGER columns with no conversion. The int values above
        // are widened to long by bindLong.
        stmt.bindLong(32, entity.getAvatarFrame());
        stmt.bindLong(33, entity.getBubbleFrame());
        stmt.bindLong(34, entity.getTheLatestRecommendMatchMateTime());
        stmt.bindLong(35, entity.getMySkinId());
        stmt.bindLong(36, entity.getSkinVersion());
        stmt.bindLong(37, entity.getEditedGenderCount());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(38, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(39, country);
        }
 
        // The object is serialized through ccaInfoConverter at position 40, while ccaId on the
        // next line is bound separately from its own getter.
        CcaInfo ccaInfo = entity.getCcaInfo();
        if (ccaInfo != null) {
            stmt.bindString(40, ccaInfoConverter.convertToDatabaseValue(ccaInfo));
        }
        stmt.bindLong(41, entity.getCcaId());
 
        EnterpriseInfo enterpriseInfo = entity.getEnterpriseInfo();
        if (enterpriseInfo != null) {
            stmt.bindString(42, enterpriseInfoConverter.convertToDatabaseValue(enterpriseInfo));
        }
        stmt.bindLong(43, entity.getEnterpriseId());
        // forbid occupies position 44 (ordinal 43) and is written the same 1/0 way as blocked and
        // dnd.
        stmt.bindLong(44, entity.getForbid() ? 1L: 0L);
        stmt.bindLong(45, entity.getMobileRegion());
 
        ProfessionInfo professionInfo = entity.getProfessionInfo();
        if (professionInfo != null) {
            stmt.bindString(46, professionInfoConverter.convertToDatabaseValue(professionInfo));
        }
        stmt.bindLong(47, entity.getProfessionId());
 
        UserSetting userSetting = entity.getUserSetting();
        if (userSetting != null) {
            stmt.bindString(48, userSettingConverter.convertToDatabaseValue(userSetting));
        }
        stmt.bindLong(49, entity.getHasSameCc() ? 1L: 0L);
 
        UserStatInfo userStatInfo = entity.getUserStatInfo();
        if (userStatInfo != null) {
            stmt.bindString(50, userStatInfoConverter.convertToDatabaseValue(userStatInfo));
        }
 
        // Position 51 is the last parameter, matching the 51st column, RELATION_RESP. Adding a
        // column means extending this sequence in both overloads.
        RelationResp relationResp = entity.getRelationResp();
        if (relationResp != null) {
            stmt.bindString(51, relationRespConverter.convertToDatabaseValue(relationResp));
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * change to positions or conversions must be made in both methods, or rows written through the
     * two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Clears earlier bindings for the same reason as in the other overload: skipped nulls must
        // end up as NULL rather than stale values.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        // Position 8 is gender here too, bound unconditionally because the getter is primitive.
        stmt.bindLong(8, entity.getGender());
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(9, area);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(11, picture);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(12, sortKey);
        }
        stmt.bindLong(13, entity.getSource());
        stmt.bindLong(14, entity.getType());
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(15, introduction);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(16, qrCode);
        }
        stmt.bindLong(17, entity.getAge());
 
        List<String> personalImage = entity.getPersonalImage();
        if (personalImage != null) {
            // Converted with the same personalImageConverter instance as the other overload, so
            // both paths store identical text for the same list.
            stmt.bindString(18, personalImageConverter.convertToDatabaseValue(personalImage));
        }
 
        String audioSignature = entity.getAudioSignature();
        if (audioSignature != null) {
            stmt.bindString(19, audioSignature);
        }
        stmt.bindLong(20, entity.getAudioSignatureDuration());
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(21, birthday);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(22, hometown);
        }
 
        String hometownName = entity.getHometownName();
        if (hometownName != null) {
            stmt.bindString(23, hometownName);
        }
        stmt.bindLong(24, entity.getAvatarStatus());
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(25, region);
        }
        stmt.bindLong(26, entity.getUserRelation());
        // blocked and dnd go to positions 27 and 28 as 1L or 0L.
        stmt.bindLong(27, entity.getBlocked() ? 1L: 0L);
        stmt.bindLong(28, entity.getDnd() ? 1L: 0L);
 
        List<UserTag> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(29, tagsConverter.convertToDatabaseValue(tags));
        }
        stmt.bindLong(30, entity.getStrangerGiftMode());
        stmt.bindLong(31, entity.getFriendMode());
        stmt.bindLong(32, entity.getAvatarFrame());
        stmt.bindLong(33, entity.getBubbleFrame());
        stmt.bindLong(34, entity.getTheLatestRecommendMatchMateTime());
        stmt.bindLong(35, entity.getMySkinId());
        stmt.bindLong(36, entity.getSkinVersion());
        stmt.bindLong(37, entity.getEditedGenderCount());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(38, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(39, country);
        }
 
        CcaInfo ccaInfo = entity.getCcaInfo();
        if (ccaInfo != null) {
            // Only a non-null CcaInfo reaches the converter; a null one leaves CCA_INFO as NULL.
            stmt.bindString(40, ccaInfoConverter.convertToDatabaseValue(ccaInfo));
        }
        stmt.bindLong(41, entity.getCcaId());
 
        EnterpriseInfo enterpriseInfo = entity.getEnterpriseInfo();
        if (enterpriseInfo != null) {
            stmt.bindString(42, enterpriseInfoConverter.convertToDatabaseValue(enterpriseInfo));
        }
        stmt.bindLong(43, entity.getEnterpriseId());
        stmt.bindLong(44, entity.getForbid() ? 1L: 0L);
        stmt.bindLong(45, entity.getMobileRegion());
 
        ProfessionInfo professionInfo = entity.getProfessionInfo();
        if (professionInfo != null) {
            stmt.bindString(46, professionInfoConverter.convertToDatabaseValue(professionInfo));
        }
        stmt.bindLong(47, entity.getProfessionId());
 
        UserSetting userSetting = entity.getUserSetting();
        if (userSetting != null) {
            stmt.bindString(48, userSettingConverter.convertToDatabaseValue(userSetting));
        }
        stmt.bindLong(49, entity.getHasSameCc() ? 1L: 0L);
 
        UserStatInfo userStatInfo = entity.getUserStatInfo();
        if (userStatInfo != null) {
            stmt.bindString(50, userStatInfoConverter.convertToDatabaseValue(userStatInfo));
        }
 
        RelationResp relationResp = entity.getRelationResp();
        if (relationResp != null) {
            // Last binding; after it, every one of the 51 parameters holds either a value or the
            // NULL left by clearBindings.
            stmt.bindString(51, relationRespConverter.convertToDatabaseValue(relationResp));
        }
    }

    /**
     * The key is the entity's own string userId, not SQLite's rowid. The rowId from the insert is
     * therefore ignored, and the id already on the entity is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUserId();
    }
    
    /**
     * Null-tolerant: a null entity yields a null key instead of throwing.
     */
    @Override
    public String getKey(User entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getUserId directly, so the entity must be non-null. It returns
     * false only when userId is unset.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getUserId() != null;
    }

    /**
     * User exposes a setter for every column, which the three-argument readEntity relies on.
     * Returning true reports to the base DAO that entities may be changed in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is where this entity's columns begin in the cursor row, so each field is read at
     * offset plus its ordinal. For example, with offset 3, gender is read from column 10. The
     * arguments are passed positionally to User's constructor in ordinal order, and swapping two
     * arguments of the same type would still compile while silently mixing fields. Nullable
     * columns are tested with isNull first, so converters never receive a null string. NOT NULL
     * columns are read directly.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.getInt(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // area
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signature
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picture
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sortKey
            cursor.getInt(offset + 12), // source
            cursor.getInt(offset + 13), // type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // introduction
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // qrCode
            cursor.getInt(offset + 16), // age
            cursor.isNull(offset + 17) ? null : personalImageConverter.convertToEntityProperty(cursor.getString(offset + 17)), // personalImage
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // audioSignature
            cursor.getLong(offset + 19), // audioSignatureDuration
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // birthday
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // hometown
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // hometownName
            cursor.getInt(offset + 23), // avatarStatus
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // region
            cursor.getInt(offset + 25), // userRelation
            cursor.getShort(offset + 26) != 0, // blocked
            cursor.getShort(offset + 27) != 0, // dnd
            cursor.isNull(offset + 28) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 28)), // tags
            cursor.getInt(offset + 29), // strangerGiftMode
            cursor.getInt(offset + 30), // friendMode
            cursor.getLong(offset + 31), // avatarFrame
            cursor.getLong(offset + 32), // bubbleFrame
            cursor.getLong(offset + 33), // theLatestRecommendMatchMateTime
            cursor.getLong(offset + 34), // mySkinId
            cursor.getLong(offset + 35), // skinVersion
            cursor.getInt(offset + 36), // editedGenderCount
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // city
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // country
            cursor.isNull(offset + 39) ? null : ccaInfoConverter.convertToEntityProperty(cursor.getString(offset + 39)), // ccaInfo
            cursor.getLong(offset + 40), // ccaId
            cursor.isNull(offset + 41) ? null : enterpriseInfoConverter.convertToEntityProperty(cursor.getString(offset + 41)), // enterpriseInfo
            cursor.getLong(offset + 42), // enterpriseId
            cursor.getShort(offset + 43) != 0, // forbid
            cursor.getInt(offset + 44), // mobileRegion
            cursor.isNull(offset + 45) ? null : professionInfoConverter.convertToEntityProperty(cursor.getString(offset + 45)), // professionInfo
            cursor.getLong(offset + 46), // professionId
            cursor.isNull(offset + 47) ? null : userSettingConverter.convertToEntityProperty(cursor.getString(offset + 47)), // userSetting
            cursor.getShort(offset + 48) != 0, // hasSameCc
            cursor.isNull(offset + 49) ? null : userStatInfoConverter.convertToEntityProperty(cursor.getString(offset + 49)), // userStatInfo
            cursor.isNull(offset + 50) ? null : relationRespConverter.convertToEntityProperty(cursor.getString(offset + 50)) // relationResp
        );
        // Returns a new instance each time. The base DAO decides whether to cache it against its
        // key.
        return entity;
    }
     
    /**
     * Overwrites all 51 fields of an existing User from the row, including userId. This lets the
     * caller refresh an instance in place instead of building a new one.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Uses the same offset+ordinal scheme and null checks as the constructor-based readEntity.
        // The two methods must be changed together.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.getInt(offset + 7));
        entity.setArea(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPicture(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSortKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSource(cursor.getInt(offset + 12));
        entity.setType(cursor.getInt(offset + 13));
        entity.setIntroduction(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQrCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAge(cursor.getInt(offset + 16));
        // A NULL PERSONAL_IMAGE sets the list to null; the converter runs only on non-null text.
        entity.setPersonalImage(cursor.isNull(offset + 17) ? null : personalImageConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setAudioSignature(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAudioSignatureDuration(cursor.getLong(offset + 19));
        entity.setBirthday(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHometown(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHometownName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAvatarStatus(cursor.getInt(offset + 23));
        entity.setRegion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUserRelation(cursor.getInt(offset + 25));
        // Reads the 1/0 integer written by bindValues. Any nonzero stored value, such as 2, also
        // becomes true.
        entity.setBlocked(cursor.getShort(offset + 26) != 0);
        entity.setDnd(cursor.getShort(offset + 27) != 0);
        entity.setTags(cursor.isNull(offset + 28) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setStrangerGiftMode(cursor.getInt(offset + 29));
        entity.setFriendMode(cursor.getInt(offset + 30));
        entity.setAvatarFrame(cursor.getLong(offset + 31));
        entity.setBubbleFrame(cursor.getLong(offset + 32));
        entity.setTheLatestRecommendMatchMateTime(cursor.getLong(offset + 33));
        entity.setMySkinId(cursor.getLong(offset + 34));
        entity.setSkinVersion(cursor.getLong(offset + 35));
        entity.setEditedGenderCount(cursor.getInt(offset + 36));
        entity.setCity(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setCountry(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // Restores ccaInfo from its text column, independently of ccaId read on the next line.
        entity.setCcaInfo(cursor.isNull(offset + 39) ? null : ccaInfoConverter.convertToEntityProperty(cursor.getString(offset + 39)));
        entity.setCcaId(cursor.getLong(offset + 40));
        entity.setEnterpriseInfo(cursor.isNull(offset + 41) ? null : enterpriseInfoConverter.convertToEntityProperty(cursor.getString(offset + 41)));
        entity.setEnterpriseId(cursor.getLong(offset + 42));
        entity.setForbid(cursor.getShort(offset + 43) != 0);
        entity.setMobileRegion(cursor.getInt(offset + 44));
        entity.setProfessionInfo(cursor.isNull(offset + 45) ? null : professionInfoConverter.convertToEntityProperty(cursor.getString(offset + 45)));
        entity.setProfessionId(cursor.getLong(offset + 46));
        entity.setUserSetting(cursor.isNull(offset + 47) ? null : userSettingConverter.convertToEntityProperty(cursor.getString(offset + 47)));
        // hasSameCc at offset+48 is decoded like the other booleans: nonzero is true.
        entity.setHasSameCc(cursor.getShort(offset + 48) != 0);
        entity.setUserStatInfo(cursor.isNull(offset + 49) ? null : userStatInfoConverter.convertToEntityProperty(cursor.getString(offset + 49)));
        // relationResp at offset+50 is the last column, matching bind position 51.
        entity.setRelationResp(cursor.isNull(offset + 50) ? null : relationRespConverter.convertToEntityProperty(cursor.getString(offset + 50)));
     }
    
    /**
     * Reads only the userId column at offset+0, without building a User, and returns null when
     * that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
}
