package com.syralia.cca.comp.database.beanextra

/**
 * Sent along with a translation request and returned with its result, so the result can be put on
 * the right message: seq of the message, whether it is a group (room) message, and the view type
 * that asked.
 */
class TranslateExt() {

    var type: Int = 0
    var seq: Long = 0
    private var room: Boolean = false

    var isRoom: Boolean
        get() = room
        set(value) {
            room = value
        }

    constructor(type: Int, seq: Long) : this() {
        this.type = type
        this.seq = seq
    }

    constructor(seq: Long, room: Boolean) : this() {
        this.seq = seq
        this.room = room
    }
}
