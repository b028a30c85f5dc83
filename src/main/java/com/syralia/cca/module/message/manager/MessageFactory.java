/*
 * Builds outgoing image, video, file, audio and emoji messages from local files and prepares their
 * media. The creation methods fill type, size, MD5, dimensions and paths from a MediaBean or the
 * file itself. prepareAttachment is a later step on an image or video message: it writes a
 * thumbnail to shared storage, registers it in AppDatabase's image cache under an MD5, and for
 * images not sent as original (except GIFs) swaps the path for a resized copy. fromMediaBean,
 * fromFile and createAudioMessage are marked @WorkerThread because they hash or copy whole files.
 */
package com.syralia.cca.module.message.manager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.syralia.cca.comp.album.bean.MimeType;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.EmotionExtra;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;

import lombok.SneakyThrows;

/**
 * 消息工厂
 */
public class MessageFactory {

    /**
     * 给Message设置媒体相关属性
     */
    @SneakyThrows
    public static void prepareAttachment(AttachmentMessage message) {
        // Only image and video messages are prepared, and any other attachment passes through
        // unchanged. SneakyThrows lets checked exceptions from the file helpers escape without a
        // throws clause.
        if (message instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message;

            //缩略图为空时生成缩略图；未使用原图且非gif图时压缩图片
            if (TextUtils.isEmpty(image.getThumbnailPath())) {
                // The thumbnail is the bytes read from the current path, named by their MD5 so
                // identical images share one cached file. This runs before the compression below,
                // so the thumbnail comes from the uncompressed image.
                byte[] data = ImageUtils.readBytes(message.getPath());
                String md5 = Md5Utils.md5Bytes(data);
                File compressed = AppFileUtils.getSharedFile(md5 + ".jpg");
                FileUtils2.writeBytes(data, compressed);
                AppDatabase.getInstance().cacheImage(data, compressed.getAbsolutePath(), md5);
                //设置缩略图缓存路径
                image.setThumbnailPath(compressed.getAbsolutePath());
            }

            // An empty original path is what fromMediaBean sets when sendByOrigin is false, so
            // only those images are scaled down, and GIFs are left as they are.
            if (TextUtils.isEmpty(image.getOriginalPath()) && !message.getContentType().equalsIgnoreCase("image/gif")) {
                File compressed = AppFileUtils.getRootFile(System.currentTimeMillis() + ".jpg");
                // scaleToLimit derives the target width and height from the message's current
                // dimensions.
                int[] newSize= MediaLoader.scaleToLimit(new int[] {image.getWidth(), image.getHeight()});
                ImageUtils.compressImage(message.getPath(), newSize, compressed);
                //设置压缩文件路径
                message.setPath(compressed.getAbsolutePath());
                // Size is the compressed file's length cast to int. Width and height are then
                // re-read from the written file instead of trusting newSize.
                message.setSize((int) compressed.length());

                //更新宽高
                int[] size = ImageUtils.getImageSize(compressed.getAbsolutePath());
                ((ImageMessage) message).setWidth(size[0]);
                ((ImageMessage) message).setHeight(size[1]);
            }
        } else if (message instanceof VideoMessage) {
            VideoMessage videoMessage = (VideoMessage) message;
            // A video thumbnail is the frame at time 0, encoded to bytes and stored by MD5 like an
            // image thumbnail. The cache key here is the MD5 of the written file rather than of
            // the bytes.
            if(TextUtils.isEmpty(videoMessage.getThumbnailPath())) {
                //使用mmr生成缩略图
                MediaMetadataRetriever mmr = null;
                Bitmap frame = null;
                try {
                    mmr=new MediaMetadataRetriever();
                    mmr.setDataSource(message.getPath());
                    frame = mmr.getFrameAtTime(0);
                    byte[] data = ImageUtils.bitmapToBytes(frame);
                    String md5 = Md5Utils.md5Bytes(data);
                    File compressed = AppFileUtils.getSharedFile(md5 + ".jpg");
                    FileUtils2.writeBytes(data, compressed);
                    AppDatabase.getInstance().cacheImage(data, compressed.getAbsolutePath(), Md5Utils.md5File(compressed));
                    //设置缩略图缓存路径
                    videoMessage.setThumbnailPath(compressed.getAbsolutePath());
                } catch (RuntimeException e) {
                    // A runtime failure, such as an unreadable data source, is only logged, and
                    // the thumbnail path then stays empty.
                    Logger.error(e.getMessage());
                } finally {
                    // The retriever is released and the frame recycled even on failure, and either
                    // may still be null if setup or extraction failed first.
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                        }
                    }
                    if (frame != null) {
                        frame.recycle();
                    }
                }
            }
        }
    }

    /**
     * 根据媒体信息创建AttachmentMessage
     */
    @WorkerThread
    public static AttachmentMessage fromMediaBean(MediaBean bean) {
        //文件为空
        if (TextUtils.isEmpty(bean.path)) {
            // No path means there is nothing to send. Callers get null here, and also at the end
            // for a MIME type that is neither video nor image.
            return null;
        }

        //为视频文件
        if (bean.mimeType.startsWith("video")) {
            // For video, duration and size are cast to int, and the MD5 is computed over the whole
            // file.
            VideoMessage video = new VideoMessage();
            video.setDuration((int) bean.duration);
            video.setPath(bean.path);
            video.setContentType(bean.mimeType);
            video.setSize((int) bean.size);
            video.setMd5(Md5Utils.md5File(new File(bean.path)));
            video.setWidth(bean.width);
            video.setHeight(bean.height);
            return video;
        }

        //为图片
        if (bean.mimeType.startsWith("image")) {
            // For an image, an empty original path marks a normal send, which makes
            // prepareAttachment compress it later. sendByOrigin keeps the bean's original path
            // instead.
            ImageMessage image = new ImageMessage();
            //设置原图路径
            if (bean.sendByOrigin) {
                image.setOriginalPath(bean.originalPath);
            } else {
                image.setOriginalPath("");
            }
            image.setPath(bean.path);
            image.setFileName(bean.title);

            String md5 = Md5Utils.md5File(new File(bean.path));

            image.setContentType(bean.mimeType);
            image.setSize((int) bean.size);
            image.setMd5(md5);
            image.setWidth(bean.width);
            image.setHeight(bean.height);
            return image;
        }
        return null;
    }

    /**
     * 根据文件路径创建消息，符合条件的媒体文件按MediaBean处理，其余按普通文件处理
     */
    @WorkerThread
    public static AttachmentMessage fromFile(Boolean isOrigin, String path, String url) {
        // isOrigin decides how media is treated. When true, any image or video becomes a media
        // message. When false, only types MimeType.belongHere accepts do. When null, the file is
        // always a plain file message. Example: a PDF with isOrigin true yields a FileMessage.
        String type = FileUtils2.detectMimeType(path, null);
        boolean isImage = isOrigin != null && isOrigin && (type.startsWith("image") || type.startsWith("video"));
        if (isImage || (isOrigin != null && !isOrigin && MimeType.belongHere(type))) {
            return fromMediaBean(MediaLoader.createFromPath(path));
        } else {
            FileMessage file = new FileMessage();
            File nf = new File(path);
            file.setFileName(nf.getName());
            file.setContentType(type);
            file.setSize((int) nf.length());
            file.setMd5(Md5Utils.md5File(nf));
            file.setPath(nf.getPath());
            file.setUrl(url);
            // The id is the file MD5 only when a remote url is present. A purely local file gets
            // an empty id.
            file.setId(TextUtils.isEmpty(url) ? "" : file.getMd5());
            return file;
        }
    }

    /**
     * 创建AudioMessage
     */
    @WorkerThread
    public static AudioMessage createAudioMessage(String filePath, int timeLength) {
        // Returns null for an empty path or for a file that does not exist.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File audioFile = new File(filePath);
        if (!audioFile.exists()) {
            return null;
        }
        AudioMessage message = new AudioMessage();
        message.setDuration(timeLength);
        message.setMd5(Md5Utils.md5File(audioFile));
        message.setSize((int) audioFile.length());
        // The content type and the target extension are fixed to MP3 whatever the recorded file
        // is.
        message.setContentType("audio/mp3");
        // The language code comes from the language saved in LocaleManager.
        message.setLang(LanguageManager.getInstance().toLanguageCode(LocaleManager.getSavedLanguage()));
        if (!message.isLessThanMaxTransportLimit()) {
            //set a secret key when the file exceeds the transport limit
            message.setSecretKey(StringUtils.generateRandomKey(16));
        }

        // The audio moves to a media file named by its MD5. If a file there already matches that
        // MD5, the copy is skipped and the source file is kept. The returned path always points at
        // the MD5-named file.
        File mp3File = AppFileUtils.getMediaFile(message.getMd5() + ".mp3");
        if (!MessageUtils.isFileMd5Match(mp3File, message.getMd5())) {
            FileUtils2.copyFile(audioFile, mp3File);
            audioFile.delete();
        }
        message.setPath(mp3File.getPath());
        return message;
    }

    /**
     * 创建EmojiMessage
     */
    public static EmojiMessage createEmojiMessage(String path, String url) {
        // The original file's MD5 serves as both MD5 and id. A thumbnail is always written and
        // cached, and only how its bytes are produced depends on the file size.
        EmojiMessage emojiMessage = new EmojiMessage();
        byte[] data;
        File emojiFile = new File(path);
        String md5 = Md5Utils.md5File(emojiFile);
        // 小于22528字节的文件直接读取原始数据作为缩略图
        if (emojiFile.length() < 22528L) {
            data = FileUtils2.readBytes(path);
            String thumbMd5 = Md5Utils.md5Bytes(data);
            File localThumb = AppFileUtils.getSharedFile(thumbMd5 + ".jpg");
            FileUtils2.writeBytes(data, localThumb);
            AppDatabase.getInstance().cacheImage(data, localThumb.getAbsolutePath(), Md5Utils.md5File(localThumb));
            emojiMessage.setImagePath(localThumb.getAbsolutePath());
        } else {
            // Files of 22528 bytes or more, such as a 30000-byte emoji, go through
            // ImageUtils.fileToBytes instead of being copied raw. The result is stored under the
            // MD5 of those bytes, as in the small case.
            data = ImageUtils.fileToBytes(emojiFile);
            String thumbMd5 = Md5Utils.md5Bytes(data);
            File bigThumb = AppFileUtils.getSharedFile(thumbMd5 + ".jpg");
            FileUtils2.writeBytes(data, bigThumb);
            AppDatabase.getInstance().cacheImage(data, bigThumb.getAbsolutePath(), Md5Utils.md5File(bigThumb));
            emojiMessage.setImagePath(bigThumb.getAbsolutePath());
        }
        emojiMessage.setMd5(md5);
        emojiMessage.setPath(path);
        emojiMessage.setUrl(url);

        // Width and height come from the original path, not from the thumbnail.
        int[] size = ImageUtils.getImageSize(path);
        emojiMessage.setHeight(size[1]);
        emojiMessage.setWidth(size[0]);
        emojiMessage.setId(md5);
        EmotionExtra extra = new EmotionExtra();
        extra.setNative(false);
        // Extra holds the JSON bytes of an EmotionExtra with native set to false.
        emojiMessage.setExtra(JsonUtil.toJson(extra).getBytes());

        emojiMessage.setContentType(ImageUtils.getMimeType(path));
        // Size is the original file's length cast to int.
        emojiMessage.setSize((int) emojiFile.length());
        return emojiMessage;
    }
}
