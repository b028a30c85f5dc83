package com.syralia.cca.module.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.mvp.ui.activity.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Base's tests against the back-end stand-in on loopback: the app is pointed at it through its
 * DYNAMIC_HOST setting, a user is signed in there and stored as the app's current account (so
 * requests carry its token), Rx io work runs in place, and WorkManager runs its work at once.
 */
public class SignedInBackend extends ExternalResource {

    public String userId;

    public String token;

    @Override
    protected void before() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, "DYNAMIC_HOST", BackendStandIn.start(0));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        token = BackendStandIn.signIn("+12015550177");
        userId = String.valueOf(BackendStandIn.userOf(token));
        AppPreferences.getInstance().setNowUserId(userId);
        // The signed-in user's own database, as sign-in opens it.
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(app, userId + "_syralia.db");
        Account account = new Account();
        account.setUserId(userId);
        account.setToken(token);
        account.setExt("{}");
        AppDatabase.getInstance().saveAccount(account);
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        BackendStandIn.stop();
    }

    /**
     * A user the back-end knows, signed in on this device as a finished sign-in leaves it: the
     * back-end's token in the account row of the user's database, and the user's row (complete
     * when nickName is given, and then held by the back-end too, as the first-login profile leaves
     * it). Returns the user id.
     */
    public static String signedIn(String phone, String nickName) {
        String token = BackendStandIn.signIn(phone);
        String userId = String.valueOf(BackendStandIn.userOf(token));
        AppPreferences.getInstance().setNowUserId(userId);
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(RuntimeEnvironment.getApplication(), userId + "_syralia.db");
        Account account = new Account();
        account.setUserId(userId);
        account.setToken(token);
        account.setMobile(phone);
        account.setExt("{\"language\":\"en-US\",\"fontSize\":16,\"type\":0}");
        AppDatabase.getReadSession().insertAccount(account);
        User user = new User();
        user.setUserId(userId);
        if (nickName != null) {
            user.setNickName(nickName);
            user.setUserName(nickName);
            user.setAvatar("avatar.jpg");
            user.setGender(1);
            try {
                profileOnBackend(token, nickName);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        AppDatabase.getUserRepo().insertUser(user);
        return userId;
    }

    /** The profile of the token's user on the back-end, written there as the app's profile update writes it. */
    public static void profileOnBackend(String token, String nickName) throws IOException {
        String profile = "{\"nickName\": \"" + nickName + "\", \"avatar\": \"avatar.jpg\", \"gender\": 1}";
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(BackendStandIn.baseUrl() + "/v1/user/info/update").header("X-TOKEN", token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), profile)).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    /**
     * The signed-in user's start as the launcher makes it: the main screen opens (the system
     * refuses it the bind of the chat socket's service here), and the screens it started are
     * dropped.
     */
    public static void openMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new android.content.ComponentName(app, MessagePushService.class));
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        while (nextStarted() != null) {
            idle();
        }
    }

    /** Runs what is due on the main looper (results posted back from requests). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until done says so (work that finishes on other threads, such as
     * coroutine calls), for at most 10 seconds; returns whether it did.
     */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        boolean held;
        while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        idle();
        // done is asked again only after a timeout (it may take what it checks, such as an intent).
        return held || done.getAsBoolean();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last service the app started of this class (the app starts others at start-up too). */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** The base URL of the stand-in. */
    public String url() {
        return BackendStandIn.baseUrl();
    }

    /** Runs the main looper until the work has finished (or 10 s passed), and returns its info. */
    public static WorkInfo awaitFinished(LiveData<WorkInfo> work) throws InterruptedException {
        return await(work, info -> info.getState().isFinished());
    }

    /** Runs the main looper until the work's info passes the test (or 10 s passed), and returns it. */
    public static WorkInfo await(LiveData<WorkInfo> work, Predicate<WorkInfo> done) throws InterruptedException {
        AtomicReference<WorkInfo> last = new AtomicReference<>();
        work.observeForever(last::set);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = last.get();
            if (info != null && done.test(info)) {
                return info;
            }
            Thread.sleep(20);
        }
        return last.get();
    }

    /** Puts a file on the stand-in's file store and returns its URL. */
    public String putFile(String name, byte[] bytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url() + "/files/" + name).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        connection.getResponseCode();
        connection.disconnect();
        return url() + "/files/" + name;
    }

    /** The bytes the stand-in serves at a URL of its file store. */
    public static byte[] getFile(String fileUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The view as a person sees it on the activity's window, laid out on a 1080x1920 screen (a
     * scrolling parent brings it into view): shown, not 0 px, inside the window.
     */
    public static android.view.View seen(android.app.Activity activity, android.view.View view) {
        android.view.View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 1920
                    && at[0] < 1080 && at[0] + view.getWidth() > 0) {
                return view;
            }
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        throw new AssertionError(view + " is not to be seen on the screen");
    }

    /** The shown text under the activity's window that reads text, as a person sees it. */
    public static android.widget.TextView seen(android.app.Activity activity, String text) {
        Touch.layOut(activity);
        android.widget.TextView found = Touch.find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        return (android.widget.TextView) seen(activity, found);
    }
}
