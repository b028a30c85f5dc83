/*
 * Builds MediaBean records for local image and video files and prepares them for use. The three
 * load methods run fillMediaInfo on an io thread and deliver the result on the main thread.
 * fillMediaInfo sets path, name, mime type and size, then reads a video's duration and first-frame
 * size, or straightens a rotated JPEG and measures an image. compressImage and processVideo write
 * a scaled image or a first-frame thumbnail into the storage directories under a name taken from
 * the MD5 of the bytes, then point the bean at those files.
 */
package com.syralia.cca.module.base.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.StorageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 通过uri，文件路径，list<文件路径>获取相关信息，
 * 压缩，抽取视频首帧。。。
 */
public class MediaLoader {


    public static Observable<MediaBean> loadFromUri(MediaBean mb) {
        // An exception thrown inside the create lambda reaches the subscriber as onError, so an
        // unresolvable uri ends the stream with the "404" IOException.
        return Observable.create((ObservableOnSubscribe<MediaBean>) emitter -> {
            File f = UriUtil.toFile(mb.getUri());
            if (f == null) {
                throw new IOException("404");
            }
            // fillMediaInfo fills in the caller's own bean, so the emitted object is the same
            // instance that was passed in.
            MediaBean media = fillMediaInfo(mb, f.getAbsolutePath());
            emitter.onNext(media);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据文件路径组装
     *
     * @param path 文件路径
     * @return 封装
     */
    public static Observable<MediaBean> loadFromPath(String path) {
        // Each subscription builds a fresh bean from the path on the io scheduler.
        return Observable.create((ObservableOnSubscribe<MediaBean>) emitter -> emitter.onNext(createFromPath(path)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 对文件路径组装
     */
    public static Observable<List<MediaBean>> loadFromPaths(List<String> paths) {
        // Each path is mapped on the io thread and the beans are collected in input order into one
        // list; an exception for any path ends the whole stream with an error and no list is
        // emitted.
        return Observable.fromIterable(paths).map(
                MediaLoader::createFromPath
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toList().toObservable();
    }


    /**
     * 组装数据
     *
     * @param item 传入进来的对象bean
     * @param path 路径
     * @return 填补后的bean
     */
    @WorkerThread
    public static MediaBean fillMediaInfo(MediaBean item, @NonNull String path) {
        //  补齐基本属性
        item.path = path;
        // originalPath starts equal to path; compressImage later replaces path but leaves
        // originalPath on the source file.
        item.originalPath = path;
        item.title = new File(path).getName();
        // "image/jpeg" is passed as the fallback, so the checks below take the image branch when
        // no type is found.
        item.mimeType = FileUtils2.getMimeType(path, "image/jpeg");
        item.size = new File(path).length();

        //  补齐media属性
        if (item.mimeType.startsWith("video")) {
            // The file is only probed when duration, width or height is still unset; values the
            // caller already filled are kept.
            if (item.duration <= 0 || item.width <= 0 || item.height <= 0) {
                MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
                try {
                    mediaRetriever.setDataSource(item.path);
                    // A missing duration makes parseInt throw NumberFormatException, and a null
                    // frame causes a NullPointerException; both are RuntimeExceptions caught
                    // below, leaving the remaining fields unchanged.
                    item.duration = Integer.parseInt(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Bitmap preview = mediaRetriever.getFrameAtTime(0);
                    item.width = preview.getWidth();
                    item.height = preview.getHeight();
                    // Only the frame's size is needed here, so its pixel memory is freed at once.
                    preview.recycle();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Runs in finally so the retriever is released whether or not reading
                        // succeeded.
                        mediaRetriever.release();
                    } catch (RuntimeException | java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (item.mimeType.startsWith("image")) {
            //  jpeg做旋转处理
            if (item.mimeType.equals("image/jpeg")) {
                int rotate = ImageUtils.readRotationDegree(item.path);
                if (rotate != 0) {
                    // The file is rewritten upright, so its size is read again and the stored
                    // dimensions are swapped for quarter turns.
                    ImageUtils.rotateImage(item.path, rotate);
                    item.size = new File(path).length();
                    // Only dimensions that are already known are swapped, for example 4000x3000
                    // becomes 3000x4000 for a 90 degree turn; unknown ones are measured below from
                    // the rewritten file.
                    if (item.width > 0 && item.height > 0) {
                        if (rotate == 90 || rotate == 270) {
                            int w = item.width;
                            item.width = item.height;
                            item.height = w;
                        }
                    }
                }
            }

            if (item.width <= 0 || item.height <= 0) {
                // Index 0 is used as width and 1 as height; non-positive values send the image to
                // the Glide fallback.
                int[] tmp = ImageUtils.getImageSize(path);
                if (tmp[0] > 0 && tmp[1] > 0) {
                    item.width = tmp[0];
                    item.height = tmp[1];
                } else {
                    //  Glide for local images
                    try {
                        // submit().get() blocks until Glide has decoded the image, which is why
                        // this method must run off the main thread; on failure the size stays
                        // unset.
                        Drawable drawable = Glide.with(BaseApplication.getAppContext()).load(item.path).submit().get();
                        item.width = drawable.getIntrinsicWidth();
                        item.height = drawable.getIntrinsicHeight();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return item;
    }


    /**
     * 为文件路径组装固定的对象并交给fillMediaInfo（）
     */
    @WorkerThread
    public static MediaBean createFromPath(String path) {
        // A fresh bean has no preset duration or size, so every field comes from the file itself.
        MediaBean item = new MediaBean();
        return fillMediaInfo(item, path);
    }


    /**
     * Empty or unknown types give "jpg"; image types fall back to "jpg" and video types to "mp4"
     * when MimeTypeMap has no mapping, for example "image/png" gives "png".
     */
    public static String extensionForMime(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return "jpg";
        }
        if (contentType.startsWith("image")) {
            return extensionForMimeOr(contentType, "jpg");
        }
        if (contentType.startsWith("video")) {
            return extensionForMimeOr(contentType, "mp4");
        }
        return "jpg";
    }


    public static String extensionForMimeOr(String mime, String defaultValue) {
        if (TextUtils.isEmpty(mime)) {
            return defaultValue;
        }
        String str = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        return str;
    }

    /**
     * Expects two elements {width, height}. Integer division truncates the result, for example
     * 4000x3000 becomes 1920x1440 and 3000x4000 becomes 1440x1920.
     */
    public static int[] scaleToLimit(int[] dimen) {
        int min = Math.min(dimen[0], dimen[1]);
        int max = Math.max(dimen[0], dimen[1]);
        // Records whether the input was portrait, so the result is returned in the same
        // orientation.
        boolean swapped = dimen[1] > dimen[0];
        // ultra marks a long image whose long side is more than twice its short side.
        boolean ultra = max > min * 2;
        if (max > 1920) {
            if (min > 1920) {
                // Long images keep their ratio but only the short side is capped, for example
                // 2000x5000 becomes 1920x4800.
                if (ultra) {
                    max = max * 1920 / min;
                    min = 1920;
                } else {
                    min = min * 1920 / max;
                    max = 1920;
                }
            } else if (!ultra) {
                // For example 1500x2500 becomes 1152x1920 after the orientation is restored.
                min = min * 1920 / max;
                max = 1920;
            }
        }
        return new int[]{
                swapped ? min : max,
                swapped ? max : min};
    }


    /**
     * 原图压缩
     */

    public static void compressImage(MediaBean media) throws Exception {
        // When path is empty, the file behind the bean's uri is used instead.
        String path = media.path;
        if (TextUtils.isEmpty(path)) {
            File f = UriUtil.toFile(media.getUri());
            if (null != f) {
                path = f.getAbsolutePath();
            }
        }
        if (TextUtils.isEmpty(path)) {
            throw new IOException("无法找到图片文件");
        }
        int[] dimen = ImageUtils.getImageSize(path);
        media.width = dimen[0];
        media.height = dimen[1];
        // The bean ends up with the scaled target size, not the source size.
        dimen = scaleToLimit(dimen);
        media.width = dimen[0];
        media.height = dimen[1];

        byte[] data = ImageUtils.compress(path, dimen);
        // The name comes from the MD5 of the compressed bytes, so identical output maps to the
        // same file, which is rewritten each time.
        File tmp = new File(StorageManager.getImageDir(), Md5Utils.md5(data) + ".jpg");
        if (!tmp.exists()) {
            tmp.createNewFile();
        }
        FileUtils2.writeBytes(data, tmp);
        // From here path points at the compressed copy, so the thumbnail below is built from that
        // copy.
        media.path = tmp.getAbsolutePath();
        media.size = tmp.length();

        data = ImageUtils.createThumbnail(media.path);
        File thumb = new File(StorageManager.getThumbnailDir(), Md5Utils.md5(data) + ".jpg");
        if (!thumb.exists()) {
            thumb.createNewFile();
        }
        FileUtils2.writeBytes(data, thumb);
        media.thumbnailPath = thumb.getAbsolutePath();
    }


    /**
     * Resolves the video file the same way compressImage does, then records its size, duration and
     * first-frame size and stores a thumbnail of that frame. Unlike fillMediaInfo, any failure
     * propagates to the caller.
     */
    public static void processVideo(MediaBean media) throws Exception {
        String path = media.path;
        if (TextUtils.isEmpty(path)) {
            File f = UriUtil.toFile(media.getUri());
            if (null != f) {
                path = f.getAbsolutePath();
            }
        }
        if (TextUtils.isEmpty(path)) {
            throw new IOException("无法找到视频文件");
        }
        media.path = path;
        media.size = new File(path).length();
        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
        try {
            mediaRetriever.setDataSource(media.path);
            // A missing duration or a null frame throws out of this method, while the finally
            // block still releases the retriever.
            media.duration = Integer.parseInt(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Bitmap preview = mediaRetriever.getFrameAtTime(0);
            media.width = preview.getWidth();
            media.height = preview.getHeight();
            byte[] data = ImageUtils.bitmapToBytes(preview);
            // A thumbnail is only written when encoding produced bytes; otherwise thumbnailPath
            // keeps its earlier value.
            if (null != data && data.length > 0) {
                File tmp = new File(StorageManager.getThumbnailDir(), Md5Utils.md5(data) + ".jpg");
                if (!tmp.exists()) {
                    tmp.createNewFile();
                }
                FileUtils2.writeBytes(data, tmp);
                media.thumbnailPath = tmp.getAbsolutePath();
            }
            preview.recycle();
        } finally {
            mediaRetriever.release();
        }
    }

}
