/*
 * Holds a blocked user's id, name and avatar; the ResponseUser constructor turns userId into text
 * with toString.
 */
package com.syralia.cca.module.people.bean

import com.syralia.cca.module.base.util.user_update.ResponseUser

data class BlockUser(var userId: String = "", var name: String? = null, var avatar: String? = null) {

    constructor(info: ResponseUser) : this() {
        userId = info.userId.toString()
        name = info.nickName
        avatar = info.avatar
    }
}
