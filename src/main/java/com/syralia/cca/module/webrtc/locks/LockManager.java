package com.syralia.cca.module.webrtc.locks;

import android.content.Context;
import android.os.PowerManager;

/**
 * The locks a call holds on the device: in a call the CPU stays awake and the screen goes dark
 * when held to the ear (proximity); idle releases both.
 */
public class LockManager {

    public enum PhoneState {
        IDLE, IN_CALL
    }

    private final PowerManager.WakeLock cpuLock;
    private final PowerManager.WakeLock proximityLock;

    public LockManager(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        cpuLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "syralia:call-cpu");
        proximityLock = powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
                ? powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "syralia:call-proximity") : null;
        cpuLock.setReferenceCounted(false);
        if (proximityLock != null) {
            proximityLock.setReferenceCounted(false);
        }
    }

    public void updatePhoneState(PhoneState state) {
        if (state == PhoneState.IN_CALL) {
            cpuLock.acquire(60 * 60 * 1000L);
            if (proximityLock != null) {
                proximityLock.acquire(60 * 60 * 1000L);
            }
        } else {
            if (cpuLock.isHeld()) {
                cpuLock.release();
            }
            if (proximityLock != null && proximityLock.isHeld()) {
                proximityLock.release();
            }
        }
    }
}
