/*
 * Collects a secret code twice on an on-screen keypad and returns it to the caller. SecretCodeView
 * callbacks move a step counter from 0 to 4, and that counter selects the image, title and hint
 * shown. A matching second entry finishes with RESULT_OK and the code under secretPassword. A back
 * press from the toolbar or the device also finishes with RESULT_OK, but with an empty password.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.view.SecretCodeView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.presenter.SecretResetPresenter;

public class SecretResetActivity extends BaseActivity<SecretResetPresenter> {

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R2.id.secretCode)
    SecretCodeView secretCode;
    @BindView(R2.id.tip1)
    ImageView tip1;
    @BindView(R2.id.tip2)
    TextView tip2;
    @BindView(R2.id.tip3)
    TextView tip3;

    /**
     * The three tip arrays are indexed by step: 0 empty first entry, 1 first entry in progress, 2
     * confirm entry, 3 mismatch, 4 success. Each array must keep five entries, or setStep throws.
     */
    private int[] tipImages = {R.drawable.mine_pwd_verify_attention, R.drawable.mine_pwd_verify_leak, R.drawable.mine_pwd_verify_leak, R.drawable.mine_pwd_verify_fail, R.drawable.mine_pwd_verify_success};

    private int[] tipTitles = {R.string.mine_tip_c_attention, R.string.mine_tip_c_leak, R.string.mine_tip_c_leak, R.string.mine_tip_c_failed, R.string.mine_tip_c_success};

    private int[] tipHints = {R.string.mine_input_four_password, R.string.mine_input_four_password, R.string.mine_input_password_confirm, R.string.mine_input_password_different, R.string.mine_input_password_success};

    private int step = 0;

    private String firstPassword;
    private String confirmPassword;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        toolbarView.setLeftClickListener(v -> onBackPressed());

        secretCode.setInputListener(new SecretCodeView.InputListener() {

            @Override
            public void onCodeComplete(String code) {
                // Steps 0 and 1 take the first code, and steps 2 and 3 compare against it. After a
                // mismatch step stays 3, so the next complete code is checked against the same
                // first password.
                if (step < 2) {
                    firstPassword = code;
                    setStep(2);
                    secretCode.clearCode();
                } else {
                    confirmPassword = code;
                    if (!firstPassword.equals(confirmPassword)) {
                        setStep(3);
                        secretCode.clearCode();
                    } else {
                        setStep(4);
                        finishWithPassword(confirmPassword);
                    }
                }
            }

            @Override
            public void onCodeCleared() {
                // Clearing during the first entry resets the tips to step 0; at later steps the
                // tips stay.
                if (step == 1) {
                    setStep(0);
                }
            }

            @Override
            public void hasContent() {
                if (step == 0) {
                    setStep(1);
                }
            }
        });
        // The code field cannot be clicked or focused, so digits arrive only through OnClickNum.
        secretCode.itemEt.setClickable(false);
        secretCode.itemEt.setFocusable(false);

    }

    @OnClick({R2.id.keyboard_1, R2.id.keyboard_2, R2.id.keyboard_3,
            R2.id.keyboard_4, R2.id.keyboard_5, R2.id.keyboard_6,
            R2.id.keyboard_7, R2.id.keyboard_8, R2.id.keyboard_9,
            R2.id.keyboard_0, R2.id.keyboard_del})
    public void OnClickNum(View view) {
        // Any TextView key sends its text as a digit, and any ImageView key removes the last
        // digit.
        if (view instanceof TextView) {
            String vl = ((TextView) view).getText().toString();
            secretCode.itemEt.setText(vl);
        } else if (view instanceof ImageView) {
            secretCode.deleteLastDigit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_secret_reset;
    }

    private void setStep(int step) {
        this.step = step;
        tip1.setImageResource(tipImages[step]);
        tip2.setText(tipTitles[step]);
        tip3.setText(tipHints[step]);
    }

    private void finishWithPassword(String password) {
        Intent intent = new Intent();
        intent.putExtra("secretPassword", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving returns RESULT_OK with an empty password rather than RESULT_CANCELED, so the
        // caller must test for an empty value.
        finishWithPassword("");
    }
}
