/*
 * Holds one room member and merges it into a User, reusing the stored row when one exists.
 */
package com.syralia.cca.module.people.bean.response

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.User

data class MemberInfo(
        var blocked: Boolean = false,
        var created: Long = 0,
        var dnd: Boolean = false,
        var inviter: Long = 0,
        var nickName: String? = null,
        var roomId: Long = 0,
        var userId: Long = 0,
        var userInfo: UserInfo?
) {

    fun toUser(): User {
        // Starting from the stored user keeps any field that userInfo does not overwrite; a new
        // User is made only when none is found.
        var user = AppDatabase.getInstance().findUser(userId.toString())
        if (user == null) {
            user = User()
        }
        user.userId = userId.toString()
        // Without userInfo only userId is set.
        if (userInfo != null) {
            user.avatar = userInfo!!.avatar
            user.nickName = userInfo!!.nickName
            user.gender = userInfo!!.gender
            user.mobileRegion = userInfo!!.mobileRegion
            user.forbid = userInfo!!.forbid
            user.type = userInfo!!.type
        }
        return user
    }
}
