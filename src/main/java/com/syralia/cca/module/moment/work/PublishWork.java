/*
 * Publishes a moment as a WorkManager job. startWork reads either a serialized draft or a JSON
 * list of already uploaded image URLs from the input data and picks a path. For a media draft,
 * files are compressed or converted, upload URLs are requested, and each file is uploaded; when
 * the pendingUploads counter reaches zero, submitPublish posts the assembled MomentPublish. A
 * text-only draft is posted at once, and the gallery path builds Image entries from known URLs
 * without uploading anything. Progress is broadcast through setProgress, outcomes go through
 * succeed or fail, and the failed, succeeded and submitted flags keep the publish call and the
 * terminal handling to one run.
 */
package com.syralia.cca.module.moment.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.bean.media.Image;
import com.syralia.cca.comp.base.bean.media.Video;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.constants.MomentType;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.ImagePreUploadUrl;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.UploadCall;
import com.syralia.cca.module.base.network.UploadUtil;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.api.MomentApiProvider;
import com.syralia.cca.module.moment.bean.MomentDraft;
import com.syralia.cca.module.moment.bean.MomentPublish;
import com.syralia.cca.module.moment.bean.MomentPublishExtra;
import com.syralia.cca.module.moment.utils.MomentDataUtils;
import com.syralia.cca.module.moment.utils.MomentDraftStore;
import com.syralia.cca.module.moment.utils.PublishProgressUtil;
import com.syralia.media.core.manager.VideoEditorManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 用于管理发布时光任务。
 */
public class PublishWork extends ListenableWorker {
    private static final String TAG = "Worker";
    /**
     * Every RxJava subscription is added here so that onStopped can dispose of them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    // 进度值
    private int progress;
    /**
     * Created anew in each startWork call and handed to WorkManager; once it holds a value, later
     * set calls return false and change nothing.
     */
    private SettableFuture<Result> resultFuture;
    /**
     * Holds only the most recent upload call, and that call is the one onStopped cancels.
     */
    private UploadCall uploadTask;

    // 发布信息
    private MomentPublish publish = new MomentPublish();
    /**
     * Serialized draft that openMomentPage receives when publishing fails.
     */
    private String draftJson;
    /**
     * Read from input data with a default of 0; it becomes persist_id and is the key of the failed
     * draft removed on success.
     */
    private long timeFlag;
    /**
     * Attached to publish.extra by submitPublish; a non-empty image list wins, and video is used
     * only when the list is empty.
     */
    private List<Image> images = new ArrayList<>();
    private Video video;

    /**
     * Count of file uploads still outstanding. It must be set before the first uploadFile call,
     * because uploadFile both divides by it and decrements it, and reaching zero triggers
     * submitPublish.
     */
    private int pendingUploads = 0;
    /**
     * Terminal flags: whichever of fail or succeed runs first sets its flag, and every later call
     * only completes the future.
     */
    private boolean failed = false;
    private boolean succeeded = false;
    /**
     * Ensures publishArticle is requested at most once, even if submitPublish is reached more than
     * once.
     */
    private boolean submitted = false;

    public PublishWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }


    /**
     * 0 and 100 are treated as terminal: draftFlag is cleared and onPublishFinished is told
     * whether the value was 100. Any other value sets draftFlag. Every call sends data event 45
     * carrying the value as a string.
     */
    private void setProgress(int progress) {
        this.progress = progress;
        Logger.info("\u53d1\u5e03\u8fdb\u5ea6: " + progress);
        if (progress == 0 || progress == 100) {
            MomentDraftStore.draftFlag = false;
            PublishProgressUtil.getInstance().onPublishFinished(progress == 100);
        } else {
            MomentDraftStore.draftFlag = true;
        }
        EventCenter.sendDataEvent(45, String.valueOf(progress));
    }

    private void submitPublish() {
        // 99 is set before the submitted check, so even a repeated call reasserts 99.
        setProgress(99);
        if (submitted) {
            return;
        }
        submitted = true;
        // 设置附加项
        if (publish.extra == null) {
            publish.extra = new MomentPublishExtra();
        }
        if (images != null && images.size() > 0) {
            publish.extra.setImages(images);
        } else {
            if (video != null) {
                publish.extra.setVideo(video);
            }
        }

        // 若已失败或已成功，则不再继续
        if (failed || succeeded) {
            resultFuture.set(Result.success());
            return;
        }

        Logger.info("\u53d1\u5e03\u65f6\u5149\u5f00\u59cb\uff01");
        // Only whether the request emits or errors decides between succeed and fail; the response
        // content is not inspected.
        disposables.add(
                MomentApiProvider.getMomentApi().publishArticle(RequestBodyFactory.jsonBody(JsonUtil.toJson(publish)))
                        .compose(QueryTransformers.transformWithLoading())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                optional -> {
                                    succeed();
                                },
                                error -> {
                                    Logger.error(error.getMessage());
                                    fail();
                                }
                        )
        );
    }

    /**
     * 上传单个文件
     *
     * @param path     上传地址
     * @param file     文件
     * @param mimetype 文件类型
     */
    private void uploadFile(String path, File file, String mimetype) {
        // After a failure, the remaining uploads return here without decrementing pendingUploads,
        // so they cannot trigger submitPublish.
        if (failed) {
            return;
        }
        // A blank URL or a missing file still counts as done in the else branch, so publishing
        // goes ahead without that file.
        if (!TextUtils.isEmpty(path) && file.exists()) {
            // 开始上传
            UploadUtil uploadUtil = new UploadUtil(mimetype, file, true);
            try {
                int base = progress;
                // 每个文件分得的进度
                int step =
                        (pendingUploads == 1) ? (100 - progress) : (100 - progress) / pendingUploads;
                uploadTask = uploadUtil.startUpload(path, new UploadUtil.ProgressCallback() {
                    @Override
                    public void onStart(UploadCall call) {

                    }

                    @Override
                    public void onProgress(int percent) {
                        Logger.info("\u4e0a\u4f20\u9644\u4ef6\u8fdb\u5ea6\uff1a" + percent);
                        // A report of 0 percent is ignored. Example: base 10, step 45, percent 50
                        // gives 10 + 2250 / 100 = 32.
                        if (percent > 0) {
                            int absolutePercent = base + step * percent / 100;
                            // Uploads never show 100, so setProgress treats the publish as
                            // finished only through succeed after publishArticle returns.
                            if (absolutePercent == 100) {
                                absolutePercent = 99;
                            }
                            setProgress(absolutePercent);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {

                    }
                });

                Logger.info("\u4e0a\u4f20\u9644\u4ef6\u5f00\u59cb");
                // An IOException from this call goes to fail; pendingUploads drops only after it
                // returns normally, so the uploads are counted one after another.
                uploadUtil.executeCall(uploadTask);
                Logger.error("\u4e0a\u4f20\u9644\u4ef6\u6210\u529f:" + file.getAbsolutePath());
                // Whichever upload brings the count to zero starts the publish request.
                if (--pendingUploads == 0) {
                    submitPublish();
                }
            } catch (IOException e) {
                Logger.error("\u4e0a\u4f20\u9644\u4ef6\u5931\u8d25:" + e.getMessage() + ", " + file.getAbsolutePath());
                fail();
            }

        } else {
            if (--pendingUploads == 0) {
                submitPublish();
            }
        }
    }

    /**
     * 请求获取上传地址
     *
     * @param mediaBeans 媒体列表
     */
    private void requestUploadUrls(List<MediaBean> mediaBeans) {
        // 如果选中单个视频
        if (mediaBeans.size() == 1 && mediaBeans.get(0).mimeType.startsWith("video")) {
            MediaBean mediaBean = mediaBeans.get(0);
            publish.type = MomentType.VIDEO;
            JsonObject jsonObject = new JsonObject();
            // The MD5 is taken from the file at mediaBean.path, which by this point is the
            // converted video.
            jsonObject.addProperty("md5", Md5Utils.getFileMd5(new File(mediaBean.path)));
            disposables.add(ApiProvider.getApiService().getVideoUploadUrl(
                    RequestBodyFactory.jsonBody(jsonObject.toString()))
                    .compose(QueryTransformers.transformWithLoading())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            optional -> {
                                // 在上传开始时，将进度设置为10
                                setProgress(10);
                                // An empty response counts as a failure, and nothing is uploaded.
                                if (!optional.isEmpty()) {
                                    video = new Video(
                                            optional.get().getImageUrl, optional.get().getUrl,
                                            mediaBean.width, mediaBean.height,
                                            (int) mediaBean.size, (int) mediaBean.duration
                                    );
                                    // 封面和视频两个文件
                                    pendingUploads = 2;
                                    uploadFile(optional.get().putImageUrl, new File(mediaBean.thumbnailPath), "image/jpeg");
                                    uploadFile(optional.get().putUrl, new File(mediaBean.path), "video/mp4");
                                } else {
                                    Logger.error("\u9884\u6388\u6743\u83b7\u53d6\u5931\u8d25\uff1a\u8fd4\u56deurl\u4e3a\u7a7a");
                                    fail();
                                }
                            },
                            error -> {
                                Logger.error("\u83b7\u53d6\u9884\u6388\u6743\u5931\u8d25\uff1a" + error.getMessage());
                                fail();
                            }
                    )
            );
        } else {
            publish.type = MomentType.IMAGE;
            disposables.add(ApiProvider.getApiService().getImageUploadUrls(mediaBeans.size(), RequestBodyFactory.jsonBody("{}"))
                    .compose(QueryTransformers.transformWithLoading())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            optional -> {
                                setProgress(10);
                                if (!optional.isEmpty()) {
                                    // 2份压缩图、原图
                                    pendingUploads = mediaBeans.size() * 2;
                                    for (int i = 0; i < mediaBeans.size(); i++) {
                                        // The i-th returned URL set is paired with the i-th media
                                        // item, so the response is expected to hold one entry per
                                        // item in the same order.
                                        PreUploadUrl url = optional.get().get(i);
                                        MediaBean mediaBean = mediaBeans.get(i);
                                        Image image = new Image(
                                                mediaBean.width,
                                                mediaBean.height, url.getThumbnaiUrl, url.getUrl
                                        );
                                        // Entries are appended in media order and become the list
                                        // that submitPublish attaches.
                                        images.add(image);
                                        // 上传原图和缩略图 image type
                                        uploadFile(url.putThumbnaiUrl, new File(mediaBean.thumbnailPath), "image/jpeg");
                                        uploadFile(url.putUrl, new File(mediaBean.path), "image/jpeg");
                                    }
                                } else {
                                    Logger.error("\u9884\u6388\u6743\u83b7\u53d6\u5931\u8d25\uff1a\u8fd4\u56deurl\u4e3a\u7a7a");
                                    fail();
                                }
                            },
                            error -> {
                                Logger.error("\u83b7\u53d6\u9884\u6388\u6743\u5931\u8d25\uff1a" + error.getMessage());
                                fail();
                            }
                    )
            );
        }
    }

    /**
     * 失败回调
     */
    @SuppressLint("CheckResult")
    private void fail() {
        // Progress resets to 0 before the flag check, so listeners see the reset even on a
        // repeated call.
        setProgress(0);  // 任务失败，归零

        Logger.error("\u53d1\u5e03\u65f6\u5149\u5931\u8d25\uff01");
        // After a terminal outcome, the call only completes the future at once.
        if (failed || succeeded) {
            resultFuture.set(Result.success());
            return;
        }

        failed = true;
        // Reopens the moment page with the saved draft and its time flag.
        AgencyMethodRouter.openMomentPage(draftJson, String.valueOf(timeFlag));
        // The future is later completed with Result.success even here, so WorkManager treats the
        // job as done and does not retry it.
        EventCenter.sendEvent(10004);

        // 延迟一段时间后透传WorkManager
        Observable.just("finish").delay(1, TimeUnit.SECONDS).subscribe(
                o -> resultFuture.set(Result.success())
        );
    }

    /**
     * 成功回调
     */
    @SuppressLint("CheckResult")
    private void succeed() {
        setProgress(100);

        Logger.info("\u53d1\u5e03\u65f6\u5149\u6210\u529f\uff01");
        // A repeated call skips the analytics, event and draft removal below.
        if (failed || succeeded) {
            resultFuture.set(Result.success());
            return;
        }
        succeeded = true;

        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "PublishSuccessfully");

        // 抛出消息
        EventCenter.sendEvent(10003);

        // 删除草稿箱
        MomentDraftStore.removeFailedDraft(BaseApplication.getAppContext(), String.valueOf(timeFlag));

        // 延迟一段时间后透传WorkManager
        Observable.just("finish").delay(1, TimeUnit.SECONDS).subscribe(
                o -> resultFuture.set(Result.success())
        );
    }

    /**
     * 压缩本地媒体
     */
    private void prepareMedia(MomentDraft momentDraft) {
        // Each media item is mapped through MediaCompressFunction on the io scheduler. Items with
        // an empty path, a size of zero or less, or no file on disk are dropped before the
        // survivors are collected into one list.
        disposables.add(Observable.fromIterable(momentDraft.mediaDrafts)
                .map(MediaCompressFunction.INSTANCE)
                .filter(mediaBean -> !TextUtils.isEmpty(mediaBean.path) && mediaBean.size > 0 && new File(mediaBean.path).exists())
                .toList()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        mediaBeans -> {
                            // If filtering leaves nothing, the publish fails before any network
                            // request.
                            if (mediaBeans.size() == 0) {
                                Logger.error("\u65e0\u6548\u7684\u56fe\u7247\u89c6\u9891");
                                fail();
                                return;
                            }

                            // 先记录草稿
                            draftJson = JsonUtil.toJson(momentDraft);
                            // A lone video needs conversion before upload; any other set goes
                            // straight to requesting image upload URLs.
                            if (mediaBeans.size() == 1 && mediaBeans.get(0).mimeType.startsWith("video")) {
                                MediaBean mediaBean = mediaBeans.get(0);
                                // 判断转换视频是否存在
                                if (TextUtils.isEmpty(mediaBean.path) || !new File(mediaBean.path).exists()) {
                                    fail();
                                    return;
                                }

                                // The output name comes from the source file's MD5, so the same
                                // source always maps to the same cache file.
                                File newVideo = AppFileUtils.getOrCreateFile(
                                        StorageManager.getCacheDir(), Md5Utils.getFileMd5(new File(mediaBean.path)) + "-convert.mp4");
                                // The first callback is handled as the unsupported-video case,
                                // which shows a toast and fails. The second continues the upload
                                // with the converted file.
                                VideoEditorManager.INSTANCE.convertVideoDefault(new File(mediaBean.path), newVideo,
                                        integer -> {
                                            ToastUtils.show(R.string.message_no_support_video);
                                            fail();
                                            return Unit.INSTANCE;
                                        },
                                        duration -> {
                                            // draftJson was serialized before this assignment, so
                                            // the saved draft keeps the source path while the
                                            // upload uses the converted file.
                                            mediaBean.path = newVideo.getAbsolutePath();
                                            requestUploadUrls(Collections.singletonList(mediaBean));
                                            return Unit.INSTANCE;
                                        });
                            } else {
                                // Hands over a new copy of the collected list.
                                requestUploadUrls(new ArrayList<>(mediaBeans));
                            }
                        },
                        error -> {
                            Logger.error("\u8f6c\u6362\u56fe\u7247\u89c6\u9891\u5931\u8d25\uff1a" + error.getMessage());
                            fail();
                        }
                )
        );
    }

    private void loadImageUrls(String imageHotsJson) {
        // Each parsed entry carries a local path plus the remote URLs that Image needs.
        List<ImagePreUploadUrl> imagePreUploadUrls = JsonUtil.fromJsonList(imageHotsJson, ImagePreUploadUrl.class);
        // 用于页面展示
        EventCenter.sendDataEvent(45, imagePreUploadUrls.get(0).path);
        // No files are uploaded here. Each entry becomes an Image built from its local pixel size
        // and its existing URLs, and submitPublish runs once the whole list is built.
        disposables.add(
                Observable.fromIterable(imagePreUploadUrls)
                        .map(path -> {
                            // The first element is used as width and the second as height.
                            int[] size = ImageUtils.getImageSize(path.path);
                            return new Image(size[0], size[1], path.getThumbnaiUrl, path.getUrl);
                        })
                        .toList()
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                list -> {
                                    // Replaces the images list wholesale; publish.type stays IMAGE
                                    // as set in startWork.
                                    images = list;
                                    submitPublish();
                                },
                                error -> {
                                    Logger.error("\u66f4\u65b0\u4e2a\u4eba\u76f8\u518c\u53d1\u5e03\u65f6\u5149\u5931\u8d25\uff1a" + error.getMessage());
                                    fail();
                                }
                        )
        );
    }

    /**
     * 保存用于显示的数据
     */
    private long saveArticle(MomentDraft momentDraft) {
        // 先转换为对应实体
        Article article = MomentDataUtils.buildArticle(momentDraft);

        // 先存入数据库
        long id = AppDatabase.getArticleDao().insert(article);
        // 透传数据
        AppDatabase.getArticleDao().notifyChanged(BaseApplication.getAppContext());

        // The id returned by the insert becomes the key under which the draft JSON is stored.
        Logger.info("id=" + id);

        MomentDraftStore.saveDraftById(BaseApplication.getAppContext(), id, JsonUtil.toJson(momentDraft));
        return id;
    }


    @Override
    public void onStopped() {
        super.onStopped();
        // The in-flight upload is cancelled before the subscriptions are disposed.
        if (uploadTask != null) {
            uploadTask.cancel();
        }

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // Must be created before any branch below, because fail and succeed complete it.
        resultFuture = SettableFuture.create();
        Data inputData = getInputData();
        String draftStr = inputData.getString("draftStr");
        String imageStrList = inputData.getString("imageStrList");
        timeFlag = inputData.getLong("timeFlag", 0L);

        // 通知刷新
        setProgress(3);

        // Defaults that the draft branches may replace; the gallery branch keeps IMAGE.
        publish.type = MomentType.IMAGE;
        publish.persist_id = timeFlag + "";
        // Gallery input takes precedence over a draft when both are present.
        if (!TextUtils.isEmpty(imageStrList)) {
            draftJson = draftStr;
            publish.content = ResourceUtils.getString(R.string.moment_update_gallery);
            // 用于重新更新相册
            loadImageUrls(imageStrList);
        } else if (!TextUtils.isEmpty(draftStr)) {
            MomentDraft draft = JsonUtil.fromJson(draftStr, MomentDraft.class);

            // A draft with media uploads them first; a text-only draft is published at once.
            if (draft != null && draft.mediaDrafts != null && draft.mediaDrafts.size() > 0) {
                // convert replaces the whole publish object that was set up above.
                publish = MomentPublish.convert(draft);

                // 用于页面展示
                EventCenter.sendDataEvent(45, draft.mediaDrafts.get(0).path);

                // 开始准备上传
                prepareMedia(draft);
            } else if (draft != null) {
                publish = MomentPublish.convert(draft);
                publish.type = MomentType.TEXT;
                draftJson = draftStr;
                submitPublish();
            }
        } else {
            // With neither input present, the job fails straight away.
            fail();
        }
        // Returned at once; it is completed later by the asynchronous paths.
        return resultFuture;
    }
}
