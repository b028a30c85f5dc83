/*
 * Copies a Bundle's Int, Float, Double, String and Boolean values into a WorkManager Data under
 * the same keys; any other type, null included, is skipped with a warning log.
 */
package com.syralia.ext

import android.os.Bundle
import android.util.Log
import androidx.work.Data

fun Bundle.toData(): Data {
    val builder = Data.Builder()

    for (key in keySet()) {
        when (val data = get(key)) {
            is Int -> builder.putInt(key, data)
            is Float -> builder.putFloat(key, data)
            is Double -> builder.putDouble(key, data)
            is String -> builder.putString(key, data)
            is Boolean -> builder.putBoolean(key, data)
            else -> Log.w("Bundle.toData", "暂不支持该数据类型")
        }
    }

    return builder.build()
}
