/*
 * Message-tone version of the ringtone option screen. Its options load through
 * presenter.loadNotificationSound. Choosing one maps the row label to a ringtone name, stores that
 * name for the current user, and passes the ringtone's resource name to the presenter. A preview
 * stops playback for type 0 and plays the resource for any other type.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.SettingVoice;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

public class MessageRingtoneOptionActivity extends RingtoneOptionActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageRingtoneOptionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onOptionSelected(SimpleAdapter.Item item, int position) {
        super.onOptionSelected(item, position);
        // The row label is the key into the ringtone map, and a label that is not in the map gives
        // a null name.
        String name = (String) RingtoneManager.getInstance().getRingtoneMap(BaseApplication.getAppContext()).get(item.text);
        RingtoneManager.getInstance().setMessageRingtone(activity, AppPreferences.getInstance().getCurrentUserId(), name);
        SettingVoice voice = new SettingVoice();
        // position indexes ringtones, so that list must stay in the same order as the adapter
        // rows.
        voice.setSms(ringtones.get(position).getResName());
        presenter.updateSmsVoice(voice);
    }


    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.mine_message_tone);
    }

    @Override
    public void setupOptions() {
        presenter.loadNotificationSound();
    }

    @Override
    protected void playRingtone(int mediaRes, int type, String name) {
        // Type 0 stops any playing preview instead of starting one.
        if (type == 0) {
            ringtoneRepository.stop();
        } else {
            ringtoneRepository.play(mediaRes, null);
        }
    }

    @Override
    public int getTitleResId() {
        return 1;
    }
}
