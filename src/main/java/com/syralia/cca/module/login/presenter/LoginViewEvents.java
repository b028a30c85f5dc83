/*
 * A final holder of static event hooks, each taking a LoginPresenter.LoginView plus event data
 * such as progress counts, a countdown time or a security verdict with its mobile.
 */
package com.syralia.cca.module.login.presenter;

import com.syralia.cca.module.login.bean.VerifyBehavior;

/**
 * 事件回调
 */
public final class LoginViewEvents {
    public static void onProgress(LoginPresenter.LoginView view, int current, int total) {}

    public static void onCountdown(LoginPresenter.LoginView view, int time) {}

    public static void onResend(LoginPresenter.LoginView view) {}

    public static void onSecurityVerify(LoginPresenter.LoginView view, VerifyBehavior behavior, String mobile) {}

    public static void onNetworkError(LoginPresenter.LoginView view) {}

    public static void onFinish(LoginPresenter.LoginView view) {}
}
