/*
 * Drill-down picker in which each level (country, region, sub-region) is a new instance of this
 * activity. pageType tells the level, and the picks made so far arrive as intent extras. Tapping
 * an item records it for the current level. A leaf enables Save, while an item with children opens
 * the next level. Save sends the three picks to enqueueHometownUpdate, and on success posts event
 * 90 so every open picker level finishes.
 */
package com.syralia.cca.module.mine.mvp.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.bean.Region
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.component.hidePageLoad
import com.syralia.cca.module.base.mvp.ui.component.showPageLoad
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvp.model.LocationViewModel
import com.syralia.cca.module.mine.mvp.ui.adapter.SelectRegionAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Mine/SelectRegionActivity")
open class SelectRegionActivity: BaseListWithSearchKtActivity<Region.Children>() {
    
    private val viewModelLazy: Lazy<LocationViewModel> = viewModels()
    override val viewModel: LocationViewModel get() = viewModelLazy.value
    
    private val adapterLazy = lazy { SelectRegionAdapter() }
    override val adapter get() = adapterLazy.value

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        startActivity(Intent(this, SearchRegionActivity::class.java), options?.toBundle())
    }
    
    /**
     * 0 is the country level, 1 the region level and 2 the sub-region level; it defaults to 0 when
     * the extra is absent.
     */
    private var pageType: Int = 0
    private var countryCode: Region.Children? = null
    private var regionCode: Region.Children? = null
    /**
     * Set only by a tap on a level-2 page; it is never read from extras.
     */
    private var subRegion: Region.Children? = null


    override fun initData() {
        pageType = intent.getIntExtra("pageType", 0)
        countryCode = intent.getParcelableExtra("countryCode")
        regionCode = intent.getParcelableExtra("regionCode")
        // Save starts disabled and is enabled only after a leaf item is tapped.
        toolbar.setTitleRes(R.string.mine_modify_the_area)
                .setRightTextRes(R.string.mine_label_save)
                .setRightTextClickListener {
                    val regionBuilder = StringBuilder()
                    // Without a country, the click shows no loader and sends nothing.
                    countryCode ?: return@setRightTextClickListener
                    
                    showPageLoad()
                    
                    // Joins the picked codes with commas in country, region, sub-region order; for
                    // example, codes A and B give "A,B".
                    if (countryCode != null) {
                        regionBuilder.append(countryCode?.code)
                    }

                    if (regionCode != null) {
                        regionBuilder.append(",").append(regionCode?.code)
                    }
                    if (subRegion != null) {
                        regionBuilder.append(",").append(subRegion?.code)
                    }

                    // The loader shown above is hidden by the updateSuccess observer.
                    viewModel.enqueueHometownUpdate(countryCode, regionCode, subRegion)
                    
                }
                .setRightEnabled(false)

        // Search is offered only on the country level.
        if (pageType != 0) {
            setSearchVisible(false)
        }

        listHelper.setAdapterListener(onItemClick = { item, position ->
            adapter.select(position, item)
            when (pageType) {
                0 -> countryCode = item
                1 -> regionCode = item
                2 -> subRegion = item
            }

            if (!item.hasChild) {
                toolbar.setRightEnabled(true)
            } else {
                // Opens the next level and carries the picks made so far; level 0 passes the
                // country, and level 1 passes the country and the region.
                val intent = Intent(this, SelectRegionActivity::class.java)
                when (pageType) {
                    0 -> intent.putExtra("pageType", 1).putExtra("countryCode", countryCode)
                    1 -> intent.putExtra("pageType", 2).putExtra("countryCode", countryCode).putExtra("regionCode", regionCode)
                }
                startActivity(intent)
            }
        })

        viewModel.regionResult.observe(this, Observer {
            // A code of 0 fills the list with the children of data; any other code shows the
            // failure state.
            if (it.code == 0) {
                listHelper.success(it.data?.children)
            }
            
            when (it.code) {
                0 -> {}
                else -> listHelper.fail()
            }
        })

        viewModel.updateSuccess.observe(this, Observer {
            if (it != null) {
                hidePageLoad()
            }
            
            if (it == true) {
                // Posting 90 makes every earlier picker level close, along with the hometown page
                // if it is open.
                EventCenter.post(90)
                finish()
            }
        })
    }

    override fun queryData(refresh: Boolean) {
        // On the country level both codes are null; level 1 sends only the country; level 2 sends
        // both.
        viewModel.loadRegion(country = countryCode?.code, region = regionCode?.code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitPage(event: EventCenter.EventMessage) {
        if (90 == event.code) {
            finish()
        }
    }

    override fun isEnabled(): Boolean = true
}
