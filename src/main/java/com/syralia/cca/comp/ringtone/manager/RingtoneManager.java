package com.syralia.cca.comp.ringtone.manager;

import android.content.Context;

import com.syralia.cca.comp.ringtone.R;
import com.syralia.cca.comp.ringtone.bean.Ringtone;
import com.syralia.cca.lib.base.logging.PreferenceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's chosen tones, stored per user: the message tone, the call ringtone and the tone of
 * secret messages, each the name of a raw resource ("" until one is chosen).
 * The tones to pick from are bundled: each catalogue lists raw resource names with their titles;
 * the first entry of each is the default ("call", "msg", "secret_message").
 */
public class RingtoneManager {

    private static final String MESSAGE_RINGTONE = "message_ringtone";
    private static final String CALL_RINGTONE = "call_ringtone";
    private static final String SECRET_RINGTONE = "secret_ringtone";

    private static final RingtoneManager INSTANCE = new RingtoneManager();

    private static final String[] CALL_TONES = {"call", "stairs"};
    private static final int[] CALL_TITLES = {R.string.ringtone_0, R.string.ringtone_1};
    private static final String[] MESSAGE_TONES = {"msg", "beep", "completion"};
    private static final int[] MESSAGE_TITLES = {R.string.notification_sound_0, R.string.notification_sound_1,
            R.string.notification_sound_2};
    private static final String[] SECRET_TONES = {"secret_message", "system", "completion"};
    private static final int[] SECRET_TITLES = {R.string.notification_secret_sound_0,
            R.string.notification_secret_sound_1, R.string.notification_secret_sound_2};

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

    public List<Ringtone> getCallRingtones(Context context) {
        return catalogue(context, CALL_TONES, CALL_TITLES);
    }

    public List<Ringtone> getMessageRingtones(Context context) {
        return catalogue(context, MESSAGE_TONES, MESSAGE_TITLES);
    }

    public List<Ringtone> getSecretRingtones(Context context) {
        return catalogue(context, SECRET_TONES, SECRET_TITLES);
    }

    /** The title of a call ringtone by its resource name; "" when it is not in the catalogue. */
    public String getCallRingtoneTitle(Context context, String name) {
        return title(context, name, CALL_TONES, CALL_TITLES);
    }

    public String getMessageRingtoneTitle(Context context, String name) {
        return title(context, name, MESSAGE_TONES, MESSAGE_TITLES);
    }

    public String getSecretRingtoneTitle(Context context, String name) {
        return title(context, name, SECRET_TONES, SECRET_TITLES);
    }

    /** Every bundled tone, title to resource name (what the pickers store for a picked title). */
    public Map<String, String> getRingtoneMap(Context context) {
        Map<String, String> map = new LinkedHashMap<>();
        for (List<Ringtone> list : new List[]{getCallRingtones(context), getMessageRingtones(context),
                getSecretRingtones(context)}) {
            for (Ringtone ringtone : list) {
                map.put(ringtone.getName(), ringtone.getResName());
            }
        }
        return map;
    }

    private static List<Ringtone> catalogue(Context context, String[] names, int[] titles) {
        List<Ringtone> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new Ringtone(context.getString(titles[i]), names[i]));
        }
        return list;
    }

    private static String title(Context context, String name, String[] names, int[] titles) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return context.getString(titles[i]);
            }
        }
        return "";
    }
}
