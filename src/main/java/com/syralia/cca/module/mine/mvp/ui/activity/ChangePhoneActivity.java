/*
 * Runs a two-step phone number change. First the user proves control of the currently bound number
 * with a code, then enters and verifies a new number. The step field decides which request the
 * shared code input and confirm button drive. In step 0 they drive sendVerifyOldPhoneCode and
 * submitVerifyOldPhone. onOpcodeReceived then stores the returned opcode, sets step 1 and rebuilds
 * the screen through switchToBindNewMode. Step 1 sends the opcode, code and new number together,
 * and onChangePhoneSuccess writes that number into preferences and the stored account. Repeated
 * wrong codes, counted in onVerifyCodeFailed, start a VerifyCodeLimiter that blocks further
 * submissions.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.manager.VerifyCodeLimiter;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.mine.presenter.ChangePhonePresenter;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * 更换手机号页面
 *
 * 需要两次验证：
 * 1. 验证原绑定手机（步骤0）
 * 2. 绑定新手机（步骤1）
 */
public class ChangePhoneActivity extends BaseActivity<ChangePhonePresenter> implements VerifyCodeLimiter.CodeLimitListener {

    // 界面模式常量
    public static final int MODE_VERIFY_OLD = 0;  // 验证原绑定手机
    public static final int MODE_BIND_NEW = 1;    // 绑定新手机
    // 跳转选择国家代码页面的请求码
    public static final int COUNTRY_PICKER_REQUEST_CODE = 90;

    @BindView(R2.id.mine_code_edit_text)
    CodeEditText mCodeEditText;
    @BindView(R2.id.mine_change_phone_title)
    TextView mTitleText;
    @BindView(R2.id.mine_show_phone_text)
    TextView mShowPhoneText;
    @BindView(R2.id.mine_phone_edit_text)
    MobileEditText2 mMobileEditText;
    @BindView(R2.id.mine_next_button)
    Button mCompileButton;

    /**
     * Dialling code including its plus sign, e.g. "+86". It is read from the input at send and
     * submit time, and the country picker result also overwrites it.
     */
    private String mobileCode;
    /**
     * National digits of the new number, with spaces and any +855 leading zero removed. Together
     * with mobileCode it forms the full number, so both must still hold the submitted values when
     * onChangePhoneSuccess runs.
     */
    private String mobile;
    private String verifyCode;
    /**
     * Token returned after the old number is verified. It stays null until onOpcodeReceived sets
     * it and is sent with the bind request.
     */
    private String opcode;

    // 验证码使用次数限制器
    private VerifyCodeLimiter codeLimiter;

    // 当前步骤（0:验证原手机, 1:绑定新手机）
    private int step = MODE_VERIFY_OLD;

    // 验证码错误次数
    private int failedAttempts = 0;

    /**
     * First loaded from the session to display the current number, then replaced by the database
     * copy when the change succeeds.
     */
    private Account account;

    // ==================== Activity 生命周期 ====================

    /**
     * 启动方法
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePhoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_change_phone;
    }

    /**
     * initViews dereferences the bound views directly, so view binding has to be in place before
     * this runs. codeLimiter is created after initViews, which works because only click handlers
     * reach it.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // 处理键盘兼容问题
        FullScreenKeyboardFix.assist(this);
        // 创建Presenter
        presenter = new ChangePhonePresenter(this);

        // 初始化界面
        initViews();
        // 初始化限制器
        codeLimiter = new VerifyCodeLimiter();
        codeLimiter.setListener(this);
    }

    @Override
    public void resetErrorCount() {
    }

    /**
     * 点击确认按钮
     */
    @OnClick(R2.id.mine_next_button)
    public void clickCompileButton() {
        // 检查验证码限制
        if (codeLimiter.isLimited()) {
            // While the limit is active the typed code is also cleared, so the user has to enter a
            // fresh one once the limit ends.
            showError(R.string.login_error_code_many);
            mCodeEditText.clearCode();
            return;
        }
        // 根据当前步骤执行对应操作
        if (step == MODE_VERIFY_OLD) {
            submitVerifyOldPhone();  // 提交验证原手机
        }
        // step changes only in onOpcodeReceived, so a click normally reaches just one of these two
        // branches.
        if (step == MODE_BIND_NEW) {
            submitBindNewPhone();    // 提交绑定新手机
        }
    }

    // ==================== 网络操作方法 ====================

    /**
     * 提交验证原绑定手机
     */
    private void submitVerifyOldPhone() {
        // No length check is done here. The button only becomes clickable once the code field
        // holds at least one character.
        verifyCode = mCodeEditText.getCode();

        JsonObject json = new JsonObject();
        json.addProperty("verifyCode", verifyCode);
        json.addProperty("scene", "binding_phone_number");
        presenter.fetchOpcode(json.toString());
    }

    /**
     * 提交绑定新手机
     */
    private void submitBindNewPhone() {
        // 获取输入信息
        verifyCode = mCodeEditText.getCode();
        mobileCode = mMobileEditText.getMobileCode();
        // Spaces are stripped because the input may hold a display-formatted number, e.g. "12 345
        // 678" becomes "12345678".
        mobile = mMobileEditText.getMobile().replace(" ", "");

        // +855 的号码去掉开头的0
        if (mobileCode.equals("+855") && mobile.startsWith("0")) {
            // Drops the leading trunk zero, so "+855" with "012345678" is later sent as
            // "+85512345678".
            mobile = mobile.substring(1, mobile.length());
        }

        // 验证手机号不为空
        if (TextUtils.isEmpty(mobile)) {
            // This check comes after the zero strip, so an input of just "0" under +855 also
            // counts as empty.
            showError(R.string.mine_warn_phone);
            return;
        }

        // 验证手机号格式
        String region = getRegionCode(mobileCode);
        // The number is validated against the region derived from the chosen dialling code. An
        // unparseable number gives false rather than an exception.
        boolean isValid = isValidPhone(mobile, region);

        if (isValid) {
            // 构建参数并提交
            JsonObject json = new JsonObject();
            json.addProperty("opcode", opcode);
            json.addProperty("verifyCode", verifyCode);
            // The full number is the dialling code immediately followed by the national digits,
            // with no separator.
            json.addProperty("mobile", mobileCode + mobile);
            presenter.changePhone(json.toString());
        } else {
            showError(R.string.mine_phone_error);
        }
    }

    // ==================== 验证相关方法 ====================

    /**
     * 验证手机号格式是否正确
     *
     * @param phoneNumber 手机号
     * @param region 地区码
     * @return 是否验证通过
     */
    private boolean isValidPhone(String phoneNumber, String region) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Parsing with a default region lets a national number without a plus sign be read as
            // belonging to that region. isValidNumber then applies that region's length and prefix
            // rules.
            Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNumber, region);
            return phoneUtil.isValidNumber(number);
        } catch (NumberParseException e) {
            // A parse failure, such as letters or too few digits, is printed and falls through to
            // return false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取地区码
     *
     * @param countryCode 国家代码（如：+86）
     * @return 地区码（如：CN）
     */
    private String getRegionCode(String countryCode) {
        String newCode = countryCode;
        if (countryCode.contains("+")) {
            newCode = countryCode.replace("+", "");
        }
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        // Turns a code such as "+86" into 86 and then "CN". Integer.parseInt throws
        // NumberFormatException for an empty or non-numeric code, which is not caught on this
        // path. An unknown code gives libphonenumber's "ZZ", under which national numbers fail to
        // parse.
        return phoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(newCode));
    }

    // ==================== UI初始化方法 ====================

    /**
     * 初始化界面
     */
    private void initViews() {
        // 设置倒计时文字颜色
        mCodeEditText.setCountDownTextColor(R.color.base_blue_3bc3ff);

        // 获取当前账号信息并显示
        account = SessionManager.getAccount();
        // Step 0 shows the currently bound number, run through formatPhone.
        mShowPhoneText.setText(formatPhone(account.getMobile()));

        // 设置倒计时点击事件
        mCodeEditText.setCountDownTextClickListener(view -> {
            // One countdown link sends either code. step is checked at click time, so after
            // onOpcodeReceived the same link requests a code for the new number.
            if (step == MODE_VERIFY_OLD) {
                sendVerifyOldPhoneCode();  // 发送验证原手机验证码
            } else {
                sendBindNewPhoneCode();    // 发送绑定新手机验证码
            }
        });

        // 初始禁用完成按钮
        mCompileButton.setClickable(false);

        // 验证码输入框监听
        mCodeEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入状态更新按钮
                if (s.length() > 0) {
                    // Any non-empty code enables the button and gives it the active background.
                    // Clearing the field reverts both.
                    mCompileButton.setClickable(true);
                    mCompileButton.setBackgroundResource(R.drawable.mine_3cc2ff_radius_23);
                } else {
                    mCompileButton.setClickable(false);
                    mCompileButton.setBackgroundResource(R.drawable.mine_dde6e9_radius_23);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 手机号输入框监听
        mMobileEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入状态更新验证码按钮
                if (s.length() > 0) {
                    // Typing a number enables the send-code link. switchToBindNewMode replaces
                    // this watcher with one that also toggles whether the code field is editable.
                    mCodeEditText.setCountDownTextColor(R.color.base_blue_3bc3ff);
                    mCodeEditText.setCountDownClick(true);
                } else {
                    mCodeEditText.setCountDownTextColor(R.color.base_text_999999);
                    mCodeEditText.setCountDownClick(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 处理键盘弹出时按钮位置
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCompileButton.getLayoutParams();
                // Lifts the button 51dp above the bottom while the keyboard is shown, converted to
                // pixels for the screen density.
                params.bottomMargin = DensityUtils.dp2px(activity, 51.0f);
                mCompileButton.setLayoutParams(params);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCompileButton.getLayoutParams();
                // Restores a 10 margin. This value is raw pixels, whereas the shown-keyboard
                // margin is converted from dp.
                params.bottomMargin = 10;
                mCompileButton.setLayoutParams(params);
            }
        });

        // The new number starts under the device locale's dialling code, as the bind-phone screen's does.
        mMobileEditText.setMobileCode("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry()));
        // 国家代码选择点击事件
        mMobileEditText.setCodeOnClickListener(view -> {
            // The chosen code returns through onActivityResult under COUNTRY_PICKER_REQUEST_CODE.
            RouteNavigator.openSelectCountry(this, COUNTRY_PICKER_REQUEST_CODE);
        });
    }

    /**
     * 切换到绑定新手机模式
     */
    private void switchToBindNewMode() {
        // 重置限制器
        codeLimiter.reset();

        // 更新界面文字
        mTitleText.setText(R.string.mine_place_bind_new_phone);
        // Reuses the text view that showed the old number, now holding a hint at 14sp and no
        // longer bold.
        mShowPhoneText.setText(getString(R.string.mine_bind_new_phone_hint));
        mShowPhoneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mShowPhoneText.getPaint().setFakeBoldText(false);

        // 显示手机号输入框
        mMobileEditText.setVisibility(View.VISIBLE);
        // 清空验证码输入框
        mCodeEditText.setCode("");

        // 更新按钮文字
        mCompileButton.setText(R.string.base_ok);
        // 禁用验证码按钮
        mCodeEditText.setCountDownTextColor(R.color.base_text_999999);
        // 禁用完成按钮
        mCompileButton.setClickable(false);
        // Gives the button the same disabled look the code watcher applies to an empty code. The
        // code is cleared above, so the button starts disabled.
        mCompileButton.setBackgroundResource(R.drawable.mine_dde6e9_radius_23);
        // 禁用验证码编辑
        mCodeEditText.setEditStatus(false);
        // The code field stays locked and the send link inactive until a new number is typed. The
        // replacement watcher below unlocks both.
        mCodeEditText.setCountDownClick(false);

        // 手机号输入监听
        mMobileEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据输入状态更新验证码按钮
                if (s.length() > 0) {
                    mCodeEditText.setCountDownTextColor(R.color.base_blue_3bc3ff);
                    mCodeEditText.setCountDownClick(true);
                    // Editing the code is allowed only while a number is present, so a code cannot
                    // be entered for an empty number.
                    mCodeEditText.setEditStatus(true);
                } else {
                    mCodeEditText.setCountDownTextColor(R.color.base_text_999999);
                    mCodeEditText.setCountDownClick(false);
                    mCodeEditText.setEditStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * 发送验证原手机验证码
     */
    private void sendVerifyOldPhoneCode() {
        JsonObject json = new JsonObject();
        json.addProperty("scene", "verify_phone_number");
        // Only the scene is sent here, whereas sendBindNewPhoneCode also sends the new full
        // number.
        presenter.checkPhone(json.toString());
    }

    /**
     * 发送绑定新手机验证码
     */
    private void sendBindNewPhoneCode() {
        // 获取输入信息
        mobileCode = mMobileEditText.getMobileCode();
        // Uses the same normalisation as submitBindNewPhone, so the number that receives the code
        // matches the one later submitted.
        mobile = mMobileEditText.getMobile().replace(" ", "");

        // +855 的号码去掉开头的0
        if (mobileCode.equals("+855") && mobile.startsWith("0")) {
            mobile = mobile.substring(1, mobile.length());
        }

        // 验证手机号
        if (TextUtils.isEmpty(mobile)) {
            showError(R.string.mine_warn_phone);
            return;
        }

        // 验证手机号格式
        String region = getRegionCode(mobileCode);
        boolean isValid = isValidPhone(mobile, region);

        if (isValid) {
            // 发送验证码
            JsonObject json = new JsonObject();
            json.addProperty("scene", "binding_phone_number");
            json.addProperty("mobile", mobileCode + mobile);
            // The code request carries the full new number, built the same way as in the bind
            // request.
            presenter.checkPhone(json.toString());
        } else {
            showError(R.string.mine_phone_error);
        }
    }

    // ==================== 其他方法 ====================

    /**
     * 格式化手机号
     *
     * @param phone 原始手机号
     * @return 格式化后的手机号
     */
    private String formatPhone(String phone) {
        return PhoneFormatter.formatInternational(phone);
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{mCompileButton};
    }

    @Override
    public String getPageName() {
        return ChangePhoneActivity.class.getSimpleName();
    }

    // ==================== 回调方法 ====================

    /**
     * 国家代码选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COUNTRY_PICKER_REQUEST_CODE:
                    // Stores the picked dialling code, e.g. "+86", and shows it in the input.
                    // Sending and submitting read it back from the input.
                    mobileCode = data.getStringExtra("countryNumber");
                    mMobileEditText.setMobileCode(mobileCode);
                    break;
            }
        }
    }

    /**
     * 修改手机号成功
     */
    public void onChangePhoneSuccess() {
        // 清理旧绑定信息
        ToastUtils.show(R.string.mine_change_phone_success);
        // Clears the entry keyed by the previous number, which getMobilePhone still returns here.
        // That is why setMobilePhone has to come after this and the user-id write.
        AppPreferences.getInstance().setStringByKey(
                AppPreferences.getInstance().getMobilePhone(), "");

        // 保存新绑定信息
        AppPreferences.getInstance().setStringByKey(
                mobileCode + mobile,
                AppPreferences.getInstance().getCurrentUserId());
        // From now on the saved mobile is the full new number, e.g. "+85512345678".
        AppPreferences.getInstance().setMobilePhone(mobileCode + mobile);

        // 更新数据库中的手机号
        account = DatabaseManager.getAccountDao().getCurrentAccount();
        // The current account is read again from the database rather than the session copy before
        // its mobile is replaced.
        account.setMobile(mobileCode + mobile);
        AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        // The ext JSON is parsed into AccountExt and serialised again before the account is saved.
        account.setExt(JsonUtil.toJson(accountExt));
        DatabaseManager.getAccountDao().updateAccount(account);

        // 关闭页面
        finish();
    }

    /**
     * 验证原手机成功，获取到操作码
     *
     * @param opcode 操作码
     */
    public void onOpcodeReceived(String opcode) {
        // The opcode is kept for the bind request. step changes before the UI switch, so later
        // countdown clicks send the new-number code.
        this.opcode = opcode;
        step = MODE_BIND_NEW;
        // 停止倒计时
        mCodeEditText.stopCountDown();
        // 切换到绑定新手机模式
        switchToBindNewMode();
    }

    // ==================== 验证码限制回调 ====================

    public void onVerifyCodeFailed() {
        // 验证失败次数+1
        failedAttempts++;
        mCodeEditText.clearCode();

        // failedAttempts starts at 0, so the fifth wrong code makes it 5, which exceeds 4 and
        // starts the limit. Each later failure calls startLimit again.
        if (failedAttempts > 4) {
            // 失败次数过多，启动限制器
            codeLimiter.startLimit();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the code countdown and resets the limiter before the base class tears down.
        mCodeEditText.stopCountDown();
        codeLimiter.reset();
        super.onDestroy();
    }

    // ==================== 对话框方法 ====================

    /**
     * 显示操作码超时对话框
     */
    public void showOpcodeTimeOutDialog() {
        // Touching outside does not dismiss this dialog; only its button closes it.
        new CommonDialog(this)
                .setContentRes(R.string.mine_opcode_time_out)
                .setPositiveButtonRes(R.string.mine_good_text)
                .setOutsideTouchCancelable(false)
                .show();
    }

    /**
     * 显示无法获取验证码对话框
     */
    public void showCannotGetCodeDialog() {
        new CommonDialog(this)
                .setContentRes(R.string.mine_can_not_get_code)
                .setPositiveButtonResAndListener(R.string.mine_good_text,null)
                .show();
    }

    /**
     * 显示验证码发送成功提示
     */
    public void showCodeSentTip() {
        // Shows the sent message through showError, then starts the resend countdown on the code
        // field.
        showError(R.string.base_tip_login_vcode_send_success);
        mCodeEditText.startCountDown();
    }
}
