/*
 * Runs sign-out and profile image upload against the API. exit starts sign-out: in secret mode it
 * first reports leaving that mode with a five-second timeout. completeExit then runs once per
 * instance; it clears the image cache, records the sign-off, registers for the push service's stop
 * broadcast and calls onStart. That broadcast triggers the logout request, and both its outcomes
 * call onComplete, clear session, skin and user data, and route to login. Uploads fetch an upload
 * URL, PUT the JPEG, then update the user with the new id through a background worker. Rx
 * subscriptions share one CompositeDisposable that dispose releases.
 */
package com.syralia.cca.module.base.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.work.Data;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.g.PendingMediaScanner;
import com.syralia.cca.module.base.listener.ActionListener;
import com.syralia.cca.module.base.listener.UploadListener;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.repository.CcaRepository;
import com.syralia.cca.module.base.repository.EnterpriseRepository;
import com.syralia.cca.module.base.util.SessionUtils;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutController {
    /**
     * Upload types; the chosen type is sent when requesting the upload URL and becomes the JSON
     * key that carries the uploaded id in the user update.
     */
    public static final String PICTURE_TYPE = "picture";
    public static final String AVATAR_TYPE = "avatar";

    private ActionListener listener;
    /**
     * Holds the logout, secret-mode and upload-URL subscriptions so dispose can cancel them; once
     * it is disposed, RxJava disposes anything added later at once, so later results on this
     * instance are dropped.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set on the first completeExit and never cleared, so a repeated exit on one instance does not
     * register the receiver twice.
     */
    private boolean exiting;

    /**
     * Registered in completeExit and unregistered on the first broadcast it gets, which then
     * starts the logout request.
     */
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPushServiceStopped();
        }
    };

    // Forwards the result of the update-user worker to the listener
    static void dispatchWorkResult(UploadListener listener, Data data) {
        // Success is checked first and wins if both flags are set; with neither flag the listener
        // hears nothing.
        if (data.getBoolean("worker_out_is_success", false)) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (data.getBoolean("worker_out_is_failed", false) && listener != null) {
            listener.onFailure();
        }
    }

    private void logout() {
        Disposable disposable = ApiProvider.getApiService().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateMsg -> {
                    Logger.info("请求退出登录接口成功, code = ：" + stateMsg.getCode());
                    if (listener != null) {
                        listener.onComplete();
                    }
                    SessionUtils.clear();
                    clearSkin();
                    clearUserData();
                }, throwable -> {
                    Logger.error("请求退出登录接口成功出错: ", throwable);
                    if (listener != null) {
                        listener.onComplete();
                    }
                    SessionUtils.clear();
                    clearSkin();
                    clearUserData();
                });
        disposables.add(disposable);
    }

    private void clearUserData() {
        EnterpriseRepository.INSTANCE.clear();
        CcaRepository.INSTANCE.clearCache();
        exitAccount();
        SecretManager.setSecretMode(SecretMode.DEFAULT);
        // Navigation is skipped when no activity is on top; the data is still cleared, but no
        // login screen is shown.
        if (BaseApplication.getTopActivity() != null) {
            RouteNavigator.exitToLogin(BaseApplication.getTopActivity(), false);
        }
    }

    private void reportExitSecretMode() {
        Disposable disposable = ApiProvider.getApiService().exitCrony()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(stateMsg -> {
                    Logger.info("退出密友模式上报服务器成功");
                    completeExit();
                }, throwable -> {
                    Logger.error("退出密友模式上报服务器出错: " + throwable);
                    completeExit();
                });
        disposables.add(disposable);

    }

    private void completeExit() {
        if (exiting) {
            return;
        }
        exiting = true;
        ImageLoader.clearCache();
        UmengAnalytics.trackProfileSignOff();
        registerStopReceiver();
        if (listener != null) {
            listener.onStart();
        }
    }

    private void notifyFailure(@Nullable UploadListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    private void registerStopReceiver() {
        // Only senders holding the app's message broadcast permission can reach the receiver.
        IntentFilter filter = new IntentFilter("action_message_push_service_stop_success");
        BaseApplication.getAppContext().registerReceiver(logoutReceiver, filter,
                "com.syralia.cca.permission.MESSAGE_BROADCAST", null);
    }

    private void clearSkin() {
        PreferenceUtil.remove(BaseApplication.getAppContext(), "HAS_SYRALIA_SKIN");
    }

    private void uploadFileToUrl(PreUploadUrl uploadUrl, File file, String type, @Nullable UploadListener listener) {
        RequestBody requestBody = RequestBodyFactory.jpegBody(file);

        ApiProvider.getApiService().putFile(uploadUrl.putUrl, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only an exact 200 counts; any other status, including other 2xx codes, shows the
                // error toast and reports failure.
                if (response.code() == 200) {
                    JsonObject object = new JsonObject();
                    // For example, type 'avatar' and id 'a1' send {"avatar":"a1"} to the worker.
                    object.addProperty(type, uploadUrl.id);
                    updateUser(object.toString(), listener);
                } else {
                    ToastUtils.showToast(R.string.mine_image_upload_error);
                    notifyFailure(listener);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showToast(R.string.mine_image_upload_error);
                notifyFailure(listener);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void updateUser(String userJson, @Nullable UploadListener listener) {
        AgencyWorkerRouter.observeWork(new WorkDataAdapter(listener), "update", "worker_param_update_user",
                "worker_param_err_toast", "worker_param_update_user_json", userJson);
    }

    public void dispose() {
        disposables.dispose();
        disposables.clear();
    }

    public User getCurrentUser() {
        // Expects a current account; the user is looked up by that account's user id.
        Account account = AppDatabase.getInstance().getCurrentAccount();
        return AppDatabase.getUserRepo().getUserById(account.getUserId());
    }

    public void exit(ActionListener listener) {
        // The new listener replaces any earlier one, so callbacks still in flight from a previous
        // exit go to it.
        this.listener = null;
        this.listener = listener;

        if (!SecretManager.isSecretModeEnabled()) {
            completeExit();
        } else {
            reportExitSecretMode();
        }

        // The event post and the clearing of pending scan paths run right away, before the
        // secret-mode report or the logout finishes.
        EventCenter.post(40);
        PendingMediaScanner.clearPaths();
    }

    public void onPushServiceStopped() {
        // Unregistering first means a repeated broadcast cannot start a second logout request.
        BaseApplication.getAppContext().unregisterReceiver(logoutReceiver);
        logout();
    }

    public void exitAccount() {
        //清除账户数据
        RequestException.exitAccount();
    }

    public void saveUser(User user) {
        AppDatabase.getUserRepo().save(user);
    }

    @SuppressLint("CheckResult")
    public void fetchUploadUrlAndUpload(File file, String type, @Nullable UploadListener listener) {
        // A failed request and an unsuccessful result both show the same toast and report failure;
        // only success moves on to the PUT upload.
        Disposable disposable = ApiProvider.getApiService().getProfileUploadUrl(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        uploadFileToUrl(result.getData(), file, type, listener);
                    } else {
                        ToastUtils.showToast(R.string.mine_image_upload_error);
                        notifyFailure(listener);
                    }
                }, throwable -> {
                    ToastUtils.showToast(R.string.mine_image_upload_error);
                    notifyFailure(listener);
                });
        disposables.add(disposable);
    }

    public void uploadImage(String path, String type, @Nullable UploadListener listener) {
        fetchUploadUrlAndUpload(new File(path), type, listener);
    }
}
