/*
 * Builds one greenDAO session over a single Database and gives each of the 34 entity types its own
 * DAO bound to this session. The constructor takes a shared map of per-DAO configurations and
 * works through each entry in turn. It clones the entry, attaches an identity scope of the
 * requested type to the clone, builds the DAO from that clone, and registers the DAO under its
 * entity class. Registration lets the generic entity methods inherited from AbstractDaoSession
 * route an entity to its DAO. The config clones are kept so clearAllIdentityScopes can empty every
 * entity cache at once, and the getters hand out the DAOs built here.
 */
package com.syralia.cca.comp.database.dao;

import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.comp.database.bean.CallShow;
import com.syralia.cca.comp.database.bean.CallTemp;
import com.syralia.cca.comp.database.bean.Commerce;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Effects;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.MatchMate;
import com.syralia.cca.comp.database.bean.MessageMoment;
import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.bean.NoticeEntity;
import com.syralia.cca.comp.database.bean.Production;
import com.syralia.cca.comp.database.bean.RecommedTagCache;
import com.syralia.cca.comp.database.bean.RecommendListCache;
import com.syralia.cca.comp.database.bean.RequestFriend;
import com.syralia.cca.comp.database.bean.Skin;
import com.syralia.cca.comp.database.bean.Thumbnail;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.bean.UpgradeTable;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.bean.WordAnim;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each session clones its own configs, so two sessions built from the same config map keep
 * separate identity scopes. An entity object cached by one session is therefore not returned by
 * another.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One DAO per entity type, each built once in the constructor from the matching config below
     * and this session. A getter returns the same instance for the life of the session.
     */
    private final AccountDao accountDao;
    private final ArticleDao articleDao;
    private final ArticleCommentDao articleCommentDao;
    private final CallShowDao callShowDao;
    private final CallTempDao callTempDao;
    private final CommerceDao commerceDao;
    private final CommunityMessageDao communityMessageDao;
    private final CommunityNoteDao communityNoteDao;
    private final ContactDao contactDao;
    private final ConversationDao conversationDao;
    private final EffectsDao effectsDao;
    private final EmojiDao emojiDao;
    private final GroupDao groupDao;
    private final GroupMemberDao groupMemberDao;
    private final GroupMessageDao groupMessageDao;
    private final MatchMateDao matchMateDao;
    private final MessageMomentDao messageMomentDao;
    private final MineMomentDao mineMomentDao;
    private final MomentDao momentDao;
    private final MomentCommentDao momentCommentDao;
    private final MomentLikeDao momentLikeDao;
    private final MomentNoteDao momentNoteDao;
    private final NoticeEntityDao noticeEntityDao;
    private final ProductionDao productionDao;
    private final RecommedTagCacheDao recommedTagCacheDao;
    private final RecommendListCacheDao recommendListCacheDao;
    private final RequestFriendDao requestFriendDao;
    private final SkinDao skinDao;
    private final ThumbnailDao thumbnailDao;
    private final TranslationDao translationDao;
    private final UpgradeTableDao upgradeTableDao;
    private final UserDao userDao;
    private final UserMessageDao userMessageDao;
    private final WordAnimDao wordAnimDao;

    /**
     * Per-session copies of the configs from the constructor's map, each holding the identity
     * scope for its entity type. They are kept after the DAOs are built so clearAllIdentityScopes
     * can reach those scopes.
     */
    private final DaoConfig accountConfig;
    private final DaoConfig articleConfig;
    private final DaoConfig articleCommentConfig;
    private final DaoConfig callShowConfig;
    private final DaoConfig callTempConfig;
    private final DaoConfig commerceConfig;
    private final DaoConfig communityMessageConfig;
    private final DaoConfig communityNoteConfig;
    private final DaoConfig contactConfig;
    private final DaoConfig conversationConfig;
    private final DaoConfig effectsConfig;
    private final DaoConfig emojiConfig;
    private final DaoConfig groupConfig;
    private final DaoConfig groupMemberConfig;
    private final DaoConfig groupMessageConfig;
    private final DaoConfig matchMateConfig;
    private final DaoConfig messageMomentConfig;
    private final DaoConfig mineMomentConfig;
    private final DaoConfig momentConfig;
    private final DaoConfig momentCommentConfig;
    private final DaoConfig momentLikeConfig;
    private final DaoConfig momentNoteConfig;
    private final DaoConfig noticeEntityConfig;
    private final DaoConfig productionConfig;
    private final DaoConfig recommedTagCacheConfig;
    private final DaoConfig recommendListCacheConfig;
    private final DaoConfig requestFriendConfig;
    private final DaoConfig skinConfig;
    private final DaoConfig thumbnailConfig;
    private final DaoConfig translationConfig;
    private final DaoConfig upgradeTableConfig;
    private final DaoConfig userConfig;
    private final DaoConfig userMessageConfig;
    private final DaoConfig wordAnimConfig;

    /**
     * The map must hold a config for every one of the 34 DAO classes used below. A missing key
     * makes get return null, and the following clone call then throws NullPointerException,
     * aborting construction. The type argument sets caching for all entity types alike. With
     * IdentityScopeType.None no entity cache is created. With Session each type gets a cache keyed
     * by primary key, so loading the same row twice in this session returns the same object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for the session's transaction
        // helpers and generic entity methods. Java requires this call before any field is
        // assigned.
        super(db);

        // Cloning before initIdentityScope puts the identity scope on this session's own copy.
        // Initializing the shared map entry directly would make every session built from that map
        // share, and overwrite, one cache. The same clone-then-init pair repeats for every entity
        // type below.
        accountConfig = daoConfigMap.get(AccountDao.class).clone();
        accountConfig.initIdentityScope(type);

        articleConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleConfig.initIdentityScope(type);

        articleCommentConfig = daoConfigMap.get(ArticleCommentDao.class).clone();
        articleCommentConfig.initIdentityScope(type);

        callShowConfig = daoConfigMap.get(CallShowDao.class).clone();
        callShowConfig.initIdentityScope(type);

        callTempConfig = daoConfigMap.get(CallTempDao.class).clone();
        callTempConfig.initIdentityScope(type);

        commerceConfig = daoConfigMap.get(CommerceDao.class).clone();
        commerceConfig.initIdentityScope(type);

        communityMessageConfig = daoConfigMap.get(CommunityMessageDao.class).clone();
        communityMessageConfig.initIdentityScope(type);

        communityNoteConfig = daoConfigMap.get(CommunityNoteDao.class).clone();
        communityNoteConfig.initIdentityScope(type);

        contactConfig = daoConfigMap.get(ContactDao.class).clone();
        contactConfig.initIdentityScope(type);

        conversationConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationConfig.initIdentityScope(type);

        effectsConfig = daoConfigMap.get(EffectsDao.class).clone();
        effectsConfig.initIdentityScope(type);

        emojiConfig = daoConfigMap.get(EmojiDao.class).clone();
        emojiConfig.initIdentityScope(type);

        groupConfig = daoConfigMap.get(GroupDao.class).clone();
        groupConfig.initIdentityScope(type);

        groupMemberConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberConfig.initIdentityScope(type);

        groupMessageConfig = daoConfigMap.get(GroupMessageDao.class).clone();
        groupMessageConfig.initIdentityScope(type);

        matchMateConfig = daoConfigMap.get(MatchMateDao.class).clone();
        matchMateConfig.initIdentityScope(type);

        messageMomentConfig = daoConfigMap.get(MessageMomentDao.class).clone();
        messageMomentConfig.initIdentityScope(type);

        mineMomentConfig = daoConfigMap.get(MineMomentDao.class).clone();
        mineMomentConfig.initIdentityScope(type);

        momentConfig = daoConfigMap.get(MomentDao.class).clone();
        momentConfig.initIdentityScope(type);

        momentCommentConfig = daoConfigMap.get(MomentCommentDao.class).clone();
        momentCommentConfig.initIdentityScope(type);

        momentLikeConfig = daoConfigMap.get(MomentLikeDao.class).clone();
        momentLikeConfig.initIdentityScope(type);

        momentNoteConfig = daoConfigMap.get(MomentNoteDao.class).clone();
        momentNoteConfig.initIdentityScope(type);

        noticeEntityConfig = daoConfigMap.get(NoticeEntityDao.class).clone();
        noticeEntityConfig.initIdentityScope(type);

        productionConfig = daoConfigMap.get(ProductionDao.class).clone();
        productionConfig.initIdentityScope(type);

        recommedTagCacheConfig = daoConfigMap.get(RecommedTagCacheDao.class).clone();
        recommedTagCacheConfig.initIdentityScope(type);

        recommendListCacheConfig = daoConfigMap.get(RecommendListCacheDao.class).clone();
        recommendListCacheConfig.initIdentityScope(type);

        requestFriendConfig = daoConfigMap.get(RequestFriendDao.class).clone();
        requestFriendConfig.initIdentityScope(type);

        skinConfig = daoConfigMap.get(SkinDao.class).clone();
        skinConfig.initIdentityScope(type);

        thumbnailConfig = daoConfigMap.get(ThumbnailDao.class).clone();
        thumbnailConfig.initIdentityScope(type);

        translationConfig = daoConfigMap.get(TranslationDao.class).clone();
        translationConfig.initIdentityScope(type);

        upgradeTableConfig = daoConfigMap.get(UpgradeTableDao.class).clone();
        upgradeTableConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(UserDao.class).clone();
        userConfig.initIdentityScope(type);

        userMessageConfig = daoConfigMap.get(UserMessageDao.class).clone();
        userMessageConfig.initIdentityScope(type);

        wordAnimConfig = daoConfigMap.get(WordAnimDao.class).clone();
        wordAnimConfig.initIdentityScope(type);

        // The DAOs are built only after every config is initialized, because each DAO reads the
        // identity scope from its config when it is constructed. Moving this block above the
        // config block would give the DAOs configs without the intended scope. Passing this gives
        // each DAO a reference back to the session that owns it.
        accountDao = new AccountDao(accountConfig, this);
        articleDao = new ArticleDao(articleConfig, this);
        articleCommentDao = new ArticleCommentDao(articleCommentConfig, this);
        callShowDao = new CallShowDao(callShowConfig, this);
        callTempDao = new CallTempDao(callTempConfig, this);
        commerceDao = new CommerceDao(commerceConfig, this);
        communityMessageDao = new CommunityMessageDao(communityMessageConfig, this);
        communityNoteDao = new CommunityNoteDao(communityNoteConfig, this);
        contactDao = new ContactDao(contactConfig, this);
        conversationDao = new ConversationDao(conversationConfig, this);
        effectsDao = new EffectsDao(effectsConfig, this);
        emojiDao = new EmojiDao(emojiConfig, this);
        groupDao = new GroupDao(groupConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberConfig, this);
        groupMessageDao = new GroupMessageDao(groupMessageConfig, this);
        matchMateDao = new MatchMateDao(matchMateConfig, this);
        messageMomentDao = new MessageMomentDao(messageMomentConfig, this);
        mineMomentDao = new MineMomentDao(mineMomentConfig, this);
        momentDao = new MomentDao(momentConfig, this);
        momentCommentDao = new MomentCommentDao(momentCommentConfig, this);
        momentLikeDao = new MomentLikeDao(momentLikeConfig, this);
        momentNoteDao = new MomentNoteDao(momentNoteConfig, this);
        noticeEntityDao = new NoticeEntityDao(noticeEntityConfig, this);
        productionDao = new ProductionDao(productionConfig, this);
        recommedTagCacheDao = new RecommedTagCacheDao(recommedTagCacheConfig, this);
        recommendListCacheDao = new RecommendListCacheDao(recommendListCacheConfig, this);
        requestFriendDao = new RequestFriendDao(requestFriendConfig, this);
        skinDao = new SkinDao(skinConfig, this);
        thumbnailDao = new ThumbnailDao(thumbnailConfig, this);
        translationDao = new TranslationDao(translationConfig, this);
        upgradeTableDao = new UpgradeTableDao(upgradeTableConfig, this);
        userDao = new UserDao(userConfig, this);
        userMessageDao = new UserMessageDao(userMessageConfig, this);
        wordAnimDao = new WordAnimDao(wordAnimConfig, this);

        // Registering maps each entity class to its DAO inside AbstractDaoSession. That map is how
        // inherited calls such as insert(entity) or load(Class, key) find the right DAO. An entity
        // class left out here makes those generic calls fail for that type, even though its typed
        // getter still works. Registration needs the DAOs built above, so it comes last.
        registerDao(Account.class, accountDao);
        registerDao(Article.class, articleDao);
        registerDao(ArticleComment.class, articleCommentDao);
        registerDao(CallShow.class, callShowDao);
        registerDao(CallTemp.class, callTempDao);
        registerDao(Commerce.class, commerceDao);
        registerDao(CommunityMessage.class, communityMessageDao);
        registerDao(CommunityNote.class, communityNoteDao);
        registerDao(Contact.class, contactDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Effects.class, effectsDao);
        registerDao(Emoji.class, emojiDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(GroupMessage.class, groupMessageDao);
        registerDao(MatchMate.class, matchMateDao);
        registerDao(MessageMoment.class, messageMomentDao);
        registerDao(MineMoment.class, mineMomentDao);
        registerDao(Moment.class, momentDao);
        registerDao(MomentComment.class, momentCommentDao);
        registerDao(MomentLike.class, momentLikeDao);
        registerDao(MomentNote.class, momentNoteDao);
        registerDao(NoticeEntity.class, noticeEntityDao);
        registerDao(Production.class, productionDao);
        registerDao(RecommedTagCache.class, recommedTagCacheDao);
        registerDao(RecommendListCache.class, recommendListCacheDao);
        registerDao(RequestFriend.class, requestFriendDao);
        registerDao(Skin.class, skinDao);
        registerDao(Thumbnail.class, thumbnailDao);
        registerDao(Translation.class, translationDao);
        registerDao(UpgradeTable.class, upgradeTableDao);
        registerDao(User.class, userDao);
        registerDao(UserMessage.class, userMessageDao);
        registerDao(WordAnim.class, wordAnimDao);
    }
    
    /**
     * Getters return the DAOs created in the constructor and never build new ones, so none of them
     * returns null once construction has finished. A DAO from any getter uses the identity scope
     * of this session only.
     */
    public RecommendListCacheDao getRecommendListCacheDao() {
        return recommendListCacheDao;
    }

    public RequestFriendDao getRequestFriendDao() {
        return requestFriendDao;
    }

    public SkinDao getSkinDao() {
        return skinDao;
    }

    public ThumbnailDao getThumbnailDao() {
        return thumbnailDao;
    }

    public TranslationDao getTranslationDao() {
        return translationDao;
    }

    public UpgradeTableDao getUpgradeTableDao() {
        return upgradeTableDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public UserMessageDao getUserMessageDao() {
        return userMessageDao;
    }

    public WordAnimDao getWordAnimDao() {
        return wordAnimDao;
    }

    /**
     * Empties the entity cache of every type in one pass, so later loads build fresh objects from
     * database rows instead of returning instances held in memory. Objects cached before the
     * database was changed by other means, such as raw SQL, stay stale until this runs. When the
     * session was built with IdentityScopeType.None the configs hold no scope, and each call here
     * does nothing for that type. A new entity type added to the constructor also needs a line
     * here, or its cache survives this call.
     */
    public void clearAllIdentityScopes() {
        accountConfig.clearIdentityScope();
        articleConfig.clearIdentityScope();
        articleCommentConfig.clearIdentityScope();
        callShowConfig.clearIdentityScope();
        callTempConfig.clearIdentityScope();
        commerceConfig.clearIdentityScope();
        communityMessageConfig.clearIdentityScope();
        communityNoteConfig.clearIdentityScope();
        contactConfig.clearIdentityScope();
        conversationConfig.clearIdentityScope();
        effectsConfig.clearIdentityScope();
        emojiConfig.clearIdentityScope();
        groupConfig.clearIdentityScope();
        groupMemberConfig.clearIdentityScope();
        groupMessageConfig.clearIdentityScope();
        matchMateConfig.clearIdentityScope();
        messageMomentConfig.clearIdentityScope();
        mineMomentConfig.clearIdentityScope();
        momentConfig.clearIdentityScope();
        momentCommentConfig.clearIdentityScope();
        momentLikeConfig.clearIdentityScope();
        momentNoteConfig.clearIdentityScope();
        noticeEntityConfig.clearIdentityScope();
        productionConfig.clearIdentityScope();
        recommedTagCacheConfig.clearIdentityScope();
        recommendListCacheConfig.clearIdentityScope();
        requestFriendConfig.clearIdentityScope();
        skinConfig.clearIdentityScope();
        thumbnailConfig.clearIdentityScope();
        translationConfig.clearIdentityScope();
        upgradeTableConfig.clearIdentityScope();
        userConfig.clearIdentityScope();
        userMessageConfig.clearIdentityScope();
        wordAnimConfig.clearIdentityScope();
    }

    /**
     * Returns the single AccountDao of this session. Entities loaded through it go into the
     * account cache that clearAllIdentityScopes empties.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public ArticleCommentDao getArticleCommentDao() {
        return articleCommentDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public CallShowDao getCallShowDao() {
        return callShowDao;
    }

    public CallTempDao getCallTempDao() {
        return callTempDao;
    }

    public CommerceDao getCommerceDao() {
        return commerceDao;
    }

    public CommunityMessageDao getCommunityMessageDao() {
        return communityMessageDao;
    }

    public CommunityNoteDao getCommunityNoteDao() {
        return communityNoteDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public EffectsDao getEffectsDao() {
        return effectsDao;
    }

    public EmojiDao getEmojiDao() {
        return emojiDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public GroupMessageDao getGroupMessageDao() {
        return groupMessageDao;
    }

    public MatchMateDao getMatchMateDao() {
        return matchMateDao;
    }

    public MessageMomentDao getMessageMomentDao() {
        return messageMomentDao;
    }

    public MineMomentDao getMineMomentDao() {
        return mineMomentDao;
    }

    public MomentCommentDao getMomentCommentDao() {
        return momentCommentDao;
    }

    public MomentDao getMomentDao() {
        return momentDao;
    }

    public MomentLikeDao getMomentLikeDao() {
        return momentLikeDao;
    }

    public MomentNoteDao getMomentNoteDao() {
        return momentNoteDao;
    }

    public NoticeEntityDao getNoticeEntityDao() {
        return noticeEntityDao;
    }

    public ProductionDao getProductionDao() {
        return productionDao;
    }

    /**
     * Like every getter here, returns the DAO built in the constructor. Fully wiring in a new
     * entity type takes a DAO field, a config field, a clone-and-init pair, a DAO construction, a
     * registerDao call, a clearIdentityScope line and a getter like this one. Leaving out any one
     * of these leaves that type partly unavailable.
     */
    public RecommedTagCacheDao getRecommedTagCacheDao() {
        return recommedTagCacheDao;
    }

}
