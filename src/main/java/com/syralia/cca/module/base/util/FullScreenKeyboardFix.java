/*
 * Resizes an activity's first content child so it stays above the soft keyboard when the window
 * itself does not shrink. The constructor reads the system bar sizes and visibility, then
 * registers a global-layout listener on the content child. On each layout pass that listener
 * compares the visible window frame height with the content container height and writes either a
 * fixed height or -1 (MATCH_PARENT) into the child's layout params through setContentHeight. The
 * helper is held in a static field; releaseInstance detaches its listeners and clears that field.
 */
package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class FullScreenKeyboardFix  {

    /**
     * Only reference to the active helper; assistIfTall overwrites it and releaseInstance uses it
     * to detach listeners.
     */
    private static FullScreenKeyboardFix instance;

    private View decorView;
    private View contentChild;
    private FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";
    private static final String NAVIGATION_BAR_HEIGHT_RES = "navigation_bar_height";
    private static final String NAVIGATION_BAR_WIDTH_RES = "navigation_bar_width";

    /**
     * Both visibility flags track the decor view's system UI flags: set in the constructor, then
     * updated by the visibility listener.
     */
    private boolean navigationBarVisible = false;
    private boolean statusBarVisible = false;

    private int navigationBarHeight = 0;
    private int navigationBarWidth = 0;
    private int statusBarHeight = 0;
    /**
     * Last visible frame height seen; it starts at 0, so the first layout pass with a non-zero
     * visible height always applies a height.
     */
    private int lastContentHeight = 0;
    private int extraOffset = 0;

    /**
     * Same as assistIfTall with the flag set, so it does nothing on displays 1280 px tall or less.
     */
    public static void assist(Activity activity) {
        assistIfTall(activity, true);
    }

    public static void assistIfTall(Activity activity, boolean onlyForTablets) {
        // Returns without creating anything only when the flag is set and the display height is at
        // most 1280 px; with the flag false every activity gets the helper.
        if (activity.getResources().getDisplayMetrics().heightPixels <= 1280 && onlyForTablets) {
            return;
        }
        // A later call replaces whatever instance was stored before.
        FullScreenKeyboardFix.instance = new FullScreenKeyboardFix(activity);
    }

    private FullScreenKeyboardFix(Activity activity) {

        decorView = activity.getWindow().getDecorView();
        // A bar counts as visible when its hide flag is clear in the current system UI visibility.
        navigationBarVisible = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        statusBarVisible = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;

        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    navigationBarVisible = true;
                } else {
                    navigationBarVisible = false;
                }
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    statusBarVisible = true;
                } else {
                    statusBarVisible = false;
                }
            }
        });

        // Sizes come from platform dimen resources; the navigation bar sizes are 0 when
        // hasNavigationBar sees no gap between real and usable display metrics.
        statusBarHeight = getStatusBarHeight(activity);
        navigationBarHeight = getNavigationBarHeight(activity);
        navigationBarWidth = getNavigationBarWidth(activity);

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // getChildAt(0) gives null when the content frame has no child, and the next line then
        // throws.
        contentChild = content.getChildAt(0);
        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = content.getRootView().getHeight();
                int contentHeight = content.getHeight();
                int usableContentHeightNow = getVisibleHeight();
                // Skipping unchanged heights stops the requestLayout issued by setContentHeight
                // from reapplying the same value on every later pass.
                if (usableContentHeightNow != lastContentHeight) {
                    lastContentHeight = usableContentHeightNow;

                    // 可见区域比内容区域小的部分，即被键盘遮住的高度
                    int heightDifference = contentHeight - usableContentHeightNow;
                    // In multi-window mode any positive overlap sets the child to the visible
                    // height. Example: content 2000 and visible 1200 give a difference of 800 and
                    // a height of 1200; no overlap restores -1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
                        int resultContentHeight = 0;
                        if (heightDifference > 0) {
                            resultContentHeight = contentHeight - heightDifference;
                            setContentHeight(resultContentHeight);
                            return;
                        } else {
                            resultContentHeight = -1;
                            setContentHeight(resultContentHeight);
                            return;
                        }
                    } else {
                        // Outside multi-window mode the overlap must exceed a quarter of the
                        // content height. Example: content 2400 gives a threshold of 600; visible
                        // 1400 gives a difference of 1000, so the height is 1400, plus the status
                        // bar height on KitKat and later (for example 1400 + 72 = 1472). A smaller
                        // change, such as 100 px, resets the height to -1.
                        if (heightDifference > (contentHeight/4)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                int resultContentHeight = (contentHeight - heightDifference) + statusBarHeight;
                                setContentHeight(resultContentHeight);
                                return;
                            } else {
                                int resultContentHeight = contentHeight - heightDifference;
                                setContentHeight(resultContentHeight);
                                return;
                            }
                        } else {
                            int resultContentHeight = -1;
                            setContentHeight(resultContentHeight);
                            return;
                        }
                    }
                }

            }
        };
        // Registered on the child's observer; removeListeners removes it from the same child using
        // the stored reference.
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Height of the window area left visible by system decorations such as the soft keyboard,
     * taken from the visible display frame.
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private int getVisibleWidth() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return (r.right - r.left);
    }

    /**
     * Swaps in an empty visibility listener rather than clearing it, and removes the layout
     * listener with the same object that was added.
     */
    private void removeListeners() {
        if (decorView != null) {
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {

                }
            });
        }
        if (contentChild != null) {
            contentChild.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }


    public static void releaseInstance() {
        if (FullScreenKeyboardFix.instance != null) {
            FullScreenKeyboardFix.instance.removeListeners();
            FullScreenKeyboardFix.instance = null;
        }
    }

    /**
     * Looks up a dimen in the "android" package by name and returns it in whole pixels;
     * getIdentifier yields 0 for an unknown name, which makes getDimensionPixelSize throw
     * Resources.NotFoundException.
     */
    private static int getDimenByName (Context context, String name) {
        int statusBarHeightId = context.getResources()
                .getIdentifier(name, "dimen", "android");
        return context.getResources().getDimensionPixelSize(statusBarHeightId);
    }


    private static int getNavigationBarHeight (Activity activity) {
        if (hasNavigationBar(activity)) {
            return getDimenByName(activity, NAVIGATION_BAR_HEIGHT_RES);
        }
        return 0;
    }

    private static int getNavigationBarWidth (Activity activity) {
        if (hasNavigationBar(activity)) {
            return getDimenByName(activity, NAVIGATION_BAR_WIDTH_RES);
        }
        return 0;
    }

    private static int getStatusBarHeight(Activity activity) {
        return getDimenByName(activity, STATUS_BAR_HEIGHT_RES);
    }

    /**
     * Compares real display size with usable size. Example: real height 2400 and usable 2280 give
     * 120 > 0, so true. Below KitKat the real metrics stay zero, so both differences are negative
     * and the result is false.
     */
    private static boolean hasNavigationBar (Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // 真实尺寸大于可用尺寸时说明有导航栏占用
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Writes and requests layout only on a change, so repeated equal values cost nothing; -1
     * equals MATCH_PARENT.
     */
    private void setContentHeight(int height) {
        if (contentLayoutParams.height != height) {
            contentLayoutParams.height = height;
            contentChild.requestLayout();
        }
    }

}
