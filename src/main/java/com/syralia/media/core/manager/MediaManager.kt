package com.syralia.media.core.manager

/** State of the media SDK's current editing session; sessionId is -1 while none runs. */
object MediaManager {
    val instance: MediaManager get() = this

    var sessionId: Int = -1
}
