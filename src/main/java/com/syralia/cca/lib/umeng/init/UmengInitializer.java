/*
 * Enables Umeng SDK logging, then initialises UMConfigure for a phone with a fixed key, channel
 * and push secret.
 */
package com.syralia.cca.lib.umeng.init;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UmengInitializer {
    public static void init(Context context){
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
    }
}
