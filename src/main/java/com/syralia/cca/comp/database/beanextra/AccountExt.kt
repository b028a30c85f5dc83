package com.syralia.cca.comp.database.beanextra

/**
 * Settings of the signed-in account, kept as JSON in Account.ext. Fields are read and written
 * directly by the screens that own each setting.
 */
class AccountExt() {

    @JvmField var language: String? = null
    @JvmField var fontSize: Int = 0
    @JvmField var notification: Notification? = null
    /**
     * How the account signed in.
     */
    @JvmField var type: Int = 0
    @JvmField var emojiVersion: Long = 0
    @JvmField var gifVersion: Long = 0
    @JvmField var conversationVersion: Long = 0
    @JvmField var balance: Int = 0
    @JvmField var bindPhoneNumber: String? = null
    @JvmField var hasPassword: Boolean = false
    @JvmField var passwordOpcode: String? = null
    @JvmField var notFirst: Boolean = false
    @JvmField var secretOpen: Boolean = false
    @JvmField var secretMode: Int = 0
    @JvmField var secretPassword: String? = null
    @JvmField var secretAutoExit: Boolean = false
    @JvmField var secretOpenFingerprint: Boolean = false
    /**
     * 0 vibrate, 1 sound.
     */
    @JvmField var secretMsgNoticeType: Int = 0
    /**
     * 0 normal call, 1 decline automatically with the reply below.
     */
    @JvmField var secretCallMode: Int = 0
    @JvmField var callReplyType: Int = 0
    @JvmField var callReplyContent: String? = null
    /**
     * Wrong secret passwords in a row, and how long secret mode stays frozen after them.
     */
    @JvmField var secretErrorTimes: Int = 0
    @JvmField var secretFreezeTime: Long = 0

    constructor(
        language: String?, fontSize: Int, notification: Notification?, type: Int, emojiVersion: Long,
        gifVersion: Long, conversationVersion: Long
    ) : this() {
        this.language = language
        this.fontSize = fontSize
        this.notification = notification
        this.type = type
        this.emojiVersion = emojiVersion
        this.gifVersion = gifVersion
        this.conversationVersion = conversationVersion
    }

    /**
     * Message notification switches: in the background (enabled, voice, vibrator, msgDetail) and in
     * the foreground (frontVoice, frontVibrator).
     */
    class Notification() {
        @JvmField var enabled: Boolean = false
        @JvmField var msgDetail: Boolean = false
        @JvmField var voice: Boolean = false
        @JvmField var vibrator: Boolean = false
        @JvmField var frontVoice: Boolean = false
        @JvmField var frontVibrator: Boolean = false

        constructor(enabled: Boolean, msgDetail: Boolean, voice: Boolean, vibrator: Boolean) : this() {
            this.enabled = enabled
            this.msgDetail = msgDetail
            this.voice = voice
            this.vibrator = vibrator
            this.frontVoice = voice
            this.frontVibrator = vibrator
        }
    }
}
