package com.syralia.cca.module.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Taps as a person does: on the window laid out on a 1080x1920 screen, a view that is shown, has a
 * size, and starts inside the window (or inside a list or scroll view, which a person scrolls).
 */
public final class Touch {

    private Touch() {
    }

    /** Lays the window out at the screen's size (lists bind their rows). */
    public static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

    /**
     * Lays a window's root out as the window manager sizes it on the screen: at the size its
     * window asks for, wrapped content at most the screen, else the whole screen.
     */
    public static void layOut(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        root.measure(spec(lp == null ? -1 : lp.width, 1080), spec(lp == null ? -1 : lp.height, 1920));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int spec(int asked, int screen) {
        if (asked > 0) {
            return View.MeasureSpec.makeMeasureSpec(asked, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(screen,
                asked == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
    }

    /** Taps view, which must be where a person can see it. */
    public static void tap(Activity activity, View view) {
        layOut(activity);
        assertReachable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text: the nearest view up from it that takes taps gets the tap. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text in a window (an activity's or a dialog's root view). */
    public static void tap(View root, String text) {
        layOut(root);
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        assertReachable(v);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("\"" + text + "\" takes no tap", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Flips the switch of the row that shows text. */
    public static void tapSwitch(Activity activity, String text) {
        layOut(activity);
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", v);
        CompoundButton button = null;
        while (button == null && v.getParent() instanceof ViewGroup) {
            v = (View) v.getParent();
            button = first(v, CompoundButton.class);
        }
        assertNotNull("the row of \"" + text + "\" has no switch", button);
        assertReachable(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertReachable(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name(view) + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertTrue(name(view) + " is hidden", v.getVisibility() == View.VISIBLE);
            assertTrue(name(view) + " is on a page not shown", shownPage(v));
        }
        assertTrue(name(view) + " lies outside the window at " + at[0] + "," + at[1],
                scrolls(view) || (at[0] < 1080 && at[1] < 1920 && at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0));
    }

    /** False for a pager's page other than the one shown (a ViewPager's scrolled window, a ViewPager2's current item). */
    public static boolean shownPage(View page) {
        if (page.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) page.getParent();
            return page.getLeft() < pager.getScrollX() + pager.getWidth() && page.getRight() > pager.getScrollX();
        }
        if (page.getParent() instanceof RecyclerView && page.getParent().getParent() instanceof ViewPager2) {
            return ((RecyclerView) page.getParent()).getChildAdapterPosition(page)
                    == ((ViewPager2) page.getParent().getParent()).getCurrentItem();
        }
        return true;
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The first shown TextView under view that reads text, else the first whose text holds it, or null. */
    public static TextView find(View view, String text) {
        TextView exact = find(view, text, true);
        return exact != null ? exact : find(view, text, false);
    }

    private static TextView find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE || !shownPage(view)) {
            return null;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
