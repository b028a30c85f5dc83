/*
 * Wraps Firebase Cloud Messaging. init must run before registerWithCallback, because the token
 * request uses the default FirebaseApp. Registration adds the callback as a listener on
 * FCMPushService and fetches the current instance-ID token asynchronously. TokenListener then
 * reports the token to the callback and stores it in default preferences under the key "gcm".
 */
package com.syralia.pushkit.lib.fcm.push

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.syralia.pushkit.lib.push.callback.PushCallback
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.supportlib.lib.base.util.FileLoggerUtils
import com.syralia.supportlib.lib.base.util.PreferenceUtils

class FcmPushHelper : PushService {

    companion object {
        private const val TAG = "FCMPushHelper"

        private var appContext: Context? = null
        private var instance: FcmPushHelper? = null

        @JvmStatic
        fun getInstance(context: Context?): FcmPushHelper? {
            if (instance == null) {
                instance = FcmPushHelper()
                appContext = context
            }
            return instance
        }

    }

    override fun registerWithCallback(callback: PushCallback?) {
        FileLoggerUtils.verbose(TAG, "注册FCM推送中..........")
        FCMPushService.addListener(callback)
        fetchToken(callback)
    }

    override fun init() {
        FileLoggerUtils.verbose(TAG, "初始化FCM推送")
        FirebaseApp.initializeApp(appContext!!)
    }

    // 获取token
    fun fetchToken(callback: PushCallback?) {
        // Returns at once. The token arrives later on TokenListener, so callers cannot read it
        // synchronously from this call.
        FirebaseInstanceId
                .getInstance().instanceId
                .addOnCompleteListener(TokenListener(callback))
    }

    private class TokenListener(var callback: PushCallback?) : OnCompleteListener<InstanceIdResult> {
        override fun onComplete(task: Task<InstanceIdResult>) {
            // A failed task is ignored: the callback is not told and nothing is stored. A null
            // callback is skipped and the token is still saved under the same "gcm" key.
            if (task.isSuccessful) {
                callback?.onResult("gcm", task.result!!.token)
                FileLoggerUtils.verbose(TAG, "注册FCM推送成功")
                PreferenceUtils.putDefaultString(appContext!!, "gcm", task.result!!.token)
            }
        }

    }
}
