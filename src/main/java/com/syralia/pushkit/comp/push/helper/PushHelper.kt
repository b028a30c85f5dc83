/*
 * Fans each push call out to the per-vendor helpers, so the app can drive all of them through one
 * PushService. The context from the first getInstance call is kept in appContext and handed to
 * every vendor helper. init sets up FCM, Huawei, Oppo, Mi and Vivo. Huawei registers only through
 * onActivity, not through registerWithCallback.
 */
package com.syralia.pushkit.comp.push.helper

import android.app.Activity
import android.content.Context
import com.syralia.pushkit.lib.fcm.push.FcmPushHelper
import com.syralia.pushkit.lib.huawei.push.HuaweiPushHelper
import com.syralia.pushkit.lib.mi.push.MiPushHelper
import com.syralia.pushkit.lib.oppo.push.OppoPushHelper
import com.syralia.pushkit.lib.push.callback.PushCallback
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.pushkit.lib.umeng.push.UmengPushHelper
import com.syralia.pushkit.lib.vivo.push.VivoPushHelper

class PushHelper : PushService {
    companion object {
        private const val TAG = "PushHelper"
        private var appContext: Context? = null
        private var instance: PushHelper? = null
        /**
         * Later calls return the same instance and ignore their context, so a null context on the
         * first call stays null.
         */
        fun getInstance(context: Context?): PushHelper? {
            if (instance == null) {
                instance = PushHelper()
                appContext = context
            }
            return instance
        }
    }

    /**
     * Only FCM and Umeng receive the callback; Oppo, Mi and Vivo register without one.
     */
    override fun registerWithCallback(callback: PushCallback?) {
        FcmPushHelper.getInstance(appContext)!!.registerWithCallback(callback)
        UmengPushHelper.getOrCreate(appContext)!!.registerWithCallback(callback)
        OppoPushHelper.getOrCreate(appContext)!!.register()
        MiPushHelper.getOrCreate(appContext)!!.register()
        VivoPushHelper.getOrCreate(appContext)!!.register()
    }

    override fun onActivity(activity: Activity) {
        HuaweiPushHelper.getInstance(appContext)!!.onActivity(activity)
    }

    override fun init() {
        FcmPushHelper.getInstance(appContext)!!.init()
        HuaweiPushHelper.getInstance(appContext)!!.init()
        OppoPushHelper.getOrCreate(appContext)!!.init()
        MiPushHelper.getOrCreate(appContext)!!.init()
        VivoPushHelper.getOrCreate(appContext)!!.init()
    }
}
