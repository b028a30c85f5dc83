package com.syralia.cca.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.manager.AppPreferences;

import androidx.work.testing.WorkManagerTestInitHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The login tests' rig: the back-end stand-in on loopback with the app pointed at it through its
 * DYNAMIC_HOST setting (RequestHeadInterceptor sends every API call there), and Rx io work run in
 * place so a test can idle the main looper to let a request's result land; WorkManager in its
 * test form.
 */
public class BackendRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        String url = BackendStandIn.start(0);
        PreferenceUtil.putString(app(), "DYNAMIC_HOST", url);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        WorkManagerTestInitHelper.initializeTestWorkManager(app());
        // The app's preferences and database are process-wide singletons: each test starts
        // signed out, as the app does after a fresh install.
        AppPreferences.getInstance().setNowUserId("");
        AppDatabase.getInstance().closeDatabase();
        // So is the loading dialog, which may still hold a screen of an earlier test, and
        // ButterKnife's click debounce, whose re-enabling post an earlier test may have left
        // unrun (then no bound click would reach its screen).
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.syralia.cca.module.base.view.LoadingDialog.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(
                butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        AppDatabase.getInstance().closeDatabase();
        org.robolectric.util.ReflectionHelpers.setStaticField(
                butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        BackendStandIn.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A user the back-end knows, signed in on this device as a finished sign-in leaves it: the
     * back-end's token in the account row of the user's database, and the user's row (complete
     * when nickName is given). Returns the user id.
     */
    public static String signedIn(String phone, String nickName) {
        return SignedInBackend.signedIn(phone, nickName);
    }

    /**
     * An account the back-end already knows with its profile (a returning user on a new device),
     * written there as the app's profile update writes it.
     */
    public static void accountWithProfile(String phone, String nickName) throws java.io.IOException {
        SignedInBackend.profileOnBackend(BackendStandIn.signIn(phone), nickName);
    }

    /** Runs what is due on the main looper (results posted back from requests). */
    public static void idle() {
        SignedInBackend.idle();
    }

    /**
     * Idles the main looper until done says so (work that finishes on other threads, such as
     * coroutine calls), for at most 10 seconds.
     */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        SignedInBackend.idleUntil(done);
    }

    /** Builds and resumes the screen the app just started, which must be of that class. */
    public static <T extends android.app.Activity> T open(Class<T> screen) {
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        org.junit.Assert.assertNotNull("nothing was started", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Asserts the app stores an account of phone whose token the back-end issued, as a finished
     * sign-in leaves it, and returns it.
     */
    public static Account assertSignedIn(String phone) {
        Account account = AppDatabase.getReadSession().getCurrentAccount();
        org.junit.Assert.assertEquals(phone, account.getMobile());
        org.junit.Assert.assertNotEquals(0, BackendStandIn.userOf(account.getToken()));
        return account;
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next service of the app started (services of other apps the SDKs start are skipped), or null. */
    public static Intent nextStartedService() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedService();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * Taps a button of the page a WebView loaded from the stand-in, as the WebView's script would
     * run it: the page's onclick calls one method of a bridge the app added to the WebView, with
     * literal arguments (strings, numbers, booleans).
     */
    public static void press(android.webkit.WebView web, String button) throws Exception {
        String page;
        try (java.io.InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\(([^)]*)\\)\">"
                + java.util.regex.Pattern.quote(button) + "<").matcher(page);
        org.junit.Assert.assertTrue(button + " in " + page, call.find());
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        String[] args = call.group(3).split("\\s*,\\s*");
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(call.group(2)) && m.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    String a = args[i];
                    values[i] = a.startsWith("'") ? unescape(a.substring(1, a.length() - 1))
                            : m.getParameterTypes()[i] == boolean.class ? (Object) Boolean.parseBoolean(a) : (Object) Integer.parseInt(a);
                }
                m.invoke(bridge, values);
                return;
            }
        }
        throw new AssertionError("no " + call.group(0));
    }

    private static String unescape(String js) {
        java.util.regex.Matcher u = java.util.regex.Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js);
        StringBuffer out = new StringBuffer();
        while (u.find()) {
            u.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
        }
        return u.appendTail(out).toString();
    }

    /** Types text into the first edit field inside view (a code box, a phone field). */
    public static void type(View view, String text) {
        firstEditText(view).setText(text);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
