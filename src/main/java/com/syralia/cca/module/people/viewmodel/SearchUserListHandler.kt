/*
 * Turns a search response into the user list that requestApi returns, storing the next page offset
 * under key. searchUserListRequest reads that offset on the following call.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.util.user_update.ResponseUser

// Remembers the next page offset and applies block to the page's list.
internal class SearchUserListHandler(
    private val model: BaseListViewModel, private val key: String,
    private val block: ((List<ResponseUser>) -> List<ResponseUser>)?
) :
    (CommonListResponse<ResponseUser>?) -> List<ResponseUser>? {
    override fun invoke(data: CommonListResponse<ResponseUser>?): List<ResponseUser>? {
        // This also runs when data is null, which clears the offset and leads searchUser to set
        // noMore.
        model.offsetMap[key] = data?.offset

        return if (block == null) {
            data?.list as MutableList<ResponseUser>
        } else {
            // With a block, a missing list makes invoke return null. In searchUser the block is
            // SearchUserSaver, so each page is saved before it is returned.
            data?.list?.let{
                block?.invoke(it)
            }?: return null
        }
    }

}
