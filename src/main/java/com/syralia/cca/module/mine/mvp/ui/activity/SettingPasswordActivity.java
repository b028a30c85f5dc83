/*
 * Screen for setting a password with an SMS verification code. It shows the account's formatted
 * phone number and requests a code for the set_password scene. It enables submit only when both
 * the code and the password are non-empty, checks the password length and sends the code with the
 * encrypted password through the presenter. Public callbacks handle a sent code, a wrong code, an
 * unreachable code and success. Too many wrong codes start a VerifyCodeLimiter, and the limiter's
 * resetErrorCount callback sets the counter back to zero. On success, hasPassword is written into
 * the stored account's ext JSON.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.manager.VerifyCodeLimiter;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.PasswordEditText;
import com.syralia.cca.module.mine.presenter.SettingPasswordPresenter;

/**
 * 密码设置界面
 */
public class SettingPasswordActivity extends BaseActivity<SettingPasswordPresenter>
        implements VerifyCodeLimiter.CodeLimitListener {

    @BindView(R2.id.mine_show_phone_text)
    TextView mShowTextView;
    @BindView(R2.id.mine_code_edit_text)
    CodeEditText mCodeEditText;
    @BindView(R2.id.mine_next_button)
    Button mCompileButton;
    @BindView(R2.id.mine_password_edit_text)
    PasswordEditText mPasswordEditText;

    /**
     * Rate limiter for code submission despite the field name. Its listener is this activity.
     */
    private VerifyCodeLimiter captchaPresenter;
    /**
     * Count of wrong codes since the last reset; it only moves through onCodeWrong and
     * resetErrorCount.
     */
    private int codeErrorCount = 0;

    @Override
    @NonNull
    public View[] getFilterViews() {
        return new View[] {
                mCompileButton
        };
    }

    @Override
    public String getPageName() {
        return SettingPasswordActivity.class.getSimpleName();
    }

    @OnClick(R2.id.mine_next_button)
    public void clickCompileButton() {
        // Any exception from submitPassword, such as from encryption, is printed and swallowed, so
        // the screen stays open with no message.
        try {
            submitPassword();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate2(@Nullable Bundle savedInstanceState) {
        presenter = new SettingPasswordPresenter(this);
        FullScreenKeyboardFix.assist(this);
        initView();

        captchaPresenter = new VerifyCodeLimiter();
        captchaPresenter.setListener(this);
    }

    private void initView() {
        Account login = SessionManager.getAccount();
        mShowTextView.setText(formatPhone(login.getMobile()));

        mCodeEditText.setCountDownTextColor(R.color.base_blue_3bc3ff);
        mCodeEditText.setCountDownTextClickListener(view -> {
            requestVerifyCode();
        });

        // The submit button starts unclickable and the password field starts disabled; the code
        // watcher below unlocks them.
        mCompileButton.setClickable(false);
        mPasswordEditText.resetVisibility();

        mPasswordEditText.setEditStatus(false);
        mCodeEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a code enables the password field, but the button becomes clickable only
                // if a password is also present. For example, code 1234 with an empty password
                // enables the field and leaves the button grey. Clearing the code disables both
                // again.
                if (s.length() > 0) {
                    if (mPasswordEditText.getPassword().length() > 0) {
                        mCompileButton.setBackgroundResource(R.drawable.mine_3cc2ff_radius_23);
                        mCompileButton.setClickable(true);
                    }

                    mPasswordEditText.setEditStatus(true);
                } else {
                    mCompileButton.setBackgroundResource(R.drawable.mine_dde6e9_radius_23);
                    mCompileButton.setClickable(false);
                    mPasswordEditText.setEditStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPasswordEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the code watcher for the button only; the password field's edit status
                // is left alone here.
                if (s.length() > 0) {
                    if (mCodeEditText.getCode().length() > 0) {
                        mCompileButton.setBackgroundResource(R.drawable.mine_3cc2ff_radius_23);
                        mCompileButton.setClickable(true);
                    }
                } else {
                    mCompileButton.setBackgroundResource(R.drawable.mine_dde6e9_radius_23);
                    mCompileButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCompileButton.getLayoutParams();
                // With the keyboard up, the button sits 51 dp above the bottom, converted to
                // pixels for this screen's density.
                params.bottomMargin = DensityUtils.dp2px(activity, 51.0F);
                mCompileButton.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHidden(int height) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCompileButton.getLayoutParams();
                // With the keyboard hidden, the margin is set to 10 in raw pixels, with no dp
                // conversion.
                params.bottomMargin = 10;
                mCompileButton.setLayoutParams(params);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_setting_password;
    }

    @Override
    public void resetErrorCount() {
        codeErrorCount = 0;
    }

    private void requestVerifyCode() {
        JsonObject jsonObject = new JsonObject();
        // The scene value tells the presenter which kind of code to request.
        jsonObject.addProperty("scene", "set_password");
        presenter.checkPassword(jsonObject.toString());
    }

    //提交密码
    private void submitPassword() throws Exception {

        // While the limiter is active, the entered code is cleared and nothing is sent, regardless
        // of the password.
        if (captchaPresenter.isLimited()) {
            showError(R.string.login_error_code_many);
            mCodeEditText.clearCode();
            return;
        }

        String password = mPasswordEditText.getPassword();
        String verifyCode = mCodeEditText.getCode();

        //密码不合法，提示
        if (password.length() < 6 || password.length() > 20) {
            showError(R.string.mine_password_no_availe);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("verifyCode", verifyCode);
        // Only the password is encrypted; the verification code goes into the JSON exactly as
        // typed.
        jsonObject.addProperty("password", CipherUtil.encrypt(password, "REPLACE_WITH_KEY"));
        presenter.changePassword(jsonObject.toString());

    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingPasswordActivity.class));
    }

    private String formatPhone(String phone) {
        return PhoneFormatter.formatInternational(phone);
    }

    public void onPasswordSetSuccess() {
        ToastUtils.show(R.string.mine_setting_password_success);
        // The flag is stored before finish so that screens opened afterwards read hasPassword as
        // true.
        markPasswordSet();
        finish();
    }

    private void markPasswordSet() {
        // Reads and writes the account through AppDatabase rather than SessionManager. Other
        // AccountExt fields are written back as they were parsed.
        Account account = AppDatabase.getInstance().getAccount();
        AccountExt extra = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        extra.hasPassword = true;
        account.setExt(JsonUtil.toJson(extra));
        AppDatabase.getInstance().updateAccount(account);
    }

    public void onCodeWrong() {
        mCodeEditText.clearCode();
        codeErrorCount++;
        // The counter must exceed 4, so the fifth wrong code starts the limit; the first four only
        // clear the input.
        if (codeErrorCount > 4) {
            captchaPresenter.startLimit();
        }
    }

    public void showCannotGetCodeDialog() {
        new CommonDialog(this)
                .setContentRes(R.string.mine_can_not_get_code)
                .setPositiveButtonText(getString(R.string.mine_good_text), null)
                .show();
    }

    public void onCodeSent() {
        showError(R.string.base_tip_login_vcode_send_success);
        // The countdown starts only after the presenter reports that the code was sent.
        mCodeEditText.startCountDown();
    }

    @Override
    public void onDestroy() {
        // Any exception while stopping the countdown or resetting the limiter is swallowed, so
        // super.onDestroy always runs.
        try {
            mCodeEditText.cancelCountDown();
            captchaPresenter.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
