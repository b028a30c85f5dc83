/*
 * Fragment helpers that start an activity from the host activity, either at once or after a
 * Handler delay.
 */
@file:JvmName("FragmentExt")

package com.syralia.cca.module.base.ext

import android.app.Activity
import android.content.Intent
import android.os.Handler

import androidx.fragment.app.Fragment

fun Fragment.runTaskDelay(block: () -> Unit, delay: Long) {
    Handler().postDelayed({ block() }, delay)
}

fun <T : Activity> Fragment.startPage(clazz: Class<T>) {
    startActivity(Intent(this.activity, clazz))
}

fun <T : Activity> Fragment.startPageDelay(clazz: Class<T>, delay: Long) {
    // isAdded is checked when the task runs, so a fragment detached during the delay launches
    // nothing.
    runTaskDelay({ if (isAdded) startPage(clazz) }, delay)
}
