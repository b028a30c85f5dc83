/*
 * Four static notify methods take a TouchClickListener callback and a view, but each has an empty
 * body, so calling any of them has no effect.
 */
package com.syralia.cca.module.base.util;

import android.view.View;

public final class ClickCallbackStubs {

    public static void notifyRelease(TouchClickListener.ClickCallback listener, View view) {
    }

    public static void notifyCancel(TouchClickListener.ClickCallback listener, View view) {
    }

    public static void notifyClick(TouchClickListener.ClickCallback listener, View view) {
    }

    public static void notifyLongClick(TouchClickListener.ClickCallback listener, View view) {
    }
}
