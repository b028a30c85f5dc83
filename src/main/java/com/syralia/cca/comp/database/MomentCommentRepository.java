/*
 * Keeps moment comments in one greenDAO table, keyed by a row id, with separate comment id and
 * moment id columns. Queries and condition deletes clear the DAO's identity cache so later reads
 * see the stored rows. The four list getters run the same query under different names.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.dao.MomentCommentDao;

import java.util.List;

/**
 * Comments of moments (MOMENT_COMMENT), oldest first within a moment.
 */
public class MomentCommentRepository {

    private final MomentCommentDao momentCommentDao;

    MomentCommentRepository(MomentCommentDao momentCommentDao) {
        this.momentCommentDao = momentCommentDao;
    }

    public List<MomentComment> getComments(String momentId) {
        // Oldest first by creation time; an unknown moment id yields an empty list.
        momentCommentDao.detachAll();
        return momentCommentDao.queryBuilder()
                .where(MomentCommentDao.Properties.MomentId.eq(momentId))
                .orderAsc(MomentCommentDao.Properties.Created)
                .list();
    }

    public List<MomentComment> getCommentsByMoment(String momentId) {
        return getComments(momentId);
    }

    public List<MomentComment> findByMomentId(String momentId) {
        return getComments(momentId);
    }

    public List<MomentComment> findByMoment(String momentId) {
        return getComments(momentId);
    }

    public MomentComment findById(long rowId) {
        // Returns null when no row has this key.
        momentCommentDao.detachAll();
        return momentCommentDao.load(rowId);
    }

    /**
     * Inserts a new comment and returns its row id.
     */
    public long insert(MomentComment comment) {
        // A plain insert, unlike save, which replaces any row with the same key.
        return momentCommentDao.insert(comment);
    }

    public void save(MomentComment comment) {
        momentCommentDao.insertOrReplace(comment);
    }

    public void saveComments(List<MomentComment> comments) {
        // A null list is ignored; otherwise all rows are written in one transaction.
        if (comments != null) {
            momentCommentDao.insertOrReplaceInTx(comments);
        }
    }

    public void update(MomentComment comment) {
        momentCommentDao.update(comment);
    }

    /**
     * Deletes the comment with this server id.
     */
    public void delete(String id) {
        // Matches the Id column, whereas deleteById matches CommentId; both remove every matching
        // row.
        momentCommentDao.queryBuilder().where(MomentCommentDao.Properties.Id.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        momentCommentDao.detachAll();
    }

    /**
     * Deletes the comment a moment lists under this comment id.
     */
    public void deleteById(String commentId) {
        momentCommentDao.queryBuilder().where(MomentCommentDao.Properties.CommentId.eq(commentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        momentCommentDao.detachAll();
    }

    public void deleteCommentsForMoment(String momentId) {
        // Removes all of a moment's comments; the moment row itself is untouched.
        momentCommentDao.queryBuilder().where(MomentCommentDao.Properties.MomentId.eq(momentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        momentCommentDao.detachAll();
    }
}
