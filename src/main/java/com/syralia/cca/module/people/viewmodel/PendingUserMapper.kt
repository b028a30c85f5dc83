/*
 * Wraps each ApprovalUser in a PendingUser, keeping the order. PendingRequestListHandler uses this
 * mapper when it is given no block.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.bean.PendingUser
import com.syralia.cca.module.people.bean.response.ApprovalUser

internal object PendingUserMapper : (List<ApprovalUser>) -> MutableList<PendingUser>{
    override fun invoke(user: List<ApprovalUser>): MutableList<PendingUser> {
        return user.map {
            PendingUser(it)
        }.toMutableList()
    }
}
