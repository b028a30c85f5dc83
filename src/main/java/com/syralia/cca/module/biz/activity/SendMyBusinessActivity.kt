/*
 * Hosts SendMyBusinessFragment under a toolbar whose send button starts disabled, and the
 * fragment's selection callback enables or disables it. Tapping send returns RESULT_OK with the
 * selected business, converted to a pending message, in the urlMessage extra, and then closes the
 * screen.
 */
package com.syralia.cca.module.biz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.module.base.mvvm.ui.BaseFragManagerActivity
import com.syralia.cca.module.base.mvvm.viewmodel.EmptyViewModel
import com.syralia.cca.module.base.util.createRightButton
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.fragment.SendMyBusinessFragment

@Route(path = "/Biz/SendMyBusinessActivity")
class SendMyBusinessActivity : BaseFragManagerActivity<SendMyBusinessFragment, EmptyViewModel>() {

    private val rightText by lazy {
        createRightButton(R.string.base_send)
    }

    override fun getViewModelClass(): Class<EmptyViewModel> = EmptyViewModel::class.java

    override fun createFragment(): SendMyBusinessFragment = SendMyBusinessFragment().apply {
        // Each selection change reported by the fragment enables or disables send, so the button
        // can be tapped only while something is selected.
        selectionListener = { selected -> this@SendMyBusinessActivity.binding.toolbar.setRightEnabled(selected)  }
    }

    override fun setupView(bundle: Bundle?) {
        super.setupView(bundle)

        binding.toolbar.setTitleRes(R.string.send_my_business)
        binding.toolbar.setRightCustomView(rightText).setRightTextClickListener {
            // If there is no fragment or no selected business, the extra value is null, but
            // RESULT_OK is still set.
            setResult(Activity.RESULT_OK, Intent().putExtra(
                "urlMessage",
                getFragment()?.getSelectedBusiness()?.toPendingMessage()
            ))
            finish()
        }.setRightEnabled(false)
    }

}
