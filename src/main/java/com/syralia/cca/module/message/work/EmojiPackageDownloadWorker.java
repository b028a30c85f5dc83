/*
 * Downloads one emoji package. startWork reads the catalog id, icon and name, then
 * fetchEmojiPackage requests the catalog's resource list. It downloads the icon and each resource
 * through Glide, turns them into Emoji rows, saves the rows and reports usage. The result future
 * is completed from the RxJava callbacks, and each outcome also posts event 2110 with a STATE_
 * constant. The catalog fields are set in startWork and read later by buildEmoji, so they must be
 * filled before the fetch begins.
 */
package com.syralia.cca.module.message.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.beanextra.EmojiExt;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.bean.response.EmojiPackage;
import com.syralia.cca.worker.WorkerExecutor;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 表情包下载任务
 */
public class EmojiPackageDownloadWorker extends ListenableWorker {

    public static final String TAG = "EmojiPackageDownloadWorker";
    /**
     * Created anew in startWork. Every branch of startWork and of the fetch callbacks completes it
     * with success or failure.
     */
    private SettableFuture<Result> resultFuture;
    private Disposable disposable;
    private long catalogId;
    private String catalogName;
    private String catalogIcon;

    /**
     * Posted as the payload of event 2110 so listeners can tell the outcome apart: empty package,
     * failure or success.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_UNKNOWN = 4;

    public EmojiPackageDownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Waits up to 10 minutes for Glide to fetch the file. It then checks the expected md5 and
     * copies the file into the storage root under the file's own md5 plus its extension, so
     * identical content targets the same name. A null url throws an IOException.
     */
    private File downloadEmoji(String url, String md5) throws IOException, InterruptedException, ExecutionException, TimeoutException {
        if (url == null) {
            throw new IOException("emoji url 为空");
        }
        File file = Glide.with(BaseApplication.getAppContext()).asFile().load(url).submit().get(10, TimeUnit.MINUTES);
        String md5File = Md5Utils.fileMd5(file);
        // A null or empty expected md5 skips the check, which is how the catalog icon is handled.
        if (!TextUtils.isEmpty(md5) && !md5.equals(md5File)) {
            throw new IOException("emoji md5 不正确");
        }
        String extension = ImageUtils.getExtension(file.getAbsolutePath());
        File emojiFile = AppFileUtils.getOrCreateFileAt(StorageManager.getStorageRoot(), md5File + "." + extension);
        FileUtils2.copyFile(file, emojiFile);
        return emojiFile;
    }


    @SuppressLint("CheckResult")
    private void fetchEmojiPackage() {
        disposable = MessageApiHolder.getApiService()
                .fetchGifCategoryDetail(catalogId)
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.from(WorkerExecutor.downloadExecutor))
                .subscribe(data -> {
                    // An absent payload or an empty resource list is reported as STATE_EMPTY
                    // rather than STATE_FAILED.
                    if (data.isEmpty() || data.get().isEmpty()) {
                        ToastUtils.showToast(R.string.base_download_failed);
                        EventCenter.post(2110, STATE_EMPTY);
                        resultFuture.set(Result.failure());
                        return;
                    }
                    ArrayList<Emoji> emojis = new ArrayList<>();
                    // Any exception thrown inside this RxJava 2 consumer is routed to the error
                    // consumer. A single failed download therefore fails the whole package, and
                    // nothing is saved.
                    String catalogPath = downloadEmoji(catalogIcon, null).getAbsolutePath();
                    String lang = LocaleManager.getSavedLanguage();
                    for (EmojiPackage.Resource resource : data.get()) {
                        File file = downloadEmoji(resource.getUrl(), resource.getMd5());
                        emojis.add(buildEmoji(catalogPath, file, resource, lang));
                    }
                    // Reached only after the icon and every resource have downloaded, so a package
                    // is stored whole or not at all.
                    saveEmojis(catalogId, emojis);
                    Data.Builder dataBuilder = new Data.Builder();
                    dataBuilder.putBoolean("worker_out_is_success", true);
                    EventCenter.post(2110, STATE_SUCCESS);
                    resultFuture.set(Result.success(dataBuilder.build()));
                }, throwable -> {
                    ToastUtils.showToast(R.string.base_download_failed);
                    EventCenter.post(2110, STATE_FAILED);
                    resultFuture.set(Result.failure());
                });
    }

    private Emoji buildEmoji(String path, File file, EmojiPackage.Resource resource, String lang) {
        Emoji emoji = new Emoji();
        emoji.setLang(lang);
        emoji.setCreated(System.currentTimeMillis());
        emoji.setContentType(FileUtils2.getContentType(file.getAbsolutePath(), "image/jpeg"));
        emoji.setType(EmojiType.GIFS);
        emoji.setCatalogId(catalogId);
        emoji.setCatalogName(catalogName);
        emoji.setMd5(resource.getMd5());
        emoji.setUrl(resource.getUrl());
        emoji.setSort(resource.getSequence());
        emoji.setEmojiId(resource.getId());
        // Element 0 is used as the width and element 1 as the height.
        int[] imageSize = ImageUtils.getImageSize(file.getAbsolutePath());
        emoji.setPath(file.getAbsolutePath());
        emoji.setSize((int) file.length());
        byte[] image;
        // Files larger than 22528 bytes (22 KiB) are compressed before being stored as the image
        // bytes. For example, a 30000-byte GIF is compressed, while a 10000-byte one is stored as
        // read.
        if (file.length() > 22528) {
            image = ImageUtils.compressToBytes(file);
        } else {
            image = FileUtils2.readBytes(file.getAbsolutePath());
        }
        emoji.setImage(image);
        emoji.setWidth(imageSize[0]);
        emoji.setHeight(imageSize[1]);
        emoji.setAttachmentId(resource.getMd5());
        EmojiExt ext = new EmojiExt();
        ext.catalogIcon = catalogIcon;
        ext.catalogId = catalogId;
        ext.catalogName = catalogName;
        ext.catalogPath = path;
        // The catalog data, including the local icon path, is stored as JSON bytes in the emoji's
        // extra field.
        emoji.setExtra(JsonUtil.toJson(ext).getBytes());
        return emoji;
    }

    private void saveEmojis(long catalogId, ArrayList<Emoji> emojis) {
        // 执行表情包值更新
        AppDatabase.getEmojiRepo().saveEmojis(catalogId, emojis);
        // 上传表情包使用情况
        String json = "{\"statis\": [{\"id\": " + catalogId + ",\"type\": 1,\"count\": 1}]}";
        MessageApiHolder.getApiService().reportGifStatistics(RequestBodyFactory.jsonBody(json)).subscribe();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // The disposable stays null when startWork rejected the input before fetching.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture = SettableFuture.create();
        Logger.info("开启任务");
        Data inputData = getInputData();
        // Defaults to 0, and an id of 0 is treated as missing: STATE_FAILED is posted and no
        // request is made.
        catalogId = inputData.getLong("id", 0);
        catalogIcon = inputData.getString("icon");
        catalogName = inputData.getString("name");
        if (catalogId != 0) {
            fetchEmojiPackage();
        } else {
            EventCenter.post(2110, STATE_FAILED);
            resultFuture.set(Result.failure());
        }
        return resultFuture;
    }
}
