/*
 * Shared contract for the vendor push helpers. By default register calls registerWithCallback with
 * no callback, and the optional hooks do nothing.
 */
package com.syralia.pushkit.lib.push.service

import android.app.Activity
import com.syralia.pushkit.lib.push.callback.PushCallback

/**
 * PushService
 */
interface PushService {

    fun init()

    fun register() {
        registerWithCallback(null)
    }

    fun registerWithCallback(callback: PushCallback?){}

    fun onActivity(activity: Activity){}
}
