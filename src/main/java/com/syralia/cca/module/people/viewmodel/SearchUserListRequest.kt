/*
 * Requests one page of users matching keyword, together with the offset stored under key in
 * offsetMap. After searchUser clears that entry for a new search, the offset is sent as null.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.searchUsers

internal suspend fun BaseListViewModel.searchUserListRequest(
    keyword: String?, key: String
): QueryResult<CommonListResponse<ResponseUser>>{
    return peopleApiService.searchUsers(
        PeopleRequest.Search(
            keyword, offsetMap[key]
        )
    )
}
