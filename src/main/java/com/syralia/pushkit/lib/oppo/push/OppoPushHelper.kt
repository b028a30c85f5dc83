/*
 * Wraps OPPO push through HeytapPushManager behind PushService. getOrCreate keeps one shared
 * instance and the context from its first call. init passes that context to
 * HeytapPushManager.init, and register uses the same context. register stops early on devices
 * without HeyTap push support. Otherwise it registers, and on a zero response code it saves the
 * register id as the "oppo" push token in preferences.
 */
package com.syralia.pushkit.lib.oppo.push

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.supportlib.lib.base.util.FileLoggerUtils
import com.syralia.supportlib.lib.base.util.PreferenceUtils

/**
 * OPPO推送
 *
 */
class OppoPushHelper : PushService{

    companion object {
        private var instance: OppoPushHelper? = null
        private var appContext: Context? = null
        private const val TAG = "OppoPushHelper"

        @JvmStatic
        fun getOrCreate(context: Context?): OppoPushHelper? {
            // Later calls return the existing instance and leave the first stored context in
            // place.
            if (instance == null) {
                instance = OppoPushHelper()
                appContext = context
            }
            return instance
        }
    }

    private val maxRetry = 1

    /**
     * Counts failed registration callbacks for the life of this instance, and nothing resets it,
     * not even a later success.
     */
    private var retryCount = 0

    override fun init() {
        FileLoggerUtils.info(TAG,"初始化Oppo推送")
        HeytapPushManager.init(appContext, true)
    }

    override fun register() {
        if (!HeytapPushManager.isSupportPush()) {
            FileLoggerUtils.warn(TAG,"注册OPPO推送：不支持的平台")
            return
        }

        HeytapPushManager.register(appContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", object : ICallBackResultService {
            override fun onRegister(responseCode: Int, registerID: String) {
                // A response code of 0 is taken as success, and any other code is logged with the
                // returned id and counted as a failure.
                if (responseCode == 0) {
                    FileLoggerUtils.info(TAG,"注册OPPO推送成功,regId = $registerID")
                    // The token is saved only when a context was stored, and with a null context
                    // the success is only logged.
                    appContext?.apply {
                        PreferenceUtils.savePushToken(this, "oppo", registerID)
                    }
                } else {
                    FileLoggerUtils.warn(TAG,"注册OPPO推送失败! responseCode = $responseCode , registerID = $registerID")
                    retryCount++
                    if (retryCount < maxRetry) {
                        HeytapPushManager.getRegister()
                    }
                }
            }
            // The remaining callbacks are required by ICallBackResultService and are left empty.
            override fun onUnRegister(responseCode: Int) {
            }

            override fun onSetPushTime(responseCode: Int, pushTime: String) {
            }

            override fun onGetPushStatus(responseCode: Int, status: Int) {
            }

            override fun onGetNotificationStatus(responseCode: Int, status: Int) {
            }
        })
    }
}
