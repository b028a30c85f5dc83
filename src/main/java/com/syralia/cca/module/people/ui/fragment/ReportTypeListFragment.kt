/*
 * Shows one level of report types. The first-page instance loads its items through the shared
 * ReportViewModel, while a second-level instance gets them through setSubList. Tapping an item
 * with sub-types calls ReportActivity.showSecondLevel. Any other item calls selectType, with
 * firstPage passed along.
 */
package com.syralia.cca.module.people.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.syralia.cca.module.base.mvp.ui.fragment.BaseListKtFragment
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.ReportTypeListAdapter
import com.syralia.cca.module.people.bean.response.ResponseReportType
import com.syralia.cca.module.people.ui.activity.ReportActivity
import com.syralia.cca.module.people.viewmodel.ReportViewModel

/**
 * The lint check is suppressed because the fragment takes constructor arguments. An instance that
 * the framework recreates uses the defaults, false and false.
 */
@SuppressLint("ValidFragment")
class ReportTypeListFragment(private val firstPage: Boolean = false, private val isCommerce: Boolean = false) :
    BaseListKtFragment<ResponseReportType>() {

    override val viewModel: ReportViewModel by activityViewModels()

    override val adapter: ReportTypeListAdapter by lazy { ReportTypeListAdapter() }


    /**
     * Only the first page adds the header, the retry view and the observer. Second-level pages
     * never read from the view model.
     */
    override fun loadData() {
        if (firstPage) {
            listHelper.adapter?.addHeaderView(EmptyViewUtil.inflateLayout(context, R.layout.people_header_report))
            listHelper.setFailView(EmptyViewUtil.createFailedView(context,
                View.OnClickListener {
                    queryData()
                }))
            viewModel.reportList.observe(viewLifecycleOwner, Observer {
                // A non-zero code shows the fail view, whose click calls queryData again. Code 0
                // puts the data into the list.
                if (it.code != 0) {
                    listHelper.fail()
                }
                if (it.code == 0) {
                    listHelper.success(it.data)
                }
            })
        }
        // A null or empty sub list makes the item a leaf.
        listHelper.setAdapterListener({ item, _ ->
            if (item.sub?.isNotEmpty() == true) {
                (activity as ReportActivity).showSecondLevel(item.type, item.sub!!)
            } else {
                (activity as ReportActivity).selectType(firstPage, item.type)
            }

        })
    }


    /**
     * Ignores the refresh and keyword arguments. Only the first page queries, passing isCommerce.
     */
    override fun queryData(isRefreshing: Boolean, keyWords: String?) {
        if (firstPage) {
            viewModel.queryReports(isCommerce)
        }
    }

    /**
     * Fills a second-level page directly, bypassing the view model.
     */
    fun setSubList(subList: MutableList<ResponseReportType>) {
        listHelper.success(subList, true)
    }
}
