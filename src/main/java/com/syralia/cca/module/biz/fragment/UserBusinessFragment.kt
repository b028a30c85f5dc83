/*
 * Lists the businesses of the user whose id comes from the userId argument, on top of the shared
 * business list fragment. Loading goes from requestData to loadUserBusinesses. The adapter's like
 * and chat callbacks pass the tapped item to the view model. The class is registered under a
 * router path so it can be created by route.
 */
package com.syralia.cca.module.biz.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.adapter.UserBusinessAdapter
import com.syralia.cca.module.biz.databinding.FragmentBusinessBinding
import com.syralia.cca.module.biz.viewmodel.UserBusinessViewModel

/**
 * 他人的业务列表
 */
@Route(path = "/Biz/UserBusinessFragment")
class UserBusinessFragment : BaseBusinessFragment<FragmentBusinessBinding, UserBusinessViewModel>() {
    override fun getBindingClass(): Class<FragmentBusinessBinding> =
        FragmentBusinessBinding::class.java

    override fun getViewModelClass(): Class<UserBusinessViewModel> =
        UserBusinessViewModel::class.java

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)

        decoration.dividerSize = 0f
    }

    /**
     * Overrides the empty-list text with a message specific to another user's businesses.
     */
    override fun getNoDataText(): String {
        return ResourceUtils.getString(R.string.user_business_no_data)
    }

    override fun requestData(refresh: Boolean, loadMore: Boolean) {
        viewModel.loadUserBusinesses(userId, refresh, loadMore)
    }

    /**
     * Read once on first use; it is null if the argument is absent, and that null is passed
     * straight to loadUserBusinesses.
     */
    private val userId: String? by lazy {
        arguments?.getString("userId")
    }

    private val businessAdapter: UserBusinessAdapter by lazy {
        UserBusinessAdapter()
            .apply {
                setOnClickLike {
                    viewModel.likeBusiness(it)
                }

                setOnClickChat {
                    viewModel.toChat(it)
                }
            }
    }

    override fun createAdapter(): UserBusinessAdapter = businessAdapter

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
