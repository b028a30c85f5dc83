/*
 * Resizes an activity's root content view so it fits above the soft keyboard. attach builds an
 * instance and registers a global layout listener on the first child of the content frame; that
 * listener keeps the instance reachable. On each layout pass the visible window height is
 * recomputed. When it has changed, the child's FrameLayout height is set either to the visible
 * part or back to the full root height. The content child must use FrameLayout.LayoutParams, or
 * the constructor's cast fails.
 */
package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardAdjuster {
    private View contentView;
    /**
     * Starts at 0, so the first layout pass always adjusts. After that it skips the work whenever
     * the height has not changed.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;
    private Activity activity;

    /**
     * The content frame must already have a child, because getChildAt(0) is used directly. attach
     * therefore has to come after the activity's layout is set.
     */
    private KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  adjustLayout();
              }
          }
        );
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    /**
     * On API 19 and later, the decor frame's top is added, so the height also counts the area
     * above the visible frame.
     */
    private int computeVisibleHeight() {
        Rect windowVisibleRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowVisibleRect);
        int top = windowVisibleRect.top;

        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // from API 19 on, the window top offset is added to the visible content height
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
          ? rect.bottom - rect.top + top
          : rect.bottom - rect.top;
    }

    private void adjustLayout() {
        int currentVisibleHeight = computeVisibleHeight();
        if (currentVisibleHeight != lastVisibleHeight) {
            int actualHeight = contentView.getRootView().getHeight();
            // below API 19 the window top is subtracted from the root height
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                actualHeight -= frame.top;
            }

            // how much is the keyboard height
            int keyboardHeight = actualHeight - currentVisibleHeight;
            // A difference above a quarter of the root height counts as a keyboard. With root 2000
            // and visible 1200, 800 > 500, so the height becomes 1200. With visible 1950, 50 <
            // 500, so the full 2000 is restored.
            if (keyboardHeight > (actualHeight / 4)) {
                // keyboard shows up
                contentParams.height = actualHeight - keyboardHeight;
            } else {
                // keyboard hide
                contentParams.height = actualHeight;
            }
            // The new LayoutParams height only takes effect after this call. It causes another
            // layout pass, which does nothing as long as the visible height matches
            // lastVisibleHeight.
            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}
