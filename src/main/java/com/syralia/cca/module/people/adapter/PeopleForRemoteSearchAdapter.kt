/*
 * Binds remote user search results as contact rows and, when hasSelector is true, lets taps toggle
 * selection. The IDs of selected users are kept in selectedUserIds, and every tap posts the new
 * size to selectedCount. IDs in disableUserIds show as checked but ignore taps. With a
 * searchKeyword, a description line shows the matching mobile number or else the matching
 * username.
 */
package com.syralia.cca.module.people.adapter

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.util.spanFirstMatch
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R

class PeopleForRemoteSearchAdapter(private val hasSelector: Boolean, private val disableUserIds: List<String>? = ArrayList())
    : BaseQuickAdapter<ResponseUser, BaseViewHolder>(R.layout.base_item_for_contact_group_commerce) {

    var selectedUserIds: MutableList<String> = ArrayList()
    var selectedCount: MutableLiveData<Int> = MutableLiveData()

    var searchKeyword: String? = null

    override fun convert(helper: BaseViewHolder, item: ResponseUser) {
        // The ID is turned into a String so it can be compared with the String lists, and a null
        // userId becomes "null".
        val userId = "${item.userId}"
        helper.setText(R.id.nameTv, item.nickName)
        helper.getView<ImageView>(R.id.avatarIv).loadAvatar(item.avatar)
        // The check icon is shown only in selector mode.
        helper.setGone(R.id.checkIv, hasSelector)
        (helper.getView<View>(R.id.checkIv)).isSelected = selectedUserIds.contains(userId) || (disableUserIds?.contains(userId) == true)
        // The description is hidden on every bind so a recycled row does not keep an earlier
        // match.
        helper.setGone(R.id.descTv, false)

        if (hasSelector) {
            helper.itemView.setOnClickListener {
                if (disableUserIds?.contains(userId) == true) {
                    return@setOnClickListener
                }

                if (selectedUserIds.contains(userId)) {
                    selectedUserIds.remove(userId)
                    (helper.getView<View>(R.id.checkIv)).isSelected = false
                } else {
                    selectedUserIds.add(userId)
                    (helper.getView<View>(R.id.checkIv)).isSelected = true
                }
                // postValue hands the count to observers on the main thread, and several posts
                // made before delivery collapse into the latest one.
                selectedCount.postValue(selectedUserIds.size)
            }
        }

        // The || stops after the first success, so a keyword matching the mobile shows only "Tel:
        // …". The username is tried only when the mobile gives no match.
        searchKeyword?.let { key ->
            spanFirstMatch(key, "${item.mobile}", "Tel: ${item.mobile}") {
                helper.setText(R.id.descTv, it)
                helper.setGone(R.id.descTv, true)
            } || spanFirstMatch(key, item.username, "ID: ${item.username}") {
                helper.setText(R.id.descTv, it)
                helper.setGone(R.id.descTv, true)
            }
        }

    }
}
