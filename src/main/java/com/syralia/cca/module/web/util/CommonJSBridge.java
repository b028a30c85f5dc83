/*
 * Tells page script which kind of host runs the page. getBrowserHost always returns the name of
 * HostType.SDK, that is "SDK".
 */
package com.syralia.cca.module.web.util;

import android.webkit.JavascriptInterface;

/**
 * WebView的通用JS调用Native方法
 */

public class CommonJSBridge {

    public static final String BRIDGE_NAME = "CommonJSBridge";

    public enum HostType {
        APP,
        SDK
    }

    @JavascriptInterface
    public String getBrowserHost() {
        return HostType.SDK.name();
    }

    @JavascriptInterface
    public void invokeNativeMethod(int index, String param) {

    }
}
