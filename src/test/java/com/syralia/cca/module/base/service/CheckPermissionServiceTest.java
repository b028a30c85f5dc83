/*
 * Checks the storage-permission poll of CheckPermissionService. With READ_EXTERNAL_STORAGE denied,
 * one run finishes the top screen and starts the screen registered at the login route with
 * isFromOther true. ACTION_STOP ends the worker with no logout. checkFromTopScreen opens a Screen,
 * puts it in BaseApplication's top-activity reference, starts the check as a screen does, then
 * builds the service from the started intent and runs its start command. Both tests wait on the
 * private worker thread, read by reflection, then idle the main looper so work the thread posted
 * runs before the checks.
 */
package com.syralia.cca.module.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.ScreenRoutes;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivityExitTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

/**
 * While the permission check runs, losing the storage permission logs the user out: the
 * open screens close and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class CheckPermissionServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Stands in for the login module's screen at its route. */
    public static class LoginScreen extends Activity {
    }

    /** Starts the check from the top screen, as a screen does, and lets one poll run. */
    private BaseActivityExitTest.Screen checkFromTopScreen() throws InterruptedException {
        BaseActivityExitTest.Screen screen = Robolectric.buildActivity(BaseActivityExitTest.Screen.class).setup().get();
        // The weak reference must point at the screen the test then checks.
        ReflectionHelpers.setStaticField(BaseApplication.class, "topActivityRef", new WeakReference<>(screen));
        // Drops earlier recorded starts, so getNextStartedActivity returns the one the check
        // causes.
        shadowOf(app).clearNextStartedActivities();

        CheckPermissionService.startPermissionCheck(screen, CheckPermissionService.ACTION_START);
        // Robolectric records a started service without running it, so the test builds one from
        // that intent.
        Intent started = SignedInBackend.startedService(CheckPermissionService.class);
        CheckPermissionService service = Robolectric.buildService(CheckPermissionService.class, started).create().get();
        // create() does not deliver the intent; onStartCommand is called by hand with start id 1.
        service.onStartCommand(started, 0, 1);
        Thread worker = ReflectionHelpers.getField(service, "workerThread");
        worker.join(2_000);
        // The worker must end by itself within the 2 s join, which the denied permission is
        // expected to cause.
        assertFalse(worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void revokedStoragePermissionSendsTheUserToLogin() throws Exception {
        // Registers LoginScreen at the route so the logout start resolves to a real class.
        ScreenRoutes.put("/Login/LoginOldActivity", LoginScreen.class);
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        BaseActivityExitTest.Screen screen = checkFromTopScreen();

        assertTrue(screen.isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // The default false makes a missing extra fail.
        assertTrue(login.getBooleanExtra("isFromOther", false));
    }

    @Test
    public void stopEndsTheCheckWithoutLoggingOut() throws Exception {
        // With the permission granted a poll has no reason to log out, so only stop can end the
        // worker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseActivityExitTest.Screen screen = Robolectric.buildActivity(BaseActivityExitTest.Screen.class).setup().get();
        ReflectionHelpers.setStaticField(BaseApplication.class, "topActivityRef", new WeakReference<>(screen));
        CheckPermissionService service = Robolectric.buildService(CheckPermissionService.class).create().get();

        service.onStartCommand(new Intent().putExtra("action", CheckPermissionService.ACTION_START), 0, 1);
        Thread worker = ReflectionHelpers.getField(service, "workerThread");
        // Gives the worker time to start before the stop command arrives.
        Thread.sleep(700);
        service.onStartCommand(new Intent().putExtra("action", CheckPermissionService.ACTION_STOP), 0, 2);
        worker.join(2_000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(worker.isAlive());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
