/*
 * Keeps keyword animation resources through WordAnimDao, each with a list of seq values for which
 * it has already been used. findWordAnimId picks a resource whose keyword contains the given text
 * and that is not yet used for the seq, and markWasted records that use. saveWordAnims keeps those
 * lists when rows are replaced. The methods at the end forward moment-note work to the moment-note
 * store from AppDatabase.
 */
package com.syralia.cca.comp.database;

import android.content.Context;

import com.syralia.cca.comp.database.bean.MomentNote;
import com.syralia.cca.comp.database.bean.WordAnim;
import com.syralia.cca.comp.database.dao.WordAnimDao;

import java.util.ArrayList;
import java.util.List;

public class WordAnimRepository {
    private WordAnimDao wordAnimDao;

    public WordAnimRepository(WordAnimDao wordAnimDao) {
        this.wordAnimDao = wordAnimDao;
    }

    public void deleteWordAnims(List<Integer> ids) {
        // Loads the matching rows first and returns when none match, so an empty or unknown id
        // list deletes nothing.
        List<WordAnim> wordAnims = wordAnimDao.queryBuilder().where(WordAnimDao.Properties.resourceId.in(ids)).list();
        if (wordAnims == null || wordAnims.isEmpty()) {
            return;
        }
        wordAnimDao.deleteInTx(wordAnims);
    }

    public void saveWordAnims(List<WordAnim> wordAnims) {
        if (wordAnims == null || wordAnims.isEmpty()) {
            return;
        }
        for (WordAnim wordAnim : wordAnims) {
            // Copies each existing row's used-seq list onto the incoming one, so replacing a row
            // keeps the record of which seqs it was used for.
            WordAnim oldAnim = wordAnimDao.queryBuilder().where(WordAnimDao.Properties.resourceId.eq(wordAnim.getResourceId())).unique();
            if (oldAnim != null) {
                wordAnim.setWasteSeq(oldAnim.getWasteSeq());
            }
        }
        wordAnimDao.insertOrReplaceInTx(wordAnims);
    }

    public List<WordAnim> loadWordAnims() {
        return wordAnimDao.loadAll();
    }

    public int findWordAnimId(String keyword, long seq) {
        // The stored keyword must contain the given text, so "hi" matches a stored "hi there".
        // Rows are checked in query order and the first one not yet used for seq wins. The result
        // is -1 when every match was used or when nothing matches.
        List<WordAnim> wordAnims = wordAnimDao.queryBuilder().where(WordAnimDao.Properties.keyword.like("%" + keyword + "%")).list();
        for (WordAnim wordAnim : wordAnims) {
            if (wordAnim.getWasteSeq() == null || !wordAnim.getWasteSeq().contains(seq)) {
                return wordAnim.getResourceId();
            }
        }
        return -1;
    }

    public void markWasted(int resourceId, long seq) {
        // Expects a row with this resource id to exist; if none does, the next line throws a
        // NullPointerException.
        WordAnim wordAnim = wordAnimDao.queryBuilder().where(WordAnimDao.Properties.resourceId.eq(resourceId)).unique();
        List<Long> wasteSeq = wordAnim.getWasteSeq();
        if (wasteSeq == null) {
            wasteSeq = new ArrayList<>();
        }
        wasteSeq.add(seq);
        wordAnim.setWasteSeq(wasteSeq);
        wordAnimDao.update(wordAnim);
    }

    // ---- the moment notes, reached through this repository by some callers

    public void insert(MomentNote note) {
        // Forwards to the moment-note store.
        AppDatabase.getMomentNoteRepository().insert(note);
    }

    public void delete(long noteId) {
        AppDatabase.getMomentNoteRepository().delete(noteId);
    }

    public MomentNote getLatest() {
        return AppDatabase.getMomentNoteRepository().getLatest();
    }

    public MomentNote findLatest() {
        return AppDatabase.getMomentNoteRepository().getLatest();
    }

    public MomentNote getLatestNote() {
        return AppDatabase.getMomentNoteRepository().getLatest();
    }

    public MomentNote getByType(int type) {
        return AppDatabase.getMomentNoteRepository().getByType(type);
    }

    public void setStatus(int type) {
        AppDatabase.getMomentNoteRepository().setStatus(type);
    }

    public void clear(Context context) {
        AppDatabase.getMomentNoteRepository().clear(context);
    }
}
