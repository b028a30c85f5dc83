/*
 * Keeps the sections in one list plus an index, current, that both inner adapters read: the grid
 * shows the current section's entries, the tab row one icon per section. Each change to the
 * sections, the index or the delete flag refreshes the adapters as a whole, and items() recomputes
 * the filtered grid list on each call. Grid taps are routed by entry type to the add, delete or
 * emoji callback, and a tab tap goes through setCurrentItem.
 */
package com.syralia.media.ui.widget.emoji

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.media.core.MediaConfig2

/**
 * Emoji panel: a grid of the current section's emojis above a row of section tabs. Tapping an
 * emoji reports it; the favourites section's add and delete buttons report through their own
 * callbacks (delete only while shown).
 */
class EmojiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val grid = RecyclerView(context)
    private val tabs = RecyclerView(context)
    private val sections = mutableListOf<EmojiData>()
    private var current = 0
    private var showDelete = true
    private var errorPlaceholder: Int? = null
    private var loadingPlaceholder: Int? = null
    private var onClickEmoji: ((EmojiData) -> Unit)? = null
    private var onClickDelete: ((EmojiData) -> Unit)? = null
    private var onClickAddEmoji: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        // Five columns; the grid is 220 dp high above a 44 dp tab row.
        grid.layoutManager = GridLayoutManager(context, 5)
        grid.adapter = GridAdapter()
        tabs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tabs.adapter = TabAdapter()
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, dp(220)))
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, dp(44)))
    }

    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    fun setErrorPlaceholder(resId: Int?) { errorPlaceholder = resId }
    fun setLoadingPlaceholder(resId: Int?) { loadingPlaceholder = resId }
    fun setOnClickEmoji(block: ((EmojiData) -> Unit)?) { onClickEmoji = block }
    fun setOnClickDelete(block: ((EmojiData) -> Unit)?) { onClickDelete = block }
    fun setOnClickAddEmoji(block: (() -> Unit)?) { onClickAddEmoji = block }

    fun setShowDelete(show: Boolean) {
        showDelete = show
        grid.adapter?.notifyDataSetChanged()
    }

    /** The sections to show; fragmentManager is the host's, kept for pages that need one. */
    fun setData(fragmentManager: FragmentManager?, data: List<EmojiData>) {
        sections.clear()
        sections.addAll(data)
        // The index is kept if still valid: with current 5 and three sections it becomes 2, and
        // with no sections 0.
        current = current.coerceIn(0, (sections.size - 1).coerceAtLeast(0))
        grid.adapter?.notifyDataSetChanged()
        tabs.adapter?.notifyDataSetChanged()
    }

    fun setCurrentItem(position: Int) {
        // Indices outside the sections are ignored.
        if (position !in sections.indices) return
        current = position
        grid.adapter?.notifyDataSetChanged()
        tabs.adapter?.notifyDataSetChanged()
    }

    /**
     * Entries of the current section, without delete buttons while showDelete is false; an empty
     * list when the section or its data is missing.
     */
    private fun items(): List<EmojiData> = sections.getOrNull(current)?.data
        ?.filter { showDelete || it.type != EmojiData.TYPE_DELETE } ?: emptyList()

    private fun bindPicture(view: ImageView, data: EmojiData) {
        // The order is resource id, local file, then url, falling back to errorPlaceholder; a
        // resource id is set directly and anything else goes to the configured image loader, if
        // one is set.
        val source: Any? = EmojiData.sourceOf(data) ?: errorPlaceholder
        when (source) {
            is Int -> view.setImageResource(source)
            null -> view.setImageDrawable(null)
            else -> MediaConfig2.listener?.loadImage(view, source)
        }
    }

    private inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = FrameLayout(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)) }
            // The ImageView must stay child 0 and the TextView child 1, as onBindViewHolder reads
            // them by index.
            cell.addView(ImageView(parent.context), FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER))
            cell.addView(TextView(parent.context).apply { gravity = Gravity.CENTER; textSize = 26f },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun getItemCount(): Int = items().size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = items()[position]
            val cell = holder.itemView as FrameLayout
            val image = cell.getChildAt(0) as ImageView
            val text = cell.getChildAt(1) as TextView
            text.text = data.content
            // Text emojis show content and clear the picture, so a recycled cell keeps no picture
            // from an earlier entry; other entries get their picture and an empty text.
            if (data.content == null) bindPicture(image, data) else image.setImageDrawable(null)
            // Set on each bind so the click uses the entry now shown in this cell.
            cell.setOnClickListener {
                when (data.type) {
                    EmojiData.TYPE_ADD -> onClickAddEmoji?.invoke()
                    EmojiData.TYPE_DELETE -> onClickDelete?.invoke(data)
                    else -> onClickEmoji?.invoke(data)
                }
            }
        }
    }

    private inner class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }) {}

        override fun getItemCount(): Int = sections.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView as ImageView
            val section = sections[position]
            // Tab icons use the resource id or catalogPath, not path; a non-resource icon goes to
            // the image loader.
            val icon: Any? = section.iconResId ?: section.catalogPath
            when (icon) {
                is Int -> view.setImageResource(icon)
                null -> view.setImageDrawable(null)
                else -> MediaConfig2.listener?.loadImage(view, icon)
            }
            // Only the current section's tab is selected; tapping a tab refreshes both lists.
            view.isSelected = position == current
            view.setOnClickListener { setCurrentItem(position) }
        }
    }
}
