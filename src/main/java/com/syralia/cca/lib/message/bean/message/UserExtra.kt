package com.syralia.cca.lib.message.bean.message

/**
 * The extra of a user card (CardMessage type 1): user type, introduction and user name.
 */
class UserExtra {

    var type: Int = 0
    var introduction: String? = null
    var userName: String? = null
}
