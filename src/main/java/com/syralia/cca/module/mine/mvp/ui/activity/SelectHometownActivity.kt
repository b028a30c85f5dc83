/*
 * Shows a searchable list of countries and, once the user confirms a tapped country in a dialog,
 * asks LocationViewModel to save it as the hometown. queryData fills the list from allCountries.
 * initData wires item taps to the confirm dialog and watches updateResult, which hides the loader
 * on any result and closes the page with a toast only on success. The page also closes when an
 * event with code 90 arrives, which SelectRegionActivity posts after a save.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.Country
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvp.ui.component.hidePageLoad
import com.syralia.cca.module.base.mvp.ui.component.showPageLoad
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvp.model.LocationViewModel
import com.syralia.cca.module.mine.mvp.ui.adapter.SelectHometownAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SelectHometownActivity : BaseListWithSearchKtActivity<Country>() {
    
    /**
     * viewModels() scopes the view model to this activity, so every read of the override returns
     * the same instance.
     */
    private val viewModelLazy: Lazy<LocationViewModel> = viewModels()
    override val viewModel: LocationViewModel get() = viewModelLazy.value
    
    private val adapterLazy = lazy { SelectHometownAdapter() }
    override val adapter get() = adapterLazy.value

    override val isSearchVisible = true
    
    /**
     * options?.toBundle() gives null when no options are passed, so the search page then opens
     * without a shared transition.
     */
    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        startActivity(Intent(this, SearchHometownActivity::class.java), options?.toBundle())
    }

    override fun initData() {
        toolbar.setTitleRes(R.string.login_tx_sel_country)
        listHelper.setAdapterListener(onItemClick = { v, _ ->
            showHometownConfirm(v)
        })

        // A null value means no result yet, so the loader stays up; false hides it but keeps the
        // page open.
        viewModel.updateResult.observe(this, Observer {
            if (it != null) {
                hidePageLoad()
            }
            if (it == true) {
                ToastUtils.show(R.string.setting_success)
                finish()
            }
        })
    }

    override fun queryData(refresh: Boolean) {
        showPageLoad()
        viewModel.allCountries.observe(this, Observer {
            hidePageLoad()
            // selectedIds gets one entry per country, in list order, taken from the first
            // character of sortLetter; for example "Bxx" gives "B".
            listHelper.success(it)
            // first letter of each country's sort key
            selectedIds = it.map { c -> c.sortLetter.substring(0, 1) }.toMutableList()
        })
    }

    private fun showHometownConfirm(country: Country?) {
        // A null item does nothing.
        country ?: return
        CommonDialog(this)
            .hideTitleBar()
            .setContentText(String.format(Locale.getDefault(), getString(R.string.dialog_confirm_your_hometown), country.name))
            .setNegativeButtonRes(R.string.cancel)
            .setPositiveButtonResAndListener(R.string.base_sure, View.OnClickListener { v: View? ->
                showPageLoad()
                
                // The loader shown here is hidden by the updateResult observer in initData.
                viewModel.setHometown(country.region)
            })
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitPage(event: EventCenter.EventMessage) {
        // Code 90 is posted by SelectRegionActivity once its save succeeds.
        if (90 == event.code) {
            finish()
        }
    }

    override fun isEnabled(): Boolean = true
}
