package com.syralia.cca.module.base.manager;

import android.content.Context;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.comp.database.dao.CommunityNoteDao;
import com.syralia.cca.lib.message.bean.notice.NewMomentNotice;

/**
 * The community tab's red-dot note (COMMUNITY_NOTE): a new-notification notice is saved as the
 * latest note, observers of the note URI are told when it changes, and reading the messages
 * clears it.
 */
public class CommunityNoteManager {

    private CommunityNoteManager() {
    }

    public static CommunityNote getLatestNote() {
        return AppDatabase.getCommunityNoteRepository().getLatestNote();
    }

    public static CommunityNote getCommunityNote() {
        return getLatestNote();
    }

    /** Saves the notice unread as the latest note. */
    public static void save(NewMomentNotice notice) {
        CommunityNote note = new CommunityNote();
        note.setMoment_id(notice.getMomentId());
        note.setFrom_user_avatar(notice.getFromUserAvatar());
        note.setFrom_user_type(notice.getFromUserType());
        note.setTimestamp(notice.getTimestamp());
        note.setTotal(notice.getTotal());
        note.setIsUnRead(true);
        AppDatabase.getCommunityNoteRepository().insert(note);
    }

    public static void notifyChanged(Context context) {
        AppDatabase.getCommunityNoteRepository().notifyChanged(context);
    }

    /** Removes the note saved with this timestamp. */
    public static void deleteNote(long timestamp) {
        noteDao().queryBuilder().where(CommunityNoteDao.Properties.Timestamp.eq(timestamp))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Tells the observers the notes changed (after deleteNote). */
    public static void clearNotes(Context context) {
        notifyChanged(context);
    }

    /** Drops every community note: the red dot goes away. */
    public static void clearMomentNotice(Context context) {
        noteDao().deleteAll();
        notifyChanged(context);
    }

    /** Clears the moment-message notes the same screen shows. */
    public static void clearMomentMessage(Context context) {
        MomentNoteManager.clearNotes(context);
    }

    private static CommunityNoteDao noteDao() {
        return AppDatabase.getInstance().getDaoSession().getCommunityNoteDao();
    }
}
