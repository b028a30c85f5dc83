package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.people.bean.PendingUser
import com.syralia.cca.module.people.bean.response.ApprovalUser

// Remembers the next page offset and applies block to the page's list.
internal class PendingRequestListHandler(
    private val model: BaseListViewModel, private val key: String,
    private val block: ((List<ApprovalUser>) -> List<PendingUser>)?
) :
    (CommonListResponse<ApprovalUser>?) -> List<PendingUser>? {
    override fun invoke(data: CommonListResponse<ApprovalUser>?): List<PendingUser>? {
        // Stored before mapping, even for a null response, so the next request for key reads this
        // offset.
        model.offsetMap[key] = data?.offset

        // A response without a list yields null, not an empty list. Without a block the items are
        // mapped with PendingUserMapper.
        return data?.list?.let(block ?: PendingUserMapper)
    }

}
