/*
 * Reports soft keyboard show and hide events to a listener by watching the decor view's visible
 * frame height on each global layout. The first pass only records a baseline. Later passes compare
 * against it, and only a change of more than 400 px in either direction fires a callback and moves
 * the baseline. attachConditionally creates the helper and sets the listener; the helper lives on
 * through the observer's reference to its layout listener, and no method here removes it.
 */
package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘探测器实现
 *
 *  使用 attachConditionally 方法来进行处理
 */
public class KeyboardHeightHelper {

    private View decorView;
    private KeyboardHeightHelper.KeyboardHeightListener listener;

    /**
     * A value of 0 means no baseline has been taken yet.
     */
    int lastVisibleHeight;

    public KeyboardHeightHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();

                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }

                if (lastVisibleHeight == visibleHeight) {
                    return;
                }

                // Example: a baseline of 2200 and a new height of 1300 give a shrink of 900, so
                // onKeyboardShown(900) fires and the baseline becomes 1300. Changes of 400 px or
                // less leave the baseline alone, so small steps are measured against the old
                // value.
                if (lastVisibleHeight - visibleHeight > 400) {

                    if (listener != null) {
                        listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    }

                    lastVisibleHeight = visibleHeight;
                    return;
                }

                // Mirror case: growth of more than 400 px reports onKeyboardHidden with the growth
                // and moves the baseline.
                if (visibleHeight - lastVisibleHeight > 400) {
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }

            }
        });

    }

    public static void attach(Activity activity,  KeyboardHeightHelper.KeyboardHeightListener listener) {
        attachConditionally(activity, listener, true);
    }

    /**
     * Uses the same gate as FullScreenKeyboardFix: with the flag set, displays 1280 px tall or
     * less get no helper and the listener is never called.
     */
    public static void attachConditionally(Activity activity, KeyboardHeightHelper.KeyboardHeightListener listener, boolean onlyForTablets) {
        if (activity.getResources().getDisplayMetrics().heightPixels <= 1280 && onlyForTablets) {
            return;
        }
        KeyboardHeightHelper kkh = new KeyboardHeightHelper(activity);
        kkh.setListener(listener);
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

}
