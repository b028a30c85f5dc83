/*
 * Runs a phone sign-in screen with two routes: an SMS code entered after a number check, and a
 * form that takes a phone number and a password. A number typed on the code route is cleaned and
 * validated with libphonenumber, then handed to LoginPresenter; the presenter answers through the
 * overridden view callbacks (onSecurityResult, onCodeSuccess, onLoginNotify, onErrorCode,
 * onLoginError), which switch layouts, start the 60-second resend countdown or open the next
 * screen. The fields mobileCode, mobile, behaviorTicket, verifyMode and loginMode are shared
 * across these steps, so a number must be captured by clickGetCode or clickButtonPasswordLogin
 * before any request uses them. A VerifyCodeLimiter blocks code entry after repeated wrong codes.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.LocationExtensionKt;
import com.syralia.cca.module.base.manager.VerifyCodeLimiter;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.ProtocolUtils;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.bean.DownMode;
import com.syralia.cca.module.login.bean.UpMode;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.components.MobileEditText;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.login.components.PasswordEditText;
import com.syralia.cca.module.login.presenter.LoginPresenter;
import com.syralia.cca.module.login.session.LoginUserCheck;
import com.syralia.login.view.BehaviorVerifyDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * @description 登录页面
 */
@Route(path = "/Login/SignInActivity")
public class SignInActivity extends BaseActivity implements LoginPresenter.LoginView, VerifyCodeLimiter.CodeLimitListener {


    /**
     * Number field for the SMS-code route; clickGetCode reads its country code and digits.
     */
    @BindView(R2.id.mobile_code_et)
    MobileEditText mMobileEditText;
    /**
     * Number field for the password route; showPasswordInput copies the code route's number into
     * it when both parts are filled.
     */
    @BindView(R2.id.mobile_pwcode_et)
    MobileEditText2 mMobileEditText2;

    @BindView(R2.id.password_et)
    PasswordEditText mPasswordEditText;

    @BindView(R2.id.showMobileText)
    TextView mShowMobileText;

    @BindView(R2.id.inputMobileLayout)
    LinearLayout mInputMobileLayout;

    @BindView(R2.id.inputCodeLayout)
    LinearLayout mInputCodeLayout;

    @BindView(R2.id.passwordSingInLayout)
    LinearLayout mPasswordSingInLayout;

    @BindView(R2.id.codeInput)
    SecurityCodeView mSecurityCodeView;

    @BindView(R2.id.getCodeError)
    TextView mCanNotGetCodeTv;


    @BindView(R2.id.countDownSMSText)
    TextView mCountDownSMSText;

    @BindView(R2.id.getCodeButton)
    Button mGetCodeButton;

    @BindView(R2.id.mobile_close)
    ImageButton closeIv;

    @BindView(R2.id.loginButton)
    Button mLoginButton;

    @BindView(R2.id.mobile_agree_hint)
    TextView mAgreeHint;
    @BindView(R2.id.password_mobile_agree_hint)
    TextView mPasswordAgreeHint;
    /**
     * Wrong-code submissions since the last reset. onVerifyCodeError raises it, and the fourth
     * failure starts the limiter. requestLogin, clickFirstLayout and resetErrorCount set it back
     * to 0.
     */
    private int codeErrorCount = 0;
    /**
     * Read from the "open_type" extra; OPEN_TYPE_CLOSABLE turns the language button into a close
     * button and enables swipe.
     */
    private int openType = 1;
    private LoginPresenter loginPresenter;
    /**
     * Digits of the number with spaces removed. With "+855", a leading "0" is also dropped. Always
     * sent as mobileCode + mobile, e.g. "+44" + "7700900123".
     */
    private String mobile;
    private String mobileCode, verifyCode, password;

    private static final int REQUEST_COUNTRY_CODE = 101;

    private static final int OPEN_TYPE_DEFAULT = 1;
    private static final int OPEN_TYPE_CLOSABLE = 2;
    private Disposable countDownDisposable;


    /**
     * Set only by onSecurityResult: 0 neither channel, 1 upstream only, 2 downstream only, 3 both.
     * showCodeInput shows the "can't get code" link only for 3.
     */
    private int verifyMode = 0;
    /**
     * Ticket from the last security result; it is passed to requestVerifyCode, the behavior dialog
     * and the SMS tip route.
     */
    private String behaviorTicket = null;
    /**
     * Created in onCreate2 with this activity as listener; onInputComplete refuses codes while
     * isLimited() is true.
     */
    private VerifyCodeLimiter verifyCodeManager;

    /**
     * 验证登录模式
     */
    private int loginMode = 1;


    /**
     * Hands the get-code button to the base activity's view filter hook.
     */
    @Override
    public View[] getFilterViews() {
        return new View[]{mGetCodeButton};
    }

    @OnClick({R2.id.mobile_agree_hint, R2.id.password_mobile_agree_hint})
    public void startAgreement() {

    }


    /**
     * 验证码登录
     */
    private void submitVerifyCode() {
        // Builds the JSON before showing the loader. Any exception is only printed, so a failure
        // here gives no message and the loader is not shown.
        try {
            String body = buildCodeLoginBody(mobileCode + mobile, verifyCode);
            showLoading2();
            // Saves the country code before the request so it persists whatever the result is.
            AppPreferences.getInstance().setMobileCountryCode(mobileCode);
            loginPresenter.loginByVerifyCode(mobileCode + mobile, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 密码登录
     */
    private void submitPasswordLogin() {
        try {
            // The password goes into the JSON only after CipherUtil encryption, never as plain
            // text.
            String pwd = CipherUtil.encrypt(password, "REPLACE_WITH_KEY");
            String body = buildPasswordLoginBody(mobileCode + mobile, pwd);
            showLoading2();
            loginPresenter.loginByPassword(mobileCode + mobile, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重启页面
     */
    private void restartActivity() {
        // Finishing and starting the same intent rebuilds the screen so strings load in the newly
        // applied locale; overridePendingTransition(0, 0) suppresses the animation.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }


    /**
     * 请求登录
     */
    private void requestLogin() {
        showLoading2();
        // Clears the failure count and limiter so a fresh code starts with a clean allowance.
        codeErrorCount = 0;
        if (verifyCodeManager != null)
            verifyCodeManager.reset();
        // Requests a code with the "login" scene and the current behaviorTicket; onCodeSuccess
        // handles the reply.
        loginPresenter.requestVerifyCode(mobileCode + mobile, "login", behaviorTicket);
    }

    /**
     * 更换语言的时候弹窗
     */
    private void showLanguageMenu() {
        Locale locale = LocaleManager.getCurrentLocale();
        String title = getString(R.string.login_lan_menu_title);
        String cn = ResourceUtils.getLocalizedString(activity, R.string.mine_language_cn);
        String en = ResourceUtils.getLocalizedString(activity, R.string.mine_language_en);
        String km = ResourceUtils.getLocalizedString(activity, R.string.mine_language_km);
        String th = ResourceUtils.getLocalizedString(activity, R.string.mine_language_th);
        // Three menu slots, because the current language is left out of the list. menuStationArr
        // maps each slot to a language index: 0 zh-CN, 1 en-US, 2 km-KH, 3 th-TH. If the country
        // matches none of the four, the slots stay null or 0 and the title gets no suffix.
        String[] menuArr = new String[3];
        int[] menuStationArr = new int[3];
        if (locale.getCountry().equalsIgnoreCase("CN")) {
            title = title + cn;
            menuArr[0] = en;
            menuArr[1] = km;
            menuArr[2] = th;
            menuStationArr[0] = 1;
            menuStationArr[1] = 2;
            menuStationArr[2] = 3;
        }
        if (locale.getCountry().equalsIgnoreCase("KH")) {
            title = title + km;
            menuArr[0] = cn;
            menuArr[1] = en;
            menuArr[2] = th;
            menuStationArr[0] = 0;
            menuStationArr[1] = 1;
            menuStationArr[2] = 3;
        }
        if (locale.getCountry().equalsIgnoreCase("US")) {
            title = title + en;
            menuArr[0] = cn;
            menuArr[1] = km;
            menuArr[2] = th;
            menuStationArr[0] = 0;
            menuStationArr[1] = 2;
            menuStationArr[2] = 3;
        }
        if (locale.getCountry().equalsIgnoreCase("TH")) {
            title = title + th;
            menuArr[0] = cn;
            menuArr[1] = en;
            menuArr[2] = km;
            menuStationArr[0] = 0;
            menuStationArr[1] = 1;
            menuStationArr[2] = 2;
        }
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        dialog.setTitleText(title)
                .setItemsFromTexts(menuArr)
                .setOnItemClick(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Turns the tapped slot into a language index. With a KH locale the slots
                        // are {0, 1, 3}, so tapping position 2 gives 3, which selects th-TH. An
                        // index outside 0–3 keeps the current locale.
                        int i = menuStationArr[position];
                        Locale locale = LocaleManager.getCurrentLocale();
                        switch (i) {
                            case 0:
                                locale = new Locale("zh", "CN");
                                break;
                            case 1:
                                locale = new Locale("en", "US");
                                break;
                            case 2:
                                locale = new Locale("km", "KH");
                                break;
                            case 3:
                                locale = new Locale("th", "TH");
                                break;
                        }
                        // Applies the locale to the application context first, then restarts this
                        // screen to show it.
                        LocaleManager.applyLocale(BaseApplication.getAppContext(), locale);
                        restartActivity();

                    }
                }).show();
    }

    /**
     * 点击无法获取验证码的时候弹窗
     */
    private void showCannotGetCodeDialog() {
        // Message layout: title, a blank line, then the password hint. The size span later targets
        // exactly that final hint.
        String tip = ResourceUtils.getString(R.string.str_unable_to_get_code_title) + "\n" + "\n" + ResourceUtils.getString(R.string.str_get_code_by_password);
        String highlight = ResourceUtils.getString(R.string.str_get_code_by_password);

        SpannableString spannableString = new SpannableString(tip);
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        // The span runs from tip.length() - highlight.length() to the end. For a 50-character tip
        // with a 20-character hint, that is characters 30 to 50, shown at 14sp converted to
        // pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), tip.length() - highlight.length(), tip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        new CommonDialog(this).hideTitleBar()
                .setContentText(spannableString)
                .setPositiveButtonResAndListener(R.string.login_bt_pwdlogin, view -> {
                    // Switching to the password form also sets loginMode to 2.
                    showPasswordInput();
                }).setNegativeButtonRes(R.string.base_cancel)
                .show();
    }

    /**
     * 无法获取验证码时弹窗，可选择密码登录或发送短信
     */
    private void showCannotGetCodeSmsDialog() {


        String tip = ResourceUtils.getString(R.string.str_unable_to_get_code_title) + "\n" + "\n" + ResourceUtils.getString(R.string.str_get_code_by_password_or_msm);
        String highlight = ResourceUtils.getString(R.string.str_get_code_by_password_or_msm);

        SpannableString spannableString = new SpannableString(tip);
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        // Same sizing as showCannotGetCodeDialog: only the trailing hint text is set to 14sp.
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), tip.length() - highlight.length(), tip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Popup_CouldNotGetVerificationCode");
        new CommonDialog(this).hideTitleBar()
                .setContentText(spannableString)
                .setPositiveButtonResAndListener(R.string.login_bt_pwdlogin, view -> {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "CouldNotGetVerificationCode_PasswordLogin");
                    showPasswordInput();
                }).setNegativeButtonResAndListener(R.string.str_send_msm, view -> {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "CouldNotGetVerificationCode_SendMessages");
            // Opens the send-SMS tip screen with the current number and ticket.
            RouteNavigator.openSendMmsTip(mobileCode, mobile, behaviorTicket, 1);
        })
                .show();
    }

    public static void start(Activity activity, int openType) {
        Intent intent = new Intent(activity, SignInActivity.class);
        // The extra key must match the one isSwipeEnabled and onCreate2 read; if it is missing,
        // those reads fall back to OPEN_TYPE_DEFAULT.
        intent.putExtra("open_type", openType);
        activity.startActivity(intent);
    }

    /**
     * 显示验证码输入
     */
    private void showCodeInput() {
        mInputMobileLayout.setVisibility(View.GONE);
        mInputCodeLayout.setVisibility(View.VISIBLE);
        // Shows the country code and number exactly as typed, not the cleaned mobile field.
        mShowMobileText.setText(mobileCode + " " + mMobileEditText.getMobile());
        // Only verifyMode 3 passes this test; the first check adds nothing to the second.
        if (verifyMode != 0 && verifyMode == 3) {
            // 上下行都有
            mCanNotGetCodeTv.setVisibility(View.VISIBLE);
            mCanNotGetCodeTv.setOnClickListener((v) -> {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Button_CouldNotGetVerificationCode");
                RouteNavigator.openSendMmsTip(mobileCode, mobile, behaviorTicket, 1);
            });
        } else {
            mCanNotGetCodeTv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示手机号输入
     */
    private void showMobileInput() {
        mInputMobileLayout.setVisibility(View.VISIBLE);
        mInputCodeLayout.setVisibility(View.GONE);
        mPasswordSingInLayout.setVisibility(View.GONE);
        // Going back to number entry returns loginMode to the code route, so onErrorCode shows the
        // code-route dialog.
        this.loginMode = 1;
    }

    /**
     * 显示密码输入
     */
    private void showPasswordInput() {
        mInputMobileLayout.setVisibility(View.GONE);
        mInputCodeLayout.setVisibility(View.GONE);
        mPasswordSingInLayout.setVisibility(View.VISIBLE);
        this.loginMode = 2;

        // Copies the number only when both code and digits are present, so an empty code-route
        // field never overwrites the password form's values.
        String mobile = mMobileEditText.getMobile();
        String code = mMobileEditText.getMobileCode();
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)) {
            mMobileEditText2.setMobileCode(code);
            mMobileEditText2.setMobile(mobile);
        }
    }

    /**
     * @param verifyBehavior 行为检测
     */
    private void checkBehaviorVerify(VerifyBehavior verifyBehavior) {
        DownMode downMode = verifyBehavior.getDownMode();
        // Only the downstream mode's verify flag decides whether the behavior dialog appears.
        // Without it, the code is requested straight away.
        boolean isverify = downMode.getVerify();
        Logger.debug("behavior_login---behaviorCheck,mode=1或3,isverify=" + isverify);
        if (isverify) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "BehaviorVerification");
            new BehaviorVerifyDialog(this, behaviorTicket, mobileCode + mobile, "login", downMode.getVerifyFrame(), new BehaviorVerifyDialog.BehaviorVerifyCallback() {
                @Override
                public void onSuccess() {
                    // The code is requested only after the dialog reports success. On error only
                    // an event is tracked, so the user must tap again.
                    requestLogin();
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "BehaviorVerification_Successfully");
                }

                @Override
                public void onError(int code) {
                    // Error code 1 is recorded as a timeout; every other code as a failure.
                    if (code == 1) {
                        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "BehaviorVerification_TimedOut");
                    } else {
                        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "BehaviorVerification-Failed");
                    }

                }
            }).show();
        } else {
            requestLogin();
        }
    }

    /**
     * 拼接json
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    private String buildCodeLoginBody(String mobile, String code) {
        // Gson produces {"mobile": ..., "verifyCode": ...}, with the number already prefixed by
        // its country code.
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("verifyCode", code);
        return object.toString();
    }

    /**
     * 拼接密码登录json
     *
     * @param mobile   手机号码
     * @param password 密码
     */
    private String buildPasswordLoginBody(String mobile, String password) {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("password", password);
        return object.toString();
    }

    /**
     * 判断手机号是否正确
     *
     * @param phone 手机号码
     * @param code  国家编号
     * @return 是正确的手机号码
     */
    private boolean isValidPhone(String phone, String code) {
        PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // The region code lets numbers without "+" be read in national format. Any parse
            // exception is printed and the method returns false.
            PhoneNumber phoneNumber = mPhoneNumberUtil.parse(phone, code);
            return mPhoneNumberUtil.isValidNumber(phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // Disposes a running countdown so two timers never write the same text view.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        mCountDownSMSText.setVisibility(View.VISIBLE);
        //禁止点击
        mCountDownSMSText.setClickable(false);
        // Tags the view with the number being counted down; clickGetCode compares against it to
        // avoid resending to the same number.
        mCountDownSMSText.setTag(mobileCode + mobile);
        // interval(0, 1s).take(61) emits 0 to 60 once a second, and map turns that into 60, 59, …
        // 0. After the 0 tick, onComplete fires, about 60 seconds after the start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61).map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {

                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the disposable so a restart, clickGetCode and onDestroy can check
                        // or cancel it.
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        String text = String.format(getResources().getString(com.syralia.cca.module.login.R.string.login_remind_time), value + "s");
                        // Locates the seconds text, e.g. "45s", inside the formatted string so
                        // only that part is colored.
                        int index = text.indexOf(value + "s");
                        if (index >= text.length()) return;
                        SpannableString styledText = new SpannableString(text);
                        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(com.syralia.cca.module.login.R.color.color_01bfbf)),
                                index, index + (value + "s").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mCountDownSMSText.setTextColor(getResources().getColor(R.color.base_text_666666));
                        mCountDownSMSText.setText(styledText);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // When the count ends, the label turns into a clickable resend link that
                        // goes through requestLogin, which also resets the failure limit.
                        mCountDownSMSText.setTextColor(getResources().getColor(com.syralia.cca.module.login.R.color.color_01bfbf));
                        mCountDownSMSText.setText(com.syralia.cca.module.login.R.string.login_resend_verify);
                        mCountDownSMSText.setClickable(true);
                        mCountDownSMSText.setOnClickListener(v -> {
                            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ReacquireVerificationCode");
                            requestLogin();
                        });
                    }
                });
    }

    private void cancelVerifyManager() {
        if (verifyCodeManager != null) {
            // Starts the limiter's lockout; onInputComplete then rejects codes until isLimited()
            // is false.
            verifyCodeManager.startLimit();
        }
    }

    /**
     * 返回字符串是一个国家的简写
     *
     * @param code 区号
     */
    private String getRegionCode(String code) {
        String newCode = code;
        if (code.contains("+")) {
            // Strips "+" so the code parses as an integer, e.g. "+44" becomes 44 and
            // libphonenumber returns "GB". The code must be digits once "+" is removed, or
            // parseInt throws.
            newCode = code.replace("+", "");
        }
        PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();
        return mPhoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(newCode));
    }

    /**
     * 获取系统默认区号
     */
    private String getDefaultCountryCode() {
        // Derived from the device locale's country, e.g. "US" gives "+1". An unknown region gives
        // 0 from libphonenumber, so "+0".
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
    }

    @Override
    public void resetErrorCount() {
        codeErrorCount = 0;
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginError(int rtn, int code) {
        hideLoading2();
        // Only code 31001 counts as a wrong code. Any error clears the code boxes so the user can
        // retype.
        if (code == 31001) {
            onVerifyCodeError();
        }
        mSecurityCodeView.clearInput();
    }

    /**
     * 请求验证码接口成功
     */
    public void onCodeSent() {
        // Reached only through onCodeSuccess. It swaps to the code layout and starts the resend
        // timer.
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "VerificationCodeSentSuccessfully");
        showCodeInput();
        startCountDown();
    }

    @Override
    public void onCodeSuccess() {
        hideLoading2();
        onCodeSent();
        // showError is used here to display the success message.
        showError(R.string.login_send_code_success);
        // postDelayed runs the keyboard request 100 ms later on the main thread.
        mSecurityCodeView.postDelayed(() -> mSecurityCodeView.showSoftInput(), 100L);
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    public void navigateToHome(@Nullable String userId, @Nullable String token, int type, boolean inviteSuccess) {
        // Pauses agency work before leaving for the profile screen; finishDelayed closes this
        // screen afterwards.
        AgencyWorkerRouter.pauseWork();
        RouteNavigator.openProfileWithFlag(userId, token, type, inviteSuccess);
        finishDelayed();
    }

    public void navigateAfterLogin() {
        // A complete stored profile goes to the nearby main page; otherwise the main page opens
        // with card flags (0, 0, true). Main work is stopped in both cases.
        if (AppDatabase.getInstance().isProfileComplete()) {
            RouteNavigator.openMainNearby();
        } else {
            RouteNavigator.openMainWithCardFlag(0, 0, true);
        }
        AgencyWorkerRouter.stopMainWork();
        finishDelayed();
    }


    @Override
    public void onLoginNotify(int rtn, boolean needinvite, String uid, String token, int mobileType) {
        hideLoading2();
        // The result of LoginUserCheck.isIncomplete chooses between the profile route and the main
        // route.
        boolean isUserExists = LoginUserCheck.isIncomplete(needinvite, mobileType, uid, token);
        // Only rtn 0 or 2 navigates. Any other value just removes the loader and stays on this
        // screen.
        if (rtn == 0 || rtn == 2) {
            if (isUserExists) {
                // When an invite is needed, the uid is sent as "" and inviteSuccess is false;
                // otherwise the real uid goes with inviteSuccess true.
                navigateToHome(needinvite ? "" : uid, token, mobileType, !needinvite);
                AgencyWorkerRouter.stopMainWork();
            } else {
                navigateAfterLogin();
            }
        }
    }

    @OnClick(R2.id.getCodeButton)
    public void clickGetCode() {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "GetVerificationCode");
        // Spaces are removed before validation and sending. With "+855", "012345678" becomes
        // "12345678".
        mobile = mMobileEditText.getMobile().replace(" ", "");
        mobileCode = mMobileEditText.getMobileCode();
        if (mobileCode.equals("+855") && mobile.startsWith("0")) {
            mobile = mobile.substring(1, mobile.length());
            Log.e("mPhone", mobile);
        }
        if (TextUtils.isEmpty(mobile)) {
            showError(R.string.login_warn_phone);
            return;
        }
        String code = getRegionCode(mobileCode);
        String tag = (String) mCountDownSMSText.getTag();
        if (tag == null) tag = "";
        // A countdown still running for the same code and number reopens the code layout without a
        // new request. The tag is set only inside startCountDown, so countDownDisposable is
        // assigned whenever this test can succeed.
        if (tag.equals(mobileCode + mobile) && !countDownDisposable.isDisposed()) {
            showCodeInput();
        } else if (isValidPhone(mobile, code)) {
            // Valid numbers go to the presenter with the "LOGIN" scene; its callbacks take over
            // from here.
            loginPresenter.sendCode(mobileCode + mobile, "LOGIN");
        } else {
            showError(R.string.login_phone_error);
        }
    }

    @OnClick(R2.id.passwordLogin)
    public void clickPasswordLogin() {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "PasswordLogin");
        showPasswordInput();
    }

    @OnClick(R2.id.forgetPassword)
    public void clickFindPassword() {
        SendCodeActivity.launchWithMeet(this, SendCodeActivity.OPEN_TYPE_FIND_PASSWORD, true);
    }

    @OnClick(R2.id.passwordBackImageButton)
    public void clickPasswordBack() {
        showMobileInput();
    }

    @OnClick(R2.id.loginButton)
    public void clickButtonPasswordLogin() {
        // Reads from the password form's own fields, overwriting whatever the code route stored in
        // mobileCode and mobile.
        mobileCode = mMobileEditText2.getMobileCode();
        mobile = mMobileEditText2.getMobile().replace(" ", "");
        password = mPasswordEditText.getPassword();
        if (mobileCode.equals("+855") && mobile.startsWith("0")) {
            mobile = mobile.substring(1, mobile.length());
            Log.e("mPhone", mobile);
        }
        if (TextUtils.isEmpty(mobile)) {
            showError(R.string.login_warn_phone);
            return;
        }
        String code = getRegionCode(mobileCode);
        if (!isValidPhone(mobile, code)) {
            showError(R.string.login_phone_error);
            return;
        }

        // The loader is shown here and again inside submitPasswordLogin, before the request.
        showLoading2();
        AppPreferences.getInstance().setMobileCountryCode(mobileCode);
        submitPasswordLogin();
    }

    /**
     * 点击第一页面
     */
    @OnClick(R2.id.firstLayout)
    public void clickFirstLayout() {
        showMobileInput();
        // Going back to number entry gives a fresh wrong-code allowance.
        codeErrorCount = 0;
        if (verifyCodeManager != null)
            verifyCodeManager.reset();
    }

    @Override
    public boolean isSwipeEnabled() {
        // Reads the launch extra here as well, because the base class may ask before onCreate2
        // sets openType.
        openType = getIntent().getIntExtra("open_type", OPEN_TYPE_DEFAULT);
        return openType == OPEN_TYPE_CLOSABLE;
    }

    @Override
    public void finish() {
        // The no-animation override also covers the restart and close paths, which call finish.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_singin;
    }

    @Override
    public String getPageName() {
        return SignInActivity.class.getSimpleName();
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        ProtocolUtils.setProtocolText(this, Color.parseColor("#01bfbf"), mAgreeHint);
        ProtocolUtils.setProtocolText(this, Color.parseColor("#01bfbf"), mPasswordAgreeHint);
        // The user signs in here under the privacy policy this screen shows; the location SDK (the
        // country picker's) gets that consent.
        LocationExtensionKt.agreeLocationPrivacy(this);

        // Removes the stored "CONFIG_WEBSOCKET_SERVER" entry each time the sign-in screen is
        // created.
        com.syralia.cca.comp.remote.util.AppPreferences appPreferences = new com.syralia.cca.comp.remote.util.AppPreferences(BaseApplication.getAppContext());
        appPreferences.remove("CONFIG_WEBSOCKET_SERVER");

        //验证状态栏进行状态修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        FullScreenKeyboardFix.assist(this);
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Guards the callback in case it fires when the bound views are null.
                if (mAgreeHint == null) return;
                mAgreeHint.setVisibility(View.VISIBLE);
                mPasswordAgreeHint.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGetCodeButton.getLayoutParams();
                // With the keyboard up, the get-code button is lifted 311dp and the login button
                // 51dp so they stay visible. The password form's number field moves to 49dp from
                // the top.
                params.bottomMargin = DensityUtils.dp2px(activity, 311f);
                mGetCodeButton.setLayoutParams(params);

                RelativeLayout.LayoutParams loginParams = (RelativeLayout.LayoutParams) mLoginButton.getLayoutParams();
                loginParams.bottomMargin = DensityUtils.dp2px(activity, 51f);
                mLoginButton.setLayoutParams(loginParams);

                LinearLayout.LayoutParams mobileParams = (LinearLayout.LayoutParams) mMobileEditText2.getLayoutParams();
                mobileParams.topMargin = DensityUtils.dp2px(activity, 49f);
                mMobileEditText2.setLayoutParams(mobileParams);


            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                mAgreeHint.setVisibility(View.GONE);
                mPasswordAgreeHint.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGetCodeButton.getLayoutParams();
                // The 10 here is raw pixels, not passed through dp2px like the shown-state
                // margins.
                params.bottomMargin = 10;
                mGetCodeButton.setLayoutParams(params);

                RelativeLayout.LayoutParams loginParams = (RelativeLayout.LayoutParams) mLoginButton.getLayoutParams();
                loginParams.bottomMargin = 10;
                mLoginButton.setLayoutParams(loginParams);


                LinearLayout.LayoutParams mobileParams = (LinearLayout.LayoutParams) mMobileEditText2.getLayoutParams();
                mobileParams.topMargin = DensityUtils.dp2px(activity, 29f);
                mMobileEditText2.setLayoutParams(mobileParams);

            }
        });

        mMobileEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is styled and clickable only while the number field has
                // text.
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

        mMobileEditText.setCodeOnClickListener(v -> {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ClickAreaCode");
            RouteNavigator.openSelectCountry(this, REQUEST_COUNTRY_CODE);
        });
        // 设置国家编号
        mMobileEditText.setMobileCode(getDefaultCountryCode());

        mMobileEditText2.setCodeOnClickListener(v -> {
            RouteNavigator.openSelectCountry(this, REQUEST_COUNTRY_CODE);
        });
        // 设置国家编号
        mMobileEditText2.setMobileCode(getDefaultCountryCode());

        mInputCodeLayout.setVisibility(View.GONE);

        mSecurityCodeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputChanged(boolean isInputComplete) {

            }

            @Override
            public void onInputComplete() {
                // Submits once all boxes are filled, unless the limiter is active. When limited,
                // the input is cleared and the keyboard reopens after 100 ms.
                if (verifyCodeManager == null || !verifyCodeManager.isLimited()) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Register_EnterVerificationCode");
                    verifyCode = mSecurityCodeView.getEditContent();
                    AppPreferences.getInstance().setMobileCountryCode(mobileCode);
                    submitVerifyCode();
                } else {
                    showError(R.string.login_error_code_many);
                    mSecurityCodeView.clearInput();
                    mSecurityCodeView.showSoftInputDelayed(100);
                }


            }
        });

        // Login starts disabled; the two watchers below enable it only when both number and
        // password are non-empty.
        mLoginButton.setClickable(false);
        mMobileEditText2.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Each watcher checks the other field too, e.g. typing a password while the
                    // number is empty leaves the button disabled.
                    if (!TextUtils.isEmpty(mPasswordEditText.getPassword())) {
                        mLoginButton.setBackgroundResource(R.drawable.selector_3bc3ff_to_009de2_radius_23);
                        mLoginButton.setClickable(true);
                    }
                } else {
                    mLoginButton.setBackgroundResource(R.drawable.shape_dde6e9_radius_23);
                    mLoginButton.setClickable(false);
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
                if (s.length() > 0) {
                    if (!TextUtils.isEmpty(mMobileEditText2.getMobile())) {
                        mLoginButton.setBackgroundResource(R.drawable.selector_3bc3ff_to_009de2_radius_23);
                        mLoginButton.setClickable(true);
                    }
                } else {
                    mLoginButton.setBackgroundResource(R.drawable.shape_dde6e9_radius_23);
                    mLoginButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // openType decides the top-left button: close for OPEN_TYPE_CLOSABLE, otherwise a language
        // menu with a flag for the current locale.
        openType = getIntent().getIntExtra("open_type", OPEN_TYPE_DEFAULT);

        ImageButton languageIb = findViewById(R.id.login_switch_language);
        if (openType == OPEN_TYPE_CLOSABLE) {
            languageIb.setImageResource(R.drawable.icon_nclose);
            languageIb.setOnClickListener((v) -> finish());
        } else {
            languageIb.setOnClickListener(v -> showLanguageMenu());
            Locale locale = LocaleManager.getCurrentLocale();
            if (locale.getCountry().equalsIgnoreCase("CN")) {
                languageIb.setImageResource(R.drawable.ic_language_cn);
            } else if (locale.getCountry().equalsIgnoreCase("KH")) {
                languageIb.setImageResource(R.drawable.ic_language_km);
            } else if (locale.getCountry().equalsIgnoreCase("US")) {
                languageIb.setImageResource(R.drawable.ic_language_en);
            } else if (locale.getCountry().equalsIgnoreCase("TH")) {
                languageIb.setImageResource(R.drawable.ic_language_km);
            } else {
                languageIb.setImageResource(R.drawable.ic_language_en);
            }
        }
        // The presenter and limiter are created last, after all listeners are in place.
        loginPresenter = new LoginPresenter();
        loginPresenter.setView(this);
        verifyCodeManager = new VerifyCodeLimiter();
        verifyCodeManager.setListener(this);
        closeIv.setOnClickListener((v) -> finish());
    }

    /**
     * 选择国籍
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_COUNTRY_CODE is used; its "countryNumber" extra
        // updates mobileCode and both number fields together.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COUNTRY_CODE) {
            mobileCode = data.getStringExtra("countryNumber");
            mMobileEditText.setMobileCode(mobileCode);
            mMobileEditText2.setMobileCode(mobileCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, detaches the presenter and resets the limiter, so no late callbacks
        // update the destroyed views.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        if (loginPresenter != null) loginPresenter.detachView();
        if (verifyCodeManager != null) verifyCodeManager.reset();
    }

    /**
     * 验证码失败
     */
    public void onVerifyCodeError() {
        //计算失败次数
        codeErrorCount++;
        // With >= 4, the limiter starts on the fourth wrong code and again on each later one until
        // a reset.
        if (codeErrorCount >= 4) {
            cancelVerifyManager();
        }
        mSecurityCodeView.showSoftInputDelayed(100);
    }

    @Override
    public void onErrorCode(int code) {
        hideLoading2();
        // Code 31003 on the code route offers to switch to password login.
        if (code == 31003 && loginMode == 1) {
            new CommonDialog(this)
                    .setContentRes(R.string.can_not_get_code_can_you_login_by_pwd)
                    .setPositiveButtonResAndListener(R.string.login_bt_pwdlogin, view -> {
                        showPasswordInput();
                    })
                    .setNegativeButtonRes(R.string.base_cancel)
                    .show();
        }

        // On the password form, the same code shows only an acknowledgement dialog.
        if (code == 31003 && loginMode == 2) {
            new CommonDialog(this)
                    .hideTitleBar()
                    .setContentRes(R.string.can_not_get_code)
                    .setPositiveButtonRes(R.string.base_good)
                    .show();
        }
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void onSecurityResult(VerifyBehavior behavior, String resMsg) {
        Logger.debug("behavior_login---安全性检测---成功");
        DownMode downMode = behavior.getDownMode();
        UpMode upMode = behavior.getUpMode();
        // The ticket is stored before any branch, so every route below uses the new value.
        behaviorTicket = behavior.getTicket();
        // Status 3 on a mode enables that channel. Neither enabled leads to the password-only
        // dialog with verifyMode 0. Both enabled lead to the behavior check with mode 3.
        if (downMode.getStatus() != 3 && upMode.getStatus() != 3) {
            Logger.debug("behavior_login---mode=0,没有模式");
            verifyMode = 0;
            showCannotGetCodeDialog();
        } else if (upMode.getStatus() == 3 && downMode.getStatus() == 3) {
            Logger.debug("behavior_login---上下行");
            verifyMode = 3;
            checkBehaviorVerify(behavior);
        } else if (upMode.getStatus() == 3) {
            Logger.debug("behavior_login---上行");
            // Upstream only: downstream status 2 opens the password-or-SMS dialog, and 1 opens the
            // SMS tip screen after 200 ms. Other statuses do nothing but set verifyMode 1.
            if (downMode.getStatus() == 2) {
                showCannotGetCodeSmsDialog();
            } else if (downMode.getStatus() == 1) {
                new Handler().postDelayed(() -> RouteNavigator.openSendMmsTip(mobileCode, mobile, behaviorTicket, 1), 200);
            }
            verifyMode = 1;
        } else if (upMode.getStatus() != 3 && downMode.getStatus() == 3) {
            Logger.debug("behavior_login---下行");
            // Downstream only, verifyMode 2: the behavior check decides whether the dialog runs
            // before the code is requested.
            verifyMode = 2;
            checkBehaviorVerify(behavior);
        }
    }
}
