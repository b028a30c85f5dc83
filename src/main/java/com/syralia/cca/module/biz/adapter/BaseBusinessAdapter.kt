/*
 * Base for adapters of BusinessVO rows. Subclasses call the handle methods from their bind code to
 * wire a BusinessContentView, a like toggle and a comment count. Chat, like, more and selection
 * callbacks are stored through setters and handed to the views as rows bind. In select style,
 * tapping the content view toggles a single selection across the data, redraws the list and
 * reports whether anything remains selected.
 */
package com.syralia.cca.module.biz.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.ClickHelper
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.biz.view.BusinessContentView

abstract class BaseBusinessAdapter(layoutResId: Int) : BaseQuickAdapter<BusinessVO, BaseViewHolder>(layoutResId) {

    private var onClickChat: ((item: BusinessVO?) -> Unit)? = null
    private var onClickLike: ((item: BusinessVO?) -> Unit)? = null
    private var onClickMore: ((item: BusinessVO?) -> Unit)? = null
    private var onSelectionChanged: ((hasSelection: Boolean) -> Unit)? = null
    
    // 样式：为 3 时可点击选择，非 1 时传给内容视图
    private var style = BusinessContentView.STYLE_DEFAULT

    fun setOnClickChat(listener: ((item: BusinessVO?) -> Unit)?) {
        onClickChat = listener
    }

    fun setOnClickLike(listener: ((item: BusinessVO?) -> Unit)?) {
        onClickLike = listener
    }

    fun setOnClickMore(listener: ((item: BusinessVO?) -> Unit)?) {
        onClickMore = listener
    }

    fun setOnSelectionChanged(listener: ((hasSelection: Boolean) -> Unit)?) {
        onSelectionChanged = listener
    }

    fun getOnClickChat(): ((item: BusinessVO?) -> Unit)? = onClickChat
    fun getOnClickLike(): ((item: BusinessVO?) -> Unit)? = onClickLike
    fun getOnClickMore(): ((item: BusinessVO?) -> Unit)? = onClickMore
    fun getOnSelectionChanged(): ((hasSelection: Boolean) -> Unit)? = onSelectionChanged
    fun getStyle(): Int = style

    fun setStyle(style: Int) {
        this.style = style
    }

    /**
     * Chat and more callbacks are copied into the view when the row binds, so rows bound before a
     * setter call keep the earlier value. Both image taps and whole-row taps open the detail
     * screen with item?.id, which may be null.
     */
    protected open fun handleBusinessContent(helper: BaseViewHolder, item: BusinessVO?, businessContentView: BusinessContentView) {
        businessContentView.setData(item)
        businessContentView.onClickChat = onClickChat
        businessContentView.onClickMore = onClickMore
        // In other styles, onClickSelect is not assigned here.
        if (style == BusinessContentView.STYLE_SELECT) {
            businessContentView.onClickSelect = {
                toggleSelect(item)
            }
        }
        
        // The default style is never pushed, so the view keeps its own style in that case.
        if (style != BusinessContentView.STYLE_DEFAULT) {
            businessContentView.style = style
        }
        
        businessContentView.onClickImage = { _, _ ->
            RouteNavigator.openBusinessDetail(item?.id)
        }
        
        ClickHelper.setDebouncedClick(helper.itemView) {
            RouteNavigator.openBusinessDetail(item?.id)
        }
    }

    protected open fun handleLike(helper: BaseViewHolder, item: BusinessVO?, tvLike: TextView) {
        val like = item?.like ?: false
        tvLike.isSelected = like
        // The lambda reads onClickLike when clicked, so a listener set after binding still fires.
        ClickHelper.setDebouncedClick(tvLike) {
            onClickLike?.invoke(item)
        }
    }

    protected open fun handleComment(helper: BaseViewHolder, item: BusinessVO?, tvComment: TextView) {
        // A null item or null count is shown as the formatted form of 0.
        val totalComments: Long = item?.totalComments ?: 0L
        tvComment.text = StringUtils.formatCount(totalComments)
    }

    // 选中相关方法
    fun getSelectedItem(): BusinessVO? {
        // This returns the first selected item. toggleSelect keeps at most one item selected.
        return data.find { it.selected }
    }

    private fun clearSelection() {
        data.forEach { it.selected = false }
    }

    fun removeItem(item: BusinessVO?) {
        item?.let {
            remove(data.indexOf(it))
        }
    }

    /**
     * The old flag is read before clearSelection resets it. Example: with A selected, tapping B
     * clears A, selects B and reports true. Tapping B again clears everything, leaves B false and
     * reports false. A null item does nothing.
     */
    protected fun toggleSelect(item: BusinessVO?) {
        item?.let {
            val isCurrentlySelected = it.selected
            clearSelection()
            it.selected = !isCurrentlySelected
            notifyDataSetChanged()
            onSelectionChanged?.invoke(getSelectedItem() != null)
        }
    }

}
