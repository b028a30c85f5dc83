package com.syralia.cca.lib.message.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * The extra of an emoticon message: whether it is one of the app's own emoticons.
 */
public class EmotionExtra {
    @SerializedName("native")
    private boolean nativeEmotion;

    public EmotionExtra() {
    }

    public boolean isNative() {
        return nativeEmotion;
    }

    public void setNative(boolean nativeEmotion) {
        this.nativeEmotion = nativeEmotion;
    }

}
