/*
 * Searches regions and lets the user pick one from the results. Each search submit calls
 * loadRegion, and regionResult fills the list on code 0 or fails it otherwise. A tapped row is
 * marked selected. A row without children asks for confirmation, then shows a loading dialog and
 * queues a hometown update. A row with children opens SelectRegionActivity for that row and closes
 * this screen. The updateSuccess observer hides the loading dialog and, on true, posts event 90
 * and finishes.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.Region
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvp.model.LocationViewModel
import com.syralia.cca.module.mine.mvp.ui.adapter.SelectRegionAdapter

class SearchRegionActivity : BaseListInSearchKtActivity<Region.Children>() {

    private val locationViewModel: LocationViewModel by viewModels()
    override val adapter: SelectRegionAdapter by lazy { SelectRegionAdapter() }

    override val viewModel: LocationViewModel
        get() = locationViewModel

    override fun initData() {
        addBackgroundBar(R.color.base_transparent_half)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        listHelper.setAdapterListener({ children, position ->
            adapter.select(position, children)
            if (!children.hasChild) {
                // 点击地区的最后一级，需要提交更改
                CommonDialog(this).hideTitleBar()
                    .setContentText(getString(R.string.setting_region_tip_prefix) + children.name)
                    .setPositiveButtonResAndListener(R.string.base_ok, View.OnClickListener {
                        // 开启等待弹框
                        PageLoadDialogs.showPageLoad(this)
                        // The loading dialog shown just above stays open until updateSuccess emits
                        // a non-null value.
                        viewModel.enqueueHometownUpdate(children, null, null)
                    })
                    .setNegativeButtonRes(R.string.cancel).show()
            } else {
                val intent = Intent(this, SelectRegionActivity::class.java)
                intent.putExtra("pageType", 1)
                // The tapped Region.Children object itself is passed under the countryCode key.
                intent.putExtra("countryCode", children)
                startActivity(intent)
                finish()
            }
        })
        // 搜索结果获取后的回调
        viewModel.regionResult.observe(this, Observer {
            if (it.code == 0) {
                // Code 0 with a null data or null children passes null to success.
                listHelper.success(it.data?.children)
            }
            if (it.code != 0) {
                it.code
                listHelper.fail()
            }
        })
        viewModel.updateSuccess.observe(this, Observer {
            // Both true and false hide the loading dialog, but only true closes the page, so after
            // false the user stays here.
            if (it != null) {
                PageLoadDialogs.hidePageLoad(this)
            }
            // 更新成功，发送通知，回到上级页面
            if (it == true) {
                EventCenter.post(90)
                finish()
            }
        })
    }

    override fun onSearchSubmit(query: String?) {
        viewModel.loadRegion(query)
    }
}
