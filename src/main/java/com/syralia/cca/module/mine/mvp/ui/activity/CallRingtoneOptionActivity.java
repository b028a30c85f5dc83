/*
 * A ringtone options screen for incoming calls, built on RingtoneOptionActivity's list, presenter
 * and player. Choosing an entry saves it as the local call ringtone for the current user. The
 * entry's resource name is then sent to the presenter as the calling voice setting.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.bean.SettingVoice;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

/**
 * 呼叫来电铃声选项
 *
 */
public class CallRingtoneOptionActivity extends RingtoneOptionActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CallRingtoneOptionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onOptionSelected(SimpleAdapter.Item item, int position) {
        // The base handling runs first, then the choice is stored locally and sent to the
        // presenter.
        super.onOptionSelected(item, position);

        //保存RingTone，当前的默认铃声
        RingtoneManager.getInstance().setCallRingtone(activity,
                AppPreferences.getInstance().getCurrentUserId(),
                (String) RingtoneManager.getInstance().getRingtoneMap(BaseApplication.getAppContext()).get(item.text));

        SettingVoice settingVoice = new SettingVoice();
        // The server setting uses the resource name of the entry at the same list position as the
        // tapped item.
        settingVoice.setCalling(ringtones.get(position).getResName());
        presenter.updateCallingVoice(settingVoice);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.mine_call_tone);
    }

    @Override
    public void setupOptions() {
        // The options are filled by the presenter's default ringtone load, not built here.
        presenter.loadDefaultRingtone();
    }

    @Override
    public int getTitleResId() {
        return 5;
    }

    @Override
    protected void playRingtone(int index, int titleResId, String selected) {
        // The player receives this screen's getTitleResId() value; the titleResId and selected
        // arguments are not used.
        ringtonePlayer.play(index, getTitleResId());
    }
}
