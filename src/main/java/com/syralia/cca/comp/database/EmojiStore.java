/*
 * Stores emoji rows through a greenDAO EmojiDao: it saves, finds, counts and deletes them by type,
 * md5, key, path, language and catalog id, and GIFS rows are also scoped by catalog id. Many reads
 * and several deletes first call detachAll, which empties the DAO's identity cache so the next
 * load rebuilds entities from the table instead of returning cached objects. Two queries skip the
 * DAO and run raw SQL on the app-wide DaoSession database from AppDatabase, each reading one
 * column per Cursor row. The methods after the divider mostly forward to the ones above, and
 * updateRoomOwnership forwards to the group member store.
 */
package com.syralia.cca.comp.database;

import android.database.Cursor;

import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.beanextra.EmojiExt;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.dao.EmojiDao;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EmojiStore {

    /**
     * Every DAO-based method here goes through this DAO, and its identity cache is what detachAll
     * clears.
     */
    private EmojiDao emojiDao;

    public EmojiStore(EmojiDao emojiDao) {
        this.emojiDao = emojiDao;
    }

    /**
     * Only the cached entity instances are dropped; no table rows are touched.
     */
    public void detachAllEmojis() {
        emojiDao.detachAll();
    }

    public void deleteEmoji(Emoji emoji) {
        emojiDao.delete(emoji);
    }

    public void deleteByKeyAndType(String key, int type) {
        // The delete runs in SQL without detaching, so Emoji objects already cached for these rows
        // can stay in the cache; reads that call detachAll first will not see them.
        emojiDao.queryBuilder().where(
                EmojiDao.Properties.Key.eq(key),
                EmojiDao.Properties.Type.eq(type)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllEmojis() {
        emojiDao.deleteAll();
    }

    public void deleteTypeOneEmojis() {
        // Unlike deleteByKeyAndType, this clears the cache before the delete and then removes
        // every BIG_EMOJI row.
        emojiDao.detachAll();
        emojiDao.queryBuilder().where(EmojiDao.Properties.Type.eq(EmojiType.BIG_EMOJI)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteByTypeWithValue(int type) {
        emojiDao.detachAll();
        // In SQL a NULL path does not satisfy notEq(""), so rows of this type with no path are
        // kept along with those whose path is empty.
        emojiDao.queryBuilder().where(
                EmojiDao.Properties.Type.eq(type),
                EmojiDao.Properties.Path.notEq("")
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByOwnerForTypeTwo(long ownerId) {
        // replaceEmojis calls this before it re-inserts a catalog.
        emojiDao.queryBuilder().where(
                EmojiDao.Properties.Type.eq(EmojiType.GIFS),
                EmojiDao.Properties.CatalogId.eq(ownerId)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void saveEmoji(Emoji emoji) {
        emojiDao.detachAll();
        // Copying the id of a row with the same type and md5 (and catalog id for GIFS) makes
        // insertOrReplace overwrite that row instead of adding a second one. With no match, the
        // emoji keeps whatever id it already carries. findEmoji calls unique(), which throws if
        // several rows match.
        Emoji exist = findEmoji(emoji.getType(), emoji.getMd5(), emoji.getCatalogId());
        if (exist != null) {
            emoji.setId(exist.getId());
        }
        emojiDao.insertOrReplace(emoji);
    }

    public void saveEmojis(List<Emoji> emojiList) {
        // There is no lookup here, so rows are matched only by the ids already set on the
        // entities, all in one transaction.
        emojiDao.insertOrReplaceInTx(emojiList);
    }

    public List<Emoji> loadAllEmojis() {
        return emojiDao.loadAll();
    }

    public List<Emoji> loadEmojisByType(int type) {
        emojiDao.detachAll();
        // Sorted by ParentSort ascending; returns an empty list when no row has this type.
        return emojiDao.queryBuilder().where(EmojiDao.Properties.Type.eq(type))
                .orderAsc(EmojiDao.Properties.ParentSort).build().list();
    }


    public List<Emoji> loadEmojisBySource(String source) {
        emojiDao.detachAll();
        // Only GIFS rows whose Lang column equals source, sorted by ParentSort ascending.
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Type.eq(EmojiType.GIFS),
                EmojiDao.Properties.Lang.eq(source)
        ).orderAsc(EmojiDao.Properties.ParentSort).build().list();
    }

    public long countTypeOneEmojis() {
        emojiDao.detachAll();
        return emojiDao.queryBuilder().where(EmojiDao.Properties.Type.eq(EmojiType.BIG_EMOJI)).buildCount()
                .count();
    }

    public List<EmojiExt> loadAllEmojiExts() {
        // A null source drops the language filter entirely.
        return queryEmojiExts(null);
    }

    public List<EmojiExt> queryEmojiExts(String source) {
        List<EmojiExt> emojiExtList = new ArrayList<>();
        // Selects the Extra column of rows whose type column equals 2, one row per CatalogId
        // group, sorted by ParentSort descending. SQLite chooses which row's Extra stands for each
        // group. When source is non-null, " and <Lang> = ?" is appended and source is bound as the
        // single parameter; when it is null, no clause and no arguments are added.
        StringBuilder sb = new StringBuilder("select ")
                .append(EmojiDao.Properties.Extra.columnName)
                .append(" from ")
                .append("EMOJI")
                .append(" where ")
                .append(EmojiDao.Properties.Type.columnName)
                .append(" = ")
                .append(2)
                .append(source == null ? "" : " and " + EmojiDao.Properties.Lang.columnName + " = ?")
                .append(" group by ")
                .append(EmojiDao.Properties.CatalogId.columnName)
                .append(" order by ")
                .append(EmojiDao.Properties.ParentSort.columnName)
                .append(" desc");
        String[] selectionArgs = source == null ? null : new String[]{source};
        try (Cursor cursor = AppDatabase.getInstance().getDaoSession().getDatabase().rawQuery(sb.toString(), selectionArgs)) {
            // An empty result returns the empty list at once; moveToFirst would also report false
            // here.
            if (cursor.getCount() == 0) {
                return emojiExtList;
            }
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Column 0 is Extra. Its bytes are decoded with the platform default
                        // charset and then parsed as JSON, and a row that fails to parse is
                        // printed and skipped without stopping the loop.
                        EmojiExt emojiExt = JsonUtil.fromJson(new String(cursor.getBlob(0)), EmojiExt.class);
                        if (emojiExt != null) {
                            emojiExtList.add(emojiExt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // When the query itself fails, the list collected so far is returned, so the caller
            // never gets null.
            e.printStackTrace();
        }
        return emojiExtList;
    }

    public Emoji findEmoji(int type, String md5, long ownerId) {
        emojiDao.detachAll();
        // For GIFS the catalog id narrows the match. For any other type only md5 and type count
        // and ownerId is ignored. The result is null when no row matches, and unique() throws when
        // several do.
        if (type == EmojiType.GIFS) {
            return emojiDao.queryBuilder().where(
                    EmojiDao.Properties.Md5.eq(md5),
                    EmojiDao.Properties.CatalogId.eq(ownerId),
                    EmojiDao.Properties.Type.eq(EmojiType.GIFS)
            ).build().unique();
        }
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Md5.eq(md5),
                EmojiDao.Properties.Type.eq(type)
        ).build().unique();
    }

    public List<Emoji> loadEmojisByKeyAndType(String key, int type) {
        emojiDao.detachAll();
        // Returns every match, possibly none, where findEmojiByKey expects at most one.
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Key.eq(key),
                EmojiDao.Properties.Type.eq(type)
        ).build().list();
    }

    public Emoji findEmojiByKey(int type, String key, long ownerId) {
        emojiDao.detachAll();
        // Same matching rules as findEmoji, with key in place of md5.
        if (type == EmojiType.GIFS) {
            return emojiDao.queryBuilder().where(
                    EmojiDao.Properties.Key.eq(key),
                    EmojiDao.Properties.CatalogId.eq(ownerId),
                    EmojiDao.Properties.Type.eq(EmojiType.GIFS)
            ).build().unique();
        }
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Key.eq(key),
                EmojiDao.Properties.Type.eq(type)
        ).build().unique();
    }

    public Emoji findTypeTwoEmoji(String key, long ownerId) {
        emojiDao.detachAll();
        // Gives the same result as findEmojiByKey(EmojiType.GIFS, key, ownerId).
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Key.eq(key),
                EmojiDao.Properties.Type.eq(EmojiType.GIFS),
                EmojiDao.Properties.CatalogId.eq(ownerId)
        ).build().unique();
    }

    public long countTypeZeroEmojis() {
        emojiDao.detachAll();
        // Counts every COLLECTION row, whatever its path.
        return emojiDao.queryBuilder().where(EmojiDao.Properties.Type.eq(EmojiType.COLLECTION)).buildCount()
                .count();
    }

    @Deprecated
    public long countEmojisByType(int type) {
        emojiDao.detachAll();
        // Uses the same filter as deleteByTypeWithValue, so it counts only rows whose path is
        // non-null and non-empty.
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Type.eq(type),
                EmojiDao.Properties.Path.notEq("")
        ).buildCount().count();
    }

    public List<Emoji> loadEmojisByOwner(long ownerId) {
        emojiDao.detachAll();
        // Sorted by Sort, not the ParentSort used by loadEmojisByType.
        return emojiDao.queryBuilder().where(
                EmojiDao.Properties.Type.eq(EmojiType.GIFS),
                EmojiDao.Properties.CatalogId.eq(ownerId)
        ).orderAsc(EmojiDao.Properties.Sort).build().list();
    }

    public List<String> loadEmojiKeys(int type, long ownerId) {
        List<String> keys = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // type and ownerId are concatenated as numbers, so no bound arguments are needed. For GIFS
        // with ownerId 7 the SQL ends in "<CatalogId> = 7 order by <Sort>". For any other type
        // ownerId is ignored and there is no ORDER BY, so rows come in whatever order SQLite
        // returns them.
        if (type == EmojiType.GIFS) {
            sb.append("select ")
                    .append(EmojiDao.Properties.Key.columnName)
                    .append(" from ")
                    .append("EMOJI")
                    .append(" where ")
                    .append(EmojiDao.Properties.Type.columnName)
                    .append(" = ").append(type)
                    .append(" and ")
                    .append(EmojiDao.Properties.CatalogId.columnName)
                    .append(" = ").append(ownerId)
                    .append(" order by ")
                    .append(EmojiDao.Properties.Sort.columnName);
        } else {
            sb.append("select ")
                    .append(EmojiDao.Properties.Key.columnName)
                    .append(" from ")
                    .append("EMOJI")
                    .append(" where ")
                    .append(EmojiDao.Properties.Type.columnName)
                    .append(" = ").append(type);
        }
        // Unlike queryEmojiExts, this has no catch: exceptions reach the caller, and
        // try-with-resources only closes the cursor.
        try (Cursor cursor = AppDatabase.getInstance().getDaoSession().getDatabase().rawQuery(sb.toString(), null)) {
            if (cursor.moveToFirst()) {
                do {
                    keys.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }
        return keys;
    }

    public void updateEmoji(Emoji emoji) {
        // Matches on the primary key, so the emoji's id must already be set.
        emojiDao.update(emoji);
    }

    public void replaceEmojis(long ownerId, List<Emoji> emojiList) {
        // The delete and the insert run as separate steps. insertInTx does not replace, so none of
        // the entities may carry an id that already exists in the table.
        deleteByOwnerForTypeTwo(ownerId);
        emojiDao.insertInTx(emojiList);
    }

    // ---- the forms the callers use

    public void insert(Emoji emoji) {
        // This is an upsert rather than a plain insert: an existing row with the same type and md5
        // is overwritten.
        saveEmoji(emoji);
    }

    public void update(Emoji emoji) {
        updateEmoji(emoji);
    }

    public void clear() {
        // Removes every emoji row of every type.
        deleteAllEmojis();
    }

    public long count() {
        // Counts rows of all types without building entities, so the cache does not need clearing.
        return emojiDao.count();
    }

    public void clearEmojis(int type) {
        emojiDao.detachAll();
        // Removes every row of the type, including rows with no path, which deleteByTypeWithValue
        // keeps.
        emojiDao.queryBuilder().where(EmojiDao.Properties.Type.eq(type)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public long countEmojis(int type) {
        emojiDao.detachAll();
        // Counts all rows of the type, whatever the path, unlike countEmojisByType.
        return emojiDao.queryBuilder().where(EmojiDao.Properties.Type.eq(type)).buildCount().count();
    }

    public Emoji findByMd5(int type, String md5, long ownerId) {
        return findEmoji(type, md5, ownerId);
    }

    /**
     * The emoji whose file is at path, limited to the owner for type 2.
     */
    public Emoji findByPath(int type, String path, long ownerId) {
        emojiDao.detachAll();
        QueryBuilder<Emoji> builder = emojiDao.queryBuilder()
                .where(EmojiDao.Properties.Path.eq(path), EmojiDao.Properties.Type.eq(type));
        // A second where call is ANDed with the first, so for GIFS the match also requires the
        // catalog id.
        if (type == EmojiType.GIFS) {
            builder.where(EmojiDao.Properties.CatalogId.eq(ownerId));
        }
        // limit(1).list() returns the first match when several rows share the path, where unique()
        // would throw.
        List<Emoji> list = builder.limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The package emojis of a language.
     */
    public List<Emoji> findByLanguage(String language) {
        return loadEmojisBySource(language);
    }

    public List<Emoji> findByCategoryId(long ownerId) {
        // Ordered by Sort, as in loadEmojisByOwner.
        return loadEmojisByOwner(ownerId);
    }

    public List<Emoji> getResourcesByCatalogId(long ownerId) {
        return loadEmojisByOwner(ownerId);
    }

    public void deleteById(long ownerId) {
        // The id is a catalog id, not an emoji id: every GIFS row of that catalog is removed.
        deleteByOwnerForTypeTwo(ownerId);
    }

    public List<EmojiExt> queryAllCatalog() {
        return loadAllEmojiExts();
    }

    public void saveEmojis(long ownerId, List<Emoji> emojiList) {
        // Unlike the one-argument saveEmojis, this first removes the catalog's GIFS rows and then
        // inserts the list without replacing.
        replaceEmojis(ownerId, emojiList);
    }

    /**
     * The package emojis with this key in a language.
     */
    public List<Emoji> findEmojis(String key, String language) {
        emojiDao.detachAll();
        // Matches key, Lang and GIFS type with no ordering, unlike findByLanguage, which sorts by
        // ParentSort.
        return emojiDao.queryBuilder()
                .where(EmojiDao.Properties.Key.eq(key), EmojiDao.Properties.Lang.eq(language),
                        EmojiDao.Properties.Type.eq(EmojiType.GIFS))
                .build().list();
    }

    /**
     * The file paths of the emojis of a type, limited to the owner for type 2, in their order.
     */
    public List<String> getEmojiPaths(int type, long ownerId) {
        // GIFS paths follow Sort within the catalog, and other types follow ParentSort. A row with
        // a null path adds a null entry.
        List<Emoji> emojis = type == EmojiType.GIFS ? loadEmojisByOwner(ownerId) : loadEmojisByType(type);
        List<String> paths = new ArrayList<>();
        for (Emoji emoji : emojis) {
            paths.add(emoji.getPath());
        }
        return paths;
    }

    /**
     * Whether a user owns a room: reached through this store by the room sync; the work is the
     * member store's.
     */
    public void updateRoomOwnership(String roomId, boolean isMaster, String userId) {
        // The boolean result of saveMember is dropped, and no emoji row is read or written.
        AppDatabase.getGroupMemberStore().saveMember(roomId, isMaster, userId);
    }
}
