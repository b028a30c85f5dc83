/*
 * Reads notifications ordered by Created descending, and each read calls detachAll first so the
 * results match the table. Writes use insertOrReplace for one row or many in a transaction,
 * updateInTx for rows already stored, and deleteByKey. exists belongs to the call-signal store and
 * only passes the call there.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.dao.CommunityMessageDao;

import java.util.List;

/**
 * Notifications of the community feed (COMMUNITY_MESSAGE), newest first, including the account's
 * own posts that failed to send.
 */
public class CommunityMessageRepository {

    private final CommunityMessageDao communityMessageDao;

    CommunityMessageRepository(CommunityMessageDao communityMessageDao) {
        this.communityMessageDao = communityMessageDao;
    }

    public List<CommunityMessage> getAllMessages() {
        communityMessageDao.detachAll();
        return communityMessageDao.queryBuilder().orderDesc(CommunityMessageDao.Properties.Created).list();
    }

    public List<CommunityMessage> findAll() {
        return getAllMessages();
    }

    /**
     * The newest count messages.
     */
    public List<CommunityMessage> getMessages(int count) {
        // Offset 0 starts at the newest row; for example, count 20 returns the 20 most recently
        // created messages.
        return queryMessages(0, count);
    }

    public List<CommunityMessage> queryMessages(int offset, int limit) {
        communityMessageDao.detachAll();
        // The offset counts rows in Created-descending order, so offset 20 with limit 20 returns
        // the second page of twenty.
        return communityMessageDao.queryBuilder()
                .orderDesc(CommunityMessageDao.Properties.Created)
                .offset(offset)
                .limit(limit)
                .list();
    }

    public List<CommunityMessage> getUnreadFailedMessages() {
        communityMessageDao.detachAll();
        // Only rows with the unread-failed flag set are returned, with no ordering.
        return communityMessageDao.queryBuilder().where(CommunityMessageDao.Properties.IsUnReadFailedMsg.eq(true)).list();
    }

    public void insert(CommunityMessage message) {
        communityMessageDao.insertOrReplace(message);
    }

    public void saveMessages(List<CommunityMessage> messages) {
        // The whole list is written in one transaction, and an existing key replaces the stored
        // row.
        communityMessageDao.insertOrReplaceInTx(messages);
    }

    public void updateMessages(List<CommunityMessage> messages) {
        // Updates match rows by key and insert nothing, unlike saveMessages.
        communityMessageDao.updateInTx(messages);
    }

    public void delete(Long id) {
        communityMessageDao.deleteByKey(id);
    }

    /**
     * Whether a call signal of this type and token was already seen (the call store's).
     */
    public boolean exists(int type, String token) {
        return AppDatabase.getCallTempRepository().exists(type, token);
    }
}
