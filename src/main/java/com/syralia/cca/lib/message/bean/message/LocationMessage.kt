package com.syralia.cca.lib.message.bean.message

/**
 * A shared location with a map snapshot.
 */
class LocationMessage {

    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var title: String? = null
    var location: String? = null
    var image: ByteArray? = null
    var path: String? = null
}
