/*
 * Delegate that reads a fragment argument on first access and caches it, using the default when
 * the argument is absent.
 */
package com.syralia.cca.module.base.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * @describe: Fragment 参数的扩展
 */
class FragmentExtraProperty<T>(private val extraName: String, private val defaultValue: T) : ReadOnlyProperty<Fragment, T> {
    private var cachedValue: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (cachedValue == null) {
            // A null default leaves the cache empty, so every access reads the arguments again.
            cachedValue = thisRef.arguments?.getBundleExtra(extraName)
        }
        if (cachedValue == null) {
            cachedValue = defaultValue
        }
        return cachedValue as T
    }
}
