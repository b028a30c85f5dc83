/*
 * Sends the receiver's own debug broadcast with true and then false, idles the main looper after
 * each so the receiver runs, and reads the result back from Logger's static state. The on step
 * also checks that logs go to the storage manager's log directory.
 */
package com.syralia.cca.comp.remote.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.manager.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's debug switch is broadcast to DebugModeSyncReceiver, which turns debug logging
 * on (into the log folder) or off in its process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DebugModeSyncReceiverTest {

    @Test
    public void turnsDebugLoggingOnAndOff() {
        DebugModeSyncReceiver.sendDebugModeBroadcast(RemoteRig.app(), true);
        // The broadcast is only delivered when the main looper runs, so the checks must come after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logger.isDebug());
        // Compared as absolute paths, so the two must name the same folder string exactly.
        assertEquals(StorageManager.CacheDirectory.getLogDirectory().getAbsolutePath(), Logger.getLogDir());

        DebugModeSyncReceiver.sendDebugModeBroadcast(RemoteRig.app(), false);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the flag is checked for off; the log folder is left as the on step set it.
        assertFalse(Logger.isDebug());
    }
}
