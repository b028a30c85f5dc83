package com.syralia.cca.module.biz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Biz tests against the back-end stand-in on loopback: the app pointed at it through its
 * DYNAMIC_HOST setting, a user signed in there and stored as the app's current account, Rx io
 * work run in place.
 */
public class BizRig extends ExternalResource {

    public static final String MY_PHONE = "+12015550301";

    public String myId;
    public String myToken;

    @Override
    protected void before() throws Throwable {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, "DYNAMIC_HOST", BackendStandIn.start(0));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The debounce clock is static and the looper clock restarts with each test.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.syralia.cca.lib.base.logging.ClickUtils.class, "lastClickTime", 0L);
        myToken = BackendStandIn.signIn(MY_PHONE);
        myId = String.valueOf(BackendStandIn.userOf(myToken));
        AppPreferences.getInstance().setNowUserId(myId);
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(app, myId + "_syralia.db");
        Account account = new Account();
        account.setUserId(myId);
        account.setToken(myToken);
        account.setMobile(MY_PHONE);
        account.setExt("{}");
        AppDatabase.getInstance().saveAccount(account);
        User me = new User();
        me.setUserId(myId);
        me.setNickName("Me");
        AppDatabase.getUserRepo().insertOrReplaceUser(me);
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        AppDatabase.getInstance().closeDatabase();
        BackendStandIn.stop();
    }

    /** A call to the stand-in as the user of token; returns the envelope's data. */
    public JsonElement call(String token, String method, String path, JsonElement body) throws Exception {
        Request.Builder builder = new Request.Builder().url(BackendStandIn.baseUrl() + path).header("X-TOKEN", token);
        RequestBody content = RequestBody.create(MediaType.parse("application/json"), body == null ? "{}" : body.toString());
        builder.method(method, method.equals("GET") || method.equals("DELETE") && body == null ? null : content);
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return envelope.get("data");
        }
    }

    /** Runs the main looper until the condition holds (or 10 s passed); returns whether it held. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Taps the custom right-hand button of a screen's toolbar (publish, create, send...). */
    public static void tapToolbarButton(Activity activity) {
        android.view.ViewGroup custom = activity.findViewById(com.syralia.cca.module.base.R.id.toolbar_r_custom);
        custom.getChildAt(0).performClick();
    }

    /** The most rows any list on the screen shows. */
    public static int listed(Activity activity) {
        return listed(activity.getWindow().getDecorView());
    }

    private static int listed(android.view.View view) {
        int most = 0;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = ((androidx.recyclerview.widget.RecyclerView) view).getAdapter();
            most = adapter == null ? 0 : adapter.getItemCount();
            if (adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
                most = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size();
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                most = Math.max(most, listed(group.getChildAt(i)));
            }
        }
        return most;
    }

    /** The intent of the activity the app started last, or null. */
    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The screen a route opens: runs the app's navigation call, takes the intent it started and
     * creates that activity from it (created, started, resumed, drawn).
     */
    public static <A extends Activity> A open(Class<A> screen, Runnable navigation) {
        navigation.run();
        Intent intent = nextStarted();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the route opened " + (intent == null ? "nothing" : intent.getComponent()));
        }
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
