/*
 * Adapts a database Cursor to a RecyclerView list laid out as header views, then cursor rows
 * (capped by maxCount when it is above zero), then footer views, and keeps a list of selected
 * string keys. getItemCount, getItemViewType, getItemId and onBindViewHolder share the same
 * position math: headers take view types from 1000 and footers from 2000, and each cursor row sits
 * at its adapter position minus the header count. swapCursor moves the observers to the new
 * cursor. It then either diffs old against new through diffCallback or refreshes everything
 * through the DataSetObserver, which also tracks whether the cursor is valid. Clicking a bound row
 * toggles its key through keySelector before the item listener runs.
 */
package com.syralia.cca.comp.database.widget

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.FilterQueryProvider
import android.widget.Filterable
import androidx.annotation.IdRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * 基于 Cursor 的 RecyclerView 适配器，支持头部/底部布局、条目选中与差异刷新。
 */
@Suppress("DEPRECATION", "unused")
abstract class CursorKtlAdapter<T, VH : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VH>(), Filterable,
    CursorFilter.Host {

    /**
     * View ids whose click and long-click listeners are attached inside each bound row; they are
     * replaced wholesale by setChildClickIds and setChildLongClickIds and read only in
     * onBindViewHolder, so changes reach a row on its next bind.
     */
    private var _childClickIds: MutableList<Int> = mutableListOf()
    private var _childLongClickIds: MutableList<Int> = mutableListOf()

    // keep dataSource in state
    open var selectedKeys: MutableList<String> = mutableListOf()
        set(value) {
            // Any reassignment redraws every row; in-place edits by toggleSelectionAt or
            // removeSelectedKey bypass this setter and notify single positions instead.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Set by initCursor and swapCursor, which also move the observers onto it.
     */
    private var cursor: Cursor? = null
    protected lateinit var context: Context
    open var itemClickListener: ((item: T, view: View, position: Int) -> Unit)? = null
    open var childClickListener: ((item: T, view: View, position: Int) -> Unit)? = null
    open var itemLongClickListener: ((item: T, view: View, position: Int) -> Boolean)? = null
    open var childLongClickListener: ((item: T, view: View, position: Int) -> Boolean)? = null

    /**
     * False while there is no cursor or after the DataSetObserver reports invalidation;
     * getCursorItemCount then returns 0, so the list shows only headers and footers, and
     * refreshSelectedKeys fails its check.
     */
    private var cursorValid: Boolean = false
    /**
     * Column of idColumnName in the current cursor, or -1 with no cursor; getItemId reads row ids
     * from it.
     */
    private var idColumnIndex: Int = 0
    private var contentObserver: ChangeObserver? = null
    private var dataSetObserver: DataSetObserver? = null
    private var filter: CursorFilter? = null
    private var filterQueryProvider: FilterQueryProvider? = null

    // 最大加载条目数量，当配置此属性数量大于0则生效
    open var maxCount = 0
        set(max) {
            // Example: with 50 rows and maxCount 20 the list shows 20 rows; with 0 or a negative
            // value all 50 show.
            field = max
            notifyDataSetChanged()
        }

    /**
     * With these defaults keySelector yields no key, so clicks select nothing; maxSelectionCheck
     * never blocks an addition; and cursorKeyFunction yields no key, so refreshSelectedKeys
     * empties the selection.
     */
    open val keySelector: (item: T) -> String? = { null }
    open val maxSelectionCheck: (count: Int) -> Boolean = { false }
    /**
     * Resolved with getColumnIndexOrThrow whenever a non-null cursor is set, so every cursor given
     * to this adapter needs this column.
     */
    open val idColumnName: String = "_id"
    open val cursorKeyFunction: (Cursor) -> String? = { null }
    /**
     * When non-null, replacing one non-null cursor with another dispatches fine-grained updates
     * from diffCursors instead of a full refresh.
     */
    open val diffCallback: DiffUtil.ItemCallback<Cursor>? = null

    /**
     * Each list index is also the offset from the matching view-type base, which is how
     * onCreateViewHolder finds the view again.
     */
    private var headerViews = ArrayList<View>()
    private var footerViews = ArrayList<View>()

    /**
     * With a null cursor idColumnName is not read, the cursor counts as invalid and idColumnIndex
     * becomes -1.
     */
    fun initCursor(c: Cursor?, flags: Int) {
        var flags = flags
        val isCursorPresent = c != null
        cursor = c
        cursorValid = isCursorPresent
        idColumnIndex = if (isCursorPresent) c!!.getColumnIndexOrThrow(idColumnName) else -1

        // If FLAG_OBSERVE is NOT set, contentObserver and dataSetObserver should not be initialized
        flags = flags and FLAG_OBSERVE
        // Only the FLAG_OBSERVE bit is kept, so other bits are ignored; without it no observers
        // exist, and notifyCursorChanged and notifyCursorInvalidated, which dereference
        // dataSetObserver, cannot be used.
        if (FLAG_OBSERVE == flags) {
            contentObserver = ChangeObserver()
            dataSetObserver = DataObserver()
        } else {
            contentObserver = null
            dataSetObserver = null
        }
        if (isCursorPresent) {
            if (contentObserver != null) c!!.registerContentObserver(contentObserver)
            if (dataSetObserver != null) c!!.registerDataSetObserver(dataSetObserver)
        }

        // 默认开启 hasStableIds
        setHasStableIds(true)
    }

    /**
     * onChanged marks the cursor valid and onInvalidated marks it invalid; both redraw the whole
     * list because getCursorItemCount depends on that flag.
     */
    private inner class DataObserver : DataSetObserver() {
        override fun onChanged() {
            cursorValid = true
            notifyDataSetChanged()
        }

        override fun onInvalidated() {
            cursorValid = false
            notifyDataSetChanged()
        }
    }

    /**
     * Forwards content changes to onContentChanged, including changes made by this process, since
     * deliverSelfNotifications returns true; the no-argument Handler delivers them on the
     * constructing thread's Looper.
     */
    private inner class ChangeObserver : ContentObserver(Handler()) {
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        override fun onChange(selfChange: Boolean) {
            onContentChanged()
        }
    }

    abstract fun getItemFromCursor(cursor: Cursor): T

    protected fun onContentChanged() {}

    // 读取游标上一条目的数据，读取后游标移回原位置
    protected fun readCurrentItem(): T? {
        return readCurrentCursor {
            getItemFromCursor(it)
        }
    }

    /**
     * Steps the cursor back one row with moveToPrevious, passes it to block, then steps forward
     * again to keep the caller's position; if moveToPrevious returns false, block is skipped and
     * null is returned.
     */
    protected fun <E> readCurrentCursor(block: (Cursor) -> E): E? {
        val cursor = this.cursor
        if (cursor != null && cursor.moveToPrevious()) {
            val result = block(this.cursor!!)
            this.cursor!!.moveToNext()
            return result
        }
        return null
    }


    // getItemViewType custom
    open fun getCursorItemViewType(position: Int, cursor: Cursor): Int {
        return super.getItemViewType(position)
    }

    /**
     * Provides a view for an item
     *
     * @param viewType the view type returned by [getItemViewType]
     * @return an Android [androidx.annotation.LayoutRes]
     */
    abstract fun getItemLayoutId(viewType: Int): Int

    /**
     * Creates the view holder for an inflated item view or a header/footer view.
     */
    abstract fun createViewHolder(view: View, viewType: Int): VH

    /**
     * Bind values to item views.
     */
    abstract fun bindItem(holder: VH, item: T)

    /**
     * Returns the cursor's own toString, or the text null when cursor is null, per Kotlin's
     * Any?.toString.
     */
    override fun convertToString(cursor: Cursor?): CharSequence {
        return cursor.toString()
    }

    /**
     * 移除已选中的key，并刷新对应条目
     */
    fun removeSelectedKey(value: String): List<String> {
        // MutableList.remove drops only the first occurrence; with no cursor or no rows the list
        // is returned without a redraw.
        selectedKeys.remove(value)
        if ((getCursor()?.count ?: 0) == 0) {
            return selectedKeys
        }
        check(cursorValid) { "this should only be called when the cursor is valid" }
        getCursor()!!.moveToFirst()

        var position = 0

        // Scans every row and keeps the last row whose key equals value, offset by the header
        // count. For example, with 2 headers a match on row 3 redraws position 5. The scan leaves
        // the cursor past its last row.
        do {
            val key: String? = cursorKeyFunction(getCursor()!!)

            if (value == key) {
                position = getCursor()!!.position + getHeaderLayoutCount()
            }
        } while (getCursor()!!.moveToNext())

        notifyItemChanged(position)

        return selectedKeys
    }


    /**
     * 设置底部布局
     * @param index 位置
     */
    @JvmOverloads
    fun setFooterView(footer: View, index: Int = 0) {
        // An existing index replaces the footer in place and redraws its adapter position, e.g. 8
        // items with 1 footer and index 0 redraw position 7; any larger index appends instead.
        if (index < getFooterLayoutCount()) {
            footerViews.removeAt(index)
            footerViews.add(index, footer)
            this.notifyItemChanged(this.itemCount - getFooterLayoutCount() + index)
        } else {
            addFooterView(footer)
        }
    }

    /**
     * 设置顶部布局
     * @param index 位置
     */
    @JvmOverloads
    fun setHeaderView(header: View, index: Int = 0) {
        // Header positions equal header indexes, so replacing index 1 redraws position 1; an index
        // at or past the header count appends.
        if (index < getHeaderLayoutCount()) {
            headerViews.removeAt(index)
            headerViews.add(index, header)
            this.notifyItemChanged(index)
        } else {
            addHeaderView(header)
        }
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor it will be
     * closed.
     *
     * @param cursor The new cursor to be used.
     */
    override fun changeCursor(cursor: Cursor) {
        // swapCursor returns null for the same instance, so the live cursor is never closed here;
        // only a cursor that was replaced is closed.
        val old = swapCursor(cursor)
        old?.close()
    }

    open fun setChildClickIds(@IdRes vararg viewIds: Int) {
        _childClickIds = viewIds.toMutableList()
    }

    open fun setChildLongClickIds(@IdRes vararg viewIds: Int) {
        _childLongClickIds = viewIds.toMutableList()
    }


    /**
     * Returns the cursor.
     *
     * @return the cursor.
     */
    override fun getCursor(): Cursor? {
        return cursor
    }

    override fun getFilter(): Filter {
        // Created on first use and reused afterwards; the adapter itself is passed as the filter's
        // host.
        if (filter == null) {
            filter = CursorFilter(this)
        }
        return filter!!
    }

    /**
     * 底部布局数量
     */
    open fun getFooterLayoutCount(): Int {
        return footerViews.size
    }

    /**
     * 顶部布局数量
     */
    open fun getHeaderLayoutCount(): Int {
        return headerViews.size
    }

    /**
     * 条目总数：顶部布局 + 游标条目 + 底部布局
     */
    override fun getItemCount(): Int {
        // Example: 2 headers, 5 rows and 1 footer give 8.
        return getCursorItemCount() + getHeaderLayoutCount() + getFooterLayoutCount()
    }

    /**
     * Return the cursor ID if the cursor is available and valid, otherwise 0.
     */
    override fun getItemId(position: Int): Long {
        val count = getCursorItemCount()
        val headerViewsCount = getHeaderLayoutCount()
        var id: Long = 0
        // Headers and footers keep id 0. A row moves the cursor to position minus the header count
        // and reads idColumnIndex, giving 0 when that column is null; e.g. with 2 headers,
        // position 4 reads row 2.
        if (headerViewsCount > 0 && position < headerViewsCount) {
            // 头部，不做任何处理
        } else {
            if (count > 0 && position < count + headerViewsCount) {
                // 防止越界异常
                kotlin.run {
                    cursor?.apply {
                        if (moveToPosition(position - headerViewsCount)) {
                            id = if (isNull(idColumnIndex)) {
                                null
                            } else {
                                getLong(idColumnIndex)
                            } ?: 0
                        }
                    }
                }
            }
        }
        return id
    }

    /**
     * Return a view type found by querying the cursor at position and
     * see if it is a header, footer or itemView.if header or footer
     * return [.HEADER_VIEW_TYPE_BASE] + position or [.FOOTER_VIEW_TYPE_BASE] + footer index
     */
    override fun getItemViewType(position: Int): Int {
        val count = getCursorItemCount()
        val headerViewsCount = getHeaderLayoutCount()
        // With 2 headers, 5 rows and 1 footer, position 1 gives 1001, position 4 asks
        // getCursorItemViewType for row 2, and position 7 gives 2000 + 7 - 5 - 2 = 2000.
        if (headerViewsCount > 0 && position < headerViewsCount) {
            return HEADER_VIEW_TYPE_BASE + position
        }
        if (count > 0 && position < headerViewsCount + count) {
            val cursorPosition = position - headerViewsCount
            return getCursorItemViewType(cursorPosition, getCursor()!!)
        }
        return FOOTER_VIEW_TYPE_BASE + position - count - headerViewsCount
    }

    /**
     * Swap in a new Cursor, returning the old Cursor. Unlike
     * [.changeCursor], the returned old Cursor is _not_
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance as the previously set
     * Cursor, null is also returned.
     */
    @SuppressLint("RestrictedApi")
    fun swapCursor(newCursor: Cursor?): Cursor? {
        // Returning null for the same instance stops changeCursor from closing the live cursor and
        // skips any refresh.
        if (newCursor === cursor) {
            return null
        }
        val oldCursor = cursor
        // Observers leave the old cursor before joining the new one, so events from the old cursor
        // no longer reach this adapter.
        if (oldCursor != null) {
            if (contentObserver != null) oldCursor.unregisterContentObserver(contentObserver)
            if (dataSetObserver != null) oldCursor.unregisterDataSetObserver(dataSetObserver)
        }
        cursor = newCursor
        if (newCursor != null) {
            if (contentObserver != null) newCursor.registerContentObserver(
                contentObserver
            )
            if (dataSetObserver != null) newCursor.registerDataSetObserver(
                dataSetObserver
            )
            // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor has no
            // idColumnName column.
            idColumnIndex = newCursor.getColumnIndexOrThrow(idColumnName)
            cursorValid = true
            // The diff path needs both a callback and an old cursor; otherwise notifyCursorChanged
            // goes through DataObserver.onChanged, which sets cursorValid and redraws everything.
            if (diffCallback != null && oldCursor != null) {
                diffCursors(oldCursor, newCursor)
            } else {
                notifyCursorChanged()
            }
        } else {
            // With no cursor the list shrinks to headers and footers through
            // DataObserver.onInvalidated.
            idColumnIndex = -1
            cursorValid = false
            notifyCursorInvalidated()
        }
        return oldCursor
    }

    /**
     * 添加底部布局
     */
    @JvmOverloads
    fun addFooterView(footer: View, index: Int = -1) {
        var index = index
        // A negative index appends. The position is computed after adding, when itemCount already
        // includes the new footer: 2 headers, 5 rows and a second footer at index 1 give 9 - 2 + 1
        // = 8.
        if (index < 0) {
            index = getFooterLayoutCount()
        }
        footerViews.add(index, footer)
        this.notifyItemInserted(this.itemCount - getFooterLayoutCount() + index)
    }

    /**
     * 添加顶部布局
     */
    @JvmOverloads
    fun addHeaderView(header: View, index: Int = -1) {
        var index = index
        // A negative index appends; header index and adapter position are the same number.
        if (index < 0) {
            index = getHeaderLayoutCount()
        }
        headerViews.add(index, header)
        this.notifyItemInserted(index)
    }

    /**
     * @param position  Adapter position to bind
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Headers and footers are recognised by subtracting each base and checking the result
        // against the current counts, the same decoding onCreateViewHolder uses.
        val viewType = getItemViewType(position)
        val headerViewsCount = getHeaderLayoutCount()

        // 顶部head的view,不做数据绑定
        val headerViewType = viewType - HEADER_VIEW_TYPE_BASE
        if (headerViewType in 0 until headerViewsCount) {
            return
        }

        // 底部footer的view,不做数据绑定
        val footerViewCount = getFooterLayoutCount()
        val footerViewType = viewType - FOOTER_VIEW_TYPE_BASE
        if (footerViewType in 0 until footerViewCount) {
            return
        }
        // Rows bind only with a valid cursor that moved to position minus the header count;
        // otherwise check throws IllegalStateException.
        check(cursorValid) { "this should only be called when the cursor is valid" }
        check(
            cursor?.moveToPosition(position - getHeaderLayoutCount()) ?: false
        ) { "couldn't move cursor to position $position" }

        if (getCursorItemCount() == 0) {
            return
        }

        val item: T = getItemFromCursor(cursor!!)

        // The listeners capture item and position at bind time; a click first toggles the row's
        // selection, then calls itemClickListener, and a long click reports unhandled when no
        // listener is set.
        holder.itemView.setOnClickListener {
            toggleSelectionAt(item, position)
            itemClickListener?.invoke(item, it, position)
        }
        holder.itemView.setOnLongClickListener(View.OnLongClickListener {
            return@OnLongClickListener itemLongClickListener?.invoke(item, it, position) ?: false
        })

        bindItem(holder, item)

        // Child views are looked up again on each bind; ids absent from this row's layout are
        // skipped.
        _childClickIds.forEach {
            holder.itemView.findViewById<View>(it)
                ?.setOnClickListener {
                    childClickListener?.invoke(item, it, position)
                }
        }
        _childLongClickIds.forEach {
            holder.itemView.findViewById<View>(it)
                ?.setOnLongClickListener(View.OnLongClickListener { view: View ->
                    return@OnLongClickListener childLongClickListener?.invoke(item, view, position)
                        ?: false
                })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val headerViewsCount = getHeaderLayoutCount()
        // 顶部head的view
        val headerViewType = viewType - HEADER_VIEW_TYPE_BASE
        val view: View
        // A view type in a header or footer range reuses the stored view; any other type inflates
        // getItemLayoutId without attaching it to parent.
        if (headerViewType in 0 until headerViewsCount) {
            view = headerViews[headerViewType]
        } else {
            val footerViewsCount = getFooterLayoutCount()
            // 底部footer的view
            val footerViewType = viewType - FOOTER_VIEW_TYPE_BASE
            if (footerViewType in 0 until footerViewsCount) {
                view = footerViews[footerViewType]
            } else {
                view = LayoutInflater.from(parent.context)
                    .inflate(getItemLayoutId(viewType), parent, false)
            }
        }

        (view.parent as? ViewGroup)?.apply {
            // A View can have only one parent, so a header or footer still held by an earlier
            // parent is detached before it goes into a new holder.
            removeView(view)
        }
        // context is lateinit and is only set here, so it can be read only after the first holder
        // is created.
        context = parent.context

        return createViewHolder(view, viewType)
    }

    /**
     * 移除底部布局
     */
    fun removeAllFooterView() {
        val count = getFooterLayoutCount()
        if (count <= 0) {
            return
        }
        footerViews.clear()
        // The removed range starts after headers and visible rows: 2 headers, 5 rows and 3 footers
        // remove positions 7 to 9.
        notifyItemRangeRemoved(getHeaderLayoutCount() + getCursorItemCount(), count)
    }

    /**
     * 移除顶部布局
     */
    fun removeAllHeaderView() {
        val count = getHeaderLayoutCount()
        if (count <= 0) {
            return
        }
        headerViews.clear()
        notifyItemRangeRemoved(0, count)
    }

    /**
     * 移除底部布局
     */
    fun removeFooterView(footer: View) {
        if (getFooterLayoutCount() <= 0) {
            return
        }
        // indexOf finds the first occurrence; a view that is not a footer changes nothing.
        val index: Int = footerViews.indexOf(footer)
        if (index > -1) {
            footerViews.removeAt(index)
            notifyItemRemoved(getHeaderLayoutCount() + getCursorItemCount() + index)
        }
    }

    /**
     * 移除顶部布局
     */
    fun removeHeaderView(header: View) {
        if (getHeaderLayoutCount() <= 0) {
            return
        }
        // A header's index is its adapter position, so the same index is notified.
        val index: Int = headerViews.indexOf(header)
        if (index > -1) {
            headerViews.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Uses filterQueryProvider's result when one is set, otherwise the current cursor itself,
     * which then must not be null.
     */
    override fun runQueryOnBackgroundThread(constraint: CharSequence): Cursor {
        return if (filterQueryProvider != null) {
            filterQueryProvider!!.runQuery(constraint)
        } else cursor!!
    }

    /**
     * Each comparison moves both cursors to the compared rows, and a failed move counts as
     * different; diffCallback must be non-null here. Afterwards both cursors sit on whichever rows
     * were compared last.
     */
    fun diffCursors(oldCursor: Cursor, newCursor: Cursor) {
        // The diff runs here, on the main thread, and its updates reach the list at once: the list
        // already counts the new cursor's rows, and the old cursor's loader closes it right after
        // delivering the new one, so neither may wait for another thread.
        val result: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(
                object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return oldCursor.count
                    }

                    override fun getNewListSize(): Int {
                        return newCursor.count
                    }

                    override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        if (!oldCursor.moveToPosition(oldItemPosition)) return false
                        if (!newCursor.moveToPosition(newItemPosition)) return false
                        return diffCallback!!.areItemsTheSame(oldCursor, newCursor)
                    }

                    override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                    ): Boolean {
                        if (!oldCursor.moveToPosition(oldItemPosition)) return false
                        if (!newCursor.moveToPosition(newItemPosition)) return false
                        return diffCallback!!.areContentsTheSame(oldCursor, newCursor)
                    }
                })
        // listUpdateCallback shifts each cursor-row position past the headers before notifying.
        result.dispatchUpdatesTo(listUpdateCallback)
    }

    /**
     * Requires the dataSetObserver created by initCursor with FLAG_OBSERVE, which the init block
     * supplies.
     */
    fun notifyCursorChanged() {
        dataSetObserver!!.onChanged()
    }

    fun notifyCursorInvalidated() {
        dataSetObserver!!.onInvalidated()
    }

    /**
     * Keeps only the selected keys that some row still yields, in row order: selection [a, c, x]
     * against rows keyed a, b, c becomes [a, c], and a key found on two rows is kept twice.
     * Assigning selectedKeys redraws the whole list; an empty selection or an empty cursor returns
     * early without a redraw.
     */
    fun refreshSelectedKeys(): List<String> {
        check(cursorValid) { "this should only be called when the cursor is valid" }

        if (selectedKeys.isEmpty() || getCursor()!!.count == 0) return selectedKeys

        getCursor()!!.moveToFirst()
        val items = mutableListOf<String>()

        do {
            val key: String? = cursorKeyFunction(getCursor()!!)
            if (key != null && selectedKeys.contains(key)) {
                items.add(key)
            }
        } while (getCursor()!!.moveToNext())
        selectedKeys = items

        return selectedKeys
    }

    fun hasFooterViews(): Boolean {
        return getFooterLayoutCount() > 0
    }

    fun hasHeaderViews(): Boolean {
        return getHeaderLayoutCount() > 0
    }

    /**
     * Items without a key are ignored. Deselecting always succeeds, but selecting first asks
     * maxSelectionCheck with the count before adding: with {it >= 3}, a fourth key is refused and
     * nothing redraws. position is the adapter position and already includes the header offset.
     */
    private fun toggleSelectionAt(item: T, position: Int) {
        keySelector(item)?.let {
            if (selectedKeys.contains(it)) {
                // 当前item已选中，取消选中
                selectedKeys.remove(it)
            } else {
                if (maxSelectionCheck.invoke(selectedKeys.size)) {
                    return
                }
                // 当前item没选中，添加选中
                selectedKeys.add(it)
            }

            notifyItemChanged(position)
        }
    }

    /**
     * All row-position math above uses this capped count rather than cursor.count.
     */
    private fun getCursorItemCount(): Int {
        if (!cursorValid) {
            return 0
        }
        val cursorItemCount = cursor?.count ?: 0
        val maxCount = maxCount
        return if (maxCount >= 1 && cursorItemCount > maxCount) {
            maxCount
        } else {
            cursorItemCount
        }
    }

    // Diff positions are cursor rows; the list places them after the headers.
    private val listUpdateCallback: ListUpdateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + getHeaderLayoutCount(), count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + getHeaderLayoutCount(), count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + getHeaderLayoutCount(), toPosition + getHeaderLayoutCount())
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + getHeaderLayoutCount(), count, payload)
    }

    /**
     * Declared last, so it runs after every property initializer; observers exist from
     * construction, and the list starts with no cursor and only headers and footers.
     */
    init {
        initCursor(null, FLAG_OBSERVE)
    }

    companion object {
        // 注册内容与数据集观察者的标记
        private const val FLAG_OBSERVE = 0x2
        private const val HEADER_VIEW_TYPE_BASE = 1000
        private const val FOOTER_VIEW_TYPE_BASE = 2000
    }
}
