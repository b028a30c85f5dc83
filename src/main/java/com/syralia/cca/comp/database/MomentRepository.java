/*
 * Reads and writes timeline moments through one greenDAO DAO, looking them up by server moment id
 * or by primary key. The full-list read also fills each moment's likes and comments from the like
 * and comment repositories.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.dao.MomentDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;

import java.util.List;

/**
 * The moments timeline (MOMENT), by server moment id or local row id.
 */
public class MomentRepository {

    private final MomentDao momentDao;

    MomentRepository(MomentDao momentDao) {
        this.momentDao = momentDao;
    }

    public Moment findById(String momentId) {
        momentDao.detachAll();
        // If several rows share the server id, one of them is returned; null when none match.
        List<Moment> list = momentDao.queryBuilder().where(MomentDao.Properties.MomentId.eq(momentId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public Moment find(String momentId) {
        return findById(momentId);
    }

    public Moment queryById(String momentId) {
        return findById(momentId);
    }

    public Moment findByRowId(long rowId) {
        momentDao.detachAll();
        return momentDao.load(rowId);
    }

    /**
     * Newest first, each with its likes and comments from their tables.
     */
    public List<Moment> getAllMoments() {
        momentDao.detachAll();
        // Each moment then costs two more queries, likes then comments, both oldest first, so 10
        // moments mean 21 queries.
        List<Moment> moments = momentDao.queryBuilder().orderDesc(MomentDao.Properties.Created).list();
        for (Moment moment : moments) {
            moment.setLikes(AppDatabase.getMomentLikeRepository().getLikes(moment.getMomentId()));
            moment.setComments(AppDatabase.getMomentCommentRepository().getComments(moment.getMomentId()));
        }
        return moments;
    }

    public void insertMoments(List<Moment> moments) {
        momentDao.insertOrReplaceInTx(moments);
    }

    public void update(Moment moment) {
        momentDao.update(moment);
    }

    public void deleteById(Long rowId) {
        // Goes through momentDao only; likes and comments are removed through their own
        // repositories.
        momentDao.deleteByKey(rowId);
    }

    public void clearMoments() {
        momentDao.deleteAll();
    }

    public void notifyChanged(Context context) {
        // No write here calls this, so callers signal the moment-machine URI themselves after
        // changing moments.
        context.getContentResolver().notifyChange(DatabaseProviders.MomentMachineProvider.MOMENT_MACHINE_URI, null);
    }

    public void notifyChange(Context context) {
        notifyChanged(context);
    }
}
