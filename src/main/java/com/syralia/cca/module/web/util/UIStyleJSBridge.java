/*
 * Reports to page script the top inset a page should leave, in dp: the notch size when the device
 * has a notch, otherwise the status bar height.
 */
package com.syralia.cca.module.web.util;

import android.webkit.JavascriptInterface;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.NotchUtils;

public class UIStyleJSBridge extends BaseJSBridge {

    public static final String BRIDGE_NAME = "UIStyleJSBridge";

    /**
     * Both sizes are converted with DensityUtils.pxToDp before being returned. Each call measures
     * again through the app context.
     */
    @JavascriptInterface
    public int getCutoutHeight() {
        // 有刘海时取刘海高度，否则取默认高度
        return DensityUtils.pxToDp(BaseApplication.getAppContext(), NotchUtils.hasNotch(BaseApplication.getAppContext()) ? NotchUtils.getNotchSize(BaseApplication.getAppContext()) : DensityUtils.getStatusBarHeight(BaseApplication.getAppContext()));
    }

    @JavascriptInterface
    public void setShareButtonHidden(int hidden) {

    }

    @JavascriptInterface
    public void quitWebView() {

    }

    @JavascriptInterface
    public void popShareView() {

    }

    @JavascriptInterface
    public void hideNavigationBar() {

    }
}
