/*
 * Reads and writes User rows through the greenDAO UserDao. Before its insert, insert-or-replace
 * and updateUser writes, it sets a sort key from PinyinSorter through sortUser or sortUsers. The
 * message-sender methods merge sender fields from incoming chat messages into the stored row,
 * overwriting only what the message carries. Flag updates run raw SQL on the session database, and
 * getUser clears the session cache first so that reads come from the table. The short methods at
 * the end forward either to these core methods or to other stores reached through AppDatabase.
 */
package com.syralia.cca.comp.database;

import android.content.Context;
import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.dao.UserDao;
import com.syralia.cca.comp.database.utils.PinyinSorter;

import java.util.ArrayList;
import java.util.List;

public class UserRepository {

    private static final String TAG = "o0";
    private UserDao userDao;

    public UserRepository(UserDao userDao) {
        this.userDao = userDao;
    }

    /**
     * The key is the first letter of the real name when one is set, otherwise of the nickname. A
     * user without a nickname is returned untouched even if a real name exists. Example: nickname
     * "Tom" and real name "Alice" give the first letter of "Alice".
     */
    private User sortUser(User user) {
        if (TextUtils.isEmpty(user.getNickName())) {
            return user;
        }
        String nickname = user.getNickName();
        if (!TextUtils.isEmpty(user.getRealName())) {
            nickname = user.getRealName();
        }
        String sortKey = PinyinSorter.getInstance().getFirstLetter(nickname);
        user.setSortKey(sortKey);
        return user;
    }

    /**
     * Applies the sortUser rule to each element and puts the users into a new list in the same
     * order; the User objects themselves are changed in place.
     */
    private List<User> sortUsers(List<User> users) {
        List<User> result = new ArrayList<>();
        for (User user : users) {
            if (TextUtils.isEmpty(user.getNickName())) {
                result.add(user);
                continue;
            }
            String nickname = user.getNickName();
            if (!TextUtils.isEmpty(user.getRealName())) {
                nickname = user.getRealName();
            }
            String sortKey = PinyinSorter.getInstance().getFirstLetter(nickname);
            user.setSortKey(sortKey);
            result.add(user);
        }
        return result;
    }

    /**
     * Unlike the list form, users without a nickname are not skipped. When no real name is set,
     * the nickname is passed to getFirstLetter even if it is empty.
     */
    private List<User> sortUsers(User[] users) {
        List<User> result = new ArrayList<>();
        for (User user : users) {
            String nickname = user.getNickName();
            if (!TextUtils.isEmpty(user.getRealName())) {
                nickname = user.getRealName();
            }
            String sortKey = PinyinSorter.getInstance().getFirstLetter(nickname);
            user.setSortKey(sortKey);
            result.add(user);
        }
        return result;
    }

    /**
     * Returns null for an unknown user or for a user with neither frame above 0. Otherwise the
     * production store's result is written back, index 0 as the avatar frame and index 1 as the
     * bubble frame, and then returned. Example: avatar frame 5 with bubble frame 0 still goes
     * through. This write does not pass through sortUser.
     */
    public synchronized Long[] updateAvatarFrames(String userId, long version) {
        User user = getUser(userId);
        if (user == null || (user.getAvatarFrame() <= 0 && user.getBubbleFrame() <= 0)) {
            return null;
        }
        Long[] frames = DatabaseManager.getProductionRepository().updateFrames(user.getAvatarFrame(), user.getBubbleFrame(), version);
        user.setAvatarFrame(frames[0]);
        user.setBubbleFrame(frames[1]);
        userDao.update(user);
        return frames;
    }

    public void insertUser(User user) {
        user = sortUser(user);
        userDao.insert(user);
    }

    public void insertUsers(List<User> users) {
        users = sortUsers(users);
        userDao.insertInTx(users);
    }

    /**
     * 保存群成员的信息
     * 只保存消息发送者的信息
     */
    public void saveGroupMessageSender(GroupMessage message, boolean updateExtView) {
        // Messages with a type above 10000 leave the user table unchanged.
        if (message.getType() > 10000) {
            return;
        }
        User user = getUser(message.getFromUserId());
        if (user == null) {
            user = new User();
        }
        user.setUserId(message.getFromUserId());
        // An empty nickname or avatar in the message keeps the stored value, so a sparse message
        // does not erase known data.
        if (!TextUtils.isEmpty(message.getFromUserNickname())) {
            user.setNickName(message.getFromUserNickname());
        }
        if (!TextUtils.isEmpty(message.getFromUserAvatar())) {
            user.setAvatar(message.getFromUserAvatar());
        }
        // With updateExtView true, only the id, nickname and avatar are merged; the type and
        // frames keep their stored values.
        if (!updateExtView) {
            user.setType(message.getFromUserType());
            user.setAvatarFrame(message.getFromUserAvatarFrame());
            user.setBubbleFrame(message.getFromUserBubbleFrame());
        }

        insertOrReplaceUser(sortUser(user));
    }

    public void insertOrReplaceUser(User user) {
        user = sortUser(user);
        userDao.insertOrReplace(user);
    }

    /**
     * 保存（单聊）用户信息
     * 只保存消息发送者的信息
     */
    public void saveUserMessageSender(UserMessage message, boolean updateExtView, boolean clearUserRelation) {
        // Same type cutoff as saveGroupMessageSender.
        if (message.getType() > 10000) {
            return;
        }

        User user = getUser(message.getFromUserId());
        if (user == null) {
            user = new User();
        }
        user.setUserId(message.getFromUserId());
        if (!TextUtils.isEmpty(message.getFromUserNickname())) {
            user.setNickName(message.getFromUserNickname());
        }
        if (!TextUtils.isEmpty(message.getFromUserAvatar())) {
            user.setAvatar(message.getFromUserAvatar());
        }

        if (!updateExtView) {
            user.setType(message.getFromUserType());
            // The relation is kept when the caller asks to clear it or when the message is a phone
            // voice or video message. The frames are kept only for those two call types.
            if (!clearUserRelation && message.getType() != MsgType.PHONE_VIDEO
                    && message.getType() != MsgType.PHONE_VOICE) {
                user.setUserRelation(message.getFromUserRelation());
            }
            if (message.getType() != MsgType.PHONE_VOICE
                    && message.getType() != MsgType.PHONE_VIDEO) {
                user.setAvatarFrame(message.getFromUserAvatarFrame());
                user.setBubbleFrame(message.getFromUserBubbleFrame());
            }
        }
        insertOrReplaceUser(sortUser(user));
    }

    /**
     * 保存（单聊）用户信息
     */
    public void saveUserInfo(String userId, String nickName, String avatar) {
        // Creates the row when it is missing. Empty arguments leave the stored nickname or avatar
        // as they are.
        User user = getUser(userId);
        if (user == null) {
            user = new User();
        }
        user.setUserId(userId);
        if (!TextUtils.isEmpty(nickName)) {
            user.setNickName(nickName);
        }
        if (!TextUtils.isEmpty(avatar)) {
            user.setAvatar(avatar);
        }
        insertOrReplaceUser(sortUser(user));
    }

    public void insertOrReplaceUsers(List<User> users) {
        // A null or empty list returns before any transaction is started.
        if (users == null || users.isEmpty()) {
            return;
        }
        users = sortUsers(users);
        userDao.insertOrReplaceInTx(users);
    }

    public void insertOrReplaceUsers(User... users) {
        List<User> list = sortUsers(users);
        userDao.insertOrReplaceInTx(list);
    }

    public User getUser(String userId) {
        // Clearing the session's identity scope first makes load read the row from the table, so
        // changes made by the raw SQL updates below are seen. As a side effect, every User object
        // this DAO had cached is detached.
        userDao.detachAll();

        return userDao.load(userId);
    }

    public List<User> getAllUsers() {
        return userDao.loadAll();
    }

    public User getSpecialUser() {
        // greenDAO's unique returns null when there is no match and throws when more than one user
        // has type 100.
        return userDao.queryBuilder().where(UserDao.Properties.type.eq(100)).build().unique();
    }

    public void clearSource(String userId) {
        User user = getUser(userId);
        if (user == null) {
            return;
        }
        user.setSource(0);
        // Writes through the user store that DatabaseManager currently holds.
        DatabaseManager.getUserRepository().updateUser(sortUser(user));
    }

    public void updateUser(User user) {
        user = sortUser(user);
        userDao.update(user);
    }

    public void updateUsers(List<User> users) {
        users = sortUsers(users);
        userDao.updateInTx(users);
    }

    public void updateBlocked(String userId, boolean blocked) {
        // Writes the column directly, bypassing the DAO, so any User object already loaded keeps
        // its old blocked value. The flag is bound as "1" or "0", and an unknown id changes no
        // row.
        String sql = "UPDATE USER SET " + UserDao.Properties.blocked.columnName + " = ? "
                + " WHERE " + UserDao.Properties.userId.columnName + " = ? ";
        String blocked_ = "0";
        if (blocked) {
            blocked_ = "1";
        }
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{blocked_, userId});
    }

    public void updateDnd(String userId, boolean dnd) {
        String sql = "UPDATE USER SET " + UserDao.Properties.dnd.columnName + " = ? "
                + " WHERE " + UserDao.Properties.userId.columnName + " = ? ";
        String dnd_ = "0";
        if (dnd) {
            dnd_ = "1";
        }
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{dnd_, userId});
    }

    public void updateUserDnd(String userId, boolean dnd, boolean blocked, boolean hasSameCc) {
        // Arguments are bound in SQL order: dnd, blocked, hasSameCc, then the id. For example, dnd
        // true, blocked false and hasSameCc true bind "1", "0", "1".
        String sql = "UPDATE USER SET " + UserDao.Properties.dnd.columnName + " = ?, "
                + UserDao.Properties.blocked.columnName + " = ?, "
                + UserDao.Properties.hasSameCc.columnName + " = ? "
                + " WHERE " + UserDao.Properties.userId.columnName + " = ? ";
        String blocked_ = "0";
        if (blocked) {
            blocked_ = "1";
        }
        String dnd_ = "0";
        if (dnd) {
            dnd_ = "1";
        }
        String cc_ = "0";
        if (hasSameCc) {
            cc_ = "1";
        }
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new String[]{dnd_, blocked_, cc_, userId});
    }

    // ---- the forms the callers use

    public User find(String userId) {
        // The lookups from here to queryUserById all call getUser under other names.
        return getUser(userId);
    }

    public User get(String userId) {
        return getUser(userId);
    }

    public User findById(String userId) {
        return getUser(userId);
    }

    public User findByUserId(String userId) {
        return getUser(userId);
    }

    public User findUser(String userId) {
        return getUser(userId);
    }

    public User findUserById(String userId) {
        return getUser(userId);
    }

    public User getUserById(String userId) {
        return getUser(userId);
    }

    public User queryById(String userId) {
        return getUser(userId);
    }

    public User query(String userId) {
        return getUser(userId);
    }

    public User queryUser(String userId) {
        return getUser(userId);
    }

    public User queryUserById(String userId) {
        return getUser(userId);
    }

    public User findCurrentUser() {
        // Loads the row whose id AppDatabase reports as the current user.
        return getUser(AppDatabase.getInstance().getCurrentUserId());
    }

    /**
     * The user, when the account has them as a contact.
     */
    public User findFriend(String userId) {
        // Returns null without reading the user table when there is no contact for the id.
        return AppDatabase.getContactRepository().findContact(userId) == null ? null : getUser(userId);
    }

    public User getServiceUser() {
        // Both getServiceUser and getAdminUser return the single type-100 user.
        return getSpecialUser();
    }

    public User getAdminUser() {
        return getSpecialUser();
    }

    public List<User> getAll() {
        return getAllUsers();
    }

    public void save(User user) {
        // save and saveUser go through insertOrReplaceUser, so an existing row with the same id is
        // replaced.
        insertOrReplaceUser(user);
    }

    public void save(List<User> users) {
        insertOrReplaceUsers(users);
    }

    public void saveUser(User user) {
        insertOrReplaceUser(user);
    }

    public void saveUser(String userId, String nickName, String avatar) {
        saveUserInfo(userId, nickName, avatar);
    }

    public void update(User user) {
        updateUser(user);
    }

    public void removeUser(String userId) {
        userDao.deleteByKey(userId);
    }

    /**
     * The user's avatar and bubble frames, checked against the production versions; see
     * updateAvatarFrames.
     */
    public Long[] queryAvatarFrame(String userId, long version) {
        return updateAvatarFrames(userId, version);
    }

    /**
     * How many users have this relation to the account. Outside secret mode the account's secret
     * contacts (contact type 2) are not counted.
     */
    public int countByType(int relation, boolean secretMode) {
        // In secret mode no contact is looked up and every matching user counts. Example: three
        // users with this relation, one of them a secret contact, give 2 outside secret mode and 3
        // in it.
        int count = 0;
        for (User user : userDao.queryBuilder().where(UserDao.Properties.userRelation.eq(relation)).list()) {
            Contact contact = secretMode ? null : AppDatabase.getContactRepository().findContact(user.getUserId());
            if (contact == null || contact.getType() != FriendType.SECRET) {
                count++;
            }
        }
        return count;
    }

    public boolean isFriend(String userId) {
        return AppDatabase.getContactRepository().findContact(userId) != null;
    }

    /**
     * Whether the signed-in user has set up a profile (a nickname): the guide is then done.
     */
    public boolean isGuideShown() {
        User user = findCurrentUser();
        return user != null && !TextUtils.isEmpty(user.getNickName());
    }

    /**
     * Whether the account's global do-not-disturb setting is on.
     */
    public boolean isDndEnabled() {
        User user = findCurrentUser();
        // Returns false when the user row or its setting object is missing.
        return user != null && user.getUserSetting() != null && user.getUserSetting().dnd;
    }

    // ---- reached through the user repository by some callers; the work is the named store's

    public int getUnreadCount() {
        // The methods from here on do no user-table work; each forwards to the named store from
        // AppDatabase.
        return AppDatabase.getMessageListRepository().getUnreadCount();
    }

    public void clearByType(int type) {
        AppDatabase.getUserMessageRepository().deleteByTypes(type);
    }

    public Contact findContact(String userId, boolean needRefresh) {
        return AppDatabase.getContactRepository().findContact(userId, needRefresh);
    }

    public Contact findContactById(String userId) {
        return AppDatabase.getContactRepository().findContact(userId);
    }

    public Contact findContactByUserId(String userId) {
        return AppDatabase.getContactRepository().findContact(userId);
    }

    public Contact getFriend(String userId) {
        return AppDatabase.getContactRepository().findContact(userId);
    }

    public List<Contact> getAllContacts() {
        return AppDatabase.getContactRepository().getAllContacts();
    }

    public void updateContact(Contact contact) {
        AppDatabase.getContactRepository().update(contact);
    }

    public Account getAccount() {
        return AppDatabase.getAccountRepository().getAccount();
    }

    public Account getCurrentAccount() {
        return AppDatabase.getAccountRepository().getAccount();
    }

    public void saveAccount(Account account) {
        AppDatabase.getAccountRepository().saveAccount(account);
    }

    public void updateAccount(Account account) {
        AppDatabase.getAccountRepository().updateAccount(account);
    }

    public UserMessage findUserMessage(long id) {
        return AppDatabase.getUserMessageRepository().getById(id);
    }

    public UserMessage getUserMessageById(long id) {
        return AppDatabase.getUserMessageRepository().getById(id);
    }

    public List<UserMessage> getUserMessages(String userId) {
        return AppDatabase.getUserMessageRepository().listByPeer(userId);
    }

    public List<UserMessage> getUserMessagesFrom(String friendId, long timestamp) {
        // Calls listAudioSince on the user-message store for this friend and timestamp.
        return AppDatabase.getUserMessageRepository().listAudioSince(friendId, timestamp);
    }

    public int getPositionOfSeq(String userId, long id) {
        return AppDatabase.getUserMessageRepository().getPositionOfSeq(userId, id);
    }

    public void markPeerMessagesSent(String userId) {
        AppDatabase.getUserMessageRepository().markPeerMessagesSent(userId);
    }

    public void clearUserCache(Context context) {
        AppDatabase.getUserMessageRepository().clearUserCache(context);
    }
}
