package com.syralia.cca.module.login.worker;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.syralia.cca.host.StartApp;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.util.UserActionStore;

import org.junit.Test;

/** The two workers the splash enqueues at start-up. */
public class CheckWorkersTest extends LoginCase {

    @Test
    public void deviceIdWorkerStoresTheIdTheBackendGives() {
        assertEquals("0", AppPreferences.getInstance().getDeviceId());

        CheckDeviceIdWorker.enqueue();
        idle();

        String deviceId = AppPreferences.getInstance().getDeviceId();
        assertFalse(deviceId.isEmpty());
        assertFalse("0".equals(deviceId));
    }

    /**
     * On the start's host (the process name and network a device gives) WorkManager, started by the
     * manifest's provider as the system starts it, runs the splash's work in the app's process.
     */
    @Test
    public void onTheStartsHostWorkManagerRunsTheWork() {
        // The real WorkManager, not the tests' form that the rig put in place.
        StartApp.device();

        CheckDeviceIdWorker.enqueue();
        idleUntil(() -> !"0".equals(AppPreferences.getInstance().getDeviceId()));

        assertNotEquals("0", AppPreferences.getInstance().getDeviceId());
    }

    @Test
    public void deviceIdWorkerAsksNothingWhenAnIdIsStored() {
        PreferenceUtil.putString(app(), "cca_device_id", "dev-1");

        CheckDeviceIdWorker.enqueue();
        idle();

        assertEquals("dev-1", AppPreferences.getInstance().getDeviceId());
    }

    @Test
    public void actionWorkerStoresTheUserAction() {
        assertNull(UserActionStore.getUserAction());

        CheckActionWorker.enqueue();
        idle();

        assertNotNull(UserActionStore.getUserAction());
    }
}
