package com.syralia.cca.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syralia.cca.module.base.SignedInBackend;

import org.robolectric.RuntimeEnvironment;

/**
 * The mine tests' rig: base's SignedInBackend (the back-end stand-in on loopback with the app
 * pointed at it, Rx io work and WorkManager run in place, its looper helpers), with the user signed
 * in on this device as a finished sign-in leaves it (SignedInBackend.signedIn), and the screen
 * helpers the mine tests share.
 */
public class MineRig extends SignedInBackend {

    public static final String PHONE = "+12015550188";

    @Override
    protected void before() throws Throwable {
        super.before();
        userId = signedIn(PHONE, "Mina");
        // The app's root data-binding mapper (com.syralia.cca.DataBinderMapperImpl, start's folder)
        // merges mine's and biz's (profiles host biz's business list); until it is in the build,
        // merge them as it does.
        androidx.databinding.MergedDataBinderMapper mapper = org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.databinding.DataBindingUtil.class, "sMapper");
        mapper.addMapper(new DataBinderMapperImpl());
        mapper.addMapper(new com.syralia.cca.module.biz.DataBinderMapperImpl());
        // ARouter keeps the Application of its first init (an earlier test's) for context-less
        // navigation; it must start screens from this test's Application.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The phone is online (an active network with internet), as the screens that check it need. */
    public static void online() {
        android.net.ConnectivityManager cm = app().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** A plain activity to start screens from (the screen that opens them in the app). */
    public static Activity host() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and resumes the screen the app just started, which must be of that class. */
    public static <T extends Activity> T open(Class<T> screen) {
        // A route's navigation may pass ARouter's interceptors off the main thread first.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        org.junit.Assert.assertNotNull("nothing was started", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view (ButterKnife's clicks are debounced until the looper runs) and idles. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Lays the window out (1080x1920) so lists bind their rows. */
    public static void layOut(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** Taps the row at position of the first list in activity. */
    public static void tapRow(Activity activity, int position) {
        layOut(activity);
        androidx.recyclerview.widget.RecyclerView list =
                firstOf(activity.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Whether the window, laid out, shows text (results that came after the last layout pass too). */
    public static boolean shows(Activity activity, String text) {
        layOut(activity);
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row of the first list in activity that shows text (after laying the window out). */
    public static void tapRowWith(Activity activity, String text) {
        layOut(activity);
        View row = findText(activity.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no row shows " + text, row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /**
     * The number of results of a search page's list. Search pages put a bar over the page (their
     * close area) above the list, which takes the placeholder layout's whole height, so the list
     * is counted and tapped by item rather than by laid-out row.
     */
    public static int results(Activity activity) {
        idle();
        androidx.recyclerview.widget.RecyclerView list =
                firstOf(activity.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        return list.getAdapter().getItemCount();
    }

    /** Taps the result at position of a search page's list (see results). */
    public static void tapResult(Activity activity, int position) {
        androidx.recyclerview.widget.RecyclerView list =
                firstOf(activity.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).setOnItemClick(list, position);
        idle();
    }

    /** Types text into the first edit field inside view. */
    public static void type(View view, String text) {
        firstOf(view, EditText.class).setText(text);
    }

    /** The first view of that type inside view (itself included), or null. */
    public static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView (no edit field) under view whose text contains text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
