/*
 * Searches the phone contacts held in ContactsHelper.localPhones, filtering in memory through
 * realSearchHelper. A search runs only when a non-empty key is submitted, and the current list is
 * loaded again each time. Tapping a result opens a profile, or asks to dial the number when the
 * entry has no userId. The second list callback either asks the view model for an invite SMS,
 * which arrives through inviteResult and is then sent, or opens the profile of someone who is not
 * yet a friend.
 */
package com.syralia.cca.module.people.ui.activity

import android.text.TextUtils
import androidx.activity.viewModels
import com.syralia.cca.comp.database.bean.SearchKey
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.activity.BaseListInSearch2KtActivity
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog
import com.syralia.cca.module.base.util.EmptyViewUtil
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.adapter.LocalPhoneAdapter
import com.syralia.cca.module.people.bean.LocalPhone
import com.syralia.cca.module.people.util.ContactsHelper
import com.syralia.cca.module.people.viewmodel.LocalPhoneViewModel

class SearchLocalPhoneActivity :
    BaseListInSearch2KtActivity<LocalPhone>() {


    private val phoneAdapter by lazy {
        LocalPhoneAdapter(true)
    }
    override val adapter: LocalPhoneAdapter
        get() = phoneAdapter

    private val phoneViewModel by viewModels<LocalPhoneViewModel>()
    override val viewModel: LocalPhoneViewModel
        get() = phoneViewModel

    override fun loadData() {
        // One view is shown while nothing has been typed, and another when a search finds no
        // match.
        listHelper.setNoInputWrap(EmptyViewUtil.createSearchEmptyTextView(this, R.string.search_local_mobile_hint))
        listHelper.setNoResultView(EmptyViewUtil.createNoPeopleView(this))
        listHelper.setAdapterListener({ bean, _ ->
            if (!TextUtils.isEmpty(bean.userId)) {
                // The signed-in user's own entry opens their own detail page and not the page for
                // other users.
                if (AppConfigManager.getInstance().currentUserId == bean.userId) {
                    RouteNavigator.openMyDetail()
                } else {
                    RouteNavigator.openOthersDetail(bean.userId)
                }
            } else {
                // Entries without a userId can only be dialled, and only after the user confirms
                // in this dialog.
                CommonDialog(this)
                    .setTitleRes(R.string.contact_call_this_phone)
                    .setContentText(bean.number)
                    .setNegativeButtonRes(R.string.base_no)
                    .setPositiveButtonResAndListener(R.string.base_yes) {
                        ContactsHelper.dialPhone(this, bean.number)
                    }
                    .show()
            }
        }, { bean, _, _ ->
            if (bean.userId.isNullOrEmpty()) {
                // The reply is delivered to the inviteResult observer registered below.
                viewModel.queryInviteSms(bean.number)
            } else if (!bean.isFriend && !bean.blocked) {
                RouteNavigator.openOthersDetail(bean.userId)
            }
        })

        viewModel.inviteResult.observe(this) {
            // Any code other than 0 is ignored, and data must be non-null here, otherwise the !!
            // throws.
            if (it.code == 0) {
                val data = it.data!!
                // data.first is wrapped in a one-item list, and data.second is passed on with it.
                ContactsHelper.sendSms( this, data.second, mutableListOf<String>(data.first))
            }
        }

        // The first array lists every searchable field and the second leaves out mobile; the
        // lambda reads a field's value from a contact. For example, "mobile" reads originNumber
        // and not number, and an unknown name gives null.
        realSearchHelper.configureFields(arrayOf(
            "contactName",
            "mobile",
            "nickName",
            "realName"
        ),
            arrayOf("contactName", "nickName", "realName"),
            true
        ) {
                model, field ->
            when(field) {
                "mobile" -> model.originNumber
                "realName" -> model.realName
                "contactName" -> model.name
                "nickName" -> model.nickName
                else -> null
            }
        }
    }

    override fun onSearchKeySelected(key: SearchKey?) {
        // The chosen key is stored on the adapter.
        adapter.searchKey = key
    }

    override fun onSearchSubmit(key: String?) {
        // A null or empty key returns early, so the last results stay on screen.
        if (key.isNullOrEmpty()) {
            return
        }
        // The items are set again on each submit, so a search always sees the current localPhones.
        realSearchHelper.setItems(ContactsHelper.localPhones)
        realSearchHelper.search(key)
    }

    override val searchHint: Int
        get() = R.string.search_local_mobile_hint
}
