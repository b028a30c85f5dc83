package com.syralia.cca.comp.ringtone.manager;

import android.content.Context;

import com.syralia.cca.lib.base.logging.PreferenceUtil;

/**
 * The user's chosen tones, stored per user: the message tone, the call ringtone and the tone of
 * secret messages, each the name of a raw resource ("" until one is chosen).
 */
public class RingtoneManager {

    private static final String MESSAGE_RINGTONE = "message_ringtone";
    private static final String CALL_RINGTONE = "call_ringtone";
    private static final String SECRET_RINGTONE = "secret_ringtone";

    private static final RingtoneManager INSTANCE = new RingtoneManager();

    public static RingtoneManager getInstance() {
        return INSTANCE;
    }

    public String getMessageRingtone(Context context, String userId) {
        return PreferenceUtil.getString(context, userId, MESSAGE_RINGTONE, "");
    }

    public void setMessageRingtone(Context context, String userId, String name) {
        PreferenceUtil.putString(context, userId, MESSAGE_RINGTONE, name);
    }

    public String getCallRingtone(Context context, String userId) {
        return PreferenceUtil.getString(context, userId, CALL_RINGTONE, "");
    }

    public void setCallRingtone(Context context, String userId, String name) {
        PreferenceUtil.putString(context, userId, CALL_RINGTONE, name);
    }

    public String getSecretRingtone(Context context, String userId) {
        return PreferenceUtil.getString(context, userId, SECRET_RINGTONE, "");
    }

    public void setSecretRingtone(Context context, String userId, String name) {
        PreferenceUtil.putString(context, userId, SECRET_RINGTONE, name);
    }
}
