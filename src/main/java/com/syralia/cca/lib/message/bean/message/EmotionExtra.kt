package com.syralia.cca.lib.message.bean.message

import com.google.gson.annotations.SerializedName

/**
 * The extra of an emoticon message: whether it is one of the app's own emoticons.
 */
class EmotionExtra {

    @SerializedName("native")
    private var nativeEmotion: Boolean = false

    var isNative: Boolean
        get() = nativeEmotion
        set(value) {
            nativeEmotion = value
        }
}
