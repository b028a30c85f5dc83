/*
 * Reports to one listener whether a Bluetooth headset is connected. It reports once in the
 * constructor, from the default adapter's current state, and then on every headset connection
 * broadcast received through the application context.
 */
package com.syralia.cca.module.webrtc.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Tells the call service whether a Bluetooth headset is connected, at once and on every change.
 */
public class BluetoothStateManager {

    public interface BluetoothStateListener {
        void onBluetoothStateChanged(boolean isAvailable);
    }

    private final BluetoothStateListener listener;

    public BluetoothStateManager(Context context, BluetoothStateListener listener) {
        this.listener = listener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter, a disabled adapter, or a headset in any state other than connected all
        // report unavailable.
        listener.onBluetoothStateChanged(adapter != null && adapter.isEnabled()
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED);
        // Registered on the application context, so the receiver outlives the context passed in.
        ContextCompat.registerReceiver(context.getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the state extra counts as disconnected. The connecting and
                // disconnecting states also report unavailable.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                BluetoothStateManager.this.listener.onBluetoothStateChanged(state == BluetoothProfile.STATE_CONNECTED);
            }
        }, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
    }
}
