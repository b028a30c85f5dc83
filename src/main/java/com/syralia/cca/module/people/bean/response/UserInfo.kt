/*
 * Holds a user profile from a response; gender and type default to 1, and mobileRegion to 86.
 */
package com.syralia.cca.module.people.bean.response

data class UserInfo(
    var avatar: String? = null,
    var forbid: Boolean = false,
    var gender: Int = 1,
    var mobile: String? = null,
    var mobileRegion: Int = 86,
    var nickName: String = "",
    var type: Int = 1,
    var userId: String = ""
)
