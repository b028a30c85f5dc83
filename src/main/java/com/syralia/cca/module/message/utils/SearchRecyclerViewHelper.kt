/*
 * Adds one titled search-result section to the fragment's listWrap layout and fills it through a
 * cursor loader. search() clears the section and passes the key to ListSearchHelper, whose bundle
 * provider packs the query. ListHelper's loader turns the bundle back into a SearchKey. Each
 * loaded cursor decides whether the section and its more button show, and the result is reported
 * through complete. Construct it only after the fragment's view exists, because init calls
 * requireView and adds the inflated section right away.
 */
package com.syralia.cca.module.message.utils

import android.database.Cursor
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.utils.PinyinSearchHelper as PyQueryFilter
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.mvp.ui.component.ListHelper
import com.syralia.cca.module.base.mvp.ui.component.ListSearchHelper
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.message.R

class SearchRecyclerViewHelper<T>(
    fragment: Fragment,
    titleRes: Int,
    adapter: CursorKtlAdapter<T, BaseViewHolder>,
    limit: Int = 0,
    pinyinType: Int = -1,
    loaderId: Int,
    loader: (key: SearchKey) -> Loader<Cursor>,
    moreListener: () -> Unit,
    complete: (hasData: Boolean) -> Unit
){
    /**
     * Inflated on first access, which init triggers, and titled from titleRes.
     */
    private val viewLazy: Lazy<View> = lazy {
        EmptyViewUtil.inflateLayout(fragment.context, R.layout.message_item_search_recycler_view).apply {
            findViewById<TextView>(R.id.titleTv).setText(titleRes)


        }
    }

    private val listHelperLazy: Lazy<ListHelper<T>> = lazy {
        ListHelper<T>().attach(listRv = viewLazy.value.findViewById<RecyclerView>(R.id.listRv)).bindAdapter(
            quickAdapter = adapter,
            layoutManager = LinearLayoutManager(fragment.context),
            requestData = {}
        )
    }

    /**
     * Forcing this also forces listHelperLazy and then the view, because ListHelper attaches to
     * the RecyclerView inside the inflated layout.
     */
    private val searchHelperLazy: Lazy<ListSearchHelper<T, Fragment>> = lazy {
        ListSearchHelper<T, Fragment>(fragment, adapter, listHelperLazy.value, {})
    }

    /**
     * Read by preComplete while loading, but search() never assigns it, so callers must set it.
     * Setting it to null or empty hides the section.
     */
    var keyword: String? = null
        set(value) {
            field = value
            if (value == null || value.isEmpty()) {
                hideResults()
            }
        }

    private val listHelper by listHelperLazy
    private val searchHelper by searchHelperLazy
    private val view by viewLazy

    fun search(key: String?) {
        // Null or empty keys return without clearing the current results.
        if (key.isNullOrEmpty()) {
            return
        }
        hideResults()
        searchHelper.search(key)
    }

    fun hideResults() {
        // Swapping in null empties the adapter, and the section stays hidden until a loaded cursor
        // has rows.
        listHelper.cursorAdapter?.swapCursor(null)
        view.visibility = View.GONE
    }

    init {
        val parent = fragment.requireView().findViewById<LinearLayout>(R.id.listWrap)
        val moreSiv = view.findViewById<View>(R.id.moreSiv)
        moreSiv.setOnClickListener { moreListener() }
        parent.addView(view)

        // pinyinType -1 wraps the raw keyword in a SearchKey under "searchKey", the key the loader
        // below reads. Any other value lets the pinyin helper build the bundle.
        searchHelper.setBundleProvider { isFirst, keyword ->
            when(pinyinType) {
                -1 -> bundleOf("searchKey" to SearchKey(keyword))
                else -> PyQueryFilter.getInstance().search(pinyinType, isFirst, keyword)
            }
        }

        // preComplete returns true only while the keyword property is non-empty.
        listHelper.apply {
            initCursor(
                loaderId = loaderId,
                loader = {
                    // fall back to a placeholder key when no search key was passed
                    val key =  it?.getParcelable<SearchKey>("searchKey") ?: SearchKey("@@&&@@&&@@&&@@&&@@")
                    loader(key)
                },
                preComplete = { !keyword.isNullOrEmpty() },
                onCursorLoaded = { cursor: Cursor ->
                    view.visibility = when {
                        cursor.count > 0 -> View.VISIBLE
                        else -> View.GONE
                    }
                    moreSiv.visibility = when {
                        // The more button shows only when the row count exceeds limit: with limit
                        // 3, five rows show it and three hide it, and the default 0 shows it for
                        // any result.
                        cursor.count > limit -> View.VISIBLE
                        else -> View.GONE
                    }

                    complete(cursor.count > 0)
                }
            )
        }
    }
}
