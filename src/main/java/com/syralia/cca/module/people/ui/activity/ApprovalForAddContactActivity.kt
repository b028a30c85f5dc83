/*
 * Shows one contact request and lets the user accept it. It reads the request id from the intent,
 * embeds a person card and asks the view model for the request details. Two LiveData observers
 * drive the screen: one shows the request's status, reason and optional business card, and the
 * other handles the outcome of the accept call. The accept button is disabled while a request is
 * in flight and is enabled again only on failure. After a successful accept, the userId taken from
 * the details opens a conversation.
 */
package com.syralia.cca.module.people.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.mvp.ui.component.hidePageLoad
import com.syralia.cca.module.base.mvp.ui.component.showPageLoad
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleCardFragment
import com.syralia.cca.module.people.viewmodel.PeopleViewModel
import kotlinx.android.synthetic.main.people_activity_approval_for_add_contact.*

class ApprovalForAddContactActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    // Set by the details observer. If the accept result arrives before the details, this is still
    // null and success opens no conversation.
    private var userId: String? = null
    private val viewModel by viewModels<PeopleViewModel>()

    override fun getLayoutId() = R.layout.people_activity_approval_for_add_contact

    override fun onCreate2(savedInstanceState: Bundle?) {
        // Without an ID extra the method returns before it adds the fragment, the observers or the
        // query, which leaves an empty layout.
        val id = intent.getStringExtra("ID") ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.detailFl, PeopleCardFragment())
            .commitAllowingStateLoss()

        viewModel.approvalInfo.observe(this) {
            userId = it?.userId

            reasonTv.text = it?.message

            acceptBt.visibility = View.VISIBLE
            // Only status 0 can be accepted. Status 2, for example, shows approval_reject on a
            // disabled button, and any status not listed shows approval_accept.
            acceptBt.isEnabled = it?.statusI == 0
            acceptBt.setText(
                when (it?.statusI) {
                    1 -> R.string.approval_pass
                    2 -> R.string.approval_reject
                    4 -> R.string.approval_expire
                    else -> R.string.approval_accept
                }
            )
            acceptWrap.setColors(if (it?.statusI == 0) R.color.color_01bfbf else R.color.color_d8dae2,
                    if (it?.statusI == 0) R.color.color_4d01bfbf else R.color.color_0d000000)


            // The business section stays hidden unless the source matches and bo is non-null.
            if (it.source == "BUSINESS_OPPORTUNITY") {
                it.bo?.let { b ->
                    businessTipTv.visibility = View.VISIBLE
                    businessLine.visibility = View.VISIBLE
                    businessFl.visibility = View.VISIBLE
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.businessFl, RouteNavigator.getOneBusinessFragment(b, null))
                        .commitAllowingStateLoss()
                }
            }
        }


        viewModel.operateResult.observe(this) {
            if (it.code == 0) {
                // After success the button is locked in the same look the details observer gives
                // status 1.
                acceptBt.isEnabled = false
                acceptBt.setText(R.string.approval_pass)
                acceptWrap.setColors(R.color.color_d8dae2, R.color.color_0d000000)
                // broadcast the accepted request
                EventCenter.post(104, bundleOf("id" to id, "result" to 0))
                userId.takeIf { !it.isNullOrEmpty() }?.let {
                    RouteNavigator.openRoomConversation(it)
                }

            }

            // any failure re-enables the button and offers a retry
            if (it.code != 0) {
                acceptBt.isEnabled = true

                ConfirmDialogUtils.showCustomDialog(
                    this,
                    R.string.operator_failed_and_retry,
                    confirmRes = R.string.approval_accept,
                    onConfirm = {
                        acceptBt.isEnabled = false
                        viewModel.operatorApproval(id, true)
                    }
                )
            }
        }

        acceptBt.setOnClickListener {
            // Disabling the button before the request stops repeated taps from sending the same
            // approval twice.
            it.isEnabled = false
            viewModel.operatorApproval(id, true)
        }

        // Ties the page-level loading indicator to the view model's loading flag.
        viewModel.loadingCallback = {
            if (it) showPageLoad()
            else hidePageLoad()
        }

        viewModel.queryApprovalUserInfo(id)
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }
}
