/*
 * Moves inline media bytes out of message JSON into files and back, and migrates legacy URL rows
 * into gift rows. extractMedia parses the content for the given message type and writes the
 * embedded bytes to a file named by their MD5. It records that mapping in the account and returns
 * JSON that holds the file path with the bytes emptied. restoreMedia takes JSON in that form and
 * refills the bytes through the account. guessImageExtension picks the file suffix from the
 * leading bytes, and upgradeLegacyMessages rewrites URL rows that carry gifts through
 * convertGiftMessage.
 */
package com.syralia.cca.comp.database.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.Account2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.DBConstants;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.message.bean.GiftName;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.GiftMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.LocationMessage;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageMediaUtils {

    /**
     * 版本兼容升级，消息体内容的数据迁移
     */
    public static void upgradeLegacyMessages() {
        // Only rows of type 10 are candidates. Rows whose URL payload has type 3 and an extra that
        // parses as a gift are rewritten as type 13. All other rows are removed from the list, so
        // saveAll writes only rewritten rows.
        List<UserMessage> messages = AppDatabase.getMessageRepo().findByType(MsgType.URL);

        // A null list from the repository means there is nothing to migrate. An empty list falls
        // through and saves nothing because of the size check at the end.
        if (messages == null) {
            return;
        }

        // Rows are removed through the iterator, so they can be dropped while the list is being
        // walked without a concurrent modification error.
        Iterator<UserMessage> iterator = messages.iterator();
        URLMessage urlMessage;
        while (iterator.hasNext()) {
            UserMessage userMessage = iterator.next();

            urlMessage = JsonUtil.fromJson(userMessage.getContent(), URLMessage.class);

            // A row stays a candidate only when its content yields a URL message with sub-type 3
            // and a non-null extra. Anything else, including content for which fromJson returns
            // null, is dropped from the save list.
            if (urlMessage != null && urlMessage.getType() == 3 && urlMessage.getExtra() != null) {
                // The type is set only after the extra parses. A row whose extra fails to parse is
                // removed from the list and left as it was.
                try {
                    // convertGiftMessage parses the payload before it touches the row, so a parse
                    // failure leaves the content, the search content and the type as they were.
                    convertGiftMessage(ByteString.copyFrom(urlMessage.getExtra()), userMessage);
                    userMessage.setType(MsgType.GIFT);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }

        // Only rewritten rows remain in the list at this point, so saveAll writes none of the URL
        // rows that were skipped.
        if (messages.size() > 0) {
            AppDatabase.getMessageRepo().saveAll(messages);
        }
    }

    /**
     * Builds the app-side gift bean from the protobuf payload, stores it as the row's JSON content
     * and fills the search content from the gift names. Parsing is the first step, so an
     * InvalidProtocolBufferException leaves the row unchanged for the caller to drop.
     */
    private static void convertGiftMessage(ByteString extra, UserMessage userMessage) throws InvalidProtocolBufferException {
        ChatMessages.GiftMessage giftMessage = ChatMessages.GiftMessage.parseFrom(extra);

        GiftMessage message = new GiftMessage();
        message.setId(giftMessage.getId());
        message.setImage(giftMessage.getImage());
        message.setType(giftMessage.getType());
        message.setUrl(giftMessage.getUrl());
        message.setMd5(giftMessage.getMd5());
        message.setCount(giftMessage.getCount());

        // Each name is kept twice: once with its language in the gift bean, and once as plain text
        // for the search column.
        List<GiftName> names = new ArrayList<>();
        List<String> stringNames = new ArrayList<>();
        for (ChatMessages.GiftMessage.GiftName name : giftMessage.getNamesList()) {
            // The name bytes are decoded with the platform default charset, because new
            // String(byte[]) is called without one.
            names.add(new GiftName(name.getLang(), new String(name.getName().toByteArray())));

            stringNames.add(new String(name.getName().toByteArray()));
        }

        message.setNames(names);

        userMessage.setContent(JsonUtil.toJson(message));
        // The collected names go to DBConstants.formatSearchName as an array. A payload with no
        // names passes an empty array.
        userMessage.setSearchContent(DBConstants.formatSearchName(stringNames.toArray(new String[]{})));
    }

    /**
     * 提取内容中的媒体文件
     */
    public static String extractMedia(Context context, Account2 account, int type, String content) {

        // Each branch repeats the same steps for its type: parse, skip when the bytes are null or
        // empty, hash, write, cache, then swap the bytes for the path. A type with no branch,
        // content that parses to null, or a message without bytes returns the input string
        // unchanged.
        if (type == MsgType.PICTURE) {

            ImageMessage imageMsg = JsonUtil.fromJson(content, ImageMessage.class);

            if (imageMsg != null) {
                if (imageMsg.getThumbnail() != null && imageMsg.getThumbnail().length > 0) {

                    // The MD5 of the bytes becomes the file name, so identical thumbnails map to
                    // one file and are written over rather than copied. For example, bytes
                    // starting FF D8 FF are saved as the hash followed by .jpg.
                    String md5 = Md5Utils.md5(imageMsg.getThumbnail());

                    File file = FileUtils2.getMediaFile(context, md5 + "." + guessImageExtension(imageMsg.getThumbnail()));
                    FileUtils2.writeBytes(imageMsg.getThumbnail(), file);

                    // 缓存映射
                    account.cacheMedia(imageMsg.getThumbnail(), file.getAbsolutePath(), md5);

                    // The path is set before the bytes are emptied, so the JSON written next
                    // carries the path that restoreMedia reads. An empty array, not null, replaces
                    // the bytes.
                    imageMsg.setThumbnailPath(file.getAbsolutePath());
                    imageMsg.setThumbnail(new byte[]{});

                    content = JsonUtil.toJson(imageMsg);
                }
            }
        } else if (type == MsgType.VIDEO) {
            VideoMessage videoMsg = JsonUtil.fromJson(content, VideoMessage.class);

            if (videoMsg != null) {
                if (videoMsg.getThumbnail() != null && videoMsg.getThumbnail().length > 0) {

                    String md5 = Md5Utils.md5(videoMsg.getThumbnail());

                    File file = FileUtils2.getMediaFile(context, md5 + "." + guessImageExtension(videoMsg.getThumbnail()));
                    FileUtils2.writeBytes(videoMsg.getThumbnail(), file);

                    // 缓存映射
                    account.cacheMedia(videoMsg.getThumbnail(), file.getAbsolutePath(), md5);

                    videoMsg.setThumbnailPath(file.getAbsolutePath());
                    videoMsg.setThumbnail(new byte[]{});

                    content = JsonUtil.toJson(videoMsg);
                }
            }
        } else if (type == MsgType.EMOJI) {
            EmojiMessage emojiMsg = JsonUtil.fromJson(content, EmojiMessage.class);

            if (emojiMsg != null) {
                if (emojiMsg.getImage() != null && emojiMsg.getImage().length > 0) {

                    String md5 = Md5Utils.md5(emojiMsg.getImage());

                    File file = FileUtils2.getMediaFile(context, md5 + "." + guessImageExtension(emojiMsg.getImage()));
                    FileUtils2.writeBytes(emojiMsg.getImage(), file);

                    // 缓存映射
                    account.cacheMedia(emojiMsg.getImage(), file.getAbsolutePath(), md5);

                    emojiMsg.setImagePath(file.getAbsolutePath());
                    emojiMsg.setImage(new byte[]{});

                    content = JsonUtil.toJson(emojiMsg);
                }
            }
        } else if (type == MsgType.AUDIO) {
            AudioMessage audioMsg = JsonUtil.fromJson(content, AudioMessage.class);

            if (audioMsg != null) {

                if (audioMsg.getAudio() != null && audioMsg.getAudio().length > 0) {

                    String md5 = Md5Utils.md5(audioMsg.getAudio());

                    // Audio always gets the .mp3 suffix, because header sniffing is applied only
                    // to image data.
                    File file = FileUtils2.getMediaFile(context, md5 + ".mp3");
                    FileUtils2.writeBytes(audioMsg.getAudio(), file);

                    // 缓存映射
                    account.cacheMedia(audioMsg.getAudio(), file.getAbsolutePath(), md5);

                    audioMsg.setAudioPath(file.getAbsolutePath());
                    audioMsg.setAudio(new byte[]{});

                    content = JsonUtil.toJson(audioMsg);
                }
            }
        } else if (type == MsgType.LOCATION) {
            LocationMessage locationMsg = JsonUtil.fromJson(content, LocationMessage.class);

            if (locationMsg != null) {

                if (locationMsg.getImage() != null && locationMsg.getImage().length > 0) {

                    String md5 = Md5Utils.md5(locationMsg.getImage());

                    File file = FileUtils2.getMediaFile(context, md5 + "." + guessImageExtension(locationMsg.getImage()));
                    FileUtils2.writeBytes(locationMsg.getImage(), file);

                    // 缓存映射
                    account.cacheMedia(locationMsg.getImage(), file.getAbsolutePath(), md5);
                    // Location messages keep their map image under the generic path field, and
                    // restoreMedia reads it back through getPath.
                    locationMsg.setPath(file.getAbsolutePath());
                    locationMsg.setImage(new byte[]{});

                    content = JsonUtil.toJson(locationMsg);
                }
            }
        } else if (type == MsgType.URL) {
            URLMessage urlMsg = JsonUtil.fromJson(content, URLMessage.class);

            if (urlMsg != null) {
                if (urlMsg.getImage() != null && urlMsg.getImage().length > 0) {

                    String md5 = Md5Utils.md5(urlMsg.getImage());

                    File file = FileUtils2.getMediaFile(context, md5 + "." + guessImageExtension(urlMsg.getImage()));
                    FileUtils2.writeBytes(urlMsg.getImage(), file);

                    // 缓存映射
                    account.cacheMedia(urlMsg.getImage(), file.getAbsolutePath(), md5);
                    urlMsg.setImagePath(file.getAbsolutePath());
                    urlMsg.setImage(new byte[]{});

                    content = JsonUtil.toJson(urlMsg);
                }
            }
        }

        // content is reassigned only inside a branch whose bytes were written out, so every other
        // case returns the argument as given.
        return content;
    }

    /**
     * 推断图片文件的扩展名
     */
    public static String guessImageExtension(byte[] imageData) {
        // Needs at least four bytes. Null or shorter input skips detection and gets the jpg
        // default.
        if (imageData != null && imageData.length >= 4) {

            int top = 4;

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < top; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and the zero padding
                // keeps each byte at two hex digits. For example, bytes 0x89 0x0A become "890A"
                // rather than "89A".
                int v = imageData[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    sb.append(0);
                }
                sb.append(hv);
            }
            String imageHeader = sb.toString().toUpperCase();

            // The checks run in the order jpg, png, gif, bmp and use contains, so a signature can
            // match anywhere in the eight hex digits. A header of 89 50 4E 47 gives "89504E47" and
            // returns png.
            if (imageHeader.contains("FFD8FF")) {
                return "jpg";
            } else if (imageHeader.contains("89504E47")) {
                return "png";
            } else if (imageHeader.contains("47494638")) {
                return "gif";
            } else if (imageHeader.contains("424D")) {
                return "bmp";
            }
        }

        // Headers that match none of the four signatures are also treated as jpg.
        return "jpg";
    }

    /**
     * Undoes extractMedia for the same types. When the path field is non-empty, the bytes are read
     * back through account.readMedia and put into the message, and the path stays in place.
     * Content with no path, a type with no branch, or JSON that parses to null is returned
     * unchanged.
     */
    public static String restoreMedia(Account2 account, int type, String content) {

        if (type == MsgType.PICTURE) {
            ImageMessage imageMsg = JsonUtil.fromJson(content, ImageMessage.class);

            if (imageMsg != null) {
                if (!TextUtils.isEmpty(imageMsg.getThumbnailPath())) {

                    imageMsg.setThumbnail(account.readMedia(imageMsg.getThumbnailPath()));

                    content = JsonUtil.toJson(imageMsg);
                }
            }
        } else if (type == MsgType.VIDEO) {
            VideoMessage videoMsg = JsonUtil.fromJson(content, VideoMessage.class);

            if (videoMsg != null) {
                if (!TextUtils.isEmpty(videoMsg.getThumbnailPath())) {

                    videoMsg.setThumbnail(account.readMedia(videoMsg.getThumbnailPath()));

                    content = JsonUtil.toJson(videoMsg);
                }
            }
        } else if (type == MsgType.EMOJI) {
            EmojiMessage emojiMsg = JsonUtil.fromJson(content, EmojiMessage.class);

            if (emojiMsg != null) {
                if (!TextUtils.isEmpty(emojiMsg.getImagePath())) {

                    emojiMsg.setImage(account.readMedia(emojiMsg.getImagePath()));

                    content = JsonUtil.toJson(emojiMsg);
                }
            }
        } else if (type == MsgType.AUDIO) {
            AudioMessage audioMsg = JsonUtil.fromJson(content, AudioMessage.class);

            if (audioMsg != null) {
                if (!TextUtils.isEmpty(audioMsg.getAudioPath())) {

                    audioMsg.setAudio(account.readMedia(audioMsg.getAudioPath()));

                    content = JsonUtil.toJson(audioMsg);
                }
            }
        } else if (type == MsgType.LOCATION) {

            LocationMessage locationMsg = JsonUtil.fromJson(content, LocationMessage.class);

            if (locationMsg != null) {

                if (!TextUtils.isEmpty(locationMsg.getPath())) {

                    // For locations the map image is read from the generic path field, which is
                    // where extractMedia stored it.
                    locationMsg.setImage(account.readMedia(locationMsg.getPath()));

                    content = JsonUtil.toJson(locationMsg);
                }
            }
        } else if (type == MsgType.URL) {
            URLMessage urlMsg = JsonUtil.fromJson(content, URLMessage.class);

            if (urlMsg != null) {
                if (!TextUtils.isEmpty(urlMsg.getImagePath())) {

                    urlMsg.setImage(account.readMedia(urlMsg.getImagePath()));

                    content = JsonUtil.toJson(urlMsg);
                }
            }
        }

        return content;
    }
}
