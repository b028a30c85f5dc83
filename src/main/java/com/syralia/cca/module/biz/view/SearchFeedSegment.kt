/*
 * A vertical list section for search results. It stays hidden until setData gets a non-empty list,
 * then shows the rows and forwards row taps and "see more" taps to listeners set from outside.
 * Subclasses supply the title resource and the segment type. The constructor inflates the layout,
 * connects the RecyclerView to the adapter and sets the title once. Listeners can be set at any
 * time, because each click reads the current listener field.
 */
package com.syralia.cca.module.biz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.module.base.constant.SearchItem
import com.syralia.cca.module.base.constant.SegmentType
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.SearchFeedAdapter

abstract class SearchFeedSegment<T: SearchItem> : LinearLayout {

    private val dataRecyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.dataRecyclerView)
    }

    private val seeMoreTv: TextView by lazy {
        findViewById<TextView>(R.id.seeMoreTv)
    }

    private val titleTv: TextView by lazy {
        findViewById<TextView>(R.id.titleTv)
    }

    private val emptyHolderView: View by lazy {
        findViewById<View>(R.id.emptyHolderView)
    }

    private val mAdapter: SearchFeedAdapter by lazy {
        SearchFeedAdapter()
    }

    /**
     * Starts as a no-op, so taps made before setItemClickListener is called do nothing.
     */
    private var mItemListener: (T) -> Unit = {}

    private var mSeeMoreListener: (SegmentType) -> Unit = {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {

        inflate(context, R.layout.view_base_search_feed_segment, this)
        // The segment starts hidden; only a non-empty list passed to setData makes it visible.
        visibility = View.GONE

        dataRecyclerView.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        dataRecyclerView.adapter = mAdapter

        seeMoreTv.setOnClickListener {
            // The segment type is fetched on each click rather than cached.
            mSeeMoreListener.invoke(getSegmentType())
        }

        titleTv.setText(getTitle())

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // The adapter holds plain SearchItem values, so the item is cast to the subclass's
            // element type before the listener gets it.
            mItemListener.invoke(item as T)
        }
    }

    abstract fun getTitle(): Int

    abstract fun getSegmentType(): SegmentType

    /**
     * A null or empty list hides the whole segment. Otherwise the keyword reaches the adapter
     * before the new rows, and "see more" appears only from three items on: three items show it,
     * two hide it.
     */
    fun setData(keyWord: String?, datas: List<SearchItem>?) {
        datas?.let {
            if (it.isNotEmpty()) {
                mAdapter.keyWord = keyWord
                visibility = View.VISIBLE
                mAdapter.setNewData(it)

                // This is shown on every non-empty update, so any earlier
                // setEmptyHolderVisible(false) is undone here.
                emptyHolderView.visibility = View.VISIBLE
                seeMoreTv.visibility = if (it.size >= 3) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                visibility = View.GONE
            }
        } ?: kotlin.run {
            visibility = View.GONE
        }
    }

    /**
     * Toggles only the holder view and leaves the segment's own visibility alone.
     */
    fun setEmptyHolderVisible(isVisible: Boolean) {
        if (isVisible) {
            emptyHolderView.visibility = View.VISIBLE
        } else {
            emptyHolderView.visibility = View.GONE
        }
    }

    fun setItemClickListener(l: (T) -> Unit) {
        mItemListener = l
    }

    fun setSeeMoreListener(l: (SegmentType) -> Unit) {
        mSeeMoreListener = l
    }

}
