package com.syralia.cca.comp.browser.ui.decorator;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * Adds one behaviour to a WebView of a screen (long-press menus, downloads …): subclasses take
 * the screen's activity and hook themselves onto the view given to setComponent.
 */
public abstract class WebViewDecorator {

    protected Activity activity;
    protected WebView webView;

    public WebViewDecorator(Activity activity) {
        this.activity = activity;
    }

    public void setComponent(WebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return activity;
    }
}
