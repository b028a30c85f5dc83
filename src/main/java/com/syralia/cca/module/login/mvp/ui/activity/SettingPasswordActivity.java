/*
 * Lets the user set a password for the current account or reset one by phone, with the mode taken
 * from the open_type extra in readIntentExtras. Text watchers on the two password fields make the
 * finish button clickable only while both fields hold text. clickOk checks length and equality,
 * then hands an encrypted JSON body to the SettingPasswordPresenter, using setPassword in reset
 * mode and updatePassword in set mode. onPasswordSetSuccess then either marks the stored account
 * as having a password and routes onward (set), or logs in with the new password through a second
 * LoginPresenter whose LoginView is this activity (reset). Routing sends users that LoginUserCheck
 * marks incomplete to the profile page and everyone else to the main screen.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;


import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LogoutController;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.KeyboardAdjuster;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.components.PasswordEditText;
import com.syralia.cca.module.login.presenter.LoginPresenter;
import com.syralia.cca.module.login.presenter.LoginViewEvents;
import com.syralia.cca.module.login.presenter2.SettingPasswordPresenter;
import com.syralia.cca.module.login.session.LoginUserCheck;

/**
 * Implements LoginPresenter.LoginView so that verifyPresenter, whose view is set to this activity,
 * has somewhere to deliver login events; several of those callbacks are left empty.
 */
public class SettingPasswordActivity extends BaseActivity<SettingPasswordPresenter> implements LoginPresenter.LoginView {
    /**
     * Starts in set mode and is overwritten by readIntentExtras; any value other than the two
     * constants below makes clickOk send nothing.
     */
    private int openType = TYPE_SET_PASSWORD;
    public static final int TYPE_SET_PASSWORD = 1;
    public static final int TYPE_RESET_PASSWORD = 2;
    /**
     * Extra keys shared by the start helpers and readIntentExtras; the "ticket" and "turnMeet"
     * keys are written as literals in both places and must stay in step.
     */
    public static final String KEY_OPEN_TYPE = "open_type";
    public static final String KEY_MOBILE_CODE = "mobile_code";
    public static final String KEY_MOBILE_PHONE = "mobile_phone";
    public static final String KEY_MOBILE_OPCODE = "mobile_opcode";
    public static final String KEY_MOBILE_NAME = "mobile_name";
    public static final String KEY_MOBILE_AVATAR = "mobile_avatar";

    /**
     * mobilePhone holds the phone with spaces removed. password and passwordConfirm are captured
     * in clickOk, and password is reused by submitSetPassword after the new password is accepted.
     */
    private String mobileCode;
    private String password;
    private String passwordConfirm;
    private String ticket;
    private String opcode;
    private String mobilePhone;
    private boolean turnMeet;

    @BindView(R2.id.login_setting_password_title) TextView mSettingPasswordTitle;
    @BindView(R2.id.login_setting_password_hint) TextView mSettingPasswordHint;
    @BindView(R2.id.login_setting_password_new_one) PasswordEditText mPasswordEditTextOne;
    @BindView(R2.id.login_setting_password_new_two) PasswordEditText mPasswordEditTextTwo;
    @BindView(R2.id.login_setting_password_finish_button) Button mOkButton;
    @BindView(R2.id.login_setting_password_show_text) TextView mShowMobileText;

    /**
     * Used by showExitDialog to log out the current account.
     */
    LogoutController logoutManager = new LogoutController();

    /**
     * A second login presenter, used only to sign in with the new password after a reset;
     * onCreate2 sets this activity as its view.
     */
    private LoginPresenter verifyPresenter;

    /**
     * Opens reset mode with a ticket and no opcode extra, so buildMobileTicketJson falls back to
     * the ticket.
     */
    public static void startResetPassword(Activity activity, String mobileCode, String mobilePhone, String ticket, boolean turnMeet) {
        Intent intent = new Intent(activity, SettingPasswordActivity.class);
        intent.putExtra(KEY_OPEN_TYPE, TYPE_RESET_PASSWORD);
        intent.putExtra(KEY_MOBILE_CODE, mobileCode);
        intent.putExtra(KEY_MOBILE_PHONE, mobilePhone);
        intent.putExtra("ticket", ticket);
        intent.putExtra("turnMeet", turnMeet);
        activity.startActivity(intent);
    }

    /**
     * Same as startWithOpcodeAndTurnMeet with turnMeet false.
     */
    public static void startWithOpcode(Activity activity, int openType, String mobileCode, String mobileNumber, String opcode) {
        startWithOpcodeAndTurnMeet(activity, openType, mobileCode, mobileNumber, opcode, false);
    }


    /**
     * openType is passed through unchecked, so callers should pass TYPE_SET_PASSWORD or
     * TYPE_RESET_PASSWORD.
     */
    public static void startWithOpcodeAndTurnMeet(Activity activity, int openType, String mobileCode, String mobileNumber, String opcode, boolean turnMeet) {
        Intent intent = new Intent(activity, SettingPasswordActivity.class);
        intent.putExtra(KEY_OPEN_TYPE, openType);
        intent.putExtra(KEY_MOBILE_CODE, mobileCode);
        intent.putExtra(KEY_MOBILE_PHONE, mobileNumber);
        intent.putExtra(KEY_MOBILE_OPCODE, opcode);
        intent.putExtra("turnMeet", turnMeet);
        activity.startActivity(intent);
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{mOkButton, mPasswordEditTextOne, mPasswordEditTextTwo};
    }

    @Override
    public String getPageName() {
        return SettingPasswordActivity.class.getSimpleName();
    }

    /**
     * Writes to the bound views, so it must run after binding. onCreate2 calls it before the text
     * watchers are attached.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        openType = intent.getIntExtra(KEY_OPEN_TYPE, TYPE_SET_PASSWORD);
        mobileCode = intent.getStringExtra(KEY_MOBILE_CODE);
        // Spaces are stripped so the mobile value sent to the server has none: code "+1" with
        // phone "555 0100" becomes "+15550100". The display text below uses the raw extra instead.
        mobilePhone = intent.getStringExtra(KEY_MOBILE_PHONE).replace(" ", "");
        opcode = intent.getStringExtra(KEY_MOBILE_OPCODE);
        ticket = intent.getStringExtra("ticket");
        turnMeet = intent.getBooleanExtra("turnMeet", false);
        mPasswordEditTextOne.hideLabel();
        mPasswordEditTextTwo.hideLabel();
        if (openType == TYPE_SET_PASSWORD) {
            mSettingPasswordTitle.setText(R.string.login_setting_pwd);
            mSettingPasswordHint.setText(R.string.login_add_pwd_be_phone);
            mPasswordEditTextOne.setHintText(R.string.login_set_new_pwd_hint);
            mPasswordEditTextTwo.setHintText(R.string.login_reinput_new_pwd);
            // Without a country code the number is shown in national format; otherwise the code
            // and the number are joined with a space.
            if (TextUtils.isEmpty(mobileCode)) {
                mShowMobileText.setText(PhoneFormatter.formatNational(intent.getStringExtra(KEY_MOBILE_PHONE)));
            } else {
                mShowMobileText.setText(mobileCode + " " + intent.getStringExtra(KEY_MOBILE_PHONE));
            }
        }
        // 改变登录密码
        if (openType == TYPE_RESET_PASSWORD) {
            mSettingPasswordTitle.setText(R.string.login_setting_new_pwd);
            mSettingPasswordHint.setText("");
            mPasswordEditTextOne.setHintText(R.string.login_input_newpwd);
            mPasswordEditTextTwo.setHintText(R.string.login_sure_new_pwd);
            // Reset mode hides the skip control and makes it unclickable, so clickPass can't be
            // reached in that mode.
            findViewById(R.id.login_setting_password_pass).setVisibility(View.INVISIBLE);
            findViewById(R.id.login_setting_password_pass).setClickable(false);
            findViewById(R.id.login_setting_password_mobile_layout).setVisibility(View.GONE);
        }
    }


    @OnClick(R2.id.login_setting_password_back)
    public void clickBack() {
        // With no account or an empty token there is nothing to log out of, so the page just
        // closes; otherwise leaving goes through the logout confirmation.
        Account account = DatabaseManager.getReadSession().getCurrentAccount();
        if (account == null || TextUtils.isEmpty(account.getToken())) {
            finish();
        } else {
            showExitDialog();
        }
    }


    @OnClick(R2.id.login_setting_password_finish_button)
    public void clickOk() {
        password = mPasswordEditTextOne.getPassword();
        passwordConfirm = mPasswordEditTextTwo.getPassword();
        // Accepts 6 to 20 characters inclusive, so 5 or 21 characters show the length error and
        // nothing is sent.
        if (password.length() > 20 || password.length() < 6) {
            showError(R.string.login_password_length_err);
            return;
        }
        // The length error is checked first, so a short and mismatched pair reports only the
        // length.
        if (!password.equals(passwordConfirm)) {
            showError(R.string.login_passowrd_no_like);
            return;
        }
        // Encryption inside the builders can throw; the exception is only printed, so no request
        // goes out and no error is shown.
        if (openType == TYPE_RESET_PASSWORD) {
            try {
                presenter.setPassword(buildMobileTicketJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (openType == TYPE_SET_PASSWORD) {
            try {
                presenter.updatePassword(buildOpcodePasswordJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Body for set mode: the opcode plus the password encrypted by CipherUtil.
     */
    private String buildOpcodePasswordJson() throws Exception {
        String encryptPassword = CipherUtil.encrypt(password, "REPLACE_WITH_KEY");
        JsonObject json = new JsonObject();
        json.addProperty("opcode", opcode);
        json.addProperty("password", encryptPassword);
        return json.toString();
    }

    @OnClick(R2.id.login_setting_password_pass)
    public void clickPass() {
        String id = AppPreferences.getInstance().getCurrentUserId();
        if (!TextUtils.isEmpty(id)) {
            User user = DatabaseManager.getUserRepo().getUserById(id);
            if (LoginUserCheck.isUserIncomplete(user)) {
                openMain(user);
                return;
            }
        }
        openNextPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_setting_password;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // The white status bar with dark icons applies from API 23 (M) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR
            // switches its icons to dark so they show on the white bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        KeyboardAdjuster.attach(this);
        readIntentExtras();
        // Starts disabled; the watchers below enable the button only once both fields have text.
        mOkButton.setClickable(false);
        // The confirm field stays locked until the first field has text.
        mPasswordEditTextTwo.setEditStatus(false);
        mPasswordEditTextOne.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the first field unlocks the confirm field and also enables the button
                // if the confirm field is already filled; clearing the first field disables both
                // the button and the confirm field.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(mPasswordEditTextTwo.getPassword())) {
                        mOkButton.setBackgroundResource(R.drawable.selector_3bc3ff_to_009de2_radius_23);
                        mOkButton.setClickable(true);
                    }
                    mPasswordEditTextTwo.setEditStatus(true);
                } else {
                    mOkButton.setBackgroundResource(R.drawable.shape_dde6e9_radius_23);
                    mOkButton.setClickable(false);
                    mPasswordEditTextTwo.setEditStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPasswordEditTextTwo.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher but never changes whether the first field is editable.
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(mPasswordEditTextOne.getPassword())) {
                        mOkButton.setBackgroundResource(R.drawable.selector_3bc3ff_to_009de2_radius_23);
                        mOkButton.setClickable(true);
                    }
                } else {
                    mOkButton.setBackgroundResource(R.drawable.shape_dde6e9_radius_23);
                    mOkButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lifts the button to 51 dp above the bottom while the keyboard is open. On hide the
        // margin goes back to 10, which is raw pixels because it is not passed through dip2px.
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOkButton.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dip2px(SettingPasswordActivity.this.activity, 51);
                mOkButton.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHidden(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mOkButton.getLayoutParams();
                layoutParams.bottomMargin = 10;
                mOkButton.setLayoutParams(layoutParams);
            }
        });
        // The presenters are created after the views are set up; clickOk and submitSetPassword
        // depend on them.
        presenter = new SettingPasswordPresenter(this);
        verifyPresenter = new LoginPresenter();
        verifyPresenter.setView(this);
    }

    @Override
    public void onCodeSuccess() {

    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * Passes security-verification requests on to LoginViewEvents, with this activity as the
     * context.
     */
    @Override
    public void onSecurityResult(VerifyBehavior behavior, String code) {
        LoginViewEvents.onSecurityVerify(this, behavior, code);
    }

    @Override
    public void onLoginError(int errorCode, int errorMessage) {

    }

    @Override
    public void onLoginNotify(int status, boolean hasNickName, String identifier, String token, int eventType) {
        // Hides the loading shown by submitSetPassword, then routes the same way clickPass does,
        // except that hasNickName is passed on to the profile page.
        hideLoading2();
        String id = AppPreferences.getInstance().getCurrentUserId();
        if (!TextUtils.isEmpty(id)) {
            User user = DatabaseManager.getUserRepo().getUserById(id);
            if (LoginUserCheck.isUserIncomplete(user)) {
                openMainWithNickname(hasNickName, user);
                return;
            }
        }
        openNextPage();
    }

    @Override
    public void onErrorCode(int code) {

    }

    public void onPasswordSetSuccess() {
        // Reset mode logs in with the new password; set mode updates the locally stored account
        // record.
        if (openType == TYPE_RESET_PASSWORD) {
            ToastUtils.show(R.string.login_seeting_pwd_success);
            submitSetPassword();
        }
        if (openType == TYPE_SET_PASSWORD) {
            Account myAccount = DatabaseManager.getReadSession().getCurrentAccount();
            // The account's ext JSON is decoded, hasPassword is set to true and the result is
            // re-encoded and saved, so later reads of AccountExt see the password as set.
            AccountExt accountExt = JsonUtil.fromJson(myAccount.getExt(), AccountExt.class);
            accountExt.hasPassword = true;
            String json = JsonUtil.toJson(accountExt);
            myAccount.setExt(json);
            DatabaseManager.getReadSession().saveAccount(myAccount);
            ToastUtils.show(R.string.login_seeting_pwd_success);
            User user = DatabaseManager.getUserRepo().getUserById(myAccount.getUserId());
            if (LoginUserCheck.isUserIncomplete(user)) {
                openMain(user);
            } else {
                openNextPage();
            }
        }
    }

    //使用新设定的密码登录
    private void submitSetPassword() {
        try {
            // The login key is the code plus the space-free phone, e.g. "+1" and "5550100" give
            // "+15550100", and the same value goes into the JSON body. Loading is shown only after
            // encryption succeeds.
            String passwordEncoded = CipherUtil.encrypt(password, "REPLACE_WITH_KEY");
            String passwordJson = buildMobilePasswordJson(mobileCode + mobilePhone, passwordEncoded);
            showLoading2();
            verifyPresenter.loginByPassword(mobileCode + mobilePhone, passwordJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The password argument is the already encrypted value and shadows the field of the same name.
     */
    private String buildMobilePasswordJson(String mobile, String password) {
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobile);
        json.addProperty("password", password);
        return json.toString();
    }

    public void openMain(User user) {
        openMainWithNickname(false, user);
    }

    /**
     * Pauses agency work, then opens the profile page with the avatar and gender. When hasNickName
     * is true an empty nickname is passed; otherwise the stored nickname is passed.
     */
    public void openMainWithNickname(boolean hasNickName, User user) {
        AgencyWorkerRouter.pauseWork();
        String nickName = user.getNickName();
        RouteNavigator.openProfile(hasNickName ? "" : nickName, user.getAvatar(), user.getGender());
        finishDelayed();
    }

    /**
     * Secret mode opens the nearby screen; otherwise the main screen opens with card arguments 0,
     * 0. Main work is stopped and this page closed in either case.
     */
    public void openNextPage() {
        if (DatabaseManager.getAccountRepo().isSecretMode()) {
            RouteNavigator.openMainNearby();
        } else {
            RouteNavigator.openMainWithCard(0, 0);
        }
        AgencyWorkerRouter.stopMainWork();
        finish();
    }

    /**
     * Logout confirmation. The loading shown on confirm is hidden when the logout completes
     * (SettingPasswordActivityListener).
     */
    private void showExitDialog() {
        new BottomMenuDialog(this)
                .setTitleText(R.string.mine_setting_tip_exit)
                .hideList()
                .setDeleteButton(R.string.base_sure, v -> {
                    showLoading2();
                    logoutManager.exit(new SettingPasswordActivityListener(SettingPasswordActivity.this));
                }).show();
    }

    //重新设置密码OPCODE过期，弹窗提示
    public void showOpcodeTimeoutDialog() {
        // Back can't dismiss this dialog, so the only way out is the button, which closes the
        // page.
        new CommonDialog(this)
                .setContentRes(R.string.mine_opcode_time_out)
                .setPositiveButtonResAndListener(R.string.mine_good_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setBackCancelable(false)
                .show();
    }

    /**
     * Body for reset mode. A non-null opcode wins over the ticket, so only one of the two is sent;
     * startResetPassword passes no opcode extra, so getStringExtra returns null and the ticket is
     * used.
     */
    private String buildMobileTicketJson() throws Exception {
        String passwordEncrypted = CipherUtil.encrypt(password, "REPLACE_WITH_KEY");
        JsonObject json = new JsonObject();
        json.addProperty("mobile", mobileCode + mobilePhone);
        if (opcode != null) {
            json.addProperty("opcode", opcode);
        } else {
            json.addProperty("ticket", ticket);
        }
        json.addProperty("password", passwordEncrypted);
        return json.toString();
    }
}
