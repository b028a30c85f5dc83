/*
 * Shows a scrolling eight-column grid of built-in emoji, with an optional header row of recently
 * used emoji above it. The grid is built from a string array of numeric code points. Tapping a
 * grid cell or a header entry records the emoji through ChatCacheUtil and then passes it to
 * clickEmojiListener. The delete icon only invokes deleteEmojiListener. The header is built once
 * during init, so a caller must call refreshRecentEmojis to show emoji recorded after that.
 */
package com.syralia.cca.module.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.base.util.DensityUtils
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.view.EmojiText
import com.syralia.cca.module.message.R
import com.syralia.cca.module.message.adpater.ChatSystemEmojiAdapter
import com.syralia.cca.module.message.utils.ChatCacheUtil

class SystemEmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One instance is shared by every recent-emoji view. Each side is one eighth of the screen
     * width, e.g. 1080 / 8 = 135 px, so a header entry is about as wide as one column of the
     * eight-column grid.
     */
    private val layoutParams: FrameLayout.LayoutParams
    private val adapter : ChatSystemEmojiAdapter
    var clickEmojiListener : ((String) -> Unit)? = null
    var deleteEmojiListener :(() -> Unit)? = null

    init {
        inflate(context, R.layout.message_emoji_grid_layout, this)

        val size = DensityUtils.getScreenWidth(context) / 8

        layoutParams = FrameLayout.LayoutParams(size, size)

        val recycleView = findViewById<RecyclerView>(R.id.emoji_list_rv)
        recycleView.layoutManager = GridLayoutManager(context, 8)
        adapter = ChatSystemEmojiAdapter()
        findViewById<RecyclerView>(R.id.emoji_list_rv).adapter = adapter

        adapter.setNewData(loadBaseEmojis(context))
        adapter.setOnItemClickListener { _, _, position ->
            val emoji = adapter.data[position]
            // The emoji is recorded before the callback runs, but the visible header row does not
            // change until refreshRecentEmojis is called.
            ChatCacheUtil.addRecentRoom(context, emoji)
            clickEmojiListener?.invoke(emoji)
        }

        findViewById<ImageView>(R.id.delete_emoji_iv).setOnClickListener { deleteEmojiListener?.invoke() }

        // This runs last because the header uses layoutParams and adapter, and both are assigned
        // above.
        showRecentEmojis(context)
    }
    /**
     * Inflates a fresh header layout, fills its row with one EmojiText per recent emoji and hands
     * it to the adapter. When there are no recent emoji it returns without touching the adapter,
     * so any header set earlier stays as it was.
     */
    private fun showRecentEmojis(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.message_head_fragment_emoji_pager, null)

        val list = loadRecentEmojis(context)
        if (list.isNotEmpty()){
            val recentLayout = view.findViewById<LinearLayout>(R.id.recent_list_rv)
            recentLayout.removeAllViews()

            list.forEach { emoji ->

                val emojiText = EmojiText(context)

                emojiText.setText(emoji)
                emojiText.layoutParams = layoutParams
                emojiText.setOnClickListener {
                    ChatCacheUtil.addRecentRoom(context, emoji)
                    clickEmojiListener?.invoke(emoji)
                }

                recentLayout.addView(emojiText)
            }

            adapter.setHeaderView(view)
        }


    }

    /**
     * Copies the cached recent list into a new mutable list, so an empty cache gives an empty
     * list.
     */
    private fun loadRecentEmojis(context: Context): MutableList<String> {
        val list = mutableListOf<String>()

        val recentList = ChatCacheUtil.getRecentRooms(context)

        if (recentList.isNotEmpty()){
            list.addAll(recentList)
        }

        return list
    }

    /**
     * Each array entry is parsed as a decimal code point and turned into its UTF-16 chars. A value
     * above 65535, such as 128512, becomes a two-char surrogate pair, and an entry that is not a
     * number throws NumberFormatException.
     */
    private fun loadBaseEmojis(context: Context): List<String> {
        val emojis = ResourceUtils.getStringArray(context, R.array.base_emoji_list)
        val list = ArrayList<String>()
        for (v in emojis) {
            val emoji = Character.toChars(v.toInt())
            list.add(String(emoji))
        }
        return list
    }

    fun refreshRecentEmojis(context: Context) {
        showRecentEmojis(context)
    }

}
