/*
 * Updates the user's profile. Images go through a pre-signed upload, and gender goes through
 * UserHelper. For an image, uploadPicture requests an upload URL, uploadImage PUTs the file there,
 * buildPayload turns the returned id into JSON, and startUpdateWork hands that JSON to a
 * background "update" worker whose result comes back to onUpdateWorkResult. Gender changes are
 * observed against a LifecycleOwner, and on success they update the cached User row directly.
 * Callbacks check view for null, and onDestroy releases the UserHelper.
 */
package com.syralia.cca.module.mine.presenter;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.Data;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.NetworkErrorConsumer;
import com.syralia.cca.module.base.util.user_update.ResultType;
import com.syralia.cca.module.base.util.user_update.UserHelper;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.core.contract.CommonContract;
import com.syralia.cca.module.mine.mvp.model.AvatarUploadModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfilePresenter extends ListContract.BasePresenter2<AvatarUploadModel, CommonContract.View2> {

    private static final String TAG = "v0";

    private UserHelper userHelper;

    public UserProfilePresenter(AvatarUploadModel model, CommonContract.View2 view) {
        super(model, view);
        userHelper = new UserHelper(null);
    }

    private void dismissLoading() {
        if (view == null) {
            return;
        }
        view.hideLoading();
    }

    /**
     * Target 1 writes the id under "avatar", and any other value writes it under "picture". For
     * example, target 2 with id "x" gives {"picture":"x"}.
     */
    private String buildPayload(String id,int target) {
        JsonObject object = new JsonObject();
        if(target ==1){
            object.addProperty("avatar", id);
        }else{
            object.addProperty("picture", id);
        }
        return object.toString();
    }
    private void uploadImage(final PreUploadUrl result, File file, final int type, final int target) {
        if (view == null || model == null) {
            return;
        }
        view.showLoading();

        // The Retrofit call is enqueued, so the callbacks run asynchronously. Only HTTP 200 counts
        // as a successful upload, and any other status shows the upload error.
        model.uploadFile(result.putUrl, file).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> ignore, Throwable t) {
                if (view == null) {
                    return;
                }
                view.showError(R.string.mine_image_upload_error);
                dismissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> ignore, Response<ResponseBody> response) {
                if (view == null) {
                    return;
                }
                if (response.code() == 200) {
                    String payload = buildPayload(result.id,target);
                    // The profile update starts only after the file is stored, so the server never
                    // receives an id whose upload failed.
                    updateAvatar(payload);
                } else {
                    view.showError(R.string.mine_image_upload_error);
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userHelper != null) {
            userHelper.onClean();
        }
    }

    /**
     * 使用UserHelper进行用户资料更新
     */
    public void updateGender(int gender, LifecycleOwner owner) {
        // On success the cached User is changed in place, the edit counter increases by one, the
        // row is saved, event 51 is posted and the screen closes.
        userHelper.updateGender(gender).observe(owner, result -> {
            if (result.getType() == ResultType.SUCCESS) {

                User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
                user.setGender(gender);
                user.setEditedGenderCount(user.getEditedGenderCount() + 1);

                AppDatabase.userDao().update(user);
                EventCenter.post(51);
                if (view != null) {
                    view.close();
                }
            } else if (result.getType() == ResultType.FAILED) {
                // Error 42101 shows a toast even when view is null, because ToastUtils does not go
                // through the view.
                if (result.getErrorCode() == 42101) {
                    ToastUtils.showRes(R.string.change_gender_is_limited);
                } else if (view != null) {
                    view.showError(R.string.operation_failed);
                }
            } else {
                if (view != null) {
                    view.showError(R.string.operation_failed);
                }
            }
        });
    }

    public void updateAvatar(String payload) {
        startUpdateWork(payload, true);
    }

    /**
     * 使用Worker进行用户资料更新
     */
    public void startUpdateWork(String payload, boolean toast) {

        // The worker receives a flat string array. When toast is true it has four entries,
        // including the extra err_toast entry; when false it has three. The payload is always the
        // last entry.
        String[] worker_params = toast ? new String[]{
                "worker_param_update_user",
                "worker_param_err_toast",
                "worker_param_update_user_json",
                payload
        } : new String[]{
                "worker_param_update_user",
                "worker_param_update_user_json",
                payload
        };

        // If the view or model is already gone, the method returns without showing loading or
        // starting any work.
        if (view == null || model == null) {
            return;
        }

        view.showLoading();

        AgencyWorkerRouter.observeWork(new WorkResultListener(this), "update", worker_params);
    }



    public void onUpdateWorkResult(Data out) {
        // A missing worker_out_is_success key defaults to false and so is treated as a failure.
        if (out.getBoolean("worker_out_is_success", false)) {
            if (view != null) {
                view.close();
            }
        } else {
            if (view != null) {
                view.showError(R.string.operation_failed);
            }
        }
    }

    public void uploadPicture(File file, int type,int target) {
        String queryUrl;
        // Target 1 asks for an avatar upload URL, and any other value asks for a picture URL,
        // matching the JSON key that buildPayload chooses.
        if(target==1){
            queryUrl="avatar";
        }else{
            queryUrl="picture";
        }
        disposable = model.getPreUploadUrl(queryUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    PreUploadUrl data = result.getData();
                    // If the pre-upload request is not successful, nothing happens and no message
                    // is shown; network errors go to NetworkErrorConsumer.
                    if (result.isSuccess()) {
                        uploadImage(data, file, type,target);
                    }
                }, new NetworkErrorConsumer());
    }
}
