package com.syralia.cca.comp.ringtone.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

/**
 * Routes audio for listening to a tone: prepare() puts the audio system in normal mode with the
 * loudspeaker on, so an audition is heard out loud (not through the earpiece of a call). Voice
 * messages switch between the loudspeaker and the earpiece (held to the ear); a listener hears a
 * headset being plugged in (true) or pulled out (false).
 */
public class RingtoneAudition {

    private final Context context;
    private final AudioManager audioManager;
    private StateListener stateListener;
    private BroadcastReceiver headsetReceiver;

    public RingtoneAudition(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void prepare() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public void switchToSpeaker() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    public void switchToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /**
     * Back to the normal mode and loudspeaker, and no more headset events.
     */
    public void reset() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        if (headsetReceiver != null) {
            try {
                context.unregisterReceiver(headsetReceiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            headsetReceiver = null;
        }
        stateListener = null;
    }

    /** Call audio (voice call): the earpiece route and echo handling of a call. */
    public void setCommunicationMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void setNormalMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setSpeakerOn() {
        audioManager.setSpeakerphoneOn(true);
    }

    public void setSpeakerOff() {
        audioManager.setSpeakerphoneOn(false);
    }

    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /** Sends the audio to a Bluetooth headset (SCO). */
    public void startBluetooth() {
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    /** As startBluetooth, during a call: in communication mode, speaker off. */
    public void startBluetoothInCall() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        startBluetooth();
    }

    public void stopBluetooth() {
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
    }

    public boolean isHeadsetOn() {
        return isHeadsetOn(context);
    }

    public boolean isHeadsetOn(Context context) {
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
        if (headsetReceiver == null) {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (stateListener != null) {
                        stateListener.onStateChanged(intent.getIntExtra("state", 0) == 1);
                    }
                }
            };
            ContextCompat.registerReceiver(context, headsetReceiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_EXPORTED);
        }
    }

    public interface StateListener {
        void onStateChanged(boolean plugged);
    }
}
