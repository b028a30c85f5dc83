/*
 * Keeps moment likes in one greenDAO table in the same shape as the comment store: one list query
 * exposed under four names, lookup by key, insert, replace and delete by condition. Reads and
 * condition deletes clear the DAO's identity cache so callers see rows as stored.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.dao.MomentLikeDao;

import java.util.List;

/**
 * Likes of moments (MOMENT_LIKE).
 */
public class MomentLikeRepository {

    private final MomentLikeDao momentLikeDao;

    MomentLikeRepository(MomentLikeDao momentLikeDao) {
        this.momentLikeDao = momentLikeDao;
    }

    public List<MomentLike> getLikes(String momentId) {
        // Ordered oldest first by creation time; an unknown moment id yields an empty list.
        momentLikeDao.detachAll();
        return momentLikeDao.queryBuilder()
                .where(MomentLikeDao.Properties.MomentId.eq(momentId))
                .orderAsc(MomentLikeDao.Properties.Created)
                .list();
    }

    public List<MomentLike> getLikesByMoment(String momentId) {
        return getLikes(momentId);
    }

    public List<MomentLike> queryByMomentId(String momentId) {
        return getLikes(momentId);
    }

    public List<MomentLike> findByMoment(String momentId) {
        return getLikes(momentId);
    }

    public MomentLike findById(long rowId) {
        momentLikeDao.detachAll();
        return momentLikeDao.load(rowId);
    }

    /**
     * Inserts a new like and returns its row id.
     */
    public long insert(MomentLike like) {
        // A plain insert, so an existing key is not replaced the way save replaces it.
        return momentLikeDao.insert(like);
    }

    public void save(MomentLike like) {
        momentLikeDao.insertOrReplace(like);
    }

    public void saveLikes(List<MomentLike> likes) {
        // A null list is ignored; otherwise all likes are written in one transaction.
        if (likes != null) {
            momentLikeDao.insertOrReplaceInTx(likes);
        }
    }

    public void update(MomentLike like) {
        momentLikeDao.update(like);
    }

    public void deleteLike(String userId, String momentId) {
        // Both conditions must hold, so only this user's likes on this moment are removed,
        // duplicates included.
        momentLikeDao.queryBuilder()
                .where(MomentLikeDao.Properties.UserId.eq(userId), MomentLikeDao.Properties.MomentId.eq(momentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        momentLikeDao.detachAll();
    }

    public void deleteLikesForMoment(String momentId) {
        momentLikeDao.queryBuilder().where(MomentLikeDao.Properties.MomentId.eq(momentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        momentLikeDao.detachAll();
    }
}
