/*
 * Converts between the app's local message and notice beans and the protobuf frames sent over the
 * WebSocket, in both directions. Outgoing, toWebSocketMessage takes an Envelope holding a private
 * message, a group message or a notice. A per-type pack method encodes the body into a ChatMessage
 * or notice proto, which is then wrapped in a WebSocketMessage. Incoming, toEnvelope parses the
 * frame payload by its type and hands it to a handle method, whose fill or build helpers turn
 * nested protobuf bytes back into beans, often storing content as JSON strings. Every incoming
 * path writes into the single Envelope created by toEnvelope: chat handling sets type 1 with a
 * message or group message, while sendNotice and handleRoomNotice set type 2 with a Notice.
 */
package com.syralia.cca.comp.remote.util;

import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.DBConstants;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.Answer;
import com.syralia.cca.lib.message.bean.ConversationChangedData;
import com.syralia.cca.lib.message.bean.Device;
import com.syralia.cca.lib.message.bean.ForwardData;
import com.syralia.cca.lib.message.bean.GiftName;
import com.syralia.cca.lib.message.bean.IceUpdate;
import com.syralia.cca.lib.message.bean.InfoData;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.OfficialEventConfig;
import com.syralia.cca.lib.message.bean.OfficialEventNotice;
import com.syralia.cca.lib.message.bean.TaskCompletedData;
import com.syralia.cca.lib.message.bean.UserData;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.BusinessInfoExtra;
import com.syralia.cca.lib.message.bean.message.CallMessage;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.EmotionExtra;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.GameMessage;
import com.syralia.cca.lib.message.bean.message.GiftMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.InfoUrlMessage;
import com.syralia.cca.lib.message.bean.message.LocationMessage;
import com.syralia.cca.lib.message.bean.message.ScheduleMessage;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.lib.message.bean.message.URLCardExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.UserExtra;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.message.bean.message.WowTopicExtra;
import com.syralia.cca.lib.message.bean.notice.AppSettingsNotice;
import com.syralia.cca.lib.message.bean.notice.DataUpdatedNotice;
import com.syralia.cca.lib.message.bean.notice.DeleteNotice;
import com.syralia.cca.lib.message.bean.notice.GroupAnnouncementNotice;
import com.syralia.cca.lib.message.bean.notice.GroupCardUpdateNotice;
import com.syralia.cca.lib.message.bean.notice.JoinNotice;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;
import com.syralia.cca.lib.message.bean.notice.NewMomentNotice;
import com.syralia.cca.lib.message.bean.notice.NewMomentNoticeCommentExtra;
import com.syralia.cca.lib.message.bean.notice.OnlineDeviceNotice;
import com.syralia.cca.lib.message.bean.notice.OperateResultNotice;
import com.syralia.cca.lib.message.bean.notice.RoomNotice;
import com.syralia.cca.lib.message.bean.notice.ServerTimeUpdateNotice;
import com.syralia.cca.lib.message.bean.notice.SyncDataNotice;
import com.syralia.cca.lib.message.bean.notice.SystemNotice;
import com.syralia.cca.lib.message.bean.notice.TransferNotice;
import com.syralia.cca.lib.message.bean.notice.UserNotice;
import com.syralia.cca.lib.message.bean.notice.UserOfflineNotice;
import com.syralia.cca.lib.message.bean.notice.WebSocketAvailabilityNotice;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.util.AtHtml;

import java.util.ArrayList;
import java.util.List;

public class EnvelopeHelper {

    /**
     * Log tag used only by the android.util.Log call in handleRoomNotice; all other logging here
     * goes through Logger.
     */
    private static final String TAG = "EnvelopeHelper";

    /**
     * Reads the audio bean from the message's JSON content and writes an AUDIO ChatMessage whose
     * content is the serialized AudioMessage proto. Content type, size, duration and md5 are
     * always set, so they must be non-null for the protobuf setters. Id, url, secret key, inline
     * audio, language and source are copied only when present and otherwise stay at their proto
     * defaults.
     */
    private static void packAudioMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.AUDIO);
        AudioMessage audioMessage = JsonUtil.fromJson(message.getContent(), AudioMessage.class);
        ChatMessages.AudioMessage.Builder requestBuilder = ChatMessages.AudioMessage.newBuilder()
                .setContentType(audioMessage.getContentType())
                .setSize(audioMessage.getSize())
                .setDuration(audioMessage.getDuration())
                .setMd5(audioMessage.getMd5());
        if (audioMessage.getId() != null) {
            requestBuilder.setId(audioMessage.getId());
        }
        if (audioMessage.getUrl() != null) {
            requestBuilder.setUrl(audioMessage.getUrl());
        }
        if (audioMessage.getSecretKey() != null) {
            requestBuilder.setSecretKey(audioMessage.getSecretKey());
        }
        if (audioMessage.getAudio() != null) {
            // ByteString.copyFrom copies the array, so later changes to the bean's audio bytes do
            // not alter the packed proto.
            requestBuilder.setAudio(ByteString.copyFrom(audioMessage.getAudio()));
        }

        if (audioMessage.getLang() != null) {
            requestBuilder.setLang(audioMessage.getLang());
        }

        if (audioMessage.getSource() != null) {
            // The source user's nickname travels as UTF-8 bytes rather than as a proto string;
            // fillAudioMessage maps it back through MessageEntityConverter.
            requestBuilder.setSource(ChatMessages.AudioMessage.SourceUser.newBuilder()
                    .setUserId(audioMessage.getSource().getUserId())
                    .setNickname(ByteString.copyFromUtf8(audioMessage.getSource().getNickname()))
            );
        }
        builder.setContent(requestBuilder.build().toByteString());
    }

    /**
     * Parses the AUDIO payload, maps it to the local AudioMessage bean and stores that bean as
     * JSON in the message content.
     */
    private static UserMessage fillAudioMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.AudioMessage audioMessage = ChatMessages.AudioMessage.parseFrom(requestData.getContent());
        AudioMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(audioMessage);


        // The wire language code is passed through LanguageManager.convertLanguage, so the stored
        // lang is the converted form rather than the value received.
        msg.setLang(LanguageManager.getInstance().convertLanguage(msg.getLang()));


        if (audioMessage.getSource() != null) {
            // The source user is mapped separately by the converter and attached to the bean
            // before serialization, so it is part of the stored JSON.
            ChatMessages.AudioMessage.SourceUser sourceUser = audioMessage.getSource();
            msg.setSource(MessageEntityConverter.INSTANCE.dto2Vo(sourceUser));
        }

        message.setContent(JsonUtil.toJson(msg));
        return message;
    }

    /**
     * Writes a VIDEO ChatMessage. Unlike audio, id and url are set unconditionally along with
     * content type, size, duration and md5, so packing requires all of them to be non-null. Only
     * the thumbnail bytes are optional.
     */
    private static void packVideoMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.VIDEO);
        VideoMessage videoMessage = JsonUtil.fromJson(message.getContent(), VideoMessage.class);
        ChatMessages.VideoMessage.Builder requestBuilder = ChatMessages.VideoMessage.newBuilder()
                .setId(videoMessage.getId())
                .setContentType(videoMessage.getContentType())
                .setSize(videoMessage.getSize())
                .setDuration(videoMessage.getDuration())
                .setUrl(videoMessage.getUrl())
                .setMd5(videoMessage.getMd5());
        if (videoMessage.getThumbnail() != null) {
            requestBuilder.setThumbnail(ByteString.copyFrom(videoMessage.getThumbnail()));
        }
        builder.setContent(requestBuilder.build().toByteString());
    }

    /**
     * Parses the VIDEO payload and stores the converted bean as JSON content; video needs no extra
     * decoding or search text.
     */
    private static UserMessage fillVideoMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.VideoMessage videoMessage = ChatMessages.VideoMessage.parseFrom(requestData.getContent());
        message.setContent(JsonUtil.toJson(MessageEntityConverter.INSTANCE.dto2Vo(videoMessage)));
        return message;
    }

    /**
     * Writes a CONTACTS ChatMessage from a CardMessage bean. The card's numeric type goes onto the
     * wire unchanged, and it decides how the extra bytes are built: for type 2 they are the member
     * count as decimal text, for other types they are the card's stored UserExtra JSON re-encoded
     * as a UserExtra proto.
     */
    private static void packContactsMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.CONTACTS);
        CardMessage cardMessage = JsonUtil.fromJson(message.getContent(), CardMessage.class);

        ChatMessages.ContactsMessage.Builder requestBuilder = ChatMessages.ContactsMessage.newBuilder()
                .setTypeValue(cardMessage.getType())
                .setId(cardMessage.getId())
                .setName(ByteString.copyFromUtf8(cardMessage.getName()));
        // Example: a card with type 2 and totalUser 37 sends the UTF-8 bytes of "37" as the extra;
        // fillContactsMessage reads ROOM extras back with Integer.parseInt.
        if (2 == cardMessage.getType()) {
            requestBuilder.setExtra(ByteString.copyFromUtf8(String.valueOf(cardMessage.getTotalUser())));

        } else {
            if (cardMessage.getExtra() != null) {
                // The bean keeps its extra as JSON bytes. It is decoded here, and only the type, a
                // non-empty introduction and a non-empty username are carried into the proto, so
                // any other JSON fields are dropped on send.
                UserExtra userExtra = JsonUtil.fromJson(new String(cardMessage.getExtra()), UserExtra.class);
                ChatMessages.ContactsMessage.UserExtra.Builder extraBuilder = ChatMessages.ContactsMessage.UserExtra.newBuilder();
                extraBuilder.setType(userExtra.getType());
                if (!TextUtils.isEmpty(userExtra.getIntroduction())) {
                    extraBuilder.setIntroduction(ByteString.copyFromUtf8(userExtra.getIntroduction()));
                }
                if (!TextUtils.isEmpty(userExtra.getUserName())) {
                    extraBuilder.setUsername(userExtra.getUserName());
                }
                requestBuilder.setExtra(extraBuilder.build().toByteString());
            }
        }

        // Avatar is optional; an empty or null avatar leaves the proto field at its default.
        if (!TextUtils.isEmpty(cardMessage.getAvatar())) {
            requestBuilder.setAvatar(cardMessage.getAvatar());
        }
        builder.setContent(requestBuilder.build().toByteString());
    }

    /**
     * Parses the CONTACTS payload, rebuilds the CardMessage and converts the extra back to local
     * form according to the card type. The search content is the card name followed by the
     * formatted introduction. The introduction stays empty for every card that is not a USER card.
     */
    private static UserMessage fillContactsMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.ContactsMessage contactsMessage = ChatMessages.ContactsMessage.parseFrom(requestData.getContent());
        CardMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(contactsMessage);

        String introduction = "";

        if (contactsMessage.getType() == ChatMessages.ContactsMessage.Type.USER) {
            // A USER card's extra is a UserExtra proto. It is re-encoded as JSON bytes so the
            // stored bean holds the same form packContactsMessage decodes when the card is sent
            // again.
            ChatMessages.ContactsMessage.UserExtra userExtra = ChatMessages.ContactsMessage.UserExtra.parseFrom(contactsMessage.getExtra());
            UserExtra extra = MessageEntityConverter.INSTANCE.dto2Vo(userExtra);
            msg.setExtra(JsonUtil.toJson(extra).getBytes());

            introduction = extra.getIntroduction();

        } else {

            if (contactsMessage.getType() == ChatMessages.ContactsMessage.Type.ROOM) {
                // ROOM extras hold the member count as text. An empty extra leaves totalUser as
                // mapped; text that is not a number makes parseInt throw, and handleChatMessage
                // catches that exception.
                String totalUser = new String(contactsMessage.getExtra().toByteArray());
                if (!TextUtils.isEmpty(totalUser)) {
                    msg.setTotalUser(Integer.parseInt(totalUser));
                }
            } else if (contactsMessage.getType() == ChatMessages.ContactsMessage.Type.CC) {

                // CC cards keep the card JSON as content but switch the local message type to
                // COMMERCE_CARD, so they are stored as a different message type from ordinary
                // cards.
                message.setType(MsgType.COMMERCE_CARD);
            }
        }
        message.setContent(JsonUtil.toJson(msg));
        message.setSearchContent(msg.getName() + DBConstants.formatDesc(introduction));
        return message;
    }

    /**
     * Writes a LOCATION ChatMessage. Coordinates, title, location text and image are all set
     * unconditionally. The bean must therefore carry non-null title, location and image, since
     * copyFromUtf8 and copyFrom do not accept null.
     */
    private static void packLocationMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.LOCATION);
        LocationMessage locationMessage = JsonUtil.fromJson(message.getContent(), LocationMessage.class);
        ChatMessages.LocationMessage requestRequest = ChatMessages.LocationMessage.newBuilder()
                .setLongitude(locationMessage.getLongitude())
                .setLatitude(locationMessage.getLatitude())
                .setTitle(ByteString.copyFromUtf8(locationMessage.getTitle()))
                .setLocation(ByteString.copyFromUtf8(locationMessage.getLocation()))
                .setImage(ByteString.copyFrom(locationMessage.getImage()))
                .build();
        builder.setContent(requestRequest.toByteString());
    }

    /**
     * Parses the LOCATION payload and stores the converted bean as JSON content without further
     * processing.
     */
    private static UserMessage fillLocationMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.LocationMessage locationMessage = ChatMessages.LocationMessage.parseFrom(requestData.getContent());
        message.setContent(JsonUtil.toJson(MessageEntityConverter.INSTANCE.dto2Vo(locationMessage)));
        return message;
    }

    /**
     * Writes an EMOTICON ChatMessage, logging every field of the parsed bean through Logger first.
     * Content type, size, width and height are always sent, while id, url, md5, image and extra
     * are optional. The locally stored EmotionExtra JSON is reduced to its native flag and
     * re-encoded as an EmotionExtra proto.
     */
    private static void packEmoticonMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.EMOTICON);
        EmojiMessage emotionMessage = JsonUtil.fromJson(message.getContent(), EmojiMessage.class);
        Logger.log("extractEmotionMessage:getId()==>" + emotionMessage.getId());
        Logger.log("extractEmotionMessage:getContentType()==> " + emotionMessage.getContentType());
        Logger.log("extractEmotionMessage:getSize()==> " + emotionMessage.getSize());
        Logger.log("extractEmotionMessage:getWidth()==> " + emotionMessage.getWidth());
        Logger.log("extractEmotionMessage:getHeight()==> " + emotionMessage.getHeight());
        // The image length is logged instead of the array itself, and the text null is logged when
        // there is no inline image.
        Logger.log("extractEmotionMessage:getImage().length==> " + (emotionMessage.getImage() != null ? emotionMessage.getImage().length : "null"));
        Logger.log("extractEmotionMessage:getUrl()==> " + emotionMessage.getUrl());
        Logger.log("extractEmotionMessage:getMd5()==> " + emotionMessage.getMd5());
        Logger.log("extractEmotionMessage:getExtra()==> " + emotionMessage.getExtra());
        ChatMessages.EmoticonMessage.Builder requestBuilder = ChatMessages.EmoticonMessage.newBuilder()
                .setContentType(emotionMessage.getContentType())
                .setSize(emotionMessage.getSize())
                .setWidth(emotionMessage.getWidth())
                .setHeight(emotionMessage.getHeight());
        if (emotionMessage.getId() != null) {
            requestBuilder.setId(emotionMessage.getId());
        }
        if (emotionMessage.getUrl() != null) {
            requestBuilder.setUrl(emotionMessage.getUrl());
        }
        if (emotionMessage.getExtra() != null) {
            EmotionExtra extra = JsonUtil.fromJson(new String(emotionMessage.getExtra()), EmotionExtra.class);
            requestBuilder.setExtra(ChatMessages.EmoticonMessage.EmotionExtra.newBuilder().setNative(extra.isNative()).build().toByteString());
        }

        if (emotionMessage.getMd5() != null) {
            requestBuilder.setMd5(emotionMessage.getMd5());
        }
        if (emotionMessage.getImage() != null) {
            requestBuilder.setImage(ByteString.copyFrom(emotionMessage.getImage()));
        }
        builder.setContent(requestBuilder.build().toByteString());
    }

    /**
     * Parses the EMOTICON payload and always decodes its extra. When the sender included no extra,
     * parsing empty bytes yields the proto default, so native reads as false. The flag is wrapped
     * in a fresh EmotionExtra and stored as JSON bytes, the form packEmoticonMessage reads back on
     * resend.
     */
    private static UserMessage fillEmoticonMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.EmoticonMessage emotionMessage = ChatMessages.EmoticonMessage.parseFrom(requestData.getContent());
        EmojiMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(emotionMessage);

        ChatMessages.EmoticonMessage.EmotionExtra messageExtra = ChatMessages.EmoticonMessage.EmotionExtra.parseFrom(emotionMessage.getExtra());
        EmotionExtra extra = new EmotionExtra();
        extra.setNative(messageExtra.getNative());

        msg.setExtra(JsonUtil.toJson(extra).getBytes());
        message.setContent(JsonUtil.toJson(msg));
        return message;
    }

    /**
     * Writes a RANDOM_MINI_GAME ChatMessage carrying only the game's numeric type and its number.
     */
    private static void packRandomMiniGameMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.RANDOM_MINI_GAME);
        GameMessage gameMessage = JsonUtil.fromJson(message.getContent(), GameMessage.class);
        ChatMessages.RandomMiniGameMessage requestRequest = ChatMessages.RandomMiniGameMessage.newBuilder()
                .setTypeValue(gameMessage.getType())
                .setNumber(gameMessage.getNumber())
                .build();
        builder.setContent(requestRequest.toByteString());
    }

    /**
     * Parses the mini-game payload and stores the converted bean as JSON content.
     */
    private static UserMessage fillRandomMiniGameMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.RandomMiniGameMessage miniGameMessage = ChatMessages.RandomMiniGameMessage.parseFrom(requestData.getContent());
        message.setContent(JsonUtil.toJson(MessageEntityConverter.INSTANCE.dto2Vo(miniGameMessage)));
        return message;
    }

    /**
     * Writes a URL ChatMessage from a URLMessage bean; title, description, url, image url and
     * image are copied only when present. The extra is first copied raw, then replaced by a proto
     * encoding of its JSON for the card, article share, topic and business variants. If none of
     * those flags holds, or the topic or business JSON parses to null, the raw bytes remain. The
     * bean's type number is always written, and fillUrlMessage dispatches on it when reading the
     * extra back.
     */
    private static void packUrlMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.URL);

        URLMessage urlMessage = JsonUtil.fromJson(message.getContent(), URLMessage.class);

        ChatMessages.UrlMessage.Builder requestBuilder = ChatMessages.UrlMessage.newBuilder();

        if (!TextUtils.isEmpty(urlMessage.getTitle())) {
            requestBuilder.setTitle(ByteString.copyFromUtf8(urlMessage.getTitle()));
        }

        if (!TextUtils.isEmpty(urlMessage.getDescription())) {
            requestBuilder.setDescription(ByteString.copyFromUtf8(urlMessage.getDescription()));
        }

        if (!TextUtils.isEmpty(urlMessage.getUrl())) {
            requestBuilder.setUrl(urlMessage.getUrl());
        }

        if (!TextUtils.isEmpty(urlMessage.getImageUrl())) {
            requestBuilder.setImageUrl(urlMessage.getImageUrl());
        }

        if (urlMessage.getImage() != null) {
            requestBuilder.setImage(ByteString.copyFrom(urlMessage.getImage()));
        }

        if (urlMessage.getExtra() != null) {
            // The raw copy comes first, so when no branch below replaces it the original extra
            // bytes still go on the wire.
            requestBuilder.setExtra(ByteString.copyFrom(urlMessage.getExtra()));

            if (urlMessage.isCard()) {
                // Only the user id, avatar and nickname are kept from the card JSON, and each is
                // left unset when empty.
                URLCardExtra urlCardExtra = JsonUtil.fromJson(new String(urlMessage.getExtra()), URLCardExtra.class);

                ChatMessages.UrlMessage.ECardExtra.Builder extraBuilder = ChatMessages.UrlMessage.ECardExtra.newBuilder();
                if (!TextUtils.isEmpty(urlCardExtra.getUserId())) {
                    extraBuilder.setUserId(urlCardExtra.getUserId());
                }
                if (!TextUtils.isEmpty(urlCardExtra.getUserAvatar())) {
                    extraBuilder.setUserAvatar(urlCardExtra.getUserAvatar());
                }
                if (!TextUtils.isEmpty(urlCardExtra.getUserNickname())) {
                    extraBuilder.setUserNickname(ByteString.copyFromUtf8(urlCardExtra.getUserNickname()));
                }

                requestBuilder.setExtra(extraBuilder.build().toByteString());
            } else if (urlMessage.isArticleShare()) {
                final URLArticleShareExtra shareExtra = JsonUtil.fromJson(new String(urlMessage.getExtra()), URLArticleShareExtra.class);
                ChatMessages.UrlMessage.WowExtra.Builder extraBuilder = ChatMessages.UrlMessage.WowExtra.newBuilder();
                if (!TextUtils.isEmpty(shareExtra.getUserId())) {
                    extraBuilder.setUserId(shareExtra.getUserId());
                }
                if (!TextUtils.isEmpty(shareExtra.getUserAvatar())) {
                    extraBuilder.setUserAvatar(shareExtra.getUserAvatar());
                }
                if (!TextUtils.isEmpty(shareExtra.getUserNickname())) {
                    extraBuilder.setUserNickname(ByteString.copyFromUtf8(shareExtra.getUserNickname()));
                }
                // Id and type are always copied, unlike the user fields above, which are skipped
                // when empty.
                extraBuilder.setId(shareExtra.getId()).setType(shareExtra.getType());
                requestBuilder.setExtra(extraBuilder.build().toByteString());
            } else if (urlMessage.isWowTopic()) {
                WowTopicExtra wowTopicExtra = JsonUtil.fromJson(new String(urlMessage.getExtra()), WowTopicExtra.class);
                if (null != wowTopicExtra) {
                    ChatMessages.UrlMessage.WowTopicExtra.Builder extraBuilder = ChatMessages.UrlMessage.WowTopicExtra.newBuilder();
                    extraBuilder.setId(wowTopicExtra.getId());
                    // Each localized topic entry becomes one TopicContent, kept in list order;
                    // lang and content are always set and description only when non-empty. An
                    // empty contents list produces a topic extra holding only the id.
                    for (WowTopicExtra.Contents contents : wowTopicExtra.getContents()) {
                        ChatMessages.UrlMessage.WowTopicExtra.TopicContent.Builder b = ChatMessages.UrlMessage.WowTopicExtra.TopicContent.newBuilder();
                        b.setLang(contents.getLang());
                        b.setContent(ByteString.copyFromUtf8(contents.getContent()));
                        if (!TextUtils.isEmpty(contents.getDescription())) {
                            b.setDescription(ByteString.copyFromUtf8(contents.getDescription()));
                        }
                        extraBuilder.addContents(b.build());
                    }

                    requestBuilder.setExtra(extraBuilder.build().toByteString());
                }


            } else if (urlMessage.isCcaBusiness()) {
                // The four business fields are copied as they are; on receipt, fillUrlMessage
                // decodes a CCBusinessExtra only when the type value is 7.
                BusinessInfoExtra businessInfoExtra = JsonUtil.fromJson(new String(urlMessage.getExtra()), BusinessInfoExtra.class);
                if (null != businessInfoExtra) {
                    ChatMessages.UrlMessage.CCBusinessExtra.Builder businessExtraBuilder = ChatMessages.UrlMessage.CCBusinessExtra.newBuilder();
                    businessExtraBuilder.setId(businessInfoExtra.getId());
                    businessExtraBuilder.setType(businessInfoExtra.getType());
                    businessExtraBuilder.setContentType(businessInfoExtra.getContentType());
                    businessExtraBuilder.setImageCount(businessInfoExtra.getImageCount());
                    requestBuilder.setExtra(businessExtraBuilder.build().toByteString());
                }
            }

        }
        // Written whatever happened to the extra, because the receiving side picks its decoding of
        // the extra from this number.
        requestBuilder.setTypeValue(urlMessage.getType());
        builder.setContent(requestBuilder.build().toByteString());
    }

    /**
     * Parses the URL payload and decodes the extra by wire type value: 1 as ECardExtra, 2 as
     * WowExtra, 4 as a topic list and 7 as business info, each re-encoded as JSON bytes. Any other
     * value keeps the raw bytes. Unlike the other fill methods it returns nothing and only mutates
     * the UserMessage it is given, so handleChatMessage does not reassign the result. After
     * storing content and search text, it changes the local type for values 7, 6 and 5.
     */
    private static void fillUrlMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.UrlMessage urlMessage = ChatMessages.UrlMessage.parseFrom(requestData.getContent());
        URLMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(urlMessage);

        if (urlMessage.getTypeValue() == 1) {
            ChatMessages.UrlMessage.ECardExtra cardExtra = ChatMessages.UrlMessage.ECardExtra.parseFrom(urlMessage.getExtra());
            msg.setExtra(JsonUtil.toJson(MessageEntityConverter.INSTANCE.dto2Vo(cardExtra)).getBytes());

        } else if (urlMessage.getTypeValue() == 2) {
            ChatMessages.UrlMessage.WowExtra cardExtra = ChatMessages.UrlMessage.WowExtra.parseFrom(urlMessage.getExtra());
            msg.setExtra(JsonUtil.toJson(MessageEntityConverter.INSTANCE.dto2Vo(cardExtra)).getBytes());

        } else if (urlMessage.getTypeValue() == 3) {
            // The extra carries a gift message; it replaces the URL content entirely
            message.setType(MsgType.GIFT);
            fillGiftMessage(urlMessage.getExtra(), message);
            return;

        } else if (urlMessage.getTypeValue() == 4) {
            ChatMessages.UrlMessage.WowTopicExtra topicExtra = ChatMessages.UrlMessage.WowTopicExtra.parseFrom(urlMessage.getExtra());
            WowTopicExtra wowTopicExtra = new WowTopicExtra();
            wowTopicExtra.setId(topicExtra.getId());
            List<WowTopicExtra.Contents> contentsList = new ArrayList<>();
            // Topic contents are mapped one by one into a new list, so the stored JSON holds plain
            // beans rather than proto objects.
            for (int i = 0; i < topicExtra.getContentsCount(); i++) {
                contentsList.add(MessageEntityConverter.INSTANCE.dto2Vo(topicExtra.getContents(i)));
            }
            wowTopicExtra.setContents(contentsList);
            msg.setExtra(JsonUtil.toJson(wowTopicExtra).getBytes());

        } else if (urlMessage.getTypeValue() == 7) {
            ChatMessages.UrlMessage.CCBusinessExtra businessExtra = ChatMessages.UrlMessage.CCBusinessExtra.parseFrom(urlMessage.getExtra());
            // The business extra is rebuilt field by field into a BusinessInfoExtra, mirroring the
            // four fields packUrlMessage writes.
            BusinessInfoExtra businessInfoExtra = new BusinessInfoExtra();
            businessInfoExtra.setId(businessExtra.getId());
            businessInfoExtra.setType(businessExtra.getType());
            businessInfoExtra.setContentType(businessExtra.getContentType());
            businessInfoExtra.setImageCount(businessExtra.getImageCount());

            msg.setExtra(JsonUtil.toJson(businessInfoExtra).getBytes());
        } else {
            // Every other type value, including 5 and 6, keeps the extra exactly as received.
            msg.setExtra(urlMessage.getExtra().toByteArray());
        }
        message.setContent(JsonUtil.toJson(msg));
        // The search text joins the title with DBConstants.formatDesc of the description, so local
        // search can match either one.
        message.setSearchContent(msg.getTitle() + DBConstants.formatDesc(msg.getDescription()));

        // The type override runs after the content is stored, so these types share the same
        // content JSON and differ only in the local message type.
        if (urlMessage.getTypeValue() == 7) {
            message.setType(MsgType.BUSINESS_CHAT);
        } else if (urlMessage.getTypeValue() == 6) {
            message.setType(MsgType.EVENT);
        } else if (urlMessage.getTypeValue() == 5) {
            message.setType(MsgType.NEWS);
        }

    }

    /**
     * Rich text content is already a string, so it is sent as its UTF-8 bytes with no nested
     * proto.
     */
    private static void packRichTextMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.RICH_TEXT);
        builder.setContent(ByteString.copyFromUtf8(message.getContent()));
    }

    /**
     * Decodes the bytes with the platform default charset, which is UTF-8 on Android and so
     * matches copyFromUtf8 on the send side.
     */
    private static UserMessage fillRichTextMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        message.setContent(new String(requestData.getContent().toByteArray()));
        return message;
    }

    /**
     * Writes an INFO_URL ChatMessage with one InfoData item for each entry in the bean's list, in
     * list order. A null or empty list still sends an InfoUrlMessage, just without items. Each
     * item carries its type plus whichever of title, image, description and url are non-empty.
     * Title, description and url go as UTF-8 bytes, while the image is a plain string.
     */
    private static void packInfoUrlMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.INFO_URL);
        InfoUrlMessage infoUrlMessage = JsonUtil.fromJson(message.getContent(), InfoUrlMessage.class);

        ChatMessages.InfoUrlMessage.Builder infoUrlMessageBuilder = ChatMessages.InfoUrlMessage.newBuilder();

        if (infoUrlMessage.getInfoDataList() != null && !infoUrlMessage.getInfoDataList().isEmpty()) {

            for (InfoData infoData : infoUrlMessage.getInfoDataList()) {
                ChatMessages.InfoUrlMessage.InfoData.Builder itemBuilder = ChatMessages.InfoUrlMessage.InfoData.newBuilder().setTypeValue(infoData.getType());
                if (!TextUtils.isEmpty(infoData.getTitle())) {
                    itemBuilder.setTitle(ByteString.copyFromUtf8(infoData.getTitle()));
                }
                if (!TextUtils.isEmpty(infoData.getImage())) {
                    itemBuilder.setImage(infoData.getImage());
                }
                if (!TextUtils.isEmpty(infoData.getDescription())) {
                    itemBuilder.setDescription(ByteString.copyFromUtf8(infoData.getDescription()));
                }

                if (!TextUtils.isEmpty(infoData.getUrl())) {
                    itemBuilder.setUrl(ByteString.copyFromUtf8(infoData.getUrl()));
                }
                infoUrlMessageBuilder.addItems(itemBuilder.build());
            }
        }

        builder.setContent(infoUrlMessageBuilder.build().toByteString());
    }

    /**
     * Rebuilds the item list from the INFO_URL payload. The list is attached to the bean before it
     * is filled, and because the same list object is then appended to, the stored JSON contains
     * every item. A payload without items stores an empty list rather than null.
     */
    private static UserMessage fillInfoUrlMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.InfoUrlMessage infoUrlMessage = ChatMessages.InfoUrlMessage.parseFrom(requestData.getContent());
        InfoUrlMessage msg = new InfoUrlMessage();

        List<InfoData> infoDataList = new ArrayList<>();
        msg.setInfoDataList(infoDataList);

        for (ChatMessages.InfoUrlMessage.InfoData item : infoUrlMessage.getItemsList()) {
            InfoData infoData = MessageEntityConverter.INSTANCE.dto2Vo(item);
            infoDataList.add(infoData);
        }
        message.setContent(JsonUtil.toJson(msg));
        return message;
    }


    /**
     * Writes a FILE ChatMessage. Id, content type, size, url and md5 are always set. An empty or
     * null file name is replaced, so a bean with fileName "" is sent as Unknown file.
     */
    private static void packFileMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.FILE);
        FileMessage fileMessage = JsonUtil.fromJson(message.getContent(), FileMessage.class);
        ChatMessages.FileMessage requestFile = ChatMessages.FileMessage.newBuilder()
                .setId(fileMessage.getId())
                .setContentType(fileMessage.getContentType())
                .setSize(fileMessage.getSize())
                .setFileName(ByteString.copyFromUtf8(TextUtils.isEmpty(fileMessage.getFileName()) ? "Unknown file" : fileMessage.getFileName()))
                .setUrl(fileMessage.getUrl())
                .setMd5(fileMessage.getMd5()).build();
        builder.setContent(requestFile.toByteString());
    }

    /**
     * The converted file name doubles as the message's search content, so files can be found by
     * name.
     */
    private static UserMessage fillFileMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.FileMessage fileMessage = ChatMessages.FileMessage.parseFrom(requestData.getContent());
        FileMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(fileMessage);
        message.setContent(JsonUtil.toJson(msg));
        message.setSearchContent(msg.getFileName());
        return message;
    }

    /**
     * Writes an IMAGE ChatMessage. Id, content type, size, width, height and md5 are always set;
     * file name, thumbnail, url and original are optional and stay at their proto defaults when
     * null.
     */
    private static void packImageMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.IMAGE);
        ImageMessage imageMessage = JsonUtil.fromJson(message.getContent(), ImageMessage.class);
        ChatMessages.ImageMessage.Builder requestRequest = ChatMessages.ImageMessage.newBuilder()
                .setId(imageMessage.getId())
                .setContentType(imageMessage.getContentType())
                .setSize(imageMessage.getSize())
                .setWidth(imageMessage.getWidth())
                .setHeight(imageMessage.getHeight())
                .setMd5(imageMessage.getMd5());
        if (imageMessage.getFileName() != null) {
            requestRequest.setFileName(ByteString.copyFromUtf8(imageMessage.getFileName()));
        }
        if (imageMessage.getThumbnail() != null) {
            requestRequest.setThumbnail(ByteString.copyFrom(imageMessage.getThumbnail()));
        }
        if (imageMessage.getUrl() != null) {
            requestRequest.setUrl(imageMessage.getUrl());
        }
        if (imageMessage.getOriginal() != null) {
            requestRequest.setOriginal(imageMessage.getOriginal());
        }
        builder.setContent(requestRequest.build().toByteString());
    }

    /**
     * Parses the IMAGE payload and stores the converted bean as JSON content.
     */
    private static UserMessage fillImageMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.ImageMessage imageMessage = ChatMessages.ImageMessage.parseFrom(requestData.getContent());
        message.setContent(JsonUtil.toJson(MessageEntityConverter.INSTANCE.dto2Vo(imageMessage)));
        return message;
    }

    /**
     * Plain text is sent as its UTF-8 bytes with no nested proto, like rich text.
     */
    private static void packTextMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        builder.setType(ChatMessages.ChatMessage.Type.TEXT);
        builder.setContent(ByteString.copyFromUtf8(message.getContent()));
    }

    /**
     * Public, unlike the other fill methods, but it works like fillRichTextMessage: the payload
     * bytes become the content string directly, decoded with the platform default charset.
     */
    public static UserMessage fillTextMessage(ChatMessages.ChatMessage requestData, UserMessage message) {
        message.setContent(new String(requestData.getContent().toByteArray()));
        return message;
    }

    /**
     * Writes a voice or video call signalling message. The ChatMessage type comes straight from
     * the local MsgType number rather than from a proto enum constant, so the local value is sent
     * unchanged. The JSON content must have an integer type field. The token is optional and
     * dropped when empty, and the data object is read only for the call types that carry a
     * payload.
     */
    private static void packCallMessage(ChatMessages.ChatMessage.Builder builder, UserMessage message) {
        Logger.log("extractCallMessage");
        builder.setTypeValue(message.getType());

        JsonObject jsonObject = JsonUtil.fromJson(message.getContent(), JsonObject.class);

        // The call type picks the payload: 1 reads an Offer, 2 an Answer, 3 an IceUpdate and 8 a
        // ForwardData from the data object, while 4 through 7 send only type and token.
        int type = jsonObject.get("type").getAsInt();

        ChatMessages.CallMessage.Builder requestBuilder = ChatMessages.CallMessage.newBuilder().setTypeValue(type);
        // JsonObject.get returns null when there is no token key, and in that case the call is
        // packed without a token.
        if (jsonObject.get("token") != null) {
            String token = jsonObject.get("token").getAsString();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.setToken(token);
            }
        }

        switch (type) {
            case 1: {
                Offer offer = JsonUtil.fromJson(jsonObject.getAsJsonObject("data").toString(), Offer.class);
                packOffer(requestBuilder, offer);
                break;
            }
            case 2: {
                Answer answer = JsonUtil.fromJson(jsonObject.getAsJsonObject("data").toString(), Answer.class);
                packAnswer(requestBuilder, answer);
                break;
            }
            case 3: {
                IceUpdate iceUpdate = JsonUtil.fromJson(jsonObject.getAsJsonObject("data").toString(), IceUpdate.class);
                Logger.log(JsonUtil.toJson(iceUpdate));
                packIceUpdate(requestBuilder, iceUpdate);
                break;
            }
            // These call types carry no data object; only type and token go on the wire.
            case 4:
            case 5:
            case 6:
            case 7:
                break;
            case 8: {
                ForwardData forwardData = JsonUtil.fromJson(jsonObject.getAsJsonObject("data").toString(), ForwardData.class);
                Logger.log(JsonUtil.toJson(forwardData));
                packForward(requestBuilder, forwardData);
                break;
            }
        }
        // The call proto, including its nested data bytes, becomes the ChatMessage content, so a
        // call is encoded in two nested layers.
        builder.setContent(requestBuilder.build().toByteString());
    }

    /**
     * An offer carries only its session description, nested as its own proto inside the call's
     * data bytes.
     */
    private static void packOffer(ChatMessages.CallMessage.Builder builder, Offer offer) {
        ChatMessages.CallMessage.Offer requestOffer = ChatMessages.CallMessage.Offer.newBuilder()
                .setDescription(offer.getDescription()).build();
        builder.setData(requestOffer.toByteString());
    }

    /**
     * Rebuilds the Offer bean from its proto and attaches it to the call message that
     * fillCallMessage created with the matching type argument.
     */
    private static void fillOffer(ChatMessages.CallMessage.Offer data, CallMessage<Offer> message) {
        Offer callData = new Offer();
        callData.setDescription(data.getDescription());
        message.setData(callData);
    }

    /**
     * An answer has the same shape as an offer: a single description string in its own nested
     * proto.
     */
    private static void packAnswer(ChatMessages.CallMessage.Builder builder, Answer answer) {
        ChatMessages.CallMessage.Answer requestAnswer = ChatMessages.CallMessage.Answer.newBuilder()
                .setDescription(answer.getDescription()).build();
        builder.setData(requestAnswer.toByteString());
    }

    private static void fillAnswer(ChatMessages.CallMessage.Answer data, CallMessage<Answer> message) {
        Answer callData = new Answer();
        callData.setDescription(data.getDescription());
        message.setData(callData);
    }

    /**
     * The ICE candidate's mid, line index and sdp are always set, and fillIceUpdate copies the
     * same three fields back.
     */
    private static void packIceUpdate(ChatMessages.CallMessage.Builder builder, IceUpdate iceUpdate) {
        ChatMessages.CallMessage.IceUpdate requestIceUpdate = ChatMessages.CallMessage.IceUpdate.newBuilder()
                .setSdpMid(iceUpdate.getSdpMid())
                .setSdpMlineIndex(iceUpdate.getSdpMlineIndex())
                .setSdp(iceUpdate.getSdp()).build();
        builder.setData(requestIceUpdate.toByteString());
    }

    private static void fillIceUpdate(ChatMessages.CallMessage.IceUpdate data, CallMessage<IceUpdate> message) {
        IceUpdate callData = new IceUpdate();
        callData.setSdpMid(data.getSdpMid());
        callData.setSdpMlineIndex(data.getSdpMlineIndex());
        callData.setSdp(data.getSdp());
        message.setData(callData);
    }


    /**
     * Reachability is always sent, while the forward payload string is sent only when non-empty,
     * as UTF-8 bytes.
     */
    private static void packForward(ChatMessages.CallMessage.Builder builder, ForwardData forwardData) {
        ChatMessages.CallMessage.Forward.Builder forward = ChatMessages.CallMessage.Forward.newBuilder()
                .setReachable(forwardData.isReachable());

        if (!TextUtils.isEmpty(forwardData.getData())) {
            forward.setData(ByteString.copyFromUtf8(forwardData.getData()));
        }
        builder.setData(forward.build().toByteString());
    }

    /**
     * An absent payload arrives as an empty ByteString and therefore becomes an empty string, not
     * null.
     */
    private static void fillForward(ChatMessages.CallMessage.Forward data, CallMessage<ForwardData> message) {
        ForwardData callData = new ForwardData();
        callData.setReachable(data.getReachable());
        callData.setData(new String(data.getData().toByteArray()));
        message.setData(callData);
    }

    /**
     * Parses the call payload and creates a CallMessage with the matching generic type, decoding
     * the nested data for offer, answer, update and forward. Busy, hangup, reject, failed and
     * unknown types get a CallMessage<String> without data. The wire type number and token are
     * then copied in every case, and the whole call object is stored as JSON content.
     */
    private static UserMessage fillCallMessage(ChatMessages.ChatMessage requestData, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.CallMessage callMessage = ChatMessages.CallMessage.parseFrom(requestData.getContent());
        CallMessage<?> callMsg = null;
        switch (callMessage.getType()) {
            case OFFER:
                callMsg = new CallMessage<Offer>();
                ChatMessages.CallMessage.Offer data = ChatMessages.CallMessage.Offer.parseFrom(callMessage.getData());
                fillOffer(data, (CallMessage<Offer>) callMsg);
                break;
            case ANSWER:
                callMsg = new CallMessage<Answer>();
                ChatMessages.CallMessage.Answer answer = ChatMessages.CallMessage.Answer.parseFrom(callMessage.getData());
                fillAnswer(answer, (CallMessage<Answer>) callMsg);

                break;
            case UPDATE:
                callMsg = new CallMessage<IceUpdate>();
                ChatMessages.CallMessage.IceUpdate iceUpdate = ChatMessages.CallMessage.IceUpdate.parseFrom(callMessage.getData());
                fillIceUpdate(iceUpdate, (CallMessage<IceUpdate>) callMsg);
                break;
            case BUSY:
                callMsg = new CallMessage<String>();
                break;
            case HANGUP:
                callMsg = new CallMessage<String>();
                break;
            case REJECT:
                callMsg = new CallMessage<String>();
                break;
            case FAILED:
                callMsg = new CallMessage<String>();
                break;
            case FORWARD:
                callMsg = new CallMessage<ForwardData>();
                ChatMessages.CallMessage.Forward forward = ChatMessages.CallMessage.Forward.parseFrom(callMessage.getData());
                fillForward(forward, (CallMessage<ForwardData>) callMsg);
                break;
            default:
                callMsg = new CallMessage<String>();
                break;
        }

        // getTypeValue keeps the raw number, so even a type the generated enum does not know is
        // preserved in the stored call.
        callMsg.setType(callMessage.getTypeValue());
        callMsg.setToken(callMessage.getToken());
        message.setContent(JsonUtil.toJson(callMsg));
        return message;
    }

    /**
     * Decodes a GiftMessage from raw bytes. It therefore serves both the GIFT chat type and URL
     * messages of type 3, whose extra holds a gift. Each localized name becomes a GiftName bean,
     * and its text is also collected for search. For example, names in en and fr give two search
     * entries, passed together to DBConstants.formatSearchName.
     */
    private static UserMessage fillGiftMessage(ByteString byteString, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.GiftMessage giftMessage = ChatMessages.GiftMessage.parseFrom(byteString);
        GiftMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(giftMessage);

        List<GiftName> names = new ArrayList<>();
        List<String> search = new ArrayList<>();
        for (ChatMessages.GiftMessage.GiftName name : giftMessage.getNamesList()) {
            names.add(new GiftName(name.getLang(), new String(name.getName().toByteArray())));
            search.add(new String(name.getName().toByteArray()));
        }
        msg.setNames(names);
        message.setContent(JsonUtil.toJson(msg));

        message.setSearchContent(DBConstants.formatSearchName(search.toArray(new String[0])));
        return message;
    }

    /**
     * Packs an announcement's user id, nickname, avatar, action url and notice text into a
     * NoticeMessage and sets it as the room notice data. All five fields are set unconditionally,
     * so each must be non-null for the protobuf setters.
     */
    private static void packGroupAnnouncement(WebSocketProtos.RoomNoticeMessage.Builder builder, GroupAnnouncementNotice announcement) {
        WebSocketProtos.RoomNoticeMessage.NoticeMessage noticeMessage = WebSocketProtos.RoomNoticeMessage.NoticeMessage.newBuilder()
                .setUserId(announcement.getUserId())
                .setNickname(ByteString.copyFromUtf8(announcement.getNickname()))
                .setAvatar(announcement.getAvatar())
                .setActionUrl(announcement.getActionUrl())
                .setNotice(ByteString.copyFromUtf8(announcement.getNotice())).build();
        builder.setData(noticeMessage.toByteString());
    }

    /**
     * Private messages share the group packer but pass no room fields, so the broadcast flag is
     * false and room id, name and icon are null.
     */
    private static ChatMessages.ChatMessage toChatMessage(UserMessage message, boolean isBroadcast) {
        return toChatMessageProto(message, isBroadcast, null, null, null);
    }

    /**
     * Builds the ChatMessage header shared by all types, then dispatches on the local MsgType to a
     * pack method that sets the proto type and content. Avatar, nickname and uuid are optional.
     * Broadcast messages target the room id, add the room name and icon when present, and set
     * toUserId only if it is non-empty. Private messages always set toUserId, so it must be
     * non-null there. An unmatched type is logged and sent with header fields only, without
     * content.
     */
    private static ChatMessages.ChatMessage toChatMessageProto(UserMessage message, boolean isBroadcast, String fromRoomId, String fromRoomName, String fromRoomIcon) {
        Logger.log("extractChatMessage==>" + message.getType());
        ChatMessages.ChatMessage.Builder builder = ChatMessages.ChatMessage.newBuilder()
                .setSeq(message.getSeq())
                .setFromUserType(message.getFromUserType())
                .setFromUserRelation(message.getFromUserRelation())
                .setTimestamp(message.getTimestamp());

        if (!TextUtils.isEmpty(message.getFromUserAvatar())) {
            builder.setFromUserAvatar(message.getFromUserAvatar());
        }
        if (!TextUtils.isEmpty(message.getFromUserNickname())) {
            builder.setFromUserNickname(ByteString.copyFromUtf8(message.getFromUserNickname()));
        }
        if (!TextUtils.isEmpty(message.getUuid())) {
            builder.setUuid(message.getUuid());
        }
        if (isBroadcast) {
            if (!TextUtils.isEmpty(fromRoomId)) {
                builder.setToRoomId(fromRoomId);
            }
            if (!TextUtils.isEmpty(message.getToUserId())) {
                builder.setToUserId(message.getToUserId());
            }
            if (!TextUtils.isEmpty(fromRoomName)) {
                builder.setFromRoomName(ByteString.copyFromUtf8(fromRoomName));
            }
            if (!TextUtils.isEmpty(fromRoomIcon)) {
                builder.setFromRoomIcon(fromRoomIcon);
            }
        } else {
            builder.setToUserId(message.getToUserId());
        }
        int messageType = message.getType();
        switch (messageType) {
            case MsgType.TEXT:
                packTextMessage(builder, message);
                break;
            case MsgType.PICTURE:
                packImageMessage(builder, message);
                break;
            case MsgType.AUDIO:
                packAudioMessage(builder, message);
                break;
            case MsgType.VIDEO:
                packVideoMessage(builder, message);
                break;
            case MsgType.FILE:
                packFileMessage(builder, message);
                break;
            case MsgType.CARD:
                packContactsMessage(builder, message);
                break;
            case MsgType.LOCATION:
                packLocationMessage(builder, message);
                break;
            case MsgType.EMOJI:
                packEmoticonMessage(builder, message);
                break;
            case MsgType.GAME:
                packRandomMiniGameMessage(builder, message);
                break;
            case MsgType.URL:
                packUrlMessage(builder, message);
                break;
            case MsgType.RICH_TEXT:
                packRichTextMessage(builder, message);
                break;
            case MsgType.INFO:
                packInfoUrlMessage(builder, message);
                break;
            // voice and video calls
            case MsgType.PHONE_VOICE:
            case MsgType.PHONE_VIDEO:
                packCallMessage(builder, message);
                break;
            default:
                Logger.log("该聊天消息类型暂未匹配到相应处理机制");
                break;
        }
        return builder.build();

    }

    /**
     * Entry point for outgoing frames. The frame id is the current time in milliseconds and the
     * version is fixed at 1.0. Private and group envelopes both become CHAT_MESSAGE frames. Any
     * other envelope is treated as a notice, and only notice types 7 and 9 are encoded; other
     * types produce a frame carrying just id and version.
     */
    public static WebSocketProtos.WebSocketMessage toWebSocketMessage(Envelope envelope) {
        Logger.log("extract: ");
        WebSocketProtos.WebSocketMessage.Builder builder = WebSocketProtos.WebSocketMessage.newBuilder()
                .setId(System.currentTimeMillis()).setVersion(1.0f);
        if (envelope.isPrivateMessage()) {
            ChatMessages.ChatMessage chatMessage = toChatMessage(envelope.getMessage(), false);
            builder.setType(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE).setData(chatMessage.toByteString());

        } else if (envelope.isGroupMessage()) {

            // Group messages are first flattened into a UserMessage so the shared packer can be
            // reused. toUserMessage does not carry the room name and icon, so the room details are
            // passed to the packer separately.
            UserMessage userMessage = toUserMessage(envelope.getGroupMessage());
            ChatMessages.ChatMessage chatMessage = toChatMessageProto(userMessage, true,
                    envelope.getGroupMessage().getRoomId(),
                    envelope.getGroupMessage().getFromRoomName(),
                    envelope.getGroupMessage().getFromRoomIcon());
            builder.setType(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE).setData(chatMessage.toByteString());

        } else {
            switch (envelope.getNotice().getType()) {
                // Notice type 7 is the value handleChatMessageNotice assigns on receipt and 9 the
                // value handleRoomNotice assigns, so these two notice kinds can be both received
                // and sent.
                case 7:
                    WebSocketProtos.ChatMessageNoticeMessage chatMessageNotice = extractChatMessageNotice(envelope);

                    builder.setType(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE_NOTICE).setData(chatMessageNotice.toByteString());
                    break;

                case 9:
                    WebSocketProtos.RoomNoticeMessage roomNotice = extractRoomNotice(envelope);

                    builder.setType(WebSocketProtos.WebSocketMessage.Type.ROOM_NOTICE).setData(roomNotice.toByteString());
                    break;
                default:
                    Logger.log("该WebSocket消息类型暂未匹配到相应处理机制");
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Casts the notice payload to MessageNotice, so it may only be used for notices whose data is
     * one; any other payload throws ClassCastException. Type, seq, device type and timestamp are
     * always copied, while target user and room are set only when non-empty.
     */
    private static WebSocketProtos.ChatMessageNoticeMessage extractChatMessageNotice(Envelope envelope) {
        Logger.log("extractMessageNotice: " + envelope.toString());
        MessageNotice messageNotice = (MessageNotice) envelope.getNotice().getData();

        WebSocketProtos.ChatMessageNoticeMessage.Builder builder = WebSocketProtos.ChatMessageNoticeMessage
                .newBuilder().setTypeValue(messageNotice.getType())
                .setSeq(messageNotice.getSeq())
                .setToDeviceType(messageNotice.getToDeviceType())
                .setTimestamp(messageNotice.getTimestamp());
        if (!TextUtils.isEmpty(messageNotice.getToUserId())) {
            builder.setToUserId(messageNotice.getToUserId());
        }
        if (!TextUtils.isEmpty(messageNotice.getToRoomId())) {
            builder.setToRoomId(messageNotice.getToRoomId());
        }
        return builder.build();
    }

    /**
     * Encodes a RoomNotice's common fields. Room id, name and icon are always set and must be
     * non-null. Only announcements get a nested payload here; every other room notice type is sent
     * with the common fields alone.
     */
    private static WebSocketProtos.RoomNoticeMessage extractRoomNotice(Envelope envelope) {

        Logger.log("extractRoomNotice: " + envelope.toString());
        Notice notice = envelope.getNotice();
        RoomNotice roomNotice = (RoomNotice) notice.getData();

        WebSocketProtos.RoomNoticeMessage.Builder builder = WebSocketProtos.RoomNoticeMessage
                .newBuilder().setTypeValue(roomNotice.getType())
                .setTimestamp(roomNotice.getTimestamp())
                .setRoomId(roomNotice.getRoomId())
                .setRoomName(ByteString.copyFromUtf8(roomNotice.getRoomName()))
                .setRoomIcon(roomNotice.getRoomIcon());
        // type 9 is a group announcement
        if (roomNotice.getType() == 9) {
            packGroupAnnouncement(builder, (GroupAnnouncementNotice) ((RoomNotice) notice.getData()).getData());
        }
        return builder.build();
    }


    /**
     * Maps the offline frame to a UserOfflineNotice and stores it as notice type 4, the same type
     * buildUserOfflineEnvelope uses for offline events created locally.
     */
    private static void handleUserOffline(WebSocketProtos.UserOfflineMessage message, Envelope envelope) {
        UserOfflineNotice offlineNotice = MessageEntityConverter.INSTANCE.dto2Vo(message);

        sendNotice(offlineNotice, 4, envelope);
    }

    /**
     * Maps the common ChatMessage fields to a UserMessage, then lets a fill method decode the
     * type-specific content. Any exception, protobuf parse errors included, is caught and logged.
     * In that case the envelope type and message stay unset, because setType(1) is reached only
     * after a successful fill. A non-empty fromRoomId marks a group message, which is converted
     * with toGroupMessage and stored in place of the private one.
     */
    private static void handleChatMessage(ChatMessages.ChatMessage requestData, Envelope envelope) {
        try {
            UserMessage message = MessageEntityConverter.INSTANCE.dto2Vo(requestData);
            switch (requestData.getType()) {
                case TEXT:
                    message = fillTextMessage(requestData, message);
                    break;
                case IMAGE:
                    message = fillImageMessage(requestData, message);
                    break;
                case AUDIO:
                    message = fillAudioMessage(requestData, message);
                    break;
                case VIDEO:
                    message = fillVideoMessage(requestData, message);
                    break;
                case FILE:
                    message = fillFileMessage(requestData, message);
                    break;
                case CONTACTS:
                    message = fillContactsMessage(requestData, message);
                    break;
                case LOCATION:
                    message = fillLocationMessage(requestData, message);
                    break;
                case EMOTICON:
                    message = fillEmoticonMessage(requestData, message);
                    break;
                case RANDOM_MINI_GAME:
                    message = fillRandomMiniGameMessage(requestData, message);
                    break;
                case URL:
                    // fillUrlMessage returns nothing and mutates this same object, so no
                    // reassignment is needed.
                    fillUrlMessage(requestData, message);
                    break;
                case RICH_TEXT:
                    message = fillRichTextMessage(requestData, message);
                    break;
                case INFO_URL:
                    message = fillInfoUrlMessage(requestData, message);
                    break;
                case VOICE_CALL:
                case VIDEO_CALL:
                    message = fillCallMessage(requestData, message);
                    break;
                case GIFT:
                    // The gift filler takes raw bytes because fillUrlMessage also passes it a URL
                    // extra that holds a gift.
                    message = fillGiftMessage(requestData.getContent(), message);
                    break;
                case SCHEDULE:
                    message = fillScheduleMessage(requestData.getContent(), message);
                    break;
                // Unknown types keep their payload as a decoded string, so the message still
                // carries content instead of being left empty.
                default:
                    Logger.log("该聊天消息类型暂未匹配到相应处理机制");
                    message.setContent(new String(requestData.getContent().toByteArray()));
                    break;
            }

            envelope.setType(1);
            if (TextUtils.isEmpty(requestData.getFromRoomId())) {
                envelope.setMessage(message);
            } else {
                envelope.setGroupMessage(toGroupMessage(message, requestData));
            }

        } catch (Exception e) {
            Logger.log("填充聊天消息发生错误：" + e.getMessage());
        }
    }

    /**
     * Copies a group message into a UserMessage so the shared chat packer can send it. Room name,
     * room icon and the avatar and bubble frames are not copied; toWebSocketMessage supplies the
     * room details separately.
     */
    public static UserMessage toUserMessage(GroupMessage groupMessage) {
        UserMessage userMessage = new UserMessage();
        userMessage.setSeq(groupMessage.getSeq());
        userMessage.setFromUserId(groupMessage.getRoomId());
        userMessage.setVersion(groupMessage.getVersion());
        userMessage.setType(groupMessage.getType());
        userMessage.setToUserId(groupMessage.getToUserId());
        userMessage.setFromUserNickname(groupMessage.getFromUserNickname());
        userMessage.setFromUserAvatar(groupMessage.getFromUserAvatar());
        userMessage.setFromUserType(groupMessage.getFromUserType());
        userMessage.setFromUserId(groupMessage.getFromUserId());
        userMessage.setToDeviceType(groupMessage.getToDeviceType());
        userMessage.setTimestamp(groupMessage.getTimestamp());
        userMessage.setContent(groupMessage.getContent());
        userMessage.setUuid(groupMessage.getUuid());
        return userMessage;
    }

    /**
     * Builds the stored group message from the filled UserMessage plus room-only fields read
     * straight from the proto: room id, room name decoded from UTF-8 bytes, icon, uuid and the
     * avatar and bubble frames.
     */
    private static GroupMessage toGroupMessage(UserMessage message, ChatMessages.ChatMessage data) {
        GroupMessage groupMessage = new GroupMessage();
        groupMessage.setId(message.getId());
        groupMessage.setSeq(message.getSeq());
        groupMessage.setVersion(message.getVersion());
        groupMessage.setType(message.getType());
        groupMessage.setRoomId(data.getFromRoomId());
        groupMessage.setFromUserId(message.getFromUserId());
        groupMessage.setFromUserNickname(message.getFromUserNickname());
        groupMessage.setFromUserAvatar(message.getFromUserAvatar());
        groupMessage.setFromUserType(message.getFromUserType());
        groupMessage.setFromDeviceVersion(message.getFromDeviceVersion());
        groupMessage.setToDeviceType(message.getToDeviceType());
        groupMessage.setTimestamp(message.getTimestamp());
        groupMessage.setContent(message.getContent());
        groupMessage.setFromRoomName(new String(data.getFromRoomName().toByteArray()));
        groupMessage.setFromRoomIcon(data.getFromRoomIcon());
        groupMessage.setUuid(data.getUuid());
        groupMessage.setFromUserAvatarFrame(data.getFromUserAvatarFrame());
        groupMessage.setFromUserBubbleFrame(data.getFromUserBubbleFrame());
        // The search content is copied from the filled message, but rich text messages replace it
        // with the plain text from AtHtml.fromHtml, so the markup is not part of the searchable
        // text.
        groupMessage.setSearchContent(message.getSearchContent());
        if (groupMessage.isRichTextType()) {
            groupMessage.setSearchContent(AtHtml.fromHtml(message.getContent()).toString());
        }

        return groupMessage;
    }

    /**
     * Chat message notices become notice type 7, matching the type toWebSocketMessage checks when
     * sending them.
     */
    private static void handleChatMessageNotice(WebSocketProtos.ChatMessageNoticeMessage dto, Envelope envelope) {

        MessageNotice messageNotice = MessageEntityConverter.INSTANCE.dto2Vo(dto);

        sendNotice(messageNotice, 7, envelope);
    }

    /**
     * Dispatches a user notice by sub-type to a handler that decodes the nested data bytes. Every
     * handler, and the default branch, stores its result as notice type 8, with the sub-type
     * number kept on the UserNotice. Community notices and moment notices share one handler.
     * Unknown sub-types still produce a UserNotice carrying only the type number.
     */
    private static void handleUserNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {

        switch (dto.getType()) {
            case PENDING_FRIEND:
                handlePendingFriend(dto, envelope);
                break;
            case NEW_CONTACT:
                handleNewContact(dto, envelope);
                break;
            case NEW_MOMENT:
                handleNewMoment(dto, envelope);
                break;
            case NEW_COMMUNITY_NOTICE:
            case NEW_MOMENT_NOTICE:
                handleNewMomentNotice(dto, envelope);
                break;
            case CONVERSATION_CHANGED:
                handleConversationChanged(dto, envelope);
                break;
            case USER_SYNC_DATA:
                handleUserSyncData(dto, envelope);
                break;
            case TASK_COMPLETED:
                handleTaskCompleted(dto, envelope);
                break;
            case USER_DATA_CHANGED:
                handleUserDataChanged(dto, envelope);
                break;
            case MEET_UP_CARD:
                handleMeetUpCard(dto, envelope);
                break;
            case EVENT_NOTICE:
                handleEventNotice(dto, envelope);
                break;
            case AUDIT_NOTICE:
                handleAuditNotice(dto, envelope);
                break;
            case INTERACTIVE_NOTICE:
                handleInteractiveNotice(dto, envelope);
                break;
            case SYSTEM_NOTICE:
                handleSystemNotice(dto, envelope);
                break;
            case SCHEDULE_NOTICE:
                handleScheduleNotice(dto, envelope);
                break;
            default:
                UserNotice ntc = new UserNotice<>();
                ntc.setType(dto.getTypeValue());
                sendNotice(ntc, 8, envelope);
                break;
        }

    }

    /**
     * The converter maps the scalar fields of the completed task. The repeated localized task
     * names are mapped here item by item and set afterwards, in wire order.
     */
    private static void handleTaskCompleted(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice<TaskCompletedData> ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.TaskCompletedData data = WebSocketProtos.UserNoticeMessage.TaskCompletedData.parseFrom(dto.getData().toByteArray());
        TaskCompletedData messageData = MessageEntityConverter.INSTANCE.dto2Vo(data);

        List<TaskCompletedData.TaskName> taskNameList = new ArrayList<>();
        for (int i = 0; i < data.getNamesCount(); i++) {
            WebSocketProtos.UserNoticeMessage.TaskCompletedData.TaskName taskName = data.getNames(i);
            taskNameList.add(MessageEntityConverter.INSTANCE.dto2Vo(taskName));
        }
        messageData.setNames(taskNameList);
        ntc.setData(messageData);
        sendNotice(ntc, 8, envelope);
    }


    /**
     * The nested pending-friend data is parsed from the notice's data bytes and mapped whole by
     * the converter.
     */
    private static void handlePendingFriend(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.PendingFriendData data = WebSocketProtos.UserNoticeMessage.PendingFriendData.parseFrom(dto.getData().toByteArray());
        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * New contacts follow the same pattern: the sub-type number is kept, the data is parsed and
     * converted, and the notice goes out as type 8.
     */
    private static void handleNewContact(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.ContactUserData data = WebSocketProtos.UserNoticeMessage.ContactUserData.parseFrom(dto.getData().toByteArray());
        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * The new moment data is mapped by the converter without further processing before being sent
     * as type 8.
     */
    private static void handleNewMoment(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.NewMomentData data = WebSocketProtos.UserNoticeMessage.NewMomentData.parseFrom(dto.getData().toByteArray());
        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Builds the NewMomentNotice by hand from the parsed data. The sender's nickname arrives as
     * UTF-8 bytes and is decoded to a String here.
     */
    private static void handleNewMomentNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice<NewMomentNotice> ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.NewMomentNoticeData data = WebSocketProtos.UserNoticeMessage.NewMomentNoticeData.parseFrom(dto.getData().toByteArray());
        NewMomentNotice newMomentNotice = new NewMomentNotice();
        newMomentNotice.setTotal(data.getTotal());
        newMomentNotice.setType(data.getType());
        newMomentNotice.setMessageId(data.getMessageId());
        newMomentNotice.setTimestamp(data.getTimestamp());
        newMomentNotice.setMomentId(data.getMomentId());
        newMomentNotice.setMomentOwner(data.getMomentOwner());
        newMomentNotice.setFromUserId(data.getFromUserId());
        newMomentNotice.setFromUserNickname(new String(data.getFromUserNickname().toByteArray()));
        newMomentNotice.setFromUserAvatar(data.getFromUserAvatar());
        newMomentNotice.setFromUserType(data.getFromUserType());
        newMomentNotice.setFresh(data.getFresh());

        // type 1 carries comment details in the extra field
        if (data.getType() == 1) {
            // The extra is parsed only for type 1, so notices of other types keep no extra. The
            // comment text is also byte-encoded on the wire and decoded to a String.
            WebSocketProtos.UserNoticeMessage.NewMomentNoticeData.CommentExtra commentExtra = WebSocketProtos.UserNoticeMessage.NewMomentNoticeData.CommentExtra.parseFrom(data.getExtra());
            NewMomentNoticeCommentExtra extra = new NewMomentNoticeCommentExtra();
            extra.setCommentId(commentExtra.getCommentId());
            extra.setCommentDeleted(commentExtra.getCommentDeleted());
            extra.setCommentReplyUserId(commentExtra.getCommentReplyUserId());
            extra.setContent(new String(commentExtra.getContent().toByteArray()));
            newMomentNotice.setExtra(extra);
        }
        ntc.setData(newMomentNotice);
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Copies id, target id, target type and the raw numeric change type; getTypeValue keeps even
     * enum values the generated code does not recognise.
     */
    private static void handleConversationChanged(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice<ConversationChangedData> ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.ConversationChangedData data = WebSocketProtos.UserNoticeMessage.ConversationChangedData.parseFrom(dto.getData().toByteArray());
        ConversationChangedData messageData = new ConversationChangedData();
        messageData.setId(data.getId());
        messageData.setTargetId(data.getTargetId());
        messageData.setTargetType(data.getTargetType());
        messageData.setType(data.getTypeValue());
        ntc.setData(messageData);
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Copies the contacts, groups, conversation and settings versions and the offline message
     * count into a SyncDataNotice, then adds the official events summary.
     */
    private static void handleUserSyncData(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice<SyncDataNotice> ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.UserSyncData data = WebSocketProtos.UserNoticeMessage.UserSyncData.parseFrom(dto.getData().toByteArray());

        SyncDataNotice syncDataNotice = new SyncDataNotice();
        syncDataNotice.setContactsVersion(data.getContactsVersion());
        syncDataNotice.setGroupsVersion(data.getGroupsVersion());
        syncDataNotice.setConversationVersion(data.getConversationVersion());
        syncDataNotice.setOfflineMessageCount(data.getOfflineMessageCount());
        syncDataNotice.setUserSettingsVersion(data.getUserSettingsVersion());

        // When the frame has no official events, the proto getter returns the default instance, so
        // the event is built with zero or empty values and an empty title list rather than null.
        WebSocketProtos.UserNoticeMessage.UserSyncData.OfficialEvents events = data.getOfficialEvents();
        List<OfficialEventConfig.Lang> contents = new ArrayList<>();

        // Each localized title becomes a Lang that pairs the language code with the decoded title
        // text.
        for (WebSocketProtos.UserNoticeMessage.UserSyncData.OfficialEvents.EventTitle content : events.getLastEventTitilesList()) {
            contents.add(new OfficialEventConfig.Lang(content.getLang(), new String(content.getTitle().toByteArray())));
        }
        OfficialEventConfig.Event event = new OfficialEventConfig.Event(events.getUnread(), events.getLastEventId(), events.getLastEventTime(), contents);
        syncDataNotice.setOfficialEvents(event);
        ntc.setData(syncDataNotice);
        sendNotice(ntc, 8, envelope);
    }

    /**
     * User data changes are parsed from the data bytes and converted as a whole; the result is
     * sent as notice type 8.
     */
    private static void handleUserDataChanged(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.UserDataChanged data = WebSocketProtos.UserNoticeMessage.UserDataChanged.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Meet-up cards use the same parse-and-convert pattern as the other simple user notice
     * handlers.
     */
    private static void handleMeetUpCard(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.MeetUpCard data = WebSocketProtos.UserNoticeMessage.MeetUpCard.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Event notices are parsed and converted whole, keeping the sub-type number on the notice.
     */
    private static void handleEventNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.EventNotice data = WebSocketProtos.UserNoticeMessage.EventNotice.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Schedule notices are converted whole; unlike fillScheduleMessage, no status check changes
     * anything here.
     */
    private static void handleScheduleNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.ScheduleNotice data = WebSocketProtos.UserNoticeMessage.ScheduleNotice.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Audit notices follow the same parse, convert and send pattern under notice type 8.
     */
    private static void handleAuditNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.AuditNotice data = WebSocketProtos.UserNoticeMessage.AuditNotice.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Interactive notices are parsed and converted whole before being sent as type 8.
     */
    private static void handleInteractiveNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.InteractiveNotice data = WebSocketProtos.UserNoticeMessage.InteractiveNotice.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * User system notices also end up as notice type 8, unlike frames of type SYSTEM_NOTICE, which
     * go through sendSystemNotice as type 5.
     */
    private static void handleSystemNotice(WebSocketProtos.UserNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        UserNotice ntc = new UserNotice<>();
        ntc.setType(dto.getTypeValue());
        WebSocketProtos.UserNoticeMessage.SystemNotice data = WebSocketProtos.UserNoticeMessage.SystemNotice.parseFrom(dto.getData().toByteArray());

        ntc.setData(MessageEntityConverter.INSTANCE.dto2Vo(data));
        sendNotice(ntc, 8, envelope);
    }

    /**
     * Decodes the nested room notice payload by sub-type into a RoomNotice carrying a
     * type-specific bean. Icon and name updates share one builder because both carry an old and a
     * new value, and locked notices have no payload. The result is wrapped as notice type 9 and
     * stored directly, with the same effect sendNotice has.
     */
    private static void handleRoomNotice(WebSocketProtos.RoomNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        RoomNotice<?> notice = null;
        switch (dto.getType()) {
            case ROOM_ICON_UPDATE:
            case ROOM_NAME_UPDATE:
                WebSocketProtos.RoomNoticeMessage.DataUpdatedMessage updatedMessage = WebSocketProtos.RoomNoticeMessage.DataUpdatedMessage.parseFrom(dto.getData());
                notice = buildDataUpdatedNotice(updatedMessage);
                break;
            case LOCKED:
                notice = new RoomNotice<>();
                break;
            case ROOM_NICKNAME_UPDATE:
                WebSocketProtos.RoomNoticeMessage.RoomNicknameUpdatedMessage nicknameMessage = WebSocketProtos.RoomNoticeMessage.RoomNicknameUpdatedMessage.parseFrom(dto.getData());
                notice = buildGroupCardUpdateNotice(nicknameMessage);
                break;
            case ROOM_TRANSFER:
                WebSocketProtos.RoomNoticeMessage.TransferMessage transferMessage = WebSocketProtos.RoomNoticeMessage.TransferMessage.parseFrom(dto.getData());
                notice = buildRoomTransferNotice(transferMessage);
                break;
            case USER_DELETE:
                WebSocketProtos.RoomNoticeMessage.DeleteMessage deleteMessage = WebSocketProtos.RoomNoticeMessage.DeleteMessage.parseFrom(dto.getData());
                notice = buildDeleteNotice(deleteMessage);
                break;
            case NOTICE:
                WebSocketProtos.RoomNoticeMessage.NoticeMessage noticeMessage = WebSocketProtos.RoomNoticeMessage.NoticeMessage.parseFrom(dto.getData());
                notice = buildAnnouncementNotice(noticeMessage);
                break;
            case USER_JOIN:
                WebSocketProtos.RoomNoticeMessage.JoinMessage joinMessage = WebSocketProtos.RoomNoticeMessage.JoinMessage.parseFrom(dto.getData());
                notice = buildJoinNotice(joinMessage);
                break;
            case USER_QUIT:
                WebSocketProtos.RoomNoticeMessage.UserData quitUser = WebSocketProtos.RoomNoticeMessage.UserData.parseFrom(dto.getData());
                notice = buildUserQuitNotice(quitUser);
                break;
            case UNKNOWN:
                Log.d(TAG, "未知的群消息通知类型，跳过处理");
                break;
        }
        // The common fields are applied after the switch, so each builder only has to set its
        // RoomNotice's data.
        notice.setRoomId(dto.getRoomId());
        notice.setRoomName(new String(dto.getRoomName().toByteArray()));
        notice.setRoomIcon(dto.getRoomIcon());
        notice.setType(dto.getTypeValue());
        notice.setTimestamp(dto.getTimestamp());


        Notice<RoomNotice<?>> ntc = new Notice<>();
        // Type 9 is the value toWebSocketMessage checks when it sends a room notice.
        ntc.setType(9);
        ntc.setData(notice);

        envelope.setType(2);
        envelope.setNotice(ntc);
    }

    /**
     * Announcements are converted whole by MessageEntityConverter and wrapped as the RoomNotice
     * data.
     */
    private static RoomNotice buildAnnouncementNotice(WebSocketProtos.RoomNoticeMessage.NoticeMessage message) {
        GroupAnnouncementNotice announcementNotice = MessageEntityConverter.INSTANCE.dto2Vo(message);

        RoomNotice<GroupAnnouncementNotice> notice = new RoomNotice<>();
        notice.setData(announcementNotice);
        return notice;
    }

    /**
     * Quit notices carry a single user; the nickname bytes are decoded to a String.
     */
    private static RoomNotice buildUserQuitNotice(WebSocketProtos.RoomNoticeMessage.UserData message) {
        UserData userData = new UserData();
        userData.setUserId(message.getUserId());
        userData.setAvatar(message.getAvatar());
        userData.setNickname(new String(message.getNickname().toByteArray()));

        RoomNotice<UserData> notice = new RoomNotice<>();
        notice.setData(userData);
        return notice;
    }

    /**
     * A transfer notice names both the operator and the owner, each copied with the same three
     * user fields and a decoded nickname.
     */
    private static RoomNotice buildRoomTransferNotice(WebSocketProtos.RoomNoticeMessage.TransferMessage message) {
        WebSocketProtos.RoomNoticeMessage.UserData userData = message.getOperator();

        UserData operator = new UserData();
        operator.setUserId(userData.getUserId());
        operator.setNickname(new String(userData.getNickname().toByteArray()));
        operator.setAvatar(userData.getAvatar());

        userData = message.getOwner();
        UserData owner = new UserData();
        owner.setUserId(userData.getUserId());
        owner.setNickname(new String(userData.getNickname().toByteArray()));
        owner.setAvatar(userData.getAvatar());

        TransferNotice transferNotice = new TransferNotice();
        transferNotice.setOperator(operator);
        transferNotice.setOwner(owner);

        RoomNotice<TransferNotice> notice = new RoomNotice<>();
        notice.setData(transferNotice);
        return notice;
    }

    /**
     * Converts the operator and every removed user in wire order. An empty removed list yields a
     * DeleteNotice with an empty list, not null.
     */
    private static RoomNotice<DeleteNotice> buildDeleteNotice(WebSocketProtos.RoomNoticeMessage.DeleteMessage message) {
        List<UserData> deletedUsers = new ArrayList<>();

        WebSocketProtos.RoomNoticeMessage.UserData userData = message.getOperator();

        UserData operator = new UserData();
        operator.setUserId(userData.getUserId());
        operator.setNickname(new String(userData.getNickname().toByteArray()));
        operator.setAvatar(userData.getAvatar());

        for (WebSocketProtos.RoomNoticeMessage.UserData deletedUser : message.getDeletedUserList()) {
            UserData data = new UserData();
            data.setUserId(deletedUser.getUserId());
            data.setNickname(new String(deletedUser.getNickname().toByteArray()));
            data.setAvatar(deletedUser.getAvatar());
            deletedUsers.add(data);
        }

        DeleteNotice deleteNotice = new DeleteNotice();
        deleteNotice.setOperator(operator);
        deleteNotice.setDeletedUser(deletedUsers);

        RoomNotice<DeleteNotice> notice = new RoomNotice<>();
        notice.setData(deleteNotice);
        return notice;
    }


    /**
     * Records the raw join mode number, the inviter and every joined user in wire order, with
     * nicknames decoded from UTF-8 bytes.
     */
    private static RoomNotice<JoinNotice> buildJoinNotice(WebSocketProtos.RoomNoticeMessage.JoinMessage message) {
        List<UserData> joinUser = new ArrayList<>();
        WebSocketProtos.RoomNoticeMessage.UserData inviter = message.getInviter();

        UserData invitationData = new UserData();
        invitationData.setUserId(inviter.getUserId());
        invitationData.setNickname(new String(inviter.getNickname().toByteArray()));
        invitationData.setAvatar(inviter.getAvatar());

        for (WebSocketProtos.RoomNoticeMessage.UserData userData : message.getJoinUserList()) {
            UserData data = new UserData();
            data.setUserId(userData.getUserId());
            data.setNickname(new String(userData.getNickname().toByteArray()));
            data.setAvatar(userData.getAvatar());
            joinUser.add(data);
        }

        JoinNotice joinNotice = new JoinNotice();
        joinNotice.setMode(message.getModeValue());
        joinNotice.setInviter(invitationData);
        joinNotice.setJoinUser(joinUser);

        RoomNotice<JoinNotice> notice = new RoomNotice<>();
        notice.setData(joinNotice);
        return notice;
    }

    /**
     * Old and new values are byte-encoded text and are decoded the same way for icon and name
     * updates. The notice itself does not record which one changed; the RoomNotice type does.
     */
    private static RoomNotice buildDataUpdatedNotice(WebSocketProtos.RoomNoticeMessage.DataUpdatedMessage message) {
        DataUpdatedNotice notice = new DataUpdatedNotice();
        notice.setOldValue(new String(message.getOldValue().toByteArray()));
        notice.setNewValue(new String(message.getNewValue().toByteArray()));
        RoomNotice<DataUpdatedNotice> roomNotice = new RoomNotice<>();
        roomNotice.setData(notice);

        return roomNotice;
    }

    /**
     * The user's room-specific nickname comes from the roomNickname field and is stored as the
     * group card, alongside the regular nickname.
     */
    private static RoomNotice buildGroupCardUpdateNotice(WebSocketProtos.RoomNoticeMessage.RoomNicknameUpdatedMessage message) {
        GroupCardUpdateNotice cardUpdateNotice = new GroupCardUpdateNotice();
        cardUpdateNotice.setUserId(message.getUserId());
        cardUpdateNotice.setNickname(new String(message.getNickname().toByteArray()));
        cardUpdateNotice.setAvatar(message.getAvatar());
        cardUpdateNotice.setGroupCard(new String(message.getRoomNickname().toByteArray()));

        RoomNotice<GroupCardUpdateNotice> roomNotice = new RoomNotice<>();
        roomNotice.setData(cardUpdateNotice);

        return roomNotice;
    }

    /**
     * Only each device's numeric type is kept, in wire order, and the list goes out as system
     * notice sub-type 2.
     */
    private static void handleOnlineDevice(WebSocketProtos.SystemNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {

        WebSocketProtos.SystemNoticeMessage.UserOnlineDevice userOnlineDevice = WebSocketProtos.SystemNoticeMessage.UserOnlineDevice.parseFrom(dto.getData());

        OnlineDeviceNotice onlineDeviceNotice = new OnlineDeviceNotice();
        List<Device> deviceList = new ArrayList<>();
        for (WebSocketProtos.SystemNoticeMessage.UserOnlineDevice.Device onlineDevice : userOnlineDevice.getDevicesList()) {
            Device device = new Device();
            device.setType(onlineDevice.getTypeValue());
            deviceList.add(device);
        }
        onlineDeviceNotice.setDevices(deviceList);

        sendSystemNotice(onlineDeviceNotice, 2, envelope);
    }

    /**
     * App version frames are converted whole and sent as system sub-type 1.
     */
    private static void handleAppVersion(WebSocketProtos.SystemNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        WebSocketProtos.SystemNoticeMessage.AppVersionMessage appVersionMessage = WebSocketProtos.SystemNoticeMessage.AppVersionMessage.parseFrom(dto.getData());

        sendSystemNotice(MessageEntityConverter.INSTANCE.dto2Vo(appVersionMessage), 1, envelope);
    }

    /**
     * Translation results are converted whole and sent as system sub-type 3.
     */
    private static void handleTranslation(WebSocketProtos.SystemNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        WebSocketProtos.SystemNoticeMessage.TranslationResult translationResult = WebSocketProtos.SystemNoticeMessage.TranslationResult.parseFrom(dto.getData());

        sendSystemNotice(MessageEntityConverter.INSTANCE.dto2Vo(translationResult), 3, envelope);
    }

    /**
     * The converter maps the top-level settings. Translation is mapped only when hasTranslation is
     * true, which separates an absent sub-message from a default one. The API host arrives as a
     * JSON string and is set only when non-empty and parsed to a non-null ApiHost. The result is
     * sent as system sub-type 4.
     */
    private static void handleAppSettings(WebSocketProtos.SystemNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        WebSocketProtos.SystemNoticeMessage.AppSettings appSettings = WebSocketProtos.SystemNoticeMessage.AppSettings.parseFrom(dto.getData());

        AppSettingsNotice appSettingsNotice = MessageEntityConverter.INSTANCE.dto2Vo(appSettings);
        if (appSettings.hasTranslation()) {
            appSettingsNotice.setTranslation(MessageEntityConverter.INSTANCE.dto2Vo(appSettings.getTranslation()));
        }
        if (!TextUtils.isEmpty(appSettings.getApiHost())) {
            AppSettingsNotice.ApiHost apiHost = JsonUtil.fromJson(appSettings.getApiHost(), AppSettingsNotice.ApiHost.class);
            if (null != apiHost) {
                appSettingsNotice.setApiHost(apiHost);
            }
        }
        sendSystemNotice(appSettingsNotice, 4, envelope);
    }

    /**
     * The converter maps the event fields; each localized content entry becomes a Lang with
     * decoded title and description. The event is sent as system sub-type 5.
     */
    private static void handleOfficialEvent(WebSocketProtos.SystemNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        WebSocketProtos.SystemNoticeMessage.OfficialEvent officialEvent = WebSocketProtos.SystemNoticeMessage.OfficialEvent.parseFrom(dto.getData());
        OfficialEventNotice.Event event = MessageEntityConverter.INSTANCE.dto2Vo(officialEvent);
        List<OfficialEventNotice.Lang> languageList = new ArrayList<>();
        for (WebSocketProtos.SystemNoticeMessage.OfficialEvent.EventContent content : officialEvent.getContentList()) {
            languageList.add(new OfficialEventNotice.Lang(content.getLang(), new String(content.getTitle().toByteArray()), new String(content.getDescription().toByteArray())));
        }
        event.setContent(languageList);

        sendSystemNotice(event, 5, envelope);
    }

    /**
     * Routes system notices to their handler. Types without a case leave the envelope untouched,
     * so toEnvelope returns an empty envelope for them.
     */
    private static void handleSystemNoticeMessage(WebSocketProtos.SystemNoticeMessage dto, Envelope envelope) throws InvalidProtocolBufferException {
        switch (dto.getType()) {
            case APP_VERSION:
                handleAppVersion(dto, envelope);
                break;
            case USER_ONLINE_DEVICE:
                handleOnlineDevice(dto, envelope);
                break;
            case TRANSLATION:
                handleTranslation(dto, envelope);
                break;
            case APP_SETTINGS:
                handleAppSettings(dto, envelope);
                break;
            case OFFICIAL_EVENT:
                handleOfficialEvent(dto, envelope);
                break;
        }

    }


    /**
     * Entry point for incoming frames: parses the payload bytes according to the frame type and
     * lets the matching handler fill a new Envelope. ACK frames and unknown types leave the
     * envelope empty. Any exception is printed and logged, and the envelope is still returned,
     * possibly only partly filled, so callers must check its type rather than rely on an
     * exception.
     */
    public static final Envelope toEnvelope(WebSocketProtos.WebSocketMessage message) {
        Logger.log("填充的WebSocketMessage消息类型：" + message.getType());
        Envelope envelope = new Envelope();
        try {
            switch (message.getType()) {
                case CHAT_MESSAGE:
                    ChatMessages.ChatMessage chatMessage = ChatMessages.ChatMessage.parseFrom(message.getData());
                    handleChatMessage(chatMessage, envelope);
                    break;

                case USER_OFFLINE:
                    WebSocketProtos.UserOfflineMessage offlineMessage = WebSocketProtos.UserOfflineMessage.parseFrom(message.getData());
                    handleUserOffline(offlineMessage, envelope);
                    break;

                case SYSTEM_NOTICE:
                    WebSocketProtos.SystemNoticeMessage dto = WebSocketProtos.SystemNoticeMessage.parseFrom(message.getData());
                    handleSystemNoticeMessage(dto, envelope);

                    break;

                case CHAT_MESSAGE_NOTICE:
                    WebSocketProtos.ChatMessageNoticeMessage chatMessageNotice = WebSocketProtos.ChatMessageNoticeMessage.parseFrom(message.getData());
                    handleChatMessageNotice(chatMessageNotice, envelope);
                    break;

                case USER_NOTICE:
                    WebSocketProtos.UserNoticeMessage userNoticeMessage = WebSocketProtos.UserNoticeMessage.parseFrom(message.getData());

                    handleUserNotice(userNoticeMessage, envelope);
                    break;
                case ROOM_NOTICE:
                    WebSocketProtos.RoomNoticeMessage roomNoticeMessage = WebSocketProtos.RoomNoticeMessage.parseFrom(message.getData());
                    handleRoomNotice(roomNoticeMessage, envelope);
                    break;

                case ACK:

                    break;

                default:
                    Logger.log("该WebSocket消息类型暂未匹配到相应处理机制");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("填充操作出现异常：", e.getCause());
        }
        return envelope;
    }


    /**
     * Creates a notice envelope of type 52 for an operation result, built locally with no wire
     * data involved.
     */
    public static Envelope buildOperateResultEnvelope(OperateResultNotice notice) {
        Notice<OperateResultNotice> ntc = new Notice<>();
        ntc.setData(notice);
        ntc.setType(52);

        Envelope envelope = new Envelope();
        envelope.setType(2);
        envelope.setNotice(ntc);
        return envelope;


    }

    /**
     * The available argument becomes the notice's own type. An errorCode of -1 means no code, so
     * buildAvailabilityEnvelope(0, -1) leaves the code unset while (0, 1006) records 1006. The
     * notice is wrapped as type 50.
     */
    public static Envelope buildAvailabilityEnvelope(int available, int errorCode) {
        WebSocketAvailabilityNotice websocketNotice = new WebSocketAvailabilityNotice();
        websocketNotice.setType(available);
        if (errorCode != -1) {
            websocketNotice.setCode(errorCode);
        }


        Notice<WebSocketAvailabilityNotice> ntc = new Notice<>();
        ntc.setData(websocketNotice);
        ntc.setType(50);

        Envelope envelope = new Envelope();
        envelope.setType(2);
        envelope.setNotice(ntc);

        return envelope;
    }

    /**
     * Wraps the given timestamp in a ServerTimeUpdateNotice and sends it as notice type 51 in a
     * type 2 envelope.
     */
    public static Envelope buildServerTimeUpdateEnvelope(long currentTimeStamp) {

        ServerTimeUpdateNotice notice = new ServerTimeUpdateNotice();
        notice.setTimeStamp(currentTimeStamp);


        Notice<ServerTimeUpdateNotice> ntc = new Notice<>();
        ntc.setData(notice);
        ntc.setType(51);

        Envelope envelope = new Envelope();
        envelope.setType(2);
        envelope.setNotice(ntc);

        return envelope;

    }

    /**
     * Reason and error code are both stored unconditionally, and the notice goes out through
     * sendNotice with type 4, the same type used for offline frames from the server.
     */
    public static Envelope buildUserOfflineEnvelope(int reason, int openServiceErrCode) {
        UserOfflineNotice userOfflineNotice = new UserOfflineNotice();
        userOfflineNotice.setReason(reason);
        userOfflineNotice.setErrorCode(openServiceErrCode);

        Envelope envelope = new Envelope();

        sendNotice(userOfflineNotice, 4, envelope);

        return envelope;
    }

    /**
     * Common end of most notice paths: wraps the payload in a Notice of the given type and marks
     * the envelope as type 2. Calling it again on the same envelope replaces the earlier notice.
     */
    private static <T extends Parcelable> void sendNotice(T data, int noticeType, Envelope envelope) {
        Notice<T> ntc = new Notice<>();
        ntc.setType(noticeType);
        ntc.setData(data);

        envelope.setType(2);
        envelope.setNotice(ntc);
    }

    /**
     * Adds one level of nesting: the payload is wrapped in a SystemNotice carrying the sub-type,
     * and that wrapper is sent as notice type 5. For example, app settings end up as a type 5
     * Notice containing a type 4 SystemNotice.
     */
    private static <T extends Parcelable> void sendSystemNotice(T data, int topMessageType, Envelope envelope) {
        SystemNotice<T> systemNotice = new SystemNotice<>();
        systemNotice.setType(topMessageType);
        systemNotice.setData(data);

        sendNotice(systemNotice, 5, envelope);
    }

    /**
     * Decodes a SCHEDULE payload. A status of 4 or 5 switches the local type to SCHEDULE_NOTICE,
     * and any other status keeps the type mapped from the wire. The search content is the title
     * passed through DBConstants.formatSearchName.
     */
    private static UserMessage fillScheduleMessage(ByteString content, UserMessage message) throws InvalidProtocolBufferException {
        ChatMessages.ScheduleMessage scheduleMessage = ChatMessages.ScheduleMessage.parseFrom(content);
        ScheduleMessage msg = MessageEntityConverter.INSTANCE.dto2Vo(scheduleMessage);
        if (msg.getStatus() == 4 || msg.getStatus() == 5) {
            message.setType(MsgType.SCHEDULE_NOTICE);
        }

        message.setContent(JsonUtil.toJson(msg));
        message.setSearchContent(DBConstants.formatSearchName(msg.getTitle()));
        return message;
    }
}
