package com.syralia.cca.module.base.util

import android.content.Intent
import android.os.Bundle

/**
 * 获取 Intent 的扩展。
 *
 *  @param defaultValue 当取不到数据或者取到了空值的时候，该传入的默认值
 */
fun <O> Intent?.getIntentExtra(key: String, defaultValue: O? = null): O? {
    // A null intent, a missing key or a null value yields defaultValue.
    var value: O? = this?.let { with(IntentFieldMethod) { it.internalMap() } }?.get(key) as? O
    if (value == null) {
        value = defaultValue
    }
    return value
}

/**
 * 获取 Bundle 的扩展。
 *
 *  @param defaultValue 当取不到数据或者取到了空值的时候，该传入的默认值
 */
fun <O> Bundle?.getBundleExtra(key: String, defaultValue: O? = null): O? {
    // A null bundle, a missing key or a null value yields defaultValue.
    var value: O? = this?.let { with(IntentFieldMethod) { it.internalMap() } }?.get(key) as? O
    if (value == null) {
        value = defaultValue
    }
    return value
}

inline fun <T, R> T.runSafely(block: T.() -> R): R? {
    // Any Exception from block is printed and turned into null, so a null result from block looks
    // the same as a failure. Other Throwables still propagate.
    return try {
        block()
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    }
}

/**
 * Intents built from key/value pairs, for result intents.
 */
object IntentUtils {
    @JvmStatic
    fun intentOf(vararg extras: Pair<String, Any?>): Intent = createIntent(*extras)
}
