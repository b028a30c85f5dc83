package com.syralia.cca.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tests' rig: the back-end stand-in on loopback with the app pointed at it (DYNAMIC_HOST,
 * which RequestHeadInterceptor sends every call to), Rx io work run in place, WorkManager run in
 * place, and a signed-in user.
 */
public class MineRig extends ExternalResource {

    public static final String PHONE = "+12015550188";

    /** The signed-in user's id (set by before()). */
    public String userId;

    @Override
    protected void before() throws Throwable {
        PreferenceUtil.putString(app(), "DYNAMIC_HOST", BackendStandIn.start(0));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        userId = signedIn(PHONE, "Mina");
        // The app's root data-binding mapper (com.syralia.cca.DataBinderMapperImpl, start's folder)
        // merges mine's; until it is in the build, merge mine's as it does.
        ((androidx.databinding.MergedDataBinderMapper) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.databinding.DataBindingUtil.class, "sMapper")).addMapper(new DataBinderMapperImpl());
        // ARouter keeps the Application of its first init (an earlier test's) for context-less
        // navigation; it must start screens from this test's Application.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app());
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        BackendStandIn.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user the back-end knows, signed in here as a finished sign-in leaves it; returns its id. */
    public static String signedIn(String phone, String nickName) {
        String token = BackendStandIn.signIn(phone);
        String userId = String.valueOf(BackendStandIn.userOf(token));
        AppPreferences.getInstance().setNowUserId(userId);
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(app(), userId + "_syralia.db");
        Account account = new Account();
        account.setUserId(userId);
        account.setToken(token);
        account.setMobile(phone);
        account.setExt("{\"language\":\"en-US\",\"fontSize\":16,\"type\":0}");
        AppDatabase.getReadSession().insertAccount(account);
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        user.setUserName(nickName);
        user.setGender(1);
        AppDatabase.getUserRepo().insertUser(user);
        return userId;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (work finishing on other threads), at most 10 s. */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next activity activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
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

    /** The first TextView under view whose text contains text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
