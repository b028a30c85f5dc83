/*
 * Uploads local images in the background. It fetches one pre-authorized URL per image, uploads
 * each file synchronously, and returns the path-to-URL pairs as JSON in the work's output Data.
 * startWork runs uploadImages inside an RxJava Completable on WorkManager's background executor
 * and settles the result future on completion or error. Uploads run one after another inside that
 * single subscription. pendingCount, uploadedUrls and outputBuilder carry progress between
 * uploadImage calls, and onStopped disposes the subscription.
 */
package com.syralia.cca.module.base.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.ImagePreUploadUrl;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.network.PreAuthClient;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.network.UploadUtil;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadImgWorker extends ListenableWorker {

    public static final String TAG = "UploadImgWorker";


    private SettableFuture<Result> result;

    private Disposable disposable;

    /**
     * Set to the number of paths before uploading and decremented after each successful upload;
     * the output is written only when it reaches zero.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Gains a path-to-URL pair as each image's upload begins; it is serialized into
     * worker_out_data once the count reaches zero.
     */
    private List<ImagePreUploadUrl> uploadedUrls = new ArrayList<>();

    private Data.Builder outputBuilder;

    public UploadImgWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
        result = SettableFuture.create();
        outputBuilder = new Data.Builder();
    }


    private void uploadImages(String url, @Nullable String[] paths, String camundaId) throws Exception {
        Logger.info("获取预授权");
        if (paths != null) {
            // Example: three paths set the count to 3, and the third successful upload brings it
            // to 0 and fills outputBuilder.
            pendingCount.set(paths.length);
            // One call fetches URLs for all paths with method "put"; the i-th entry is paired with
            // the i-th path by position.
            List<PreUploadUrl> all = PreAuthClient.getInstance().fetchList(url, camundaId, PreUploadUrl.class, "put");
            for (int i = 0; i < paths.length; i++) {
                uploadImage(paths[i], all.get(i));
            }
        } else {
            // A null path array becomes an exception, which the Completable turns into the failure
            // branch.
            throw new IOException("上传路径为空");
        }
    }

    private void uploadImage(String path, PreUploadUrl preUploadUrl) throws IOException {
        Logger.info("上传图片");

        uploadedUrls.add(new ImagePreUploadUrl(path, preUploadUrl));


        // 获取到预签名地址

        String mimiType = FileUtils2.getMimeType(path, "image/jpeg");

        UploadUtil util
                = new UploadUtil(mimiType, new File(path));

        // Blocking upload; an IOException here stops the loop, skips the remaining images and
        // reaches the error consumer.
        util.uploadSync(preUploadUrl.putUrl);

        Logger.info("上传成功："+path);

        if (pendingCount.decrementAndGet() == 0) {
            outputBuilder.putBoolean("worker_out_is_success", true);
            outputBuilder.putString("worker_out_data", JsonUtil.toJson(uploadedUrls));
        }
    }


    @Override
    public void onStopped() {
        super.onStopped();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {

        Data data = getInputData();
        String url = data.getString("url");
        String[] paths = data.getStringArray("path");
        String camundaId = data.getString("param");
        boolean hasErrToast = data.getBoolean("hasErrToast", false);

        // Anything thrown inside this body reaches the error consumer, because Completable.create
        // delivers throwables from its body as onError.
        disposable = Completable.create(emitter -> {
            uploadImages(url, paths, camundaId);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .subscribe(() -> {
                    Logger.info("上传图片成功");
                    // An empty path array also lands here: the count starts at 0, the loop never
                    // runs, and the output Data is empty.
                    result.set(Result.success(outputBuilder.build()));
                }, e -> {
                            LoadingDialog.dismissLoading();

                            Logger.error("上传图片失败：" + e.getMessage());
                            // Toasts only when the caller set hasErrToast. A RequestException
                            // shows its own message; any other error shows a generic string
                            // resource.
                            if (hasErrToast) {
                                if (e instanceof RequestException) {
                                    ToastUtils.showMessage(e.getMessage());
                                } else {
                                    ToastUtils.showMessageRes(R.string.mine_image_upload_error);
                                }
                            }
                            result.set(Result.failure());
                        }
                );


        return result;
    }
}
