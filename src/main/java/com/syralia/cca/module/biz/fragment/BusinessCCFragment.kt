/*
 * Shows the business list for one chamber. requestData passes the ccId argument, along with the
 * refresh and show-empty flags, to BusinessCCViewModel.loadBusinessList, and the parent creates
 * the binding and view model from the classes supplied here.
 */
package com.syralia.cca.module.biz.fragment

import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.BusinessCCViewModel

class BusinessCCFragment: BusinessFragment<FragmentBusinessBinding, BusinessCCViewModel>() {

    /**
     * Read once, on first use. It is "0" when the key is missing and null when the fragment has no
     * arguments.
     */
    private val ccId: String? by lazy { arguments?.getString("ccId", "0") }

    override fun getBindingClass(): Class<FragmentBusinessBinding> {
        return FragmentBusinessBinding::class.java
    }

    override fun getViewModelClass(): Class<BusinessCCViewModel> {
        return BusinessCCViewModel::class.java
    }

    override fun requestData(isRefresh: Boolean, isShowEmpty: Boolean) {
        viewModel.loadBusinessList(ccId, isRefresh, isShowEmpty)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
