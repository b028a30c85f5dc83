/*
 * Static helpers for chat messages stored locally in two parallel tables, one for one-to-one chats
 * and one for groups, chosen in nearly every method by an isGroup flag. Most methods read a row by
 * id, change its content or extra JSON, write it back and then call notifyChanged so observers
 * reload. Conversation rows hold a JSON copy of their latest message, and several methods rewrite
 * that copy or rebuild it from the message table after an edit or delete. Attachment files are
 * kept under local directories by md5 and checked against that md5. Sending, collecting, room
 * creation and emoji sync are queued as WorkManager requests with their inputs packed into Data.
 */
package com.syralia.cca.module.message.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.utils.MessageMediaUtils;
import com.syralia.cca.comp.database.bean.Contact;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.TranslateStatus;
import com.syralia.cca.comp.database.constants.UserRelation;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.CallMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.EmotionExtra;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.work.CollectWorker;
import com.syralia.cca.module.message.work.CreateRoomWorker;
import com.syralia.cca.module.message.work.SendMsgWorker;
import com.syralia.cca.module.message.work.SyncEmojiWorker;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has no fields, so each call reads the database and preferences afresh and no state is kept
 * between calls.
 */
public class MessageUtils {

    /**
     * 从数据库缓存中恢复本地文件
     */
    public static String cacheRemoteFile(@NonNull String url) {
        // Only the last name segment of url is used to name a file in the local save directory.
        // For example, a url ending in /a/b.jpg maps to <saveDir>/b.jpg.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = AppFileUtils.getOrCreateFileAt(StorageManager.getLocalSaveDir(), new File(url).getName());
        String filePath = file.getAbsolutePath();
        // If a file already exists at that path, it is returned as is and the image cache is not
        // read.
        if (isExistingFile(filePath)) {
            return filePath;
        }
        // Otherwise any bytes cached under that same path are written out. The path is returned
        // even when nothing was cached, so callers must check the file before use.
        byte[] data = AppDatabase.imageCacheDao().getImage(filePath);
        if (data != null) {
            FileUtils2.write(data, new File(filePath));
        }
        return filePath;
    }


    /**
     * Copies src into the local save directory under displayName and asks the media scanner to
     * index the copy. When a file with that name already has the same MD5 as src, nothing is
     * copied and no broadcast is sent.
     */
    public static void copyToMediaStore(File src, String displayName) {
        File dst = AppFileUtils.getOrCreateFileAt(StorageManager.getLocalSaveDir(), displayName);
        if (dst.exists() && Md5Utils.getFileMd5(dst).equals(Md5Utils.getFileMd5(src))) {
            return;
        }
        FileUtils2.copy(src, dst);
        // The ACTION_MEDIA_SCANNER_SCAN_FILE broadcast names the copied file, so the system media
        // index can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(dst));
        BaseApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * An empty id, or one that no longer matches the signed-in user in AppPreferences, makes the
     * call return without touching the database. This drops work meant for a different account.
     */
    public static void markMessageRead(String currentUserId, boolean isGroup, long messageId) {
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }

        if (!currentUserId.equals(AppPreferences.getInstance().getCurrentUserId())) {
            return;
        }

        // Goes through updateMessageStatus, so the conversation preview is refreshed and observers
        // are notified as well.
        updateMessageStatus(isGroup, messageId, SendStatus.FAIL);
    }

    /**
     * Bulk form of markMessageRead with the same signed-in-user guard. The status is applied per
     * id through applyMessagesStatus.
     */
    public static void markMessagesRead(String currentUserId, boolean isGroup, ArrayList<Long> messageIds) {
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }

        if (!currentUserId.equals(AppPreferences.getInstance().getCurrentUserId())) {
            return;
        }

        updateMessagesStatus(isGroup, messageIds, SendStatus.FAIL);
    }

    /**
     * Always notifies message observers (sync = true). Call applyMessageStatus directly to defer
     * the notification.
     */
    public static void updateMessageStatus(boolean isGroup, long messageId, int messageStatus) {
        applyMessageStatus(isGroup, messageId, messageStatus, true);
    }

    /**
     * Always notifies once after the whole list. Call applyMessagesStatus directly to defer it.
     */
    public static void updateMessagesStatus(boolean isGroup, List<Long> messageIds, int messageStatus) {
        applyMessagesStatus(isGroup, messageIds, messageStatus, true);
    }

    /**
     * Records the downloaded file in the message JSON without notifying observers and without
     * copying it to the gallery. Callers that need a UI refresh must notify on their own.
     */
    public static void saveFileToMessage(long id, boolean isGroup, File file) {
        saveDownloadedAttachment(id, isGroup, file, false, false);
    }

    /**
     * Any exception during the lookup is logged and turned into -1, so -1 means no seq could be
     * read for this id.
     */
    public static long getMessageSeq(boolean isGroup, long id) {
        try {
            return isGroup ? AppDatabase.groupMessageDao().getById(id).getSeq() : AppDatabase.userMessageDao().getById(id).getSeq();
        } catch (Exception ignore) {
            Logger.debug("数据库还没有该条记录");
            return -1;
        }
    }

    /**
     * Copies file to a freshly named entry in the app's pictures location and asks
     * MediaScannerConnection to index that copy. The source file is left in place.
     */
    public static void scanToGallery(File file, String prefix) {
        String mimeType = FileUtils2.getMimeType(file.getAbsolutePath(), "image/jpeg");
        // A non-empty prefix is used as the file extension. Otherwise the extension comes from the
        // MIME type, which itself falls back to image/jpeg. For example, if the type resolves to
        // video/mp4 and prefix is null, the name becomes VID_<current millis>.mp4.
        String extension = TextUtils.isEmpty(prefix) ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : prefix;
        boolean isVideo = mimeType != null && mimeType.startsWith("video");
        // Only MIME types starting with video get the VID_ prefix; every other type, including the
        // image/jpeg fallback, gets IMG_.
        String title = (isVideo ? "VID_" : "IMG_") + System.currentTimeMillis() + "." + extension;
        File dst = AppFileUtils.getPicturesFile(title);
        FileUtils2.copy(file, dst);
        MediaScannerConnection.scanFile(BaseApplication.getAppContext(), new String[]{dst.toString()}, null, (path, uri) -> Logger.debug("刷新相册完成"));
    }

    /**
     * Blanks the local path inside the attachment JSON, and for audio also the audio path, so the
     * message no longer refers to a local file. The file on disk is not deleted here. notify
     * decides whether message observers are told.
     */
    public static void clearAttachmentPath(long messageId, boolean isGroup, boolean notify) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }
            // parseAttachment returns null for types that are not attachments, and then nothing is
            // written.
            AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
            if (attachment != null) {
                attachment.setPath("");
                if (attachment instanceof AudioMessage) {
                    ((AudioMessage) attachment).setAudioPath("");
                }
                msg.setContent(JsonUtil.toJson(attachment));
                AppDatabase.groupMessageDao().update(msg);

                if (notify) {
                    AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
                }
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }
            AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
            if (attachment != null) {
                attachment.setPath("");
                if (attachment instanceof AudioMessage) {
                    ((AudioMessage) attachment).setAudioPath("");
                }
                msg.setContent(JsonUtil.toJson(attachment));
                AppDatabase.userMessageDao().update(msg);

                if (notify) {
                    AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
                }
            }
        }
    }

    /**
     * Replaces the whole content with the serialised attachment and always notifies. The
     * attachment class is not checked against the row's type. A missing row is skipped silently.
     */
    public static void setAttachmentContent(long messageId, boolean isGroup, AttachmentMessage attachment) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg != null) {
                msg.setContent(JsonUtil.toJson(attachment));
                AppDatabase.groupMessageDao().update(msg);
                AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg != null) {
                msg.setContent(JsonUtil.toJson(attachment));
                AppDatabase.userMessageDao().update(msg);
                AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        }
    }

    /**
     * Adds an image message to the collected emoji table as an EmojiType.COLLECTION row.
     */
    public static void saveImageAsEmoji(ImageMessage attachment) {
        String path = attachment.getPath();
        // An image with no remote url but with a thumbnail is taken from that thumbnail. It is
        // restored via cacheRemoteFile, copied into the emoji directory as <md5>.<ext>, and that
        // copy becomes the emoji path. In every other case the image's own path is kept.
        if (TextUtils.isEmpty(attachment.getUrl()) && !TextUtils.isEmpty(attachment.getThumbnailPath())) {
            File cache = AppFileUtils.getOrCreateFileAt(StorageManager.getEmojiDir(), attachment.getMd5() + "." + CommonUtil.getExtension(attachment.getContentType()));
            FileUtils2.copy(new File(cacheRemoteFile(attachment.getThumbnailPath())), cache);
            path = cache.getAbsolutePath();
        }

        Emoji emoji = new Emoji();
        emoji.setType(EmojiType.COLLECTION);
        // Null or empty attachment ids and urls are stored as empty strings.
        emoji.setAttachmentId(TextUtils.isEmpty(attachment.getId()) ? "" : attachment.getId());
        emoji.setMd5(attachment.getMd5());
        emoji.setSize(attachment.getSize());
        emoji.setCreated(ServerClock.getInstance().getServerTime());
        emoji.setContentType(attachment.getContentType());
        emoji.setHeight(attachment.getHeight());
        emoji.setWidth(attachment.getWidth());
        emoji.setUrl(TextUtils.isEmpty(attachment.getUrl()) ? "" : attachment.getUrl());
        emoji.setPath(path);

        // 缩略图
        if (!TextUtils.isEmpty(attachment.getThumbnailPath())) {
            // The preview bytes come from the image cache, keyed by the thumbnail path. When
            // nothing is cached, the emoji row has no preview image.
            byte[] data = AppDatabase.imageCacheDao().getImage(attachment.getThumbnailPath());
            if (data != null) {
                emoji.setImage(data);
            }
        }

        // A default EmotionExtra, serialised to JSON bytes, is stored, so the row never has a null
        // extra.
        EmotionExtra extra = new EmotionExtra();
        emoji.setExtra(JsonUtil.toJson(extra).getBytes());

        AppDatabase.emojiDao().insert(emoji);
    }

    /**
     * Returns 0 when no row has messageId, the same value a stored status of 0 would give.
     */
    public static int getMessageStatus(long messageId, boolean isGroup) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return 0;
            }
            return msg.getStatus();
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return 0;
            }
            return msg.getStatus();
        }
    }

    /**
     * A missing row reports MsgType.TEXT, so unknown ids are handled like plain text.
     */
    public static int getMessageType(long messageId, boolean isGroup) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return MsgType.TEXT;
            }
            return msg.getType();
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return MsgType.TEXT;
            }
            return msg.getType();
        }
    }


    /**
     * Returns 0 when the row is missing.
     */
    public static long getMessageTimestamp(long messageId, boolean isGroup) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return 0;
            }
            return msg.getTimestamp();
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return 0;
            }
            return msg.getTimestamp();
        }
    }

    /**
     * 文件是否在系统默认图片目录中
     */
    public static boolean isInPicturesDir(String localFile) {
        // A string-prefix test against the absolute path of the public Pictures directory. The
        // file itself need not exist, and an empty path gives false.
        if (TextUtils.isEmpty((localFile)) || !localFile.startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
        )) {
            return false;
        }
        return true;
    }

    /**
     * Reads extra as MessageExt and creates a fresh one when parsing yields null. It then marks
     * the message expanded and stores status. Returns false only when the row is missing, and true
     * after the write and notify.
     */
    public static boolean setTranslateStatus(boolean isGroup, long messageId, int status) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return false;
            }
            MessageExt ext = JsonUtil.fromJson(msg.getExtra(), MessageExt.class);
            if (ext == null) {
                ext = new MessageExt();
            }
            ext.setExpandStatus(true);
            ext.setTranslateStatus(status);
            msg.setExtra(JsonUtil.toJson(ext));
            AppDatabase.groupMessageDao().update(msg);
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return false;
            }
            MessageExt ext = JsonUtil.fromJson(msg.getExtra(), MessageExt.class);
            if (ext == null) {
                ext = new MessageExt();
            }
            ext.setExpandStatus(true);
            ext.setTranslateStatus(status);
            msg.setExtra(JsonUtil.toJson(ext));
            AppDatabase.userMessageDao().update(msg);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
        return true;
    }

    /**
     * The same read-modify-write of extra as setTranslateStatus, but it stores the result text and
     * forces TranslateStatus.SUCCESS, so one call both records and completes a translation. A
     * missing row is ignored.
     */
    public static void setTranslateResult(boolean isGroup, long messageId, String result) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }
            MessageExt ext = JsonUtil.fromJson(msg.getExtra(), MessageExt.class);
            if (ext == null) {
                ext = new MessageExt();
            }
            ext.setExpandStatus(true);
            ext.setTranslateResult(result);
            ext.setTranslateStatus(TranslateStatus.SUCCESS);
            msg.setExtra(JsonUtil.toJson(ext));
            AppDatabase.groupMessageDao().update(msg);
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }
            MessageExt ext = JsonUtil.fromJson(msg.getExtra(), MessageExt.class);
            if (ext == null) {
                ext = new MessageExt();
            }
            ext.setExpandStatus(true);
            ext.setTranslateResult(result);
            ext.setTranslateStatus(TranslateStatus.SUCCESS);
            msg.setExtra(JsonUtil.toJson(ext));
            AppDatabase.userMessageDao().update(msg);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Unlike the translate setters, this never creates a MessageExt. It returns when extra is
     * empty and writes nothing when extra fails to parse, so only messages that already carry an
     * extra can be toggled.
     */
    public static void setExpandStatus(boolean isGroup, long messageId, boolean expanded) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null || TextUtils.isEmpty(msg.getExtra())) {
                return;
            }
            MessageExt ext = JsonUtil.fromJson(msg.getExtra(), MessageExt.class);
            if (ext != null) {
                ext.setExpandStatus(expanded);
                msg.setExtra(JsonUtil.toJson(ext));
                AppDatabase.groupMessageDao().update(msg);
                AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null || TextUtils.isEmpty(msg.getExtra())) {
                return;
            }
            MessageExt ext = JsonUtil.fromJson(msg.getExtra(), MessageExt.class);
            if (ext != null) {
                ext.setExpandStatus(expanded);
                msg.setExtra(JsonUtil.toJson(ext));
                AppDatabase.userMessageDao().update(msg);
                AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        }
    }

    /**
     * Deletes one message. If it was the chat's newest, the conversation preview is rebuilt from
     * the next newest row, or the conversation is removed when no row is left.
     */
    public static void deleteMessage(boolean isGroup, String roomId, String userId, Long msgId) {
        if (!isGroup) {
            // Whether the row is the newest must be read before the delete, because afterwards the
            // row is gone and the comparison can no longer be made.
            UserMessage origin = AppDatabase.userMessageDao().getLatestMessage(userId);
            boolean isLatest = origin.getId().equals(msgId);

            AppDatabase.userMessageDao().delete(msgId);
            if (isLatest) {
                // For one-to-one chats the replacement skips the MsgType.noShowConversation()
                // types, so those never become the preview. The group branch below looks up the
                // newest row with no such filter.
                UserMessage msg = AppDatabase.userMessageDao().getLatestMessage(userId, MsgType.noShowConversation());
                if (msg != null) {
                    // A FAIL replacement is shown as SENDING in the preview. Only the copy handed
                    // to the conversation store is changed here; the message row itself is not
                    // written back.
                    if (msg.getStatus() == SendStatus.FAIL) {
                        msg.setStatus(SendStatus.SENDING);
                    }
                    AppDatabase.conversationDao().refreshUserConversation(msg, null, null);

                } else {
                    AppDatabase.conversationDao().delete(userId, ConversationType.ONE);
                }
                // Conversation observers are notified only when the preview changed. Message
                // observers are always notified.
                AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
            }
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            GroupMessage origin = AppDatabase.groupMessageDao().getLatestMessage(roomId);
            boolean isLatest = origin.getId() == msgId;

            AppDatabase.groupMessageDao().delete(msgId);
            if (isLatest) {
                GroupMessage msg = AppDatabase.groupMessageDao().getLatestMessage(roomId);
                if (msg != null) {
                    if (msg.getStatus() == SendStatus.FAIL) {
                        msg.setStatus(SendStatus.SENDING);
                    }
                    AppDatabase.conversationDao().refreshGroupConversation(msg, null, null);
                } else {
                    AppDatabase.conversationDao().delete(roomId, ConversationType.GROUP);
                }
                AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
            }
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Removes every message of the given types from one chat in a single DAO call, then notifies
     * message observers. No conversation refresh happens here.
     */
    public static void deleteMessagesByType(boolean isGroup, String roomId, String userId, int... types) {
        if (!isGroup) {
            AppDatabase.userMessageDao().deleteByTypes(userId, types);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            AppDatabase.groupMessageDao().deleteByTypes(roomId, types);
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Inserts a new attachment message and passes it to the conversation store. Returns the new
     * row id, or -1 when message is null, has no local path, or the helper cannot build a row.
     */
    public static long saveAttachmentMessage(boolean isGroup, String id, AttachmentMessage message, long timestamp) {
        long userOrGroupMessageId = -1;
        if (message == null || TextUtils.isEmpty(message.getPath())) {
            return userOrGroupMessageId;
        }
        if (isGroup) {
            GroupMessage msg = MessageHelper.createGroupAttachmentMessage(id, message);
            if (msg == null) {
                return userOrGroupMessageId;
            }
            // Only a timestamp above 1533657600000 replaces the one the helper set. Passing 0, for
            // example, keeps the helper's creation time.
            if (timestamp > 1533657600000L) {
                msg.setTimestamp(timestamp);
            }
            AppDatabase.groupMessageDao().insert(msg);
            AppDatabase.conversationDao().saveGroupMessage(msg);
            userOrGroupMessageId = msg.getId();
        } else {
            UserMessage msg = MessageHelper.createAttachmentUserMessage(id, message);
            if (msg == null) {
                return userOrGroupMessageId;
            }
            if (timestamp > 1533657600000L) {
                msg.setTimestamp(timestamp);
            }
            AppDatabase.userMessageDao().insert(msg);
            AppDatabase.conversationDao().saveUserMessage(msg);
            userOrGroupMessageId = msg.getId();
        }
        return userOrGroupMessageId;
    }

    /**
     * Returns at once, with no notify, when the chat has no draft. Otherwise it notifies message
     * observers after the delete and any preview rebuild.
     */
    public static void deleteConversation(boolean isGroup, String roomId, String userId, boolean latestOnly, String fromRoomName, String fromRoomIcon) {
        // The chat's draft is its type 10053 message: only that row goes.
        if (isGroup) {
            if (!AppDatabase.groupMessageDao().hasTempMessage(roomId)) {
                return;
            }

            AppDatabase.groupMessageDao().deleteTempMessages(roomId);
            // With latestOnly set, only the draft is removed and the conversation is left as
            // it was.
            if (!latestOnly) {
                // The preview is rebuilt from the newest remaining group message. fromRoomName and
                // fromRoomIcon are passed through to the conversation store.
                GroupMessage msg = AppDatabase.groupMessageDao().getLatestMessage(roomId);
                if (msg != null) {
                    if (msg.getStatus() == SendStatus.FAIL) {
                        msg.setStatus(SendStatus.SENDING);
                    }
                    // The sender's current avatar and bubble frames are copied from the user table
                    // into the preview copy. When the user is unknown, the values stored in the
                    // message are kept.
                    User user = AppDatabase.userDao().getUser(msg.getFromUserId());
                    if (user != null) {
                        msg.setFromUserAvatarFrame(user.getAvatarFrame());
                        msg.setFromUserBubbleFrame(user.getBubbleFrame());
                    }
                    // Empty content is replaced by two spaces before the preview is built. This
                    // only changes the in-memory copy, not the message row.
                    if (TextUtils.isEmpty(msg.getContent())) {
                        msg.setContent("  ");
                    }
                    AppDatabase.conversationDao().refreshGroupConversation(msg, fromRoomName, fromRoomIcon);
                } else {
                    // With no group message left, the group conversation row is deleted.
                    AppDatabase.conversationDao().delete(roomId, ConversationType.GROUP);
                }
            }
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            if (!AppDatabase.userMessageDao().hasNoticeByPeer(userId)) {
                return;
            }
            AppDatabase.userMessageDao().deleteNoticesByPeer(userId);

            if (!latestOnly) {
                // The newest row is chosen while skipping the noShowConversation types. Unlike the
                // group branch, when no message remains the one-to-one conversation row is kept
                // and not deleted.
                UserMessage msg = AppDatabase.userMessageDao().getLatestMessage(userId, MsgType.noShowConversation());

                if (msg != null) {
                    if (msg.getStatus() == SendStatus.FAIL) {
                        msg.setStatus(SendStatus.SENDING);
                    }
                    // update from user avatar frame
                    User user = AppDatabase.userDao().getUser(msg.getFromUserId());
                    if (user != null) {
                        msg.setFromUserAvatarFrame(user.getAvatarFrame());
                        msg.setFromUserBubbleFrame(user.getBubbleFrame());
                    }
                    if (TextUtils.isEmpty(msg.getContent())) {
                        msg.setContent("  ");
                    }

                    AppDatabase.conversationDao().refreshUserConversation(msg, fromRoomName, fromRoomIcon);
                }
            }
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Deletes the decrypted playback copy that getPlayableFile writes as <secretKey>.mp3 in the
     * media directory. The file at the message's own path is kept. Non-audio messages do nothing,
     * and any exception is printed and swallowed.
     */
    public static void deleteAudioFile(AttachmentMessage message) {
        try {
            if (message instanceof AudioMessage) {
                AudioMessage audio = (AudioMessage) message;
                File secretFile = AppFileUtils.getMediaFile(audio.getSecretKey() + ".mp3");
                if (secretFile.exists()) {
                    secretFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the chat's draft: an earlier draft (type 10053 message) is replaced by this one. Only
     * the group variant stores a room name and icon.
     */
    public static void sendSystemMessage(String content, boolean isGroup, String roomId, String userId, String fromRoomName, String fromRoomIcon) {
        if (isGroup) {
            // The old draft is deleted before the new row is inserted, so the chat never has two
            // drafts side by side.
            AppDatabase.groupMessageDao().deleteTempMessages(roomId);

            GroupMessage msg = MessageHelper.createGroupMessageNow(roomId);
            msg.setType(MsgType.SYS_DRAFT);
            msg.setContent(content);
            msg.setFromRoomName(fromRoomName);
            msg.setFromRoomIcon(fromRoomIcon);

            AppDatabase.groupMessageDao().insert(msg);
            // The draft is handed to the conversation store like any new group message, then
            // message observers are notified.
            AppDatabase.conversationDao().saveGroupMessage(msg);

            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            // Same replace-then-insert order for a one-to-one chat. No room name or icon is set on
            // this branch.
            AppDatabase.userMessageDao().deleteNoticesByPeer(userId);

            UserMessage msg = MessageHelper.createUserMessage(userId);
            msg.setType(MsgType.SYS_DRAFT);
            msg.setContent(content);

            AppDatabase.userMessageDao().insert(msg);
            AppDatabase.conversationDao().saveUserMessage(msg);

            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Returns a two-element array {content, type as a decimal string}, or null when the row is
     * missing. For example, a picture row gives its JSON and String.valueOf(MsgType.PICTURE).
     */
    public static String[] getContentAndType(boolean isGroup, long MessageId) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(MessageId);
            if (msg == null) {
                return null;
            }
            return new String[]{
                    msg.getContent(), String.valueOf(msg.getType())
            };
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(MessageId);
            if (msg == null) {
                return null;
            }
            return new String[]{
                    msg.getContent(), String.valueOf(msg.getType())
            };
        }
    }

    /**
     * The chat's draft (content of its type 10053 message), "" when there is none.
     */
    public static String getLatestMessageId(boolean isGroup, String roomId, String userId) {
        // Groups read the draft through getTempContent, and one-to-one chats through
        // getNoticeContent, keyed by the peer's user id.
        if (isGroup) {
            return AppDatabase.groupMessageDao().getTempContent(roomId);
        }
        return AppDatabase.userMessageDao().getNoticeContent(userId);
    }

    /**
     * Stores a local image file as a collected emoji. It is copied into the emoji directory as
     * <md5>.gif when the type is image/gif (case ignored) and as <md5>.jpg for any other type. The
     * stored size is the copy's length.
     */
    public static void saveImageEmoji(File file, int[] size, String id, String url) {
        String contentType = FileUtils2.getMimeType(file.getAbsolutePath(), "image/jpeg");

        String md5 = Md5Utils.getFileMd5(file);

        File target = AppFileUtils.getOrCreateFileAt(StorageManager.getEmojiDir(), md5 + ("image/gif".equalsIgnoreCase(contentType) ? ".gif" : ".jpg"));
        FileUtils2.copy(file, target);

        Emoji emoji = new Emoji();
        emoji.setType(EmojiType.COLLECTION);
        emoji.setAttachmentId(TextUtils.isEmpty(id) ? "" : id);
        emoji.setMd5(md5);
        emoji.setSize((int) target.length());
        emoji.setCreated(ServerClock.getInstance().getServerTime());
        emoji.setContentType(contentType);
        // size holds {width, height}: index 0 is the width and index 1 the height, so it needs at
        // least two elements.
        emoji.setHeight(size[1]);
        emoji.setWidth(size[0]);
        emoji.setUrl(TextUtils.isEmpty(url) ? "" : url);
        emoji.setPath(target.getAbsolutePath());

        // The stored preview is a compressed thumbnail when the source is longer than 22528 bytes,
        // and the copy's full bytes otherwise. For example, a 10000-byte file is stored whole,
        // while a 30000-byte one is compressed.
        if (file.length() > 22528L) {
            emoji.setImage(ImageUtils.compressThumbnail(file));
        } else {
            emoji.setImage(FileUtils2.readBytes(target.getAbsolutePath()));
        }

        EmotionExtra extra = new EmotionExtra();
        emoji.setExtra(JsonUtil.toJson(extra).getBytes());

        AppDatabase.emojiDao().insert(emoji);
    }

    /**
     * Unlike saveImageAsEmoji, this copies id, url, path and extra straight from the message
     * without turning nulls into empty strings, and it copies no files.
     */
    public static void saveEmojiMessage(EmojiMessage attachment) {
        Emoji emoji = new Emoji();
        emoji.setType(EmojiType.COLLECTION);
        emoji.setAttachmentId(attachment.getId());
        emoji.setMd5(attachment.getMd5());

        emoji.setSize(attachment.getSize());
        emoji.setCreated(ServerClock.getInstance().getServerTime());
        emoji.setContentType(attachment.getContentType());
        emoji.setHeight(attachment.getHeight());
        emoji.setWidth(attachment.getWidth());
        emoji.setUrl(attachment.getUrl());
        emoji.setPath(attachment.getPath());

        // The preview comes from the image cache, keyed by the message's imagePath. When nothing
        // is cached, the row has no preview image.
        if (!TextUtils.isEmpty(attachment.getImagePath())) {
            byte[] data = AppDatabase.imageCacheDao().getImage(attachment.getImagePath());
            if (data != null) {
                emoji.setImage(data);
            }
        }
        emoji.setExtra(attachment.getExtra());

        AppDatabase.emojiDao().insert(emoji);
    }

    /**
     * Builds a sendable EmojiMessage from a stored emoji and makes sure imagePath names a
     * thumbnail file on disk, creating and caching one when needed.
     */
    public static EmojiMessage toEmojiMessage(Emoji emoji) {
        EmojiMessage message = new EmojiMessage();
        message.setMd5(emoji.getMd5());
        message.setPath(emoji.getPath());
        message.setUrl(emoji.getUrl());
        message.setHeight(emoji.getHeight());
        message.setWidth(emoji.getWidth());
        // With stored preview bytes, a cached file whose on-disk MD5 matches the MD5 of those
        // bytes is reused. Otherwise the bytes are written to <thumbnailDir>/<md5>.<guessed
        // extension> and registered in the image cache under that MD5.
        if (emoji.getImage() != null) {
            String md5 = Md5Utils.getMd5(emoji.getImage());
            String cachedPath = AppDatabase.imageCacheDao().getPath(md5);
            if (isMd5Match(cachedPath, md5)) {
                message.setImagePath(cachedPath);
            } else {
                File thumbnail = AppFileUtils.getOrCreateFileAt(StorageManager.getThumbnailDir(), md5 + "." + MessageMediaUtils.guessImageExtension(emoji.getImage()));
                FileUtils2.write(emoji.getImage(), thumbnail);
                AppDatabase.imageCacheDao().save(emoji.getImage(), thumbnail.getAbsolutePath(), md5);
                message.setImagePath(thumbnail.getAbsolutePath());
            }
        } else {
            // Without preview bytes, a thumbnail is made from the emoji file itself: compressed
            // above 22528 bytes, copied whole otherwise, and always named <md5 of data>.jpg.
            File file = new File(emoji.getPath());
            byte[] data;
            if (file.length() > 22528L) {
                data = ImageUtils.compressThumbnail(file);
            } else {
                data = FileUtils2.readBytes(file.getAbsolutePath());
            }
            File thumbnail = AppFileUtils.getOrCreateFileAt(StorageManager.getThumbnailDir(), Md5Utils.getMd5(data) + ".jpg");
            FileUtils2.write(data, thumbnail);
            AppDatabase.imageCacheDao().save(data, thumbnail.getAbsolutePath(), Md5Utils.getFileMd5(thumbnail));
            message.setImagePath(thumbnail.getAbsolutePath());
        }
        message.setId(emoji.getAttachmentId());
        EmotionExtra extra = new EmotionExtra();
        // The native flag is true only for BIG_EMOJI rows. A fresh EmotionExtra is built, so the
        // stored row's own extra is not carried over.
        extra.setNative(emoji.getType() == EmojiType.BIG_EMOJI);
        message.setExtra(JsonUtil.toJson(extra).getBytes());
        message.setContentType(emoji.getContentType());
        message.setSize(emoji.getSize());
        return message;
    }

    /**
     * Builds a quoted, 、-separated list of nicknames looked up by id. For example, ids a and b
     * with nicknames Ann and Bo give "Ann、Bo". An id with no known nickname leaves an empty slot,
     * so a, x, b gives "Ann、、Bo", and an empty list gives just the two quote marks.
     */
    @SuppressLint("CheckResult")
    public static String joinNickNames(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"");
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            String nickName = "";
            User user = AppDatabase.userDao().getUser(id);
            if (user != null && !TextUtils.isEmpty(user.getNickName())) {
                nickName = user.getNickName();
            }

            if (!TextUtils.isEmpty(nickName)) {
                sb.append(nickName);
            }

            if (i < ids.size() - 1) {
                sb.append("、");
            }
        }
        sb.append("\"");
        return sb.toString();
    }

    /**
     * Inserts a local system text into the group saying the named members were rejected.
     * isOwnerReject chooses between two string resources, and names fills the format placeholder.
     */
    @SuppressLint("CheckResult")
    public static void sendRejectMembersNotice(String groupId, String names, boolean isOwnerReject) {
        GroupMessage message = MessageHelper.createGroupMessageNow(groupId);
        message.setType(MsgType.SYS_TEXT);
        int resId = R.string.message_reject_members_reject;
        if (!isOwnerReject) {
            resId = R.string.message_reject_members;
        }
        message.setContent(String.format(ResourceUtils.getString(BaseApplication.getAppContext(), resId), names));
        // The notice is attributed to the room itself. Because fromUserId is set first, the
        // recipient read back on the next line is that same room id.
        message.setFromUserId(message.getRoomId());
        message.setToUserId(message.getFromUserId());
        message.setFromUserAvatar("");
        message.setFromUserNickname("");

        // Here the conversation is saved before the message is inserted, the reverse of the order
        // used by the other insert paths in this class. Both observer sets are notified
        // afterwards.
        AppDatabase.conversationDao().saveGroupNotice(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * Copies a downloaded file to the attachment's md5-named local file (see getLocalFile) and
     * records that path in the message JSON. It then deletes the source and, depending on the
     * flags, notifies observers and copies the file to the gallery. Missing rows, non-attachment
     * types and unknown types return without any change.
     */
    public static void saveDownloadedAttachment(long id, boolean isGroup, File file, boolean saveImageToSystem, boolean saveToGallery) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(id);
            if (msg == null) {
                return;
            }
            AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
            if (attachment == null) {
                return;
            }
            File dst = getLocalFile(msg.getType(), attachment);
            if (dst == null) {
                return;
            }
            FileUtils2.copy(file, dst);
            // An image whose original is set and whose downloaded length equals the recorded size
            // counts as the original. For example, with a recorded size of 500000, a 500000-byte
            // file is the original, while a 120000-byte file only updates path.
            boolean isOriginalApply = attachment instanceof ImageMessage && !TextUtils.isEmpty(((ImageMessage) attachment).getOriginal()) && file.length() == attachment.getSize();

            // For an original, originalPath always points at the copy. path is moved there as well
            // only when url and original are the same.
            if (isOriginalApply) {
                ((ImageMessage) attachment).setOriginalPath(dst.getAbsolutePath());
                if (((ImageMessage) attachment).getUrl().equals(((ImageMessage) attachment).getOriginal())) {
                    attachment.setPath(dst.getAbsolutePath());
                }
            } else {
                attachment.setPath(dst.getAbsolutePath());
            }

            // MD5 and size are recomputed from the copy for non-images and for originals. A
            // downloaded image preview keeps the recorded md5 and size, so the md5-based local
            // file name stays the same on later calls.
            if (!(attachment instanceof ImageMessage) || isOriginalApply) {
                String md5 = Md5Utils.getFileMd5(dst);
                int size = (int) dst.length();

                attachment.setMd5(md5);
                attachment.setSize(size);
            }

            msg.setContent(JsonUtil.toJson(attachment));
            AppDatabase.groupMessageDao().update(msg);

            // The source is deleted once copied, unless it already was the destination file.
            if (!file.getAbsolutePath().equals(dst.getAbsolutePath())) {
                file.delete();
            }

            // Observers are notified only when saveImageToSystem is true. saveFileToMessage passes
            // false, so its callers must notify on their own.
            if (saveImageToSystem) {
                AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            }

            if (saveToGallery) {
                saveImageToGallery(dst);
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(id);
            if (msg == null) {
                return;
            }
            AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
            if (attachment == null) {
                return;
            }
            File dst = getLocalFile(msg.getType(), attachment);
            if (dst == null) {
                return;
            }

            FileUtils2.copy(file, dst);
            boolean isOriginalApply = attachment instanceof ImageMessage && !TextUtils.isEmpty(((ImageMessage) attachment).getOriginal()) && file.length() == attachment.getSize();

            if (isOriginalApply) {
                ((ImageMessage) attachment).setOriginalPath(dst.getAbsolutePath());
                if (((ImageMessage) attachment).getUrl().equals(((ImageMessage) attachment).getOriginal())) {
                    attachment.setPath(dst.getAbsolutePath());
                }
            } else {
                attachment.setPath(dst.getAbsolutePath());
            }
            if (!(attachment instanceof ImageMessage) || isOriginalApply) {
                String md5 = Md5Utils.getFileMd5(dst);
                int size = (int) dst.length();

                attachment.setMd5(md5);
                attachment.setSize(size);
            }

            msg.setContent(JsonUtil.toJson(attachment));
            AppDatabase.userMessageDao().update(msg);

            if (!file.getAbsolutePath().equals(dst.getAbsolutePath())) {
                file.delete();
            }

            if (saveImageToSystem) {
                AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            }

            if (saveToGallery) {
                saveImageToGallery(dst);
            }
        }
    }

    /**
     * Points the attachment at file and stores that file's MD5. When file is null or missing, the
     * previously recorded local file is deleted and the path blanked. The row is updated without
     * any notify.
     */
    public static void updateAttachmentFile(long messageId, boolean isGroup, File file) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg != null) {
                AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
                if (attachment != null) {
                    if (file != null && file.exists()) {
                        attachment.setPath(file.getAbsolutePath());
                        attachment.setMd5(Md5Utils.getFileMd5(file));
                    } else {
                        if (!TextUtils.isEmpty(attachment.getPath())) {
                            new File(attachment.getPath()).delete();
                        }
                        attachment.setPath("");
                    }
                    msg.setContent(JsonUtil.toJson(attachment));
                    AppDatabase.groupMessageDao().update(msg);
                }
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg != null) {
                AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
                if (attachment != null) {
                    if (file != null && file.exists()) {
                        attachment.setPath(file.getAbsolutePath());
                        attachment.setMd5(Md5Utils.getFileMd5(file));
                    } else {
                        if (!TextUtils.isEmpty(attachment.getPath())) {
                            new File(attachment.getPath()).delete();
                        }
                        attachment.setPath("");
                    }
                    msg.setContent(JsonUtil.toJson(attachment));
                    AppDatabase.userMessageDao().update(msg);
                }
            }
        }
    }

    /**
     * Uses scanToGallery with no prefix, so the extension comes from the file's MIME type.
     */
    public static void saveImageToGallery(File file) {
        scanToGallery(file, null);
    }

    /**
     * path must be a Bundle, since the cast throws otherwise. It is returned only when its md5
     * equals md5 and its ids string contains |id|; every other case gives Bundle.EMPTY. For
     * example, ids |3|17| matches 17 but not 1 or 7.
     */
    public static Bundle findCollectedBundle(Object path, String md5, long id) {
        if (path == null) {
            return Bundle.EMPTY;
        }
        Bundle collected = (Bundle) path;
        if (collected.isEmpty() || collected.get("md5") == null) {
            return Bundle.EMPTY;
        }
        String collectedMd5 = collected.getString("md5");
        if (collectedMd5 == null || !collectedMd5.equals(md5)) {
            return Bundle.EMPTY;
        }

        String ids = collected.getString("ids");
        return !(!TextUtils.isEmpty(ids) && ids.contains("|" + id + "|")) ? Bundle.EMPTY : collected;
    }

    /**
     * Always notifies conversation observers as well as the chosen message table.
     */
    public static void notifyMessagesChanged(boolean isGroup) {
        if (isGroup) {
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * Hands the retry straight to AgencyWorkerRouter, with no database work here.
     */
    public static void startAgencyWork(boolean isGroup, String id, int msgType) {
        AgencyWorkerRouter.retryMessageWork(isGroup, id, msgType);
    }

    /**
     * Calls enqueueAgencyTask with id -1 and isGroup false. Arguments map by position, so id lands
     * in that method's fromUserId slot and fromUserId in its fromRoomName slot. msgType is
     * annotated as 101 or more.
     */
    public static void sendAgencyNotice(String payload, String id, String fromUserId, @IntRange(from = 101L) int msgType) {
        enqueueAgencyTask(-1, false, payload, id, fromUserId, msgType);
    }

    /**
     * False for null or empty paths, and otherwise true only when the file exists.
     */
    public static boolean isExistingFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Produces JSON such as {"content_type":"image/png","room_id":"r1"} for a group, with user_id
     * in place of room_id for a one-to-one chat.
     */
    public static String buildContentTypeJson(String id, boolean isGroup, String mime) {
        JsonObject extra = new JsonObject();
        extra.addProperty("content_type", mime);
        if (isGroup) {
            extra.addProperty("room_id", id);
        } else {
            extra.addProperty("user_id", id);
        }
        return extra.toString();
    }

    /**
     * Same as the three-argument form plus a boolean original property, for example
     * {"content_type":"image/png","original":true,"user_id":"u1"}.
     */
    public static String buildContentTypeJson(String id, boolean isGroup, String mime, boolean original) {
        JsonObject extra = new JsonObject();
        extra.addProperty("content_type", mime);
        extra.addProperty("original", Boolean.valueOf(original));
        if (isGroup) {
            extra.addProperty("room_id", id);
        } else {
            extra.addProperty("user_id", id);
        }
        return extra.toString();
    }

    /**
     * Applies to one-to-one chats only; groups return at once. Inserts a type 10052 message from
     * userId carrying the reject text and saves it as a user notice. Only conversation observers
     * are notified, not message observers.
     */
    public static void sendRejectNotice(boolean isGroup, String userId) {
        if (isGroup) {
            return;
        }
        UserMessage msg = MessageHelper.createUserMessageFrom(userId, 10052, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_reject_notice));
        AppDatabase.userMessageDao().insert(msg);
        AppDatabase.conversationDao().saveUserNotice(msg);
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * Looks for <md5>.<ext> first in the app image directory and then directly in the public
     * Pictures directory. Returns the first path that exists, or an empty string. Presence alone
     * counts here, unlike findLocalImageBySize.
     */
    public static String findLocalImage(String md5, String mime) {
        String name = md5 + "." + CommonUtil.getExtension(mime);
        File dst = AppFileUtils.getImageFile(name);
        if (isFileExists(dst)) {
            return dst.getAbsolutePath();
        }
        dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/" + name);
        if (isFileExists(dst)) {
            return dst.getAbsolutePath();
        }

        return "";
    }

    /**
     * The same two-place search, but a file counts only when its length equals size, and a size of
     * 0 or less never matches. A 400-byte partial file, for example, is skipped when size is 900.
     */
    public static String findLocalImageBySize(String md5, String mime, long size) {
        String name = md5 + "." + CommonUtil.getExtension(mime);
        File dst = AppFileUtils.getImageFile(name);

        if (isFileComplete(dst, size)) {
            return dst.getAbsolutePath();
        }
        dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/" + name);
        if (isFileComplete(dst, size)) {
            return dst.getAbsolutePath();
        }

        return "";
    }

    /**
     * Searches the app video directory first, then public Pictures, by presence only.
     */
    public static String findLocalFile(String md5, String mime) {
        String name = md5 + "." + CommonUtil.getExtension(mime);
        File dst = AppFileUtils.getVideoFile(name);
        if (isFileExists(dst)) {
            return dst.getAbsolutePath();
        }
        dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/" + name);
        if (isFileExists(dst)) {
            return dst.getAbsolutePath();
        }

        return "";
    }

    /**
     * Bulk form of sendRejectNotice. The string is loaded once, and conversation observers are
     * notified once after all inserts.
     */
    public static void sendRejectNotices(boolean isGroup, ArrayList<String> counterparts) {
        if (isGroup) {
            return;
        }
        String text = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_reject_notice);
        for (String to : counterparts) {
            UserMessage msg = MessageHelper.createUserMessageFrom(to, 10052, text);
            AppDatabase.userMessageDao().insert(msg);
            AppDatabase.conversationDao().saveUserNotice(msg);
        }
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * A group gets a SYS_TEXT message with the room-locked text, while a one-to-one chat gets a
     * type 10052 message with the banned text. Both branches notify message and conversation
     * observers.
     */
    public static void sendRoomLockedNotice(boolean isGroup, String to) {
        if (isGroup) {
            GroupMessage msg = MessageHelper.createTypedGroupMessage(MsgType.SYS_TEXT, to, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_room_locked_notice));

            AppDatabase.groupMessageDao().insert(msg);
            AppDatabase.conversationDao().saveGroupNotice(msg);

            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            UserMessage msg = MessageHelper.createUserMessageFrom(to, 10052, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_reject_banned));
            AppDatabase.userMessageDao().insert(msg);
            AppDatabase.conversationDao().saveUserNotice(msg);

            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Bulk form of sendRoomLockedNotice. Each branch loads its text once and notifies once after
     * the loop.
     */
    public static void sendRoomLockedNotices(boolean isGroup, ArrayList<String> counterparts) {
        if (isGroup) {
            String text = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_room_locked_notice);
            for (String to : counterparts) {
                GroupMessage msg = MessageHelper.createTypedGroupMessage(MsgType.SYS_TEXT, to, text);

                AppDatabase.groupMessageDao().insert(msg);
                AppDatabase.conversationDao().saveGroupNotice(msg);
            }

            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            String text = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_reject_banned);
            for (String to : counterparts) {
                UserMessage msg = MessageHelper.createUserMessageFrom(to, 10052, text);
                AppDatabase.userMessageDao().insert(msg);
                AppDatabase.conversationDao().saveUserNotice(msg);
            }

            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Inserts a typed text message and passes it to the conversation store. Returns the new id, or
     * -1 when content is empty. A timestamp only replaces the helper's when it is above
     * 1533657600000.
     */
    public static long saveNewMessage(boolean isGroup, String toUserId, int type, String content, long timestamp) {
        long userOrGroupMessageId = -1;

        if (TextUtils.isEmpty(content)) {
            return userOrGroupMessageId;
        }

        if (isGroup) {
            GroupMessage msg = MessageHelper.createTypedGroupMessage(type, toUserId, content);
            if (timestamp > 1533657600000L) {
                msg.setTimestamp(timestamp);
            }

            // For rich text, the search column gets the plain text parsed from the stored HTML.
            // The content then has every newline replaced with <br>; for example, "a\nb" is stored
            // as "a<br>b". The search text is taken before that replacement.
            if (type == MsgType.RICH_TEXT) {
                msg.setSearchContent(AtHtml.fromHtml(msg.getContent()).toString());
                msg.setContent(content.replace("\n", "<br>"));
            }

            AppDatabase.groupMessageDao().insert(msg);
            AppDatabase.conversationDao().saveGroupMessage(msg);
            userOrGroupMessageId = msg.getId();
        } else {
            UserMessage msg = MessageHelper.createTypedUserMessage(type, toUserId, content);
            if (timestamp > 1533657600000L) {
                msg.setTimestamp(timestamp);
            }
            AppDatabase.userMessageDao().insert(msg);
            AppDatabase.conversationDao().saveUserMessage(msg);
            userOrGroupMessageId = msg.getId();
        }
        return userOrGroupMessageId;
    }

    /**
     * Re-queues a stored message's media by parsing content for its type and enqueueing
     * SendMsgWorker. Returns false for any type other than picture, audio, video or file, or when
     * the parsed message has no local path.
     */
    public static boolean enqueueSendMedia(int type, String content, boolean isGroup, String to) {
        Bundle options = buildSendBundle(type, isGroup, to);
        switch (type) {
            case MsgType.PICTURE:

                ImageMessage image = JsonUtil.fromJson(content, ImageMessage.class);
                if (image == null || TextUtils.isEmpty(image.getPath())) {
                    return false;
                }
                // Pictures and videos are passed as a one-element MediaBean list. Audio and files
                // pass path directly, and audio also passes its duration.
                options.putParcelableArrayList("mediaBeans", new ArrayList<>(Collections.singletonList(buildMediaBean(image.getPath(), resolveMimeType(image.getContentType(), image.getPath(), "image/jpeg")))));
                enqueueSendWork(options);
                return true;
            case MsgType.AUDIO:

                AudioMessage audio = JsonUtil.fromJson(content, AudioMessage.class);
                if (audio == null || TextUtils.isEmpty(audio.getPath())) {
                    return false;
                }
                options.putString("path", audio.getPath());
                options.putInt("duration", audio.getDuration());
                enqueueSendWork(options);
                return true;
            case MsgType.VIDEO:

                VideoMessage video = JsonUtil.fromJson(content, VideoMessage.class);
                if (video == null || TextUtils.isEmpty(video.getPath())) {
                    return false;
                }
                options.putParcelableArrayList("mediaBeans", new ArrayList<>(Collections.singletonList(buildMediaBean(video.getPath(),

                        resolveMimeType(video.getContentType(), video.getPath(), "video/mp4")))));
                enqueueSendWork(options);
                return true;
            case MsgType.FILE:

                FileMessage file = JsonUtil.fromJson(content, FileMessage.class);
                if (file == null || TextUtils.isEmpty(file.getPath())) {
                    return false;
                }
                options.putString("path", file.getPath());
                enqueueSendWork(options);
                return true;
        }

        return false;
    }

    /**
     * Keeps mime only when Android's MimeTypeMap knows it. Otherwise the type is looked up from
     * path, with fallback as the last resort.
     */
    private static String resolveMimeType(String mime, String path, String fallback) {
        if (!TextUtils.isEmpty(mime) && MimeTypeMap.getSingleton().hasMimeType(mime)) {
            return mime;
        }
        return FileUtils2.getMimeType(path, fallback);
    }

    /**
     * Copies only the listed keys from params into WorkManager Data, since Data cannot hold a
     * Bundle. Keys absent from params are left out of the request.
     */
    @SuppressLint("CheckResult")
    public static void enqueueSendWork(Bundle params) {
        Data.Builder builder = new Data.Builder();

        if (params.get("mediaBeans") != null) {
            List<String> mediaBeanStrings = new ArrayList<>();
            List<MediaBean> mediaBeans = params.getParcelableArrayList("mediaBeans");
            if (mediaBeans != null && mediaBeans.size() > 0) {
                // With no scheduler given, this Rx chain runs synchronously on the calling thread,
                // so mediaBeanStrings is filled before the array is built.
                Observable.fromIterable(mediaBeans)
                        .map(JsonUtil::toJson)
                        .toList()
                        .subscribe(list -> mediaBeanStrings.addAll(list));

                builder.putStringArray("mediaBeans", mediaBeanStrings.toArray(new String[0]));
            }
        }

        if (params.get("type") != null) {
            builder.putInt("type", params.getInt("type"));
        }

        if (params.get("toUserIds") != null) {
            builder.putStringArray("toUserIds", params.getStringArrayList("toUserIds").toArray(new String[0]));
        }
        if (params.get("toRoomIds") != null) {
            builder.putStringArray("toRoomIds", params.getStringArrayList("toRoomIds").toArray(new String[0]));
        }
        if (params.get("path") != null) {
            builder.putString("path", params.getString("path"));
        }
        if (params.get("duration") != null) {
            builder.putInt("duration", params.getInt("duration"));
        }
        if (params.get("uri") != null) {
            builder.putString("uri", params.getString("uri"));
        }
        if (params.get("lat") != null) {
            builder.putDouble("lat", params.getDouble("lat"));
        }
        if (params.get("lng") != null) {
            builder.putDouble("lng", params.getDouble("lng"));
        }
        if (params.get("name") != null) {
            builder.putString("name", params.getString("name"));
        }
        if (params.get("addr") != null) {
            builder.putString("addr", params.getString("addr"));
        }
        if (params.get("content") != null) {
            builder.putString("content", params.getString("content"));
        }
        if (params.get("isRichText") != null) {

            builder.putBoolean("isRichText", params.getBoolean("isRichText"));
        }
        if (params.get("gameType") != null) {
            builder.putInt("gameType", params.getInt("gameType"));
        }
        if (params.get("emojiType") != null) {
            builder.putInt("emojiType", params.getInt("emojiType"));
        }
        if (params.get("emojiCatlog") != null) {
            builder.putLong("emojiCatlog", params.getLong("emojiCatlog"));

        }

        // timestamp is always the server time at enqueue; params cannot override it.
        builder.putLong("timestamp", ServerClock.getInstance().getServerTime());
        // Attachment text is stored in preferences under a key such as send-<millis>, and only
        // that key goes into Data, which keeps the request small. The worker must read the text
        // back under that key.
        if (params.get("attachment") != null) {
            String prefName = "send-" + System.currentTimeMillis();
            PreferenceUtil.putString(BaseApplication.getAppContext(), prefName, params.getString("attachment"));
            builder.putString("attachment", prefName);
        }
        if (params.get("imageAttachments") != null) {
            String prefName = "send-multi-image-" + System.currentTimeMillis();
            PreferenceUtil.putString(BaseApplication.getAppContext(), prefName, params.getString("imageAttachments"));
            builder.putString("imageAttachments", prefName);
        }
        if (params.get("videoAttachments") != null) {
            String prefName = "send-multi-video-" + System.currentTimeMillis();
            PreferenceUtil.putString(BaseApplication.getAppContext(), prefName, params.getString("videoAttachments"));
            builder.putString("videoAttachments", prefName);
        }

        if (params.get("needUpload") != null) {
            builder.putBoolean("needUpload", params.getBoolean("needUpload"));
        }
        if (params.get("remind") != null) {
            builder.putString("remind", params.getString("remind"));
        }

        // Each call enqueues a separate request with no unique name, so repeated calls send
        // repeatedly.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendMsgWorker.class).setInputData(builder.build()).build();
        WorkManager.getInstance().enqueue(request);
    }

    /**
     * Sets type and a one-element recipient list under toRoomIds or toUserIds, the keys
     * enqueueSendWork copies into Data.
     */
    private static Bundle buildSendBundle(int messageType, boolean isGroup, String to) {
        Bundle options = new Bundle();
        options.putInt("type", messageType);
        if (isGroup) {
            options.putStringArrayList("toRoomIds", new ArrayList<>(Collections.singleton(to)));
        } else {
            options.putStringArrayList("toUserIds", new ArrayList<>(Collections.singleton(to)));
        }
        return options;
    }

    /**
     * A missing file yields a MediaBean with no fields set here.
     */
    public static MediaBean buildMediaBean(String path, String mimeType) {
        File file = new File(path);
        MediaBean bean = new MediaBean();
        if (!file.exists()) {
            return bean;
        }
        bean.path = path;
        bean.mimeType = mimeType;
        bean.size = file.length();
        // For videos, duration comes from metadata, and width and height from a sync frame near
        // 1000 microseconds. Any failure is printed and those fields keep their defaults.
        if (mimeType.startsWith("video")) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(path);
                bean.duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Bitmap bitmap = mmr.getFrameAtTime(1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bean.width = bitmap.getWidth();
                bean.height = bitmap.getHeight();

                mmr.release();
                bitmap.recycle();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    mmr.release();
                } catch (RuntimeException | IOException ignored) {
                }
            }
        }
        // title and originalPath are set to empty strings for every existing file.
        bean.title = "";
        bean.originalPath = "";
        return bean;
    }

    /**
     * The unique name combines the room flag, the id (left out when below 0) and the source path.
     * For example, room message 42 with no path gives collect_G_42. With KEEP, a new request under
     * a name that still has pending work is dropped.
     */
    public static void enqueueCollect(boolean isRoom, long messageId, String localSource) {
        String uniqueName = "collect_" + (isRoom ? "G_" : "") + (messageId > -1 ? messageId : "") + (!TextUtils.isEmpty(localSource) ? localSource : "");
        Data data = new Data.Builder().putBoolean("isRoom", isRoom).putLong("messageId", messageId).putString("path", localSource).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CollectWorker.class).setInputData(data).build();

        WorkManager.getInstance().enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request);
    }

    /**
     * True only when the stored JSON names an existing file whose MD5 equals the recorded md5.
     * Content is parsed as the base AttachmentMessage whatever the row's type, and a missing row
     * gives false.
     */
    public static boolean isAttachmentValid(long id, boolean isGroup) {
        String path = "";
        String md5 = "";
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(id);
            if (msg != null) {
                AttachmentMessage attachment = JsonUtil.fromJson(msg.getContent(), AttachmentMessage.class);
                if (attachment != null) {
                    path = attachment.getPath();
                    md5 = attachment.getMd5();
                }
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(id);
            if (msg != null) {
                AttachmentMessage attachment = JsonUtil.fromJson(msg.getContent(), AttachmentMessage.class);
                if (attachment != null) {
                    path = attachment.getPath();
                    md5 = attachment.getMd5();
                }
            }
        }
        return !TextUtils.isEmpty(path) && new File(path).exists() && md5.equals(Md5Utils.getFileMd5(new File(path)));
    }

    /**
     * all must be a JsonObject. Returns -1 when it is null, has no id, or has a different id;
     * otherwise its progress, or 0 when progress is absent. For example, {id:5, progress:40} with
     * id 5 gives 40.
     */
    public static int getProgressById(Object all, long id) {
        if (all == null) {
            return -1;
        }

        JsonObject progress = (JsonObject) all;
        if (!progress.has("id")) {
            return -1;
        }
        if (progress.get("id").getAsLong() != id) {
            return -1;
        }

        if (progress.has("progress")) {
            return progress.get("progress").getAsInt();
        }
        return 0;
    }

    /**
     * Returns all cast to JsonObject only when its md5 field equals md5; otherwise null.
     */
    public static JsonObject findJsonByMd5(Object all, String md5) {
        if (all == null) {
            return null;
        }
        JsonObject downloaded = (JsonObject) all;
        if (!downloaded.has("md5")) {
            return null;
        }
        String itemMd5 = downloaded.get("md5").getAsString();
        if (!md5.equals(itemMd5)) {
            return null;
        }
        return downloaded;
    }

    /**
     * False for an empty path, a missing file or an empty md5. Otherwise the file's MD5 is
     * compared exactly.
     */
    public static boolean isMd5Match(String filePath, String md5) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            if (TextUtils.isEmpty(md5)) {
                return false;
            }
            return md5.equals(Md5Utils.getFileMd5(new File(filePath)));
        }
        return false;
    }

    /**
     * Same as isMd5Match, but takes a File.
     */
    public static boolean isFileMd5Match(File file, String md5) {
        return file.exists() && !TextUtils.isEmpty(md5) && md5.equals(Md5Utils.getFileMd5(file));
    }

    /**
     * size must be positive, so a size of 0 never matches, not even an empty file.
     */
    public static boolean isFileSizeMatch(String filePath, long size) {
        return size > 0 && !TextUtils.isEmpty(filePath) && new File(filePath).exists() && size == new File(filePath).length();
    }

    public static boolean isFileExists(File file) {
        return file.exists();
    }

    /**
     * True only for an existing file whose length equals a positive size.
     */
    public static boolean isFileComplete(File file, long size) {
        return file.exists() && size > 0 && size == file.length();
    }


    /**
     * Passes everything on to AgencyWorkerRouter unchanged.
     */
    public static void enqueueAgencyTask(long id, boolean isGroup, String payload, String fromUserId, String fromRoomName, int msgType) {
        AgencyWorkerRouter.enqueueMessageWork(id, isGroup, payload, fromUserId, fromRoomName, msgType);
    }

    /**
     * The unique name is createRoom_<roomId> with KEEP, so repeat calls while one request is
     * pending queue nothing new. members is sent under the roomName key.
     */
    public static void enqueueCreateRoom(String roomId, String members) {
        String uniqueName = "createRoom_" + roomId;
        Data data = new Data.Builder().putString("tempRoomId", roomId).putString("roomName", members).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CreateRoomWorker.class).setInputData(data).build();

        WorkManager.getInstance().enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Marks the message SENDING first, which also notifies observers, then queues SendMsgWorker
     * with isRoom and messageId. The request is not unique, so two calls queue two sends.
     */
    public static void sendMessageWork(boolean isGroup, long messageId) {
        updateMessageStatus(isGroup, messageId, SendStatus.SENDING);
        Data data = new Data.Builder().putBoolean("isRoom", isGroup).putLong("messageId", messageId).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendMsgWorker.class).setInputData(data).build();

        WorkManager.getInstance().enqueue(request);
    }

    /**
     * Clears the unread count. For an assistant's one-to-one chat it also sets isTop to 0. No
     * observers are notified.
     */
    public static void markConversationReadById(String id, int type) {
        Conversation conversation = AppDatabase.conversationDao().getConversation(id, type, true);
        if (conversation != null) {
            conversation.setUnread(0);
            if (type == ConversationType.ONE && isAssistant(id)) {
                conversation.setIsTop(0);
            }
            AppDatabase.conversationDao().update(conversation);
        }
    }

    /**
     * Marks an incoming message READ. Messages whose sender equals the current user (case ignored)
     * and messages in FAIL status are left unchanged.
     */
    public static void markMessageReadStatus(long messageId, boolean isGroup) {
        String userId = AppPreferences.getInstance().getCurrentUserId();
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }

            // message sent from self
            if (userId.equalsIgnoreCase(msg.getFromUserId())) {
                return;
            }

            if (SendStatus.FAIL == msg.getStatus()) {
                return;
            }

            msg.setStatus(SendStatus.READ);
            AppDatabase.groupMessageDao().update(msg);
            // The conversation's stored status is updated only when its preview has the same seq
            // as this message. The value 5 is written there.
            if (isLatestMessage(msg.getRoomId(), ConversationType.GROUP, msg.getSeq())) {
                AppDatabase.conversationDao().updateGroupLatestStatus(msg.getRoomId(), msg.getSeq(), 5);
            }
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }

            // message sent from self
            if (userId.equalsIgnoreCase(msg.getFromUserId())) {
                return;
            }

            if (SendStatus.FAIL == msg.getStatus()) {
                return;
            }

            msg.setStatus(SendStatus.READ);
            AppDatabase.userMessageDao().update(msg);
            // The one-to-one conversation is looked up by the sender id, because only messages
            // from the peer get this far.
            if (isLatestMessage(msg.getFromUserId(), ConversationType.ONE, msg.getSeq())) {
                AppDatabase.conversationDao().updateUserLatestStatus(msg.getFromUserId(), msg.getSeq(), 5);
            }
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * Returns null when no user is signed in or the user row is missing.
     */
    public static String getCurrentUserAvatar() {
        String userId = AppPreferences.getInstance().getCurrentUserId();
        if (!TextUtils.isEmpty(userId)) {
            User user = AppDatabase.userDao().getUser(userId);
            if (user != null) {
                return user.getAvatar();
            }
        }
        return null;
    }

    /**
     * Sets one message's status. For other statuses it also pushes the updated row into the
     * conversation preview. sync decides whether message observers are notified.
     */
    public static void applyMessageStatus(boolean isGroup, long messageId, int messageStatus, boolean sync) {
        // messageId is the row id (it is re-read with getById below); the stores' updateStatus
        // takes a seq, so the row-id forms are called.
        if (isGroup) {
            AppDatabase.groupMessageDao().updateStatusByLocalId(messageId, messageStatus);

            // For UPLOAD and DOWNLOADING only the row's status column changes, and the
            // conversation preview is not touched.
            if ((messageStatus == SendStatus.UPLOAD || messageStatus == SendStatus.DOWNLOADING)) {
                if (sync) {
                    AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
                }
                return;
            }

            // Other statuses re-read the row, set the status on that copy and pass it to
            // updateConversationForMessage.
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }

            msg.setStatus(messageStatus);
            updateConversationForMessage(null, msg);

            if (sync) {
                AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        } else {
            AppDatabase.userMessageDao().updateStatusById(messageId, messageStatus);

            if ((messageStatus == SendStatus.UPLOAD || messageStatus == SendStatus.DOWNLOADING)) {
                if (sync) {
                    AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
                }
                return;
            }

            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }
            msg.setStatus(messageStatus);
            updateConversationForMessage(msg, null);

            if (sync) {
                AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        }
    }

    /**
     * Missing ids are skipped. A FAIL for a BUSINESS_CHAT message is stored as status 2 instead,
     * and only rows that end up FAIL refresh the conversation preview. Observers are notified once
     * after the loop when sync is set.
     */
    public static void applyMessagesStatus(boolean isGroup, List<Long> messageIds, int messageStatus, boolean sync) {
        if (isGroup) {
            for (long messageId : messageIds) {
                GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
                if (msg == null) {
                    continue;
                }

                int status = messageStatus;
                if (status == SendStatus.FAIL && msg.getType() == MsgType.BUSINESS_CHAT) {
                    status = 2;
                }

                msg.setStatus(status);
                AppDatabase.groupMessageDao().update(msg);

                if (status == SendStatus.FAIL) {
                    updateConversationForMessage(null, msg);
                }
            }
            if (sync) {
                AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        } else {
            for (long messageId : messageIds) {
                UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
                if (msg == null) {
                    continue;
                }

                int status = messageStatus;
                if (status == SendStatus.FAIL && msg.getType() == MsgType.BUSINESS_CHAT) {
                    status = 2;
                }

                msg.setStatus(status);
                AppDatabase.userMessageDao().update(msg);

                if (status == SendStatus.FAIL) {
                    updateConversationForMessage(msg, null);
                }
            }
            if (sync) {
                AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            }
        }
    }

    /**
     * Returns the md5-named local file only when it exists and its MD5 still equals the recorded
     * md5; otherwise null.
     */
    public static File getValidAttachmentFile(long messageId, boolean isGroup) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return null;
            }
            AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
            if (attachment != null) {
                File f = getLocalFile(msg.getType(), attachment);
                if (f == null) {
                    return null;
                }

                if (f.exists() && attachment.getMd5().equals(Md5Utils.getFileMd5(f))) {
                    return f;
                }
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return null;
            }
            AttachmentMessage attachment = parseAttachment(msg.getType(), msg.getContent());
            if (attachment != null) {
                File f = getLocalFile(msg.getType(), attachment);
                if (f == null) {
                    return null;
                }
                if (f.exists() && attachment.getMd5().equals(Md5Utils.getFileMd5(f))) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Second element of getImageDownloadState: a resolved path or url, or an empty string.
     */
    public static String getLocalImagePath(long id, boolean isGroup) {
        return getImageDownloadState(id, isGroup)[1];
    }

    /**
     * Always uses the single name syncEmoji with KEEP, so at most one request under that name is
     * pending.
     */
    public static void enqueueSyncEmoji() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SyncEmojiWorker.class).build();
        WorkManager.getInstance().enqueueUniqueWork("syncEmoji", ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Exactly one of msg and groupMsg is non-null. The preview copy is replaced when it is in FAIL
     * status or has the same timestamp as the message. For example, a preview at 1000 and a
     * message at 1000 is replaced, while a READ preview at 2000 is kept.
     */
    private static void updateConversationForMessage(UserMessage msg, GroupMessage groupMsg) {
        if (msg == null) {
            Conversation conversation = AppDatabase.conversationDao().getConversation(groupMsg.getRoomId(), ConversationType.GROUP, true);
            if (conversation == null) {
                return;
            }

            GroupMessage latest = JsonUtil.fromJson(conversation.getContent(), GroupMessage.class);
            if (latest == null) {
                return;
            }

            if (latest.getStatus() == SendStatus.FAIL || latest.getTimestamp() == groupMsg.getTimestamp()) {
                conversation.setContent(JsonUtil.toJson(groupMsg));
                AppDatabase.conversationDao().update(conversation);
                AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
            }
        } else {
            // One-to-one conversations are keyed by the message's toUserId here, whereas
            // markMessageReadStatus keys them by fromUserId.
            Conversation conversation = AppDatabase.conversationDao().getConversation(msg.getToUserId(), ConversationType.ONE, true);
            if (conversation == null) {
                return;
            }

            UserMessage latest = JsonUtil.fromJson(conversation.getContent(), UserMessage.class);
            if (latest == null) {
                return;
            }

            if (latest.getStatus() == SendStatus.FAIL || latest.getTimestamp() == msg.getTimestamp()) {
                conversation.setContent(JsonUtil.toJson(msg));
                AppDatabase.conversationDao().update(conversation);
                AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
            }

        }
    }

    /**
     * Overwrites content and notifies message observers. The conversation preview is left as it
     * was.
     */
    public static void setMessageContent(boolean isGroup, Long MessageId, String content) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(MessageId);
            if (msg == null) {
                return;
            }
            msg.setContent(content);
            AppDatabase.groupMessageDao().update(msg);

            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(MessageId);
            if (msg == null) {
                return;
            }
            msg.setContent(content);
            AppDatabase.userMessageDao().update(msg);

            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * isLatest is read before the type change. If the row was the latest, the preview is rebuilt
     * from the row with its new type.
     */
    public static void setMessageType(boolean isGroup, long messageId, int messageType) {
        if (!isGroup) {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {

                return;
            }

            boolean latest = AppDatabase.userMessageDao().isLatest(messageId);

            msg.setType(messageType);
            AppDatabase.userMessageDao().update(msg);

            if (latest) {
                AppDatabase.conversationDao().refreshUserConversation(msg, null, null);
            }

            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return;
            }

            boolean latest = AppDatabase.groupMessageDao().isLatest(messageId);

            msg.setType(messageType);
            AppDatabase.groupMessageDao().update(msg);

            if (latest) {
                AppDatabase.conversationDao().refreshGroupConversation(msg, null, null);
            }

            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }

    }

    /**
     * Parses with the row's own type. Returns null for a missing row or a non-attachment type.
     */
    public static AttachmentMessage findAttachment(long messageId, boolean isGroup) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg != null) {
                return parseAttachment(msg.getType(), msg.getContent());
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg != null) {
                return parseAttachment(msg.getType(), msg.getContent());
            }
        }
        return null;
    }

    /**
     * The given type overrides the row's stored type when choosing the attachment class.
     */
    public static AttachmentMessage findAttachment(long messageId, boolean isGroup, int type) {
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg != null) {
                return parseAttachment(type, msg.getContent());
            }
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg != null) {
                return parseAttachment(type, msg.getContent());
            }
        }
        return null;
    }

    /**
     * Only PICTURE, AUDIO, VIDEO, FILE and EMOJI are attachments. Any other type yields null,
     * which callers treat as nothing to do.
     */
    private static AttachmentMessage parseAttachment(int type, String content) {
        switch (type) {
            case MsgType.PICTURE:
                return JsonUtil.fromJson(content, ImageMessage.class);
            case MsgType.AUDIO:
                return JsonUtil.fromJson(content, AudioMessage.class);
            case MsgType.VIDEO:
                return JsonUtil.fromJson(content, VideoMessage.class);
            case MsgType.FILE:
                return JsonUtil.fromJson(content, FileMessage.class);
            case MsgType.EMOJI:
                return JsonUtil.fromJson(content, EmojiMessage.class);
        }
        return null;
    }

    /**
     * Maps an attachment to <md5>.<ext> in a per-type directory, with the extension taken from the
     * content type and a default per type: jpg, mp3, mp4 and jpg for stickers.
     */
    private static File getLocalFile(int type, AttachmentMessage attachment) {
        boolean hasMime = MimeTypeMap.getSingleton().hasMimeType(attachment.getContentType());
        switch (type) {
            case MsgType.PICTURE:
                return AppFileUtils.getImageFile(attachment.getMd5() + "." + CommonUtil.getExtension(attachment.getContentType(), "jpg"));
            case MsgType.AUDIO:
                return AppFileUtils.getMediaFile(attachment.getMd5() + "." + CommonUtil.getExtension(attachment.getContentType(), "mp3"));
            case MsgType.VIDEO:
                return AppFileUtils.getVideoFile(attachment.getMd5() + "." + CommonUtil.getExtension(attachment.getContentType(), "mp4"));
            case MsgType.FILE:
                // Files use MimeTypeMap's extension when the type is known, or else the extension
                // of the file name, and get no extension when neither yields one. For example, md5
                // ab12 with application/pdf gives <fileDir>/ab12.pdf. The cast means only FILE
                // rows may reach this case.
                String extension = hasMime ? MimeTypeMap.getSingleton().getExtensionFromMimeType(attachment.getContentType()) : MimeTypeMap.getFileExtensionFromUrl(((FileMessage) attachment).getFileName());

                return AppFileUtils.getOrCreateFileAt(StorageManager.getFileDir(), attachment.getMd5() + (TextUtils.isEmpty(extension) ? "" : "." + extension));
            case MsgType.EMOJI:
                return AppFileUtils.getOrCreateFileAt(StorageManager.getStickerDir(), attachment.getMd5() + "." + CommonUtil.getExtension(attachment.getContentType(), "jpg"));
        }
        return null;
    }

    /**
     * Compares the seq of the conversation's preview copy with sequence. Returns false when that
     * copy cannot be parsed.
     */
    private static boolean isLatestMessage(String id, int type, long sequence) {
        Conversation oldConversation = AppDatabase.conversationDao().getConversation(id, type, true);
        if (type == ConversationType.GROUP) {
            GroupMessage oldMsg = JsonUtil.fromJson(oldConversation.getContent(), GroupMessage.class);
            if (oldMsg == null) {
                return false;
            }

            return oldMsg.getSeq() == sequence;
        }
        UserMessage oldMsg = JsonUtil.fromJson(oldConversation.getContent(), UserMessage.class);
        if (oldMsg == null) {
            return false;
        }

        return oldMsg.getSeq() == sequence;
    }

    /**
     * Non-audio messages return their path as a File. Audio is decrypted with its secretKey into
     * <secretKey>.mp3 in the media directory on each call, and that copy is what gets played.
     * deleteAudioFile removes it later.
     */
    public static File getPlayableFile(AttachmentMessage message) throws Exception {
        if (!(message instanceof AudioMessage)) {
            return new File(message.getPath());
        }
        AudioMessage audio = (AudioMessage) message;

        File playable = new File(message.getPath());

        File dst = AppFileUtils.getMediaFile(audio.getSecretKey() + ".mp3");

        CipherUtil.decrypt(audio.getSecretKey(), playable.getAbsolutePath(), dst.getAbsolutePath());

        return dst;
    }

    /**
     * Non-media types, EMOJI included, always return true. Media types need content that parses
     * and has a non-empty id.
     */
    public static boolean hasAttachmentId(int type, String content) {
        boolean hasMedia = type == MsgType.PICTURE || type == MsgType.AUDIO || type == MsgType.VIDEO || type == MsgType.FILE;

        if (!hasMedia) {
            return true;
        }

        AttachmentMessage attachment = JsonUtil.fromJson(content, AttachmentMessage.class);
        if (attachment == null) {
            return false;
        }

        if (TextUtils.isEmpty(attachment.getId())) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for an empty id, an unknown user or a non-user type. For other users, FOLLOW
     * shows one tip, and any relation other than FRIEND shows another; both return true. Friends
     * return false with no toast.
     */
    public static boolean checkFollowRelation(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        User user = AppDatabase.userDao().getUser(userId);
        if (user != null && !FriendType.isNonUser(user.getType())) {
            if (user.getUserRelation() == UserRelation.FOLLOW) {
                ToastUtils.show(R.string.follow_single_tip_of_chat);
                return true;
            } else if (user.getUserRelation() != UserRelation.FRIEND) {
                ToastUtils.show(R.string.follow_tip_of_chat);
                return true;
            }
        }
        return false;
    }

    /**
     * A contact row makes the result false. Otherwise the user must exist and have getHasSameCc
     * true for the result to be false.
     */
    public static boolean isNotContact(String userId) {
        if (AppDatabase.contactDao().getContact(userId) != null) {
            return false;
        }
        User user = AppDatabase.userDao().getUser(userId);

        return user == null || !user.getHasSameCc();
    }

    /**
     * True when either the contact type or the user type is FriendType.ISUSER or higher.
     */
    public static boolean isSpecialContact(String userId) {
        Contact contact = AppDatabase.contactDao().getContact(userId);
        User user = AppDatabase.userDao().getUser(userId);

        return (contact != null && contact.getType() >= FriendType.ISUSER) || (user != null && user.getType() >= FriendType.ISUSER);
    }

    /**
     * Either the contact table or the user table is enough to mark the id as an assistant.
     */
    public static boolean isAssistant(String userId) {
        Contact assistant = AppDatabase.contactDao().getContact(userId);
        User user = AppDatabase.userDao().getUser(userId);

        return (assistant != null && FriendType.isAssistant(assistant.getType())) || (user != null && FriendType.isAssistant(user.getType()));
    }

    /**
     * Either the contact table or the user table is enough to mark the id as official.
     */
    public static boolean isOfficial(String userId) {
        Contact official = AppDatabase.contactDao().getContact(userId);
        User user = AppDatabase.userDao().getUser(userId);

        return (official != null && FriendType.isOfficial(official.getType())) || (user != null && FriendType.isOfficial(user.getType()));
    }

    /**
     * True for a known real user whose relation is anything except FRIEND. Empty ids and unknown
     * users give false.
     */
    public static boolean isNormalFriend(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        User user = AppDatabase.userDao().getUser(userId);
        return user != null && !FriendType.isNonUser(user.getType()) && user.getUserRelation() != UserRelation.FRIEND;
    }

    /**
     * An empty id or an unknown group counts as locked.
     */
    public static boolean isGroupLocked(String id) {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        Group group = AppDatabase.groupDao().getGroup(id, true);
        if (group == null) {
            return true;
        }
        return group.getIsLocked();
    }

    /**
     * True only for a known user related as FRIEND or FOLLOW.
     */
    public static boolean isFriendOrFollowing(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        User user = AppDatabase.userDao().getUser(userId);

        return (user != null && (user.getUserRelation() == UserRelation.FRIEND || user.getUserRelation() == UserRelation.FOLLOW));
    }

    /**
     * Ids starting with temp are rejected before any lookup. Other ids must have a group row.
     */
    public static boolean isExistingGroup(String groupId) {
        return !TextUtils.isEmpty(groupId) && !groupId.startsWith("temp") && AppDatabase.groupDao().getGroup(groupId, true) != null;
    }

    /**
     * Prefers the stored group name, then temp, then an empty string.
     */
    public static String getGroupName(String roomId, String temp) {
        Group valid = AppDatabase.groupDao().getGroup(roomId);
        if (valid != null) {
            return valid.getGroupName();
        } else if (!TextUtils.isEmpty(temp)) {
            return temp;
        }
        return "";
    }

    /**
     * Prefers realName, then nickName, then defaultName, and a null default becomes an empty
     * string.
     */
    public static String getDisplayName(String id, String defaultName) {
        User user = AppDatabase.userDao().getUser(id);
        if (user != null) {
            if (!TextUtils.isEmpty(user.getRealName())) {
                defaultName = user.getRealName();
            } else if (!TextUtils.isEmpty(user.getNickName())) {
                defaultName = user.getNickName();
            }
        }
        return defaultName == null ? "" : defaultName;
    }

    /**
     * Returns {state, path}. State 0 with an empty path means the row is unknown, not a picture,
     * unreadable or unresolved. State -1 means there is no local copy and the message is CLEARED
     * or expired. State 1 comes with a path or url.
     */
    public static String[] getImageDownloadState(long messageId, boolean isGroup) {
        String[] arr = {"0", ""};
        int status;
        boolean isLoadFailed;
        boolean isExpired;
        String content;
        int type;
        if (isGroup) {
            GroupMessage msg = AppDatabase.groupMessageDao().getById(messageId);
            if (msg == null) {
                return arr;
            }
            status = msg.getStatus();
            isLoadFailed = status == SendStatus.CLEARED;
            // Expired means more than 604800000 ms (seven days) between the server time and the
            // message timestamp. For example, a message sent eight days ago is expired.
            isExpired = ServerClock.getInstance().getServerTime() - msg.getTimestamp() > 604800000L;
            content = msg.getContent();
            type = msg.getType();
        } else {
            UserMessage msg = AppDatabase.userMessageDao().getById(messageId);
            if (msg == null) {
                return arr;
            }
            status = msg.getStatus();
            isLoadFailed = status == SendStatus.CLEARED;
            isExpired = ServerClock.getInstance().getServerTime() - msg.getTimestamp() > 604800000L;
            content = msg.getContent();
            type = msg.getType();
        }
        if (TextUtils.isEmpty(content)) {
            return arr;
        }
        if (type != MsgType.PICTURE) {
            return arr;
        }
        ImageMessage attachment = JsonUtil.fromJson(content, ImageMessage.class);
        if (attachment == null) {
            return arr;
        }
        String local = findLocalImage(attachment.getMd5(), attachment.getContentType());
        if (TextUtils.isEmpty(local) && (isLoadFailed || isExpired)) {
            arr[0] = "-1";
            return arr;
        }

        // The resolved value is trimmed, so a whitespace-only url counts as empty and gives state
        // 0.
        String path = resolveImagePath(attachment, isLoadFailed, isExpired).trim();
        if (TextUtils.isEmpty(path)) {
            return arr;
        }

        arr[0] = "1";
        arr[1] = path;

        return arr;
    }

    /**
     * Prefers an existing originalPath, then an existing path, then the md5-named local copy. If
     * none exists, it returns the url, unless the message failed or expired, in which case it
     * returns an empty string.
     */
    public static String resolveImagePath(ImageMessage attachment, boolean isLoadFailed, boolean isExpired) {
        if (isExistingFile(attachment.getOriginalPath())) {
            return attachment.getOriginalPath();
        }
        if (isExistingFile(attachment.getPath())) {
            return attachment.getPath();
        }

        String local = findLocalImage(attachment.getMd5(), attachment.getContentType());
        if (!TextUtils.isEmpty(local)) {
            return local;
        }

        return isLoadFailed || isExpired ? local : attachment.getUrl();
    }

    /**
     * Edits only the conversation's preview copy, not the message table. It clears the abnormal
     * flag on voice and video call previews, moves the status from fromStatus to toStatus when it
     * matches, and zeroes unread, then notifies conversation observers.
     */
    public static void markConversationRead(boolean isGroup, String userId, String roomId, int fromStatus, int toStatus) {
        if (isGroup) {
            Conversation conversation = AppDatabase.conversationDao().getConversation(roomId, ConversationType.GROUP);
            if (conversation == null) {
                return;
            }
            GroupMessage msg = JsonUtil.fromJson(conversation.getContent(), GroupMessage.class);
            if (msg == null) {
                return;
            }
            if (msg.getType() == MsgType.PHONE_VOICE || msg.getType() == MsgType.PHONE_VIDEO) {
                CallMessage attachment = JsonUtil.fromJson(msg.getContent(), CallMessage.class);
                if (attachment != null) {
                    attachment.setAbnormal(false);
                    msg.setContent(JsonUtil.toJson(attachment));
                    conversation.setContent(JsonUtil.toJson(msg));
                }
            }
            // msg is the same object already edited for the call case, so writing it again keeps
            // the abnormal flag cleared together with the new status.
            if (msg.getStatus() == fromStatus) {
                msg.setStatus(toStatus);
                conversation.setContent(JsonUtil.toJson(msg));
            }
            conversation.setUnread(0);
            AppDatabase.conversationDao().update(conversation);

            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            Conversation conversation = AppDatabase.conversationDao().getConversation(userId, ConversationType.ONE);
            if (conversation == null) {
                return;
            }
            UserMessage msg = JsonUtil.fromJson(conversation.getContent(), UserMessage.class);
            if (msg == null) {
                return;
            }
            if (msg.getType() == MsgType.PHONE_VOICE || msg.getType() == MsgType.PHONE_VIDEO) {
                CallMessage attachment = JsonUtil.fromJson(msg.getContent(), CallMessage.class);
                if (attachment != null) {
                    attachment.setAbnormal(false);
                    msg.setContent(JsonUtil.toJson(attachment));
                    conversation.setContent(JsonUtil.toJson(msg));
                }
            }

            if (msg.getStatus() == fromStatus) {
                msg.setStatus(toStatus);
                conversation.setContent(JsonUtil.toJson(msg));
            }
            conversation.setUnread(0);
            AppDatabase.conversationDao().update(conversation);

            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }
}
