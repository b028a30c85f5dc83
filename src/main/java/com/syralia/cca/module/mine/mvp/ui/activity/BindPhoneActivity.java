/*
 * Lets the user bind a phone number to the current account. The country prefix starts from the
 * device locale and can be swapped via a country picker. Text watchers enable the code field and
 * the submit button only while the number and code fields hold text. Sending a code and verifying
 * it go to BindPhonePresenter as JSON strings. The public methods onCodeSent, onBindSuccess and
 * onCodeVerifyFailed handle the outcomes. After five failed verifications, VerifyCodeLimiter
 * blocks submission until resetErrorCount clears the counter.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.manager.VerifyCodeLimiter;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.mine.presenter.BindPhonePresenter;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * 绑定预留手机号
 *
 */
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements VerifyCodeLimiter.CodeLimitListener {
    /**
     * 选择国际区号Activity
     */
    public static final int REQUEST_CODE_COUNTRY = 0x5a;

    /**
     * 国家代码
     */
    private String countryCode;

    /**
     * 手机号码
     */
    private String mobileNumber;

    /**
     * 手机号验证码
     */
    private String verifyCode;

    @BindView(R2.id.mine_mobile_edit_text)
    MobileEditText2 mMobileEditText;

    @BindView(R2.id.mine_code_edit_text)
    CodeEditText mCodeEditText;

    @BindView(R2.id.mine_compile_button)
    Button mCompileButton;

    /**
     * Count of failed verifications since the last reset; onCodeVerifyFailed raises it and
     * resetErrorCount sets it back to zero.
     */
    private int retryCount = 0;

    /**
     * Created only in onCreate2, so clickCompileButton and onDestroy depend on onCreate2 having
     * run first.
     */
    private VerifyCodeLimiter codeLimiter;

    @Override
    public String getPageName() {
        return BindPhoneActivity.class.getSimpleName();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 构建手机号验证请求参数
     * @return 手机号验证请求参数
     */
    private String buildVerifyRequest() {
        JsonObject jsonObject = new JsonObject();
        // Joins the prefix and the digits with no separator: countryCode "+1" and input "202 555
        // 0123" give "+12025550123".
        jsonObject.addProperty("mobile", countryCode + mobileNumber);
        jsonObject.addProperty("verifyCode", verifyCode);
        return jsonObject.toString();
    }

    /**
     * 构建发送手机验证码请求参数
     * @return 发送手机验证码请求参数
     */
    private String buildSendCodeRequest() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", countryCode + mobileNumber);
        // The scene value is fixed, so every code sent from this screen is requested for phone
        // binding.
        jsonObject.addProperty("scene", "binding_phone_number");
        return jsonObject.toString();
    }

    /**
     * Callback from VerifyCodeLimiter.CodeLimitListener; after it, five more failures are needed
     * before the limiter starts again.
     */
    @Override
    public void resetErrorCount() {
        retryCount = 0;
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{mCompileButton};
    }

    @OnClick(R2.id.mine_compile_button)
    public void clickCompileButton() {
        // While the limiter is active the typed code is cleared and no request is sent, so the
        // button cannot be used to keep guessing.
        if (codeLimiter.isLimited()) {
            showError(R.string.login_error_code_many);
            mCodeEditText.clearCode();
            return;
        }

        countryCode = mMobileEditText.getMobileCode();
        // Spaces are stripped because the number field may show the number grouped with spaces.
        mobileNumber = mMobileEditText.getMobile().replace(" ", "");
        verifyCode = mCodeEditText.getCode();
        presenter.bindPhone(buildVerifyRequest());
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        FullScreenKeyboardFix.assist(this);
        // Raises the submit button 51 dp above the bottom while the soft keyboard is open, so it
        // stays visible above it.
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCompileButton.getLayoutParams();
                lp.bottomMargin = DensityUtils.dip2px(activity, 51.0F);
                mCompileButton.setLayoutParams(lp);
            }

            @Override
            public void onKeyboardHidden(int height) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCompileButton.getLayoutParams();
                // The hidden-keyboard margin is 10 raw pixels, not converted from dp like the
                // shown-keyboard margin.
                lp.bottomMargin = 10;
                mCompileButton.setLayoutParams(lp);
            }
        });
        // The presenter must exist before any of the listeners below can fire, since they call
        // into it.
        presenter = new BindPhonePresenter(this);

        mMobileEditText.setMobileCode(getCountryCodePrefix());
        mMobileEditText.setCodeOnClickListener(view -> {
            RouteNavigator.openSelectCountry(this, REQUEST_CODE_COUNTRY);
        });
        mMobileEditText.setHintText(getString(R.string.mine_input_phone));

        // Submit starts disabled; only the two text watchers below turn it on.
        mCompileButton.setClickable(false);

        mCodeEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when both fields have text; clearing the code always
                // disables it, whatever the number field holds.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(mMobileEditText.getMobile())) {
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
        // Code entry stays locked until the number field has text; the mobile watcher below
        // unlocks it.
        mCodeEditText.setEditStatus(false);
        mMobileEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a number unlocks the send-code countdown text and code entry. Emptying
                // the number locks both and disables submit, even if a code was entered.
                if (s.length() > 0) {
                    mCodeEditText.setCountDownTextColor(R.color.base_blue_3bc3ff);
                    mCodeEditText.setCountDownClick(true);
                    mCodeEditText.setEditStatus(true);
                    if (!TextUtils.isEmpty(mCodeEditText.getCode())) {
                        mCompileButton.setBackgroundResource(R.drawable.mine_3cc2ff_radius_23);
                        mCompileButton.setClickable(true);
                    }
                } else {
                    mCodeEditText.setCountDownTextColor(R.color.base_text_999999);
                    mCodeEditText.setCountDownClick(false);
                    mCodeEditText.setEditStatus(false);
                    mCompileButton.setBackgroundResource(R.drawable.mine_dde6e9_radius_23);
                    mCompileButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the countdown text reads the current number and asks the presenter to send a
        // code.
        mCodeEditText.setCountDownTextClickListener(view -> {
            readMobileInput();
        });
        mCodeEditText.setCountDownClick(false);


        codeLimiter = new VerifyCodeLimiter();
        codeLimiter.setListener(this);
    }

    /**
     * 获取国家区号前缀
     * @return 国际区号前缀
     */
    private String getCountryCodePrefix() {
        // libphonenumber returns 0 for a region it does not know, giving "+0". A "US" locale gives
        // 1, so the prefix is "+1".
        int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
        return "+" + countryCode;
    }

    /**
     * 读取输入的手机号并发送验证码
     */
    private void readMobileInput() {
        // Overwrites the same fields that the submit click and onBindSuccess use, so a later bind
        // stores whatever number was captured most recently.
        countryCode = mMobileEditText.getMobileCode();
        mobileNumber = mMobileEditText.getMobile().replace(" ", "");
        //发送验证码
        presenter.sendVerifyCode(buildSendCodeRequest());
    }

    /**
     * Confirms the send with a message and starts the resend countdown on the code field.
     */
    public void onCodeSent() {
        showError(R.string.base_tip_login_vcode_send_success);
        mCodeEditText.startCountDown();
    }

    /**
     * Saves the bound number in preferences, with the full number as a key mapped to the current
     * user id. It also writes the number to the stored account, both as its mobile and inside its
     * JSON ext, then closes the screen.
     */
    public void onBindSuccess() {
        ToastUtils.show(R.string.mine_bind_phone_suceess);
        AppPreferences.getInstance().setStringByKey(countryCode + mobileNumber,
                AppPreferences.getInstance().getCurrentUserId());
        AppPreferences.getInstance().setMobilePhone(countryCode + mobileNumber);
        Account account = AppDatabase.getAccountStore().getAccount();
        Log.e("error", countryCode + mobileNumber);

        account.setMobile(countryCode + mobileNumber);
        // The ext JSON is parsed, changed and serialized back, so other ext fields carry over
        // unchanged.
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        ext.bindPhoneNumber = countryCode + mobileNumber;

        account.setExt(JsonUtil.toJson(ext));
        AppDatabase.getAccountStore().updateAccount(account);
        finish();
    }

    public void onCodeVerifyFailed() {
        mCodeEditText.clearCode();
        // Pre-increment makes the fifth consecutive failure (counter 5 > 4) the one that starts
        // the limit.
        if (++retryCount > 4) {
            codeLimiter.startLimit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_bind_phone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result from the country picker replaces the prefix. Cancelling leaves
        // the previous one in place.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COUNTRY) {
            countryCode = data.getStringExtra("countryNumber");
            mMobileEditText.setMobileCode(countryCode);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and resets the limiter before the base teardown runs.
        mCodeEditText.cancelCountDown();
        codeLimiter.reset();
        super.onDestroy();
    }

    /**
     * One-button notice; the null listener means the button only dismisses the dialog.
     */
    public void showCannotGetCodeDialog() {
        new CommonDialog(this)
                .setContentRes(R.string.mine_can_not_get_code)
                .setPositiveButtonText(getString(R.string.mine_good_text), null)
                .show();
    }
}
