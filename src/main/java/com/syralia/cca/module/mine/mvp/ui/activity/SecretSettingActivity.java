package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.base.util.ResUtils;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.comp.ringtone.util.VibrationHelper;
import com.syralia.cca.module.base.manager.AccountInfoManager;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.manager.SoundPreviewManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.presenter.SecretSettingPresenter;
import com.syralia.cca.module.mine.mvp.model.SecretModel;

/**
 * Secret-mode settings screen covering notice type, auto exit, password reset, message tone and
 * call handling. Changes go to the presenter, and the public methods below update the views and
 * the cached AccountExt.
 */
public class SecretSettingActivity extends BaseActivity<SecretSettingPresenter> {


    @BindView(R2.id.setting_vibrate)
    SettingItemView settingVibrate;
    @BindView(R2.id.setting_sound)
    SettingItemView settingSound;
    @BindView(R2.id.setting_auto_exit)
    SettingItemView settingAutoExit;
    @BindView(R2.id.setting_reset_password)
    SettingItemView settingResetPassword;
    @BindView(R2.id.root_sv)
    ScrollView rootSv;

    @BindView(R2.id.mine_secret_message_tone)
    SettingItemView mSettingItemSecretMsgTone;
    @BindView(R2.id.setting_normal_call)
    SettingItemView settingNormalCall;
    @BindView(R2.id.setting_auto_down_call)
    SettingItemView settingAutoDownCall;
    @BindView(R2.id.setting_sec_unconvenient)
    SettingItemView settingSecUnconvenient;
    @BindView(R2.id.setting_sec_reply_soon)
    SettingItemView settingSecReplySoon;
    @BindView(R2.id.setting_sec_custom)
    SettingItemView settingSecCustom;

    /**
     * Request codes matched in onActivityResult. REQUEST_CUSTOM_REPLY is public, so other classes
     * can start a request whose result is handled here.
     */
    private static final int REQUEST_RESET_PASSWORD = 14;
    public static final int REQUEST_CUSTOM_REPLY = 15;

    /**
     * Read from the launching intent and replaced by setPasswordHash. It is passed along with the
     * notice-type, auto-exit and reset requests.
     */
    private String passwordHash;
    private VibrationHelper vibrationHelper;
    /**
     * Null until bindAccountExt runs. The auto-decline and custom-reply handlers return without
     * acting while it is null.
     */
    private AccountExt accountExt;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_secret_setting;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        passwordHash = getIntent().getStringExtra("passwordHash");
        vibrationHelper = new VibrationHelper(this);
        // setupListeners calls the presenter, so it has to exist by then.
        presenter = new SecretSettingPresenter(new SecretModel(), this);
        setupListeners();
    }

    public void setupListeners() {
        settingVibrate.setOnClickListener(v -> {
            // Vibrates once as a preview, then saves notice type 0.
            vibrationHelper.vibrate();
            presenter.setNoticeType(0, passwordHash);
        });
        settingSound.setOnClickListener(v -> presenter.setNoticeType(1, passwordHash));
        settingNormalCall.setOnClickListener(v -> presenter.setCallMode(0, accountExt.callReplyType, accountExt.callReplyContent));
        settingAutoDownCall.setOnClickListener(v -> {
            if (accountExt == null) {
                return;
            }
            // Reply type 0 means no reply was chosen, so turning on auto decline defaults to type
            // 1. For example, stored 0 becomes 1, and stored 2 stays 2.
            int callReplyType = 0 == accountExt.callReplyType ? 1 : accountExt.callReplyType;
            presenter.setCallMode(1, callReplyType, accountExt.callReplyContent);
        });
        settingSecUnconvenient.setOnClickListener(v -> presenter.setCallMode(1, 1, accountExt.callReplyContent));
        settingSecReplySoon.setOnClickListener(v -> presenter.setCallMode(1, 2, accountExt.callReplyContent));
        settingSecCustom.setOnClickListener(v -> {
            if (accountExt == null) {
                return;
            }
            CusomRejectMsgActivity.launchForResult(this, accountExt.callReplyContent);
        });
        // Runs whenever the checked state changes, including through setChecked in bindAccountExt
        // and setAutoExitChecked. Showing a stored value that differs therefore also sends it to
        // the presenter.
        settingAutoExit.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setAutoExit(isChecked, passwordHash));
        settingResetPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, SecretResetActivity.class);
            startActivityForResult(intent, REQUEST_RESET_PASSWORD);
        });
        // Runs after all listeners are set.
        presenter.loadAccountExt();
    }

    @OnClick(R2.id.tryListener)
    public void OnClickTryListener() {
        new SoundPreviewManager().play();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An empty or missing password from the reset screen is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_RESET_PASSWORD) {
            String secretPassword = data.getStringExtra("secretPassword");
            if (!TextUtils.isEmpty(secretPassword)) {
                presenter.resetPassword(secretPassword, passwordHash);
            }
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CUSTOM_REPLY) {
            String result = data.getStringExtra("result");
            // Custom text is saved as reply type 3 with call mode 1.
            presenter.setCallMode(1, 3, result);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        final String sourceUri = RingtoneManager.getInstance().getSecretRingtone(this.activity, AccountInfoManager.getInstance().getCurrentUserId());
        String soundTitle = RingtoneManager.getInstance().getSecretRingtoneTitle(activity, sourceUri);

        // The tone is saved only when its title differs from the one shown, so a resume with no
        // change sends nothing.
        if (!TextUtils.isEmpty(soundTitle) && !soundTitle.equals(mSettingItemSecretMsgTone.getContentText().getText())) {
            mSettingItemSecretMsgTone.setContentText(TextUtils.isEmpty(soundTitle) ? ResUtils.getString(activity, R.string.notification_sound_0) : soundTitle);
            presenter.setVoice(RingtoneManager.getInstance().getSecretRingtone(this.activity, AccountInfoManager.getInstance().getCurrentUserId()));

        }
    }

    public void setAutoExitChecked(boolean isChecked) {
        settingAutoExit.getSwitchButton().setChecked(isChecked);
    }

    /**
     * 0 selects vibrate and hides the tone row. Any other value selects sound and shows it.
     */
    public void showNoticeTypeViews(int noticeType) {
        if (noticeType == 0) {
            settingVibrate.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingVibrate.getIcon().setVisibility(View.VISIBLE);
            settingSound.getIcon().setVisibility(View.GONE);
            mSettingItemSecretMsgTone.setVisibility(View.GONE);
            settingSound.setArrowDownVisible(false);
        } else {
            settingSound.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingSound.getIcon().setVisibility(View.VISIBLE);
            settingVibrate.getIcon().setVisibility(View.GONE);
            mSettingItemSecretMsgTone.setVisibility(View.VISIBLE);
            settingSound.setArrowDownVisible(true);
        }
    }

    // Like showNoticeTypeViews, but here 1 selects the vibrate option.
    public void showNoticeTypeViewsAlt(int noticeType) {
        if (noticeType == 1) {
            settingVibrate.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingVibrate.getIcon().setVisibility(View.VISIBLE);
            settingSound.getIcon().setVisibility(View.GONE);
            mSettingItemSecretMsgTone.setVisibility(View.GONE);
            settingSound.setArrowDownVisible(false);
        } else {
            settingSound.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingSound.getIcon().setVisibility(View.VISIBLE);
            settingVibrate.getIcon().setVisibility(View.GONE);
            mSettingItemSecretMsgTone.setVisibility(View.VISIBLE);
            settingSound.setArrowDownVisible(true);
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @OnClick(R2.id.mine_secret_message_tone)
    public void startSecretMessageToneActivity() {
        SecretMessageRingtoneOptionActivity.start(activity);
    }


    /**
     * The mode icons change even when accountExt is null. The cached values and the reply rows
     * change only once account data has been bound.
     */
    public void applyCallMode(int callMode, int replyType, String replyContent) {
        if (callMode == 0) {
            settingNormalCall.getIcon().setVisibility(View.VISIBLE);
            settingNormalCall.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);

            settingAutoDownCall.getIcon().setVisibility(View.GONE);
            settingAutoDownCall.setArrowDownVisible(false);
        } else {
            settingNormalCall.getIcon().setVisibility(View.GONE);

            settingAutoDownCall.getIcon().setVisibility(View.VISIBLE);
            settingAutoDownCall.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingAutoDownCall.setArrowDownVisible(true);
        }

        if (accountExt == null) {
            return;
        }
        accountExt.secretCallMode = callMode;
        accountExt.callReplyType = replyType;
        accountExt.callReplyContent = replyContent;
        updateCallReplyViews(accountExt);
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
        SecretManager.setSecretPassword(passwordHash);
    }

    /**
     * accountExt must not be null. The reply rows are refreshed only when the call mode is not 0.
     */
    public void bindAccountExt(AccountExt accountExt) {
        this.accountExt = accountExt;
        showNoticeTypeViews(accountExt.secretMsgNoticeType);
        settingAutoExit.getSwitchButton().setChecked(accountExt.secretAutoExit);
        if (accountExt.secretCallMode == 0) {
            settingNormalCall.getIcon().setVisibility(View.VISIBLE);
            settingNormalCall.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingAutoDownCall.setArrowDownVisible(false);
        } else {
            settingAutoDownCall.getIcon().setVisibility(View.VISIBLE);
            settingAutoDownCall.getIcon().setImageResource(R.drawable.mine_ic_option_checkbox);
            settingAutoDownCall.setArrowDownVisible(true);
            updateCallReplyViews(accountExt);
        }
    }

    /**
     * In call mode 0 the three reply rows are hidden. Otherwise reply types 1, 2 and 3 each check
     * one row, and the custom row shows the next arrow when it is not selected.
     */
    private void updateCallReplyViews(AccountExt accountExt) {
        if (accountExt == null) {
            return;
        }
        if (0 == accountExt.secretCallMode) {
            settingSecUnconvenient.setVisibility(View.GONE);
            settingSecReplySoon.setVisibility(View.GONE);
            settingSecCustom.setVisibility(View.GONE);
        } else {
            settingSecUnconvenient.setVisibility(View.VISIBLE);
            settingSecReplySoon.setVisibility(View.VISIBLE);
            settingSecCustom.setVisibility(View.VISIBLE);

            settingSecUnconvenient.setIcon(1 == accountExt.callReplyType ? R.drawable.mine_ic_option_checkbox : 0);
            settingSecReplySoon.setIcon(2 == accountExt.callReplyType ? R.drawable.mine_ic_option_checkbox : 0);
            settingSecCustom.setIcon(3 == accountExt.callReplyType ? R.drawable.mine_ic_option_checkbox : R.drawable.base_ic_next);


            // With no custom text, the row shows the default title. With text, it shows that text
            // plus an edit label.
            if (TextUtils.isEmpty(accountExt.callReplyContent)) {
                settingSecCustom.setLabelDrawable(null);
                settingSecCustom.setTitle(R.string.mine_reject_custom, R.color.base_text_999999, 0);
            } else {
                settingSecCustom.setLabelRes(R.drawable.ic_edit);
                settingSecCustom.setTitle(accountExt.callReplyContent, R.color.base_text_999999, 0);
            }
        }
    }
}
