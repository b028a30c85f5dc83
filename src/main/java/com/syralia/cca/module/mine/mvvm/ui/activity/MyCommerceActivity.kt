/*
 * Shows the user's chambers of commerce as a single-page list. setupView reads the list from
 * CcaRepository, gives each entry a first-letter sort key from PinyinSorter and sorts it by that
 * key, all before the base setup runs. isSinglePage reports whether a list was obtained, and
 * loadStaticData hands that list to the data view. Tapping an item opens the sub-chamber screen
 * for its id.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.utils.ResourceUtils
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.comp.database.utils.PinyinSorter
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.mvvm.ui.BaseFeedActivity
import com.syralia.cca.module.base.repository.CcaRepository
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.mvvm.ui.adapter.MyCcaAdapter
import com.syralia.cca.module.mine.mvvm.ui.viewmodel.MyCcaViewModel
import kotlin.comparisons.compareValues

@Route(path = "/Commerce/MyCommerceActivity")
class MyCommerceActivity : BaseFeedActivity<MyCcaAdapter, Cca, MyCcaViewModel>() {

    private var ccaList: List<Cca>? = null

    override fun createAdapter(): MyCcaAdapter {
        return MyCcaAdapter(this)
    }

    override fun onItemClicked(position: Int, data: Cca) {
        // The id!! throws if a listed Cca has a null id.
        RouteNavigator.openSubChamberOfCommerce(data.id!!)
    }

    override fun getViewModelClass(): Class<MyCcaViewModel>? {
        return MyCcaViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        binding.toolbar.setTitleRes(R.string.my_cca)
        // ccaList is assigned before super.setupView, so it is already set if the base setup reads
        // it through isSinglePage or loadStaticData.
        ccaList = loadCommerces()
        super.setupView(savedInstanceState)
    }

    override fun getEmptyText(): String? {
        return ResourceUtils.getString(R.string.unknown_commerce)
    }

    override fun isSinglePage(): Boolean {
        // Only a null repository result makes this false; an empty list still counts as single
        // page.
        return ccaList != null
    }

    override fun loadStaticData() {
        super.loadStaticData()
        binding.dataComponentView.setData(true, ccaList)
    }

    private fun loadCommerces(): List<Cca>? {
        val list = CcaRepository.getCcas()
        list?.let {
            for (cca in it) {
                // The sort key is recomputed from the name on every load, so it tracks the current
                // name and not a stored value.
                cca.sortkey = PinyinSorter.getInstance().getFirstLetter(cca.name)
            }

            // Lists with zero or one element are already ordered, so the sort is skipped.
            if (it.size > 1) {
                java.util.Collections.sort(it, SortkeyComparator())
            }
        }
        return list
    }

    override fun getRequestParam(): Any? {
        return null
    }

    private class SortkeyComparator<T> : Comparator<T> {
        override fun compare(o: T, o1: T): Int {
            // compareValues ranks null below any value, so entries with a null sortkey sort first.
            return compareValues((o as Cca).sortkey, (o1 as Cca).sortkey)
        }
    }
}
