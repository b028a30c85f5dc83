/*
 * Shows a list of business opportunities with a filter bar on top, where the user either clears
 * the tag filter or picks one tag from a dialog. Both choices store the tag in the view model and
 * then refresh through requestData, which hands off to loadOpportunities. EventBus messages,
 * handled on the main thread, either empty the list (codes 40 and 34) or reload it (code 51).
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.view.CommonFilterView
import com.syralia.cca.module.base.view.showDialog
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.BusinessOpportunitiesViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusinessOpportunitiesFragment : BusinessFragment<FragmentBusinessBinding, BusinessOpportunitiesViewModel>() {
    private fun initFilterView() {
        val context = requireContext()
        // Each entry pairs a string resource with two flags read by CommonFilterView. The entry's
        // position in the list is the index that the click handler below switches on.
        val options = ArrayList<Triple<Int, Boolean, Boolean>>()
        options.add(Triple(R.string.check_all, false, true))
        options.add(Triple(R.string.filter_business_label, true, false))

        val filterView = CommonFilterView(context).apply {
            setOnClickListener(this@BusinessOpportunitiesFragment, options) { index, option ->
                when(index) {
                    0 -> {
                        // Storing a null tag before the refresh makes the reload unfiltered.
                        viewModel.selectTag(null)
                        requestData(true, true)
                    }

                    1 -> {
                        // Tags are loaded first, then the tag picker is shown
                        viewModel.loadTags {
                            // The preselected row comes from findSelectedTagIndex, and each tag is
                            // labelled by its name, or by an empty label when the name is null.
                            showDialog(index, viewModel.findSelectedTagIndex(), option, viewModel.tags.value,
                                {
                                    it.name ?: ""
                                }) { tagVO ->
                                viewModel.selectTag(tagVO?.id)
                                requestData(true, true)
                            }
                        }
                    }
                }
            }
        }
        setTopView(filterView)
    }

    override fun getBindingClass(): Class<FragmentBusinessBinding> {
        return FragmentBusinessBinding::class.java
    }

    override fun getViewModelClass(): Class<BusinessOpportunitiesViewModel> {
        return BusinessOpportunitiesViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        initFilterView()
        // Loads the tags once at setup, with no callback, so they may already be present when the
        // picker first opens.
        viewModel.loadTags()
    }

    override fun getNoDataText(): String {
        return viewModel.emptyHint
    }

    override fun requestData(isRefresh: Boolean, isLoadMore: Boolean) {
        // isLoadMore is passed as showLoading, so the filter's (true, true) calls show a loading
        // state and the code 51 reload (true, false) does not.
        viewModel.loadOpportunities(isRefresh = isRefresh, showLoading = isLoadMore)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutTrigger(message: EventCenter.EventMessage) {
        when(message.code) {
            40, 34 -> {
                // The list is emptied and the paging offset cleared without requesting new data.
                binding.dataComponentView.setData(true, true, mutableListOf<Any>())
                viewModel.offset = null
                viewModel.reset()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUser(message: EventCenter.EventMessage) {
        when(message.code) {
            51 -> {
                // Reloads from the start without a loading indicator.
                requestData(true, false)
            }
        }
    }
}
