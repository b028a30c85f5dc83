/*
 * Shows a searchable list of chambers of commerce that is loaded once and then filtered on the
 * device by location and profession. loadData builds a three-tab filter header, and each tab
 * updates the filter fields and calls applyFilters, which sends the filtered list to listHelper.
 * queryData starts the list request and keeps the latest config actions, which are used when a row
 * is tapped. Search hands the full unfiltered list to SearchCommerceActivity.
 */
package com.syralia.cca.module.people.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.response.ResponseAction
import com.syralia.cca.module.base.manager.VisitorModeManager
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearch2KtActivity
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.base.view.CommonFilterView
import com.syralia.cca.module.base.view.showCityDialog
import com.syralia.cca.module.base.view.showDialog
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.AllCommerceAdapter
import com.syralia.cca.module.people.bean.response.ResponseCommerce
import com.syralia.cca.module.people.viewmodel.CommerceViewModel
import com.syralia.cca.module.people.viewmodel.ConfigViewModel

@Route(path = "/People/AllCommerceActivity")
class AllCommerceActivity : BaseListWithSearch2KtActivity<ResponseCommerce>() {

    private val baseConfigViewModel by viewModels<BaseConfigViewModel>()
    private val configViewModel by viewModels<ConfigViewModel>()
    override val viewModel: CommerceViewModel by viewModels()

    override val adapter: AllCommerceAdapter by lazy { AllCommerceAdapter() }

    override val searchHint: Int
        get() = R.string.search_commerce_hint

    override val isAnimated: Boolean
        get() = true

    private var action: ResponseAction? = null

    var commerces: List<ResponseCommerce>? = null
    var professionId = 0L
    var country: String? = null
    var region: String? = null
    var city: String? = null

    // Filters by the most specific location chosen, then by profession
    private fun applyFilters() {
        // The second filter keeps every item while professionId is 0; otherwise an item whose
        // professionId is null never matches.
        val filteredCommerces = commerces?.filter {
            // Only the most specific location that is set is compared. For example, with country
            // "A", region "B" and city null, items are matched on region alone and their country
            // is not checked.
            when {
                country.isNullOrEmpty() -> true
                region.isNullOrEmpty() -> country == it.country
                city.isNullOrEmpty() -> region == it.region
                else -> city == it.city
            }
        }?.filter { professionId == 0L || professionId == it.professionId?.toLong() }
        // selectedIds gets the sort value of each filtered item, in order, or null before any list
        // has arrived.
        val list = filteredCommerces?.map { it.sort }?.toMutableList()
        selectedIds = list
        listHelper.success(filteredCommerces, true)
    }

    override fun loadData() {
        toolbar.setTitleRes(R.string.chamber_of_commerce)
        val commonFilterView = CommonFilterView(this)
        // A filter value whose text equals the localized "all" string is treated as the all item.
        commonFilterView.currentIsAllItem = {
            it == getString(R.string.all)
        }
        // The position passed to the callback follows the order of this list: 0 resets, 1 is
        // profession, 2 is location.
        commonFilterView.setClickListener(
            this, mutableListOf(
                R.string.check_all to false,
                R.string.check_vocation to true,
                R.string.check_city to true,
            )
        ) { position, view ->
            when (position) {
                // Resetting clears every filter field and reapplies the filters to the cached
                // list, so no new request is made.
                0 -> {
                    professionId = 0
                    country = null
                    region = null
                    city = null
                    applyFilters()
                }
                // The preselected index is where professionId sits in the loaded ids. It is -1
                // when the id is absent, and 0 only when the list is null.
                1 -> viewModel.loadProfessionTypes { list ->
                    val current = list?.map { it.id }?.indexOf(professionId) ?: 0
                    showDialog(position, current, view,
                        list, { peopleType ->
                            peopleType.name
                        }) {
                        // A null choice from the dialog leaves the current profession filter
                        // unchanged.
                        it?.let {
                            professionId = it.id
                            applyFilters()
                        }
                    }
                }
                // The dialog supplies country, region and city. Any null or empty level widens the
                // match in applyFilters.
                2 -> showCityDialog(this@AllCommerceActivity, position, view) { c, r, ci ->
                    country = c
                    region = r
                    city = ci
                    applyFilters()
                }
                else -> {}
            }
        }
        listHelper.setFixedHeadView(commonFilterView)
        listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(this))
        listHelper.setAdapterListener({ commerce, position ->
            if (VisitorModeManager.isVisitor()) {
                RouteNavigator.openSignIn(1)
            } else {
                when {
                    // Membership wins. Otherwise the join URL template is filled with the id as
                    // text and the name. If no template is set, the tap does nothing.
                    commerce.isInCC -> RouteNavigator.openSubChamberOfCommerce(commerce.id)
                    !action?.joinCCApply.isNullOrBlank() -> {
                        action?.joinCCApply?.let {
                            RouteNavigator.openSubChamberOfCommerceWithUrl(
                                commerce.id,
                                String.format(it, commerce.id.toString(), commerce.name)
                            )
                        }
                    }
                }
            }
        })
        viewModel.commerceListLive.observe(this) {
            // A successful reply replaces the cache and reapplies the current filters, so earlier
            // choices still hold after a reload. Any other code marks the list as failed.
            if (it.code == 0) {
                commerces = it.data
                applyFilters()
            }
            if (it.code != 0) {
                when (it.code) {
                    else -> {
                        listHelper.fail()
                    }
                }
            }
        }
    }

    override fun queryData(isReload: Boolean) {
        viewModel.queryCommerceList()
        // action stays null until config arrives, and until then taps on non-member rows do
        // nothing.
        baseConfigViewModel.actions.observe(this) {
            action = it
        }
    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        val list = commerces
        // Search does not open until a non-empty list has loaded.
        if (list.isNullOrEmpty()) {
            return
        }
        startActivity(
                Intent(this, SearchCommerceActivity::class.java)
                        .putParcelableArrayListExtra("commerces", ArrayList(list.toMutableList()))
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Visitor mode is applied after super.onCreate, and the toolbar's left image is then
        // marked as allowed for visitors.
        VisitorModeManager.applyToActivity(this)
        VisitorModeManager.markVisitorAllowed(toolbar.findViewById(R.id.toolbar_l_img))
    }
}
