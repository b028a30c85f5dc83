package com.syralia.cca.lib.message.bean.message

/**
 * The content of a voice or video call message. type: 1 offer, 2 answer, 3 ICE candidate (data
 * Offer, Answer, IceUpdate), 4 to 7 call states without data, 8 forward (ForwardData); token names
 * the call. desc and abnormal describe a call record shown in the chat.
 */
class CallMessage<T> {

    var type: Int = 0
    var token: String? = null
    var data: T? = null
    var desc: String? = null
    private var abnormal: Boolean = false

    var isAbnormal: Boolean
        get() = abnormal
        set(value) {
            abnormal = value
        }
}
