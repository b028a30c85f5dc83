/*
 * Hosts one MyBusinessFragment inside the base fragment-manager activity, using the empty view
 * model. The toolbar title is set from my_chances once base setup is done.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvvm.ui.BaseFragManagerActivity
import com.syralia.cca.module.base.mvvm.viewmodel.EmptyViewModel
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.fragment.MyBusinessFragment

/**
 * 我的事务所
 */
@Route(path = "/Biz/MyBusinessActivity")
class MyBusinessActivity : BaseFragManagerActivity<MyBusinessFragment, EmptyViewModel>() {
    override fun getViewModelClass(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Base setup runs first and the title is set afterwards, the reverse of the order used by
        // the feed screens.
        super.setupView(savedInstanceState)
        binding.toolbar.setTitleRes(R.string.my_chances)
    }

    /**
     * Returns a new fragment instance on every call.
     */
    override fun createFragment(): MyBusinessFragment {
        return MyBusinessFragment()
    }

}
