/*
 * Reads and writes the account's own moments through one greenDAO DAO, with paged reads ordered
 * newest first. Reads and deletes clear the DAO's identity cache so callers get rows as stored.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.MineMoment;
import com.syralia.cca.comp.database.dao.MineMomentDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;

import java.util.List;

/**
 * The account's own moments line (MINE_MOMENT), newest first.
 */
public class MineMomentRepository {

    private final MineMomentDao mineMomentDao;

    MineMomentRepository(MineMomentDao mineMomentDao) {
        this.mineMomentDao = mineMomentDao;
    }

    public void insertAll(List<MineMoment> moments) {
        mineMomentDao.insertOrReplaceInTx(moments);
    }

    /**
     * limit moments, skipping the first offset.
     */
    public List<MineMoment> queryPage(int offset, int limit) {
        // Clearing the identity cache makes the query build fresh entities from the rows instead
        // of returning cached instances. With offset 20 and limit 10 it yields the 21st to 30th
        // newest.
        mineMomentDao.detachAll();
        return mineMomentDao.queryBuilder()
                .orderDesc(MineMomentDao.Properties.Created)
                .offset(offset)
                .limit(limit)
                .list();
    }

    public List<MineMoment> queryMoments(int offset, int limit) {
        return queryPage(offset, limit);
    }

    /**
     * A locked moment is only visible to its owner (visibility 1).
     */
    public void updatePrivacy(String momentId, boolean locked) {
        // Every row with this moment id is updated; with no match the update is empty.
        List<MineMoment> moments = mineMomentDao.queryBuilder().where(MineMomentDao.Properties.MomentId.eq(momentId)).list();
        for (MineMoment moment : moments) {
            moment.setVisibility(locked ? 1 : 0);
        }
        mineMomentDao.updateInTx(moments);
    }

    public void deleteByMomentId(String momentId) {
        mineMomentDao.queryBuilder().where(MineMomentDao.Properties.MomentId.eq(momentId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // Deleting without detaching leaves removed entities in the cache, so the cache is cleared
        // afterward.
        mineMomentDao.detachAll();
    }

    public void clearAll() {
        mineMomentDao.deleteAll();
    }

    /**
     * None of this class's writes call this, so callers signal observers of the moment line
     * themselves after changing it.
     */
    public void notifyChanged(Context context) {
        context.getContentResolver().notifyChange(DatabaseProviders.MomentLineProvider.MOMENT_LINE_URI, null);
    }
}
