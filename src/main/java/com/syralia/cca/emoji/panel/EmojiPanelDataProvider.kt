/*
 * Builds the emoji panel's sections from the database in a fixed order: the system section (-3),
 * favorites (-2), big emoji (-1), then one section per catalog stored for the saved language.
 * Negative ids mark built-in sections, and the items of every other section are paths looked up by
 * catalog id. Building the list has a side effect, because favorites whose files are missing are
 * deleted from the database.
 */
package com.syralia.cca.emoji.panel

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.database.DatabaseManager
import com.syralia.cca.comp.database.beanextra.EmojiExt
import com.syralia.cca.comp.database.constants.EmojiType
import com.syralia.cca.module.base.manager.LocaleManager
import com.syralia.media.ui.widget.emoji.EmojiData
import com.syralia.mediaeditor.R
import java.io.File

/**
 * 构建表情面板
 */
class EmojiPanelDataProvider : ListContract.Provider<Any>() {

    fun buildEmojiList(): MutableList<EmojiData> {
        val list: MutableList<EmojiData> = ArrayList()
        // Only catalogs for the currently saved language are returned, so changing the language
        // changes which catalog sections follow the three built-in ones.
        val emojiExtList: List<EmojiExt> = DatabaseManager.getInstance().getCatalogs(LocaleManager.getSavedLanguage())
        val emojiDataList = ArrayList<EmojiData>()
        // 1. 系统表情
        emojiDataList.add(EmojiData(catalogId = -3, iconResId = R.drawable.media_ui_emoji_ic_system))
        // 2. 收藏
        emojiDataList.add(buildFavoriteSection())
        // 3. 加上大表情标题项
        emojiDataList.add(
                EmojiData(
                        catalogId = -1,
                        catalogName = "big Emoji",
                        iconResId = R.drawable.media_ui_emoji_ic_big_system,
                        data = buildCatalogEmojis(-1)
                )
        )
        // 4. 加上所有表情列表
        for (ext in emojiExtList) {
            val id = ext.catalogId
            // The catalog's icon is stored in catalogPath and ext.catalogPath in path, while its
            // items are looked up by the same id.
            emojiDataList.add(EmojiData(
                    catalogId = id,
                    catalogName = ext.catalogName,
                    catalogPath = ext.catalogIcon,
                    path = ext.catalogPath,
                    data = buildCatalogEmojis(id)
            ))
        }
        // Copies the sections into a new list, so every call returns a fresh list that the caller
        // may change.
        list.addAll(emojiDataList)
        return list
    }

    /**
     * 收藏
     */
    private fun buildFavoriteSection(): EmojiData {
        // Header entry for the favorites section; its data is filled in only after the loop, once
        // missing files have been pruned.
        val favorite = EmojiData(catalogId = -2, iconResId = R.drawable.media_ui_emoji_ic_collect)
        val emojiDataList = ArrayList<EmojiData>()
        // 游戏表情放到最前面
        emojiDataList.add(EmojiData(catalogId = -2, type = 1, iconResId = R.drawable.message_ic_game_1))
        emojiDataList.add(EmojiData(catalogId = -2, type = 1, iconResId = R.drawable.message_ic_game_2s))
        // May return null, which is treated like an empty result: the section then holds only the
        // two game items and the add button.
        val emojiList = DatabaseManager.getInstance().getEmojis(EmojiType.COLLECTION)
        // Reversed in place, so favorites appear in the opposite of the order the database returns
        // them.
        emojiList?.reverse()
        if (null != emojiList) {
            for (emoji in emojiList) {
                // A favorite whose file no longer exists is skipped and its row is deleted, so it
                // will not be queried again.
                val exist = File(emoji.path).exists()
                if (exist) {
                    emojiDataList.add(EmojiData(catalogId = -2, path = emoji.path))
                } else if (!exist) {
                    DatabaseManager.getInstance().deleteEmoji(emoji)
                }
            }
        }

        // "+" 添加按钮
        emojiDataList.add(EmojiData.addButton(R.drawable.media_ui_emoji_ic_add))
        // "删除按钮"
        if (emojiList != null && !emojiList.isEmpty()) {
            // Added only when the query returned at least one favorite, and always after the add
            // button.
            emojiDataList.add(EmojiData.deleteButton(R.drawable.media_ui_emoji_ic_delete_btn, R.drawable.media_ui_emoji_ic_delete_finish))
        }
        favorite.data = emojiDataList
        return favorite
    }

    /**
     * 构建目录下的表情
     */
    private fun buildCatalogEmojis(catalogId: Long): List<EmojiData> {
        val dataList = ArrayList<EmojiData>()
        // Id -1 selects big emoji; every other id, including catalog ids, is queried as GIFS.
        val type = if (catalogId == -1L) EmojiType.BIG_EMOJI else EmojiType.GIFS
        val paths = DatabaseManager.getInstance().getEmojiPaths(type, catalogId)
        for (path in paths) {
            // Each stored path goes into catalogPath and keeps its section's catalogId.
            dataList.add(EmojiData(catalogId, catalogPath = path))
        }
        return dataList
    }

}
