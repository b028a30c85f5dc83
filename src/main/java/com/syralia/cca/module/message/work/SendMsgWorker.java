/*
 * Runs as a background WorkManager job that turns one send request into stored chat messages for
 * every target user or room, then delivers them. startWork reads the input Data on the background
 * executor. It may first re-queue a failed message, then loads the targets into sendTags and
 * collects work into msgToSend from media beans, stored attachment lists or the single typed
 * fields. Each queued item is saved per target, and text items are handed to the sender at once.
 * Attachments go through a pre-authorised upload whose callbacks finish the job. The id maps keyed
 * by target and by md5 are filled while saving and read by the upload callbacks, and
 * toSendAttachMsgCount lets the last attachment to end complete resultFuture.
 */
package com.syralia.cca.module.message.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.GameMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.LocationMessage;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.PreUploadUrl;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.network.PreAuthClient;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.network.UploadCall;
import com.syralia.cca.module.base.network.UploadUtil;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.ContactStatusUtil;
import com.syralia.cca.module.base.util.ImageHelper;
import com.syralia.cca.module.base.util.ProgressCallbacks;
import com.syralia.cca.module.base.util.StringUtils;
import com.syralia.cca.module.base.util.UIUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.manager.MessageFactory;
import com.syralia.cca.module.message.utils.MessageNotifier;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.syralia.media.core.manager.VideoEditorManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Extends ListenableWorker, so the job ends only when resultFuture is set, which can happen in
 * upload callbacks long after startWork has returned.
 */
public class SendMsgWorker extends ListenableWorker {

    private static final String TAG = "SendMsgWorker";

    /**
     * Base time from the input data. startWork adds 10 before each saved item, so queued items get
     * increasing timestamps in queue order, and saveMessage uses it to find an already stored row.
     */
    private long timestamp;

    /**
     * Subscription of the startWork pipeline, kept so onStopped can dispose it.
     */
    private Disposable disposable;

    /**
     * Returned by startWork and set to success or failure by startWork, uploadAttachments,
     * onPreUploadGranted or an upload callback. A SettableFuture keeps only its first value, so
     * whichever path sets it first decides the job result.
     */
    private SettableFuture<Result> resultFuture;

    /**
     * Target id mapped to a room flag: true for a room id, false for a user id. Filled by
     * resendFailedMessage and loadTargets, pruned by removeBlockedTargets, and walked when saving
     * and sending.
     */
    private Map<String, Boolean> sendTags = new HashMap<>();

    /**
     *
     * 每个发送对象的附件消息id
     */
    private Map<String, List<Long>> sendMsgIdsMap = new HashMap<>();

    /**
     * 每个发送对象的文本消息id
     */
    private Map<String, List<Long>> roomMsgIdsMap = new HashMap<>();

    /**
     * Attachment md5 mapped to every message id created for that attachment across all targets,
     * each with its room flag. Upload callbacks look entries up by md5 to set status, register
     * progress calls and send the finished messages. For a converted video the entry moves to the
     * new md5.
     */
    private Map<String, Map<Long, Boolean>> md5MsgIdsMap = new HashMap<>();

    /**
     * Keys of uploads in flight: the md5 for a plain or compressed file, and md5 + "_original" for
     * an original image. onSuccess finishes an attachment only when no key for its md5 remains, so
     * an image uploaded in two halves is sent once.
     */
    private List<String> uploadingMd5 = new ArrayList<>();

    /**
     * 待发消息
     */
    private List<Pair<Integer, Pair<String, AttachmentMessage>>> msgToSend = new ArrayList<>();

    /**
     * Number of attachments that still have to end, whether uploaded, skipped, failed or
     * cancelled. It is set from the granted count and decremented by each end path; reaching zero
     * completes resultFuture.
     */
    private AtomicInteger toSendAttachMsgCount = new AtomicInteger(0);

    /**
     * Link preview JSON cached by the raw message text, so the same URL text sent to several
     * targets is fetched only once per job.
     */
    private Map<String, String> preRequested = new HashMap<>();

    /**
     * Used with String.matches, so the whole text must be one URL: an optional http or https
     * scheme and user info, an IPv4-like or dotted host, an optional port and a path. For example
     * "example.com/a" matches, while "see example.com" does not because of the space.
     */
    private static final String URL_PATTERN = "(https?://)?(\\w+(:\\w+)?@)?(([0-9]{1,3}(\\.[0-9]{1,3}){3})|(([a-zA-Z0-9\\-]+\\.)+([a-zA-Z]+)))(:[0-9]{1,5})?([/\\?][^\\s]*)*";


    public SendMsgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues one audio message. Given prepared JSON, it uploads only when there is no URL and the
     * audio is not under the transport limit; otherwise it sends the JSON as text. Without JSON it
     * builds the message from the recorded file. Throws IOException on unreadable JSON, a missing
     * file or failed creation, which ends the job as failure.
     */
    @WorkerThread
    private void sendAudio(String path, int duration, String audioBeanJson)
            throws IOException {
        if (!TextUtils.isEmpty(audioBeanJson)) {
            AudioMessage msg = JsonUtil.fromJson(audioBeanJson, AudioMessage.class);

            if (msg == null) {
                throw new IOException("音频附件无法转换");
            }

            if (TextUtils.isEmpty(msg.getUrl()) && !msg.isLessThanMaxTransportLimit()) {
                queueAttachment(MsgType.AUDIO, msg);
            } else {
                queueText(MsgType.AUDIO, audioBeanJson);
            }
            return;
        }

        if (!MessageUtils.isExistingFile(path)) {
            throw new IOException("音频消息，文件路径不存在");
        }

        AudioMessage audio = MessageFactory.createAudioMessage(path, duration);
        if (audio == null) {
            throw new IOException("音频消息，生成附件失败");
        }

        // Audio under the limit travels inline. The file is copied to a shared name built from its
        // md5, so the same recording maps to one shared file, and saveMedia links the original
        // path key to that copy. Larger audio goes to the upload queue.
        if (audio.isLessThanMaxTransportLimit()) {
            File file = new File(audio.getPath());
            String md5 = Md5Utils.fileMd5(file);
            File sharedAudio = AppFileUtils.getSharedFile(md5 + ".mp3");
            FileUtils2.copyFile(file, sharedAudio);
            AppDatabase.getSession().saveMedia(FileUtils2.getDbKey(file.getAbsolutePath()), sharedAudio.getAbsolutePath(), md5);
            audio.setAudioPath(sharedAudio.getAbsolutePath());
            queueText(MsgType.AUDIO, JsonUtil.toJson(audio));
        } else {
            queueAttachment(MsgType.AUDIO, audio);
        }
    }

    /**
     * Reads the image and video lists stored in preferences under the keys from the input data.
     * Each entry is removed right after loading, so a second read with the same key gets nothing.
     * The two lists are merged and sorted by sortIndex, so mixed picks keep their order; for
     * example image 0, video 1 and image 2 stay interleaved. With needUpload each item is queued
     * for upload; otherwise its JSON is queued as text.
     */
    private void sendAttachments(Data data) {
        boolean bestQuality = data.getBoolean("needUpload", false);
        String imageKey = data.getString("imageAttachments");
        String imagePayload = PreferenceUtil.load(BaseApplication.getAppContext(), imageKey);
        PreferenceUtil.remove(BaseApplication.getAppContext(), imageKey);
        String videoKey = data.getString("videoAttachments");
        String videoPayload = PreferenceUtil.load(BaseApplication.getAppContext(), videoKey);
        PreferenceUtil.remove(BaseApplication.getAppContext(), videoKey);
        // When both keys give nothing, msgToSend stays unchanged, which lets startWork fall back
        // to sendByType.
        if (TextUtils.isEmpty(imagePayload) && TextUtils.isEmpty(videoPayload)) {
            return;
        }

        // 保证发送顺序
        List<AttachmentMessage> attachments = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePayload)) {
            List<ImageMessage> images = JsonUtil.fromJsonList(imagePayload, ImageMessage.class);
            if (images != null) {
                attachments.addAll(images);
            }
        }
        if (!TextUtils.isEmpty(videoPayload)) {
            List<VideoMessage> videos = JsonUtil.fromJsonList(videoPayload, VideoMessage.class);
            if (videos != null) {
                attachments.addAll(videos);
            }
        }
        // Collections.sort is stable, so items with equal sortIndex keep images ahead of videos.
        Collections.sort(attachments, (a, b) -> Integer.compare(a.getSortIndex(), b.getSortIndex()));

        if (!bestQuality) {
            for (AttachmentMessage attachment : attachments) {
                queueMessage(attachment, false);
            }
        } else {
            for (AttachmentMessage attachment : attachments) {
                queueMessage(attachment, true);
            }
        }
    }

    /**
     * Queues one emoji. Prepared JSON goes to upload only when it has no URL and its size is over
     * 22528 bytes; otherwise the JSON is sent as text. Without JSON the emoji is looked up in the
     * database and is always sent as text. The record must hold image data or point to an existing
     * local file, otherwise the job fails.
     */
    private void sendEmoji(String path, int type, long packageId, String payload)
            throws IOException {
        if (!TextUtils.isEmpty(payload)) {
            EmojiMessage msg = JsonUtil.fromJson(payload, EmojiMessage.class);

            if (msg == null) {
                throw new IOException("表情附件无法转换");
            }

            if (TextUtils.isEmpty(msg.getUrl()) && msg.getSize() > 22528) {
                queueAttachment(MsgType.EMOJI, msg);
            } else {
                queueText(MsgType.EMOJI, payload);
            }
            return;
        }

        if (!MessageUtils.isExistingFile(path)) {
            throw new IOException("表情消息文件不存在");
        }

        File file = new File(path);
        String md5 = Md5Utils.fileMd5(file);

        // The md5 lookup matches any file with the same content. The path lookup is the fallback,
        // and a hit there stores the md5 on the record so that later md5 lookups find it.
        Emoji emoji = AppDatabase.getEmojiDao().findByMd5(type, md5, packageId);
        if (emoji == null) {
            emoji = AppDatabase.getEmojiDao().findByPath(type, path, packageId);
            if (emoji == null) {
                throw new IOException("表情消息数据库不存在");
            } else {
                emoji.setMd5(md5);
                AppDatabase.getEmojiDao().update(emoji);
            }
        }

        if (emoji.getImage() == null && (TextUtils.isEmpty(emoji.getPath()) || !new File(emoji.getPath()).exists())) {
            throw new IOException("表情消息数据异常");
        }
        queueText(MsgType.EMOJI, JsonUtil.toJson(MessageUtils.toEmojiMessage(emoji)));
    }

    /**
     * Queues a file. Prepared JSON is uploaded when it lacks a URL and is sent as text otherwise.
     * A bare path is turned into a FileMessage by MessageFactory. A null result or empty path
     * shows a permission toast and fails. Files over 104857600 bytes, the 100M in the exception
     * message, show a size toast and fail. A valid file always goes to the upload queue.
     */
    @WorkerThread
    private void sendFile(String path, String payload)
            throws IOException {

        if (!TextUtils.isEmpty(payload)) {
            FileMessage msg = JsonUtil.fromJson(payload, FileMessage.class);
            if (msg == null) {
                throw new IOException("文件附件无法转换");
            }

            if (TextUtils.isEmpty(msg.getUrl())) {
                queueAttachment(MsgType.FILE, msg);
            } else {
                queueText(MsgType.FILE, payload);
            }
            return;
        }

        AttachmentMessage fileMessage = MessageFactory.fromFile(Boolean.FALSE, path, "");
        if (fileMessage == null || TextUtils.isEmpty(fileMessage.getPath())) {
            ToastUtils.show(R.string.base_err_attach_no_permission);
            throw new IOException("文件附件无法生成");
        }
        if (fileMessage.getSize() > 104857600) {
            ToastUtils.show(R.string.base_err_file_size_overlay);
            throw new IOException("文件附件不能超过100M");
        }

        queueMessage(fileMessage, true);
    }

    /**
     * Fallback used only when media beans and stored attachment lists queued nothing. It reads the
     * single-message fields and queues by the "type" field. Attachment JSON is read from
     * preferences under the key in "attachment" and removed after reading. Card, URL and
     * business-chat types need that JSON, and text types need "content". Picture and video JSON is
     * uploaded only when it has no URL. Unknown types queue the "content" field as it is.
     */
    private void sendByType(Data data)
            throws IOException {

        String path = data.getString("path");
        int audioDuration = data.getInt("duration", 0);
        double lat = data.getDouble("lat", 0);
        double lng = data.getDouble("lng", 0);
        String title = data.getString("name");
        String location = data.getString("addr");
        String richText = data.getString("content");
        boolean isRichText = data.getBoolean("isRichText", false);
        int gameType = data.getInt("gameType", 0);
        int emojiType = data.getInt("emojiType", 0);
        long emojiPackageId = data.getLong("emojiCatlog", -1);
        String bodyKey = data.getString("attachment");
        String payload = PreferenceUtil.load(BaseApplication.getAppContext(), bodyKey);
        PreferenceUtil.remove(BaseApplication.getAppContext(), bodyKey);

        int messageType = data.getInt("type", 0);
        switch (messageType) {
            case MsgType.CARD:
            case MsgType.COMMERCE_CARD:
                if (TextUtils.isEmpty(payload)) {
                    throw new IOException("名片消息体为空");
                }
                queueText(messageType, payload);
                break;
            case MsgType.TEXT:
            case MsgType.RICH_TEXT:
                // TEXT and RICH_TEXT are treated alike here; only the isRichText flag picks the
                // stored type.
                messageType = isRichText ? MsgType.RICH_TEXT : MsgType.TEXT;
                if (TextUtils.isEmpty(richText)) {
                    throw new IOException("文本消息内容为空");
                }
                queueText(messageType, richText);
                break;
            case MsgType.PICTURE:
                if (TextUtils.isEmpty(payload)) {
                    throw new IOException("图片消息体为空");
                }
                ImageMessage image = JsonUtil.fromJson(payload, ImageMessage.class);
                if (image == null) {
                    throw new IOException("图片消息体无法转换实体");
                }
                if (TextUtils.isEmpty(image.getUrl())) {
                    queueAttachment(MsgType.PICTURE, image);
                } else {
                    queueText(MsgType.PICTURE, payload);
                }
                break;
            case MsgType.AUDIO:
                sendAudio(path, audioDuration, payload);
                break;
            case MsgType.VIDEO:
                if (TextUtils.isEmpty(payload)) {
                    throw new IOException("视频消息体为空");
                }
                VideoMessage video = JsonUtil.fromJson(payload, VideoMessage.class);
                if (video == null) {
                    throw new IOException("视频消息体无法转换实体");
                }
                if (TextUtils.isEmpty(video.getUrl())) {
                    queueAttachment(MsgType.VIDEO, video);
                } else {
                    queueText(MsgType.VIDEO, payload);
                }
                break;
            case MsgType.FILE:
                sendFile(path, payload);
                break;
            case MsgType.LOCATION:
                // A location requires a non-empty path. Coordinates default to 0 when absent from
                // the input.
                if (TextUtils.isEmpty(path)) {
                    throw new IOException("位置消息没有图片");
                }
                LocationMessage locationMessage = new LocationMessage();
                locationMessage.setLatitude(lat);
                locationMessage.setLongitude(lng);
                locationMessage.setTitle(title);
                locationMessage.setLocation(location);
                locationMessage.setPath(path);

                Logger.info("定位：" + lat + "," + lng);
                queueText(MsgType.LOCATION, JsonUtil.toJson(locationMessage));
                break;
            case MsgType.GAME:
                // A game message carries only the game type from the input, with its number set to
                // 0.
                GameMessage gameMessage = new GameMessage();
                gameMessage.setType(gameType);
                gameMessage.setNumber(0);
                queueText(MsgType.GAME, JsonUtil.toJson(gameMessage));
                break;
            case MsgType.EMOJI:
                sendEmoji(path, emojiType, emojiPackageId, payload);
                break;
            case MsgType.URL:
            case MsgType.BUSINESS_CHAT:
                if (TextUtils.isEmpty(payload)) {
                    throw new IOException("链接消息体为空");
                }
                queueText(messageType, payload);
                break;
            default:
                queueText(messageType, richText);
                break;
        }
    }

    /**
     * Re-queues a stored message that failed earlier, and returns at once when messageId is absent
     * (default -1) or not positive. The message's room or user goes into sendTags before
     * loadTargets adds the input targets. Picture, video and file JSON that already has an id was
     * uploaded before, so only the text is resent. Otherwise the local file must still exist and
     * the attachment is uploaded again.
     */
    private void resendFailedMessage(boolean isRoom, long msgId)
            throws IOException {
        if (msgId <= 0) {
            return;
        }
        String payload;
        int type;
        if (isRoom) {
            GroupMessage msg = AppDatabase.getGroupMessageDao().getById(msgId);
            if (msg == null) {
                throw new IOException("消息不存在");
            }
            sendTags.put(msg.getRoomId(), true);

            msg.setStatus(SendStatus.SENDING);
            // Resets the index row for this seq to status 0 in the database.
            AppDatabase.getMessageIndexDao().updateStatusForRoom(msg.getRoomId(), msg.getSeq(), 0);

            payload = msg.getContent();
            type = msg.getType();
        } else {
            UserMessage msg = AppDatabase.getUserMessageDao().findById(msgId);
            if (msg == null) {
                throw new IOException("消息不存在");
            }
            sendTags.put(msg.getToUserId(), false);

            msg.setStatus(SendStatus.SENDING);
            AppDatabase.getMessageIndexDao().updateStatusForUser(msg.getToUserId(), msg.getSeq(), 0);

            payload = msg.getContent();
            type = msg.getType();
        }
        // Empty content cannot be resent. When this throws, startWork marks the message FAIL and
        // the job fails.
        if (TextUtils.isEmpty(payload)) {
            throw new IOException("消息无法解析或发送对象为空");
        }

        switch (type) {
            case MsgType.PICTURE:
                AttachmentMessage image = JsonUtil.fromJson(payload, ImageMessage.class);
                if (image == null) {
                    throw new IOException("图片消息解析失败");
                }

                if (!TextUtils.isEmpty(image.getId())) {
                    // 已经上传了，只需要重发一次
                    queueText(MsgType.PICTURE, payload);
                } else {
                    if (TextUtils.isEmpty(image.getPath()) || !new File(image.getPath()).exists()) {
                        ToastUtils.show(R.string.message_no_localfile);
                        throw new IOException("图片消息路径不存在");
                    }
                    queueAttachment(MsgType.PICTURE, image);
                }
                break;
            case MsgType.VIDEO:
                AttachmentMessage video = JsonUtil.fromJson(payload, VideoMessage.class);
                if (video == null) {
                    throw new IOException("视频消息解析失败");
                }

                if (!TextUtils.isEmpty(video.getId())) {
                    // 已经上传了，只需要重发一次
                    queueText(MsgType.VIDEO, payload);
                } else {
                    if (TextUtils.isEmpty(video.getPath()) || !new File(video.getPath()).exists()) {
                        ToastUtils.show(R.string.message_no_localfile);
                        throw new IOException("视频消息路径不存在");
                    }
                    queueAttachment(MsgType.VIDEO, video);
                }
                break;
            case MsgType.FILE:
                AttachmentMessage file = JsonUtil.fromJson(payload, FileMessage.class);
                if (file == null) {
                    throw new IOException("文件消息解析失败");
                }

                if (!TextUtils.isEmpty(file.getId())) {
                    // 已经上传了，只需要重发一次
                    queueText(MsgType.FILE, payload);
                } else {
                    if (TextUtils.isEmpty(file.getPath()) || !new File(file.getPath()).exists()) {
                        ToastUtils.show(R.string.message_no_localfile);
                        throw new IOException("文件消息路径不存在");
                    }
                    queueAttachment(MsgType.FILE, file);
                }
                break;
            case MsgType.AUDIO:
                AudioMessage audio = JsonUtil.fromJson(payload, AudioMessage.class);
                if (audio == null) {
                    throw new IOException("语音消息解析失败");
                }
                // Audio counts as already uploaded when isAvail is true, not by the id check used
                // for the other attachment types.
                if (audio.isAvail()) {
                    queueText(MsgType.AUDIO, payload);
                } else {
                    if (TextUtils.isEmpty(audio.getPath()) || !new File(audio.getPath()).exists()) {
                        ToastUtils.show(R.string.message_no_localfile);
                        throw new IOException("语音消息路径不存在");
                    }
                    queueAttachment(MsgType.AUDIO, audio);
                }
                break;
            // Other types carry no attachment and are resent as their stored content.
            default:
                queueText(type, payload);
                break;
        }
    }

    /**
     * Adds user ids with false and room ids with true. An id found in both arrays ends up marked
     * as a room because rooms are added second, and repeated ids collapse into one entry.
     */
    private void loadTargets(Data data) {
        String[] targetIds = data.getStringArray("toUserIds");
        String[] roomIds = data.getStringArray("toRoomIds");
        if (targetIds != null) {
            for (String id : targetIds) {
                sendTags.put(id, false);
            }
        }

        if (roomIds != null) {
            for (String id : roomIds) {
                sendTags.put(id, true);
            }
        }
    }

    /**
     * Turns a text that is exactly one URL into URL message JSON, or returns null, and reuses
     * cached results. The page is fetched with Jsoup with a 10 second timeout. A title is
     * required, and the first non-empty meta description is used. The favicon at the host root is
     * fetched on a best-effort basis. While fetching, preview state 1 is set for the message and
     * event 2100 is posted.
     */
    @Nullable
    private String fetchLinkPreview(String content, long msgId) {
        if (content.matches(URL_PATTERN)) {
            if (!TextUtils.isEmpty(preRequested.get(content))) {
                return preRequested.get(content);
            }
            try {
                Thread.sleep(50);
                MessageNotifier.getInstance().setPreviewState(msgId, 1);
                EventCenter.sendEvent(2100);
                String realUrl;
                if (!content.startsWith("http")) {
                    realUrl = "http://" + content;
                } else {
                    realUrl = content;
                }
                Document doc = Jsoup.connect(realUrl)
                        .timeout(10000).get();
                String title = doc.head().select("title").text();
                String description = "";
                ArrayList<Element> docs = doc.head().select("meta[name=description]");
                if (docs != null && !docs.isEmpty()) {
                    for (Element elt : docs) {
                        description = elt.attr("content");
                        if (!TextUtils.isEmpty(description)) {
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(title)) {
                    throw new IOException("无法识别链接标题");
                }

                // A missing description is stored as a single space rather than empty text.
                if (TextUtils.isEmpty(description)) {
                    description = " ";
                }

                // extractUrl gives the host, and a trailing slash is added so the favicon file
                // name can be appended directly. Hosts containing a fixed marker use a different
                // favicon file name.
                String host = UIUtil.extractUrl(realUrl);
                if (!host.endsWith("/")) {
                    host += "/";
                }
                String favUrl;
                if (host.contains("syralia")) {
                    favUrl = host + "favicon_syralia.ico";
                } else {
                    favUrl = host + "favicon.ico";
                }
                String icon = "";
                // A failed favicon download only leaves the icon empty; the preview is still
                // returned.
                try {
                    FileDownloader downloader = new FileDownloader(favUrl, null, null, 10);
                    File imageFile = downloader.downloadBlocking("image/*");
                    icon = ImageHelper.toLocalPath(imageFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                URLMessage msg = new URLMessage();
                msg.setTitle(title);
                msg.setDescription(description);
                msg.setUrl(realUrl);
                msg.setImagePath(icon);
                // The original text is kept as extra bytes in the platform default charset, next
                // to the resolved URL.
                msg.setExtra(content.getBytes());
                preRequested.put(content, JsonUtil.toJson(msg));

                MessageNotifier.getInstance().cancelPreviewState(msgId);
                return JsonUtil.toJson(msg);
            } catch (Exception e) {
                // On any failure, state 2 is shown. A plain thread clears it after one second
                // while the caller gets null at once and sends the text unchanged.
                MessageNotifier.getInstance().setPreviewState(msgId, 2);
                EventCenter.sendEvent(2100);
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    MessageNotifier.getInstance().cancelPreviewState(msgId);
                    EventCenter.sendEvent(2100);
                }).start();
                return null;
            }
        }
        return null;
    }

    /**
     * Requests a pre-upload grant for each attachment, then starts the uploads. Targets are tried
     * in sendTags order until one grants, and the first grant pins later attachments to that same
     * target. One grant covers all targets, since a finished upload is sent to every id stored
     * under its md5. If the first attachment gets no grant from any target, the rest are not
     * tried. An attachment without a grant is simply left out.
     */
    private void uploadAttachments(List<? extends AttachmentMessage> attachments) {
        // With no targets left, for example when all of them were removed as blocked, there is
        // nothing to upload and the job succeeds.
        if (sendTags == null || sendTags.isEmpty()) {
            resultFuture.set(Result.success());
            return;
        }

        Map<AttachmentMessage, PreUploadUrl> preUploadUrls = new HashMap<>();
        String requesting = null;
        for (AttachmentMessage attach : attachments) {
            for (String targetId : sendTags.keySet()) {
                if (requesting == null || requesting.equals(targetId)) {
                    if (sendTags.get(targetId) == null) {
                        continue;
                    }
                    boolean isRoom = sendTags.get(targetId);
                    String contentType = attach.getContentType();
                    String md5 = attach.getMd5();
                    String url = uploadPath(attach);

                    JsonObject json = new JsonObject();
                    if (attach instanceof FileMessage) {
                        json.addProperty("content_type", "application/octet-stream");
                    } else {
                        json.addProperty("content_type", contentType);
                    }

                    if (attach instanceof EmojiMessage) {
                        json.addProperty("md5", md5);
                    }
                    if (isRoom) {
                        json.addProperty("room_id", targetId);
                    } else {
                        json.addProperty("user_id", targetId);
                    }

                    if (attach instanceof ImageMessage) {
                        json.addProperty("original", !TextUtils.isEmpty(((ImageMessage) attach).getOriginalPath()));
                    }

                    try {
                        PreUploadUrl preUploadUrl = PreAuthClient.getInstance().fetchObject(url, json.toString(), PreUploadUrl.class, "put");
                        if (preUploadUrl == null) {
                            continue;
                        }
                        Logger.info("获取预授权成功");
                        preUploadUrls.put(attach, preUploadUrl);
                        requesting = targetId;
                    } catch (Exception e) {
                        Logger.error("获取预授权失败：" + e.getMessage());
                        if (e instanceof RequestException) {
                            // Codes 45001 and 45002 post the reject or room-locked notice for this
                            // target. Any failure then marks this target's queued attachment
                            // messages FAIL, and the next target is tried.
                            if (((RequestException) e).getCode() == 45001) {
                                MessageUtils.sendRejectNotice(isRoom, targetId);
                            } else if (((RequestException) e).getCode() == 45002) {
                                MessageUtils.sendRoomLockedNotice(isRoom,  targetId);
                            }
                        }
                        List<Long> msgIds = sendMsgIdsMap.get(targetId);
                        if (msgIds != null) {
                            for (long msgId : msgIds) {
                                // 本地更新状态
                                MessageUtils.updateMessageStatus(isRoom, msgId, SendStatus.FAIL);
                            }
                        }
                        continue;
                    }
                    // Stops at the first target that grants; the other targets reuse this upload.
                    break;
                }
            }
            if (requesting == null) {
                break;
            }
        }

        // Set before any upload starts, so callbacks that finish quickly cannot reach zero early.
        // For example, two grants start the count at 2, and the job completes when both
        // attachments have ended.
        toSendAttachMsgCount.set(preUploadUrls.size());
        if (preUploadUrls.isEmpty()) {
            Logger.info("发送任务失败结束");
            resultFuture.set(Result.failure());
            return;
        }
        // An exception from onPreUploadGranted counts that attachment as ended. If it was the last
        // one outstanding, the job is marked success.
        for (AttachmentMessage attach : preUploadUrls.keySet()) {
            PreUploadUrl preUploadUrl = preUploadUrls.get(attach);
            try {
                onPreUploadGranted(preUploadUrl, attach);
            } catch (Exception e) {
                Logger.error("上传附件异常：" + e.getMessage());
                // 上传异常结束
                if (toSendAttachMsgCount.decrementAndGet() == 0) {
                    Logger.info("发送任务正常结束");
                    resultFuture.set(Result.success());
                }
            }
        }
    }

    /**
     * Hands stored messages to the sender. A non-empty newContent, the uploaded attachment JSON,
     * is first saved into each row with status SENDING. The outgoing copy gets the current user's
     * nickname and avatar and, for rooms, the group name and icon. Plain TEXT that is a single URL
     * becomes a URL message and is saved. Content passes through restoreMedia before the timed
     * send.
     */
    private void finishMessages(boolean isRoom, @Nullable String newContent, Long... msgIds) {
        User me = AppDatabase.getUserDao().findById(AppPreferences.getInstance().getCurrentUserId());
        if (isRoom) {
            for (long msgId : msgIds) {
                GroupMessage message = AppDatabase.getGroupMessageDao().getById(msgId);
                if (message == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(newContent)) {
                    message.setContent(newContent);
                    message.setStatus(SendStatus.SENDING);
                    AppDatabase.getGroupMessageDao().update(message);
                }

                if (me != null) {
                    message.setFromUserNickname(me.getNickName());
                    message.setFromUserAvatar(me.getAvatar());
                }

                Group group = AppDatabase.getGroupDao().findByRoomId(message.getRoomId());
                if (group != null) {
                    message.setFromRoomName(group.getGroupName());
                    // Local or placeholder icon paths are not sent; the room icon is set only when
                    // it is some other value.
                    if (!AppFileUtils.isLocalOrPlaceholderPath(group.getIcon())) {
                        message.setFromRoomIcon(group.getIcon());
                    }
                }

                int type = message.getType();
                String content = newContent;
                if (TextUtils.isEmpty(content)) {
                    content = message.getContent();
                }

                // Link detection reads the stored content, not newContent. A preview replaces both
                // the outgoing content and the stored row, and the cache refresh makes that change
                // visible.
                if (type == MsgType.TEXT) {
                    String preContent = fetchLinkPreview(message.getContent(), msgId);
                    if (!TextUtils.isEmpty(preContent)) {
                        type = MsgType.URL;
                        content = preContent;
                        message.setType(type);
                        message.setContent(content);
                        AppDatabase.getGroupMessageDao().update(message);
                        AppDatabase.getGroupMessageDao().refreshCache(BaseApplication.getAppContext());
                    }
                }

                // Changes after this point go only to the clone used for sending. If cloning is
                // unsupported, the loaded object is changed instead, still without a database
                // write.
                try {
                    message = (GroupMessage) message.clone();
                } catch (CloneNotSupportedException ignore) {
                    // ignore;
                }
                // Rich text that is an @ tag gets the mentioned user id as recipient, and the <br>
                // stored by saveMessage is turned back into newlines for sending.
                if (type == MsgType.RICH_TEXT) {
                    if (StringUtils.isAtTag(content)) {
                        message.setToUserId(StringUtils.extractAtUserId(content));
                    }
                    content = content.replace("<br>", "\n");
                }

                // Commerce cards go out as CARD and business chat as URL, while restoreMedia still
                // receives the original type.
                if (type == MsgType.COMMERCE_CARD) {
                    message.setType(MsgType.CARD);
                } else if (type == MsgType.BUSINESS_CHAT) {
                    message.setType(MsgType.URL);
                }
                message.setContent(MessageMediaUtils.restoreMedia(AppDatabase.getAccount2(), type, content));
                MessageHelper.sendGroupMessageWithTimeout(message);
            }
        } else {
            // Same steps for direct messages, without the room name, icon and rich-text handling.
            for (long msgId : msgIds) {
                UserMessage message = AppDatabase.getUserMessageDao().findById(msgId);
                if (message == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(newContent)) {
                    message.setContent(newContent);
                    message.setStatus(SendStatus.SENDING);
                    AppDatabase.getUserMessageDao().update(message);
                }

                if (me != null) {
                    message.setFromUserNickname(me.getNickName());
                    message.setFromUserAvatar(me.getAvatar());
                }

                int type = message.getType();
                String content = newContent;
                if (TextUtils.isEmpty(content)) {
                    content = message.getContent();
                }

                if (type == MsgType.TEXT) {
                    String preContent = fetchLinkPreview(message.getContent(), msgId);
                    if (!TextUtils.isEmpty(preContent)) {
                        type = MsgType.URL;
                        content = preContent;
                        message.setType(type);
                        message.setContent(content);
                        AppDatabase.getUserMessageDao().update(message);
                        AppDatabase.getUserMessageDao().refreshCache(BaseApplication.getAppContext());
                    }
                }

                try {
                    message = (UserMessage) message.clone();
                } catch (CloneNotSupportedException ignore) {
                    // ignore
                }

                if (type == MsgType.COMMERCE_CARD) {
                    message.setType(MsgType.CARD);
                } else if (type == MsgType.BUSINESS_CHAT) {
                    message.setType(MsgType.URL);
                }
                message.setContent(MessageMediaUtils.restoreMedia(AppDatabase.getAccount2(), type, content));
                MessageHelper.sendUserMessageWithTimeout(message);
            }
        }
    }

    /**
     * Sends either all text messages or one attachment's messages. With a null map it walks
     * sendTags and sends each target's text id list from roomMsgIdsMap in one finishMessages call.
     * With a map it sends each message id on its own with newContent. Entries with a null room
     * flag are skipped.
     */
    private void broadcastSent(Map<Long, Boolean> msgIdsMap, @Nullable String newContent) {
        if (msgIdsMap == null) {
            for (String targetId : sendTags.keySet()) {
                Boolean isRoom = sendTags.get(targetId);
                if (isRoom == null) {
                    continue;
                }
                List<Long> ids = roomMsgIdsMap.get(targetId);
                if (ids != null && !ids.isEmpty()) {
                    finishMessages(isRoom, newContent, ids.toArray(new Long[0]));
                }
            }
        } else {
            for (long sendMsgId : msgIdsMap.keySet()) {
                Boolean isRoom = msgIdsMap.get(sendMsgId);
                if (isRoom == null) {
                    continue;
                }
                finishMessages(isRoom, newContent, sendMsgId);
            }
        }
    }

    /**
     * Applies one status to every message id of an md5 entry. A null map does nothing.
     */
    private void updateStatus(@Nullable Map<Long, Boolean> msgIdsMap, int status) {
        if (msgIdsMap == null) {
            return;
        }

        for (Long sendMsgId : msgIdsMap.keySet()) {
            Boolean isRoom = msgIdsMap.get(sendMsgId);
            if (isRoom == null) {
                continue;
            }
            MessageUtils.updateMessageStatus(isRoom, sendMsgId, status);
        }
    }

    /**
     * Appends msgId to the target's list, creating the list on first use. The put is harmless when
     * the list already existed, and duplicate ids are not filtered.
     */
    private void addPendingId(Map<String, List<Long>> idsMap, String targetId, long msgId) {
        List<Long> ids = idsMap.get(targetId);
        if (ids == null) {
            ids = new ArrayList<>();
        }

        ids.add(msgId);
        idsMap.put(targetId, ids);
    }

    /**
     * Starts one asynchronous upload of file to the pre-signed url and wires the callbacks to
     * status, events and job completion. An image with an original may call this twice: once for
     * the original, and once for the compressed file, where onlyOriginal is true and start and
     * progress events are hidden. Failure and cancel remove both keys of the md5 at once, and
     * success finishes only when the last key is gone.
     */
    private void uploadFile(String url, final File file, final Bundle params, final AttachmentMessage attach) {
        String contentType = attach.getContentType();
        boolean isFile = attach instanceof FileMessage;
        // Plain files always upload as application/octet-stream, the same content type sent with
        // their grant request.
        if (isFile) {
            contentType = "application/octet-stream";
        }

        boolean original = (attach instanceof ImageMessage)
                && !TextUtils.isEmpty(((ImageMessage) attach).getOriginalPath())
                && ((ImageMessage) attach).getOriginalPath().equals(file.getAbsolutePath());

        // 带原图时，压缩图的上传不广播开始事件和进度
        boolean onlyOriginal = (attach instanceof ImageMessage)
                && !TextUtils.isEmpty(((ImageMessage) attach).getOriginalPath())
                && attach.getPath().equals(file.getAbsolutePath());

        // The key is added before the upload starts, so a callback that fires quickly still finds
        // it.
        uploadingMd5.add(attach.getMd5() + (original ? "_original" : ""));
        UploadUtil uploadUtil = new UploadUtil(contentType, file, true);
        uploadUtil.uploadAsync(url, new UploadUtil.UploadListener() {
            // Marks every message id of this md5 as UPLOAD. Unless this is the compressed half of
            // an original-image pair, it then posts event 2023 and registers the upload call under
            // each message id in ProgressCallbacks.
            @Override
            public void onStart(UploadCall call) {
                Logger.info("上传附件开始(" + JsonUtil.toJson(attach) + ")");

                // 更新发送状态
                updateStatus(md5MsgIdsMap.get(attach.getMd5()), SendStatus.UPLOAD);

                if (onlyOriginal) {
                    return;
                }
                // 广播事件
                EventCenter.post(2023, params);
                Map<Long, Boolean> msgIdsMap = md5MsgIdsMap.get(attach.getMd5());
                if (msgIdsMap != null && !msgIdsMap.isEmpty()) {
                    for (Long msgId : msgIdsMap.keySet()) {
                        ProgressCallbacks.getCallbacks().put(msgId, call);
                    }
                }
            }


            // Only plain files report progress. A value of 0 is raised to 1 and 100 is withheld,
            // so 0, 50 and 100 post 1 and 50, leaving completion to the success event.
            @Override
            public void onProgress(int value) {
                Logger.info("上传附件进度:" + value);
                if (!onlyOriginal && isFile) {
                    // 广播事件
                    value = value == 0 ? 1 : value;
                    if (value < 100) {
                        params.putInt("progress", value);
                        EventCenter.post(2022, params);
                    }
                }
            }


            // Cleanup runs once per md5. The first failing or cancelled half finds a key and
            // removes both keys. Any later callback returns early inside the lock, before the
            // count-down, so each attachment counts down once. The lock is the class object,
            // shared by every running instance of this worker.
            @Override
            public void onCancel() {
                Logger.info("上传附件取消");
                synchronized (SendMsgWorker.class) {
                    if (!(uploadingMd5.contains(attach.getMd5())
                            || uploadingMd5.contains(attach.getMd5() + "_original"))) {
                        return;
                    }

                    uploadingMd5.remove(attach.getMd5());
                    uploadingMd5.remove(attach.getMd5() + "_original");
                    // 更新发送状态
                    updateStatus(md5MsgIdsMap.get(attach.getMd5()), SendStatus.FAIL);

                    EventCenter.post(2024, params);
                    MessageUtils.deleteAudioFile(attach);
                }

                // Only uploads that registered calls in onStart remove them; the compressed half
                // of a pair never registered any.
                if (!onlyOriginal) {
                    Map<Long, Boolean> msgIdsMap = md5MsgIdsMap.get(attach.getMd5());
                    if (msgIdsMap != null && !msgIdsMap.isEmpty()) {
                        for (Long msgId : msgIdsMap.keySet()) {
                            ProgressCallbacks.getCallbacks().remove(msgId);
                        }
                    }
                }

                // Cancelling the last outstanding attachment ends the job as failure.
                if (toSendAttachMsgCount.decrementAndGet() == 0) {
                    Logger.info("发送任务取消结束");
                    resultFuture.set(Result.failure());
                }
            }

            // Same cleanup as onCancel: both keys are removed, the ids are set to FAIL, event 2024
            // is posted, deleteAudioFile runs, and the count goes down once per attachment.
            @Override
            public void onFailure(Exception e) {
                Logger.error("上传附件失败:" + e.getMessage());
                // 更新发送状态
                synchronized (SendMsgWorker.class) {
                    if (!(uploadingMd5.contains(attach.getMd5())
                            || uploadingMd5.contains(attach.getMd5() + "_original"))) {
                        return;
                    }

                    uploadingMd5.remove(attach.getMd5());
                    uploadingMd5.remove(attach.getMd5() + "_original");
                    // 更新发送状态
                    updateStatus(md5MsgIdsMap.get(attach.getMd5()), SendStatus.FAIL);

                    EventCenter.post(2024, params);
                    MessageUtils.deleteAudioFile(attach);
                }
                if (!onlyOriginal) {
                    Map<Long, Boolean> msgIdsMap = md5MsgIdsMap.get(attach.getMd5());
                    if (msgIdsMap != null && !msgIdsMap.isEmpty()) {
                        for (Long msgId : msgIdsMap.keySet()) {
                            ProgressCallbacks.getCallbacks().remove(msgId);
                        }
                    }
                }
                // 上传异常结束
                if (toSendAttachMsgCount.decrementAndGet() == 0) {
                    Logger.info("发送任务失败结束");
                    resultFuture.set(Result.failure());
                }
            }

            // Finishes the attachment only after its last upload. remove returns false when a
            // failure already cleared the key, and a remaining key means the other half is still
            // running. For example, with both halves in flight, the first success removes its key,
            // finds the other and returns without counting down. The second success finds none,
            // posts 2026 and sends every id with the attachment JSON, which now carries the URLs.
            @Override
            public void onSuccess() {
                Logger.info("上传附件成功");

                synchronized (SendMsgWorker.class) {
                    if (!uploadingMd5.remove(attach.getMd5() + (original ? "_original" : ""))
                            || uploadingMd5.contains(attach.getMd5())
                            || uploadingMd5.contains(attach.getMd5() + "_original")) {
                        return;
                    }

                    // 广播事件
                    EventCenter.post(2026, params);

                    broadcastSent(md5MsgIdsMap.get(attach.getMd5()), JsonUtil.toJson(attach));
                    MessageUtils.deleteAudioFile(attach);
                }

                if (!onlyOriginal) {
                    Map<Long, Boolean> msgIdsMap = md5MsgIdsMap.get(attach.getMd5());
                    if (msgIdsMap != null && !msgIdsMap.isEmpty()) {
                        for (Long msgId : msgIdsMap.keySet()) {
                            ProgressCallbacks.getCallbacks().remove(msgId);
                        }
                    }
                }

                // 上传成功，一条消息已经发送完毕
                if (toSendAttachMsgCount.decrementAndGet() == 0) {
                    Logger.info("发送任务正常结束");
                    resultFuture.set(Result.success());
                }
            }
        });
    }

    /**
     * Applies a grant to the attachment, then starts or skips the upload. The grant id and
     * download URL are written into the attachment, and images and videos are prepared by
     * MessageFactory. An empty put URL means the server already holds the file, so the messages
     * are sent at once and the attachment counts as ended. Videos are converted before upload.
     */
    private void onPreUploadGranted(@Nullable PreUploadUrl url, AttachmentMessage attach)
            throws Exception {
        if (url == null) {
            throw new IOException("预授权接口数据为空");
        }
        boolean original = false;
        String md5 = attach.getMd5();
        Map<Long, Boolean> msgIdsMap = md5MsgIdsMap.get(md5);
        // With no saved message ids for this md5, nothing could be sent after the upload. The
        // caller counts this exception as an ended attachment.
        if (msgIdsMap == null || msgIdsMap.isEmpty()) {
            throw new IOException("消息Id已不存在");
        }
        attach.setId(url.id);
        File attachFile;

        if (attach instanceof FileMessage) {
            ((FileMessage) attach).setUrl(url.getUrl);
        } else if (attach instanceof AudioMessage) {
            ((AudioMessage) attach).setUrl(url.getUrl);
        } else if (attach instanceof EmojiMessage) {
            ((EmojiMessage) attach).setUrl(url.getUrl);
        } else if (attach instanceof ImageMessage) {
            ((ImageMessage) attach).setUrl(url.getUrl);

            MessageFactory.prepareAttachment(attach);
            original = !TextUtils.isEmpty(((ImageMessage) attach).getOriginalPath());
            if (original) {
                ((ImageMessage) attach).setOriginal(url.getOriginalUrl);
                // For an image with an original, an empty putOriginalUrl alone skips both uploads,
                // even when putUrl is set.
                if (TextUtils.isEmpty(url.putOriginalUrl)) {
                    Logger.info("服务器已有相同的原图");
                    // 原图服务器已经有了
                    broadcastSent(md5MsgIdsMap.get(md5), JsonUtil.toJson(attach));
                    if (toSendAttachMsgCount.decrementAndGet() == 0) {
                        Logger.info("发送任务正常结束");
                        resultFuture.set(Result.success());
                    }
                    return;
                }
            }
        } else if (attach instanceof VideoMessage) {
            ((VideoMessage) attach).setUrl(url.getUrl);
            MessageFactory.prepareAttachment(attach);
        }

        // Reached only without an original, or when the original must be uploaded; here an empty
        // putUrl skips the upload.
        if (!original && TextUtils.isEmpty(url.putUrl)) {
            Logger.info("服务器已有相同的附件");
            broadcastSent(md5MsgIdsMap.get(md5), JsonUtil.toJson(attach));
            if (toSendAttachMsgCount.decrementAndGet() == 0) {
                Logger.info("发送任务正常结束");
                resultFuture.set(Result.success());
            }
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("md5", md5);
        // The ids become a pipe-delimited list with pipes at both ends, in map order; for example
        // ids 5 and 9 give "|5|9|".
        StringBuilder msgIdBuilder = new StringBuilder("|");
        for (Long msgId : msgIdsMap.keySet()) {
            msgIdBuilder.append(msgId);
            msgIdBuilder.append("|");
        }
        bundle.putString("ids", msgIdBuilder.toString());

        // The original goes first, then the compressed file only if putUrl is present. Both calls
        // share the bundle and the attachment, and uploadFile's key scheme keeps them apart.
        if (original) {
            File originalFile = new File(((ImageMessage) attach).getOriginalPath());
            uploadFile(url.putOriginalUrl, originalFile, bundle, attach);
            if (!TextUtils.isEmpty(url.putUrl)) {
                attachFile = new File(attach.getPath());
                uploadFile(url.putUrl, attachFile, bundle, attach);
            }
        } else {
            if (attach instanceof VideoMessage) {
                // 视频需要转码
                File wastegate = AppFileUtils.getOrCreateFile(StorageManager.getVideoDir(), Md5Utils.fileMd5(new File(attach.getPath())) + "-convert.mp4");
                // Conversion runs synchronously on this thread. A non-zero result marks every id
                // FAIL, posts 2024 and ends the whole job as failure at once.
                int result = VideoEditorManager.INSTANCE.convertFileSync(new File(attach.getPath()), wastegate);
                if (result != 0) {
                    ToastUtils.show(R.string.message_no_support_video);
                    // 视频转码失败了
                    updateStatus(md5MsgIdsMap.get(attach.getMd5()), SendStatus.FAIL);
                    EventCenter.post(2024, bundle);
                    MessageUtils.deleteAudioFile(attach);
                    Logger.info("转码失败发送任务结束");
                    resultFuture.set(Result.failure());
                    return;
                }
                String newMd5 = Md5Utils.fileMd5(wastegate);
                // Moves the id map to the converted file's md5 before attach.getMd5() changes, so
                // callbacks that look up by the attachment's md5 still find the ids.
                // requireNonNull holds because the map was checked non-empty above under the same
                // md5.
                md5MsgIdsMap.put(newMd5, Objects.requireNonNull(md5MsgIdsMap.remove(attach.getMd5())));
                attach.setPath(wastegate.getAbsolutePath());
                attach.setMd5(newMd5);
                attach.setSize((int) wastegate.length());
            }
            // MessageUtils.getPlayableFile chooses the file that is actually uploaded from the
            // attachment.
            File file = MessageUtils.getPlayableFile(attach);
            uploadFile(url.putUrl, file, bundle, attach);
        }
    }

    /**
     * Queue entries are (type, (text, attachment)); attachment entries leave the text null, which
     * marks them for upload.
     */
    private void queueAttachment(int type, AttachmentMessage attach) {
        msgToSend.add(new Pair<>(type, new Pair<>(null, attach)));
    }

    /**
     * Text entries carry the payload and a null attachment; they are saved and sent without any
     * upload.
     */
    private void queueText(int type, String payload) {
        msgToSend.add(new Pair<>(type, new Pair<>(payload, null)));
    }

    /**
     * Maps the attachment class to a message type, treating anything unrecognised as FILE. With
     * bestQuality the item is queued for upload; otherwise its JSON is queued as text.
     */
    private void queueMessage(AttachmentMessage attach, boolean bestQuality) {
        int type;
        if (attach instanceof ImageMessage) {
            type = MsgType.PICTURE;
        } else if (attach instanceof VideoMessage) {
            type = MsgType.VIDEO;
        } else if (attach instanceof AudioMessage) {
            type = MsgType.AUDIO;
        } else if (attach instanceof EmojiMessage) {
            type = MsgType.EMOJI;
        } else {
            type = MsgType.FILE;
        }
        if (bestQuality) {
            queueAttachment(type, attach);
        } else {
            queueText(type, JsonUtil.toJson(attach));
        }
    }

    /**
     * For every attachment message saved in this job, copies its local file into the app directory
     * for its type and stores the new path in the message content. Caches are refreshed only for
     * the tables that changed.
     */
    private void refreshLocalPaths() {
        if (sendMsgIdsMap == null || sendMsgIdsMap.isEmpty()) {
            return;
        }
        boolean changeUserMessage = false;
        boolean changeGroupMessage = false;
        for (String targetId : sendMsgIdsMap.keySet()) {
            boolean isRoom = sendTags.get(targetId);
            List<Long> ids = sendMsgIdsMap.get(targetId);
            for (long msgId : ids) {
                if (isRoom) {

                    GroupMessage message = AppDatabase.getGroupMessageDao().getById(msgId);
                    String content = rebaseLocalPath(message.getType(), message.getContent());
                    if (content != null) {
                        message.setContent(content);
                        AppDatabase.getGroupMessageDao().update(message);
                        changeGroupMessage = true;
                    }
                } else {

                    UserMessage message = AppDatabase.getUserMessageDao().findById(msgId);
                    String content = rebaseLocalPath(message.getType(), message.getContent());
                    if (content != null) {
                        message.setContent(content);
                        AppDatabase.getUserMessageDao().update(message);
                        changeUserMessage = true;
                    }
                }
            }
        }
        // 更新缓存表
        if (changeGroupMessage) {
            AppDatabase.getGroupMessageDao().refreshCache(BaseApplication.getAppContext());
        }
        if (changeUserMessage) {
            AppDatabase.getUserMessageDao().refreshCache(BaseApplication.getAppContext());
        }
    }

    /**
     * Returns rewritten JSON for files, videos and pictures whose file was copied. It returns null
     * when nothing was copied or the type is any other. A picture copies its original file when
     * there is one, and the copied path is stored as the picture path.
     */
    @Nullable
    private String rebaseLocalPath(int type, String payload) {
        if (type == MsgType.FILE) {
            File newDir = StorageManager.getFileDir();
            FileMessage file = JsonUtil.fromJson(payload, FileMessage.class);
            String newPath = copyToDir(newDir, file.getPath());
            if (newPath != null) {
                file.setPath(newPath);
                return JsonUtil.toJson(file);
            }
        } else if (type == MsgType.VIDEO) {
            File newDir = StorageManager.getVideoDir();
            VideoMessage video = JsonUtil.fromJson(payload, VideoMessage.class);
            String newPath = copyToDir(newDir, video.getPath());
            MessageFactory.prepareAttachment(video);
            if (newPath != null) {
                video.setPath(newPath);
                return JsonUtil.toJson(video);
            }
        } else if (type == MsgType.PICTURE) {
            File newDir = StorageManager.getImageDir();
            ImageMessage image = JsonUtil.fromJson(payload, ImageMessage.class);
            String oldPath;
            if (!TextUtils.isEmpty(image.getOriginalPath())) {
                oldPath = image.getOriginalPath();
            } else {
                oldPath = image.getPath();
            }
            String newPath = copyToDir(newDir, oldPath);
            MessageFactory.prepareAttachment(image);
            if (newPath != null) {
                image.setPath(newPath);
                return JsonUtil.toJson(image);
            }
        }
        return null;
    }

    /**
     * Returns the path of a copy in newDir, or null when oldPath is empty or already inside
     * newDir. The copy is made only when the returned file does not exist yet; otherwise its path
     * is returned as is.
     */
    private String copyToDir(File newDir, String oldPath) {
        if (TextUtils.isEmpty(oldPath)) {
            return null;
        }

        if (oldPath.startsWith(newDir.getAbsolutePath())) {
            return null;
        }
        File newFile = AppFileUtils.getOrCreateFileAt(newDir, new File(oldPath).getName());
        if (!newFile.exists()) {
            FileUtils2.copyFile(new File(oldPath), newFile);
        }
        return newFile.getAbsolutePath();
    }

    /**
     * Drops blocked user targets before sending. Their text and attachment messages are marked
     * FAIL, a local notice bundle of type 10063 is routed through AgencyMethodRouter, and the
     * target is removed from sendTags and both id lists. Rooms are never checked. Removal goes
     * through the iterator, so the key set can shrink while it is being walked.
     */
    private void removeBlockedTargets() {
        boolean dirty = false;
        Iterator<String> idIterator = sendTags.keySet().iterator();
        while (idIterator.hasNext()) {
            String targetId = idIterator.next();
            Boolean isRoom = sendTags.get(targetId);
            if (isRoom != null && !isRoom && ContactStatusUtil.isBlocked(targetId)) {
                List<Long> roomMsgIds = roomMsgIdsMap.get(targetId);
                if (roomMsgIds != null && !roomMsgIds.isEmpty()) {
                    MessageUtils.applyMessagesStatus(false, roomMsgIds, SendStatus.FAIL, false);
                }
                List<Long> msgIds = sendMsgIdsMap.get(targetId);
                if (msgIds != null && !msgIds.isEmpty()) {
                    MessageUtils.applyMessagesStatus(false, msgIds, SendStatus.FAIL, false);
                }
                Bundle b = new Bundle();
                b.putInt("TYPE", 10063);
                b.putString("userId", targetId);
                b.putBoolean("withNotify", false);
                b.putBoolean("toMe", true);
                b.putString("CONTENT", ResourceUtils.getString(R.string.notify_send_to_block));
                AgencyMethodRouter.sendMessageBundle(b);
                idIterator.remove();
                roomMsgIdsMap.remove(targetId);
                sendMsgIdsMap.remove(targetId);
                dirty = true;
            }
        }
        // Caches are refreshed once, only when a target was removed; group caches are left alone
        // since only users are removed.
        if (dirty) {
            AppDatabase.getUserMessageDao().refreshCache(BaseApplication.getAppContext());
            AppDatabase.getMessageIndexDao().refreshCache(BaseApplication.getAppContext());
        }
    }

    /**
     * Grant endpoint for each attachment class; images and videos use paths ending in "/1". Any
     * other class gets an empty path.
     */
    private String uploadPath(AttachmentMessage attach) {
        if (attach instanceof ImageMessage) {
            return "/v1/attachments/image/1";
        } else if (attach instanceof VideoMessage) {
            return "/v1/attachments/video/1";
        } else if (attach instanceof AudioMessage) {
            return "/v1/attachments/audio";
        } else if (attach instanceof EmojiMessage) {
            return "/v1/attachments/emot";
        } else if (attach instanceof FileMessage) {
            return "/v1/attachments/file";
        } else {
            return "";
        }
    }

    /**
     * Stores one message for one target and returns its id. It returns -1 when there is neither
     * text nor an attachment path, or when the factory gives null. A row already stored at the
     * same timestamp is returned instead of inserting again. Rooms match it by room and current
     * user, and users by target.
     */
    private long saveMessage(boolean isRoom, String targetId, long timestamp, AttachmentMessage attach, int type, String content) {
        if (TextUtils.isEmpty(content) && (attach == null || TextUtils.isEmpty(attach.getPath()))) {
            return -1;
        }
        long msgId = -1;
        if (isRoom) {
            String me = AppPreferences.getInstance().getCurrentUserId();
            GroupMessage message = AppDatabase.getGroupMessageDao().findDuplicate(targetId, timestamp, me);
            if (message != null) {
                return message.getId();
            }
            if (TextUtils.isEmpty(content)) {
                // 附件
                message = MessageHelper.createGroupAttachmentMessage(targetId, attach);
            } else {
                // 非附件
                message = MessageHelper.createTypedGroupMessage(type, targetId, content);
            }
            if (message != null) {
                // The timestamp is applied only above this fixed threshold. A missing input
                // timestamp (default 0, so 10, 20 and so on after startWork's increments) keeps
                // the time set by the factory.
                if (timestamp > 1533657600000L) {
                    message.setTimestamp(timestamp);
                }
                // Room rich text keeps a plain-text search copy and is stored with newlines as
                // <br>, which finishMessages reverses before sending. User messages have no such
                // step.
                if (type == MsgType.RICH_TEXT) {
                    message.setSearchContent(AtHtml.fromHtml(message.getContent()).toString());
                    content = content.replace("\n", "<br>");
                    message.setContent(content);
                }
                AppDatabase.getGroupMessageDao().insert(message);
                AppDatabase.getMessageIndexDao().insertGroupIndex(message);
                msgId = message.getId();
            }
        } else {
            UserMessage message = AppDatabase.getUserMessageDao().findDuplicate(targetId, timestamp);
            if (message != null) {
                return message.getId();
            }
            if (TextUtils.isEmpty(content)) {
                // 附件
                message = MessageHelper.createAttachmentUserMessage(targetId, attach);
            } else {
                // 非附件
                message = MessageHelper.createTypedUserMessage(type, targetId, content);
            }
            if (message != null) {
                if (timestamp > 1533657600000L) {
                    message.setTimestamp(timestamp);
                }
                AppDatabase.getUserMessageDao().insert(message);
                AppDatabase.getMessageIndexDao().insertUserIndex(message);
                msgId = message.getId();
            }
        }
        return msgId;
    }

    /**
     * Saves one queued item for every target and records where its ids go. Attachment ids go into
     * sendMsgIdsMap and under the attachment's md5, and text ids into roomMsgIdsMap. With
     * specifyId other than -1, as in a resend, no row is created and that id is recorded for every
     * target. An existing md5 entry is extended, so attachments with the same md5 share one id
     * map.
     */
    private void saveForTargets(int type, AttachmentMessage attach, String payload, long timestamp, long specifyId) {
        long msgId;
        Map<Long, Boolean> msgIdsMap = null;
        if (attach != null) {
            msgIdsMap = md5MsgIdsMap.get(attach.getMd5());
        }
        if (msgIdsMap == null) {
            msgIdsMap = new HashMap<>();
        }

        for (String targetId : sendTags.keySet()) {
            Boolean isRoom = sendTags.get(targetId);
            if (isRoom == null) {
                continue;
            }
            if (specifyId == -1) {
                msgId = saveMessage(isRoom, targetId, timestamp, attach, type, payload);
            } else {
                msgId = specifyId;
            }

            if (msgId == -1) {
                continue;
            }

            msgIdsMap.put(msgId, isRoom);
            if (attach != null) {
                // 记录发送消息Id
                addPendingId(sendMsgIdsMap, targetId, msgId);
            } else if (!TextUtils.isEmpty(payload)) {
                // Text ids are recorded only when there is a payload; an item with neither text
                // nor attachment records nothing.
                addPendingId(roomMsgIdsMap, targetId, msgId);
            }
        }
        if (attach != null && msgIdsMap.size() > 0) {
            // 存储消息的md5，用于在上传进度时，获取当前在发送或刚发送的消息
            md5MsgIdsMap.put(attach.getMd5(), msgIdsMap);
        }
    }

    /**
     * Parses each mediaBeans entry as JSON. Entries that fail to parse or convert are skipped
     * silently, and the rest are queued for upload in array order.
     */
    @WorkerThread
    private void loadMediaBeans(Data data) {
        String[] mediaBeans = data.getStringArray("mediaBeans");
        if (mediaBeans == null || mediaBeans.length == 0) {
            return;
        }

        for (String mediaBeanJson : mediaBeans) {
            MediaBean mediaBean = JsonUtil.fromJson(mediaBeanJson, MediaBean.class);
            if (mediaBean != null) {
                AttachmentMessage attach = MessageFactory.fromMediaBean(mediaBean);
                if (attach != null) {
                    queueMessage(attach, true);
                }
            }
        }
    }

    /**
     * Disposes the startWork subscription when WorkManager stops the job.
     */
    @Override
    public void onStopped() {
        super.onStopped();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returns resultFuture at once while the work runs on WorkManager's background executor. Any
     * exception thrown inside the Observable reaches the error consumer and fails the job.
     * Otherwise completion comes from the text-only branch here, or later from the upload path.
     */
    @SuppressLint({"CheckResult", "RestrictedApi"})
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture =  SettableFuture.create();
        disposable = Observable.create(emitter -> {
            Data data = getInputData();
            // timestamp is kept as a field, so each saveForTargets call gets the incremented
            // value.
            timestamp = data.getLong("timestamp", 0);
            Logger.info("开始发送任务：" + getId() + ",时间：" + timestamp + ",线程：" + Thread.currentThread().toString());
            boolean isRoom = data.getBoolean("isRoom", false);
            long failedMsgId = data.getLong("messageId", -1);
            try {
                resendFailedMessage(isRoom, failedMsgId);
            } catch (IOException e) {
                // 本地更新状态
                MessageUtils.updateMessageStatus(isRoom, failedMsgId, SendStatus.FAIL);
                // The failed message is marked FAIL again, and the job aborts before any target is
                // loaded.
                throw new IOException("重发消息失败-" + e.getMessage());
            }
            // Loaded after the resend step, so a resent message's own target stays in sendTags
            // next to the input targets.
            loadTargets(data);
            if (sendTags.size() == 0) {
                throw new IOException("发送对象为空");
            }
            // Sources are tried in order. Media beans and stored attachment lists may both add
            // items, and the typed fields are read only when neither did.
            loadMediaBeans(data);
            sendAttachments(data);
            if (msgToSend.size() == 0) {
                sendByType(data);
            }
            if (msgToSend.size() == 0) {
                throw new IOException("没有需要发送的消息");
            }

            List<String> textMsgs = new ArrayList<>();
            List<AttachmentMessage> attachMsgs = new ArrayList<>();
            for (Pair<Integer, Pair<String, AttachmentMessage>> pair : msgToSend) {
                // timestamp += 10 gives each item its own increasing time; for example base T with
                // two items and a remind saves at T+10, T+20 and T+30. failedMsgId is -1 unless
                // this is a resend.
                saveForTargets(pair.first, pair.second.second, pair.second.first, timestamp += 10, failedMsgId);
                if (pair.second.first != null) {
                    textMsgs.add(pair.second.first);
                }
                if (pair.second.second != null) {
                    attachMsgs.add(pair.second.second);
                }
            }

            // A non-blank remind text is saved after all items as an extra TEXT message to every
            // target and sent with the other texts.
            String remind = data.getString("remind");
            if (remind != null && !TextUtils.isEmpty(remind.trim())) {
                saveForTargets(MsgType.TEXT, null, remind, timestamp += 10, -1);
                textMsgs.add(remind);
            }

            // Caches are refreshed after all inserts, so the stored messages become visible
            // together before sending starts.
            AppDatabase.getUserMessageDao().refreshCache(BaseApplication.getAppContext());
            AppDatabase.getGroupMessageDao().refreshCache(BaseApplication.getAppContext());
            AppDatabase.getMessageIndexDao().refreshCache(BaseApplication.getAppContext());
            // Paths are rebased and blocked users removed only after saving, so blocked targets
            // still get stored messages, now marked failed.
            refreshLocalPaths();
            removeBlockedTargets();
            // A job whose single target id starts with "temp" stops here after dispatching event
            // 2080; its messages stay stored but are not sent.
            if (sendTags.size() == 1) {
                String targetId = sendTags.keySet().toArray(new String[]{})[0];
                if (targetId.startsWith("temp")) {
                    EventCenter.dispatch(2080);
                    throw new IOException("临时群消息，暂不发送");
                }
            }

            Logger.info("待发送消息数量：" + (textMsgs.size() + attachMsgs.size()) + "" +
                    "发送对象个数：" + sendTags.size());
            // 文本先发送，不需要附件块
            if (textMsgs.size() > 0) {
                // Text goes out first through the per-target text id lists; attachments follow
                // through the upload path.
                broadcastSent(null, null);
            }

            // With attachments, the job stays open until the upload path sets resultFuture. With
            // text only, it succeeds here, right after the sends are handed off.
            if (attachMsgs.size() > 0) {
                // 启动带进度的上传
                uploadAttachments(attachMsgs);
            } else {
                Logger.info("发送任务正常结束");
                resultFuture.set(Result.success());
            }
        })
        .subscribeOn(Schedulers.from(getBackgroundExecutor()))
        .subscribe(o -> { }, throwable -> {
            // Every exception thrown in the create block, including the IOExceptions above, lands
            // here and ends the job as failure.
            Logger.error("发送任务异常结束：" + throwable.getMessage());
            resultFuture.set(Result.failure());
        });
        return resultFuture;
    }

}
