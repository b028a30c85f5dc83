package com.syralia.cca.comp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syralia.cca.comp.database.dao.DaoMaster;
import com.syralia.cca.comp.database.dao.DaoSession;
import com.syralia.cca.comp.database.utils.DatabasePrefs;
import com.syralia.cca.lib.base.logging.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理App内部使用的DB的管理类
 */

public class DatabaseManager {

    /**
     * Singleton that holds the per-account greenDAO session and one repository per table.
     * Everything below stays null until initUserDatabase runs with a valid name. The field is
     * volatile so getInstance hands out a fully built instance.
     */
    private static volatile DatabaseManager sDbManager;
    private DbOpenHelper dbHelper;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private DbOpenHelper writableHelper;
    private DaoSession readSession;
    /**
     * Counts calls to getReadableDatabase and getWritableDatabase. closeDatabase resets it to
     * zero.
     */
    private AtomicInteger openCount = new AtomicInteger();

    private UserMessageRepository userMessageRepository;
    private GroupMessageStore groupMessageStore;
    private ContactRepository contactRepository;
    private MessageListDatabase messageListDatabase;
    private GroupStore groupStore;
    private GroupMemberStore groupMemberStore;
    private AccountRepository accountRepository;
    private UserRepository userRepository;
    private EmojiStore emojiStore;
    private GroupMemberStore2 groupMemberStore2;
    private MessageMomentRepository messageMomentRepository;
    private MineMomentRepository mineMomentRepository;
    private MomentRepository momentRepository;
    private MomentNoteRepository effectsRepo;
    private Account2 account2Repository;
    private CommunityNoteRepository communityNoteRepository;
    private RecommendCacheRepository recommendCacheRepository;
    private ArticleRepository articleRepository;
    private ArticleCommentRepository articleCommentRepository;
    private CommunityMessageRepository communityMessageRepository;
    private CallShowRepository callShowRepository;
    private MomentCommentRepository momentCommentRepository;
    private MomentLikeRepository momentLikeRepository;
    private CallTempRepository callTempRepository;
    private WordAnimRepository wordAnimRepository;
    private MatchMateStore matchMateStore;
    private TranslationRepository translationRepository;
    private EffectsRepository effectsRepository;
    private ProductionRepository productionRepository;
    private UpgradeTableHandler upgradeTableHandler;
    private RequestFriendRepository requestFriendRepository;
    private SkinRepository skinRepository;

    private NoticeRepository noticeRepository;
    private CommerceRepository commerceRepository;

    private DatabaseManager() {
    }

    /**
     * Builds every repository over the current daoSession, so daoSession must be set before this
     * runs.
     */
    private void initDaos(Context context, boolean includeSkin) {
        userMessageRepository = new UserMessageRepository(daoSession.getUserMessageDao());
        groupMessageStore = new GroupMessageStore(daoSession.getGroupMessageDao());
        contactRepository = new ContactRepository(daoSession.getContactDao());
        messageListDatabase = new MessageListDatabase(daoSession.getConversationDao());
        groupStore = new GroupStore(daoSession.getGroupDao());
        groupMemberStore = new GroupMemberStore(daoSession.getGroupMemberDao());
        accountRepository = new AccountRepository(daoSession.getAccountDao());
        userRepository = new UserRepository(daoSession.getUserDao());
        emojiStore = new EmojiStore(daoSession.getEmojiDao());
        // Uses the same DAO as groupMemberStore.
        groupMemberStore2 = new GroupMemberStore2(daoSession.getGroupMemberDao());
        messageMomentRepository = new MessageMomentRepository(daoSession.getMessageMomentDao());
        mineMomentRepository = new MineMomentRepository(daoSession.getMineMomentDao());
        momentRepository = new MomentRepository(daoSession.getMomentDao());
        effectsRepo = new MomentNoteRepository(daoSession.getMomentNoteDao());
        account2Repository = new Account2(daoSession.getThumbnailDao());
        communityNoteRepository = new CommunityNoteRepository(daoSession.getCommunityNoteDao());
        communityMessageRepository = new CommunityMessageRepository(daoSession.getCommunityMessageDao());
        recommendCacheRepository = new RecommendCacheRepository(daoSession.getRecommendListCacheDao(),
                daoSession.getRecommedTagCacheDao());
        articleRepository = new ArticleRepository(daoSession.getArticleDao());
        articleCommentRepository = new ArticleCommentRepository(daoSession.getArticleCommentDao());
        callShowRepository = new CallShowRepository(daoSession.getCallShowDao());
        momentCommentRepository = new MomentCommentRepository(daoSession.getMomentCommentDao());
        momentLikeRepository = new MomentLikeRepository(daoSession.getMomentLikeDao());
        callTempRepository = new CallTempRepository(daoSession.getCallTempDao());
        wordAnimRepository = new WordAnimRepository(daoSession.getWordAnimDao());
        matchMateStore = new MatchMateStore(daoSession.getMatchMateDao());
        // init receives the user message, group message and conversation repositories, so those
        // three must be built above this line.
        account2Repository.init(context, userMessageRepository, groupMessageStore, messageListDatabase);
        translationRepository = new TranslationRepository(daoSession.getTranslationDao());
        effectsRepository = new EffectsRepository(daoSession.getEffectsDao());
        productionRepository = new ProductionRepository(daoSession.getProductionDao());
        upgradeTableHandler = new UpgradeTableHandler(daoSession.getUpgradeTableDao());
        requestFriendRepository = new RequestFriendRepository(daoSession.getRequestFriendDao());
        // The skin repository is built only on request. initUserDatabase passes false, so
        // getSkinRepository returns null after that call.
        if (includeSkin) {
            skinRepository = new SkinRepository(daoSession.getSkinDao());
        }
        noticeRepository = new NoticeRepository(daoSession.getNoticeEntityDao());
        commerceRepository = new CommerceRepository(daoSession.getCommerceDao());
        // Runs last because pending upgrades reach the user message and emoji repositories through
        // the static getters, which read the fields set above.
        upgradeTableHandler.upgradeTables();
    }



    /**
     * Needs the dbHelper set by initUserDatabase. The handle is reopened on the first open since
     * the counter was zero, or after closeDatabase cleared it. Otherwise the one handle is shared:
     * two calls leave openCount at 2 and return the same object.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (openCount.incrementAndGet() == 1 || database == null) {
            database = dbHelper.getReadableDatabase();
        }

        return database;
    }

    /**
     * 获取一个可写的DB
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Shares the database field and counter with getReadableDatabase. Whichever call opened
        // the handle first decides what later callers get until it is closed.
        if (openCount.incrementAndGet() == 1 || database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 创建一个指定数据库名的DB并设置当前DB的session是新创建的DB
     */
    public void initUserDatabase(Context context, String dbName) {
        // A name that is empty or has no underscore is ignored with no change, and the previous
        // session stays active.
        if (TextUtils.isEmpty(dbName) || !dbName.contains("_")) {
            return;
        }
        Logger.info("初始化跟随账号的数据库");
        // The name is persisted before the database is opened.
        DatabasePrefs.setCurrentDbName(context, dbName);
        dbHelper = new DbOpenHelper(context, dbName, null);
        // Opens through the helper directly, so openCount and the shared database field are left
        // untouched.
        DaoMaster daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        initDaos(context,false);
    }

    /**
     * 销毁（清除）所有的表
     */
    public void dropAllTables() {
        // Requires an initialized session. ifExists is true, so tables already absent are skipped.
        // Nothing is recreated here.
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);

    }

    /**
     * 关闭当前的DB
     */
    public synchronized void closeDatabase() {
        // Whenever a handle is held, it is closed and the counter is zeroed, however many get
        // calls are still outstanding. The next get call reopens it.
        if (openCount.decrementAndGet() == 0 || database != null) {
            Logger.info("Database: close : " + openCount.get());
            openCount.set(0);
            database.close();
            database = null;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the instance has not been created yet.
     */
    public static DatabaseManager getInstance() {
        if (sDbManager == null) {
            synchronized (DatabaseManager.class) {
                if (sDbManager == null) {
                    sDbManager = new DatabaseManager();
                }
            }
        }

        return sDbManager;
    }

    /**
     * The static repository getters return null until initUserDatabase has built the repositories.
     */
    public static MessageMomentRepository getMessageMomentRepository() {
        return getInstance().messageMomentRepository;
    }

    public static MineMomentRepository getMineMomentRepository() {
        return getInstance().mineMomentRepository;
    }

    public static MomentCommentRepository getMomentCommentRepository() {
        return getInstance().momentCommentRepository;
    }

    public static MomentLikeRepository getMomentLikeRepository() {
        return getInstance().momentLikeRepository;
    }

    public static MomentRepository getMomentRepository() {
        return getInstance().momentRepository;
    }

    public static MatchMateStore getMatchMateStore() {
        return getInstance().matchMateStore;
    }


    public static MessageListDatabase getMessageListRepository() {
        return getInstance().messageListDatabase;
    }

    public static GroupStore getGroupStore() {
        return getInstance().groupStore;
    }

    public static GroupMemberStore getGroupMemberStore() {
        return getInstance().groupMemberStore;
    }

    public static AccountRepository getAccountRepository() {
        return getInstance().accountRepository;
    }

    public static UserRepository getUserRepository() {
        return getInstance().userRepository;
    }

    public static EmojiStore getEmojiStore() {
        return getInstance().emojiStore;
    }

    public static GroupMemberStore2 getGroupMemberStore2() {
        return getInstance().groupMemberStore2;
    }

    public static UserMessageRepository getUserMessageRepository() {
        return getInstance().userMessageRepository;
    }

    public static GroupMessageStore getGroupMessageStore() {
        return getInstance().groupMessageStore;
    }

    public static ContactRepository getContactRepository() {
        return getInstance().contactRepository;
    }

    public static EffectsRepository getEffectsRepository() {
        return getInstance().effectsRepository;
    }

    public static ProductionRepository getProductionRepository() {
        return getInstance().productionRepository;
    }

    public static CommunityMessageRepository getCommunityMessageRepository() {
        return getInstance().communityMessageRepository;
    }

    public static RequestFriendRepository getRequestFriendRepository() {
        return getInstance().requestFriendRepository;
    }

    public static SkinRepository getSkinRepository() {
        return getInstance().skinRepository;
    }

    public static CommerceRepository getCommerceRepository() {
        return getInstance().commerceRepository;
    }

    public static NoticeRepository getNoticeRepository() {
        return getInstance().noticeRepository;
    }

    /**
     * Instance method, unlike the static getters around it. Null before initUserDatabase.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static CommunityNoteRepository getCommunityNoteRepository() {
        return getInstance().communityNoteRepository;
    }

    public static ArticleRepository getArticleRepository() {
        return getInstance().articleRepository;
    }

    public static ArticleCommentRepository getArticleCommentRepository() {
        return getInstance().articleCommentRepository;
    }

    public static CallShowRepository getCallShowRepository() {
        return getInstance().callShowRepository;
    }

    public static CallTempRepository getCallTempRepository() {
        return getInstance().callTempRepository;
    }

    public static TranslationRepository getTranslationRepository() {
        return getInstance().translationRepository;
    }

    /**
     * Returns the MomentNoteRepository held in effectsRepo, which is a different object from
     * getEffectsRepository.
     */
    public static MomentNoteRepository getEffectsRepo() {
        return getInstance().effectsRepo;
    }

    public static Account2 getAccount2() {
        return getInstance().account2Repository;
    }

    public static RecommendCacheRepository getRecommendCacheRepository() {
        return getInstance().recommendCacheRepository;
    }

    public static WordAnimRepository getWordAnimRepository() {
        return getInstance().wordAnimRepository;
    }

}
