/*
 * Hosts a BusinessCCFragment under the ARouter path, with an empty view model and a fixed toolbar
 * title, and passes the launching intent's ccId on to the fragment.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvvm.ui.BaseFragManagerActivity
import com.syralia.cca.module.base.mvvm.viewmodel.EmptyViewModel
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.fragment.BusinessCCFragment

@Route(path = "/Biz/CCBusinessActivity")
class CCBusinessActivity : BaseFragManagerActivity<BusinessCCFragment, EmptyViewModel>() {

    override fun getViewModelClass(): Class<EmptyViewModel> = EmptyViewModel::class.java

    override fun setupView(savedInstanceState: Bundle?) {
        super.setupView(savedInstanceState)
        binding.toolbar.setTitleRes(R.string.cc_bo)
    }

    override fun createFragment(): BusinessCCFragment {
        val fragment = BusinessCCFragment()
        // A missing intent or extra yields an empty string, so the fragment always gets a ccId
        // argument.
        val ccId = intent?.getStringExtra("ccId")?: ""
        val bundle = Bundle()
        bundle.putString("ccId", ccId)
        fragment.arguments = bundle
        return fragment
    }
}
