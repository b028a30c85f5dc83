/*
 * Shows the news detail layout through the MVVM base activity with no view model, because
 * getViewModelClass returns null and setupView does nothing, so the screen is only the inflated
 * binding.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.syralia.cca.module.base.mvvm.ui.BaseMvvmActivity
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.biz.databinding.ActivityNewsDetailBinding

class NewsDetailActivity: BaseMvvmActivity<ActivityNewsDetailBinding, AbstractViewModel>() {
    override fun getBindingClass() = ActivityNewsDetailBinding::class.java

    override fun getViewModelClass(): Class<AbstractViewModel>? = null

    override fun setupView(bundle: Bundle?) {
    }
}
