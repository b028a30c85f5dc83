/*
 * Delegate that reads an activity's intent extra on first access and caches it, using the default
 * when the extra is absent.
 */
package com.syralia.cca.module.base.util

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * @describe:     使用的时候，最好使用 val data by ActivityExtraProperty(NAME,null)
 *  不可使用 var myProperty: String? by ActivityExtraProperty<String?>(null),把这个参数复制到其他地方去使用，不然会出问题
 */
class ActivityExtraProperty<T>(private val extraName: String, private val defaultValue: T) : ReadOnlyProperty<Activity, T> {
    private var cachedValue: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Null means not yet read, so a null default makes every access query the intent again.
        if (cachedValue == null) {
            cachedValue = thisRef.intent?.getIntentExtra(extraName)
        }
        if (cachedValue == null) {
            cachedValue = defaultValue
        }
        return cachedValue as T
    }
}
