package com.syralia.cca.lib.message.bean.message

import com.syralia.cca.lib.message.bean.InfoData

/**
 * A message of info links (chat type 12).
 */
class InfoUrlMessage {

    var infoDataList: MutableList<InfoData>? = null
}
