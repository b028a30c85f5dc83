/*
 * Factory functions build ActivityExtraProperty and FragmentExtraProperty objects for an extra
 * name, either with a null default or with a given one. newFragment creates a fragment from its
 * class and hands it a Bundle of arguments.
 */
package com.syralia.cca.module.base.util

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

fun <T> newExtraValue(extraName: String): ActivityExtraProperty<T?> =
    ActivityExtraProperty(extraName, null)

fun <T> newExtraValueWithDefault(extraName: String, defaultValue: T): ActivityExtraProperty<T> =
    ActivityExtraProperty(extraName, defaultValue)

fun <T> newExtraDelegate(extraName: String): FragmentExtraProperty<T?> =
    FragmentExtraProperty(extraName, null)

fun <T> newExtraDelegateWithDefault(extraName: String, defaultValue: T): FragmentExtraProperty<T> =
    FragmentExtraProperty(extraName, defaultValue)

public inline fun <reified T : Fragment> Context.newFragment(
    vararg pair: Pair<String, Any?>,
): T {
    // bundleOf throws IllegalArgumentException for a pair whose value type a Bundle cannot hold.
    val args = bundleOf(*pair)
    // The fragment class must have a public no-argument constructor, because getConstructor() with
    // no parameter types is the one looked up.
    return FragmentFactory.loadFragmentClass(classLoader, T::class.java.name).getConstructor().newInstance()
        .apply {
            arguments = args
            // Inside apply, javaClass is the fragment's class, so the Bundle unparcels its values
            // with the loader that loaded the fragment.
            args.classLoader = javaClass.classLoader
        } as T
}

/**
 * The same delegates for callers that name them through the class.
 */
object FragmentArgsUtils {
    @JvmStatic
    fun <T> newExtraValue(extraName: String): ActivityExtraProperty<T?> =
        com.syralia.cca.module.base.util.newExtraValue(extraName)

    @JvmStatic
    fun <T> newExtraDelegate(extraName: String): FragmentExtraProperty<T?> =
        com.syralia.cca.module.base.util.newExtraDelegate(extraName)

    @JvmStatic
    fun <T> newExtraDelegateWithDefault(extraName: String, defaultValue: T): FragmentExtraProperty<T> =
        com.syralia.cca.module.base.util.newExtraDelegateWithDefault(extraName, defaultValue)

    /** A fragment argument with a default, as newExtraDelegateWithDefault. */
    @JvmStatic
    fun <T> argument(extraName: String, defaultValue: T): FragmentExtraProperty<T> =
        com.syralia.cca.module.base.util.newExtraDelegateWithDefault(extraName, defaultValue)
}
