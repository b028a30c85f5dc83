package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.dao.TranslationDao;

/**
 * The translation state of each translated message (TRANSLATION), keyed by the message's seq.
 */
public class TranslationRepository {

    private final TranslationDao translationDao;

    TranslationRepository(TranslationDao translationDao) {
        this.translationDao = translationDao;
    }

    public Translation getById(long seq) {
        translationDao.detachAll();
        return translationDao.load(seq);
    }

    public void save(Translation translation) {
        translationDao.insertOrReplace(translation);
    }
}
