/*
 * Keeps the current account's local big-emoji set and its catalogued GIF library in step with the
 * server, each tracked by a version number stored in the account's ext JSON. startWork reads both
 * stored versions and starts two independent pipelines at once: syncEmojis then saveEmojis for
 * flag 1, and syncGifs then saveGifCatalogs for flag 2. Each pipeline reuses matching database
 * rows or downloads and verifies files by md5, then replaces every row of its type, writes the new
 * version and posts an event. Each pipeline ends by calling reportResult, and the shared future
 * completes only after both flags have reported.
 */
package com.syralia.cca.module.message.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.beanextra.EmojiExt;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.worker.WorkerExecutor;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.network.bean.Optional;
import com.syralia.cca.module.base.bean.response.ResponseEmojis;
import com.syralia.cca.module.base.bean.response.ResponseGifs;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.message.api.MessageApiHolder;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 更新贴图
 *
 */

public class SyncEmojiWorker extends ListenableWorker {

    private static final String TAG = "SyncEmojiWorker";

    /**
     * Captured in startWork; updateVersion compares it with the account that is current at save
     * time, so a version is not written onto a different account if the logged-in user changed
     * during the sync.
     */
    private String userId;
    /**
     * Set by the emoji pipeline when any resource has no stored row and needs a file; if it stays
     * false and the counts match, saveEmojis skips rewriting the database.
     */
    private boolean emojiChanged;
    /**
     * Set by the GIF pipeline when a GIF is new, or when a stored row's sort, parent sort or
     * catalog extra bytes differ from the server's data.
     */
    private boolean gifChanged;
    /**
     * This flag and gifDone are set only inside reportResult; the worker's future completes once
     * both are true.
     */
    private boolean emojiDone;
    private boolean gifDone;
    /**
     * Created at the start of startWork and returned to WorkManager while still pending; the two
     * pipelines complete it later through reportResult.
     */
    private SettableFuture<ListenableWorker.Result> resultFuture;
    /**
     * Created in startWork before either sync begins; saveGifCatalogs uses it to remap stored rows
     * of catalogs the server reports as unchanged.
     */
    private DownloadExecutor executor;
    /**
     * Set to true when the locally stored GIF version is zero or negative, for example a stored
     * version of 0 gives true.
     */
    private boolean gifFullSync;

    /**
     * @param that WorkerParameters to configure how this worker
     *                   will run
     */
    public SyncEmojiWorker(@NonNull Context appContext, @NonNull WorkerParameters that) {
        super(appContext, that);

    }

    /**
     * Fetches the big-emoji set newer than emojiVersion on the API executor. Empty, unchanged or
     * failed responses finish the emoji side at once through reportResult(1, ...). Otherwise
     * saveEmojis takes over and does its own reporting.
     */
    @SuppressLint("CheckResult")
    private void syncEmojis(long emojiVersion) {
        // 表情同步
        MessageApiHolder.getApiService().fetchEmojis(emojiVersion)
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.from(WorkerExecutor.apiRequestExecutor))
                .subscribe(new Consumer<Optional<ResponseEmojis>>() {
                    @Override
                    public void accept(Optional<ResponseEmojis> response) throws Exception {
                        // An empty Optional means the server sent no body, so the emoji side is
                        // marked done without touching the database.
                        if (response.isEmpty()) {
                            reportResult(1, "服务器没有数据");
                            return;
                        }
                        // Example: a stored version of 5 and a server version of 5 means there is
                        // nothing new, so the emoji side finishes with no download and no write.
                        if (response.get().version == emojiVersion) {
                            // 没有更新新的版本
                            reportResult(1, "版本号没有更新");
                            return;
                        }

                        saveEmojis(response.get().resources, response.get().version);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path must also report, because the future waits for both sides
                        // and would otherwise stay pending forever.
                        Logger.i("save emojis :" + throwable.getMessage());
                        reportResult(1, throwable.getMessage());
                    }
                });
    }

    /**
     * Same flow as syncEmojis for the GIF library under flag 2. It also stops early when the
     * server sends no catalogs, so an empty catalog list never clears the stored GIFs.
     */
    @SuppressLint("CheckResult")
    private void syncGifs(long gifVersion) {
        // Gifs图库
        MessageApiHolder.getApiService().fetchGifs(gifVersion)
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.from(WorkerExecutor.apiRequestExecutor))
                .subscribe(new Consumer<Optional<ResponseGifs>>() {
                    @Override
                    public void accept(Optional<ResponseGifs> response) throws Exception {
                        if (response.isEmpty()) {
                            reportResult(2, "服务器没有数据");
                            return;
                        }
                        // A matching version means the GIF library is already current. Example:
                        // stored 12 and server 12 ends here.
                        if (response.get().version == gifVersion) {
                            // 没有更新新的版本
                            reportResult(2, "版本号没有更新");
                            return;
                        }
                        if (response.get().catalogs == null || response.get().catalogs.size() == 0) {
                            reportResult(2, "栏目为空");
                            return;
                        }
                        gifFullSync = gifVersion <= 0;
                        saveGifCatalogs(response.get().catalogs, response.get().version);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.i("save gifs :" + throwable.getMessage());
                        reportResult(2, throwable.getMessage());
                    }
                });
    }

    private void resetGifVersion() {
        updateVersion(2, 0L);
    }

    /**
     * Synchronized because the emoji and GIF pipelines call it from different executor threads,
     * and the two done flags must be read together. Flag 1 is the emoji side and flag 2 the GIF
     * library. Any other flag is only logged, with an empty item name.
     */
    private synchronized void reportResult(int flag, String msg) {
        String item = "";
        if (flag == 1) {
            item = "表情";
        }
        if (flag == 2) {
            item = "贴图库";
        }
        Logger.i("同步：" + item + "结果：" + msg);
        if (flag == 1) {
            emojiDone = true;
        }

        if (flag == 2) {
            gifDone = true;
        }

        // The future is set to success whenever both sides have reported, whatever the messages
        // say, so a failed download still ends the work as a success.
        if (emojiDone && gifDone) {
            resultFuture.set(ListenableWorker.Result.success());
        }
    }

    /**
     * Turns the server's emoji resource list into Emoji rows. Each resource either reuses a stored
     * row or gets a verified local file, and the result is saved only if the number of rows with
     * an existing file equals the number of http resources.
     */
    @SuppressLint("CheckResult")
    private void saveEmojis(List<ResponseEmojis.Resource> resources, long emojiVersion) {
        // A null list is treated as no data and leaves the stored emojis alone, unlike an empty
        // list.
        if (resources == null) {
            reportResult(1, "没有数据");
            return;
        }
        // An empty but non-null list means the server removed the whole set, so every BIG_EMOJI
        // row is cleared and event 27 is posted, the same event as after a full save.
        if (resources.size() == 0) {
            AppDatabase.getInstance().clearEmojis(EmojiType.BIG_EMOJI);
            AppDatabase.getInstance().closeDatabase();
            EventCenter.postEvent(27);
            reportResult(1, "服务器已清除emoji图库");
            return;
        }

        // This counts only the server resources that pass the http filter below, so the size
        // check after toList compares against what the stream can actually emit.
        int totalCount = countHttpResources(resources);

        // Each resource is mapped on the download executor through flatMap, so emojis finish out
        // of server order. toList waits for all of them before the save step runs.
        Observable.fromIterable(resources)
                // 只保留http来源的图片
                .filter(SyncEmojiWorker::isHttpResource)
                .delay(2, TimeUnit.MILLISECONDS)
                .flatMap(resource -> {
                    return Observable.just(resource).map(new Function<ResponseEmojis.Resource, Emoji>() {
                        @Override
                        public Emoji apply(ResponseEmojis.Resource e) throws Exception {
                            // eA is the server-reported md5. It names the cache file and is used
                            // to check whether a cached copy is still valid.
                            String eA = resource.md5;
                            boolean downFile = true;
                            Emoji emoji = new Emoji();

                            emoji.setType(EmojiType.BIG_EMOJI);
                            emoji.setMd5(resource.md5);
                            emoji.setUrl(resource.url);
                            emoji.setCreated(ServerClock.getInstance().getServerTime());

                            //先查本地缓存里有没有相同数据，如果有，则无需下载
                            Emoji existing = AppDatabase.getInstance().findEmoji(EmojiType.BIG_EMOJI, resource.md5, -1L);
                            // A stored row with the same md5 already holds a file and image data,
                            // so those are copied over with no download, and emojiChanged is left
                            // as it is.
                            if (existing != null) {
                                // 有旧数据，引用该数据就行了
                                emoji.setContentType(existing.getContentType());
                                emoji.setPath(existing.getPath());
                                emoji.setSize(existing.getSize());
                                emoji.setImage(existing.getImage());
                                emoji.setWidth(existing.getWidth());
                                emoji.setHeight(existing.getHeight());
                                emoji.setAttachmentId(existing.getAttachmentId());
                            } else {
                                // Any resource without a stored row marks the set as changed,
                                // which blocks the "no change" shortcut in the save step.
                                if (!emojiChanged) {
                                    emojiChanged = true;
                                }

                                try {
                                    String eB;
                                    File file = AppFileUtils.getCacheFileByName(eA);
                                    // A cached file whose md5 matches eA is reused. A mismatched
                                    // one is deleted so that the downloader writes a fresh copy.
                                    if (file.exists()) {
                                        if (MessageUtils.isFileMd5Match(file, eA)) {
                                            downFile = false;

                                            Logger.d("下载文件已存在：" + file.getAbsolutePath());
                                        } else {
                                            Logger.d("已存在的文件MD5不正确，重新下载：" + file.getAbsolutePath());
                                            file.delete();
                                        }
                                    }
                                    if (downFile) {

                                        FileDownloader fileDownloader = new FileDownloader(emoji.getUrl(), file, null);
                                        fileDownloader.setLabel("big-emoji");
                                        // The blocking download runs only when downloading is
                                        // still needed and verifyCache(eA) returns false.
                                        if (!fileDownloader.verifyCache(eA)) {
                                            fileDownloader.downloadBlocking("image/*");
                                        }
                                    }

                                    // eB is the md5 of the bytes actually on disk, and it names
                                    // the stored file. Identical contents therefore share one
                                    // file, and the row's md5 and attachment id become eB even
                                    // when it differs from eA.
                                    eB = Md5Utils.fileMd5(file);
                                    String fileExt = ImageUtils.getImageExtension(file.getAbsolutePath());
                                    File storedFile = AppFileUtils.getOrCreateFileAt(StorageManager.getEmojiStorageDir(), eB + "." + fileExt);
                                    // The copy into the emoji storage directory is skipped when
                                    // the target already holds bytes with md5 eB.
                                    if (!MessageUtils.isFileMd5Match(storedFile, eB)) {
                                        FileUtils2.copyFile(file, storedFile);
                                    }
                                    String mimeType = FileUtils2.getMimeType(storedFile.getAbsolutePath(), "image/jpeg");
                                    emoji.setContentType(mimeType);
                                    Logger.d("md5-eA = " + eA);
                                    Logger.d("md5-eB = " + eB);
                                    emoji.setMd5(eB);

                                    int[] imageSize = ImageUtils.getImageSize(storedFile.getAbsolutePath());
                                    emoji.setPath(storedFile.getAbsolutePath());
                                    // The file length is cast to int for the size column.
                                    emoji.setSize((int) storedFile.length());
                                    byte[] thumbnailBytes;
                                    // 超过22KB时只存缩略图
                                    if (storedFile.length() > 22528L) {
                                        thumbnailBytes = ImageUtils.getThumbnailBytes(storedFile);
                                    } else {
                                        thumbnailBytes = FileUtils2.readFileBytes(storedFile.getAbsolutePath());
                                    }
                                    emoji.setImage(thumbnailBytes);

                                    emoji.setWidth(imageSize[0]);
                                    emoji.setHeight(imageSize[1]);
                                    emoji.setAttachmentId(eB);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    resultFuture.set(ListenableWorker.Result.failure());
                                }
                            }
                            return emoji;
                        }
                    }).subscribeOn(Schedulers.from(WorkerExecutor.downloadExecutor));
                })
                .filter(emoji -> MessageUtils.isExistingFile(emoji.getPath()))
                .toList()
                .subscribe(emojis -> {

                    Logger.i("转换emoji已完成");
                    // Example: 10 server resources with 8 http URLs give a totalCount of 8. If one
                    // download fails and only 7 emojis remain, nothing is saved and the stored
                    // version stays as it was.
                    if (emojis.size() != totalCount) {
                        // 结束处理
                        reportResult(1, "下载数量与服务器数量对不上，保存失败");
                        return;
                    }

                    // Example: all 8 emojis were reused from stored rows and the table already
                    // holds 8 BIG_EMOJI rows, so the save is skipped. The stored version is also
                    // left unchanged in this case.
                    if (!emojiChanged && emojis.size() == AppDatabase.getInstance().countEmojis(EmojiType.BIG_EMOJI)) {
                        reportResult(1, "数据无变化，无需保存");
                        return;
                    }

                    // The version is written before the rows are replaced. If the current account
                    // changed or its ext cannot be parsed, no rows are written.
                    if (!updateVersion(1, emojiVersion)) {
                        reportResult(1, "版本更新失败");
                        return;
                    }

                    // Clearing and then inserting replaces the whole BIG_EMOJI set, so stored
                    // emojis absent from this list are removed.
                    AppDatabase.getInstance().clearEmojis(EmojiType.BIG_EMOJI);
                    AppDatabase.getInstance().insertEmojis(emojis);
                    AppDatabase.getInstance().closeDatabase();
                    EventCenter.postEvent(27);
                    reportSuccess(1);
                }, throwable -> {
                    Logger.i(throwable.getMessage());
                    reportResult(1, throwable.getMessage());
                });
    }

    /**
     * Builds GIF rows for every catalog. Unchanged catalogs (null resources) reuse their stored
     * rows with fresh sort and extra data, while listed catalogs reuse or download each image. The
     * whole GIFS set is replaced only if every counted item ended with an existing file.
     */
    @SuppressLint("CheckResult")
    private void saveGifCatalogs(List<ResponseGifs.Catalog> catalogs, long gifVersion) {
        if (catalogs == null || catalogs.size() == 0) {
            reportResult(2, "没有栏目数据");
            return;
        }

        Logger.d("贴图库栏目数量：" + catalogs.size());
        // Atomic because catalogs add to it inside flatMap callbacks. Every addition happens while
        // a catalog is being mapped, which is before toList emits, so the final comparison sees
        // the full total.
        AtomicInteger totalCount = new AtomicInteger();
        Observable.fromIterable(catalogs)
                .flatMap(catalog -> {
                    EmojiExt extDto = new EmojiExt();
                    // Kept as the catalog path when the icon is missing, is not an http URL, or
                    // fails to download.
                    extDto.catalogPath = "default";

                    if (!TextUtils.isEmpty(catalog.icon) && catalog.icon.startsWith("http")) {
                        try {
                            // The icon file is named by the md5 of the icon URL string, so each
                            // URL maps to one stored file.
                            File file = AppFileUtils.getOrCreateFileAt(StorageManager.getGifStorageDir(), Md5Utils.stringMd5(catalog.icon));
                            // The icon is downloaded only when the file is missing or empty. If
                            // downloadBlocking throws, the finally block deletes the partial file,
                            // and an IOException then leaves the catalog path as "default".
                            if (!file.exists() || file.length() == 0) {
                                boolean downloaded = false;
                                try {
                                    (new FileDownloader(catalog.icon, file, null)).downloadBlocking("image/*");
                                    downloaded = true;
                                } finally {
                                    if (!downloaded) {
                                        file.delete();
                                    }
                                }
                            }
                            extDto.catalogPath = file.getAbsolutePath();
                        } catch (IOException e) {
                            Logger.i("下载栏目" + catalog.name + "(" + catalog.id + ")图标失败：" + e.getMessage());
                        }
                    }
                    extDto.catalogName = catalog.name;
                    extDto.catalogIcon = catalog.icon;
                    extDto.catalogId = catalog.id;

                    // The JSON bytes are stored on every row of this catalog and compared with
                    // Arrays.equals, so any change to the catalog's name, icon or path counts as a
                    // change.
                    byte[] ext = JsonUtil.toJson(extDto).getBytes();

                    // Null resources means the server has no update for this catalog. Its stored
                    // rows are re-emitted with the current sequence and extra data and added to
                    // the total, so the final count check still balances.
                    if (catalog.resources == null) {
                        Logger.d("贴图库栏目" + catalog.name + "(" + catalog.id + ")无更新数据");
                        List<Emoji> existing = AppDatabase.getInstance().findEmojisByCatalog(catalog.id);
                        if (existing != null && !existing.isEmpty()) {
                            totalCount.getAndAdd(existing.size());
                            // The rows are copied into a new list so they are mapped from a list
                            // owned here, not the one the lookup returned.
                            return Observable.fromIterable(new ArrayList<>(existing))
                                    .map(e -> {
                                        // 更新排序
                                        if (e.getParentSort() != catalog.sequence || !Arrays.equals(e.getExtra(), ext)) {
                                            gifChanged = true;
                                            e.setParentSort(catalog.sequence);
                                            e.setExtra(ext);
                                        }
                                        return e;
                                    })
                                    .subscribeOn(Schedulers.from(executor));
                        } else {
                            // A catalog with no update and no stored rows adds nothing to the
                            // total or to the output.
                            return Observable.empty();
                        }
                    }

                    Logger.d("贴图库栏目" + catalog.name + "(" + catalog.id + ")的图片数量：" + catalog.resources.size());

                    // A non-null empty list adds nothing. Because the final step clears every GIFS
                    // row, any stored rows of this catalog are removed.
                    if (catalog.resources.isEmpty()) {
                        Logger.d("贴图库栏目" + catalog.name + "(" + catalog.id + ")是空栏目");
                        return Observable.empty();
                    }

                    totalCount.getAndAdd(catalog.resources.size());

                    // A single timestamp is shared by the whole catalog. Example: ts 1000 and a
                    // GIF sequence of 3 give a created value of 1003, so created follows sequence
                    // order within the catalog.
                    long ts = ServerClock.getInstance().getServerTime();

                    return Observable.fromIterable(catalog.resources)
                            .delay(10, TimeUnit.MILLISECONDS)
                            .flatMap(resource -> {
                                return Observable.just(resource).map(gif -> {
                                    Logger.d("gif:" + JsonUtil.toJson(gif));
                                    boolean downFile = true;
                                    Emoji emoji = new Emoji();
                                    emoji.setType(EmojiType.GIFS);
                                    emoji.setParentSort(catalog.sequence);
                                    emoji.setSort(gif.sequence);
                                    emoji.setExtra(ext);

                                    emoji.setMd5(gif.md5);
                                    emoji.setUrl(gif.url);

                                    emoji.setCatalogName(catalog.name);
                                    emoji.setCatalogId(catalog.id);
                                    emoji.setCreated(ts + gif.sequence);

                                    //先查本地缓存里有没有相同数据，如果有，则无需下载
                                    Emoji existing = AppDatabase.getInstance().findEmoji(EmojiType.GIFS, gif.md5, catalog.id);
                                    if (existing != null) {
                                        emoji.setPath(existing.getPath());
                                        emoji.setSize(existing.getSize());
                                        emoji.setImage(existing.getImage());
                                        emoji.setWidth(existing.getWidth());
                                        emoji.setHeight(existing.getHeight());
                                        emoji.setContentType(existing.getContentType());
                                        emoji.setAttachmentId(existing.getAttachmentId());
                                        // A reused row whose position changed still marks the
                                        // library as changed, so the new order gets saved.
                                        if (existing.getParentSort() != emoji.getParentSort() || existing.getSort() != emoji.getSort()) {
                                            gifChanged = true;
                                        }
                                    } else {
                                        gifChanged = true;
                                        try {
                                            String rB;
                                            File cacheFile = AppFileUtils.getCacheFileByName(gif.md5);
                                            if (cacheFile.exists()) {
                                                if (MessageUtils.isFileMd5Match(cacheFile, gif.md5)) {
                                                    downFile = false;
                                                    Logger.d("下载文件已存在：" + cacheFile.getAbsolutePath());
                                                } else {
                                                    Logger.d("已存在的文件MD5不正确，重新下载：" + cacheFile.getAbsolutePath());
                                                    cacheFile.delete();
                                                }
                                            }
                                            if (downFile) {
                                                FileDownloader fileDownloader = new FileDownloader(emoji.getUrl(), cacheFile, null);
                                                fileDownloader.setLabel("gifs");
                                                if (!fileDownloader.verifyCache(gif.md5)) {
                                                    fileDownloader.downloadBlocking("image/*");
                                                }
                                            }
                                            // As in the emoji path, the stored file is named by
                                            // the md5 of the actual bytes, and that md5 becomes
                                            // the row's md5 and attachment id.
                                            rB = Md5Utils.fileMd5(cacheFile);
                                            String fileExt = ImageUtils.getImageExtension(cacheFile.getAbsolutePath());
                                            File storedFile = AppFileUtils.getOrCreateFileAt(StorageManager.getGifStorageDir(), rB + "." + fileExt);
                                            if (!MessageUtils.isFileMd5Match(storedFile, rB)) {
                                                FileUtils2.copyFile(cacheFile, storedFile);
                                            }
                                            String mimeType = FileUtils2.getMimeType(storedFile.getAbsolutePath(), "image/jpeg");
                                            emoji.setContentType(mimeType);
                                            Logger.d("md5-gA = " + gif.md5);
                                            Logger.d("md5-gB = " + rB);
                                            emoji.setMd5(rB);

                                            final int[] imageSize = ImageUtils.getImageSize(storedFile.getAbsolutePath());
                                            emoji.setPath(storedFile.getAbsolutePath());
                                            emoji.setSize((int) storedFile.length());
                                            byte[] thumbnailBytes;
                                            // 超过22KB时只存缩略图
                                            if (storedFile.length() > 22528L) {
                                                thumbnailBytes = ImageUtils.getThumbnailBytes(storedFile);
                                            } else {
                                                thumbnailBytes = FileUtils2.readFileBytes(storedFile.getAbsolutePath());
                                            }
                                            emoji.setImage(thumbnailBytes);

                                            emoji.setWidth(imageSize[0]);
                                            emoji.setHeight(imageSize[1]);
                                            emoji.setAttachmentId(rB);
                                        } catch (IOException | RuntimeException ex) {
                                            ex.printStackTrace();
                                            resultFuture.set(ListenableWorker.Result.failure());
                                        }
                                    }
                                    return emoji;
                                }).subscribeOn(Schedulers.from(WorkerExecutor.downloadExecutor));
                            });
                })
                .filter(emoji -> MessageUtils.isExistingFile(emoji.getPath()))
                .toList()
                .subscribe(emojis -> {
                    Logger.i("转换gif已完成");
                    // Example: one catalog with 5 new GIFs and another with 4 stored rows and null
                    // resources give a total of 9. If one download fails and 8 rows reach this
                    // point, nothing is saved.
                    if (emojis.size() != totalCount.get()) {
                        // 结束处理
                        reportResult(2, "下载数量与服务器数量对不上，保存失败");
                        return;
                    }

                    // Unlike the emoji side, the version is written before the no-change check, so
                    // an unchanged library still records the new version.
                    if (!updateVersion(2, gifVersion)) {
                        reportResult(2, "版本更新失败");
                        return;
                    }

                    // Example: no GIF was new or moved and the table already holds as many GIFS
                    // rows as collected, so the rewrite and event 28 are skipped.
                    if (!gifChanged) {
                        if (emojis.size() == AppDatabase.getInstance().countEmojis(EmojiType.GIFS)) {
                            // 数据无变化
                            reportResult(2, "数据无变化，无需保存");
                            return;
                        }
                    }

                    // Clearing and then inserting replaces every GIFS row, including rows of
                    // catalogs that contributed nothing in this run.
                    AppDatabase.getInstance().clearEmojis(EmojiType.GIFS);
                    AppDatabase.getInstance().insertEmojis(emojis);
                    AppDatabase.getInstance().closeDatabase();
                    EventCenter.postEvent(28);
                    reportResult(2, "更新数据库完成");
                }, throwable -> {
                    Logger.i(throwable.getMessage());
                    reportResult(2, throwable.getMessage());
                });
    }

    /**
     * Writes newVersion into the current account's ext JSON and saves the account. It returns
     * false, writing nothing, when there is no account, a different user is logged in, the ext
     * cannot be parsed, or the flag is neither 1 nor 2.
     */
    private boolean updateVersion(int flag, long newVersion) {
        Account me = AppDatabase.getUserRepo().getCurrentAccount();
        if (me == null) {
            return false;
        }
        // userId is set in startWork, so this must only run after startWork has read the account.
        if (!userId.equals(me.getUserId())) {
            return false;
        }

        AccountExt ext = JsonUtil.fromJson(me.getExt(), AccountExt.class);
        if (ext == null) {
            return false;
        }
        if (flag == 1) {
            ext.emojiVersion = newVersion;
        } else if (flag == 2) {
            ext.gifVersion = newVersion;
        } else {
            return false;
        }
        me.setExt(JsonUtil.toJson(ext));
        AppDatabase.getUserRepo().updateAccount(me);
        return true;
    }

    private void reportSuccess(int flag) {
        reportResult(flag, "成功");
    }

    private static int countHttpResources(List<ResponseEmojis.Resource> resources) {
        int count = 0;
        for (ResponseEmojis.Resource resource : resources) {
            if (isHttpResource(resource)) {
                count++;
            }
        }
        return count;
    }

    /**
     * This is a plain prefix test, so both http and https URLs pass.
     */
    private static boolean isHttpResource(ResponseEmojis.Resource resource) {
        return resource.url.startsWith("http");
    }

    /**
     * Called by WorkManager. The future is created first so the early failure returns have
     * something to complete. If the account and its ext are readable, both syncs start together
     * and the pending future is returned at once, before either finishes.
     */
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture = SettableFuture.create();

        Logger.d("开启任务");

        Account me = AppDatabase.getUserRepo().getCurrentAccount();
        if (me == null) {
            resultFuture.set(Result.failure());
            return resultFuture;
        }
        // Stored for updateVersion, which later refuses to write if the logged-in account has
        // changed.
        userId = me.getUserId();
        AccountExt accountExt = JsonUtil.fromJson(me.getExt(), AccountExt.class);
        if (accountExt == null) {
            resultFuture.set(Result.failure());
            return resultFuture;
        }

        // Created before either sync starts, because saveGifCatalogs uses this executor while
        // remapping stored rows.
        executor = DownloadExecutor.newDownloadExecutor(3);
        syncEmojis(accountExt.emojiVersion);
        syncGifs(accountExt.gifVersion);

        return resultFuture;
    }
}
