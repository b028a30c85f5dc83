// Stand-in for the Umeng Meizu push channel (com.umeng.umsdk:meizu-push), which no registry serves.
package org.android.agoo.mezu;

import android.content.Context;

/** Registers with Meizu's push service, which exists only on Meizu devices: nothing happens here. */
public class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Context context, String meizuAppId, String meizuAppKey) {
    }
}
