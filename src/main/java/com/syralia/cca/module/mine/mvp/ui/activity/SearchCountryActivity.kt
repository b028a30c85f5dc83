/*
 * Lets the user search a list of countries and returns the chosen one to the calling screen as an
 * activity result. The view model's country list feeds the local search helper, which matches
 * typed text against each country's name and dial code. Tapping a row puts the name and the
 * "+code" string into an Intent, sets RESULT_OK and closes the screen.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.module.base.bean.Country
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearchKtActivity
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvp.model.LocationViewModel
import com.syralia.cca.module.mine.mvp.ui.adapter.SelectCountryAdapter

class SearchCountryActivity : BaseListInSearchKtActivity<Country>() {
    private val viewModelLazy: Lazy<LocationViewModel> = viewModels()
    private val adapterLazy = lazy { SelectCountryAdapter() }

    override val viewModel: LocationViewModel
        get() = viewModelLazy.value

    override val adapter: SelectCountryAdapter
        get() = adapterLazy.value

    override val searchHintRes: Int
        get() = R.string.search_country_hint

    override val isLocalSearchEnabled: Boolean
        get() = true

    override fun initData() {
        addBackgroundBar(R.color.base_transparent_half)

        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))

        // Search runs over the fields "name" and "number", and only "name" is highlighted. The
        // lambda turns each field into text: a code of 44 gives "+44", and any other field gives
        // null.
        realSearchHelper.configureFields(arrayOf("name", "number"), arrayOf("name")) { country: Country, field: String ->
            when (field) {
                "name" -> return@configureFields country.name
                "number" -> return@configureFields "+" + country.code
            }
            return@configureFields null
        }

        // Each new emission replaces the helper's items, so no search results appear until the
        // country list has arrived.
        viewModel.allCountries.observe(this, Observer { realSearchHelper.setItems(it) })
        listHelper.setAdapterListener(onItemClick = { item, position ->  selectCountry(item)})
    }

    override fun onSearchKeyPicked(searchKey: SearchKey?) {
        // A null key sets the adapter's filter text to null.
        adapter.filterText = searchKey?.matchRexKeys
    }

    private fun selectCountry(country: Country){
        val intent = Intent()
        intent.putExtra("countryName", country.name)
        // This is the same "+code" form that the "number" search field matches against.
        intent.putExtra("countryNumber", "+" + country.code)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
