/*
 * Pairs a user's stats with user data and merges both onto the cached database User with the same
 * id, or onto a new User when none is stored.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.User
import com.syralia.cca.comp.database.beanextra.UserStatInfo
import com.syralia.cca.module.base.util.user_update.ResponseUser

/**
 * 单个用户信息
 */
data class ResponseUserCard(
        val statInfo: UserStatInfo? = null,
        var userInfo: ResponseUser
) {

    fun toEntity(): User {
        val cacheUser = AppDatabase.userDao().get(userInfo.userId.toString()) ?: User()
        val user = userInfo.parseUser(cacheUser)
        // statInfo overwrites any stored stats, even when it is null.
        user.userStatInfo = statInfo
        return user
    }

}
