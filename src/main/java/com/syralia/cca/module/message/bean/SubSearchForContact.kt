/*
 * Holds one contact search result and derives its display name.
 */
package com.syralia.cca.module.message.bean

/**
 * finalName is fixed at construction, so later edits to realName or nickName do not change it.
 */
data class SubSearchForContact(var userId: String,
                               var nickName: String?,
                               var realName: String?,
                               var userName: String?,
                               var avatar: String?,
                               var sort: String,
                               var mobile: String? = null) {

    // Real name when set, otherwise the nickname
    val finalName: String? = if (realName.isNullOrEmpty()) nickName else realName
}
