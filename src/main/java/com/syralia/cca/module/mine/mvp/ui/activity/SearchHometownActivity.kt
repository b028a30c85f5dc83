/*
 * Lets the user search countries by name and, after confirming in a dialog, saves the chosen
 * country's region as their hometown through the view model. Confirming shows a page loader and
 * calls setHometown. The updateResult observer hides the loader once a non-null result arrives. On
 * true it shows a success toast, posts event 90 and closes the screen.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.Country
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvp.ui.component.hidePageLoad
import com.syralia.cca.module.base.mvp.ui.component.showPageLoad
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvp.model.LocationViewModel
import com.syralia.cca.module.mine.mvp.ui.adapter.SelectHometownAdapter
import java.util.Locale

class SearchHometownActivity : BaseListInSearchKtActivity<Country>() {
    private val viewModelLazy: Lazy<LocationViewModel> = viewModels()
    private val adapterLazy = lazy { SelectHometownAdapter(false, false) }

    override val viewModel: LocationViewModel
        get() = viewModelLazy.value

    override val adapter: SelectHometownAdapter
        get() = adapterLazy.value

    override val isLocalSearchEnabled: Boolean
        get() = true

    override val searchHintRes: Int
        get() = R.string.search_country_hint


    override fun initData() {
        addBackgroundBar(R.color.base_transparent_half)

        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))

        // Only the name field is searched and highlighted. Because there is just one field, the
        // extractor ignores the field argument.
        realSearchHelper.configureFields(arrayOf("name"), arrayOf("name")) { t, _ -> t.name }

        listHelper.setAdapterListener(onItemClick = { item, position ->  confirmHometown(item)})

        // Any non-null result, true or false, hides the loader shown in confirmHometown. Only true
        // counts as success, so false leaves the screen open with no toast.
        viewModel.updateResult.observe(this, {
            if (it != null) {
                hidePageLoad()
            }
            if (it == true) {
                ToastUtils.show(R.string.setting_success)

                EventCenter.post(90)
                finish()
            }
        })

        // Each emission replaces the searchable items, so no search results appear until the
        // country list has loaded.
        viewModel.allCountries.observe(this, Observer { realSearchHelper.setItems(it) })
    }

    override fun onSearchKeyPicked(searchKey: SearchKey?) {
        // A null key passes null to setKeyword.
        adapter.setKeyword(searchKey?.matchRexKeys)
    }

    private fun confirmHometown(country: Country?) {
        // A null row is ignored and no dialog opens.
        if (country == null) {
            return
        }

        // The country name is filled into the confirm text using the current locale. Nothing is
        // saved unless the positive button is pressed.
        CommonDialog(this)
                .hideTitleBar()
                .setContentText(String.format(Locale.getDefault(), getString(R.string.dialog_confirm_your_hometown), country.name))
                .setNegativeButtonRes(R.string.cancel)
                .setPositiveButtonResAndListener(R.string.base_sure) {
                    showPageLoad()
                    // This saves the country's region, not its name. The outcome arrives later
                    // through updateResult, which hides the loader.
                    viewModel.setHometown(country.region)
                }.show()
    }
}
