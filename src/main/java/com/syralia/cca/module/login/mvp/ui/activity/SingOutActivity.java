/*
 * Re-signs in the account already held by SessionManager, by SMS verification code or by password,
 * on one screen with two swappable forms. initData reads the account and the type in its extension
 * JSON to pick the first form, and the switch link flips loginType between AccountType.DEFAULT
 * (code) and AccountType.PASSWORD. A code request first goes through the presenter's security
 * check; onSecurityResult then sets behaviorMode from the up and down mode statuses and either
 * requests the code, opens the send-MMS tip, or offers password login. After a code is sent, a
 * 60-second countdown holds back resending, and VerifyCodeLimiter blocks code entry after repeated
 * wrong codes. onLoginNotify routes a finished login to profile completion, an auth URL fetch, or
 * the main screen.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.constants.OpenTypes;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.constants.AccountType;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.f.AccountInfo;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.LocationExtensionKt;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.manager.VerifyCodeLimiter;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.PhoneFormatter;
import com.syralia.cca.module.base.util.KeyboardHeightHelper;
import com.syralia.cca.module.base.util.ProtocolUtils;
import com.syralia.cca.module.base.util.FullScreenKeyboardFix;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;
import com.syralia.cca.module.login.bean.DownMode;
import com.syralia.cca.module.login.bean.UpMode;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.components.PasswordEditText;
import com.syralia.cca.module.login.openapi.AuthUrlFetcher;
import com.syralia.cca.module.login.presenter.LoginPresenter;
import com.syralia.cca.module.login.session.LoginUserCheck;
import com.syralia.login.view.BehaviorVerifyDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's LoginView and as the limiter's CodeLimitListener, so presenter results
 * and limiter events arrive here and work on the fields below.
 */
public class SingOutActivity extends BaseActivity implements LoginPresenter.LoginView, VerifyCodeLimiter.CodeLimitListener {

    @BindView(R2.id.mCanNotGetCodeTv)
    TextView mCanNotGetCodeTv;
    @BindView(R2.id.mCircleImageView)
    CircleImageView mCircleImageView;
    @BindView(R2.id.singOutCodeLayout)
    LinearLayout mSingOutCodeLayout;
    @BindView(R2.id.countdownSMSText)
    TextView mCountDownSMSText;
    @BindView(R2.id.loginPasswordLayout)
    LinearLayout mPasswordLayout;
    @BindView(R2.id.loginNameOrNumberText)
    TextView mNameOrNumberText;
    @BindView(R2.id.loginSwitchLoginText)
    TextView mSwitchLoginText;
    @BindView(R2.id.login_getCodeButton)
    Button mGetCodeButton;
    @BindView(R2.id.securityCodeView)
    SecurityCodeView mSecurityCodeView;
    @BindView(R2.id.passwordEditText)
    PasswordEditText mPasswordEditText;
    @BindView(R2.id.login_passwordLoginButton)
    Button mPasswordLoginButton;
    @BindView(R2.id.agreeHint1)
    TextView agreeHint1;
    @BindView(R2.id.agreeHint2)
    TextView agreeHint2;

    /**
     * Set once in initData and dereferenced without null checks; its mobile number is the key for
     * every request, ticket and countdown tag here.
     */
    private Account account;
    private LoginPresenter loginPresenter;
    private VerifyCodeLimiter verifyCodeManager;
    private String verifyCode;
    private String password;
    private Disposable countDownDisposable;
    /**
     * AccountType.DEFAULT while the code form is active, AccountType.PASSWORD while the password
     * form is; it starts from the stored account's extension type.
     */
    private int loginType;
    /**
     * Set only in initData, and only for the DEFAULT and PASSWORD types; with any other type it
     * stays null when a form later shows it.
     */
    private String maskedName;
    //0=无模式，1=上行，2=下行，3=上下行
    private int behaviorMode = 0;
    /**
     * Ticket from the latest security check, sent with each code request and with each route to
     * the send-MMS tip.
     */
    private String ticket = null;
    /**
     * Keyed by mobile; only the presence of a key is read, in clickSwitchLoginWay, to skip a
     * second security check for a number already checked.
     */
    private HashMap<String, String> verifyTickets = new HashMap<>();
    /**
     * Wrong codes since the last code request or resetErrorCount; the fourth one starts the
     * limiter.
     */
    private int codeErrorCount = 0;

    /**
     * Both ids are the switch-account links that the keyboard listeners in the two forms show and
     * hide.
     */
    @OnClick({R2.id.login_sing_out_switch_account, R2.id.login_sing_out_switch_account2})
    public void clickSwitchAccount() {
        SignInActivity.start(SingOutActivity.this, OpenTypes.openTypeTwo);
    }

    /**
     * Carries no extras; the screen takes everything it needs from the session and the database.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SingOutActivity.class);
        activity.startActivity(intent);
    }

    private void updateMaskedName() {
        maskedName = PhoneFormatter.formatInternational(account.getMobile());
    }

    /**
     * Requests no code directly; the security check runs first and its result arrives in
     * onSecurityResult, which decides whether and how a code is sent.
     */
    @OnClick(R2.id.login_getCodeButton)
    public void clickGetCodeButton() {
        loginPresenter.checkSecurity(account.getMobile(), "LOGIN");
    }

    @Override
    public View[] getFilterViews() {
        return new View[]{mPasswordLoginButton};
    }

    /**
     * Called only from the input-complete listener that showCodeLoginView installs, after the
     * limiter check has passed.
     */
    private void loginByVerifyCode() {
        try {
            // Built before showLoading2 for the same reason as in loginByPassword.
            String json = buildVerifyCodeJson(account.getMobile(), verifyCode);
            showLoading2();
            loginPresenter.loginByVerifyCode(account.getMobile(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.login_passwordLoginButton)
    public void clickPasswordLoginButton() {
        password = mPasswordEditText.getPassword();
        // Length bounds are inclusive: 6 and 20 characters go through, while 5 or 21 only show the
        // length toast and send nothing.
        if (password.length() >= 6 && password.length() <= 20) {
            loginByPassword();
        } else {
            ToastUtils.show(R.string.login_password_length_err);
        }
    }

    @OnClick(R2.id.login_forgetPasswordButton)
    public void clickFindPasswordButton() {
        SendCodeActivity.launchWithMeet(this, SendCodeActivity.OPEN_TYPE_FIND_PASSWORD, true);
    }

    /**
     * Any exception from encryption or JSON building is only printed, so the user gets no feedback
     * when it happens.
     */
    private void loginByPassword() {
        try {
            // The password is encrypted before it goes into the JSON, and this runs before
            // showLoading2, so a throw here never leaves a loading indicator showing with nothing
            // to hide it.
            String json = buildPasswordJson(account.getMobile(), CipherUtil.encrypt(password, "REPLACE_WITH_KEY"));
            showLoading2();
            loginPresenter.loginByPassword(account.getMobile(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Going to the password form needs no request. Going back to code: with no live countdown, a
     * number that has no ticket yet is security-checked again and one that has a ticket gets a
     * fresh code at once; while a countdown is still live a code was sent recently, so the form is
     * just shown. loginType becomes DEFAULT before any request, which onErrorCode's 31003 check
     * depends on.
     */
    @OnClick(R2.id.loginSwitchLoginText)
    public void clickSwitchLoginWay() {
        if (loginType == AccountType.DEFAULT) {
            showPasswordLoginView();
            loginType = AccountType.PASSWORD;
        } else {
            loginType = AccountType.DEFAULT;
            if (countDownDisposable == null || countDownDisposable.isDisposed()) {
                if (!verifyTickets.containsKey(account.getMobile())) {
                    loginPresenter.checkSecurity(account.getMobile(), "LOGIN");
                } else {
                    requestLoginCode();
                }
            } else {
                showCodeLoginView();
            }
        }
    }

    /**
     * initData runs before the presenter and limiter exist and only touches views and data, while
     * the limiter must exist before any code error reaches onCodeInputError.
     */
    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Releases from M (API 23) on get the light status bar flag; older ones take the else
        // branch with a fullscreen layout only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Each form has its own agreement hint view, so both get the same white protocol text.
        ProtocolUtils.setProtocolText(this, Color.parseColor("#ffffff"), agreeHint1);
        ProtocolUtils.setProtocolText(this, Color.parseColor("#ffffff"), agreeHint2);
        // The user signs in here under the privacy policy this screen shows; the location SDK (the
        // country picker's) gets that consent.
        LocationExtensionKt.agreeLocationPrivacy(this);
        initData();
        loginPresenter = new LoginPresenter();
        loginPresenter.setView(this);

        verifyCodeManager = new VerifyCodeLimiter();
        verifyCodeManager.setListener(this);
    }

    /**
     * Slides the code view from 500 px below its place, overshooting to -10 and settling at 0 over
     * 500 ms. The start callback reveals the view, hides the get-code button and opens the
     * keyboard; the end callback starts the countdown, so the timer begins only after the slide.
     */
    private void playCodeEntryAnimation() {
        final ObjectAnimator codeAnimator = new ObjectAnimator();

        ObjectAnimator HeightAnimate = ObjectAnimator.ofFloat(mSecurityCodeView, "translationY", 500.0f, -10.0f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(HeightAnimate);
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mSecurityCodeView.setVisibility(View.VISIBLE);
                mGetCodeButton.setVisibility(View.GONE);
                mSecurityCodeView.showSoftInput();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Clears the error count and the limiter before each new code so it starts with a full set of
     * attempts. Reached from the behavior-verify path, from switching back to code login, and from
     * the resend link.
     */
    private void requestLoginCode() {
        showLoading2();
        codeErrorCount = 0;
        verifyCodeManager.reset();
        loginPresenter.requestVerifyCode(account.getMobile(), "login", ticket);
    }

    /**
     * The countdown text's tag is null until startCountDown first stores the mobile in it. So the
     * first successful send plays the entry animation, which starts the countdown when it ends;
     * later sends restart the countdown at once and only reopen the keyboard. Both steps are
     * posted 100 ms later on the countdown view.
     */
    @Override
    public void onCodeSuccess() {
        hideLoading2();
        showCodeLoginView();
        showError(R.string.login_send_code_success);
        if (mCountDownSMSText.getTag() == null) {
            mCountDownSMSText.postDelayed(SingOutActivity.this::playCodeEntryAnimation, 100);
        } else {
            startCountDown();
            mCountDownSMSText.postDelayed(() -> mSecurityCodeView.showSoftInput(), 100);
        }
    }

    @Override
    public void onSecurityResult(VerifyBehavior behavior, String mobile) {
        Logger.log("behavior_login---安全性检测---成功");
        DownMode downMode = behavior.getDownMode();
        UpMode upMode = behavior.getUpMode();
        // The ticket is stored, and remembered for this mobile, before branching, so every path
        // below and any later switch back to code login can use it.
        this.ticket = behavior.getTicket();
        verifyTickets.put(mobile, this.ticket);
        if (downMode.getStatus() == 3 || upMode.getStatus() == 3) {
            if (upMode.getStatus() == 3 && downMode.getStatus() == 3) {
                //上下行都验证身份
                Logger.log("behavior_login---上下行");
                behaviorMode = 3;
                handleBehaviorVerify(behavior);
            } else if (upMode.getStatus() == 3) {
                //上行验证身份
                Logger.log("behavior_login---上行");

                // In this branch no code is requested here; the user goes on through the dialog or
                // the MMS tip.
                if (downMode.getStatus() == 2) {
                    showSendSmsDialog();
                } else if (downMode.getStatus() == 1) {
                    RouteNavigator.openSendMmsTip(PhoneFormatter.countryCodePrefix(account.getMobile()), PhoneFormatter.stripCountryCode(account.getMobile()), ticket, 1);
                }
                behaviorMode = 1;
            } else if (upMode.getStatus() != 3 && downMode.getStatus() == 3) {
                //下行验证身份
                Logger.log("behavior_login---下行");
                behaviorMode = 2;
                handleBehaviorVerify(behavior);
            }

        } else {
            Logger.log("behavior_login---mode=0,没有模式");
            behaviorMode = 0;
            //没有模式
            showPasswordLoginDialog();
        }
    }

    /**
     * When the down mode asks for verification, the code is requested only from the dialog's
     * success callback; the error callback does nothing, leaving the user on the current form.
     * Without that request the code is sent at once.
     */
    private void handleBehaviorVerify(VerifyBehavior behavior) {
        DownMode downMode = behavior.getDownMode();
        if (downMode.getVerify()) {
            BehaviorVerifyDialog dialog = new BehaviorVerifyDialog(this, ticket, account.getMobile(), "login", downMode.getVerifyFrame(), new BehaviorVerifyDialog.BehaviorVerifyCallback() {
                @Override
                public void onSuccess() {
                    requestLoginCode();
                }

                @Override
                public void onError(int errorCode) {

                }
            });
            dialog.show();
        } else {
            requestLoginCode();
        }

    }

    /**
     * Joins title and body with a blank line and sets the body alone to 14 sp: for a 10-char title
     * and 20-char body, msg is 32 chars and the span covers 12 to 32. Positive opens the password
     * form; negative opens the send-MMS tip with the current ticket.
     */
    private void showSendSmsDialog() {
        String msg = ResourceUtils.getString(R.string.str_unable_to_get_code_title) + '\n' + '\n' + ResourceUtils.getString(R.string.str_get_code_by_password_or_msm);
        String cutStr = ResourceUtils.getString(R.string.str_get_code_by_password_or_msm);
        SpannableString info = new SpannableString(msg);
        int textSizeSP = 14;
        int textSizePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSP, getResources().getDisplayMetrics());
        AbsoluteSizeSpan textSizeSpan14 = new AbsoluteSizeSpan(textSizePX);
        info.setSpan(textSizeSpan14, msg.length() - cutStr.length(), msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        new CommonDialog(this)
                .hideTitleBar()
                .setContentText(info)
                .setPositiveButtonResAndListener(R.string.login_bt_pwdlogin, v1 -> {
                    showPasswordLoginView();
                    loginType = AccountType.PASSWORD;
                })
                .setNegativeButtonResAndListener(R.string.str_send_msm, v2 -> {
                    RouteNavigator.openSendMmsTip(PhoneFormatter.countryCodePrefix(account.getMobile()), PhoneFormatter.stripCountryCode(account.getMobile()), ticket, 1);
                })
                .show();
    }

    /**
     * Same layout as showSendSmsDialog without the MMS choice; the negative button only dismisses.
     */
    private void showPasswordLoginDialog() {
        String msg = ResourceUtils.getString(R.string.str_unable_to_get_code_title) + '\n' + '\n' + ResourceUtils.getString(R.string.str_get_code_by_password);
        String cutStr = ResourceUtils.getString(R.string.str_get_code_by_password);
        SpannableString info = new SpannableString(msg);
        int textSizeSP = 14;
        int textSizePX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSP, getResources().getDisplayMetrics());
        AbsoluteSizeSpan textSizeSpan14 = new AbsoluteSizeSpan(textSizePX);
        info.setSpan(textSizeSpan14, msg.length() - cutStr.length(), msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        new CommonDialog(this)
                .hideTitleBar()
                .setContentText(info)
                .setPositiveButtonResAndListener(R.string.login_bt_pwdlogin, v1 -> {
                    showPasswordLoginView();
                    loginType = AccountType.PASSWORD;
                })
                .setNegativeButtonRes(R.string.base_cancel)
                .show();
    }


    /**
     * Called for login error 31001. Counts 1 to 3 do nothing more, count 4 starts the limiter, and
     * any later count calls startLimit again; the keyboard reopens after 100 ms either way.
     */
    public void onCodeInputError() {
        codeErrorCount++;
        if (codeErrorCount >= 4) {
            verifyCodeManager.startLimit();
        }
        mSecurityCodeView.showSoftInputDelayed(100);
    }

    /**
     * Clears the local count; requestLoginCode does the same and also resets the limiter.
     */
    @Override
    public void resetErrorCount() {
        codeErrorCount = 0;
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
     * Error 31003 shows the can't-get-code dialog only while the code form is active; any other
     * case just hides the loading indicator.
     */
    @Override
    public void onErrorCode(int code) {
        hideLoading2();
        if (code == 31003 && loginType == AccountType.DEFAULT) {
            new CommonDialog(this)
                    .hideTitleBar()
                    .setContentRes(R.string.can_not_get_code)
                    .setPositiveButtonRes(R.string.base_good)
                    .show();
        }
    }

    /**
     * Only code 31001 counts as a wrong code, but the code input is cleared after every login
     * error, including during password login.
     */
    @Override
    public void onLoginError(int errCode, int code) {
        hideLoading2();
        if (code == 31001) {
            onCodeInputError();
        }
        mSecurityCodeView.clearInput();
    }

    /**
     * Only operations 0 and 2 lead anywhere; other values just hide the loading indicator. An
     * incomplete login goes to profile completion with the token (empty when isHW) in the mobile
     * slot, sign as the access token, and isHW negated. A complete one fetches an auth URL and
     * closes on its callback if AccountInfo already reports a login, and otherwise goes to the
     * main screen or guide.
     */
    @Override
    public void onLoginNotify(int operation, boolean isHW, String token, String sign, int remindPhoneNumberNonExist) {
        hideLoading2();
        boolean loginIncomplete = LoginUserCheck.isIncomplete(isHW, remindPhoneNumberNonExist, token, sign);
        if (operation == 0 || operation == 2) {
            if (loginIncomplete) {
                routeAfterLogin(isHW ? "" : token, sign, remindPhoneNumberNonExist, !isHW);
            } else if (AccountInfo.getInstance().isLoggedIn()) {
                new AuthUrlFetcher(this, this).fetchAuthUrl(listener -> finish());
            } else {
                routeToMainOrGuide();
            }
        }
    }

    /**
     * Pauses agency work before leaving for the profile screen, then closes this screen with a
     * delay.
     */
    public void routeAfterLogin(@Nullable String mobile, @Nullable String accessToken, int
            remindPhoneNumberNonExist, boolean isHW) {
        AgencyWorkerRouter.pauseWork();
        RouteNavigator.openProfileWithFlag(mobile, accessToken, remindPhoneNumberNonExist, isHW);
        finishDelayed();
    }

    /**
     * The guide flag stored in settings picks the nearby main screen or the main screen with the
     * card flag; main work is stopped either way before a delayed close.
     */
    public void routeToMainOrGuide() {
        if (AppDatabase.getSettingDao().isGuideShown()) {
            RouteNavigator.openMainNearby();
        } else {
            RouteNavigator.openMainWithCardFlag(0, 0, true);
        }
        AgencyWorkerRouter.stopMainWork();
        finishDelayed();
    }

    @Override
    public String getPageName() {
        return SingOutActivity.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_singout;
    }

    /**
     * Loads the user row by the account's user id for the avatar, falling back to the default
     * drawable, and parses the extension JSON for the login type. Neither the user nor the parsed
     * extension is null-checked.
     */
    private void initData() {
        account = SessionManager.getAccount();
        User user = AppDatabase.getUserDao().getUser(account.getUserId());
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        this.loginType = ext.type;
        ImageLoader.loadImage(this, user.getAvatar(), R.drawable.default_avatar, mCircleImageView);
        if (loginType == AccountType.DEFAULT) {
            updateMaskedName();
            showCodeLoginView();
        }
        if (loginType == AccountType.PASSWORD) {
            updateMaskedName();
            showPasswordLoginView();
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Disposing the countdown stops later onNext and onComplete calls from touching views of a
     * destroyed screen; the limiter is reset as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        verifyCodeManager.reset();
    }

    public void startAgreement() {
        ProtocolUtils.openUserAgreement(activity);
    }

    /**
     * Passing 0 for both animations turns off the exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Clears the field and makes the login button unclickable, so it can be pressed only after the
     * watcher below sees text; length rules are checked on the click itself. Each call attaches
     * another keyboard listener.
     */
    public void showPasswordLoginView() {
        mSingOutCodeLayout.setVisibility(View.GONE);
        mPasswordLayout.setVisibility(View.VISIBLE);
        mNameOrNumberText.setText(maskedName);
        mSwitchLoginText.setText(R.string.login_code_login);
        mPasswordEditText.clearText();
        mPasswordEditText.setTextColor(R.color.base_main_white);
        mPasswordEditText.setHintTextColor(R.color.login_3cffffff);
        mPasswordEditText.setDeleteIcono(R.drawable.icon_delete_white);
        mPasswordEditText.setShowPwdIcon(R.drawable.icon_hind_pwd_white, R.drawable.icon_show_pwd_white);
        mPasswordLoginButton.setClickable(false);

        mPasswordEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button with the highlighted colors; clearing it
                // back to empty disables it and restores the dimmed look.
                if (s.length() > 0) {
                    mPasswordLoginButton.setClickable(true);
                    mPasswordLoginButton.setTextColor(getResources().getColor(R.color.login_3cc2ff));
                    mPasswordLoginButton.setBackgroundResource(R.drawable.selector_ffffff_to_85ffffff_radius_23);
                } else {
                    mPasswordLoginButton.setClickable(false);
                    mPasswordLoginButton.setTextColor(getResources().getColor(R.color.login_ccffffff));
                    mPasswordLoginButton.setBackgroundResource(R.drawable.shape_4dffffff_radius_23);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        FullScreenKeyboardFix.assist(this);
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {

                // With the keyboard up, the second switch link and hint appear, the login button
                // moves above that link with a 50 dp margin, and the form and avatar are pushed
                // down 32 dp and 52 dp.
                findViewById(R.id.login_sing_out_switch_account2).setVisibility(View.VISIBLE);
                findViewById(R.id.login_sing_out_agree_hint2).setVisibility(View.VISIBLE);

                Button button = findViewById(R.id.login_sing_out_password_login);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.login_sing_out_switch_account2);
                layoutParams.bottomMargin = DensityUtils.dp2px(activity, 50);
                button.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPasswordLayout.getLayoutParams();
                params.topMargin = DensityUtils.dp2px(activity, 32);
                mPasswordLayout.setLayoutParams(params);

                LinearLayout.LayoutParams circleImageViewParams = (LinearLayout.LayoutParams) mCircleImageView.getLayoutParams();
                circleImageViewParams.topMargin = DensityUtils.dp2px(activity, 52);
                mCircleImageView.setLayoutParams(circleImageViewParams);

            }

            @Override
            public void onKeyboardHidden(int height) {

                // Undoes the keyboard-up layout: the button goes back to the parent bottom with a
                // margin of 10 raw pixels, not dp, and the avatar returns to -10 dp.
                findViewById(R.id.login_sing_out_switch_account2).setVisibility(View.GONE);
                findViewById(R.id.login_sing_out_agree_hint2).setVisibility(View.GONE);

                Button button = findViewById(R.id.login_sing_out_password_login);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = 10;
                button.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPasswordLayout.getLayoutParams();
                params.topMargin = 0;
                mPasswordLayout.setLayoutParams(params);

                LinearLayout.LayoutParams circleImageViewParams = (LinearLayout.LayoutParams) mCircleImageView.getLayoutParams();
                circleImageViewParams.topMargin = DensityUtils.dp2px(activity, -10);
                mCircleImageView.setLayoutParams(circleImageViewParams);
            }
        });

    }

    /**
     * Resets and restyles the code input and switches the visible layout; like the password form,
     * each call attaches another keyboard listener, here moving only the avatar between 52 dp and
     * 22 dp.
     */
    private void showCodeLoginView() {
        mSecurityCodeView.clearInput();
        mSecurityCodeView.setTextViewBackground(R.drawable.base_bg_fff_4dffffff, R.drawable.base_bg_fff_ffffffff);
        mSecurityCodeView.setTextColor(R.color.login_3bc3ff);

        mSingOutCodeLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.GONE);
        mNameOrNumberText.setText(maskedName);
        mSwitchLoginText.setText(R.string.login_bt_pwdlogin);
        KeyboardHeightHelper.attach(this, new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int height) {
                findViewById(R.id.login_sing_out_switch_account).setVisibility(View.VISIBLE);
                findViewById(R.id.login_sing_out_agree_hint).setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams circleImageViewParams = (LinearLayout.LayoutParams) mCircleImageView.getLayoutParams();
                circleImageViewParams.topMargin = DensityUtils.dp2px(activity, 52);
                mCircleImageView.setLayoutParams(circleImageViewParams);

            }

            @Override
            public void onKeyboardHidden(int height) {

                findViewById(R.id.login_sing_out_switch_account).setVisibility(View.GONE);
                findViewById(R.id.login_sing_out_agree_hint).setVisibility(View.GONE);
                LinearLayout.LayoutParams circleImageViewParams = (LinearLayout.LayoutParams) mCircleImageView.getLayoutParams();
                circleImageViewParams.topMargin = DensityUtils.dp2px(activity, 22);
                mCircleImageView.setLayoutParams(circleImageViewParams);

            }
        });
        mSecurityCodeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // Too many wrong codes: refuse to log in until the limit is lifted
                if (verifyCodeManager.isLimited()) {
                    showError(R.string.login_error_code_many);
                    mSecurityCodeView.clearInput();
                    mSecurityCodeView.showSoftInputDelayed(100);
                    return;
                }

                // Read only when the input is complete, then passed on to loginByVerifyCode.
                verifyCode = mSecurityCodeView.getEditContent();
                loginByVerifyCode();
            }

            @Override
            public void onInputChanged(boolean isInputCompleted) {

            }
        });
    }


    /**
     * Gson's JsonObject escapes the values, producing an object with the keys mobile and
     * verifyCode.
     */
    private String buildVerifyCodeJson(String mobile, String code) {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("verifyCode", code);
        return object.toString();
    }

    /**
     * The password argument is expected to be encrypted already, as loginByPassword passes it.
     */
    private String buildPasswordJson(String mobile, String password) {
        JsonObject object = new JsonObject();
        object.addProperty("mobile", mobile);
        object.addProperty("password", password);
        return object.toString();
    }

    /**
     * Shows the can't-get-code link only in behavior mode 3, where both directions need
     * verification. The tag set to the mobile marks for onCodeSuccess that a countdown has run
     * before.
     */
    private void startCountDown() {
        mCountDownSMSText.setVisibility(View.VISIBLE);
        if (behaviorMode != 0 && behaviorMode == 3) {
            mCanNotGetCodeTv.setVisibility(View.VISIBLE);
            mCanNotGetCodeTv.setOnClickListener(v -> {
                RouteNavigator.openSendMmsTip(PhoneFormatter.countryCodePrefix(account.getMobile()), PhoneFormatter.stripCountryCode(account.getMobile()), ticket, 1);
            });
        } else {
            mCanNotGetCodeTv.setVisibility(View.GONE);
        }

        mCountDownSMSText.setClickable(false);
        mCountDownSMSText.setTag(account.getMobile());
        mCountDownSMSText.setTextColor(getResources().getColor(R.color.login_3cffffff));
        // interval with take(61) emits 0 to 60, mapped to 60 down to 0, so the text goes from 60s
        // to 0s, the first value right away, and then completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> 60L - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {

                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so clickSwitchLoginWay can see whether a countdown is live and
                        // onDestroy can dispose it.
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long along) {
                        // The seconds are put into the remaining-time string as, for example,
                        // "42s" when 42 seconds remain.
                        String text = String.format(getResources().getString(R.string.login_remind_time), along + "s");
                        if (text.indexOf(along + "s") >= text.length()) {
                            return;
                        }
                        mCountDownSMSText.setText(text);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Once the countdown ends, the text turns white and becomes a resend link
                        // that requests a fresh code.
                        mCountDownSMSText.setTextColor(getResources().getColor(R.color.base_main_white));
                        mCountDownSMSText.setText(R.string.login_resend_verify);
                        mCountDownSMSText.setClickable(true);
                        mCountDownSMSText.setOnClickListener(v -> requestLoginCode());
                    }
                });
    }
}
