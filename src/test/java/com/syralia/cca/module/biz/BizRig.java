package com.syralia.cca.module.biz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.lib.base.logging.ClickUtils;
import com.syralia.cca.module.moment.MomentRig;
import com.syralia.media.ui.MediaTestRig;

import org.robolectric.util.ReflectionHelpers;

/**
 * Moment's rig (base's signed-in stand-in with the user's own database, my user row and my token)
 * with what the biz screens meet besides: a fresh debounce clock (static, while the looper clock
 * restarts with each test) and no loading dialog left from an earlier test. Waiting and
 * route-opening helpers are people's (PeopleRig.await/open).
 */
public class BizRig extends MomentRig {

    @Override
    protected void before() throws Throwable {
        super.before();
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // The loading dialog is kept statically; one left from an earlier test's window cannot be
        // dismissed in this one.
        ReflectionHelpers.setStaticField(com.syralia.cca.module.base.view.LoadingDialog.class, "instance", null);
    }

    @Override
    protected void after() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        super.after();
    }

    /** Taps the custom right-hand button of a screen's toolbar (publish, create, send...), as shown. */
    public static void tapToolbarButton(Activity activity) {
        ViewGroup custom = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom);
        MediaTestRig.reachable(custom.getChildAt(0));
        custom.getChildAt(0).performClick();
    }

    /** Taps the first row of the first list on the screen that shows rows, as the laid-out window shows it. */
    public static void tapFirstRow(Activity activity) {
        RecyclerView list = firstFilled(activity.getWindow().getDecorView());
        MediaTestRig.reachable(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        MediaTestRig.reachable(row);
        row.performClick();
    }

    private static RecyclerView firstFilled(View view) {
        if (view instanceof RecyclerView && listed(view) > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstFilled(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of the first list of data rows on the screen that shows any (none: empty). */
    public static java.util.List<?> rows(Activity activity) {
        return rows(activity.getWindow().getDecorView());
    }

    private static java.util.List<?> rows(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData().isEmpty()) {
            return ((BaseQuickAdapter<?, ?>) ((RecyclerView) view).getAdapter()).getData();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            java.util.List<?> found = rows(((ViewGroup) view).getChildAt(i));
            if (!found.isEmpty()) {
                return found;
            }
        }
        return java.util.Collections.emptyList();
    }

    /** The most rows any list on the screen shows. */
    public static int listed(Activity activity) {
        return listed(activity.getWindow().getDecorView());
    }

    private static int listed(View view) {
        int most = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            most = adapter instanceof BaseQuickAdapter
                    ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                most = Math.max(most, listed(group.getChildAt(i)));
            }
        }
        return most;
    }
}
