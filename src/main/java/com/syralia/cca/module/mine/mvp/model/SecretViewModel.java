/*
 * Drives secret mode: opening it with a password, closing it with a stored password hash, and
 * verifying the password for a given action. The open and closed state and the first-use flag are
 * recorded in the account's ext JSON. Server calls are made on io and handled on the main thread.
 * Results reach the UI through secretResult, verifySuccess and freezeState, and passwordHash keeps
 * the latest hash the server returned. One requestDisposable tracks the latest call and is
 * disposed in onCleared.
 */
package com.syralia.cca.module.mine.mvp.model;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.bean.response.ResponseVerifySecret;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SecretViewModel extends ViewModel {
    /**
     * first is whether secret mode is now open; second is true only when verifyPassword just set a
     * non-empty password.
     */
    public MutableLiveData<Pair<Boolean, Boolean>> secretResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> verifySuccess = new MutableLiveData<>();
    //集合中第一个元素为错误次数，第二个元素为冻结时长
    public MutableLiveData<Pair<Integer, Long>> freezeState = new MutableLiveData<>();
    /**
     * Starts empty and is replaced only by a non-empty hash from an openSecret, verifyPassword or
     * verifySecret response.
     */
    public String passwordHash = "";

    private Disposable requestDisposable;

    public void openSecret(String password, String passwordHash) {
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        // password_hash is added only when one is given; the password is always sent.
        if (!TextUtils.isEmpty(passwordHash)) {
            object.addProperty("password_hash", passwordHash);
        }
        requestDisposable = MineApiHolder.getMineApi().openSecret(RequestBodyFactory.jsonBody(object.toString()))
                .compose(QueryTransformers.transformWithLoadingAndToast())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    // On a non-empty response, it resets the freeze values to zero and hands
                    // passwordHash to SecretManager; if the server sent no hash, the previous one
                    // is used. Unlike verifyPassword, nothing is posted to secretResult.
                    if (!response.isEmpty()) {
                        if (!TextUtils.isEmpty(response.get().password_hash)) {
                            this.passwordHash = response.get().password_hash;
                        }
                        AppDatabase.accountDao().updateSecretFreeze(0, 0L);
                        SecretManager.setSecretPassword(this.passwordHash);
                    }
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * Returns false when there is no account or its ext doesn't parse, so missing data counts as
     * first use.
     */
    public boolean isNotFirst() {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (ext != null) {
                return ext.notFirst;
            }
        }
        return false;
    }

    public void verifySecretHash(String secretHash) {
        // An empty hash returns without a request or any LiveData update.
        if (TextUtils.isEmpty(secretHash)) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("password_hash", secretHash);
        requestDisposable = MineApiHolder.getMineApi().closeSecret(RequestBodyFactory.jsonBody(object.toString()))
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    // Success closes secret mode locally, clears secret data and posts (false,
                    // false).
                    setSecretOpen(false);
                    resetSecret();
                    secretResult.postValue(new Pair<>(false, false));
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                    Log.e("error", throwable.getMessage());
                    // A RequestException shows the server message, and code 42069 is then handled
                    // the same as success. Every other error, including network failures, marks
                    // secret mode open again and posts (true, false).
                    if (throwable instanceof RequestException) {
                        ToastUtils.showMessage(throwable.getMessage());
                        RequestException ex = (RequestException) throwable;
                        if (ex.getCode() == 42069) {
                            setSecretOpen(false);
                            resetSecret();
                            secretResult.postValue(new Pair<>(false, false));
                            return;
                        }
                    } else {
                        ToastUtils.show(R.string.base_network_error);
                    }
                    setSecretOpen(true);
                    secretResult.postValue(new Pair<>(true, false));
                });
    }

    public void verifyPassword(String password) {
        // The password is sent even when empty. An empty password only reopens secret mode; a
        // non-empty one also stores the hash and marks first use done. For example, "1234" posts
        // (true, true), and "" posts (true, false).
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        requestDisposable = MineApiHolder.getMineApi().openSecret(RequestBodyFactory.jsonBody(object.toString()))
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    setSecretOpen(true);
                    // If the response has no hash, the earlier passwordHash is kept, and when
                    // setting, it is stored again.
                    if (!response.isEmpty() && !TextUtils.isEmpty(response.get().password_hash)) {
                        passwordHash = response.get().password_hash;
                    }
                    boolean isSetting = !TextUtils.isEmpty(password);
                    if (isSetting) {
                        SecretManager.setSecretPassword(passwordHash);
                        setNotFirst(true);
                    }
                    secretResult.postValue(new Pair<>(true, isSetting));

                }, throwable -> {
                    LoadingDialog.dismissLoading();
                    Log.e("error", throwable.getMessage());
                    if (throwable instanceof RequestException) {
                        ToastUtils.showMessage(throwable.getMessage());
                        RequestException ex = (RequestException) throwable;
                        // Code 42096 sets secret mode open and posts nothing. Other
                        // RequestExceptions and network errors post (false, false).
                        if (ex.getCode() == 42096) {
                            setSecretOpen(true);
                            return;
                        }
                    } else {
                        ToastUtils.show(R.string.base_network_error);
                    }
                    secretResult.postValue(new Pair<>(false, false));
                });
    }

    /**
     * Clears the secret table, returns SecretManager to the default mode, and posts event 33 with
     * 0 on EventCenter. Callers in this class reach it from main-thread response handlers.
     */
    public void resetSecret() {
        AppDatabase.secretDao().clear();
        SecretManager.setSecretMode(SecretMode.DEFAULT);
        EventCenter.post(33, 0);
    }

    /**
     * Does nothing when the account is missing or its ext doesn't parse. Unlike saveCoinBalance in
     * MineInfoViewModel, it does not fall back to a fresh ext.
     */
    public void setSecretOpen(boolean open) {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (ext != null) {
                ext.secretOpen = open;
                account.setExt(JsonUtil.toJson(ext));
                AppDatabase.accountDao().updateAccount(account);
            }
        }
    }

    /**
     * Same read-modify-write as setSecretOpen, applied to the notFirst flag.
     */
    public void setNotFirst(boolean notFirst) {
        Account account = AppDatabase.accountDao().getAccount();
        if (account != null) {
            AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (ext != null) {
                ext.notFirst = notFirst;
                account.setExt(JsonUtil.toJson(ext));
                AppDatabase.accountDao().updateAccount(account);
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the last stored subscription is disposed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    public void verifySecret(String password, int action) {
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        requestDisposable = MineApiHolder.getMineApi().verifySecretPassword(action, RequestBodyFactory.jsonBody(object.toString()))
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    // verifySuccess is posted only when the response carries a hash; a response
                    // without one posts nothing.
                    if (!response.isEmpty() && !TextUtils.isEmpty(response.get().password_hash)) {
                        passwordHash = response.get().password_hash;
                        verifySuccess.postValue(true);
                    }
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                    if (throwable instanceof RequestException) {
                        RequestException requestException = (RequestException) throwable;
                        // Code 42097 posts three errors with -1 as the freeze duration. Code 43000
                        // parses a ResponseVerifySecret from the exception data and posts its
                        // error count and freeze time. Other RequestExceptions post nothing and
                        // show no toast.
                        if (requestException.getCode() == 42097) {
                            freezeState.postValue(new Pair<>(3, -1L));
                        } else if (requestException.getCode() == 43000) {
                            ResponseVerifySecret secret = JsonUtil.fromJson(requestException.getData(), ResponseVerifySecret.class);
                            if (secret != null) {
                                freezeState.postValue(new Pair<>(secret.error_times, secret.freeze_time));
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.base_network_error);
                    }
                    Log.e("error", throwable.getMessage());
                });
    }
}
