/*
 * Loads and uploads the user's audio signature. loadAudioSignature reads the current user from the
 * database and either posts an empty path or keeps the stored duration and hands the stored
 * signature to a worker with a UserInfoCallback. uploadAudioSignature fetches a presigned PUT URL,
 * uploads the MP3 file on an io thread, and posts the public URL with the given duration to
 * audioSignatureResult.
 */
package com.syralia.cca.module.mine.mvp.model;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.network.PreAuthClient;
import com.syralia.cca.module.base.network.UploadUtil;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class UserInfoViewModel extends ViewModel {
    public MutableLiveData<Pair<String, Long>> audioSignatureResult = new MutableLiveData<>();
    public MutableLiveData<String> audioPathLiveData = new MutableLiveData<>();

    /**
     * Set from the stored user in loadAudioSignature. The uploadAudioSignature parameter of the
     * same name shadows this field and leaves it unchanged.
     */
    public long audioDuration;

    public void setAudioPath(String audioPath) {
        audioPathLiveData.postValue(audioPath);
    }

    public void loadAudioSignature() {
        User user = AppDatabase.userDao().getUser(AppPreferences.getInstance().getCurrentUserId());
        // With no user or no stored signature, it posts an empty string instead of a path and
        // dismisses the loading dialog.
        if (user == null || TextUtils.isEmpty(user.getAudioSignature())) {
            LoadingDialog.dismissLoading();
            audioPathLiveData.postValue("");
            return;
        }
        audioDuration = user.getAudioSignatureDuration();
        AgencyWorkerRouter.reportWorkOutput(new UserInfoCallback(this), user.getAudioSignature());
    }

    public void uploadAudioSignature(String audioPath, long audioDuration) {
        // Both the presigned URL fetch and the blocking upload in map run on the io scheduler set
        // by subscribeOn. An exception in either goes to the error handler, which dismisses the
        // dialog and shows a toast.
        Observable.create((ObservableEmitter<PreUploadUrl> emitter) -> {
            JsonObject json = new JsonObject();
            json.addProperty("content_type", "audio/mp3");
            PreUploadUrl obj = PreAuthClient.getInstance().fetchObject("/v1/attachments/user/profile/audioSignature",
                    json.toString(), PreUploadUrl.class, "put");
            emitter.onNext(obj);
        }).map(url -> {
            new UploadUtil("audio/mp3", new File(audioPath)).uploadSync(url.putUrl);
            return url.getUrl;
        }).subscribeOn(Schedulers.io())
                .subscribe(url -> {
                    // Success posts from the io thread through postValue and leaves the loading
                    // dialog open; only the failure path dismisses it here.
                    Logger.info("上传语音介绍成功");
                    audioSignatureResult.postValue(new Pair<>(url, audioDuration));
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                    ToastUtils.show(R.string.fail_save_media);
                    Logger.error("上传语音介绍失败：" + throwable.getMessage());
                });
    }
}
