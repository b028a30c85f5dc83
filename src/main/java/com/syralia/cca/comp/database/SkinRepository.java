/*
 * SkinRepository reads SKIN rows through its DAO, either one by id or all at once, and always
 * reads fresh rows from the database.
 */
package com.syralia.cca.comp.database;

import com.syralia.cca.comp.database.bean.Skin;
import com.syralia.cca.comp.database.dao.SkinDao;

import java.util.List;

/**
 * Chat skins downloaded to the device (SKIN).
 */
public class SkinRepository {

    private final SkinDao skinDao;

    SkinRepository(SkinDao skinDao) {
        this.skinDao = skinDao;
    }

    public Skin getSkin(long id) {
        // detachAll first empties greenDAO's identity scope, so load reads the stored row instead
        // of returning an entity cached earlier. load returns null when no row has this id.
        skinDao.detachAll();
        return skinDao.load(id);
    }

    public Skin findById(long id) {
        // This is the same lookup as getSkin, including the detach.
        return getSkin(id);
    }

    public List<Skin> getSkins() {
        // Detaching again here means each returned skin reflects the table as it is now.
        skinDao.detachAll();
        return skinDao.loadAll();
    }
}
