/*
 * Turns chat-input actions into outgoing message requests. Each send method builds a Bundle
 * holding an int type code and the recipient, adds its payload keys, and hands it to
 * MessageUtils.enqueueSendWork. buildBundle chooses the recipient from isGroup: roomId goes under
 * "toRoomIds" for groups and userId under "toUserIds" otherwise, each as a one-element list. The
 * build methods at the end only return bundles for callers and enqueue nothing. setRoomId changes
 * the target of every later group bundle.
 */
package com.syralia.cca.module.message.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.EmojiType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.AttachmentMessage;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.UserExtra;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.AttachmentActionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ChatMessageSender implements AttachmentActionListener {

    /**
     * Fixed at construction; it selects room or user addressing for every bundle built here.
     */
    private boolean isGroup;

    private String roomId;

    /**
     * Recipient for one-to-one chats; unlike roomId, it has no setter.
     */
    private String userId;

    public ChatMessageSender(boolean isGroup, String roomId, String userId) {
        this.isGroup = isGroup;
        this.roomId = roomId;
        this.userId = userId;
    }

    /**
     * Shared by most send methods so the "type" key and recipient keys stay the same across
     * message kinds; buildUrlBundle repeats this logic with its own type.
     */
    private Bundle buildBundle(int type) {
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("type", type);
        if (isGroup) {
            sendBundle.putStringArrayList("toRoomIds", new ArrayList<>(Collections.singleton(roomId)));
        } else {
            sendBundle.putStringArrayList("toUserIds", new ArrayList<>(Collections.singleton(userId)));
        }
        return sendBundle;
    }

    @Override
    public void sendGame(int gameType) {
        Bundle sendBundle = buildBundle(9);
        sendBundle.putInt("gameType", gameType);
        MessageUtils.enqueueSendWork(sendBundle);
    }

    @Override
    public void sendFile(File file) {
        // A null file gets a toast and nothing is queued.
        if (file == null) {
            ToastUtils.showToast(R.string.base_err_no_support_file);
        } else {
            Bundle sendBundle = buildBundle(5);
            sendBundle.putString("path", file.getAbsolutePath());
            MessageUtils.enqueueSendWork(sendBundle);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void sendPath(String path) {
        // Loading is asynchronous, and the bundle is built and queued only when the loader emits.
        // The subscription is not kept, so nothing here cancels it.
        MediaLoader.loadFromPath(path).subscribe(value -> {
            // Any mime type not starting with "image" is sent as video. For example, "image/png"
            // goes as PICTURE and "video/mp4" goes as VIDEO.
            int type = value.mimeType.startsWith("image") ? MsgType.PICTURE : MsgType.VIDEO;
            Bundle sendBundle = buildBundle(type);
            sendBundle.putParcelableArrayList("mediaBeans", new ArrayList<>(Collections.singleton(value)));
            MessageUtils.enqueueSendWork(sendBundle);
        });
    }

    @Override
    public void sendAttachment(AttachmentMessage attachment, int attachmentType) {
        Bundle sendBundle = buildBundle(8);
        sendBundle.putString("attachment", JsonUtil.toJson(attachment));
        MessageUtils.enqueueSendWork(sendBundle);
    }

    @Override
    public void sendEmoji(String filePath, int emojiType, long catlog) {
        // Shares type code 8 with sendAttachment but carries "path", "emojiType" and "emojiCatlog"
        // instead of "attachment".
        Bundle sendBundle = buildBundle(8);
        sendBundle.putString("path", filePath);
        sendBundle.putInt("emojiType", emojiType);
        sendBundle.putLong("emojiCatlog", catlog);
        MessageUtils.enqueueSendWork(sendBundle);

        // The GIF counter is bumped after queuing, whatever happens to the send, and only when the
        // emoji is found by path and catalog. These counts are what
        // ChatCacheUtil.loadGifSendCounts returns.
        if (emojiType == EmojiType.GIFS) {
            Emoji gif = AppDatabase.getEffectsRepository().findEmoji(filePath, catlog);
            if (gif != null) {
                ChatCacheUtil.incrementGifSendCount(BaseApplication.getAppContext(), gif.getEmojiId());
            }
        }
    }

    @Override
    public void sendVoice(String filePath, long duration) {
        Bundle sendBundle = buildBundle(3);
        sendBundle.putString("path", filePath);
        // Integer division truncates, so 2999 becomes 2 and anything under 1000 becomes 0.
        sendBundle.putInt("duration", (int) (duration / 1000));
        MessageUtils.enqueueSendWork(sendBundle);
    }

    @Override
    public void sendMedias(ArrayList<MediaBean> mediaBeans) {
        Bundle sendBundle = buildBundle(2);
        sendBundle.putParcelableArrayList("mediaBeans", mediaBeans);
        MessageUtils.enqueueSendWork(sendBundle);
    }

    @Override
    public void sendLocation(double lat, double lng, String locationName, String address, String localPath) {
        Bundle sendBundle = buildBundle(7);
        sendBundle.putString("path", localPath);
        sendBundle.putDouble("lat", lat);
        sendBundle.putDouble("lng", lng);
        sendBundle.putString("name", locationName);
        sendBundle.putString("addr", address);
        MessageUtils.enqueueSendWork(sendBundle);
    }

    @Override
    public boolean sendTextMessage(String contentText, boolean isRichText) {
        // The limit counts encoded bytes, not characters. 2001 characters of three bytes each come
        // to 6003 bytes and are refused with a toast and false, while 6000 ASCII characters pass.
        if (contentText.getBytes().length > 6000) {
            ToastUtils.showToast(R.string.base_err_text_length_overlay);
            return false;
        }
        Bundle sendBundle = buildBundle(1);
        sendBundle.putString("content", contentText);
        sendBundle.putBoolean("isRichText", isRichText);
        MessageUtils.enqueueSendWork(sendBundle);
        return true;
    }

    @Override
    public Bundle buildSelectorBundle(boolean showProfile, String peerId) {
        // Builds a contact-card payload for the peer with no type or recipient keys. An unknown
        // peer yields Bundle.EMPTY, which callers can detect with isEmpty().
        User peerUser = AppDatabase.getUserRepo().findUser(peerId);

        if (peerUser == null) {
            return Bundle.EMPTY;
        }

        CardMessage cardMessage = new CardMessage();
        cardMessage.setAvatar(peerUser.getAvatar());
        cardMessage.setId(peerId);
        cardMessage.setType(1);
        cardMessage.setName(peerUser.getNickName());

        UserExtra peerExtra = new UserExtra();

        // With showProfile, the card carries the peer's own type and introduction. Otherwise it
        // carries type 1 and a user name, falling back to the peer id text when the user name is
        // empty.
        if (showProfile) {
            peerExtra.setType(peerUser.getType());
            peerExtra.setIntroduction(peerUser.getIntroduction());
        } else {
            peerExtra.setType(1);
            String userName = peerUser.getUserName();
            peerExtra.setUserName(TextUtils.isEmpty(userName) ? "" + peerId : userName);
        }

        String extraData = JsonUtil.toJson(peerExtra);
        // The extra holds the JSON text as bytes in the default charset.
        cardMessage.setExtra(extraData.getBytes());

        Bundle sendBundle = new Bundle();
        sendBundle.putParcelable("cardMessage", cardMessage);
        sendBundle.putString("cardName", peerUser.getNickName());

        return sendBundle;
    }

    /**
     * Uses the same recipient rules as buildBundle, with type MsgType.BUSINESS_CHAT and the
     * message as JSON under "attachment"; the caller decides whether to enqueue it.
     */
    public Bundle buildUrlBundle(URLMessage message) {
        Bundle sendBundle = new Bundle();
        sendBundle.putInt("type", MsgType.BUSINESS_CHAT);
        if (isGroup) {
            sendBundle.putStringArrayList("toRoomIds", new ArrayList<>(Collections.singleton(roomId)));
        } else {
            sendBundle.putStringArrayList("toUserIds", new ArrayList<>(Collections.singleton(userId)));
        }
        sendBundle.putString("attachment", JsonUtil.toJson(message));
        return sendBundle;
    }

    /**
     * Uses different keys from the send bundles: "userIds" as a one-element list for direct chats,
     * and "roomId" as a plain string for groups.
     */
    public Bundle buildTargetBundle() {
        Bundle bundle = new Bundle();
        if (!isGroup) {
            bundle.putStringArrayList("userIds", new ArrayList<>(Collections.singleton(userId)));
        } else {
            bundle.putString("roomId", roomId);
        }
        return bundle;
    }

    /**
     * Affects only bundles built after this call; bundles already queued hold their own copy of
     * the old room id.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
