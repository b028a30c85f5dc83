/*
 * Shows businesses as a selectable list for picking one when sending an announcement, on top of
 * the shared business list fragment with the divider size set to zero. Loading goes from
 * requestData to the view model's fetchBusinesses. The adapter reports each selection change to
 * whatever selectionListener holds, and the host reads the chosen item back through
 * getSelectedBusiness.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.adapter.SendMyBusinessAdapter
import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.MyBusinessViewModel

/**
 * Description: 发公告,选择业务
 */

class SendMyBusinessFragment : BaseBusinessFragment<FragmentBusinessBinding, MyBusinessViewModel>() {
    /**
     * Set by the host to receive the adapter's selection flag; while it is null, selection changes
     * are dropped.
     */
    var selectionListener: ((Boolean) -> Unit)? = null

    override fun getBindingClass(): Class<FragmentBusinessBinding> =
        FragmentBusinessBinding::class.java

    override fun getViewModelClass(): Class<MyBusinessViewModel> =
        MyBusinessViewModel::class.java


    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        decoration.dividerSize = 0f
    }


    override fun requestData(refresh: Boolean, loadMore: Boolean) {
        // The first argument is always 1 here; refresh and loadMore are passed through unchanged
        // from the base class.
        viewModel.fetchBusinesses(1, refresh, loadMore)
    }

    /**
     * Returns the same lazily built instance that getSelectedBusiness reads, so the list and the
     * selection query share one adapter.
     */
    override fun createAdapter(): SendMyBusinessAdapter = listAdapter

    private val listAdapter: SendMyBusinessAdapter by lazy {
        SendMyBusinessAdapter()
                .apply {
                    setOnSelectionChanged {
                        selectionListener?.invoke(it)
                    }
                }
    }

    /**
     * Delegates to the adapter; the result is nullable, so callers must handle the case where no
     * business is chosen.
     */
    fun getSelectedBusiness(): BusinessVO? {
        return listAdapter.getSelectedItem()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
