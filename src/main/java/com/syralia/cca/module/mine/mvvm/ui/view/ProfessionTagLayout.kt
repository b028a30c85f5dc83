/*
 * Displays a horizontal row of ProfessionInfo tags. The constructor inflates
 * mine_view_bussiness_tag into this FrameLayout and connects a ProfessionTagAdapter to the
 * RecyclerView through a horizontal LinearLayoutManager. setBusinessTags then hands each new list
 * straight to that adapter.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvvm.ui.adapter.ProfessionTagAdapter

class ProfessionTagLayout : FrameLayout {

    private val rvTagsLazy = lazy { findViewById<RecyclerView>(R.id.rvTags) }

    private val rvTags by rvTagsLazy

    private lateinit var context: Context
    private lateinit var adapter: ProfessionTagAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    ) {
        this.context = context
        // This has to run before rvTags is first read below, because its lazy lookup runs once and
        // keeps that result.
        FrameLayout.inflate(context, R.layout.mine_view_bussiness_tag, this)
        adapter = ProfessionTagAdapter()
        val manager = LinearLayoutManager(this.context)
        manager.orientation = RecyclerView.HORIZONTAL
        rvTags.layoutManager = manager
        rvTags.adapter = adapter
    }

    fun setBusinessTags(datas: List<ProfessionInfo>?) {
        // There is no empty-state switch here: a null or empty list goes to the adapter unchanged.
        adapter.setNewData(datas)
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearCache() {
        viewCache?.clear()
    }

    // Finds a child view by id, remembering the result for later lookups
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A stored null counts as a miss, so an id with no matching child is looked up again on
        // each call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
