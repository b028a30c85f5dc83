/*
 * Shows the device's contacts once READ_CONTACTS is granted, and until then shows a prompt whose
 * button requests that permission. Loading runs through
 * LocalPhoneViewModel.queryAndValidLocalPhone(). When its `empty` LiveData fires, the list is
 * rebuilt from the shared ContactsHelper.localPhones rather than from the emitted value. Tapping a
 * contact opens a profile or offers to dial, and the secondary action either requests an invite
 * SMS or opens the profile. A successful invite result then hands off to the SMS sender.
 */
package com.syralia.cca.module.people.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.activity.BaseListWithSearchKtActivity
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.LocalPhoneAdapter
import com.syralia.cca.module.people.bean.LocalPhone
import com.syralia.cca.module.people.util.ContactsHelper
import com.syralia.cca.module.people.viewmodel.LocalPhoneViewModel

@Route(path = "/Contact/MobileContactActivity")
class LocalPhoneActivity : BaseListWithSearchKtActivity<LocalPhone>() {

    override val isRefreshEnabled: Boolean = true

    /**
     * Provided by the viewModels() delegate, so the instance is scoped to this activity.
     */
    override val viewModel: LocalPhoneViewModel by viewModels()
    private lateinit var permissionRegister: ActivityResultLauncher<String>

    override val adapter: LocalPhoneAdapter by lazy {
        LocalPhoneAdapter()
    }

    /**
     * Search stays hidden until contacts can actually be read, either because the permission is
     * already granted or once the request result comes back true.
     */
    override fun initData() {
        toolbar.setTitleRes(R.string.contact_list_title)
        // 默认是要有权限的
        setSearchVisible(false)
        listHelper.setNoResultView(EmptyViewUtil.createNoDataView(this))
        // The first lambda handles item taps; the second handles the item's action, which receives
        // an extra argument that is ignored here.
        listHelper.setAdapterListener({ localPhone, _ ->
            if (!TextUtils.isEmpty(localPhone.userId)) {
                // A contact whose userId matches the signed-in user opens the user's own detail
                // page instead of another user's profile.
                if (AppConfigManager.getInstance().currentUserId == localPhone.userId) {
                    RouteNavigator.openMyDetail()
                } else {
                    RouteNavigator.openOthersDetail(localPhone.userId)
                }
            } else {
                // Contacts with no userId cannot open a profile, so the dialog offers to dial the
                // number, and dialing happens only on the positive button.
                CommonDialog(this)
                    .setTitleRes(R.string.contact_call_this_phone)
                    .setContentText(localPhone.number)
                    .setNegativeButtonRes(R.string.base_no)
                    .setPositiveButtonResAndListener(R.string.base_yes) {
                        ContactsHelper.dialPhone(this, localPhone.number)
                    }
                    .show()
            }
        }, { localPhone, _, _ ->
            if(localPhone.userId.isNullOrEmpty()) {
                viewModel.queryInviteSms(localPhone.number)
            } else if(!localPhone.isFriend && !localPhone.blocked) {
                RouteNavigator.openOthersDetail(localPhone.userId)
            }
        })

        viewModel.inviteResult.observe(this) {
            // 分享
            if (it.code == 0) {
                val data = it.data!!
                // Passes the pair's second element directly and its first element wrapped as the
                // single entry of a recipient list.
                ContactsHelper.sendSms(this, data.second, mutableListOf(data.first))
            }
        }

        viewModel.empty.observe(this) {
            // 请求列表成功
            val localPhoneList = ContactsHelper.localPhones
            // Builds one section key per contact, in list order, with "#" for a missing sortKey;
            // for example, sort keys "A", null, "B" give ["A", "#", "B"].
            selectedIds = localPhoneList.map { it.sortKey ?: "#" }.toMutableList()
            listHelper.success(localPhoneList)
        }

        permissionRegister = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                // Removes the permission prompt before loading so the list area can show results.
                listHelper.setNoInputWrap(null, false)
                setSearchVisible(true)
                viewModel.queryAndValidLocalPhone()
            }
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val goView = EmptyViewUtil.inflateLayout(this, R.layout.people_view_for_local_phone)
            goView.findViewById<View>(R.id.goBt).setOnClickListener {
                permissionRegister.launch(Manifest.permission.READ_CONTACTS)
            }
            listHelper.setNoInputWrap(goView)

        } else {
            setSearchVisible(true)
            viewModel.queryAndValidLocalPhone()
        }
    }

    /**
     * Intentionally empty, since loading is driven by the permission flow and the ViewModel.
     */
    override fun queryData(refresh: Boolean) {
    }

    override fun onSearchTransition(options: ActivityOptionsCompat?) {
        startActivity(
            Intent(
                this,
                SearchLocalPhoneActivity::class.java
            ), options?.toBundle()
        )
    }
}
