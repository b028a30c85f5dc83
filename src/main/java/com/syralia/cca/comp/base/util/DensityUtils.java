/*
 * Every conversion reads its display metrics from metrics(), which takes the context's resources,
 * or the system ones when the context is null. The many aliases all route into dp2px(Context,
 * float), sp2px or pxToDp(Context, float), so a change to rounding there reaches every caller. The
 * touch helpers compare raw screen coordinates with the view's position from getLocationOnScreen.
 */
package com.syralia.cca.comp.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * dp/sp/px conversion and screen metrics. The forms without a context use the system metrics.
 * Conversions to px round to the nearest pixel.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        // Resources.getSystem() holds only system resources and configuration, so the null-context
        // forms ignore anything the app's own resources change.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Example at density 2.75: 10 dp gives 27.5, which Math.round turns into 28 px.
        return Math.round(dp2pxFloat(context, dp));
    }

    public static float dp2pxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2px(int dp) {
        // The int overload widens dp to float and goes through the same rounding.
        return dp2px(null, dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(null, dp);
    }

    public static int pxToDp(int px) {
        return pxToDp(null, px);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int spToPx(float sp) {
        return sp2px(null, sp);
    }

    public static int pxToDp(Context context, float px) {
        // Example at density 2.75: 28 px gives 10.18, which rounds to 10 dp.
        return Math.round(px / metrics(context).density);
    }

    public static int pxToDp(float px) {
        return pxToDp(null, px);
    }

    public static int pxToSp(float px) {
        // scaledDensity includes the user's font scale, so at density 2.75 with font scale 1.15 it
        // is 3.1625 and 32 px gives 10 sp.
        return Math.round(px / metrics(null).scaledDensity);
    }

    public static float getDensityDpi(Context context) {
        // densityDpi is an int in DisplayMetrics; it is only widened to float here.
        return metrics(context).densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Left edge of the app's screen area in px: the window spans the screen, so 0. */
    public static int getScreenLeft(Context context) {
        return 0;
    }

    /** Extra space for a list to lay out beyond what is visible: one screen height. */
    public static int getLayoutSpace(Context context) {
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The platform's status bar dimension is looked up by name; an id of 0 means it was not
        // found, and then 24 dp is used.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : dp2px(context, 24);
    }

    /** The view's top on the screen, in px. */
    public static int getLocationY(View view) {
        int[] location = new int[2];
        // getLocationOnScreen fills {x, y}; index 1 is the top.
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getScreenY(View view) {
        return getLocationY(view);
    }

    /** Whether the screen point (x, y) falls on a line of the text view's text. */
    public static boolean isTouchOnText(TextView textView, int x, int y) {
        Layout layout = textView.getLayout();
        // The layout is null until the text view has been laid out, and then no point counts as
        // text.
        if (layout == null || !isTouchInView(textView, x, y)) {
            return false;
        }
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // Turns the screen x into layout coordinates: subtract the view's screen left and total
        // left padding, add the horizontal scroll. A view at x 100 with 16 px padding and no
        // scroll maps a touch at 150 to 34.
        int localX = x - location[0] - textView.getTotalPaddingLeft() + textView.getScrollX();
        int localY = y - location[1] - textView.getTotalPaddingTop() + textView.getScrollY();
        // Without this check getLineForVertical would clamp a point above or below the text to the
        // first or last line.
        if (localY < 0 || localY > layout.getHeight()) {
            return false;
        }
        int line = layout.getLineForVertical(localY);
        // getLineLeft and getLineRight bound the line's text, so a touch in the blank space after
        // a short line returns false.
        return localX >= layout.getLineLeft(line) && localX <= layout.getLineRight(line);
    }

    /** Whether the screen point (x, y) falls inside the view. */
    public static boolean isTouchInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Both edges are inclusive, so x equal to left plus width, one pixel past the view, still
        // counts as inside.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
