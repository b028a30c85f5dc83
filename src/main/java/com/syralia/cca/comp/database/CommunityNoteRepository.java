/*
 * Stores notes with insertOrReplace and reads back only the note with the greatest Timestamp.
 * After a write, notifyChanged, or refresh which does the same, tells content observers of the
 * note URI to reload.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.CommunityNote;
import com.syralia.cca.comp.database.dao.CommunityNoteDao;
import com.syralia.cca.comp.database.loader.DatabaseProviders;

import java.util.List;

/**
 * The red-dot note of the community tab (COMMUNITY_NOTE): how many new notifications, and from
 * whom the newest came.
 */
public class CommunityNoteRepository {

    private final CommunityNoteDao communityNoteDao;

    CommunityNoteRepository(CommunityNoteDao communityNoteDao) {
        this.communityNoteDao = communityNoteDao;
    }

    public CommunityNote getLatestNote() {
        communityNoteDao.detachAll();
        // Sorting by Timestamp descending and taking one row gives the newest note; an empty table
        // gives null.
        List<CommunityNote> list = communityNoteDao.queryBuilder()
                .orderDesc(CommunityNoteDao.Properties.Timestamp).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void insert(CommunityNote note) {
        communityNoteDao.insertOrReplace(note);
    }

    public void notifyChanged(Context context) {
        // A null observer argument notifies every observer registered on the URI.
        context.getContentResolver().notifyChange(DatabaseProviders.CommunityNoteProvider.COMMUNITY_NOTE_URI, null);
    }

    public void refresh(Context context) {
        notifyChanged(context);
    }
}
