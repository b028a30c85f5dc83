/*
 * Shows and edits the user's notification settings and shows the chosen message and call
 * ringtones. The running-state settings are vibration and sound, and the closed-state settings are
 * notification, vibration, sound and message detail. onCreate2 binds the switch listeners and asks
 * the presenter to load a UserSetting, which arrives in showSetting. showSetting keeps a copy of
 * it and pushes its values into the switches. Switch changes write straight into the shared
 * setting field, and three of them ask for confirmation before turning off. onDestroy hands the
 * load-time copy and the edited setting to the presenter, and onResume refreshes the ringtone
 * titles.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.core.contract.CommonContract;
import com.syralia.cca.module.mine.presenter.SettingPresenter;
import com.syralia.cca.module.mine.core.SettingContract;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;

public class NoteActivity extends BaseActivity<SettingPresenter> implements SettingContract.View2<SettingPresenter>,
        CommonContract.View2<SettingPresenter> {

    /**
     * Master switch for notifications while closed; its state also decides whether the three
     * closed-state rows are shown.
     */
    @BindView(R2.id.mine_note_note)
    SettingItemView mItemBackEnable;
    @BindView(R2.id.mine_note_shake_open)
    SettingItemView mItemFrontVibrator;
    @BindView(R2.id.mine_note_voice_open)
    SettingItemView mItemFrontVoice;
    @BindView(R2.id.mine_note_shake)
    SettingItemView mItemBackVibrator;
    @BindView(R2.id.mine_note_voice)
    SettingItemView mItemBackVoice;
    @BindView(R2.id.mine_note_msg_detail)
    SettingItemView mItemShowDetail;

    /**
     * Row showing the current message ringtone title; tapping it opens the message ringtone
     * picker.
     */
    @BindView(R2.id.mine_message_tone)
    SettingItemView mItemMsgTone;

    @BindView(R2.id.mine_call_tone)
    SettingItemView mItemCallTone;

    /**
     * Every switch listener writes into this field. It starts as a default object and is replaced
     * by the loaded one in showSetting, so toggles made before loading finishes land in the
     * replaced default.
     */
    private UserSetting setting = new UserSetting();

    /**
     * Copy of the setting as loaded; it stays null until showSetting runs and is handed to the
     * presenter with the edited setting on destroy.
     */
    private UserSetting savedSetting;

    @Override
    public String getPageName() {
        return NoteActivity.class.getSimpleName();
    }

    /**
     * Opens this screen from the given activity with an explicit intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NoteActivity.class));
    }

    /**
     * The two running-state switches and the closed-state vibrate switch store their value
     * directly. The master, closed-state voice and detail switches go through handleSwitchChange
     * with a hint string and a flag.
     */
    private void bindSwitchListeners() {
        mItemBackEnable.getSwitchButton().setOnCheckedChangeListener(
                (CompoundButton compoundButton, boolean b) ->
                        handleSwitchChange(b, R.string.mine_will_be_not_receive_new_message, mItemBackEnable, 2));

        mItemFrontVibrator.getSwitchButton().setOnCheckedChangeListener(
                (CompoundButton compoundButton, boolean b) ->
                        setting.enableVibrateOnRunning = b);

        mItemBackVibrator.getSwitchButton().setOnCheckedChangeListener(
                (CompoundButton compoundButton, boolean b) ->
                        setting.enableVibrateOnClosed = b);

        mItemFrontVoice.getSwitchButton().setOnCheckedChangeListener(
                (CompoundButton compoundButton, boolean b) ->
                        setting.enableAudioOnRunning = b);

        mItemBackVoice.getSwitchButton().setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) ->
                handleSwitchChange(b, R.string.mine_will_be_silence, mItemBackVoice, 1));

        mItemShowDetail.getSwitchButton().setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) ->
                handleSwitchChange(b, R.string.mine_will_be_not_show_detail, mItemShowDetail, 0));

    }

    // flag: 0 = message detail, 1 = sound, 2 = notification while closed; turning off asks for confirmation first
    private void handleSwitchChange(boolean b, @StringRes int resId, SettingItemView itemView, int flag) {
        // Turning a switch off changes the setting only through the dialog's confirm button;
        // dismissing the dialog sets the switch back to checked.
        if (!b) {
            new BottomMenuDialog(activity)
                    .setTitleText(getString(resId))
                    .setDeleteButton(R.string.base_confirm_close, (View view) -> {
                        if (flag == 0) {
                            setting.showMsgDetailOnClosed = false;
                        } else if (flag == 1) {
                            setting.enableAudioOnClosed = false;
                        } else if (flag == 2) {
                            setting.enableNotifyOnClosed = false;
                            // Only the master switch refreshes, because its value shows or hides
                            // the closed-state rows.
                            refreshSwitches();
                        }
                    })
                    .setOnDismiss(dialog -> itemView.getSwitchButton().setChecked(true))
                    .show();
        } else {
            // Turning on needs no confirmation and takes effect at once.
            if (flag == 0) {
                setting.showMsgDetailOnClosed = true;
            } else if (flag == 1) {
                setting.enableAudioOnClosed = true;
            } else if (flag == 2) {
                setting.enableNotifyOnClosed = true;
                refreshSwitches();
            }
        }
    }

    /**
     * Copies every field of setting into its switch and ties row visibility to the master value.
     * For example, with enableNotifyOnClosed false, the vibrate, voice and detail rows for the
     * closed state are gone and the master row's down arrow is hidden. The running-state rows stay
     * visible either way.
     */
    private void refreshSwitches() {
        mItemFrontVibrator.getSwitchButton().setChecked(setting.enableVibrateOnRunning);
        mItemFrontVoice.getSwitchButton().setChecked(setting.enableAudioOnRunning);
        mItemBackEnable.getSwitchButton().setChecked(setting.enableNotifyOnClosed);
        mItemBackVibrator.getSwitchButton().setChecked(setting.enableVibrateOnClosed);
        mItemBackVoice.getSwitchButton().setChecked(setting.enableAudioOnClosed);
        mItemShowDetail.getSwitchButton().setChecked(setting.showMsgDetailOnClosed);
        mItemBackVibrator.setVisibility(setting.enableNotifyOnClosed ? View.VISIBLE : View.GONE);
        mItemBackVoice.setVisibility(setting.enableNotifyOnClosed ? View.VISIBLE : View.GONE);
        mItemShowDetail.setVisibility(setting.enableNotifyOnClosed ? View.VISIBLE : View.GONE);
        mItemBackEnable.setArrowDownVisible(setting.enableNotifyOnClosed);
    }

    @Override
    public void showSetting(UserSetting setting) {
        // Listeners read this field on each change, so replacing it here makes later toggles edit
        // the loaded object.
        this.setting = setting;
        savedSetting = setting.copy();
        refreshSwitches();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Listeners are bound before the presenter is created and asked to load, so they are in
        // place when showSetting sets the switches.
        bindSwitchListeners();
        presenter = new SettingPresenter(new MineDataSource(), this);
        presenter.loadSetting();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_note;
    }

    @Override
    public void onDestroy() {
        // Settings are handed over before super.onDestroy; the presenter gets both the load-time
        // copy and the edited object.
        presenter.updateSetting2(savedSetting, setting);
        super.onDestroy();
    }

    /**
     * No-op: this screen shows nothing for a result or while loading.
     */
    @Override
    public void showResult(Object bean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from a ringtone picker shows the newly chosen title.
        super.onResume();
        // 消息提示音显示
        String msgUri = RingtoneManager.getInstance().getMessageRingtone(activity, AppPreferences.getInstance().getCurrentUserId());
        String text = RingtoneManager.getInstance().getMessageRingtoneTitle(activity, msgUri);
        // An empty or null title falls back to a default label string.
        mItemMsgTone.setContentText(TextUtils.isEmpty(text) ? ResourceUtils.getString(activity, R.string.notification_sound_0) : text);

        // 来电铃声显示
        String callTone = RingtoneManager.getInstance().getCallRingtone(activity, AppPreferences.getInstance().getCurrentUserId());
        String callToneText = RingtoneManager.getInstance().getCallRingtoneTitle(activity, callTone);
        // Same fallback as the message tone, with its own default string.
        mItemCallTone.setContentText(TextUtils.isEmpty(callToneText) ? ResourceUtils.getString(activity, R.string.ringtone_0) : callToneText);
    }

    /**
     * Both tone rows open their picker; the title refresh in onResume picks up the choice when
     * this screen returns.
     */
    @OnClick(R2.id.mine_call_tone)
    public void startCallToneActivity() {
        CallRingtoneOptionActivity.start(activity);
    }

    @OnClick(R2.id.mine_message_tone)
    public void startMessageToneActivity() {
        MessageRingtoneOptionActivity.start(activity);
    }

}
