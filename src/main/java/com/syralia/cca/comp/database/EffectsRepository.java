/*
 * Stores effect rows through the greenDAO EffectsDao, using the triple of type, class id and
 * source id as the lookup key. Lookups return the first matching row or null, and insertIfAbsent
 * checks that key before inserting. Deletes go by that key, by entity or wholesale. The
 * caller-facing forms at the end forward to the core methods, and findEmoji forwards to the emoji
 * store.
 */
package com.syralia.cca.comp.database;

import androidx.annotation.Nullable;

import com.syralia.cca.comp.database.bean.Effects;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.dao.EffectsDao;

import java.util.List;

public class EffectsRepository {

    private EffectsDao effectsDao;

    public EffectsRepository(EffectsDao effectsDao) {
        this.effectsDao = effectsDao;
    }

    public boolean exists(int type,long classId,long sourceId){
        Effects effects = findEffect(type,classId,sourceId);
        return effects!=null;
    }

    /**
     * Returns false and writes nothing when a row with the same type, class id and source id
     * already exists.
     */
    public boolean insertIfAbsent(Effects effects){
        int type = effects.getType();
        long classId = effects.getClassId();
        long sourceId = effects.getSourceId();
        if (exists(type,classId,sourceId)){
            return false;
        }
        effectsDao.insert(effects);
        return true;

    }

    @Nullable
    public Effects findEffect(int type, long classId, long sourceId){
             // If several rows share the key, the first one the query returns wins; an empty
             // result gives null.
             List<Effects> list = effectsDao.queryBuilder()
                .where(EffectsDao.Properties.classId.eq(classId),
                        EffectsDao.Properties.type.eq(type),
                        EffectsDao.Properties.sourceId.eq(sourceId)
                ).build().list();
             if (list!=null&&list.size()>0){
                 return list.get(0);
             }else {
                 return null;
             }
    }

    public Effects findById(long id){
        // Queries the id column and returns the first match, or null when no row has this id.
        List<Effects> list = effectsDao.queryBuilder()
                .where(EffectsDao.Properties.id.eq(id)
                ).build().list();
        if (list!=null&&list.size()>0){
            return list.get(0);
        }else {
            return null;
        }
    }

    @Nullable
    public List<Effects> findByType(int type){
        return effectsDao.queryBuilder()
                .where(EffectsDao.Properties.type.eq(type)
                ).build().list();
    }

    public List<Effects> findActive(){
        // Active rows are those whose active column equals 1.
        return effectsDao.queryBuilder()
                .where(EffectsDao.Properties.active.eq(1)
                ).build().list();
    }

    public void deleteEffect(int type, Long classId,long sourceId){
        // Deletes in SQL without detaching, so Effects objects already loaded in this session's
        // identity scope stay cached after their rows are gone.
        effectsDao.queryBuilder()
                .where(EffectsDao.Properties.classId.eq(classId),
                        EffectsDao.Properties.type.eq(type),
                        EffectsDao.Properties.sourceId.eq(sourceId)
                )
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteEffect(Effects effects){
        effectsDao.delete(effects);
    }

    public void deleteAll(){
        effectsDao.deleteAll();
    }

    public void updateEffect(Effects effect){
        effectsDao.update(effect);
    }

    // ---- the forms the callers use

    public List<Effects> getEffects(int type) {
        return findByType(type);
    }

    public void updateEffects(Effects effect) {
        updateEffect(effect);
    }

    /**
     * The package emoji whose file is at path: reached through this repository by the chat
     * sender; the work is the emoji store's.
     */
    public Emoji findEmoji(String path, long catalogId) {
        // Looks the emoji up by path under the GIFS emoji type and the catalog id.
        return AppDatabase.getEmojiStore().findByPath(EmojiType.GIFS, path, catalogId);
    }
}
