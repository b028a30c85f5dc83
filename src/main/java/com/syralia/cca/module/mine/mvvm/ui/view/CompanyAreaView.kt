/*
 * Shows a horizontal strip of Enterprise items, or an empty-state panel when there are none. The
 * constructor inflates mine_view_company_area into this FrameLayout and connects a
 * CompanyAreaAdapter to the RecyclerView. It also attaches the shared listener objects, so the
 * title, the empty panel and every list item all call RouteNavigator.openMyEnterprise. Callers
 * then pass data through setCompany, which switches between the two panels.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvvm.ui.adapter.CompanyAreaAdapter

class CompanyAreaView : FrameLayout {

    private val rvCompanyLazy = lazy { findViewById<RecyclerView>(R.id.rvCompany) }
    private val titleClLazy = lazy { findViewById<ConstraintLayout>(R.id.titleCl) }
    private val notEmptyClLazy = lazy { findViewById<ConstraintLayout>(R.id.notEmptyCl) }
    private val emptyClLazy = lazy { findViewById<ConstraintLayout>(R.id.emptyCl) }

    private val rvCompany by rvCompanyLazy
    private val titleCl by titleClLazy
    private val notEmptyCl by notEmptyClLazy
    private val emptyCl by emptyClLazy

    private lateinit var context: Context
    private lateinit var adapter: CompanyAreaAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    ) {
        this.context = context
        // This must run before rvCompany, titleCl and emptyCl are read below, because each lazy
        // lookup runs once and keeps its first result.
        FrameLayout.inflate(context, R.layout.mine_view_company_area, this)
        adapter = CompanyAreaAdapter()
        val manager = LinearLayoutManager(this.context)
        manager.orientation = RecyclerView.HORIZONTAL
        rvCompany.layoutManager = manager
        rvCompany.adapter = adapter
        titleCl.setOnClickListener(TitleClickListener)
        emptyCl.setOnClickListener(EmptyClickListener)
        adapter.setOnItemClickListener(ItemClickListener)
    }

    fun setCompany(datas: List<Enterprise>?) {
        // A null list and an empty list are treated the same way. In this branch the adapter keeps
        // whatever data it held before, and it is only hidden behind the empty panel.
        if (datas.isNullOrEmpty()) {
            notEmptyCl.visibility = View.GONE
            emptyCl.visibility = View.VISIBLE
        } else {
            notEmptyCl.visibility = View.VISIBLE
            emptyCl.visibility = View.GONE
            adapter.setNewData(datas)
        }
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
        // A stored null counts as a miss, so an id with no matching child is searched for again on
        // every call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
