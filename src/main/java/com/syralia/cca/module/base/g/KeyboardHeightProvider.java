/*
 * Estimates the soft keyboard from global layouts of the activity's decor view, treating the
 * height covered below the visible window frame as the keyboard. A rise or fall of that height
 * against the last one seen becomes an open or close callback on a KeyboardListener. Both
 * constructors register such a layout listener over the shared lastHeight, keyboardHeight and
 * noKeyboardHeight fields; they differ only in how keyboardHeight is chosen. The listener field is
 * read on every layout, so setListener may be called after construction.
 */
package com.syralia.cca.module.base.g;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syralia.cca.lib.base.logging.Logger;

/**
 * 键盘高度提供者
 */
public class KeyboardHeightProvider {
    // 记录软件盘高度
    private int lastHeight = 0;

    /**
     * The last covered height accepted as a keyboard, or 0; it is used only to choose between
     * opened and closed when the height shrinks.
     */
    private int keyboardHeight;

    /**
     * Stays true until an accepted height has been seen, then never returns to true; it is passed
     * to both callbacks.
     */
    private boolean noKeyboardHeight = true;

    // 键盘高度监听器
    private KeyboardListener listener;

    public KeyboardHeightProvider(FragmentActivity activity) {
        //获取rootView
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //获取View可见区域的bottom
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            //计算rootView的高度
            int height = decorView.getRootView().getHeight();
            // For example, a root height of 2400 and a frame bottom of 1600 give 800.
            int rootInvisibleHeight = height - rect.bottom;
            Log.d("KeyboardHeightProvider", "rootInvisibleHeight=" + rootInvisibleHeight);

            // Only values strictly between 0 and 500 are kept: 120 stores 120, while 800 or 0
            // stores 0.
            if (rootInvisibleHeight > 0 && rootInvisibleHeight < 500) {
                keyboardHeight = rootInvisibleHeight;
                noKeyboardHeight = false;
            } else {
                keyboardHeight = 0;
            }

            //若果不相等，说明软件盘的显示或隐藏已经改变了
            if (lastHeight != rootInvisibleHeight && lastHeight < rootInvisibleHeight) {
                lastHeight = rootInvisibleHeight;
                if (listener != null) {
                    listener.onKeyboardOpened(rootInvisibleHeight, noKeyboardHeight);
                }
            } else if (lastHeight != rootInvisibleHeight && lastHeight > rootInvisibleHeight) {
                // A fall is reported as opened when the new height differs from keyboardHeight. So
                // 1000 to 800 reports opened(800), while 800 to 120 or to 0 matches keyboardHeight
                // and reports closed(800).
                if (rootInvisibleHeight != keyboardHeight && listener != null) {
                    listener.onKeyboardOpened(rootInvisibleHeight, noKeyboardHeight);
                } else if (listener != null) {
                    listener.onKeyboardClosed(lastHeight, noKeyboardHeight);
                }
                // Updated after the callback, so onKeyboardClosed receives the previous, larger
                // height.
                lastHeight = rootInvisibleHeight;
            }
        });
    }

    /**
     * The covered height measured once, when the second constructor runs.
     */
    private int initialHeight;

    private int measureVisibleHeight(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        int rootInvisibleHeight = height - rect.bottom;
        Logger.info("visible height=" + rootInvisibleHeight);
        return rootInvisibleHeight;
    }


    public KeyboardHeightProvider(FragmentActivity activity, boolean measureKeyboardHeight) {
        initialHeight = measureVisibleHeight(activity);

        //获取rootView
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //获取View可见区域的bottom
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            //计算rootView的高度
            int height = decorView.getRootView().getHeight();
            int rootInvisibleHeight = height - rect.bottom;
            Log.d("KeyboardHeightProvider", "rootInvisibleHeight=" + rootInvisibleHeight);

            // Tests the initial height rather than the current one. When it is in range,
            // keyboardHeight follows every current height, so each fall reports closed; otherwise
            // keyboardHeight stays 0 and a fall reports opened unless it reaches 0.
            if (initialHeight > 0 && initialHeight < 500) {
                keyboardHeight = rootInvisibleHeight;
                noKeyboardHeight = false;
            } else {
                keyboardHeight = 0;
            }

            //若果不相等，说明软件盘的显示或隐藏已经改变了
            if (lastHeight != rootInvisibleHeight && lastHeight < rootInvisibleHeight) {
                lastHeight = rootInvisibleHeight;
                if (listener != null) {
                    listener.onKeyboardOpened(rootInvisibleHeight, noKeyboardHeight);
                }
            } else if (lastHeight != rootInvisibleHeight && lastHeight > rootInvisibleHeight) {
                if (rootInvisibleHeight != keyboardHeight && listener != null) {
                    listener.onKeyboardOpened(rootInvisibleHeight, noKeyboardHeight);
                } else if (listener != null) {
                    listener.onKeyboardClosed(lastHeight, noKeyboardHeight);
                }
                lastHeight = rootInvisibleHeight;
            }
        });
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
