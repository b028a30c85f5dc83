/*
 * Lists commerce members and, when hasSelector is true, lets the user toggle a checkmark on every
 * member except the current user. Selections are kept by user id in selectedIds, and each change
 * posts the new count through selectedCount for observers.
 */
package com.syralia.cca.module.people.adapter

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceMember

class CommerceMangersAdapter(private val hasSelector: Boolean) : BaseQuickAdapter<ResponseCommerceMember, BaseViewHolder>(R.layout.base_item_for_contact_group_commerce) {
    /**
     * Read once when the adapter is created, so a later account change is not seen by this
     * instance.
     */
    private var currentUserId = AppConfigManager.getInstance().currentUserId

    /**
     * Holds userId strings. It is not cleared here, so it persists across rebinds and data
     * changes.
     */
    var selectedIds = mutableListOf<String>()

    var selectedCount = MutableLiveData<Int>()


    override fun convert(helper: BaseViewHolder, item: ResponseCommerceMember) {
        val id = item.userId.toString()

        // For example, nickname "Li" with memberName "Lee" displays as "Li(Lee)". An empty or null
        // memberName adds nothing.
        val memberName = if (item.memberName.isNullOrEmpty()) {
            ""
        } else {
            "(${item.memberName})"
        }


        helper.setText(R.id.nameTv, item.userNickName + memberName)

        val avatarIv = helper.getView<ImageView>(R.id.avatarIv)
        avatarIv.loadAvatar(item.userAvatar)

        if (hasSelector) {
            // setVisible leaves the current user's checkmark INVISIBLE, so it keeps its space.
            // Without a selector the checkmark is GONE.
            helper.setVisible(R.id.checkIv, id != currentUserId)
        } else {
            helper.setGone(R.id.checkIv, false)
        }

        // Recycled holders keep their old state, so the selected flag is reset from selectedIds on
        // every bind.
        helper.getView<View>(R.id.checkIv).isSelected = selectedIds.contains(id)

        // The listener is replaced on each bind and captures this row's id and holder, so the
        // toggle always acts on the row currently shown.
        helper.itemView.setOnClickListener {
            if (hasSelector && id != currentUserId) {
                if (selectedIds.contains(id)) {
                    selectedIds.remove(id)
                    helper.getView<View>(R.id.checkIv).isSelected = false
                } else {
                    selectedIds.add(id)
                    helper.getView<View>(R.id.checkIv).isSelected = true
                }
                selectedCount.postValue(selectedIds.size)
            }
        }
    }
}
