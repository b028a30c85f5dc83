package com.syralia.cca.lib.message.bean.message

import com.syralia.cca.lib.message.bean.GiftName

/**
 * A gift sent in a chat; names is its name in each language.
 */
class GiftMessage {

    var id: String? = null
    var image: String? = null
    var url: String? = null
    var count: Int = 0
    var type: Int = 0
    var md5: String? = null
    var names: MutableList<GiftName>? = null
}
