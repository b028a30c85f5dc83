package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.view.View;

/**
 * Soft keyboard of a view (or of an activity's focused view), under the names the screens call;
 * the work is done by {@link com.syralia.utils.KeyboardUtil}.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        com.syralia.utils.KeyboardUtil.INSTANCE.showKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        com.syralia.utils.KeyboardUtil.INSTANCE.hideKeyboard(view);
    }

    /** Hides the keyboard of the activity's focused view, or of its window. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void show(View view) {
        showKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }
}
