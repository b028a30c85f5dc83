/*
 * Runs a local name search over commerce entries passed in through the launching intent, with no
 * network query of its own. loadData tells the shared search helper which field to match, gives it
 * the entries, and sets up the list's empty, no-input and failure views and its tap handling.
 * Submitted keys go to that helper, and selected keys update the adapter's keyword.
 */
package com.syralia.cca.module.people.ui.activity

import androidx.activity.viewModels
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.AllCommerceAdapter
import com.syralia.cca.module.people.bean.response.ResponseCommerce
import com.syralia.cca.module.people.viewmodel.CommerceViewModel

class SearchCommerceActivity : BaseListInSearch2KtActivity<ResponseCommerce>() {

    override val adapter by lazy { AllCommerceAdapter() }
    override val viewModel: CommerceViewModel by viewModels<CommerceViewModel>()

    override val searchHint: Int = R.string.search_commerce_input_hint
    /**
     * Read lazily from the "commerces" extra, so it is null when the extra is missing.
     */
    private val allCommerceList by lazy { intent.getParcelableArrayListExtra<ResponseCommerce>("commerces") }

    override fun loadData() {
        // Field "name" is both the searched and the configured field; the lambda returns an item's
        // name for it and null for any other field name.
        realSearchHelper.configureFields(arrayOf("name"), arrayOf("name")) { item, fieldName ->
            when (fieldName) {
                "name" -> item.name
                else -> null
            }
        }
        with(realSearchHelper) {
            // A missing extra becomes an empty list instead of null.
            setItems(allCommerceList.orEmpty())
        }
        with(listHelper) {
            setNoResultView(EmptyViewUtil.createNoPeopleView(this@SearchCommerceActivity))
            setNoInputWrap(EmptyViewUtil.createSearchEmptyTextView(
                this@SearchCommerceActivity,
                R.string.search_commerce_tip
            ))
            setFailView(EmptyViewUtil.createNetworkFailView(this@SearchCommerceActivity))
            // Entries with isInCC open the sub chamber screen by id; all others open their url
            // through openWebUrl.
            setAdapterListener({ commerce, _ ->
                if (commerce.isInCC) RouteNavigator.openSubChamberOfCommerce(commerce.id)
                    else RouteNavigator.openWebUrl(commerce.url)
            })
        }
    }

    override fun onSearchKeySelected(key: SearchKey?) {
        adapter.keyword = key?.matchRexKeys
    }

    override fun onSearchSubmit(key: String?) {
        // Null or empty submissions return early, so no search runs for a blank box.
        if (key.isNullOrEmpty()) return
        realSearchHelper.search(key)
    }

}
