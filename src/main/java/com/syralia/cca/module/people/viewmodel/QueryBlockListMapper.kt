/*
 * Maps a nullable list of ResponseUser to BlockUser objects, one per entry, keeping null as null.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.util.user_update.ResponseUser
import com.syralia.cca.module.people.bean.BlockUser

internal object QueryBlockListMapper : (List<ResponseUser>?) -> List<BlockUser>? {
    override fun invoke(input: List<ResponseUser>?) = input?.map(::BlockUser)
}
