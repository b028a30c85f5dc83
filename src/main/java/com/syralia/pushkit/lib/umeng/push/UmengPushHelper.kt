/*
 * Sets up Umeng push, with Meizu registration alongside, behind PushService. registerWithCallback
 * installs a pass-through message handler, a notification click handler and a registration
 * callback, then registers with Umeng and Meizu. Both handlers reach the rest of the app only
 * through MessageBus, using code 999999 for pass-through messages and 999998 for clicks. register
 * is not overridden, so the PushService default calls registerWithCallback with a null callback.
 * getOrCreate keeps the context from its first call.
 */
package com.syralia.pushkit.lib.umeng.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonObject
import com.syralia.pushkit.lib.push.bean.PassThroughMessage
import com.syralia.pushkit.lib.push.callback.PushCallback
import com.syralia.pushkit.lib.push.service.PushService
import com.syralia.supportlib.lib.base.bus.MessageBus
import com.syralia.supportlib.lib.base.util.FileLoggerUtils
import com.syralia.supportlib.lib.base.util.fromJson
import com.syralia.supportlib.lib.base.util.toJson
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.android.agoo.mezu.MeizuRegister

/**
 * 友盟推送
 *
 */
class UmengPushHelper : PushService{

    companion object {

        const val TAG = "UmengPushHelp"

        private var instance: UmengPushHelper? = null
        private var appContext: Context? = null


        @JvmStatic
        fun getOrCreate(context: Context?): UmengPushHelper? {
            if (instance == null) {
                instance = UmengPushHelper()
                appContext = context
            }
            return instance
        }
    }


    override fun registerWithCallback(callback: PushCallback?) {
        FileLoggerUtils.info(TAG,"注册友盟推送中..........")
        val mPushAgent = PushAgent.getInstance(appContext)
        mPushAgent.isPushCheck = true
        mPushAgent.messageHandler = object : UmengMessageHandler() {

            override fun dealWithCustomMessage(context: Context, msg: UMessage) {
                // Logging, parsing and posting run on the main thread through a Handler bound to
                // the main looper.
                Handler(Looper.getMainLooper()).post(object : Runnable {

                    override fun run() {
                        FileLoggerUtils.warn(TAG, "收到透传消息：${msg.custom}")
                        // Custom text that fails to parse gives null here, and the message is
                        // dropped without posting.
                        msg.custom.fromJson(PassThroughMessage::class.java)?.apply {
                            this.displayMode = 3
                            MessageBus.post(999999, this)
                        }
                    }
                })
            }
        }

        class NotificationClickHandler : UmengNotificationClickHandler() {

            override fun dealWithCustomAction(context: Context, uMessage: UMessage) {
                super.dealWithCustomAction(context, uMessage)
                if (!TextUtils.isEmpty(uMessage.custom)) {
                    FileLoggerUtils.info(TAG, "dealWithCustomAction: uMessage.custom =" + uMessage.custom)
                    if (uMessage.custom.contains("intent")) {
                        // If the text does not parse as a JSON object, nothing is posted for this
                        // click.
                        val jsonObject = uMessage.custom.fromJson(JsonObject::class.java)
                        if (jsonObject != null) {
                            Log.d(TAG, "dealWithCustomAction: SONUtil.toJson(jsonObject) = " + jsonObject.toJson())
                            Log.d(TAG, "dealWithCustomAction: jsonObject.getString(\"intent\") = " + jsonObject.get("intent"))
                            MessageBus.post(999998, jsonObject.get("intent"))
                        }
                    } else {
                        uMessage.custom.fromJson(PassThroughMessage::class.java)?.apply {
                            val intent = "cca://turn/call?id=${this.sendTime}"
                            MessageBus.post(999998, intent)
                        }
                    }
                } else {
                    MessageBus.post(999998)
                }
            }
        }

        mPushAgent.notificationClickHandler = NotificationClickHandler()

        // Wraps the caller's callback so that a successful registration reports the device token
        // under the "umeng" label, while failures are only logged.
        class UmengRegisterCallback(private val callback: PushCallback?) : IUmengRegisterCallback {

            override fun onSuccess(deviceToken: String) {
                Log.e(TAG, "注册成功：deviceToken：-------->  $deviceToken")

                // register() passes no callback
                callback?.onResult("umeng",deviceToken)

            }

            override fun onFailure(s: String, s1: String) {
                Log.e(TAG, "注册失败：-------->  s:$s,s1:$s1")
            }
        }

        mPushAgent.register(UmengRegisterCallback(callback))

        // Meizu registration runs on every call, independent of the result reported to the Umeng
        // callback.
        MeizuRegister.register(appContext, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")

    }

    override fun init() {
        FileLoggerUtils.info(TAG,"初始化友盟推送")
    }

    /**
     * Forwards to PushAgent.onAppStart for the stored context. It is not part of PushService, so
     * callers must invoke it directly on this class.
     */
    fun onAppStart2() {
        PushAgent.getInstance(appContext).onAppStart()
    }
}
