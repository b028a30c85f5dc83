/*
 * Shows a horizontal list of commerce entries (Cca) with an empty-state panel, sorted by the first
 * letter of each name. setCommerce swaps between the two panels and feeds a sorted list into
 * CommerceAreaAdapter. The constructor sets up the adapter and the click routing. Tapping the
 * title or the empty panel opens either the all-commerce or the my-commerce screen, depending on
 * whether the adapter currently holds data. Tapping an item opens that commerce's sub-chamber
 * screen.
 */
package com.syralia.cca.module.mine.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.comp.database.utils.PinyinSorter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvvm.ui.adapter.CommerceAreaAdapter

class CommerceAreaView : FrameLayout {

    /**
     * Each view is looked up lazily on first access. The constructor inflates the layout before
     * touching any of them, so every lookup finds its view.
     */
    private val rvCommerce by lazy { findViewById<RecyclerView>(R.id.rvCommerce) }
    private val titleCl by lazy { findViewById<ConstraintLayout>(R.id.titleCl) }
    private val notEmptyCl by lazy { findViewById<ConstraintLayout>(R.id.notEmptyCl) }
    private val emptyCl by lazy { findViewById<ConstraintLayout>(R.id.emptyCl) }

    private lateinit var adapter: CommerceAreaAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.mine_view_commerce_area, this)

        adapter = CommerceAreaAdapter(context)
        rvCommerce.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvCommerce.adapter = adapter

        // Null or empty adapter data opens the full commerce list, since there is nothing of the
        // user's to show; otherwise it opens the user's own commerce list.
        titleCl.setOnClickListener {
            if (adapter.data.isNullOrEmpty()) {
                RouteNavigator.openAllCommerce()
            } else {
                RouteNavigator.openMyCommerce()
            }
        }

        emptyCl.setOnClickListener {
            if (adapter.data.isNullOrEmpty()) {
                RouteNavigator.openAllCommerce()
            } else {
                RouteNavigator.openMyCommerce()
            }
        }

        // Assumes every adapter item is a Cca with a non-null id; a null id makes the !! throw
        // NullPointerException.
        adapter.setOnItemClickListener { _, _, position ->
            val cca = adapter.data[position] as Cca
            RouteNavigator.openSubChamberOfCommerce(cca.id!!)
        }
    }

    fun setCommerce(datas: MutableList<Cca>?) {
        // Null and empty input both show the empty panel. The adapter also gets a fresh empty
        // list, so the title click then routes to the all-commerce screen.
        if (datas.isNullOrEmpty()) {
            notEmptyCl.visibility = View.GONE
            emptyCl.visibility = View.VISIBLE
            adapter.setNewData(mutableListOf())
        } else {
            notEmptyCl.visibility = View.VISIBLE
            emptyCl.visibility = View.GONE

            // The caller's objects are modified in place: each sortkey is overwritten with
            // PinyinSorter's first letter of the name.
            datas?.forEach {
                it.sortkey = PinyinSorter.getInstance().getFirstLetter(it.name)
            }
            datas?.also {
                if (it.size > 1) {
                    // Sorts the caller's list in place by sortkey. For example, keys "C", "A", "B"
                    // end up ordered A, B, C, and compareValues puts a null key first.
                    it.sortWith(SortkeyComparator())
                }
            }

            adapter.setNewData(datas)
        }
    }

    /**
     * Generic only in signature, since it casts both arguments to Cca, so comparing any other type
     * throws ClassCastException.
     */
    class SortkeyComparator<T> : Comparator<T> {
        override fun compare(o: T, o1: T): Int {
            return compareValues((o as Cca).sortkey, (o1 as Cca).sortkey)
        }
    }

}
