/*
 * Wraps Xiaomi push behind PushService. A shared instance comes from getOrCreate, and init only
 * logs. register asks MiPushClient to register with the app id and key from MiPushConfig, and does
 * so only on devices whose manufacturer, lowercased, reads "xiaomi".
 */
package com.syralia.pushkit.lib.mi.push

import android.content.Context
import android.os.Build
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.supportlib.lib.base.util.FileLoggerUtils
import com.xiaomi.mipush.sdk.MiPushClient
import java.util.Locale

/**
 * 小米推送
 */
class MiPushHelper : PushService{

    companion object {

        private const val TAG = "MiPushHelper"

        private var instance: MiPushHelper? = null
        private var appContext: Context? = null

        @JvmStatic
        fun getOrCreate(context: Context?): MiPushHelper? {
            // The context is stored only when the instance is first created, and contexts passed
            // on later calls are ignored.
            if (instance == null) {
                instance = MiPushHelper()
                appContext = context
            }
            return instance
        }
    }

    override fun init() {
        FileLoggerUtils.info(TAG,"初始化小米推送")
    }

    override fun register() {
        FileLoggerUtils.info(TAG,"注册小米推送中..........")
        if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "xiaomi") {
            MiPushClient.registerPush(appContext, MiPushConfig.getAppId(), MiPushConfig.getAppKey())
        }
    }
}
