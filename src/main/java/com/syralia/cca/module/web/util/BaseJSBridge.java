/*
 * Base for bridges that check isBridgeEnabled before acting. Here it always returns true.
 */
package com.syralia.cca.module.web.util;

/**
 * WebView的通用JS注入方法
 */

public abstract class BaseJSBridge {

    /**
     * 判断是否开启JsBridge
     */
    protected boolean isBridgeEnabled() {
        return true;
    }
}
