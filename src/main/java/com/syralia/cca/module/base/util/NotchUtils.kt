/*
 * Detects a screen notch and its size by branching on the uppercased Build.MANUFACTURER to
 * vendor-specific checks. Any other manufacturer reports no notch and a 0 x 0 size. Sizes are
 * two-element IntArrays, and getNotchSize reads index 1 as the height. The Huawei, Xiaomi and Vivo
 * checks reach vendor or hidden classes through reflection. The failures they catch are logged or
 * ignored and turn into false or zeros instead of exceptions.
 */
@file:JvmName("NotchUtils")

package com.syralia.cca.module.base.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import java.lang.reflect.Method
import java.util.Locale

const val MANUFACTURER_HUAWEI = "HUAWEI"
const val MANUFACTURER_XIAOMI = "XIAOMI"
const val MANUFACTURER_OPPO = "OPPO"
const val MANUFACTURER_VIVO = "VIVO"
const val NOTCH_FEATURE_ID = 0x00000020

fun Context.getNotchDimens(): IntArray {
    val intArray = when (Build.MANUFACTURER.uppercase(Locale.getDefault())) {
        MANUFACTURER_HUAWEI -> getHuaweiNotchSize(this)
        // Xiaomi gets no vendor size: the width stays 0 and the height is the system
        // status_bar_height dimension.
        MANUFACTURER_XIAOMI -> getStatusBarDimens(this)
        MANUFACTURER_OPPO -> getOppoNotchSize(this)
        MANUFACTURER_VIVO -> getVivoNotchSize(this)
        else -> intArrayOf(0, 0)
    }
    return intArray
}

fun getStatusBarDimens(context: Context): IntArray {
    val resources: Resources = context.resources
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    val dimems = intArrayOf(0, 0)
    // getIdentifier returns 0 when the resource is absent, which leaves the height at 0.
    if (resourceId > 0) {
        dimems[1] = resources.getDimensionPixelSize(resourceId);
    }
    return dimems
}

fun getHuaweiNotchSize(context: Context): IntArray {
    val ret = intArrayOf(0, 0)
    try {
        val cl = context.classLoader
        val HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = HwNotchSizeUtil.getMethod("getNotchSize")
        // The reflected result is cast to IntArray and returned as is. Any failure, including a
        // plain Throwable, falls through to the 0 x 0 array.
        return get.invoke(HwNotchSizeUtil) as IntArray
    } catch (e: ClassNotFoundException) {
        Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException")
    } catch (e: NoSuchMethodException) {
        Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException")
    } catch (e: Exception) {
        Log.e("Notch", "getNotchSizeAtHuawei Exception")
    } catch (e: Throwable) {
    }
    return ret
}

fun getOppoNotchSize(context: Context): IntArray {
    // 在 OPPO手机设备上获取刘海屏的信息
    // 这里直接取值 324px 80px
    return intArrayOf(324, 80)
}

fun getVivoNotchSize(context: Context): IntArray {
    // 这里取值 100 * 27
    return intArrayOf(DisplayAndTextHelper.instance.dpToPx(100), DisplayAndTextHelper.instance.dpToPx(27))
}

fun Context.hasNotch(): Boolean {
    return when (Build.MANUFACTURER.uppercase(Locale.getDefault())) {
        MANUFACTURER_HUAWEI -> hasNotchAtHuawei(this)
        MANUFACTURER_XIAOMI -> hasNotchAtXiaomi(this)
        MANUFACTURER_OPPO -> hasNotchAtOppo(this)
        MANUFACTURER_VIVO -> hasNotchAtVivo(this)
        else -> false
    }
}

fun hasNotchAtHuawei(context: Context): Boolean {
    var ret = false
    try {
        val cl = context.classLoader
        val HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
        ret = get.invoke(HwNotchSizeUtil) as Boolean
    } catch (e: ClassNotFoundException) {
        Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException")
    } catch (e: NoSuchMethodException) {
        Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException")
    } catch (e: Exception) {
        Log.e("Notch", "hasNotchAtHuawei Exception")
    } finally {
        // Returning from finally overrides any throwable in flight, so even errors not caught
        // above end in the current ret.
        return ret
    }
}

fun hasNotchAtXiaomi(context: Context): Boolean {
    var ret = 0
    try {
        val cl = context.classLoader
        val SystemProperties = cl.loadClass("android.os.SystemProperties")
        //参数类型
        val paramTypes = arrayOfNulls<Class<*>>(2)
        paramTypes[0] = String::class.java
        // getInt is looked up with the parameter types (String, int), so the primitive int class
        // is needed here, not Integer.
        paramTypes[1] = Int::class.javaPrimitiveType
        val getInt: Method = SystemProperties.getMethod("getInt", *paramTypes)
        //参数
        val params = arrayOfNulls<Any>(2)
        params[0] = "ro.miui.notch"
        params[1] = 0
        // Reads the ro.miui.notch property with a default of 0. Only a value of exactly 1 counts
        // as a notch, and any caught exception leaves ret at 0.
        ret = getInt.invoke(SystemProperties, *params) as Int


    } catch (e: Exception) {
    }
    return ret == 1
}

fun hasNotchAtOppo(context: Context): Boolean {
    // Depends only on the system feature the package manager reports, so no reflection or
    // exception handling is involved.
    return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
}

fun hasNotchAtVivo(context: Context): Boolean {
    var ret = false
    try {
        val cl = context.classLoader
        val FtFeature = cl.loadClass("android.util.FtFeature")
        val get = FtFeature.getMethod("isFeatureSupport", Int::class.java)
        // NOTCH_FEATURE_ID is passed as the feature id. The lookup uses Int::class.java, which is
        // the primitive int class.
        ret = get.invoke(FtFeature, NOTCH_FEATURE_ID) as Boolean
    } catch (e: ClassNotFoundException) {
        Log.e("Notch", "hasNotchAtVivo ClassNotFoundException")
    } catch (e: NoSuchMethodException) {
        Log.e("Notch", "hasNotchAtVivo NoSuchMethodException")
    } catch (e: Exception) {
        Log.e("Notch", "hasNotchAtVivo Exception")
    } finally {
        return ret
    }
}

/**
 * Height of the notch in pixels (0 when there is none or it is unknown).
 */
fun getNotchSize(context: Context): Int = context.getNotchDimens()[1]
