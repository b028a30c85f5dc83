/*
 * Stores each searched user through RoomMemberHelper, then returns the same list, so it can serve
 * as SearchUserListHandler's block.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.util.RoomMemberHelper

internal object SearchUserSaver : (List<ResponseUser>) -> List<ResponseUser>{
    override fun invoke(user: List<ResponseUser>): List<ResponseUser> {
        RoomMemberHelper.saveUsers(user)
        return user
    }
}
