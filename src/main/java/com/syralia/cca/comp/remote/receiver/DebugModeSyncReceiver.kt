/*
 * Switches Logger debug mode through a broadcast. sendDebugModeBroadcast sends an explicit intent
 * with a boolean "DATA" extra to this receiver. onReceive passes that flag and the log directory
 * path to Logger.setDebugMode.
 */
package com.syralia.cca.comp.remote.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.manager.StorageManager
import kotlin.jvm.JvmStatic

class DebugModeSyncReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        com.syralia.cca.lib.base.logging.Logger.log("DebugModeSyncReceiver onReceive: ")
        // A null intent or a missing extra turns debug mode off.
        Logger.setDebugMode(intent?.getBooleanExtra("DATA", false) ?: false,
                StorageManager.CacheDirectory.getLogDirectory().absolutePath)
    }

    companion object {

        @JvmStatic
        fun sendDebugModeBroadcast(context: Context, enable: Boolean) {
            val intent = Intent()
            // Naming the receiver class makes the broadcast explicit, so it goes only to this
            // receiver.
            intent.setClass(context, DebugModeSyncReceiver::class.java)
            intent.putExtra("DATA", enable)
            context.sendBroadcast(intent)
        }
    }
}
