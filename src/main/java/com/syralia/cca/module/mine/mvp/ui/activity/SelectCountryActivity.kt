/*
 * A country picker that returns the chosen country's name and its dialing code, prefixed with "+",
 * to the caller. Hot countries from the view model are inserted at the top of the adapter list.
 * The full country list is kept as a block at the end and replaced on each query, with
 * allCountriesCount marking its size. A fixed GPS header row asks for location permission and,
 * once an address resolves, returns that country when tapped. A successful result from the search
 * screen is passed straight back, and locationRegister is registered in initData before
 * setupGpsItem or the permission check use it.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.bean.Country
import com.syralia.cca.module.base.manager.hasLocationPermission
import com.syralia.cca.module.base.manager.registerLocationPermission
import com.syralia.cca.module.base.manager.requestLocationPermission
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.component.hidePageLoad
import com.syralia.cca.module.base.mvp.ui.component.showPageLoad
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvp.model.LocationViewModel
import com.syralia.cca.module.mine.mvp.ui.adapter.SelectCountryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * 选择国家地区页面
 *
 */
@Route(path = "/Mine/SelCountryActivity")
class SelectCountryActivity : BaseListWithSearchKtActivity<Country>() {

    override val viewModel: LocationViewModel by viewModels()

    override val adapter: SelectCountryAdapter by lazy { SelectCountryAdapter() }

    private lateinit var searchRegister: ActivityResultLauncher<Intent>
    private lateinit var locationRegister: ActivityResultLauncher<Array<String>>

    private lateinit var gpsItemView: SettingItemView

    private var selectedCountry: Country? = null

    /**
     * Size of the trailing all-countries block, so a refresh removes exactly those entries and
     * keeps the hot countries above them.
     */
    private var allCountriesCount = 0

    override val isRefreshEnabled: Boolean
        get() = true

    /**
     * With header true the items are prepended; otherwise the previous all-countries block is
     * swapped for the new one. Example: 5 hot plus 200 countries gives size 205, and a refresh
     * with 210 clears subList(5, 205), appends 210 and stores 210.
     */
    private fun appendCountries(data: List<Country>, header: Boolean) {
        // Holds the activity's lock while the shared adapter list is edited and pushed to
        // listHelper.
        synchronized(this@SelectCountryActivity) {
            val datas: MutableList<Country> = adapter.data
            if (header) {
                datas.addAll(0, data)
            } else {
                // On the first load allCountriesCount is 0, so the sublist is empty and nothing is
                // removed.
                datas.subList(datas.size - allCountriesCount, datas.size).clear()
                datas.addAll(data)
                allCountriesCount = data.size
            }

            listHelper.success(datas, true)
        }
    }

    private fun setupGpsItem() {
        gpsItemView = SettingItemView(this@SelectCountryActivity).apply {
            setTitle(this@SelectCountryActivity.getString(R.string.login_country_location_lab_text) + this@SelectCountryActivity.getString(R.string.login_country_location_unknow))
            setContentText(R.string.login_country_get_location, *arrayOf(R.color.color_01bfbf).toIntArray())
            setOnClickListener {
                // A resolved location returns that country at once; until then a tap requests
                // location permission again.
                if (selectedCountry?.let {
                    returnCountryResult(it)
                    true
                } != true) {
                    requestLocationPermission(locationRegister)
                }
            }
        }
        listHelper.setFixedHeadView(gpsItemView)
    }

    private fun returnCountryResult(country: Country) {
        val intent = Intent().apply {
            putExtra("countryName", country.name)
            putExtra("countryNumber", "+${country.code}")
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun initData() {
        with(toolbar) {
            setTitleRes(R.string.login_tx_sel_country)
        }
        with(listHelper) {
            setAdapterListener(onItemClick = { item, _ -> returnCountryResult(item) })
        }

        viewModel.hotCountries.observe(this) { hotCountries ->
            if (hotCountries.code == 0) {
                // Only a successful (code 0), non-empty response is prepended, so failures leave
                // the list unchanged.
                hotCountries.data?.takeIf { it.isNotEmpty() }?.let { appendCountries(it, true) }
            }
        }

        locationRegister = registerLocationPermission { addresses ->
            addresses?.run {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The header becomes selectable only when both region and country are present,
                    // and the Country is built from region, country and code in that order.
                    if ( !region.isNullOrEmpty() && !country.isNullOrEmpty() ) {
                        gpsItemView.setTitle(getString(R.string.login_country_location_lab_text) + " " + country)
                        gpsItemView.setContentText(null, *intArrayOf())
                        selectedCountry = Country(region, country, code)
                    }
                }
            }
        }

        setupGpsItem()

        // 已经有权限了，直接获取地址
        if (this.hasLocationPermission()) {
            // When permission is already granted, the content text is cleared in a neutral color
            // and the address is requested without waiting for a tap.
            gpsItemView.setContentText(null, *arrayOf(R.color.base_text_333333).toIntArray())
            requestLocationPermission(locationRegister)
        }

        // An OK result from the search screen is forwarded unchanged to this screen's caller,
        // which closes this picker too.
        searchRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK, it.data)
                finish()
            }
        }
    }

    override fun queryData(refresh: Boolean) {
        showPageLoad()
        // Dropping earlier observers stops repeated queries from stacking observers that would
        // each append the list again.
        viewModel.allCountries.removeObservers(this@SelectCountryActivity)
        viewModel.allCountries.observe(this@SelectCountryActivity) {
            hidePageLoad()
            appendCountries(it, false)
            // 设置索引字母
            selectedIds = (it.map {
                // One index letter per country, in list order, taken from the first character of
                // its sortLetter.
                it.sortLetter.substring(0,1)
            }.toMutableList())
        }
    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        // 跳转到搜索页面
        searchRegister.launch(Intent(this, SearchCountryActivity::class.java), options)
    }
}
