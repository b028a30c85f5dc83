/*
 * Shows collected businesses on the shared business list screen. It loads pages through
 * fetchCollected, passing the refresh and loadMore flags straight through, and answers false to
 * canRemoveItem.
 */
package com.syralia.cca.module.biz.fragment

import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.MyCollectViewModel

class MyCollectFragment : BusinessFragment<FragmentBusinessBinding, MyCollectViewModel>() {

    override fun getBindingClass(): Class<FragmentBusinessBinding> {
        return FragmentBusinessBinding::class.java
    }

    override fun getViewModelClass(): Class<MyCollectViewModel> {
        return MyCollectViewModel::class.java
    }

    override fun requestData(refresh: Boolean, loadMore: Boolean) {
        viewModel.fetchCollected(refresh, loadMore)
    }

    override fun canRemoveItem(): Boolean {
        return false
    }

}
