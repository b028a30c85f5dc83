/*
 * Binds commerce contacts into list rows that either report a tapped contact or toggle its
 * selection, depending on hasSelector. Chosen user IDs accumulate in selectedUserIds, and each
 * toggle posts the new total to selectedCount. Members of the filter group show as checked but
 * ignore taps. When keyword is set, the first field it matches is highlighted.
 */
package com.syralia.cca.module.people.adapter

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.util.RegexSpanUtils
import com.syralia.cca.module.base.view.ToastUtils
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact

/**
 * 用于选择商会联系人的适配器
 */
class PeopleForCommerceContactAdapter(private val hasSelector: Boolean = true, private val maxCount: Int = -1, private val filterGroupId: String? = null) : BaseQuickAdapter<ResponseCommerceContact, BaseViewHolder>(R.layout.people_item_for_commerce_contact) {
    /**
     * Set before rows bind; it affects only rows bound afterwards.
     */
    var keyword: String? = null
    /**
     * User IDs as strings, shared by every row and changed in place by clicks.
     */
    var selectedUserIds: MutableList<String> = ArrayList()
    var selectedCount: MutableLiveData<Int> = MutableLiveData()
    /**
     * Posted only when hasSelector is false.
     */
    var itemClickEvent: MutableLiveData<ResponseCommerceContact> = MutableLiveData()

    // 已在过滤群组中的成员：显示为已选中且不可点击
    var memberUserIds: List<String> = AppDatabase.getInstance().getGroupMembers(filterGroupId)?.map { it.userId } ?: emptyList()

    override fun convert(helper: BaseViewHolder, item: ResponseCommerceContact) {
        helper.setText(R.id.nameTv, "${item.nickName}(${item.memberName})")
        helper.getView<ImageView>(R.id.avatarIv).loadAvatar(item.avatar)

        helper.setGone(R.id.descTv, true)
        helper.setText(R.id.descTv, item.ccName)
        helper.setGone(R.id.checkIv, hasSelector)
        // The check mark stays on for filter-group members even though they are never added to
        // selectedUserIds.
        helper.getView<View>(R.id.checkIv).isSelected = selectedUserIds.contains(item.userId.toString()) || memberUserIds.contains(item.userId.toString())
        helper.itemView.setOnClickListener {
            if (memberUserIds.contains(item.userId.toString())) {
                return@setOnClickListener
            }
            when {
                !hasSelector -> {
                    itemClickEvent.postValue(item)
                    return@setOnClickListener
                }
                selectedUserIds.contains(item.userId.toString()) -> {
                    selectedUserIds.remove(item.userId.toString())
                    helper.getView<View>(R.id.checkIv).isSelected = false
                }
                // A non-positive maxCount means no limit; with maxCount 3 and three chosen, a
                // fourth tap only shows an error.
                maxCount > 0 && selectedUserIds.size >= maxCount -> {
                    ToastUtils.showError(mContext.getString(R.string.base_err_member_overlay, maxCount))
                }
                else -> {
                    selectedUserIds.add(item.userId.toString())
                    helper.getView<View>(R.id.checkIv).isSelected = true
                }
            }
            // Also posted after a rejected tap, so observers get an unchanged count.
            selectedCount.postValue(selectedUserIds.size)
        }

        helper.setGone(R.id.idTv, false)
        // Match order is memberName, then nickName, then username; a highlighted name returns
        // early and leaves the ID row as set above.
        keyword?.let { key ->
            if (RegexSpanUtils.spanFirstMatch(key, item.memberName, "${item.nickName}(${item.memberName})") {
                        helper.setText(R.id.nameTv, it)
                    }) {
                return
            }

            if (RegexSpanUtils.spanFirstMatch(key, item.nickName, "${item.nickName}(${item.memberName})") {
                        helper.setText(R.id.nameTv, it)
                    }) {
                return
            }

            // Only reached when neither name part matched.
            RegexSpanUtils.spanFirstMatch(key, item.username, "ID: ${item.username}") {
                helper.setGone(R.id.idTv, true)
                helper.setText(R.id.idTv, it)
            }
        }
    }
}
