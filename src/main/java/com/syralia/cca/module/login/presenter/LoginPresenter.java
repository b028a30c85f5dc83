/*
 * Drives the login screen: requesting and checking SMS codes, a security check, and logins, each
 * run on the io scheduler with results delivered on the main thread to the LoginView from setView.
 * Two flags stop a second code request or login from starting while one runs, and both handlers
 * clear them. A login first reapplies any saved session for the mobile. On success onLoginSuccess
 * opens that user's database, inserts or updates its Account and User, reapplies token and device
 * id to the network client, stores the mobile and notifies the view by login type.
 */
package com.syralia.cca.module.login.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.constants.AccountType;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.network.interceptor.ResponseInterceptor;
import com.syralia.cca.lib.network.client.RetrofitManager;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.base.bean.Login;
import com.syralia.cca.module.base.bean.response.ResponseSecurity;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.bean.VerifyBehavior;
import com.syralia.cca.module.login.api.LoginApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginPresenter {
    /**
     * Receives every result and is null after detachView, which is why the handlers check it.
     * requestVerifyCode and checkSecurity call it before any check, so setView must come first.
     */
    private LoginView view;

    private LoginApi repository = new LoginApi();

    /**
     * Holds only the latest request; each public request replaces it, so detachView disposes
     * whichever request was started last.
     */
    private Disposable subscription;

    private static final String TAG = "AccountModule";

    private Context context = BaseApplication.getAppContext();

    private Resources resources = context.getResources();
    
    /**
     * Set while a code request or code check runs so a repeated call returns early;
     * requestVerifyCode and sendCode share it.
     */
    private AtomicBoolean verifying = new AtomicBoolean(false);

    /**
     * Set while a login runs; the code and password logins share it, so this presenter starts only
     * one login at a time.
     */
    private AtomicBoolean loggingIn = new AtomicBoolean(false);


    /**
     * 验证码登录
     *
     * @param        login
     */
    private void notifyCodeLogin(Login login) {
        // Stores the server's new-user flag before the view is told, then reports login type 0
        // with the profile fields.
        AppPreferences.getInstance().setFirstNewUser(login.isNew());
        if (view != null) {
            view.onLoginNotify(0, login.isNew(), login.getNickName(), login.getAvatar(), login.getGender());
        }
    }

    /**
     * 密码登录
     *
     * @param        login
     */
    private void notifyPasswordLogin(Login login) {
        // Same as notifyCodeLogin, but reports login type 2.
        AppPreferences.getInstance().setFirstNewUser(login.isNew());
        if (view != null) {
            view.onLoginNotify(2, login.isNew(), login.getNickName(), login.getAvatar(), login.getGender());
        }
    }

    /**
     * 进入用户数据库
     *
     * @param        userId
     */
    private void openUserDatabase(String userId) {
        // The open database is closed first, so only one user database is open at a time. For
        // example, userId "42" opens "42_syralia.db".
        AppDatabase.getInstance().closeDatabase();
        AppDatabase.getInstance().initUserDatabase(context, userId + "_syralia.db");
    }

    /**
     * 加载旧的配置信息至内存
     */
    private void loadAccountSession(String mobile) {
        // The mobile number is the preferences key written by saveMobile after an earlier login,
        // so the value read is that user's id.
        String userId = AppPreferences.getInstance().getStringByKey(mobile);
        Log.e("error",userId);
        openUserDatabase(userId);
        // With no account row, the network client keeps its current headers; otherwise the saved
        // token and device id are reapplied before the login request is sent.
        Account account = AppDatabase.getReadSession().getCurrentAccount();
        if (account == null) {
            return;
        }
        String token = account.getToken();
        String deviceId = account.getDeviceId();
        registerDevice(token, deviceId);
    }


    /**
     * 重新初始化网络请求配置
     *
     * @param        token
     * @param        deviceId
     */
    private void registerDevice(String token, String deviceId) {
        // A fresh interceptor is built on each call and the client is reinitialized with it, so
        // later requests carry this token and device id.
        RequestHeadInterceptor requestHeadInterceptor = new RequestHeadInterceptor();

        requestHeadInterceptor.setToken(token);
        requestHeadInterceptor.setDeviceId(deviceId);
        // The boolean passed to the client is true for every appStatus other than 3.
        RetrofitManager.INSTANCE.initialize(ServerConfig.instance.getApiUrl(), EnvironmentConfig.appStatus != 3, requestHeadInterceptor,new ResponseInterceptor());
    }

    /**
     * 保存用户手机号
     *
     * @param        mobile
     * @param        userId
     */
    private void saveMobile(String mobile, String userId) {
        // Maps mobile to user id, the entry loadAccountSession reads on the next login.
        AppPreferences.getInstance().setStringByKey(mobile, userId);
    }

    /**
     * 登录成功进入数据库，更新Account以及User，以及缓存设备id，用户mobile
     *
     * @param        mobile
     * @param        login
     * @param        type
     * @param        ticket
     */
    private void onLoginSuccess(String mobile, Login login, int type, String ticket) {
        // 登录成功 开始更新用户信息
        openUserDatabase(login.getUserId());
        Locale myLocale;

        // Read after openUserDatabase, so this is the account stored in the database of
        // login.getUserId().
        Account account = AppDatabase.getReadSession().getCurrentAccount();
        if (account == null) {        //如果从未登录过适用此
            if (!TextUtils.isEmpty(LocaleManager.getSavedLanguage())) {
                myLocale = LocaleManager.getSavedLocale();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    myLocale = LocaleList.getDefault().get(0);
                } else {
                    myLocale = Locale.getDefault();
                }
            }

            // For example, English in the United States gives "en-US"; a locale with no country
            // gives "en-".
            String lang = myLocale.getLanguage() + "-" + myLocale.getCountry();
            //初始化一个account
            account = new Account();
            account.setDeviceId(AppPreferences.getInstance().getDeviceId());
            account.setToken(login.getToken());
            account.setMobile(mobile);
            account.setUserId(login.getUserId());
            AppPreferences.getInstance().setNowUserId(login.getUserId());
            // A new account gets font size 0x10 (16), all four notification switches on, the login
            // type, two zero longs and a zero int.
            account.setExt(JsonUtil.toJson(new AccountExt(lang, 0x10, new AccountExt.Notification(true, true, true, true), type, 0L, 0L, 0)));
            AppDatabase.getReadSession().insertAccount(account);


            User user = new User();
            user.setUserId(login.getUserId());
            user.setUserName(login.getUserName());
            user.setAvatar(login.getAvatar());
            user.setGender(login.getGender());
            user.setNickName(login.getNickName());
            AppDatabase.getUserRepo().insertUser(user);
            AppPreferences.getInstance().setFirstLogin(true);
        } else { // 如果登录过 会有关于account的信息在
            account.setDeviceId(AppPreferences.getInstance().getDeviceId());
            account.setToken(login.getToken());
            account.setUserId(login.getUserId());
            account.setMobile(mobile);
            // Only the type changes and a font size of 0 is raised to 16, so other saved settings
            // such as language and notifications carry over.
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            accountExt.type = type;
            if (accountExt.fontSize == 0) {
                accountExt.fontSize = 0x10;
            }
            account.setExt(JsonUtil.toJson(accountExt));
            AppDatabase.getReadSession().updateAccount(account);

            User user = AppDatabase.getUserRepo().getUser(login.getUserId());
            // Caches the avatar from the user row already in this database, not the one returned
            // by the login.
            AppPreferences.getInstance().setMineAvatar(user.getAvatar());
        }

        // 用户的敏感信息
        ResponseSecurity security = login.getSecurity();
        // This runs after either branch, so a new account is first inserted and then updated with
        // these fields. The ext is parsed again from the account just written.
        if (security != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                accountExt.bindPhoneNumber = security.bindingPhoneNumber;
                accountExt.hasPassword = security.hasPassword;
                accountExt.passwordOpcode = security.passwordOpcode;
                account.setExt(JsonUtil.toJson(accountExt));
                AppDatabase.getReadSession().updateAccount(account);
            }
        }
        // Also records the user id under CONFIG_DATABASE_ID in a second preferences store.
        new com.syralia.cca.comp.remote.util.AppPreferences(BaseApplication.getAppContext()).putString("CONFIG_DATABASE_ID", login.getUserId());

        String deviceId = AppPreferences.getInstance().getDeviceId();
        // Headers switch to the new token only here, after the database work, so later requests
        // run as the logged-in user.
        registerDevice(login.getToken(), deviceId);
        saveMobile(mobile, login.getUserId());
        AppPreferences.getInstance().setNowUserId(login.getUserId());
        Log.e("mobile",mobile);
        AppPreferences.getInstance().setMobilePhone(mobile);
        AppPreferences.getInstance().setOldUserMobilePhone(mobile);
        // Types 0 and 2 notify the view; any other type updates storage and headers without a
        // callback.
        switch (type) {
            case 0:
                notifyCodeLogin(login);
                break;

            case 2:
                notifyPasswordLogin(login);
                break;

            default:
        }
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    /**
     * 获取短信验证码
     *
     * @param        mobile 手机号码
     */
    public void requestVerifyCode(String mobile, String code, String ticket) {
        Logger.info("behavior_login-----新版本获取验证码");
        // Returns without feedback while a request is pending. The flag is cleared in both
        // handlers, so a failure does not block later attempts.
        if (verifying.get()) {
            return;
        }
        verifying.set(true);
        view.showLoading();
        subscription = repository.requestSmsCode(mobile, code, ticket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    int responseCode = response.getCode();
                    Logger.info("behavior_login-----新版本获取验证码--成功，code=" + responseCode);
                    // 31003 is tested before the success check, so it reaches onErrorCode even if
                    // isSuccessNoHandLock would accept it. Other failures also go to onErrorCode
                    // with the server's code.
                    if (responseCode == 31003) {
                        if (view != null) {
                            view.onErrorCode(response.getCode());
                        }
                    } else if (response.isSuccessNoHandLock()) {
                        if (view != null) {
                            view.onCodeSuccess();
                        }
                    } else {
                        if (view != null) {
                            view.onErrorCode(response.getCode());
                        }
                    }
                    verifying.set(false);
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    verifying.set(false);
                    int errorCode;
                    // Transport errors map to 408 for a timeout and to 400 otherwise. The toast
                    // shows that code's message followed by the code in brackets, e.g.
                    // "message(408)".
                    if (throwable instanceof SocketTimeoutException) {
                        errorCode = 408;
                    } else {
                        errorCode = 400;
                    }
                    if (view != null) {
                        ToastUtils.showText(String.format("%s(%d)", ResourceUtils.getString(BaseApplication.getAppContext(), RequestException.getMessageRes(errorCode)), errorCode));
                        view.onErrorCode(errorCode);
                    }
                });
    }

    /**
     * 短信验证码登录
     *
     * @param        mobile 手机号码
     * @param        code   验证码
     */
    public void loginByVerifyCode(String mobile, String code) {
        if (loggingIn.get()) {
            return;
        }
        loggingIn.set(true);
        // Reapplies any saved session for this mobile before the request, so the call carries that
        // account's token if one is stored.
        loadAccountSession(mobile);
        subscription = repository.loginByTicket(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> {
                    // An empty wrapper ends the login with no view callback and no error; only the
                    // flag is cleared.
                    if (!wrapper.isEmpty()) {
                        Login login = wrapper.get();
                        UmengAnalytics.trackProfileSignIn(mobile);
                        // The type passed here is stored in the account ext and selects which
                        // notify method onLoginSuccess calls; ticket is null.
                        onLoginSuccess(mobile, login, AccountType.DEFAULT, null);
                    }
                    loggingIn.set(false);
                }, throwable -> {
                    Logger.error("短信验证码登陆发生错误: ", throwable);
                    // Server errors pass their own code to the toast and to onLoginError with
                    // login type 0; other throwables map to 408 or 400 as in requestVerifyCode.
                    if (throwable instanceof RequestException) {
                        if (view != null) {
                            RequestException exception = (RequestException) throwable;
                            ToastUtils.showTextRes(RequestException.getMessageRes(exception.getCode()));
                            view.onLoginError(0, exception.getCode());
                        }
                    } else {
                        int errorCode;
                        if (throwable instanceof SocketTimeoutException) {
                            errorCode = 408;
                        } else {
                            errorCode = 400;
                        }
                        if (view != null) {
                            ToastUtils.showText(String.format("%s(%d)", ResourceUtils.getString(BaseApplication.getAppContext(), RequestException.getMessageRes(errorCode)), errorCode));
                            view.onLoginError(0, errorCode);
                        }
                    }
                    loggingIn.set(false);
                });
    }

    /**
     * 密码登录
     *
     * @param        mobile
     * @param        password
     */
    public void loginByPassword(String mobile, String password) {
        if (loggingIn.get()) {
            return;
        }
        loggingIn.set(true);
        loadAccountSession(mobile);
        subscription = repository.loginByTicket(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrapper -> {
                    if (!wrapper.isEmpty()) {
                        Login login = wrapper.get();
                        UmengAnalytics.trackProfileSignIn(mobile);
                        onLoginSuccess(mobile, login, AccountType.PASSWORD, null);
                    }
                    loggingIn.set(false);
                }, throwable -> {
                    if (throwable instanceof RequestException) {
                        if (view != null) {
                            RequestException exception = (RequestException) throwable;
                            ToastUtils.showTextRes(RequestException.getMessageRes(exception.getCode()));
                            view.onLoginError(2, exception.getCode());
                        }
                    } else {
                        // Every non-server error, timeouts included, is reported as 404 with login
                        // type 2.
                        if (view != null) {
                            ToastUtils.showTextRes(RequestException.getMessageRes(404));
                            view.onLoginError(2, 404);
                        }
                    }
                    loggingIn.set(false);
                });
    }

    /**
     * 安全性检测
     *    
     * @param        mobile
     * @param        code
     */
    public void checkSecurity(String mobile, String code) {
        Logger.info("behavior_login---安全性检测");
        // No flag guards this call, so each call starts a new request and replaces subscription.
        view.showLoading();
        subscription = repository.getVerifyBehavior(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // On success the verdict and the mobile go to onSecurityResult. A rejected
                    // response or an error only shows a generic failure toast, and the view gets
                    // no result callback.
                    if (response.isSuccessNoHint()) {
                        if (view != null) {
                            view.onSecurityResult(response.getData(), mobile);
                        }
                    } else {
                        Logger.info("behavior_login---安全性检测----失败");
                        ToastUtils.showTextRes(R.string.operation_failed);
                    }
                }, throwable -> {
                    Logger.info("behavior_login---安全性检测----失败-throwable");
                    if (view != null) {
                        view.hideLoading();
                    }
                    ToastUtils.showTextRes(R.string.operation_failed);
                });
    }


    public void sendCode(String mobile, String code) {
        // The saved session for mobile is reapplied before the busy check, so it runs even when
        // the call then returns early.
        loadAccountSession(mobile);
        if (verifying.get()) {
            return;
        }
        verifying.set(true);
        subscription = repository.checkVerifyCode(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Same routing as requestVerifyCode, but no loading indicator is shown or
                    // hidden.
                    if (response.getCode() == 31003) {
                        if (view != null) {
                            view.onErrorCode(response.getCode());
                        }
                    } else if (response.isSuccessNoHandLock()) {
                        if (view != null) {
                            view.onCodeSuccess();
                        }
                    } else {
                        if (view != null) {
                            view.onErrorCode(response.getCode());
                        }
                    }
                    verifying.set(false);
                }, throwable -> {
                    Logger.error("sendCode: ", throwable);
                    verifying.set(false);
                    int errorCode;
                    if (throwable instanceof SocketTimeoutException) {
                        errorCode = 408;
                    } else {
                        errorCode = 400;
                    }
                    if (view != null) {
                        ToastUtils.showText(String.format("%s(%d)", ResourceUtils.getString(BaseApplication.getAppContext(), RequestException.getMessageRes(errorCode)), errorCode));
                        view.onErrorCode(errorCode);
                    }
                });
    }


    public void detachView() {
        if (subscription != null) {
            // Disposing stops the latest request's handlers; clearing view makes the null checks
            // in any other running handlers skip their callbacks.
            subscription.dispose();
        }
        view = null;
    }

    /**
     * Callbacks the presenter drives. loginType is 0 for the code login and 2 for the password
     * login; codes are either server codes or 400, 404 or 408 mapped locally.
     */
    public interface LoginView {

        void showLoading();

        void onLoginError(int loginType, int code);

        void hideLoading();

        void onCodeSuccess();

        void onSecurityResult(VerifyBehavior behavior, String mobile);

        void onLoginNotify(int loginType, boolean isNew, String nickName, String avatar, int gender);

        void onErrorCode(int code);
    }
}
