/*
 * Reads the internal extras map of an Intent or a Bundle by reflecting on their private members.
 * The three reflective handles are looked up lazily, once, and then reused. Unparcelling runs
 * before the map is read in both paths, so parceled data is expanded first, and any failure gives
 * null.
 */
package com.syralia.cca.module.base.util

import android.annotation.SuppressLint
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import java.lang.reflect.Field
import java.lang.reflect.Method

@SuppressLint("DiscouragedPrivateApi")
/**
 * for private field
 */
object IntentFieldMethod {

    private val baseBundleClass = BaseBundle::class.java

    private val mExtras: Field? by lazy {
        // Unlike the two handles below, this lookup has no catch in its initializer; a failure
        // surfaces when Intent.internalMap first reads it, and the outer catch there returns null.
        Intent::class.java.getDeclaredField("mExtras").apply {
            isAccessible = true
        }
    }

    private val mMap: Field? by lazy {
        try {
            baseBundleClass.getDeclaredField("mMap").apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private val unparcel: Method? by lazy {
        try {
            baseBundleClass.getDeclaredMethod("unparcel").apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun Intent.internalMap(): Map<*, *>? {
        return try {
            mMap?.let {
                val extras = mExtras?.get(this) as? Bundle
                if (extras != null) {
                    unparcel?.invoke(extras)
                }
                // With no extras, reading the instance field from null throws, and the catch turns
                // that into null.
                it.get(extras)
            } as? Map<*, *>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun Bundle.internalMap(): Map<*, *>? {
        return try {

            unparcel?.invoke(this)
            mMap?.get(this) as? Map<*, *>
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
