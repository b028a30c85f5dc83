/*
 * Does the reverse of Bundle.toData, copying a Data's Int, Float, Double, String and Boolean
 * entries into a new Bundle; other types such as Long or arrays are logged and dropped.
 */
package com.syralia.ext

import android.os.Bundle
import android.util.Log
import androidx.work.Data

fun Data.toBundle(): Bundle {
    val bundle = Bundle()

    for (entry in keyValueMap) {
        when (val data = entry.value) {
            is Int -> bundle.putInt(entry.key, data)
            is Float -> bundle.putFloat(entry.key, data)
            is Double -> bundle.putDouble(entry.key, data)
            is String -> bundle.putString(entry.key, data)
            is Boolean -> bundle.putBoolean(entry.key, data)
            else -> Log.w("Bundle.toData", "暂不支持该数据类型")
        }
    }

    return bundle
}
