package com.syralia.media.core

import com.syralia.media.core.callback.ActivityCallback

/**
 * 媒体配置参数
 */
object MediaConfig2 {

    var listener: ImageLoader? = null

    var callback: MessageShower? = null

    var downloader: ResultRequester? = null

    var processor: ActivityCallback? = null
    /**
     * Every field is process-wide and mutable, and keeps the default shown here until a caller
     * assigns it.
     */
    var limit: Int? = null
    var sessionId: String? = null
    var frameRate: Int = 50
    var videoWidth: Int = 1280
    var videoHeight: Int = 720
    var maxDuration: Int = 60_000
    var minDuration: Int = 30_000
    var timeInterval: Long = 1_000L
    var outputDir: String = ""
    var cacheDir: String = ""
    var maxRetry: Int = 10
    var timeout: Int = 2_000
    /** Most stickers one edited picture or video takes. */
    var maxStickerCount: Int = 20

    val instance: MediaConfig2 get() = this

    /** Where the messages (toasts) of the SDK go, under the names the screens use. */
    val mediaCallback: MessageShower? get() = callback
    val messageShower: MessageShower? get() = callback

    fun config(): MessageShower? = callback

    fun messageHandler(): MessageShower? = callback

    fun imageLoader(): ImageLoader? = listener

    /** Watermark file put on encoded videos (held in sessionId). */
    fun sessionId(): String? = sessionId
}
