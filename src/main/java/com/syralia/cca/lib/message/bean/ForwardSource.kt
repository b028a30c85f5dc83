package com.syralia.cca.lib.message.bean

/**
 * The user a forwarded audio message was first sent by.
 */
class ForwardSource {

    var userId: String? = null
    var nickname: String? = null
}
