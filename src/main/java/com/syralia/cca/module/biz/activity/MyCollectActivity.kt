/*
 * Hosts one MyCollectFragment inside the base fragment-manager activity, using the empty view
 * model. The toolbar title is set from my_collect after base setup.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvvm.ui.BaseFragManagerActivity
import com.syralia.cca.module.base.mvvm.viewmodel.EmptyViewModel
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.fragment.MyCollectFragment

@Route(path = "/Biz/MyCollectActivity")
class MyCollectActivity : BaseFragManagerActivity<MyCollectFragment, EmptyViewModel>() {
    override fun getViewModelClass(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // The toolbar is reached through binding only after the base setup has run.
        super.setupView(savedInstanceState)
        binding.toolbar.setTitleRes(R.string.my_collect)
    }

    /**
     * Returns a new fragment instance on every call, with no arguments.
     */
    override fun createFragment(): MyCollectFragment {
        return MyCollectFragment()
    }

}
