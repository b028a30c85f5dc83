/*
 * Every public method ends in show(Context, CharSequence, int), which makes the toast with the
 * application context and either shows it at once on the main thread or posts it there from any
 * other thread. The forms without a context use BaseApplication.getAppContext(), and those without
 * a duration use LENGTH_SHORT, except showLong.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.syralia.cca.module.base.BaseApplication;

/**
 * Toast prompts from any thread: a text or a string resource, shown on the main thread with the
 * application context. The many names are the forms the screens call; they all show one toast.
 */
public final class ToastUtils {

    /**
     * Bound to the main looper, so posted toasts run on the UI thread whichever thread posts them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text, int duration) {
        // The toast holds the application context rather than the caller's, falling back to the
        // given context when there is none.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, duration).show());
        }
    }

    public static void show(Context context, @StringRes int resId, int duration) {
        // The string is looked up on the caller's thread, before any posting.
        show(context, context.getText(resId), duration);
    }

    public static void show(Context context, @StringRes int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        show(BaseApplication.getAppContext(), resId, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    /** The toast lasts LENGTH_LONG when the wanted duration is longer than a short toast. */
    public static void showToastDuration(Context context, @StringRes int resId, int durationMillis) {
        // Only the two toast lengths exist, so 3000 ms gives LENGTH_LONG and 2000 ms or less gives
        // LENGTH_SHORT.
        show(context, resId, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int resId) {
        show(BaseApplication.getAppContext(), resId, Toast.LENGTH_LONG);
    }

    public static void showRes(@StringRes int resId) {
        show(resId);
    }

    public static void showTextRes(@StringRes int resId) {
        show(resId);
    }

    public static void showMessageRes(@StringRes int resId) {
        show(resId);
    }

    public static void showError(@StringRes int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showToastMessage(CharSequence text) {
        show(text);
    }

    public static void showToastText(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }
}
