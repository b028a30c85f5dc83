/*
 * Reports soft-keyboard changes by watching the activity's content view through a global layout
 * listener. The constructor registers the listener on the view found by android.R.id.content. The
 * first non-zero layout height becomes a fixed baseline. Each later height change calls the
 * listener with the open state and the baseline minus the current height. unregisterLayoutListener
 * removes the registration.
 */
package com.syralia.cca.module.message.action;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syralia.cca.lib.base.logging.Logger;

/**
 * Watches the height of the activity's content view and reports
 * keyboard open/close changes relative to the first measured height.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Most recent non-zero content height; 0 means no baseline has been recorded yet.
     */
    private int lastHeight;

    /**
     * Baseline height from the first non-zero layout; it is never updated afterwards.
     */
    private int initialHeight;

    private KeyboardHeightListener listener;

    private View contentView;

    public KeyboardHeightProvider(Activity contextObj) {
        // With a null activity, contentView stays null, nothing is registered, and
        // unregisterLayoutListener does nothing.
        if (contextObj == null) {
            Logger.log("contextObj is null");
            return;
        }
        this.contentView = findContentView(contextObj);
        if (contentView != null) {
            registerLayoutListener();
        }
    }

    private void registerLayoutListener() {
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity contextObj) {
        return contextObj.findViewById(android.R.id.content);
    }

    public void unregisterLayoutListener() {
        if (contentView != null) {
            // removeOnGlobalLayoutListener only exists from API 16, so on older levels the
            // listener stays registered.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int currHeight = contentView.getHeight();
        // A height of 0 means the view is not laid out yet; recording it would leave lastHeight at
        // its "no baseline" value anyway.
        if (currHeight == 0) {
            Logger.log("currHeight is 0");
            return;
        }
        boolean hasChange = false;

        if (lastHeight == 0) {
            // first layout only records the baseline height
            lastHeight = currHeight;
            initialHeight = lastHeight;
        } else {
            // Layouts that keep the same height return without notifying, so the listener only
            // hears about real changes.
            if (lastHeight != currHeight) {
                hasChange = true;
                lastHeight = currHeight;
            }
        }
        if (hasChange) {
            // Example: baseline 1800, current 1100 gives isOpen true and height 700; returning to
            // 1800 gives isOpen false and height 0.
            boolean isOpen = initialHeight != currHeight;
            int height = initialHeight - currHeight;
            if (listener != null) {
                listener.onKeyboardChanged(isOpen, height);
            }
        }
    }

    public interface KeyboardHeightListener {
        void onKeyboardChanged(boolean isOpen, int height);
    }


}
