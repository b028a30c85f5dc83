/*
 * Runs one page of a user search and posts the wrapped result to _users, with loadingCallback set
 * to true before the request and false after it.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.util.user_update.ResponseUser

fun PeopleViewModel.searchUser(isNew: Boolean, keyword: String?) {
    viewModelScope.launch {
        // The same key is passed to both the request and the handler, so both read and write one
        // offsetMap entry.
        val key = ResponseUser::class.java.name + ResponseUser::class.java.name
        if (isNew) {
            offsetMap[key] = null
        }
        loadingCallback?.invoke(true)
        val result = requestApi({
            searchUserListRequest(keyword, key)
        }, SearchUserListHandler(this@searchUser, key, SearchUserSaver))
            // A null or empty next offset, stored by the handler, marks the result as the last
            // page.
            if (offsetMap[key].isNullOrEmpty()) {
                result.noMore = true
            }
        loadingCallback?.invoke(false)
        _users.postValue(result)
    }
}
