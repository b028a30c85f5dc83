/*
 * Decides once per process whether the screen has a notch and caches the answer in a static
 * Boolean. Above API 27 it answers false without probing. Otherwise it runs four probes in order,
 * and the first that reports true wins. Each probe returns false at once when the manufacturer
 * string does not match its own, and the reflective probes swallow any exception, so a missing
 * vendor class yields false rather than an error.
 */
package com.syralia.cca.module.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syralia.cca.module.base.BaseApplication;

import java.lang.reflect.Method;

public class NotchScreenUtil {

    /**
     * Null means not yet computed; once set, later calls return this value without probing again.
     */
    private static Boolean cachedResult;

    public static boolean hasNotch() {
        if (cachedResult != null) {
            return cachedResult;
        }

        // Devices above O_MR1 are reported as having no notch, and that result is cached too, so
        // none of the probes run there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            cachedResult = false;
            return false;
        }

        Context context = BaseApplication.getAppContext();
        if (isHuaweiNotch(context)) {
            cachedResult = true;
            return true;
        } else if (isOppoNotch(context)) {
            cachedResult = true;
            return true;
        } else if (isVivoNotch(context)) {
            cachedResult = true;
            return true;
        } else if (isXiaomiNotch(context)) {
            cachedResult = true;
            return true;
        }

        cachedResult = false;
        return false;
    }

    private static boolean isHuaweiNotch(Context context) {
        boolean ret = false;
        if (!Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) return false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loads a vendor class by name through the app class loader and calls its static
            // no-argument method by reflection; invoke gets the Class object as its target, which
            // a static method ignores.
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            if (HwNotchSizeUtil != null) {
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception ignored) {
        }
        return ret;
    }

    private static boolean isOppoNotch(Context context) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("oppo")) return false;
        PackageManager packageManager = context.getPackageManager();
        // This probe needs no reflection, only a declared system feature, so it cannot throw the
        // exceptions the other probes catch.
        return packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");

    }

    private static boolean isVivoNotch(Context context) {
        boolean ret = false;
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")) return false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> ftFeature = classLoader.loadClass("android.util.FtFeature");

            if (ftFeature != null) {
                Method method = ftFeature.getMethod("isFeatureSupport", int.class);
                ret = (boolean) method.invoke(ftFeature, 0x00000020);
            }
        } catch (Exception ignored) {
        }
        return ret;
    }


    private static boolean isXiaomiNotch(Context context) {
        boolean ret = false;
        if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) return false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> systemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method method = systemProperties.getMethod("getInt", String.class, int.class);
            // Reads the property as an int with a default of 0; only the value 1 counts as a
            // notch.
            ret = ((int) method.invoke(systemProperties, "ro.miui.notch", 0)) == 1;
        } catch (Exception ignored) {
        }
        return ret;
    }
}
