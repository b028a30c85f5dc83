/*
 * Activity helpers that start another activity now, or after a delay posted on a Handler bound to
 * the calling thread's Looper.
 */
@file:JvmName("ActivityExt")

package com.syralia.cca.module.base.ext

import android.app.Activity
import android.content.Intent
import android.os.Handler


fun Activity.runTaskDelay(block: () -> Unit, delay: Long) {
    Handler().postDelayed({ block() }, delay)
}

fun <T : Activity> Activity.startPage(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}

fun <T : Activity> Activity.startPageDelay(clazz: Class<T>, delay: Long) {
    runTaskDelay({ startPage(clazz) }, delay)
}
