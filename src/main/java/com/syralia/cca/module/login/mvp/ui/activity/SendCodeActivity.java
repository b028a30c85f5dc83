/*
 * Runs a two-step phone verification screen: a country code and number form, then a code entry
 * panel with a 60-second resend countdown. The open type from the intent picks the flow. Binding
 * sends a code at once and checks it through the presenter. Password recovery first fetches a
 * behavior result, may show a verification dialog, then asks for a reset code using the returned
 * ticket. The presenter reports back through the public methods (onSendCodeSuccess,
 * onBehaviorVerified, onVerifyCodeError, navigateToSettingPassword and others), and shared fields
 * hold the normalized number, the ticket, the verify mode and the wrong-code count fed to
 * VerifyCodeLimiter.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LogoutController;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.manager.VerifyCodeLimiter;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.bean.DownMode;
import com.syralia.cca.module.login.bean.UpMode;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.login.presenter2.SendCodePresenter;
import com.syralia.cca.module.login.session.LoginUserCheck;
import com.syralia.login.view.BehaviorVerifyDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the VerifyCodeLimiter listener, so the limiter can call resetErrorCount to clear
 * the wrong-code count this screen keeps.
 */
public class SendCodeActivity extends BaseActivity<SendCodePresenter> implements VerifyCodeLimiter.CodeLimitListener {

    /**
     * Request code matched in onActivityResult to recognize the result of the country picker
     * opened from the code field.
     */
    private static final int REQUEST_COUNTRY_CODE = 0x65;
    /**
     * Open types read from EXTRA_OPEN_TYPE; when the extra is missing, readIntentParams falls back
     * to OPEN_TYPE_BIND.
     */
    public static final int OPEN_TYPE_BIND = 1;
    public static final int OPEN_TYPE_FIND_PASSWORD = 2;
    public static final String EXTRA_OPEN_TYPE = "open_type";

    @BindView(R2.id.login_code_input_layout)
    LinearLayout mInputCodeLayout;
    @BindView(R2.id.login_send_code_mobile_layout)
    LinearLayout mSendCodeMobileLayout;
    @BindView(R2.id.login_send_code_back)
    ImageButton mBackButton;
    @BindView(R2.id.login_back)
    ImageButton mCodeBackButton;
    @BindView(R2.id.login_send_code_title)
    TextView mSendCodeTitle;
    @BindView(R2.id.login_send_code_hint)
    TextView mSendCodeHint;
    @BindView(R2.id.login_send_code_mobile_edit_text)
    MobileEditText2 mMobileEditText2;
    @BindView(R2.id.login_send_code_get_code)
    Button mGetCodeButton;
    @BindView(R2.id.login_code_input)
    SecurityCodeView mSecurityCodeView;
    @BindView(R2.id.login_again_get_code)
    TextView mCountDownSMSText;
    @BindView(R2.id.login_mobile_show_text)
    TextView mShowMobileText;
    @BindView(R2.id.can_not_get_code)
    TextView mCanNotGetCodeTv;

    /**
     * Subscription of the running countdown; non-null and not disposed means a code was sent less
     * than about 60 seconds ago, which clickGetCode uses to skip resending.
     */
    private Disposable mCountDownDisposable;
    /**
     * Country code with a leading "+", and the number with spaces removed; they are always joined
     * as mCountryCode + mPhoneNumber, e.g. "+855" and "12345678" give "+85512345678".
     */
    private String mCountryCode;
    private String mPhoneNumber;
    private String mVerifyCode;
    private String mPasswordOpcode;
    private VerifyCodeLimiter mCodeLimiter;

    // 0: 无模式, 1: 上行, 2: 下行, 3: 上下行
    private int mVerifyMode = 0;
    /**
     * Ticket from the last behavior result; null until onBehaviorVerified runs, then sent with
     * reset-code requests, the verify JSON and the MMS tip route.
     */
    private String mTicket = null;
    /**
     * Read from the "turnMeet" extra and only passed on to SettingPasswordActivity.
     */
    private boolean mTurnMeet;
    private int mOpenType = OPEN_TYPE_BIND;
    /**
     * Consecutive wrong codes reported as 31001; the fifth one starts the limiter.
     */
    private int mErrorCount = 0;

    LogoutController mLogoutRunner = new LogoutController();

    /**
     * Each request clears the error count and the limiter, so a fresh code starts with a clean
     * limit. In recovery mode firstGet=true only fetches the behavior decision (answered in
     * onBehaviorVerified), while false requests the reset code with the stored ticket.
     */
    private void sendVerifyCode(boolean firstGet) {
        mErrorCount = 0;
        mCodeLimiter.reset();
        if (mOpenType == OPEN_TYPE_FIND_PASSWORD) {
            String phone = mCountryCode + mPhoneNumber;
            if (firstGet) {
                presenter.fetchVerifyBehavior(phone);
            } else {
                presenter.sendPasswordResetCode(phone, mTicket);
            }
        }
        if (mOpenType == OPEN_TYPE_BIND) {
            presenter.sendVerifyCode(buildSendCodeJson());
        }
    }

    /**
     * On confirm, shows loading and logs out through LogoutController, with a listener that holds
     * this activity.
     */
    private void showExitDialog() {
        new BottomMenuDialog(this)
                .setTitleText(R.string.mine_setting_tip_exit)
                .hideList()
                .setDeleteButton(R.string.base_sure, view -> {
                    showLoading();
                    mLogoutRunner.exit(new SendCodeActivityListener(this));
                })
                .show();
    }

    /**
     * Shown by onBehaviorVerified when neither mode has status 3; back cannot dismiss it, only the
     * positive button.
     */
    private void showUnableToGetCodeDialog() {
        String title = ResourceUtils.getString(R.string.str_unable_to_get_code_title);
        new CommonDialog(this)
                .hideTitleBar()
                .setContentText(title)
                .setPositiveButtonRes(R.string.base_good)
                .setBackCancelable(false)
                .show();
    }

    /**
     * The content is title + blank line + self-service text, and only that trailing text gets the
     * size span. Example: a 30-char title and a 10-char text give 42 chars, with the span on [32,
     * 42).
     */
    private void showGetCodeBySelfDialog() {
        String title = ResourceUtils.getString(R.string.str_unable_to_get_code_title);
        title += "\n\n" + ResourceUtils.getString(R.string.str_get_code_by_yourself);

        String getCodeBySelfText = ResourceUtils.getString(R.string.str_get_code_by_yourself);
        SpannableString style = new SpannableString(title);
        // Converts 14sp to pixels for the current display, since AbsoluteSizeSpan takes a pixel
        // size here.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
        style.setSpan(absoluteSizeSpan, title.length() - getCodeBySelfText.length(), title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        new CommonDialog(this)
                .hideTitleBar()
                .setContentText(style)
                .setPositiveButtonResAndListener(R.string.send_mms, view -> RouteNavigator.openSendMmsTip(mCountryCode, mPhoneNumber, mTicket, 2))
                .setNegativeButtonRes(R.string.base_cancel)
                .show();
    }

    public static void launchForType(Activity activity, int type) {
        launchWithMeet(activity, type, false);
    }

    /**
     * The "turnMeet" key must match the one read in readIntentParams.
     */
    public static void launchWithMeet(Activity activity, int type, boolean turnMeet) {
        Intent intent = new Intent(activity, SendCodeActivity.class);
        intent.putExtra(EXTRA_OPEN_TYPE, type);
        intent.putExtra("turnMeet", turnMeet);
        activity.startActivity(intent);
    }

    private void showInputCodeView() {
        mInputCodeLayout.setVisibility(View.VISIBLE);
        mSendCodeMobileLayout.setVisibility(View.GONE);
        // Shows the field text as typed (getMobile), not the normalized mPhoneNumber.
        mShowMobileText.setText(mCountryCode + " " + mMobileEditText2.getMobile());

        // The "can't get code" link appears only in mode 3, when both up and down modes were 3 in
        // the last behavior result.
        if (mVerifyMode != 0 && mVerifyMode == 3) {
            mCanNotGetCodeTv.setVisibility(View.VISIBLE);
            mCanNotGetCodeTv.setOnClickListener(v -> RouteNavigator.openSendMmsTip(mCountryCode, mPhoneNumber, mTicket, 2));
        } else {
            mCanNotGetCodeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Going back also clears the limiter and error count, but the countdown keeps running, so
     * pressing get-code again with the same number returns straight to the code panel.
     */
    private void showMobileInputView() {
        mInputCodeLayout.setVisibility(View.GONE);
        mSendCodeMobileLayout.setVisibility(View.VISIBLE);

        mCodeLimiter.reset();
        mErrorCount = 0;
    }

    /**
     * When the down mode asks for verification, the reset code is sent only after the dialog
     * reports success. Otherwise it is sent at once with the current ticket.
     */
    private void runBehaviorVerify(VerifyBehavior verify) {
        DownMode downMode = verify.getDownMode();
        if (downMode.getVerify()) {
            BehaviorVerifyDialog dialog = new BehaviorVerifyDialog(this, mTicket, mCountryCode + mPhoneNumber, "retrieve_password"
                , downMode.getVerifyFrame()
                , new BehaviorVerifyDialog.BehaviorVerifyCallback() {
                @Override
                public void onSuccess() {
                    sendVerifyCode(false);
                }

                @Override
                public void onError(int code) {
                }
            });
            dialog.show();
        } else {
            sendVerifyCode(false);
        }
    }

    /**
     * Body for checkCode in bind mode, e.g. {"mobile":"+85512345678","verifyCode":"123456"}.
     */
    private String buildVerifyCodeJson() {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mCountryCode + mPhoneNumber);
        object.addProperty("verifyCode", mVerifyCode);
        return object.toString();
    }

    /**
     * Body for the bind-mode send request; the "scene" value marks it as a binding request.
     */
    private String buildSendCodeJson() {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mCountryCode + mPhoneNumber);
        object.addProperty("scene", "binding_phone_number");
        return object.toString();
    }

    /**
     * Body for fetchOpcode in recovery mode; same as buildVerifyCodeJson plus the ticket from
     * onBehaviorVerified.
     */
    private String buildVerifyCodeWithTicketJson() {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mCountryCode + mPhoneNumber);
        object.addProperty("verifyCode", mVerifyCode);
        object.addProperty("ticket", mTicket);
        return object.toString();
    }

    /**
     * Parses the national number against the region derived from the country code; a parse failure
     * is logged and counted as invalid.
     */
    private boolean isValidPhoneNumber(String number, String num) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(number, num));
        } catch (NumberParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A countdown already running is disposed first, so only one timer updates the text. The tag
     * records the full number the code was sent to, for clickGetCode to compare.
     */
    private void startCountDown() {
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }

        mCountDownSMSText.setVisibility(View.VISIBLE);
        mCountDownSMSText.setClickable(false);
        mCountDownSMSText.setTag(mCountryCode + mPhoneNumber);

        // interval starts at 0 and take(61) keeps ticks 0..60, which map to 60, 59, ... 0, so the
        // text counts down over about 60 seconds before onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stores the disposable before any tick arrives, so clickGetCode and
                        // onDestroy can check or cancel it.
                        mCountDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        String textFormat = getResources().getString(R.string.login_remind_time);
                        // Fills the resource's placeholder with e.g. "45s".
                        final String text = String.format(textFormat, aLong + "s");

                        // Finds where the seconds text sits so only that part gets the highlight
                        // color.
                        int index = text.indexOf(aLong + "s");
                        if (index >= text.length()) return;
                        SpannableString style = new SpannableString(text);
                        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_background_color)), index, index + (aLong + "s").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCountDownSMSText.setTextColor(getResources().getColor(R.color.base_text_666666));
                        mCountDownSMSText.setText(style);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // After the last tick, the text becomes a resend link. For recovery,
                        // sendVerifyCode(false) reuses the stored ticket instead of fetching a new
                        // behavior result.
                        mCountDownSMSText.setTextColor(getResources().getColor(R.color.login_background_color));
                        mCountDownSMSText.setText(R.string.login_resend_verify);
                        mCountDownSMSText.setClickable(true);
                        mCountDownSMSText.setOnClickListener(v -> sendVerifyCode(false));
                    }
                });
    }

    /**
     * Strips "+" and maps the calling code to a region, e.g. "+855" to 855 to its region.
     * Integer.parseInt throws NumberFormatException if anything but digits is left.
     */
    private String getRegionCode(String countryNumber) {
        String myNum = "";

        if (countryNumber.contains("+")) {
            myNum = countryNumber.replace("+", "");
        } else {
            myNum = countryNumber;
        }

        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        return util.getRegionCodeForCountryCode(Integer.parseInt(myNum));
    }

    /**
     * Maps the device locale's country to its calling code; for a region libphonenumber does not
     * know it returns 0, giving "+0".
     */
    private String getLocalCountryCode() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        return "+" + util.getCountryCodeForRegion(Locale.getDefault().getCountry());
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        mOpenType = intent.getIntExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_BIND);
        mTurnMeet = intent.getBooleanExtra("turnMeet", false);

        // Bind mode hides the back button, so clickBack is reachable only in recovery mode.
        if (mOpenType == OPEN_TYPE_BIND) {
            mBackButton.setVisibility(View.GONE);
            mSendCodeTitle.setText(R.string.login_bind_phone);
            mSendCodeHint.setText(R.string.login_input_can_get_code_phone);
        }
        if (mOpenType == OPEN_TYPE_FIND_PASSWORD) {
            mSendCodeTitle.setText(R.string.login_find_password);
            mSendCodeHint.setText(R.string.login_input_need_find_paswrod_phone);
            // Recovery mode hides the skip button that clickPass handles.
            findViewById(R.id.login_send_code_pass).setVisibility(View.GONE);
        }
        // The screen always starts on the number panel.
        mInputCodeLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetErrorCount() {
        // Called by VerifyCodeLimiter through CodeLimitListener; another five wrong codes are then
        // needed before the next limit.
        mErrorCount = 0;
    }

    public void onSendCodeError(int code) {
        // Only 31003 gets a dialog here; other codes leave the screen unchanged.
        if (code == 31003) {
            new CommonDialog(this)
                    .hideTitleBar()
                    .setContentRes(R.string.can_not_get_code)
                    .setPositiveButtonRes(R.string.base_good)
                    .show();
        }
    }

    @OnClick(R2.id.login_send_code_back)
    public void clickBack() {
        // With no account or an empty token, the screen just closes; otherwise leaving needs the
        // logout confirmation.
        Account account = AppDatabase.getSession().getCurrentAccount();
        if (account == null || TextUtils.isEmpty(account.getToken())) {
            finish();
        } else {
            showExitDialog();
        }
    }

    @OnClick(R2.id.login_back)
    public void clickCodeBack() {
        showMobileInputView();
    }

    @OnClick(R2.id.login_send_code_get_code)
    public void clickGetCode() {
        // Re-reads the code from the widget on every press, so a country picked in
        // onActivityResult is already reflected.
        mCountryCode = mMobileEditText2.getMobileCode();
        mPhoneNumber = mMobileEditText2.getMobile().replace(" ", "");
        // 柬埔寨手机号去掉前缀0
        if (mCountryCode.equals("+855") && mPhoneNumber.startsWith("0")) {
            // Example: "+855" with "012345678" becomes "12345678".
            mPhoneNumber = mPhoneNumber.substring(1, mPhoneNumber.length());
            Log.e("mPhone", mPhoneNumber);
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showError(R.string.login_warn_phone);
            return;
        }
        String region = getRegionCode(mCountryCode);

        // The tag is null until the first countdown starts; it is treated as "".
        String currentPhone = mCountDownSMSText.getTag() == null ? "" : ((String) mCountDownSMSText.getTag());

        // The tag only exists after startCountDown has set mCountDownDisposable in onSubscribe, so
        // the disposable is non-null when the numbers match.
        if (currentPhone.equals(mCountryCode + mPhoneNumber) && !mCountDownDisposable.isDisposed()) {
            // 电话号码不变，验证码发送倒计时内，显示输入页面
            showInputCodeView();
        } else {
            // 手机号校验通过则发送验证码，否则展示错误信息
            if (isValidPhoneNumber(mPhoneNumber, region)) {
                // firstGet=true: in recovery mode this fetches the behavior decision rather than
                // sending a code directly.
                sendVerifyCode(true);
            } else {
                showError(R.string.login_phone_error);
            }
        }
    }


    @OnClick(R2.id.login_send_code_pass)
    public void clickPass() {
        // If a stored user exists and LoginUserCheck reports it incomplete, the profile screen
        // opens through onLoginSuccess. Any other case goes to the main screen.
        String userId = AppPreferences.getInstance().getCurrentUserId();
        if (!TextUtils.isEmpty(userId)) {
            User currentUser = AppDatabase.getUserRepo().queryById(userId);
            if (LoginUserCheck.isUserIncomplete(currentUser)) {
                onLoginSuccess(currentUser);
                return;
            }
        }
        navigateAfterNoUser();
    }

    public void onSendCodeSuccess() {
        showInputCodeView();
        startCountDown();
        showError(R.string.login_send_code_success); //提示发送验证码成功
        // The 100 ms delay posts the keyboard request after the panel switch above has been
        // handled.
        mSecurityCodeView.postDelayed(() -> mSecurityCodeView.showSoftInput(), 100);
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{mGetCodeButton};
    }

    public void navigateToSettingPassword(String opcode) {
        mPasswordOpcode = opcode;
        // Passes the field text from getMobile rather than mPhoneNumber, then closes this screen.
        SettingPasswordActivity.startWithOpcodeAndTurnMeet(this, mOpenType, mCountryCode, mMobileEditText2.getMobile(), mPasswordOpcode, mTurnMeet);
        finish();
    }

    public void onLoginSuccess(User user) {
        // Pauses agency work, opens the profile screen with the user's nickname, avatar and
        // gender, then closes.
        AgencyWorkerRouter.pauseWork();
        RouteNavigator.openProfile(user.getNickName(), user.getAvatar(), user.getGender());
        finish();
    }

    public void navigateAfterNoUser() {
        // Secret mode opens the nearby tab, otherwise the main card view; main work is then
        // stopped and this screen closes.
        if (AppDatabase.getInstance().isSecretMode()) {
            RouteNavigator.openMainNearby();
        } else {
            RouteNavigator.openMainWithCard(0, 0);
        }
        AgencyWorkerRouter.stopMainWork();
        finish();
    }

    public void bindPhoneAndNext() {
        Account account = SessionManager.getAccount();
        // Updates the account's JSON ext with the bound number and saves it, then opens password
        // setting with the opcode already stored in that ext.
        AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        accountExt.bindPhoneNumber = mCountryCode + mPhoneNumber;
        account.setExt(JsonUtil.toJson(accountExt));
        AppDatabase.getSession().updateAccount(account);
        mVerifyCode = mSecurityCodeView.getEditContent();
        SettingPasswordActivity.startWithOpcodeAndTurnMeet(this, mOpenType, mCountryCode, mMobileEditText2.getMobile(), accountExt.passwordOpcode, mTurnMeet);
    }

    public void onVerifyCodeError(int code) {
        if (code == 31001) {
            mSecurityCodeView.clearInput();
            mSecurityCodeView.showSoftInputDelayed(100);
            // Pre-increment: wrong codes 1 to 4 only clear the input, and the fifth makes the
            // count 5 (> 4) and starts the limit.
            if ((++mErrorCount) > 4) {
                mCodeLimiter.startLimit();
            }
        } else if (code == 31003) {
            // 31003 clears the input but does not count toward the limit.
            mSecurityCodeView.clearInput();
        }
    }

    @Override
    public String getPageName() {
        return SendCodeActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // API 23+ here covers both setStatusBarColor (21) and LIGHT_STATUS_BAR (23).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        FullScreenKeyboardFix.assist(this);
        // While the keyboard is shown, the get-code button sits 51dp above the bottom. When it
        // hides, the margin is set to a raw 10 pixels.
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGetCodeButton.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dpToPx(activity, 51);
                mGetCodeButton.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardHidden(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGetCodeButton.getLayoutParams();
                layoutParams.bottomMargin = 10;
                mGetCodeButton.setLayoutParams(layoutParams);
            }
        });
        readIntentParams();

        //设置国家区号
        String defaultCode = getLocalCountryCode();
        mMobileEditText2.setMobileCode(defaultCode);
        // The chosen country comes back in onActivityResult under REQUEST_COUNTRY_CODE.
        mMobileEditText2.setCodeOnClickListener(view -> RouteNavigator.openSelectCountry(this, REQUEST_COUNTRY_CODE));

        // Disabled until the field has text; the watcher switches both the background and
        // clickability on each change.
        mGetCodeButton.setClickable(false);
        mMobileEditText2.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    mGetCodeButton.setBackgroundResource(R.drawable.selector_3bc3ff_to_009de2_radius_23);
                    mGetCodeButton.setClickable(true);
                } else {
                    mGetCodeButton.setBackgroundResource(R.drawable.shape_dde6e9_radius_23);
                    mGetCodeButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSecurityCodeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputChanged(boolean complete) {
            }

            @Override
            public void onInputComplete() {
                // While limited, a full code is rejected and cleared without reaching the
                // presenter.
                if (mCodeLimiter.isLimited()) {
                    showError(R.string.login_error_code_many);
                    mSecurityCodeView.clearInput();
                    mSecurityCodeView.showSoftInputDelayed(100);
                    return;
                }

                if (mOpenType == OPEN_TYPE_FIND_PASSWORD) {
                    mVerifyCode = mSecurityCodeView.getEditContent();
                    // Recovery sends the code with the ticket to get an opcode, and bind mode only
                    // checks the code.
                    presenter.fetchOpcode(buildVerifyCodeWithTicketJson());
                }
                if (mOpenType == OPEN_TYPE_BIND) {
                    mVerifyCode = mSecurityCodeView.getEditContent();
                    presenter.checkCode(buildVerifyCodeJson());
                }
            }
        });

        presenter = new SendCodePresenter(this);
        mCodeLimiter = new VerifyCodeLimiter();
        mCodeLimiter.setListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_send_code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //填充国家区号
        if (resultCode == RESULT_OK && requestCode == REQUEST_COUNTRY_CODE) {
            mCountryCode = data.getStringExtra("countryNumber");
            mMobileEditText2.setMobileCode(mCountryCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops countdown ticks from updating views after destroy.
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }

        mCodeLimiter.reset();
    }

    /**
     * Stores the new ticket, then branches on which of the up and down modes have status 3, giving
     * mVerifyMode 0, 3, 1 or 2. When only the up mode is 3, down status 2 opens the self-service
     * dialog, 1 opens the MMS tip directly, and any other value does neither.
     */
    public void onBehaviorVerified(VerifyBehavior result, String msg) {
        Logger.log("behavior_login---\u5b89\u5168\u6027\u68c0\u6d4b---\u6210\u529f");
        DownMode downMode = result.getDownMode();
        UpMode upMode = result.getUpMode();
        mTicket = result.getTicket();
        if (downMode.getStatus() != 3
                && upMode.getStatus() != 3) {
            Logger.log("behavior_login---mode=0,\u6ca1\u6709\u6a21\u5f0f");
            mVerifyMode = 0;
            showUnableToGetCodeDialog();
        } else if (upMode.getStatus() == 3
                && downMode.getStatus() == 3) {
            Logger.log("behavior_login---\u4e0a\u4e0b\u884c");
            mVerifyMode = 3; // 上行和下行都限制模式
            runBehaviorVerify(result);

        } else if (upMode.getStatus() == 3) {
            Logger.log("behavior_login---\u4e0a\u884c");
            if (downMode.getStatus() == 2) {
                showGetCodeBySelfDialog();
            } else if (downMode.getStatus() == 1) {
                RouteNavigator.openSendMmsTip(mCountryCode, mPhoneNumber, mTicket, 2);
            }
            mVerifyMode = 1; // 上行模式
        } else if (upMode.getStatus() != 3
                && downMode.getStatus() == 3) {
            Logger.log("behavior_login---\u4e0b\u884c");
            mVerifyMode = 2; // 下行模式
            runBehaviorVerify(result);
        }
    }
}
