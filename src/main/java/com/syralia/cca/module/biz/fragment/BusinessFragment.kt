/*
 * Shared base for business-list fragments. It lazily builds one BusinessAdapter whose chat and
 * like clicks call the view model's toChat and likeBusiness, and createAdapter returns that same
 * instance on every call.
 */
package com.syralia.cca.module.biz.fragment

import com.syralia.cca.module.biz.adapter.BusinessAdapter
import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.BusinessViewModel

abstract class BusinessFragment<VB:FragmentBusinessBinding, VM:BusinessViewModel>: BaseBusinessFragment<VB, VM>() {

    protected val adapter: BusinessAdapter by lazy {
        BusinessAdapter().apply {
            setOnClickChat { viewModel.toChat(it) }
            setOnClickLike { viewModel.likeBusiness(it) }
        }
    }

    override fun createAdapter(): BusinessAdapter {
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
