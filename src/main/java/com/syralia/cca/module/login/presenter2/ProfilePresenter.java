/*
 * Handles the profile step of sign-in: saving a nickname and, optionally, uploading an avatar
 * before saving the combined profile. The avatar path runs in three stages. First uploadAvatar
 * fetches a pre-upload slot from the model. Then uploadImage sends the file to that slot's putUrl
 * through a Retrofit call and, on HTTP 200, adds the slot id to the profile JSON. Finally
 * saveProfile hands the JSON to the agency worker and finishes login when the worker reports
 * success. With no avatar path, uploadAvatar goes straight to saveProfile. Callbacks check for a
 * null view before touching it.
 */
package com.syralia.cca.module.login.presenter2;

import androidx.work.Data;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.api.PersonalModel;
import com.syralia.cca.module.login.mvp.ui.activity.ProfileActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter extends ListContract.BasePresenter2<PersonalModel, ProfileActivity> {

    private static final String TAG = "a0";

    public ProfilePresenter(PersonalModel model, ProfileActivity view) {
        super(model, view);
    }

    /**
     * Null guard lets the asynchronous callbacks end loading without failing when view is null.
     */
    private void dismissLoading() {
        if (null == view) return;
        view.hideLoading();
    }

    /**
     * 提交输入名字
     */
    public void submitInput(String nickname) {
        view.showLoading();
        // The chain is stored in the inherited disposable field; a second call replaces the
        // reference to the first.
        disposable = model.updateNickname(nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryResult -> {
                    int code = queryResult.getCode();
                    // Codes 43003 and 42025 are checked before success and reset the carousel. A
                    // success runs checkAvatar and then goToNextPage. Any other failure only hides
                    // loading.
                    if (code == 43003 || code == 42025) {
                        view.resetCarousel();
                    } else if (queryResult.isSuccess()) {
                        view.checkAvatar();
                        view.goToNextPage();
                    }

                    dismissLoading();

                }, throwable -> {
                    dismissLoading();
                    Logger.error(throwable.getMessage());
                });
    }


    /**
     * 构造JsonObject
     *
     * @param fullName 用户姓名
     * @return JsonObject
     */
    public JsonObject buildNickNameJson(int gender, String fullName) {
        // Example: gender 2 and "x" give {"nickName":"x","gender":2}, while gender 0 or -1 gives
        // only {"nickName":"x"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickName", fullName);
        // A gender only when the adapter reports one (1 or 2); -1 means it was given before.
        if (gender > 0) {
            jsonObject.addProperty("gender", gender);
        }
        return jsonObject;
    }


    /**
     * 修改头像
     */
    public void uploadAvatar(String avatarUrl, JsonObject nickName) {
        // With a null view or model nothing happens, not even the save, so the nickname is
        // dropped.
        if (null == view || null == model) return;

        // An empty avatarUrl, as judged by StringUtils.isEmpty, skips both network stages; loading
        // is never shown on this path.
        if (StringUtils.isEmpty(avatarUrl)) {
            saveProfile(nickName);
            return;
        }

        view.showLoading();

        // The "avatar" argument requests an upload slot. On success, loading stays visible until
        // uploadImage's callback hides it.
        disposable = model.getPreUploadUrl("avatar")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // 开始上传头像
                        uploadImage(result.getData(), new File(avatarUrl), nickName);
                    } else {
                        // Without a slot the profile is not saved; the view only gets
                        // showPassTextAction.
                        dismissLoading();
                        view.showPassTextAction();
                    }
                }, throwable -> {
                    dismissLoading();
                    view.showPassTextAction();
                    Logger.error(throwable.getMessage());
                });
    }


    private void uploadImage(PreUploadUrl preUploadUrl, File imageFile, JsonObject nickName) {
        if (null == view || null == model) return;

        // The upload uses a Retrofit Call with enqueue rather than the Rx chain, so it is not held
        // in disposable.
        model.uploadAvatar(preUploadUrl.putUrl, imageFile).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null == view) return;

                view.showError(R.string.mine_image_upload_error);
                dismissLoading();
                view.showPassTextAction();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (null == view) return;

                // Only exactly 200 counts as success; for example 201 or 204 go to the error
                // branch and the profile is not saved.
                if (response.code() == 200) {
                    // This mutates the caller's JsonObject, so the same object carries both the
                    // nickname and the avatar id into saveProfile.
                    nickName.addProperty("avatar", preUploadUrl.id);
                    saveProfile(nickName);
                } else {
                    view.showError(R.string.mine_image_upload_error);

                    view.showPassTextAction();
                }

                // Loading is hidden on both branches, right after saveProfile is started, so it
                // ends before the worker reports its output.
                dismissLoading();

            }

        });
    }

    /**
     * Sends the profile through the user update the sign-in profile uses; once the back-end takes
     * it, the sign-in finishes.
     */
    private void saveProfile(JsonObject jsonObject) {
        // The string arguments after the callback are passed through unchanged, with the
        // serialized profile last. Only a true worker_out_is_success finishes login. A missing key
        // defaults to false, and no other outcome is handled here.
        AgencyWorkerRouter.observeWork(new WorkCallback() {
            @Override
            public void onOutput(Data data) {
                if (null != view && data.getBoolean("worker_out_is_success", false)) {
                    view.finishLogin();
                }
            }
        }, "update", "worker_param_update_user", "worker_param_err_toast", "worker_param_update_user_json", jsonObject.toString());
    }

}
