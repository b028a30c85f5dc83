/*
 * Lets the user send a contact request, with a reason of at most 50 characters, to the user whose
 * id arrives in the intent. The screen shows a PeopleCardFragment. When a BusinessVO is passed as
 * oneBusiness, it also shows a business fragment. Tapping submit checks the block state, stores
 * the typed reason and calls viewModel.approval. The approvalResult observer then closes the page,
 * shows a toast, or offers a retry that resends the stored reason. The view model's loading flag
 * shows or hides a page loading dialog.
 */
package com.syralia.cca.module.people.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity
import com.syralia.cca.module.base.mvp.ui.component.PageLoadDialogs
import com.syralia.cca.module.base.util.ConfirmDialogUtils
import com.syralia.cca.module.base.util.ContactStatusUtil
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.ui.fragment.PeopleCardFragment
import com.syralia.cca.module.people.viewmodel.PeopleViewModel
import kotlinx.android.synthetic.main.people_activity_approval_request.*

@Route(path = "/People/RequestApprovalActivity")
class ApprovalRequestActivity : BaseActivity<ListContract.BasePresenter2<*, *>>() {

    private val viewModel: PeopleViewModel by viewModels()

    private lateinit var userId: String
    // reason is assigned only on submit, and the retry dialog reads it from here rather than from
    // the text field.
    private lateinit var reason: String

    override fun getLayoutId() = R.layout.people_activity_approval_request
    override fun getPageName() = javaClass.simpleName

    // Null when the intent has no oneBusiness extra; the business views then keep their layout
    // visibility, and approval is sent with a null business id.
    private val businessVo: BusinessVO? by lazy {
        intent.getParcelableExtra<BusinessVO>("oneBusiness")
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate2(savedInstanceState: Bundle?) {
        // Without a userId extra the method returns here, and none of the fragments, observers or
        // listeners below are set up.
        userId = intent.getStringExtra("userId") ?: return
        supportFragmentManager.beginTransaction()
                .replace(R.id.detailFl, PeopleCardFragment())
                .commitAllowingStateLoss()

        viewModel.approvalResult.observe(this, Observer {
            if (it.code == 0) {
                ToastUtils.showToast(R.string.message_add_success)
                finish()
            }
            // Nonzero codes 42059 and 2000000 each get their own handling. Any other failure opens
            // a dialog whose confirm button resends the same userId, reason and business id.
            if (it.code != 0) if (42059 == it.code) {
                // already a contact: go to the contact instead
                ToastUtils.showToast(R.string.base_err_friend_already)
                RouteNavigator.openRoomConversation(userId)
                finish()
            } else if (2000000 == it.code) {
                ToastUtils.showToast(R.string.block_user_for_you)
            } else {
                ConfirmDialogUtils.showCustomDialog(this,
                        contentRes = R.string.submit_fail_tip,
                        confirmRes = R.string.submit_again,
                        onConfirm = {
                            viewModel.approval(userId, reason, businessVo?.id)
                        })
            }
        })

        submitBt.setOnClickListener {
            // A blocked peer stops the submit before the reason is read, so nothing is sent.
            if (ContactStatusUtil.isBlocked(userId)) {
                ToastUtils.showToast(R.string.block_user_for_peer)
                return@setOnClickListener
            }
            reason = contentEt.text.toString()
            viewModel.approval(userId, reason, businessVo?.id)
        }

        // The filter caps input at 50 characters, and the counter mirrors that limit: for example,
        // 12 typed characters show 12/50.
        contentEt.filters = arrayOf(InputFilter.LengthFilter(50))
        contentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                contentCountTv.text = "${s?.length ?: 0}/50"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Inside apply, this is the BusinessVO, so the business object itself is passed to
        // getOneBusinessFragment.
        businessVo?.apply {
            businessTipTv.visibility = View.VISIBLE
            businessLine.visibility = View.VISIBLE
            businessFl.visibility = View.VISIBLE
            supportFragmentManager.beginTransaction()
                .replace(R.id.businessFl, RouteNavigator.getOneBusinessFragment(this, null))
                .commitAllowingStateLoss()
        }

        viewModel.observeUserCard(userId)

        // true shows the page loading dialog and false hides it.
        viewModel.loadingCallback = {
            if (it) {
                PageLoadDialogs.showPageSearchLoad(this)
            } else {
                PageLoadDialogs.hidePageLoad(this)
            }
        }

    }

}
