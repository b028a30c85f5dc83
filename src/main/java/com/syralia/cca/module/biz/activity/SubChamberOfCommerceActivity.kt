/*
 * Opens ChamberOfCommerceFragment as a sub-commerce page. getFragment copies the CCID and URL
 * extras from the launching intent into the fragment's arguments and adds SUB_COMMERCE set to
 * true. A missing CCID becomes 0, and a missing URL stays null.
 */
package com.syralia.cca.module.biz.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.module.base.mvp.ui.fragment.SingleFragmentActivity
import com.syralia.cca.module.biz.fragment.ChamberOfCommerceFragment

@Route(path = "/Cca/SubChamberOfCommerceActivity")
class SubChamberOfCommerceActivity : SingleFragmentActivity<ListContract.BasePresenter2<*, *>>() {

    override fun getFragment(): ChamberOfCommerceFragment {
        return ChamberOfCommerceFragment().apply {
            arguments = Bundle().apply {
                putLong("CCID", intent.getLongExtra("CCID", 0))
                putString("URL", intent.getStringExtra("URL"))
                putBoolean("SUB_COMMERCE", true)
            }
        }
    }

}
