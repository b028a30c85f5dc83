/*
 * Declares a screen bound to the ActivityActivityDetailBinding layout. It names no view model
 * class and its setupView does nothing, so whatever it shows comes from its layout and base class.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.biz.databinding.ActivityActivityDetailBinding

class EventDetailActivity : BaseMvvmActivity<ActivityActivityDetailBinding, AbstractViewModel>() {
    override fun getBindingClass(): Class<ActivityActivityDetailBinding> {
        return ActivityActivityDetailBinding::class.java
    }

    override fun getViewModelClass(): Class<AbstractViewModel>? {
        return null
    }

    override fun setupView(savedInstanceState: Bundle?) {

    }
}
