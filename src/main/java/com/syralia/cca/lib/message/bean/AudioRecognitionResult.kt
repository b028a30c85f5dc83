package com.syralia.cca.lib.message.bean

/**
 * Speech-to-text of an audio message: status 1 recognizing, 2 done, 3 failed; expand tells whether
 * the text is shown.
 */
class AudioRecognitionResult {

    var status: Int = 0
    var result: String? = null
    @get:JvmName("isExpand")
    var expand: Boolean = false
}
