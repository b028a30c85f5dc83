/*
 * Lists secret-message tones on RingtoneOptionActivity's screen, loading them through
 * presenter.loadSecretSound. Picking an option also stores that tone's local path as the current
 * user's secret ringtone. The path is looked up in the ringtone map by the item's text. Previewing
 * an option whose name contains secret_message plays the user's saved secret tone instead.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.ui.adapter.SimpleAdapter;

public class SecretMessageRingtoneOptionActivity extends RingtoneOptionActivity {

    public static void start(Context activity) {
        activity.startActivity(new Intent(activity, SecretMessageRingtoneOptionActivity.class));
    }

    @Override
    public void onOptionSelected(SimpleAdapter.Item item, int value) {
        super.onOptionSelected(item, value);
        // The path comes from the map entry keyed by the item's display text; a missing key yields
        // null, which is stored as is.
        String localPath = (String) RingtoneManager.getInstance().getRingtoneMap(BaseApplication.getAppContext()).get(item.text);
        RingtoneManager.getInstance().setSecretRingtone(activity, AppPreferences.getInstance().getCurrentUserId(), localPath);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.mine_message_tone);
    }

    @Override
    public void setupOptions() {
        presenter.loadSecretSound();
    }

    @Override
    protected void playRingtone(int value, int id, String name) {
        // Names containing secret_message are swapped for the raw resource of the tone saved for
        // the current user, so the preview matches the stored choice.
        if (!TextUtils.isEmpty(name) && name.contains("secret_message")) {
            String defaultTone = RingtoneManager.getInstance()
                            .getSecretRingtone(this, AppPreferences.getInstance().getCurrentUserId());
            int defaultId = ResourceUtils.getRawResId(activity, defaultTone);
            value = defaultId;
        }
        // No tone (no raw resource of that name: id 0), so playback stops instead of starting.
        if (value <= 0) {
            ringtoneRepository.stop();
        } else {
            ringtoneRepository.play(value, null);
        }
    }

    @Override
    public int getTitleResId() {
        return 1;
    }
}
