/*
 * Stores the moments-tab notes in one table and signals the note content URI after every write so
 * observers can reload. Reads return the newest note overall or for one type, after clearing the
 * DAO cache. clear takes its Context from the caller, while the other writes take it from the
 * AppDatabase singleton. The last four methods only forward to other stores obtained from
 * AppDatabase.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.dao.MomentNoteDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

/**
 * The red-dot notes of the moments tab (MOMENT_NOTE): type 1 new moments, type 2 notifications
 * about the account's moments; newest first.
 */
public class MomentNoteRepository {

    private final MomentNoteDao momentNoteDao;

    MomentNoteRepository(MomentNoteDao momentNoteDao) {
        this.momentNoteDao = momentNoteDao;
    }

    public void insert(MomentNote note) {
        momentNoteDao.insertOrReplace(note);
        notifyChanged();
    }

    public void delete(long id) {
        momentNoteDao.deleteByKey(id);
        notifyChanged();
    }

    public MomentNote getLatest() {
        momentNoteDao.detachAll();
        // Newest by timestamp; null when the table is empty.
        List<MomentNote> list = momentNoteDao.queryBuilder()
                .orderDesc(MomentNoteDao.Properties.timestamp).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public MomentNote getLatestNote() {
        return getLatest();
    }

    public MomentNote findLatest() {
        return getLatest();
    }

    public MomentNote getByType(int type) {
        momentNoteDao.detachAll();
        // Same as getLatest but limited to one type; null when no note of that type exists.
        List<MomentNote> list = momentNoteDao.queryBuilder()
                .where(MomentNoteDao.Properties.type.eq(type))
                .orderDesc(MomentNoteDao.Properties.timestamp).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The notes of this type have been seen.
     */
    public void setStatus(int type) {
        // Marks every note of the type as read and changes nothing else; observers are notified
        // even when no note matched.
        List<MomentNote> notes = momentNoteDao.queryBuilder().where(MomentNoteDao.Properties.type.eq(type)).list();
        for (MomentNote note : notes) {
            note.setIsUnRead(false);
        }
        momentNoteDao.updateInTx(notes);
        notifyChanged();
    }

    public void clear(Context context) {
        momentNoteDao.deleteAll();
        refresh(context);
    }

    public void refresh(Context context) {
        context.getContentResolver().notifyChange(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI, null);
    }

    private void notifyChanged() {
        // Takes the context from the AppDatabase singleton, so every write except clear needs that
        // singleton set up.
        refresh(AppDatabase.getInstance().getContext());
    }

    // ---- reached through this repository by some callers; the work is the named store's

    public void deleteMoment(String momentId) {
        // Removes only the MINE_MOMENT rows and sends no notification from here.
        AppDatabase.getMineMomentRepository().deleteByMomentId(momentId);
    }

    public void updatePrivacy(String momentId, boolean locked) {
        AppDatabase.getMineMomentRepository().updatePrivacy(momentId, locked);
    }

    public int getPositionOfSeq(String roomId, long id) {
        // Forwarded unchanged to the group message store.
        return AppDatabase.getGroupMessageStore().getPosition(roomId, id);
    }

    public android.util.LongSparseArray<Long> getRoomTimes(String roomId) {
        return AppDatabase.getGroupMessageStore().getTimestamps(roomId);
    }
}
