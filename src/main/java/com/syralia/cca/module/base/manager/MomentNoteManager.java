/*
 * Static access layer over the note repository for moment notifications. Two kinds of rows are
 * written: NEW_MOMENT rows built from NewMomentData and NEW_MOMENT_NOTE rows built from
 * NewMomentNotice, both inserted as unread. The to-methods rebuild those objects from stored rows.
 * Listeners follow changes by registering content observers on the moment note URI; a shared list
 * tracks them so each is registered once, and notifyChanged reaches them.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.database.ContentObserver;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.constants.MomentNoteType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.NewMomentData;
import com.syralia.cca.lib.message.bean.notice.NewMomentNotice;
import com.syralia.cca.lib.message.bean.notice.NewMomentNoticeCommentExtra;
import com.syralia.cca.module.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class MomentNoteManager {

    /**
     * Observers currently registered with the app context's content resolver; guarded by
     * synchronizing on the list itself.
     */
    private static List<ContentObserver> observers = new ArrayList<>();

    public static void deleteNote(long noteId) {
        AppDatabase.getWordAnimRepository().delete(noteId);
    }

    public static MomentNote getLatestNote() {
        return AppDatabase.getWordAnimRepository().getLatest();
    }

    /**
     * Looks up type 1 when secret mode is 0, otherwise type 0. Returns null when no note of that
     * type exists.
     */
    public static NewMomentData toNewMomentData() {
        int type = SecretManager.getSecretMode() == SecretMode.DEFAULT ? 1 : 0;
        MomentNote note = AppDatabase.getWordAnimRepository().getByType(type);
        if (note == null) {
            return null;
        }
        // Only the fields that saveNoteFromData stores are copied back, so the result carries the
        // same version, sender, moment id and timestamp that were saved.
        NewMomentData data = new NewMomentData();
        data.setVersion(note.getVersion());
        data.setFromUserAvatar(note.getFromUserAvatar());
        data.setFromUserId(note.getFromUserId());
        data.setFromUserNickname(note.getFromUserNickname());
        data.setFromUserType(note.getFromUserType());
        data.setMomentId(note.getMomentId());
        data.setTimestamp(note.getTimestamp());
        return data;
    }

    public static NewMomentNotice toNewMomentNotice() {
        // Unlike toNewMomentData, this ignores secret mode and row type and takes whatever row
        // getLatest returns.
        MomentNote note = getLatestNote();
        if (note == null) {
            return null;
        }
        NewMomentNotice newMomentNotice = new NewMomentNotice();
        newMomentNotice.setFromUserAvatar(note.getFromUserAvatar());
        newMomentNotice.setFromUserId(note.getFromUserId());
        newMomentNotice.setFromUserNickname(note.getFromUserNickname());
        newMomentNotice.setFromUserType(note.getFromUserType());
        newMomentNotice.setMomentId(note.getMomentId());
        newMomentNotice.setTimestamp(note.getTimestamp());
        newMomentNotice.setTotal(note.getTotal());
        // The notice's type comes from the note's noteType column; the note's own type column
        // holds the row kind set on save.
        newMomentNotice.setType(note.getNoteType());
        newMomentNotice.setMomentOwner(note.getMomentOwner());
        newMomentNotice.setFresh(note.getFresh());
        // Extra is stored as JSON text and parsed back here; a null column gives a null extra
        // instead of being parsed.
        newMomentNotice.setExtra(note.getExtra() != null ? JsonUtil.fromJson(note.getExtra(), NewMomentNoticeCommentExtra.class) : null);
        newMomentNotice.setMessageId(note.getMessageId());
        return newMomentNotice;
    }

    public static void saveNoteFromData(NewMomentData noticeData) {
        MomentNote note = new MomentNote();
        // New rows start unread; nothing in this method checks for an existing row with the same
        // moment id.
        note.setIsUnRead(true);
        note.setType(MomentNoteType.NEW_MOMENT);
        note.setVersion(noticeData.getVersion());
        note.setTimestamp(noticeData.getTimestamp());
        note.setFromUserType(noticeData.getFromUserType());
        note.setFromUserNickname(noticeData.getFromUserNickname());
        note.setFromUserId(noticeData.getFromUserId());
        note.setFromUserAvatar(noticeData.getFromUserAvatar());
        note.setMomentId(noticeData.getMomentId());
        AppDatabase.getWordAnimRepository().insert(note);
    }

    public static void saveNoteFromNotice(NewMomentNotice noticeData) {
        MomentNote note = new MomentNote();
        note.setIsUnRead(true);
        note.setMomentId(noticeData.getMomentId());
        note.setFromUserAvatar(noticeData.getFromUserAvatar());
        note.setFromUserId(noticeData.getFromUserId());
        note.setFromUserNickname(noticeData.getFromUserNickname());
        note.setFromUserType(noticeData.getFromUserType());
        note.setTimestamp(noticeData.getTimestamp());
        note.setTotal(noticeData.getTotal());
        // Row kind NEW_MOMENT_NOTE sets these rows apart from saveNoteFromData rows, while the
        // notice's own type goes to noteType.
        note.setType(MomentNoteType.NEW_MOMENT_NOTE);
        note.setNoteType(noticeData.getType());
        note.setMomentOwner(noticeData.getMomentOwner());
        note.setFresh(noticeData.isFresh());
        // Serialized to JSON here and parsed back into NewMomentNoticeCommentExtra by
        // toNewMomentNotice.
        note.setExtra(noticeData.getExtra() == null ? null : JsonUtil.toJson(noticeData.getExtra()));
        note.setMessageId(noticeData.getMessageId());
        AppDatabase.getWordAnimRepository().insert(note);
    }

    public static void clearNotes(Context context) {
        AppDatabase.getWordAnimRepository().clear(context);
    }

    public static void registerObserver(ContentObserver observer) {
        synchronized (observers) {
            // Registering the same observer twice is ignored. Descendant URIs are included, so
            // changes reported on child paths of the note URI also reach the observer.
            if (!observers.contains(observer)) {
                observers.add(observer);
                BaseApplication.getAppContext().getContentResolver().registerContentObserver(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI, true, observer);
            }
        }
    }

    /** Tells the observers of the moment notes that they changed. */
    public static void notifyChanged(Context context) {
        // Passing no originating observer means every registered observer is called, including one
        // owned by the caller.
        context.getContentResolver().notifyChange(DatabaseProviders.MomentNoteProvider.MOMENT_NOTE_URI, null);
    }

    public static void setNoteStatus(int status) {
        AppDatabase.getWordAnimRepository().setStatus(status);
    }

    public static void unregisterObserver(ContentObserver observer) {
        synchronized (observers) {
            // Observers never registered here are left alone, so unregistering twice has no
            // effect.
            if (observers.contains(observer)) {
                observers.remove(observer);
                BaseApplication.getAppContext().getContentResolver().unregisterContentObserver(observer);
            }
        }
    }
}
