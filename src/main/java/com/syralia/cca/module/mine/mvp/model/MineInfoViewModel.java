/*
 * Backs the profile screen. It loads profile statistics and the profession list into LiveData,
 * builds the user's image list, stores the coin balance, and runs two picture flows. The avatar
 * flow goes through startAvatarUpload, which fetches an upload URL, then uploadAvatar, which PUTs
 * the JPEG, then updateUserJson, which queues an "update" worker with the new avatar URL. The
 * profile-picture flow starts a mine worker in enqueueProfilePictureUpload; the static callbacks
 * handle worker output data. requestDisposable is shared by the stats load and the upload-URL
 * request and is disposed in onCleared.
 */
package com.syralia.cca.module.mine.mvp.model;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.Data;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.ImagePreUploadUrl;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.repository.ApiHolder;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.api.MineApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineInfoViewModel extends ViewModel {
    public static final String SYNC_MY_GALLERY_WORKER = "SyncMyGalleryWorker";
    public MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    public MutableLiveData<Share> shareInfo = new MutableLiveData<>();
    public MutableLiveData<Integer> fansCount = new MutableLiveData<>();
    public MutableLiveData<Integer> coinBalance = new MutableLiveData<>();
    public MutableLiveData<Integer> invitationAward = new MutableLiveData<>();
    public MutableLiveData<Integer> newFansCount = new MutableLiveData<>();
    public MutableLiveData<Integer> pendingCount = new MutableLiveData<>();
    public MutableLiveData<String> avatarUrl = new MutableLiveData<>();
    public MutableLiveData<List<ProfessionInfo>> professionList = new MutableLiveData<>();
    public long lastRequestTime;
    /**
     * Holds only the most recent subscription. startAvatarUpload overwrites it unconditionally,
     * and loadFansStatistics checks it to avoid starting a second stats request while one is live.
     */
    private Disposable requestDisposable;

    // 用户图片更新完成后的回调
    static void onUserPictureUpdated(Data data) {
        // Always dismisses the loading dialog, but shows the success toast only when the worker's
        // success flag is true; a missing flag counts as failure.
        LoadingDialog.dismissLoading();
        if (data.getBoolean("worker_out_is_success", false)) {
            ToastUtils.show(R.string.base_save_success);
        }
    }

    // 图片上传完成后，用返回的图片id更新用户资料
    static void onProfilePictureUploaded(Data data) {
        if (data.getBoolean("worker_out_is_success", false)) {
            // Parses worker_out_data as a list of ImagePreUploadUrl, then asks an "update" worker
            // to set the user picture to the first entry's id.
            List<ImagePreUploadUrl> list = JsonUtil.fromJsonList(data.getString("worker_out_data"), ImagePreUploadUrl.class);
            // A null parse result ends here with no toast and no further work.
            if (list == null) {
                return;
            }
            AgencyWorkerRouter.observeWork(ProfileRefreshListener.INSTANCE, "update", "worker_param_update_user",
                    "worker_param_err_toast", "worker_param_update_user_picture", list.get(0).id);
        }
    }

    private void uploadAvatar(PreUploadUrl url, String path) {
        // PUTs the image to the presigned putUrl. On success, the separate getUrl, not putUrl, is
        // saved as the avatar.
        MineApiHolder.getMineApi().uploadToUrl(url.putUrl, RequestBodyFactory.jpegBody(new File(path))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.show(R.string.mine_image_upload_error);
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // shows the upload error toast.
                if (response.code() == 200) {
                    JsonObject jb = new JsonObject();
                    jb.addProperty("avatar", url.getUrl);
                    updateUserJson(path, jb);
                } else {
                    ToastUtils.show(R.string.mine_image_upload_error);
                }
                // The dialog is dismissed on both branches right after the worker is queued, not
                // when the worker finishes.
                LoadingDialog.dismissLoading();
            }
        });
    }

    public void loadFansStatistics() {
        // A second call returns at once while the stored subscription is live. Because
        // startAvatarUpload shares this field, an avatar URL request in flight also blocks a stats
        // load.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            return;
        }
        requestDisposable = MineApiHolder.getMineApi().getProfileStats()
                .compose(QueryTransformers.transformWithLoadingAndToast())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LoadingDialog.dismissLoading();
                    // An empty Optional leaves all four LiveData untouched. Each present field is
                    // posted. newFansCount falls back to 0 when absent, so observers see 0 instead
                    // of keeping an earlier value.
                    if (!response.isEmpty()) {
                        if (response.get().has("fansCount")) {
                            fansCount.postValue(response.get().get("fansCount").getAsInt());
                        }
                        if (response.get().has("coinBalance")) {
                            coinBalance.postValue(response.get().get("coinBalance").getAsInt());
                        }
                        if (response.get().has("invitationAward")) {
                            invitationAward.postValue(response.get().get("invitationAward").getAsInt());
                        }
                        if (response.get().has("newFansCount")) {
                            newFansCount.postValue(response.get().get("newFansCount").getAsInt());
                        } else {
                            newFansCount.postValue(0);
                        }
                    }
                }, throwable -> {
                    // Errors are only logged; no LiveData is posted, so observers keep their
                    // previous values.
                    LoadingDialog.dismissLoading();
                    Logger.error("获取粉丝数量错误：" + throwable.getMessage());
                });
    }

    /**
     * Puts the avatar first. If the avatar is empty, the literal "avatar" takes its place, so the
     * list is never empty and index 0 is always the avatar slot. For example, no avatar with two
     * personal images gives ["avatar", img1, img2].
     */
    public List<String> collectPersonalImages(User user) {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(user.getAvatar())) {
            images.add(user.getAvatar());
        } else {
            images.add("avatar");
        }
        if (user.getPersonalImage() != null && !user.getPersonalImage().isEmpty()) {
            images.addAll(user.getPersonalImage());
        }
        return images;
    }

    private void updateUserJson(String path, JsonObject object) {
        // Sends the JSON as the user-update parameter to an "update" worker with the error-toast
        // flag. The listener is built from this view model and the local file path.
        AgencyWorkerRouter.observeWork(new InfoWorkListener(this, path), "update",
                "worker_param_update_user", "worker_param_err_toast",
                "worker_param_update_user_json", object.toString());
    }

    public void onAvatarWorkFinished(String path, Data data) {
        // Posts the local file path rather than the remote URL. On failure it posts nothing and
        // leaves the loading dialog as it is.
        if (data.getBoolean("worker_out_is_success", false)) {
            avatarUrl.postValue(path);
            LoadingDialog.dismissLoading();
        }
    }

    public void enqueueProfilePictureUpload(LifecycleOwner owner, String path) {
        // Starts a mine worker against the profile-picture attachment path with the local file.
        // The result goes to the shared ProfileSyncListener instance, not to this view model.
        AgencyWorkerRouter.runMineWork(ProfileSyncListener.INSTANCE, "/v1/attachments/user/profile/picture", "", true, path);
    }

    public void loadProfessionList(ListContract.Presenter presenter) {
        // The presenter's loading indicator brackets the call. Both a non-success result and an
        // error set professionList to null, so observers must treat null as failure. setValue is
        // usable because results arrive on the main thread.
        presenter.showLoading();
        ApiHolder.getApiService().getProfessionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    presenter.hideLoading();
                    if (result.isSuccessNoHint()) {
                        professionList.setValue(result.getData());
                    } else {
                        professionList.setValue(null);
                    }
                }, throwable -> {
                    presenter.hideLoading();
                    professionList.setValue(null);
                });
    }

    public void startAvatarUpload(String path) {
        // Reads the current user synchronously on the calling thread to put its id in the request
        // body.
        User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        JsonObject object = new JsonObject();
        object.addProperty("user_id", user.getUserId());
        // Asks for an avatar upload URL. On success the PUT and profile update continue in
        // uploadAvatar; on a non-success result or an error, only the loading dialog is dismissed.
        requestDisposable = MineApiHolder.getMineApi().requestProfileUploadUrl("avatar", RequestBodyFactory.jsonBody(object.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        uploadAvatar(result.getData(), path);
                    } else {
                        LoadingDialog.dismissLoading();
                    }
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    //保存余额
    public void saveCoinBalance(int balance) {
        // Read-modify-write of the account's ext JSON. When parsing yields null, a fresh
        // AccountExt is used, and only balance is set in the saved ext.
        Account account = AppDatabase.accountDao().getAccount();
        AccountExt ext = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (ext == null) {
            ext = new AccountExt();
        }
        ext.balance = balance;
        account.setExt(JsonUtil.toJson(ext));
        AppDatabase.accountDao().updateAccount(account);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the last stored subscription is disposed.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }
}
