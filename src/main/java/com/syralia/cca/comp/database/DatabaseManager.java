/*
 * Keeps one process-wide holder for the per-account greenDAO database and the stores built over
 * its DAOs. initUserDatabase opens the database named for an account and saves that name in
 * DatabasePrefs. It then builds a DaoSession and the stores through initDaos, which ends by
 * running pending table upgrades. Callers reach the stores through static getters on
 * getInstance(), and those getters give null until a database has been opened.
 * getReadableDatabase, getWritableDatabase and closeDatabase share one handle and count
 * outstanding opens, so the handle is closed only when the last open is released.
 */
package com.syralia.cca.comp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.Commerce;
import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.comp.database.bean.Effects;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.EmojiExt;
import com.syralia.cca.comp.database.dao.DaoMaster;
import com.syralia.cca.comp.database.dao.DaoSession;
import com.syralia.cca.comp.database.utils.DatabasePrefs;
import com.syralia.cca.lib.base.logging.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理App内部使用的DB的管理类
 */

public class DatabaseManager {

    /**
     * Singleton slot. It is volatile so that the double-checked locking in getInstance publishes a
     * fully built manager to other threads.
     */
    private static volatile DatabaseManager sDbManager;
    /**
     * Helper for the current account's database. Each initUserDatabase replaces it and closes the
     * previous one first.
     */
    private UpgradeOpenHelper dbHelper;
    /**
     * Session that every store in initDaos is built from. It stays null until initUserDatabase
     * sets it, and isInitialized tests exactly that.
     */
    private DaoSession daoSession;
    /**
     * Handle shared by getReadableDatabase and getWritableDatabase. Null means the next get must
     * ask the helper for a handle.
     */
    private SQLiteDatabase database;
    private UpgradeOpenHelper writableHelper;
    private DaoSession readSession;
    /**
     * Number of get calls not yet matched by closeDatabase. It is reset to 0 when the handle is
     * closed or when initUserDatabase swaps the account's database.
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
    /**
     * Second member store, built over the same group-member DAO as groupMemberStore.
     */
    private GroupMemberStore2 groupMemberStore2;
    private MessageMomentRepository messageMomentRepository;
    private MineMomentRepository mineMomentRepository;
    private MomentRepository momentRepository;
    /**
     * Holds the MomentNoteRepository built over the moment-note DAO. The effects table is served
     * by effectsRepository instead.
     */
    private MomentNoteRepository effectsRepo;
    /**
     * Store built over the thumbnail DAO. In initDaos it also receives the context and the user,
     * group and conversation message stores.
     */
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

    /**
     * The application context and the signed-in user's id, which is the part of the database
     * name before the underscore ("" for a visitor).
     */
    private Context context;
    private String currentUserId = "";

    /**
     * Package-private, so code outside the package gets the manager only through getInstance.
     */
    DatabaseManager() {
    }

    /**
     * Builds one store per DAO of the current daoSession, so it must run after daoSession is set.
     * Each call replaces the store fields, but a caller that kept a store from an earlier call
     * still holds the one built over the previous session.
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
        // Must run after the user-message, group-message and conversation stores above exist,
        // because they are passed in here.
        account2Repository.init(context, userMessageRepository, groupMessageStore, messageListDatabase);
        translationRepository = new TranslationRepository(daoSession.getTranslationDao());
        effectsRepository = new EffectsRepository(daoSession.getEffectsDao());
        productionRepository = new ProductionRepository(daoSession.getProductionDao());
        upgradeTableHandler = new UpgradeTableHandler(daoSession.getUpgradeTableDao());
        requestFriendRepository = new RequestFriendRepository(daoSession.getRequestFriendDao());
        // The skin repository is built only on request.
        if (includeSkin) {
            skinRepository = new SkinRepository(daoSession.getSkinDao());
        }
        noticeRepository = new NoticeRepository(daoSession.getNoticeEntityDao());
        commerceRepository = new CommerceRepository(daoSession.getCommerceDao());
        // Kept last because the handler reaches the user-message and emoji stores through the
        // static getters, so those fields must already be set for this session.
        upgradeTableHandler.upgradeTables();
    }



    /**
     * Each call counts one open. The helper is asked for a handle only on the first outstanding
     * call or after the handle was dropped; otherwise the current handle is returned as is.
     * Example: two gets raise the count to 2 on one handle, and two closeDatabase calls bring it
     * back to 0 and close it.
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
        // Counts the same way as getReadableDatabase. A get that finds a handle already open
        // returns that handle without asking the helper again.
        if (openCount.incrementAndGet() == 1 || database == null) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 创建一个指定数据库名的DB并设置当前DB的session是新创建的DB
     */
    public void initUserDatabase(Context context, String dbName) {
        // Accepts only names containing an underscore. A null or empty name, or one without an
        // underscore, returns with nothing changed and leaves any open database in place.
        if (TextUtils.isEmpty(dbName) || !dbName.contains("_")) {
            return;
        }
        Logger.info("初始化跟随账号的数据库");
        // Saved before opening so that init(context) reopens this same database on a later start.
        DatabasePrefs.setCurrentDbName(context, dbName);
        this.context = context.getApplicationContext();
        // The user id is the text before the first underscore: "1024_main" gives "1024", and
        // "a_b_c" gives "a".
        currentUserId = dbName.substring(0, dbName.indexOf('_'));
        // Closes the old helper and clears the shared handle and count under the same lock the get
        // and close methods use, so none of them runs against the old helper during the reset.
        synchronized (this) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            database = null;
            openCount.set(0);
        }
        dbHelper = new UpgradeOpenHelper(context, dbName);
        // Asking for the writable database here makes the helper create or upgrade the schema
        // through UpgradeOpenHelper before any store is built.
        DaoMaster daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        // Passes true, so the skin repository is built for every account database opened here.
        initDaos(context,true);
    }

    /**
     * 销毁（清除）所有的表
     */
    public void dropAllTables() {
        // Drops every table the DaoMaster knows from the current session's database. The true flag
        // means a missing table is not an error. A database must already be open, since daoSession
        // is null before initUserDatabase.
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);

    }

    /**
     * 关闭当前的DB
     */
    public synchronized void closeDatabase() {
        // The handle is closed and the counter is zeroed only once no get calls are still
        // outstanding. The next get call reopens it.
        if (openCount.decrementAndGet() == 0 && database != null) {
            // Reached only when this call released the last outstanding get, for example when the
            // count goes from 1 to 0.
            Logger.info("Database: close : " + openCount.get());
            openCount.set(0);
            database.close();
            database = null;
        }
    }

    /**
     * The unsynchronized null check keeps later calls lock-free, and the second check inside the
     * lock stops two threads from both creating a manager. Creating the manager opens nothing;
     * init or initUserDatabase must run before any store is set.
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
     * The static store getters read fields that only initDaos fills. Each returns null before the
     * first initUserDatabase and the newest store after each later one.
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


    /**
     * Returns the store built over the conversation DAO.
     */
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

    /**
     * Returns the second store over the group-member DAO, not groupMemberStore.
     */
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

    /**
     * Null unless initDaos ran with includeSkin true. initUserDatabase always passes true.
     */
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
     * Raw session for the current account. UserRepository runs its flag-update SQL on this
     * session's database.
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
     * Returns the MomentNoteRepository held in effectsRepo, not the EffectsRepository;
     * getMomentNoteRepository returns the same object.
     */
    public static MomentNoteRepository getEffectsRepo() {
        return getInstance().effectsRepo;
    }

    /**
     * Returns the store built over the thumbnail DAO.
     */
    public static Account2 getAccount2() {
        return getInstance().account2Repository;
    }

    public static RecommendCacheRepository getRecommendCacheRepository() {
        return getInstance().recommendCacheRepository;
    }

    public static WordAnimRepository getWordAnimRepository() {
        return getInstance().wordAnimRepository;
    }

    // ---- Instance calls the app makes on the manager itself; each is the named store's.

    public String getCurrentUserId() {
        // Empty until initUserDatabase parses an id from a database name.
        return currentUserId;
    }

    public Context getContext() {
        // Null until initUserDatabase stores the application context.
        return context;
    }

    /**
     * True once a DaoSession exists, which happens only inside initUserDatabase when it is given a
     * name with an underscore.
     */
    public boolean isInitialized() {
        return daoSession != null;
    }

    /**
     * Opens the database last used on this device, when none is open yet.
     */
    public void init(Context context) {
        // Skips when a session already exists, so an account already opened is not replaced. If
        // the saved name is empty or lacks an underscore, initUserDatabase returns and the manager
        // stays uninitialized.
        if (!isInitialized()) {
            initUserDatabase(context, DatabasePrefs.getCurrentDbName(context));
        }
    }

    public void openUserDatabase(Context context) {
        // Behaves exactly like init: it opens the saved database only when none is open.
        init(context);
    }

    public Account getAccount() {
        // The instance methods from here on call a store field set in initDaos, so each throws a
        // NullPointerException if called before a database is opened.
        return accountRepository.getAccount();
    }

    public Account getCurrentAccount() {
        return accountRepository.getAccount();
    }

    /**
     * Every read is fresh, whether or not the caller asks for the server's copy.
     */
    public Account getAccount(boolean fromServer) {
        return accountRepository.getAccount();
    }

    public void saveAccount(Account account) {
        accountRepository.saveAccount(account);
    }

    public void updateAccount(Account account) {
        accountRepository.updateAccount(account);
    }

    public boolean isSecretMode() {
        return accountRepository.isSecretMode();
    }

    public User getUser(String userId) {
        return userRepository.getUser(userId);
    }

    public User getUserById(String userId) {
        return userRepository.getUser(userId);
    }

    public User findUser(String userId) {
        return userRepository.getUser(userId);
    }

    public Account getCurrentUser() {
        // Returns the Account row, not a User. getTargetUser gives the User row for the signed-in
        // id.
        return accountRepository.getAccount();
    }

    public User getTargetUser() {
        // Loads the User row whose id is the prefix parsed from the database name.
        return userRepository.getUser(currentUserId);
    }

    public void saveUserInfo(String userId, String nickName, String avatar) {
        userRepository.saveUserInfo(userId, nickName, avatar);
    }

    public boolean isProfileComplete() {
        // This method and shouldShowNearby both return whether the signed-in user's row has a
        // nickname.
        return userRepository.isGuideShown();
    }

    public boolean shouldShowNearby() {
        return userRepository.isGuideShown();
    }

    public void cacheImage(byte[] data, String path, String md5) {
        account2Repository.cacheImage(data, path, md5);
    }

    public byte[] readFile(String path) {
        return account2Repository.readFile(path);
    }

    public void clearEmojis(int type) {
        emojiStore.clearEmojis(type);
    }

    public long countEmojis(int type) {
        return emojiStore.countEmojis(type);
    }

    public void deleteEmojiByKey(String key, int type) {
        emojiStore.deleteByKeyAndType(key, type);
    }

    public void deleteEmojiRecord(Emoji emoji) {
        emojiStore.deleteEmoji(emoji);
    }

    public void deleteEmoji(Emoji emoji) {
        emojiStore.deleteEmoji(emoji);
    }

    public List<EmojiExt> findCatalogs(String language) {
        // findCatalogs and getCatalogs run the same catalog query for the language.
        return emojiStore.queryEmojiExts(language);
    }

    public List<EmojiExt> getCatalogs(String language) {
        return emojiStore.queryEmojiExts(language);
    }

    public Emoji findEmoji(int type, String md5, long ownerId) {
        // Matches on type, md5 and owner id together.
        return emojiStore.findEmoji(type, md5, ownerId);
    }

    public List<Emoji> findEmojis(String key, String language) {
        return emojiStore.findEmojis(key, language);
    }

    public List<Emoji> findEmojisByCatalog(long ownerId) {
        return emojiStore.loadEmojisByOwner(ownerId);
    }

    public List<Emoji> findRecentEmojis(int type) {
        // findRecentEmojis and getEmojis run the same load by type, and this method adds no
        // ordering of its own.
        return emojiStore.loadEmojisByType(type);
    }

    public List<Emoji> getEmojis(int type) {
        return emojiStore.loadEmojisByType(type);
    }

    public List<String> getEmojiList(int type, long ownerId) {
        // getEmojiList asks the emoji store for keys and getEmojiPaths asks it for paths, both for
        // one type and owner id.
        return emojiStore.loadEmojiKeys(type, ownerId);
    }

    public List<String> getEmojiPaths(int type, long ownerId) {
        return emojiStore.getEmojiPaths(type, ownerId);
    }

    public void insertEmojis(List<Emoji> emojis) {
        emojiStore.saveEmojis(emojis);
    }

    public void saveEmoji(Emoji emoji) {
        emojiStore.saveEmoji(emoji);
    }

    public void saveEmojis(long ownerId, List<Emoji> emojis) {
        // Calls replaceEmojis with the owner id, whereas insertEmojis calls saveEmojis with the
        // list alone.
        emojiStore.replaceEmojis(ownerId, emojis);
    }

    public List<Effects> getEffects(int type) {
        return effectsRepository.findByType(type);
    }

    public void updateEffects(Effects effect) {
        effectsRepository.updateEffect(effect);
    }

    public Commerce getCommerce(long commerceId) {
        return commerceRepository.findCommerceById(commerceId);
    }

    public List<GroupMember> getGroupMembers(String groupId) {
        // Loads through the first group-member store.
        return groupMemberStore.loadMembers(groupId);
    }

    /**
     * The count on the community tab's red dot.
     */
    public int getUnreadCount() {
        CommunityNote note = communityNoteRepository.getLatestNote();
        // A missing note counts as zero, so the result is 0 before any note is stored.
        return note == null ? 0 : note.getTotal();
    }

    public void saveArticle(Article article) {
        articleRepository.saveArticle(article);
    }

    public void updateRoomOwner(String roomId, String userId) {
        // Passes the application context kept by initUserDatabase.
        groupStore.updateOwner(context, roomId, userId);
    }

    public void clearBeMentioned(String roomId) {
        messageListDatabase.clearBeMentioned(roomId);
    }

    // ---- The names under which the app's callers reach the stores above. Each returns the same
    // ---- store object as the getter of that store; they return null before initUserDatabase.

    public static UserMessageRepository userMessageDao() {
        // Every name from here to getTimesRepo returns the user-message store.
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository getUserMessageDao() {
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository getUserChatRepository() {
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository getMessageRepo() {
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository getSessionRepository() {
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository getMessageDao() {
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository messageDao() {
        return getInstance().userMessageRepository;
    }

    public static UserMessageRepository getTimesRepo() {
        return getInstance().userMessageRepository;
    }

    public static GroupMessageStore groupMessageDao() {
        // Every name from here to getRoomMessageDao returns the group-message store.
        return getInstance().groupMessageStore;
    }

    public static GroupMessageStore getGroupMessageDao() {
        return getInstance().groupMessageStore;
    }

    public static GroupMessageStore getGroupMessageRepository() {
        return getInstance().groupMessageStore;
    }

    public static GroupMessageStore getGroupMessageRepo() {
        return getInstance().groupMessageStore;
    }

    public static GroupMessageStore getGroupChatRepository() {
        return getInstance().groupMessageStore;
    }

    public static GroupMessageStore getRoomMessageDao() {
        return getInstance().groupMessageStore;
    }

    public static MessageListDatabase conversationDao() {
        // Every name from here to getAvatarFrameDao returns the store built over the conversation
        // DAO, including memberDao, roomRepository and getAvatarFrameDao.
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getConversationRepo() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getConversationRepository() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getConversationDao() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getConversationDatabase() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getConversationManager() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase conversationRepository() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getMessageIndexDao() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getMessageListDatabase() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getConversationStore() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getMessageStore() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getChatDatabase() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase memberDao() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getMemberDao() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase roomRepository() {
        return getInstance().messageListDatabase;
    }

    public static MessageListDatabase getAvatarFrameDao() {
        return getInstance().messageListDatabase;
    }

    public static UserRepository userDao() {
        // Every name from here to getSettingDao returns the user store, including friendRepo,
        // getRelationDao and getSettingsRepo.
        return getInstance().userRepository;
    }

    public static UserRepository getUserDao() {
        return getInstance().userRepository;
    }

    public static UserRepository userRepo() {
        return getInstance().userRepository;
    }

    public static UserRepository userRepository() {
        return getInstance().userRepository;
    }

    public static UserRepository getUserStore() {
        return getInstance().userRepository;
    }

    public static UserRepository getUserSession() {
        return getInstance().userRepository;
    }

    public static UserRepository getUserDatabase() {
        return getInstance().userRepository;
    }

    public static UserRepository friendRepo() {
        return getInstance().userRepository;
    }

    public static UserRepository getFriendDao() {
        return getInstance().userRepository;
    }

    public static UserRepository getUserRepo() {
        return getInstance().userRepository;
    }

    public static UserRepository getRelationDao() {
        return getInstance().userRepository;
    }

    public static UserRepository officialUserDao() {
        return getInstance().userRepository;
    }

    public static UserRepository getUserManager() {
        return getInstance().userRepository;
    }

    public static UserRepository getSettingsRepo() {
        return getInstance().userRepository;
    }

    public static UserRepository getSettingDao() {
        return getInstance().userRepository;
    }

    public static AccountRepository accountDao() {
        // Every name from here to secretDao returns the account store. getSession, getReadSession
        // and readSession return it too, not a DaoSession and not the readSession field.
        return getInstance().accountRepository;
    }

    public static AccountRepository getAccountDao() {
        return getInstance().accountRepository;
    }

    public static AccountRepository getAccountRepo() {
        return getInstance().accountRepository;
    }

    public static AccountRepository getAccountStore() {
        return getInstance().accountRepository;
    }

    public static AccountRepository getSession() {
        return getInstance().accountRepository;
    }

    public static AccountRepository getReadSession() {
        return getInstance().accountRepository;
    }

    public static AccountRepository readSession() {
        return getInstance().accountRepository;
    }

    public static AccountRepository getContactSummaryDao() {
        return getInstance().accountRepository;
    }

    public static AccountRepository secretDao() {
        return getInstance().accountRepository;
    }

    public static GroupStore groupDao() {
        // Every name from here to settingDao returns the group store, including the room names.
        return getInstance().groupStore;
    }

    public static GroupStore getGroupDao() {
        return getInstance().groupStore;
    }

    public static GroupStore getGroupRepository() {
        return getInstance().groupStore;
    }

    public static GroupStore groupRepository() {
        return getInstance().groupStore;
    }

    public static GroupStore getGroupRepo() {
        return getInstance().groupStore;
    }

    public static GroupStore getGroupManager() {
        return getInstance().groupStore;
    }

    public static GroupStore getGroupDatabase() {
        return getInstance().groupStore;
    }

    public static GroupStore groupStore() {
        return getInstance().groupStore;
    }

    public static GroupStore roomDao() {
        return getInstance().groupStore;
    }

    public static GroupStore getRoomDao() {
        return getInstance().groupStore;
    }

    public static GroupStore getRoomRepo() {
        return getInstance().groupStore;
    }

    public static GroupStore settingDao() {
        return getInstance().groupStore;
    }

    public static GroupMemberStore groupMemberDao() {
        // Every name from here to relationRepository returns the first group-member store, not
        // groupMemberStore2.
        return getInstance().groupMemberStore;
    }

    public static GroupMemberStore getGroupMemberDao() {
        return getInstance().groupMemberStore;
    }

    public static GroupMemberStore getGroupMemberRepo() {
        return getInstance().groupMemberStore;
    }

    public static GroupMemberStore getGroupMemberRepository() {
        return getInstance().groupMemberStore;
    }

    public static GroupMemberStore getGroupMemberDatabase() {
        return getInstance().groupMemberStore;
    }

    public static GroupMemberStore memberRepository() {
        return getInstance().groupMemberStore;
    }

    public static GroupMemberStore relationRepository() {
        return getInstance().groupMemberStore;
    }

    public static ContactRepository contactDao() {
        // Every name from here to officialDao returns the contact store, including syncHelper.
        return getInstance().contactRepository;
    }

    public static ContactRepository getContactDao() {
        return getInstance().contactRepository;
    }

    public static ContactRepository contactRepo() {
        return getInstance().contactRepository;
    }

    public static ContactRepository getContactRepo() {
        return getInstance().contactRepository;
    }

    public static ContactRepository getContactDatabase() {
        return getInstance().contactRepository;
    }

    public static ContactRepository syncHelper() {
        return getInstance().contactRepository;
    }

    public static ContactRepository officialDao() {
        return getInstance().contactRepository;
    }

    public static EmojiStore emojiDao() {
        // Every name from here to effectDao returns the emoji store. getDatabase and effectDao
        // return it as well, not a database and not the effects store.
        return getInstance().emojiStore;
    }

    public static EmojiStore getEmojiDao() {
        return getInstance().emojiStore;
    }

    public static EmojiStore getEmojiRepository() {
        return getInstance().emojiStore;
    }

    public static EmojiStore getEmojiRepo() {
        return getInstance().emojiStore;
    }

    public static EmojiStore getEmojiDatabase() {
        return getInstance().emojiStore;
    }

    public static EmojiStore getDatabase() {
        return getInstance().emojiStore;
    }

    public static EmojiStore effectDao() {
        return getInstance().emojiStore;
    }

    public static ArticleRepository articleDao() {
        return getInstance().articleRepository;
    }

    public static ArticleRepository getArticleDao() {
        return getInstance().articleRepository;
    }

    public static ArticleRepository getArticleDetailDao() {
        return getInstance().articleRepository;
    }

    public static ArticleCommentRepository articleCommentDao() {
        // Both names return the article-comment store, not the moment-comment store.
        return getInstance().articleCommentRepository;
    }

    public static ArticleCommentRepository getCommentDao() {
        return getInstance().articleCommentRepository;
    }

    public static MomentRepository momentDao() {
        return getInstance().momentRepository;
    }

    public static MomentRepository getMomentDao() {
        return getInstance().momentRepository;
    }

    public static MomentCommentRepository momentCommentDao() {
        return getInstance().momentCommentRepository;
    }

    public static MomentCommentRepository getMomentCommentDao() {
        return getInstance().momentCommentRepository;
    }

    public static MomentLikeRepository momentLikeDao() {
        return getInstance().momentLikeRepository;
    }

    public static MomentLikeRepository getMomentLikeDao() {
        return getInstance().momentLikeRepository;
    }

    public static MineMomentRepository getMineMomentDao() {
        return getInstance().mineMomentRepository;
    }

    public static MessageMomentRepository getMessageMomentDao() {
        return getInstance().messageMomentRepository;
    }

    public static CommunityMessageRepository getCommunityMessageDao() {
        return getInstance().communityMessageRepository;
    }

    public static CommunityMessageRepository getMessageRepository() {
        // Returns the community-message store, not the user-message store.
        return getInstance().communityMessageRepository;
    }

    public static CommunityNoteRepository getCommunityNoteDao() {
        return getInstance().communityNoteRepository;
    }

    public static MomentNoteRepository getMomentNoteRepository() {
        // Returns the same object as getEffectsRepo.
        return getInstance().effectsRepo;
    }

    public static WordAnimRepository getDbHelper() {
        // Returns the word-animation store, not the open helper.
        return getInstance().wordAnimRepository;
    }

    public static TranslationRepository getTranslationDao() {
        return getInstance().translationRepository;
    }

    public static Account2 imageCacheDao() {
        // Every name from here to getCacheStore returns the store over the thumbnail DAO,
        // including getAccountId.
        return getInstance().account2Repository;
    }

    public static Account2 getImageDao() {
        return getInstance().account2Repository;
    }

    public static Account2 getImageRepository() {
        return getInstance().account2Repository;
    }

    public static Account2 fileDao() {
        return getInstance().account2Repository;
    }

    public static Account2 getFileDao() {
        return getInstance().account2Repository;
    }

    public static Account2 getAccountId() {
        return getInstance().account2Repository;
    }

    public static Account2 getCacheStore() {
        return getInstance().account2Repository;
    }

    public static CallTempRepository callSignalDao() {
        // Both names return the call-temp store.
        return getInstance().callTempRepository;
    }

    public static CallTempRepository getCallRecordDao() {
        return getInstance().callTempRepository;
    }

    public static NoticeRepository getNoticeDao() {
        // getNoticeDao, noticeRepo, approvalDao and getApprovalDatabase all return the notice
        // store.
        return getInstance().noticeRepository;
    }

    public static NoticeRepository noticeRepo() {
        return getInstance().noticeRepository;
    }

    public static NoticeRepository approvalDao() {
        return getInstance().noticeRepository;
    }

    public static CommerceRepository commerceRepository() {
        return getInstance().commerceRepository;
    }

    public static CommerceRepository getCommerceDatabase() {
        return getInstance().commerceRepository;
    }

    public static NoticeRepository getApprovalDatabase() {
        return getInstance().noticeRepository;
    }

    public static CommerceRepository getCommerceDao() {
        return getInstance().commerceRepository;
    }

    public static SkinRepository getSkinDao() {
        // Null when the skin repository was not built; see getSkinRepository.
        return getInstance().skinRepository;
    }

}
