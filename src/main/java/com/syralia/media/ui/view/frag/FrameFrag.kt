/*
 * Shows a list of Frame items in a RecyclerViewEx, with the selection behaviour chosen from the
 * fragment arguments. newInstance stores an id and a mode. On the first use of the adapter in
 * initView, that mode sets how the list reacts to touch. initView also hooks up the divider and
 * the empty view, then calls onInitListener with the id so the host can load data and pass it back
 * through setFrameData. In mode 0 a tap toggles selection. In mode 1 a long press stops scrolling
 * until the adapter's touch listener turns it back on.
 */
package com.syralia.media.ui.view.frag

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syralia.ext.inflateView
import com.syralia.ext.onClick
import com.syralia.ext.toPx
import com.syralia.media.core.widget.RecyclerViewEx
import com.syralia.media.core.widget.recyclerview.DividerDecoration
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Frame
import com.syralia.media.ui.view.adapter.FrameAdapter

class FrameFrag : BaseFrag() {

    /**
     * Copied into adapter.maxCount only in initView, so changes made after the view is created do
     * not reach the adapter.
     */
    var itemType: Int = 0
    private val recyclerView by lazy {
        findView(R.id.media_ui_frame_rv) as RecyclerViewEx
    }
    private val emptyView by lazy {
        val inflater = LayoutInflater.from(hostActivity)
        (inflateView(inflater, R.layout.media_ui_view_frame_empty) as TextView).apply {
            setText(R.string.media_ui_empty_refresh)
        }
    }
    private val id by lazy {
        arguments?.getString(ARG_ID) ?: ""
    }
    /**
     * Falls back to 0, the tap mode, when there are no arguments or the key is missing.
     */
    private val selectDataType by lazy {
        arguments?.getInt(ARG_SELECT_DATA_TYPE) ?: 0
    }
    /**
     * Built lazily, so the mode is fixed on first access. The callbacks inside read the fragment's
     * listener properties when they fire, so listeners assigned later still take effect.
     */
    private val adapter by lazy {
        FrameAdapter().apply {
            mode = selectDataType
            when (mode) {
                // Select by tapping an item
                0 -> {
                    setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // The mode property can change after this listener is attached, so it
                            // is checked again on every tap.
                            if (mode != 0) {
                                return
                            }
                            val item = data[position] as Frame
                            // Only items whose state equals 3 respond; taps on any other item are
                            // ignored and no callback is made.
                            if (item.state != 3) {
                                return
                            }
                            toggleSelection(item)
                            onItemClick?.invoke(item, position)
                        }
                    })
                }

                // Select by long press; scrolling is locked until the touch ends
                1 -> {
                    // Turning scrolling off stops the list from scrolling while the pressed item
                    // is being handled; touchListener turns it back on.
                    longClickListener = { item, position ->
                        this@FrameFrag.recyclerView.enableScroll = false
                        onPreSelect?.invoke(item, position)
                    }
                    touchListener = { item, position ->
                        this@FrameFrag.recyclerView.enableScroll = true
                        onPostSelect?.invoke(item, position)
                    }
                }
            }
        }
    }

    var onInitListener: ((id: String) -> Unit)? = null
    var onItemClick: ((item: Frame, position: Int) -> Unit)? = null

    var onItemAction: ((item: Frame, position: Int) -> Unit)? = null

    var onPreSelect: ((item: Frame, position: Int) -> Unit)? = null
    var onPostSelect: ((item: Frame, position: Int) -> Unit)? = null

    private val itemSpacing: Float = toPx(10).toFloat()

    /**
     * A 10 dp transparent horizontal gap; setFrameData may replace its height later.
     */
    private val divider: DividerDecoration = DividerDecoration().apply {
        dividerHeight = itemSpacing
        color3A = Color.TRANSPARENT
        setOrientation(RecyclerView.HORIZONTAL)
    }

    override fun getLayoutId(): Int {
        return R.layout.media_ui_frag_frame_item
    }

    override fun initView(view: Bundle?) {
        setNavBarVisible(false)
        adapter.maxCount = itemType
        emptyView.onClick {
            onInitListener?.invoke(id)
        }
        recyclerView.apply {
            setAdapter(this@FrameFrag.adapter)
            addItemDecoration(divider)
            interceptTouchType = 1
        }
        // The current value is copied here, so assigning onItemAction after initView has no effect
        // on the adapter.
        adapter.clickListener = onItemAction
        // Asks the host for data right after setup; a tap on the empty view repeats this request.
        onInitListener?.invoke(id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun refresh() {
        adapter.clearSelection()
    }

    fun notifyDataChanged() {
        adapter.notifyDataSetChanged()
    }

    fun setFrameData(data: List<Frame>, position: Int) {
        // The gap height comes from adapter.computeScale, which is given the new item count and
        // the base spacing.
        divider.dividerHeight = adapter.computeScale(data.size, itemSpacing)
        adapter.setNewData(data)
        recyclerView.scrollToPosition(position)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        (emptyView.parent as? ViewGroup)?.removeView(emptyView)
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(emptyView)
        }
    }

    companion object {

        private const val ARG_ID = "param_id"
        private const val ARG_SELECT_DATA_TYPE = "param_select_data_type"

        fun newInstance(id: String, selectDataType: Int): FrameFrag {
            val fragment = FrameFrag()
            val args = Bundle()
            args.putString(ARG_ID, id)
            args.putInt(ARG_SELECT_DATA_TYPE, selectDataType)
            fragment.arguments = args
            return fragment
        }
    }
}
