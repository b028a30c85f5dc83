package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.MessageMoment;
import com.syralia.cca.comp.database.dao.MessageMomentDao;

import java.util.List;

/**
 * Notifications about moments (comments, likes, mentions) and unsent moment drafts
 * (MESSAGE_MOMENT), newest first. A draft carries moment status 999, or 1000 once shown.
 */
public class MessageMomentRepository {

    private final MessageMomentDao messageMomentDao;

    MessageMomentRepository(MessageMomentDao messageMomentDao) {
        this.messageMomentDao = messageMomentDao;
    }

    public void insertAll(List<MessageMoment> messages) {
        messageMomentDao.insertOrReplaceInTx(messages);
    }

    public void updateMessages(List<MessageMoment> messages) {
        messageMomentDao.updateInTx(messages);
    }

    public void deleteById(Long id) {
        messageMomentDao.deleteByKey(id);
    }

    public List<MessageMoment> queryDraftMessages() {
        messageMomentDao.detachAll();
        return messageMomentDao.queryBuilder().where(MessageMomentDao.Properties.MomentStatus.eq(999)).list();
    }

    /**
     * limit notifications after the first offset, drafts left out. The list is the same whoever
     * asks; isSpecialUser only tells how the caller shows it.
     */
    public List<MessageMoment> queryLocalMessages(int offset, int limit, boolean isSpecialUser) {
        messageMomentDao.detachAll();
        return messageMomentDao.queryBuilder()
                .where(MessageMomentDao.Properties.MomentStatus.notIn(999, 1000))
                .orderDesc(MessageMomentDao.Properties.Created)
                .offset(offset)
                .limit(limit)
                .list();
    }

    /**
     * How many notifications there are beyond the first offset.
     */
    public long countLocalMessages(int offset, boolean isSpecialUser) {
        long count = messageMomentDao.queryBuilder()
                .where(MessageMomentDao.Properties.MomentStatus.notIn(999, 1000))
                .buildCount().count();
        return Math.max(0, count - offset);
    }
}
