/*
 * Filters a list of items by a keyword, either in memory or by reloading a cursor with a Bundle.
 * With a CursorKtlAdapter, the bundle provider builds the query and listHelper reloads from it.
 * Otherwise the stored items are filtered by a regex that is matched against every configured
 * field. Each search hands its SearchKey to setKeywords. Call configureFields and either setItems
 * or setBundleProvider before calling search.
 */
package com.syralia.cca.module.base.mvp.ui.component

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.database.utils.PinyinSearchHelper
import com.syralia.cca.comp.database.widget.CursorKtlAdapter
import com.syralia.cca.module.base.manager.LocaleManager
import java.util.regex.Pattern

/**
 * 搜索辅助工具
 */
class ListSearchHelper<T, R> (
    val owner : R,
    val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?,
    val listHelper: ListHelper<T>,
    val setKeywords: (SearchKey) -> Unit
) where R : LifecycleOwner, R : ViewModelStoreOwner {

    /**
     * This stays empty unless forceZh is set or the locale is CN, and while empty the keyword
     * becomes the SearchKey directly.
     */
    private var searchFields = arrayOf<String>()
    private var allFields = arrayOf<String>()
    /**
     * This is true only for the first search on either path.
     */
    private var firstQuery = true

    /**
     * Maps an item and a field name to that field's text; with no extractor, no field has text and
     * nothing matches.
     */
    private var textExtractor: ((T, String) -> String?)? = null

    private var items: List<T> = listOf()
    private var bundleProvider: ((first: Boolean, keyword: String) -> Bundle?)? = null

    fun setBundleProvider(bundleProvider: ((first: Boolean, keyword: String) -> Bundle?)? = null) {
        this.bundleProvider = bundleProvider
    }

    fun configureFields(
        allFields: Array<String>,
        zhFields: Array<String> = emptyArray(),
        forceZh: Boolean = false,
        textExtractor: ((T, String) -> String?)? = null
    ) {
        // Without forceZh, only a country code of CN (any case) applies zhFields; otherwise
        // searchFields keeps its earlier value.
        if (forceZh) {
            searchFields = zhFields
        } else {
            val lc = LocaleManager.getCurrentLocale()
            if ("CN".equals(lc.country, true)) {
                searchFields = zhFields
            }
        }
        this.allFields = allFields
        this.textExtractor = textExtractor
    }

    fun search(keyword: String) {
        // If the adapter is not a cursor adapter and there are no items, search does nothing and
        // listHelper is not called.
        if (adapter is CursorKtlAdapter<*, *>) {
            searchWithBundle(keyword)
        } else if (items.isNotEmpty()) {
            listHelper.success(searchByKeyword(keyword), true)
        }
    }

    fun getItems(): List<T> {
        return items
    }

    fun setItems(items: List<T>) {
        this.items = items
    }

    private fun searchByKeyword(keyword: String): List<T> {
        val searchKey: SearchKey = if (searchFields.isEmpty()) {
            SearchKey(keyword)
        } else {

            val searchRet: Bundle = PinyinSearchHelper.getInstance()
                .searchInternal(
                    PinyinSearchHelper.TYPE_CUSTOM,
                    firstQuery,
                    keyword,
                    items,
                    object : PinyinSearchHelper.MultiKeyProvider<T> {
                        // The non-empty field texts are joined with spaces; for example, "Li Lei"
                        // and "Beijing" become "Li Lei Beijing".
                        override fun get(o: T): String = getKeys(o).joinToString(" ")

                        override fun getKeys(o: T): List<String> {
                            return mutableListOf<String>().apply {
                                searchFields.forEach { field ->
                                    val f = textExtractor?.invoke(o, field)
                                    if (!f.isNullOrEmpty()) {
                                        add(f)
                                    }
                                }

                            }
                        }
                    }
                )

            firstQuery = false
            // If the result has no "searchKey", a fixed fallback key is used instead.
            searchRet.getParcelable("searchKey") ?: SearchKey("@@&&@@&&@@&&@@&&@@")
        }

        setKeywords(searchKey)
        // Filtering uses the key's matchRexKeys as the pattern, not the raw keyword.
        return filterItems(searchKey.matchRexKeys, items)
    }

    private fun searchWithBundle(keyword: String) {
        // Without a provider the bundle is null, so the fallback key is used and reloadCursor
        // receives null.
        val bundle: Bundle? = bundleProvider?.invoke(firstQuery, keyword)

        firstQuery = false

        val searchKey: SearchKey = bundle?.getParcelable("searchKey")
            ?: SearchKey("@@&&@@&&@@&&@@&&@@")

        setKeywords(searchKey)
        listHelper.reloadCursor(owner, bundle)
    }

    /**
     * The keyword is compiled case-insensitively, and find() accepts a match anywhere in the text,
     * so "ab" matches "xAby". An empty keyword or null items returns an empty list.
     */
    private fun filterItems(keyword: String, items: List<T>?): List<T> {
        return mutableListOf<T>().apply {
            if (!TextUtils.isEmpty(keyword) && items != null) {
                val pattern = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE)
                items.forEach { item ->
                    val matched = allFields.any {
                        val ret: String? = textExtractor?.invoke(item, it)
                        !ret.isNullOrEmpty() && pattern.matcher(ret).find()
                    }
                    if (matched) {
                        add(item)
                    }

                }
            }
        }
    }

}
