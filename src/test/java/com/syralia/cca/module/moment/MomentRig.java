package com.syralia.cca.module.moment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Moment's tests against the back-end stand-in on loopback: the app pointed at it through its
 * DYNAMIC_HOST setting, a user signed in there and stored as the app's current account, Rx io work
 * run in place and WorkManager running its work at once.
 */
public class MomentRig extends ExternalResource {

    public String myId;
    public String myToken;

    @Override
    protected void before() throws Throwable {
        ShadowLog.stream = System.out;
        Application app = app();
        PreferenceUtil.putString(app, "DYNAMIC_HOST", BackendStandIn.start(0));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        myToken = BackendStandIn.signIn("+12015550301");
        myId = String.valueOf(BackendStandIn.userOf(myToken));
        AppPreferences.getInstance().setNowUserId(myId);
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(app, myId + "_syralia.db");
        Account account = new Account();
        account.setUserId(myId);
        account.setToken(myToken);
        account.setExt("{}");
        AppDatabase.getInstance().saveAccount(account);
        localUser(myId, "Me");
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        AppDatabase.getInstance().closeDatabase();
        BackendStandIn.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user row in the app's database, as a sync of that user leaves it. */
    public static User localUser(String userId, String nickName) {
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        user.setUserName(nickName);
        AppDatabase.getUserRepo().insertOrReplaceUser(user);
        return user;
    }

    /** A call to the stand-in as the user of token; returns the envelope's data. */
    public JsonElement call(String token, String method, String path, JsonElement body) throws Exception {
        Request.Builder builder = new Request.Builder().url(BackendStandIn.baseUrl() + path).header("X-TOKEN", token);
        RequestBody content = body == null ? null
                : RequestBody.create(MediaType.parse("application/json"), body.toString());
        builder.method(method, content == null && (method.equals("POST") || method.equals("PUT"))
                ? RequestBody.create(MediaType.parse("application/json"), "{}") : content);
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return envelope.get("data");
        }
    }

    /** A moment of mine published on the stand-in (as PublishWork posts it); returns its id. */
    public String publish(String content) throws Exception {
        JsonObject moment = new JsonObject();
        moment.addProperty("type", 1);
        moment.addProperty("content", content);
        moment.addProperty("visibility", 1);
        JsonObject friends = new JsonObject();
        friends.add("notified", new com.google.gson.JsonArray());
        moment.add("friends", friends);
        moment.add("extra", new JsonObject());
        return call(myToken, "POST", "/v1/community/article/publish", moment).getAsString();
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

    /** The activity the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
