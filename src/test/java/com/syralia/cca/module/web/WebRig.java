package com.syralia.cca.module.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The rig of these tests: the back-end stand-in on loopback with the app pointed at it by its
 * DYNAMIC_HOST setting, Rx io work run in place, and a signed-in user.
 */
public class WebRig extends ExternalResource {

    public String userId;

    @Override
    protected void before() throws Throwable {
        PreferenceUtil.putString(app(), "DYNAMIC_HOST", BackendStandIn.start(0));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        userId = signedIn("+12015550177", "Wendy");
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
        AppDatabase.getReadSession().insertAccount(account);
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        AppDatabase.getUserRepo().insertUser(user);
        return userId;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (work finishing on other threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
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

    /** A plain activity to start screens from (the screen that opens them in the app). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and resumes the screen the app just started, which must be of that class. */
    public static <T extends Activity> T open(Class<T> screen) {
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Assert.assertNotNull("nothing was started", intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
