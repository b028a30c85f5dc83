/*
 * Converts decoded protobuf messages from the ChatMessages and WebSocketProtos schemas into the
 * app's own message, notice, card and database beans, with one overload per source type. Each
 * dto2Vo and do2Vo overload returns null for a null argument; otherwise it builds a fresh bean and
 * copies fields one at a time. Text carried as ByteString goes through byteStringToString, byte
 * payloads become new arrays, and most protobuf enums are stored as their int numbers. Some
 * overloads feed others: a proto schedule becomes a ScheduleMessage or ScheduleRemindNotice bean,
 * and either of those can then become a ScheduleCardVo.
 */
package com.syralia.cca.comp.remote.util;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.lib.message.bean.AvatarOrBubbleData;
import com.syralia.cca.lib.message.bean.ForwardSource;
import com.syralia.cca.lib.message.bean.InfoData;
import com.syralia.cca.lib.message.bean.NewContactData;
import com.syralia.cca.lib.message.bean.NewMomentData;
import com.syralia.cca.lib.message.bean.OfficialEventNotice;
import com.syralia.cca.lib.message.bean.ScheduleCardVo;
import com.syralia.cca.lib.message.bean.TaskCompletedData;
import com.syralia.cca.lib.message.bean.UserData;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.GameMessage;
import com.syralia.cca.lib.message.bean.message.GiftMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.LocationMessage;
import com.syralia.cca.lib.message.bean.message.ScheduleMessage;
import com.syralia.cca.lib.message.bean.message.URLArticleShareExtra;
import com.syralia.cca.lib.message.bean.message.URLCardExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.UserExtra;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.message.bean.message.WowTopicExtra;
import com.syralia.cca.lib.message.bean.notice.AppSettingsNotice;
import com.syralia.cca.lib.message.bean.notice.AppVersionNotice;
import com.syralia.cca.lib.message.bean.notice.ApprovalNotice;
import com.syralia.cca.lib.message.bean.notice.EventNotice;
import com.syralia.cca.lib.message.bean.notice.GroupAnnouncementNotice;
import com.syralia.cca.lib.message.bean.notice.InteractionNotice;
import com.syralia.cca.lib.message.bean.notice.LoveBellNotice;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;
import com.syralia.cca.lib.message.bean.notice.ScheduleRemindNotice;
import com.syralia.cca.lib.message.bean.notice.SystemEventNotice;
import com.syralia.cca.lib.message.bean.notice.TranslationResultNotice;
import com.syralia.cca.lib.message.bean.notice.UserOfflineNotice;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

/**
 * Package-private implementation with no fields, so each call depends only on its argument. Java
 * picks among the dto2Vo and do2Vo overloads at compile time from the argument's declared type. A
 * call with a bare null literal is therefore ambiguous and needs a cast to choose one. Generated
 * protobuf getters for sub-messages return default instances rather than null, so the null guards
 * in each method only take effect when a caller passes null directly.
 */
class MessageEntityConverterImpl implements MessageEntityConverter {
    /**
     * Second step of the chat schedule path: turns a ScheduleMessage bean, as built by the
     * ChatMessages.ScheduleMessage overload near the end of this class, into a ScheduleCardVo.
     */
    @Override
    public ScheduleCardVo do2Vo(ScheduleMessage scheduleMessage) {
        if (scheduleMessage == null) {
            return null;
        }

        ScheduleCardVo scheduleCardVo = new ScheduleCardVo();

        // The card takes the id as a String, so String.valueOf converts it. An id of 42 becomes
        // "42".
        scheduleCardVo.setId(String.valueOf(scheduleMessage.getId()));
        scheduleCardVo.setTitle(scheduleMessage.getTitle());
        scheduleCardVo.setContent(scheduleMessage.getContent());
        // Start and end are copied only when non-null, so a missing time leaves the card's own
        // initial value in place instead of overwriting it with null. The same rule applies to the
        // end time below.
        if (scheduleMessage.getStartTime() != null) {
            scheduleCardVo.setStartTime(scheduleMessage.getStartTime());
        }
        if (scheduleMessage.getEndTime() != null) {
            scheduleCardVo.setEndTime(scheduleMessage.getEndTime());
        }
        // The status here is the int the proto overload stored with getStatusValue, passed through
        // unchanged.
        scheduleCardVo.setStatus(scheduleMessage.getStatus());

        return scheduleCardVo;
    }

    /**
     * Copies the envelope of a chat message into a UserMessage database bean: sequence, both user
     * ids, timestamp, device type and version, sender avatar, type, relation, frames, uuid and
     * nickname. No message body is read here; the typed payload messages have their own overloads
     * further down.
     */
    @Override
    public UserMessage dto2Vo(ChatMessages.ChatMessage chatMessage) {
        if (chatMessage == null) {
            return null;
        }

        UserMessage userMessage = new UserMessage();

        userMessage.setSeq(chatMessage.getSeq());
        userMessage.setToUserId(chatMessage.getToUserId());
        userMessage.setFromUserId(chatMessage.getFromUserId());
        userMessage.setTimestamp(chatMessage.getTimestamp());
        userMessage.setFromDeviceType(chatMessage.getFromDeviceType());
        userMessage.setFromDeviceVersion(chatMessage.getFromDeviceVersion());
        userMessage.setToDeviceType(chatMessage.getToDeviceType());
        userMessage.setFromUserAvatar(chatMessage.getFromUserAvatar());
        userMessage.setFromUserType(chatMessage.getFromUserType());
        userMessage.setFromUserRelation(chatMessage.getFromUserRelation());
        userMessage.setUuid(chatMessage.getUuid());
        userMessage.setFromUserAvatarFrame(chatMessage.getFromUserAvatarFrame());
        userMessage.setFromUserBubbleFrame(chatMessage.getFromUserBubbleFrame());
        // The nickname is the only ByteString field in this mapping, so it alone goes through the
        // shared decoder; every other value is stored exactly as its getter returns it.
        userMessage.setFromUserNickname(byteStringToString(chatMessage.getFromUserNickname()));
        // getTypeValue yields the enum's wire number instead of the enum constant, so a number the
        // generated enum does not define is still preserved in the bean.
        userMessage.setType(chatMessage.getTypeValue());

        return userMessage;
    }

    /**
     * Second step of the reminder path: builds a card from a ScheduleRemindNotice. Unlike the
     * ScheduleMessage overload, the id is copied without conversion (it was already made a String
     * when the notice was built) and start and end are set without null checks. No status is
     * copied, so the card's status keeps its initial value.
     */
    @Override
    public ScheduleCardVo do2Vo(ScheduleRemindNotice scheduleRemindNotices) {
        if (scheduleRemindNotices == null) {
            return null;
        }

        ScheduleCardVo scheduleCardVo = new ScheduleCardVo();

        scheduleCardVo.setId(scheduleRemindNotices.getId());
        scheduleCardVo.setTitle(scheduleRemindNotices.getTitle());
        scheduleCardVo.setContent(scheduleRemindNotices.getContent());
        scheduleCardVo.setStartTime(scheduleRemindNotices.getStartTime());
        scheduleCardVo.setEndTime(scheduleRemindNotices.getEndTime());

        return scheduleCardVo;
    }

    /**
     * Maps an image message's metadata, its url and original value, the inline thumbnail and the
     * file name onto an ImageMessage bean.
     */
    @Override
    public ImageMessage dto2Vo(ChatMessages.ImageMessage imageMessage) {
        if (imageMessage == null) {
            return null;
        }

        ImageMessage imageMessage1 = new ImageMessage();

        imageMessage1.setId(imageMessage.getId());
        imageMessage1.setContentType(imageMessage.getContentType());
        imageMessage1.setSize(imageMessage.getSize());
        imageMessage1.setMd5(imageMessage.getMd5());
        imageMessage1.setWidth(imageMessage.getWidth());
        imageMessage1.setHeight(imageMessage.getHeight());
        imageMessage1.setUrl(imageMessage.getUrl());
        imageMessage1.setOriginal(imageMessage.getOriginal());
        // toByteArray copies the ByteString into a new array. An unset thumbnail yields a
        // zero-length array rather than null, so readers of the bean should test the length, not
        // null.
        imageMessage1.setThumbnail(imageMessage.getThumbnail().toByteArray());
        // The file name is text carried as bytes and goes through the shared decoder.
        imageMessage1.setFileName(byteStringToString(imageMessage.getFileName()));

        return imageMessage1;
    }

    /**
     * Builds an AudioMessage bean from the proto, including the secret key, duration and inline
     * audio bytes, plus the source user when the message carries one.
     */
    @Override
    public AudioMessage dto2Vo(ChatMessages.AudioMessage audioMessage) {
        if (audioMessage == null) {
            return null;
        }

        AudioMessage audioMessage1 = new AudioMessage();

        audioMessage1.setId(audioMessage.getId());
        audioMessage1.setContentType(audioMessage.getContentType());
        audioMessage1.setSize(audioMessage.getSize());
        audioMessage1.setMd5(audioMessage.getMd5());
        audioMessage1.setDuration(audioMessage.getDuration());
        audioMessage1.setUrl(audioMessage.getUrl());
        audioMessage1.setSecretKey(audioMessage.getSecretKey());
        // hasSource checks message-field presence. Without it, getSource would return the default
        // instance and the bean would receive a ForwardSource filled with default values instead
        // of staying unset.
        if (audioMessage.hasSource()) {
            // This call resolves to the SourceUser overload just below, chosen by the static type
            // getSource returns.
            audioMessage1.setSource(dto2Vo(audioMessage.getSource()));
        }
        // The inline audio bytes are copied into a new array; when the field is empty the array
        // has length zero.
        audioMessage1.setAudio(audioMessage.getAudio().toByteArray());

        return audioMessage1;
    }

    /**
     * Maps an audio message's source user to a ForwardSource with the user id and the decoded
     * nickname. Within this class it is reached only after the hasSource check above.
     */
    @Override
    public ForwardSource dto2Vo(ChatMessages.AudioMessage.SourceUser data) {
        if (data == null) {
            return null;
        }

        ForwardSource forwardSource = new ForwardSource();

        forwardSource.setUserId(data.getUserId());
        forwardSource.setNickname(byteStringToString(data.getNickname()));

        return forwardSource;
    }

    /**
     * Copies the same metadata as the image overload minus width, height, original and file name,
     * and adds the duration. The thumbnail bytes become a new array, empty when unset.
     */
    @Override
    public VideoMessage dto2Vo(ChatMessages.VideoMessage videoMessage) {
        if (videoMessage == null) {
            return null;
        }

        VideoMessage videoMessage1 = new VideoMessage();

        videoMessage1.setId(videoMessage.getId());
        videoMessage1.setContentType(videoMessage.getContentType());
        videoMessage1.setSize(videoMessage.getSize());
        videoMessage1.setMd5(videoMessage.getMd5());
        videoMessage1.setDuration(videoMessage.getDuration());
        videoMessage1.setUrl(videoMessage.getUrl());
        videoMessage1.setThumbnail(videoMessage.getThumbnail().toByteArray());

        return videoMessage1;
    }

    /**
     * Shares id, content type, size, md5 and url with the other media overloads. No byte payload
     * is copied, only the decoded file name.
     */
    @Override
    public FileMessage dto2Vo(ChatMessages.FileMessage fileMessage) {
        if (fileMessage == null) {
            return null;
        }

        FileMessage fileMessage1 = new FileMessage();

        fileMessage1.setId(fileMessage.getId());
        fileMessage1.setContentType(fileMessage.getContentType());
        fileMessage1.setSize(fileMessage.getSize());
        fileMessage1.setMd5(fileMessage.getMd5());
        fileMessage1.setUrl(fileMessage.getUrl());
        fileMessage1.setFileName(byteStringToString(fileMessage.getFileName()));

        return fileMessage1;
    }

    /**
     * Converts a contacts message into a CardMessage. The contact name is decoded from bytes and
     * the contact type is stored as its enum number.
     */
    @Override
    public CardMessage dto2Vo(ChatMessages.ContactsMessage contactsMessage) {
        if (contactsMessage == null) {
            return null;
        }

        CardMessage cardMessage = new CardMessage();

        cardMessage.setId(contactsMessage.getId());
        cardMessage.setAvatar(contactsMessage.getAvatar());
        cardMessage.setName(byteStringToString(contactsMessage.getName()));
        cardMessage.setType(contactsMessage.getTypeValue());

        return cardMessage;
    }

    /**
     * The source getter is getUsername while the bean setter is setUserName. The type is read with
     * plain getType rather than a getTypeValue call, and only the introduction is decoded.
     */
    @Override
    public UserExtra dto2Vo(ChatMessages.ContactsMessage.UserExtra data) {
        if (data == null) {
            return null;
        }

        UserExtra userExtra = new UserExtra();

        userExtra.setUserName(data.getUsername());
        userExtra.setType(data.getType());
        userExtra.setIntroduction(byteStringToString(data.getIntroduction()));

        return userExtra;
    }

    /**
     * Longitude and latitude pass through unchanged. The map image becomes a byte array, and the
     * location text and title are decoded separately.
     */
    @Override
    public LocationMessage dto2Vo(ChatMessages.LocationMessage locationMessage) {
        if (locationMessage == null) {
            return null;
        }

        LocationMessage locationMessage1 = new LocationMessage();

        locationMessage1.setLongitude(locationMessage.getLongitude());
        locationMessage1.setLatitude(locationMessage.getLatitude());
        locationMessage1.setImage(locationMessage.getImage().toByteArray());
        locationMessage1.setLocation(byteStringToString(locationMessage.getLocation()));
        locationMessage1.setTitle(byteStringToString(locationMessage.getTitle()));

        return locationMessage1;
    }

    /**
     * Only two values are carried over: the game number and the game type's enum number.
     */
    @Override
    public GameMessage dto2Vo(ChatMessages.RandomMiniGameMessage randomMiniGameMessage) {
        if (randomMiniGameMessage == null) {
            return null;
        }

        GameMessage gameMessage = new GameMessage();

        gameMessage.setNumber(randomMiniGameMessage.getNumber());
        gameMessage.setType(randomMiniGameMessage.getTypeValue());

        return gameMessage;
    }

    /**
     * An EmoticonMessage maps to the EmojiMessage bean with the same metadata as an image (id,
     * content type, size, md5, width, height, url) plus its inline image bytes.
     */
    @Override
    public EmojiMessage dto2Vo(ChatMessages.EmoticonMessage emoticonMessage) {
        if (emoticonMessage == null) {
            return null;
        }

        EmojiMessage emojiMessage = new EmojiMessage();

        emojiMessage.setId(emoticonMessage.getId());
        emojiMessage.setContentType(emoticonMessage.getContentType());
        emojiMessage.setSize(emoticonMessage.getSize());
        emojiMessage.setMd5(emoticonMessage.getMd5());
        emojiMessage.setWidth(emoticonMessage.getWidth());
        emojiMessage.setHeight(emoticonMessage.getHeight());
        emojiMessage.setUrl(emoticonMessage.getUrl());
        emojiMessage.setImage(emoticonMessage.getImage().toByteArray());

        return emojiMessage;
    }

    /**
     * The extra field is decoded to a String and stored as-is. The typed extras (ECardExtra,
     * WowExtra, TopicContent) have their own overloads, which this method does not call.
     */
    @Override
    public URLMessage dto2Vo(ChatMessages.UrlMessage urlMessage) {
        if (urlMessage == null) {
            return null;
        }

        URLMessage uRLMessage = new URLMessage();

        uRLMessage.setUrl(urlMessage.getUrl());
        uRLMessage.setExtra(byteStringToString(urlMessage.getExtra()));
        uRLMessage.setImageUrl(urlMessage.getImageUrl());
        // The image bytes and the imageUrl string are stored independently; either may be empty.
        uRLMessage.setImage(urlMessage.getImage().toByteArray());
        uRLMessage.setDescription(byteStringToString(urlMessage.getDescription()));
        uRLMessage.setTitle(byteStringToString(urlMessage.getTitle()));
        // The URL message type is stored as its enum number, like the other enum fields in this
        // class.
        uRLMessage.setType(urlMessage.getTypeValue());

        return uRLMessage;
    }

    /**
     * Maps a card extra to URLCardExtra. The user id and avatar are copied directly and only the
     * nickname needs decoding.
     */
    @Override
    public URLCardExtra dto2Vo(ChatMessages.UrlMessage.ECardExtra eCardExtra) {
        if (eCardExtra == null) {
            return null;
        }

        URLCardExtra uRLCardExtra = new URLCardExtra();

        uRLCardExtra.setUserId(eCardExtra.getUserId());
        uRLCardExtra.setUserAvatar(eCardExtra.getUserAvatar());
        uRLCardExtra.setUserNickname(byteStringToString(eCardExtra.getUserNickname()));

        return uRLCardExtra;
    }

    /**
     * Maps WowExtra onto URLArticleShareExtra. The id and type are copied as their getters return
     * them, and only the nickname is decoded.
     */
    @Override
    public URLArticleShareExtra dto2Vo(ChatMessages.UrlMessage.WowExtra wowExtra) {
        if (wowExtra == null) {
            return null;
        }

        URLArticleShareExtra uRLArticleShareExtra = new URLArticleShareExtra();

        uRLArticleShareExtra.setUserId(wowExtra.getUserId());
        uRLArticleShareExtra.setUserAvatar(wowExtra.getUserAvatar());
        uRLArticleShareExtra.setId(wowExtra.getId());
        uRLArticleShareExtra.setType(wowExtra.getType());
        uRLArticleShareExtra.setUserNickname(byteStringToString(wowExtra.getUserNickname()));

        return uRLArticleShareExtra;
    }

    /**
     * Unlike most url fields in this class, the url here is a ByteString and is decoded along with
     * the title and description. The image remains a plain value, and the type is stored as its
     * enum number.
     */
    @Override
    public InfoData dto2Vo(ChatMessages.InfoUrlMessage.InfoData infoData) {
        if (infoData == null) {
            return null;
        }

        InfoData infoData1 = new InfoData();

        infoData1.setImage(infoData.getImage());
        infoData1.setDescription(byteStringToString(infoData.getDescription()));
        infoData1.setType(infoData.getTypeValue());
        infoData1.setTitle(byteStringToString(infoData.getTitle()));
        infoData1.setUrl(byteStringToString(infoData.getUrl()));

        return infoData1;
    }

    /**
     * All six gift fields are copied straight across with no decoding. The type comes from getType
     * rather than an enum number.
     */
    @Override
    public GiftMessage dto2Vo(ChatMessages.GiftMessage giftMessage) {
        if (giftMessage == null) {
            return null;
        }

        GiftMessage giftMessage1 = new GiftMessage();

        giftMessage1.setId(giftMessage.getId());
        giftMessage1.setImage(giftMessage.getImage());
        giftMessage1.setUrl(giftMessage.getUrl());
        giftMessage1.setCount(giftMessage.getCount());
        giftMessage1.setType(giftMessage.getType());
        giftMessage1.setMd5(giftMessage.getMd5());

        return giftMessage1;
    }

    /**
     * The offline reason is stored as its enum number and the device name is decoded. The device
     * id and remote address are copied as the message holds them.
     */
    @Override
    public UserOfflineNotice dto2Vo(WebSocketProtos.UserOfflineMessage userOfflineMessage) {
        if (userOfflineMessage == null) {
            return null;
        }

        UserOfflineNotice userOfflineNotice = new UserOfflineNotice();

        userOfflineNotice.setDeviceId(userOfflineMessage.getDeviceId());
        userOfflineNotice.setRemoteAddress(userOfflineMessage.getRemoteAddress());
        userOfflineNotice.setReason(userOfflineMessage.getReasonValue());
        userOfflineNotice.setDeviceName(byteStringToString(userOfflineMessage.getDeviceName()));

        return userOfflineNotice;
    }

    /**
     * Builds an AppVersionNotice with the version, update url, file md5, update log and the two
     * mode enums.
     */
    @Override
    public AppVersionNotice dto2Vo(WebSocketProtos.SystemNoticeMessage.AppVersionMessage appVersionMessage) {
        if (appVersionMessage == null) {
            return null;
        }

        AppVersionNotice appVersionNotice = new AppVersionNotice();

        appVersionNotice.setVersion(appVersionMessage.getVersion());
        appVersionNotice.setUpdateUrl(appVersionMessage.getUpdateUrl());
        appVersionNotice.setFileMd5(appVersionMessage.getFileMd5());
        // The proto's update mode enum number is written through the bean setter named
        // setUpdateNode.
        appVersionNotice.setUpdateNode(appVersionMessage.getUpdateModeValue());
        // The update log is the only decoded field here; the download mode on the next line is
        // again an enum number.
        appVersionNotice.setUpdateLog(byteStringToString(appVersionMessage.getUpdateLog()));
        appVersionNotice.setDownloadMode(appVersionMessage.getDownloadModeValue());

        return appVersionNotice;
    }

    /**
     * The task id, both languages and the task extension are copied as plain values. Only the
     * result text is decoded, and the type is kept as its enum number.
     */
    @Override
    public TranslationResultNotice dto2Vo(WebSocketProtos.SystemNoticeMessage.TranslationResult translationResult) {
        if (translationResult == null) {
            return null;
        }

        TranslationResultNotice translationResultNotice = new TranslationResultNotice();

        translationResultNotice.setTaskId(translationResult.getTaskId());
        translationResultNotice.setFromLang(translationResult.getFromLang());
        translationResultNotice.setToLang(translationResult.getToLang());
        translationResultNotice.setTaskExt(translationResult.getTaskExt());
        translationResultNotice.setResult(byteStringToString(translationResult.getResult()));
        translationResultNotice.setType(translationResult.getTypeValue());

        return translationResultNotice;
    }

    /**
     * Copies just the text and speech translation settings into the nested
     * AppSettingsNotice.Translation bean.
     */
    @Override
    public AppSettingsNotice.Translation dto2Vo(WebSocketProtos.SystemNoticeMessage.AppSettings.TranslationSettings translationSettings) {
        if (translationSettings == null) {
            return null;
        }

        AppSettingsNotice.Translation translation = new AppSettingsNotice.Translation();

        translation.setText(translationSettings.getText());
        translation.setSpeech(translationSettings.getSpeech());

        return translation;
    }

    /**
     * Copies the six scalar app settings. The nested TranslationSettings message is not read here;
     * it has its own overload just above.
     */
    @Override
    public AppSettingsNotice dto2Vo(WebSocketProtos.SystemNoticeMessage.AppSettings appSettings) {
        if (appSettings == null) {
            return null;
        }

        AppSettingsNotice appSettingsNotice = new AppSettingsNotice();

        appSettingsNotice.setWordsAnimation(appSettings.getWordsAnimation());
        appSettingsNotice.setStartupPic(appSettings.getStartupPic());
        appSettingsNotice.setCallshowVersion(appSettings.getCallshowVersion());
        appSettingsNotice.setAvatarFrameVersion(appSettings.getAvatarFrameVersion());
        appSettingsNotice.setBubbleFrameVersion(appSettings.getBubbleFrameVersion());
        appSettingsNotice.setAppSkinVersion(appSettings.getAppSkinVersion());

        return appSettingsNotice;
    }

    /**
     * Builds one OfficialEventNotice.Event from an official event. The id and time are copied
     * directly, while the action url arrives as bytes and is decoded.
     */
    @Override
    public OfficialEventNotice.Event dto2Vo(WebSocketProtos.SystemNoticeMessage.OfficialEvent official) {
        if (official == null) {
            return null;
        }

        OfficialEventNotice.Event event = new OfficialEventNotice.Event();

        event.setId(official.getId());
        event.setTime(official.getTime());
        event.setActionUrl(byteStringToString(official.getActionUrl()));

        return event;
    }

    /**
     * Copies the routing and status fields of a chat notice, including room ids, banned and
     * blocked flags, server sequence and delivered count. None of these fields goes through
     * byteStringToString.
     */
    @Override
    public MessageNotice dto2Vo(WebSocketProtos.ChatMessageNoticeMessage chatMessageNoticeMessage) {
        if (chatMessageNoticeMessage == null) {
            return null;
        }

        MessageNotice messageNotice = new MessageNotice();

        messageNotice.setSeq(chatMessageNoticeMessage.getSeq());
        messageNotice.setToUserId(chatMessageNoticeMessage.getToUserId());
        messageNotice.setToDeviceType(chatMessageNoticeMessage.getToDeviceType());
        messageNotice.setToRoomId(chatMessageNoticeMessage.getToRoomId());
        messageNotice.setFromUserId(chatMessageNoticeMessage.getFromUserId());
        messageNotice.setFromDeviceType(chatMessageNoticeMessage.getFromDeviceType());
        messageNotice.setFromRoomId(chatMessageNoticeMessage.getFromRoomId());
        messageNotice.setToTargetBanned(chatMessageNoticeMessage.getToTargetBanned());
        messageNotice.setTimestamp(chatMessageNoticeMessage.getTimestamp());
        messageNotice.setRandomGameNumber(chatMessageNoticeMessage.getRandomGameNumber());
        messageNotice.setServerMsgSeq(chatMessageNoticeMessage.getServerMsgSeq());
        messageNotice.setDeliveredUserCount(chatMessageNoticeMessage.getDeliveredUserCount());
        messageNotice.setToTargetBlocked(chatMessageNoticeMessage.getToTargetBlocked());
        messageNotice.setType(chatMessageNoticeMessage.getTypeValue());
        // Two enums are stored as ints here: the notice type on the previous line and the message
        // type on this one.
        messageNotice.setMsgType(chatMessageNoticeMessage.getMsgTypeValue());

        return messageNotice;
    }

    /**
     * Turns a pending friend entry into UserData. The nickname and the accompanying message text
     * are the two decoded fields.
     */
    @Override
    public UserData dto2Vo(WebSocketProtos.UserNoticeMessage.PendingFriendData pendingFriendData) {
        if (pendingFriendData == null) {
            return null;
        }

        UserData userData = new UserData();

        userData.setUserId(pendingFriendData.getUserId());
        userData.setAvatar(pendingFriendData.getAvatar());
        userData.setPendingCount(pendingFriendData.getPendingCount());
        userData.setAvatarFrame(pendingFriendData.getAvatarFrame());
        userData.setBubbleFrame(pendingFriendData.getBubbleFrame());
        userData.setNickname(byteStringToString(pendingFriendData.getNickname()));
        userData.setMessage(byteStringToString(pendingFriendData.getMessage()));

        return userData;
    }

    /**
     * Builds a NewContactData from a contact entry, copying profile values directly and decoding
     * the area, nickname and signature.
     */
    @Override
    public NewContactData dto2Vo(WebSocketProtos.UserNoticeMessage.ContactUserData contactUserData) {
        if (contactUserData == null) {
            return null;
        }

        NewContactData newContactData = new NewContactData();

        newContactData.setUserId(contactUserData.getUserId());
        newContactData.setAvatar(contactUserData.getAvatar());
        newContactData.setSource(contactUserData.getSource());
        newContactData.setGender(contactUserData.getGender());
        newContactData.setPicture(contactUserData.getPicture());
        newContactData.setFirstTime(contactUserData.getFirstTime());
        newContactData.setAvatarFrame(contactUserData.getAvatarFrame());
        newContactData.setBubbleFrame(contactUserData.getBubbleFrame());
        newContactData.setArea(byteStringToString(contactUserData.getArea()));
        newContactData.setNickname(byteStringToString(contactUserData.getNickname()));
        // The source extension stays as raw bytes in a new array; it is not decoded as text.
        newContactData.setSourceExt(contactUserData.getSourceExt().toByteArray());
        newContactData.setSignature(byteStringToString(contactUserData.getSignature()));
        // The relation is stored as its enum number.
        newContactData.setRelation(contactUserData.getRelationValue());

        return newContactData;
    }

    /**
     * Maps a room notice onto GroupAnnouncementNotice. The action url is a plain value here, and
     * the nickname and notice text are decoded.
     */
    @Override
    public GroupAnnouncementNotice dto2Vo(WebSocketProtos.RoomNoticeMessage.NoticeMessage noticeMessage) {
        if (noticeMessage == null) {
            return null;
        }

        GroupAnnouncementNotice groupAnnouncementNotice = new GroupAnnouncementNotice();

        groupAnnouncementNotice.setUserId(noticeMessage.getUserId());
        groupAnnouncementNotice.setAvatar(noticeMessage.getAvatar());
        groupAnnouncementNotice.setActionUrl(noticeMessage.getActionUrl());
        groupAnnouncementNotice.setNickname(byteStringToString(noticeMessage.getNickname()));
        groupAnnouncementNotice.setNotice(byteStringToString(noticeMessage.getNotice()));

        return groupAnnouncementNotice;
    }

    /**
     * Copies the moment metadata and the sender's profile values; only the sender nickname is
     * decoded.
     */
    @Override
    public NewMomentData dto2Vo(WebSocketProtos.UserNoticeMessage.NewMomentData newMomentData) {
        if (newMomentData == null) {
            return null;
        }

        NewMomentData newMomentData1 = new NewMomentData();

        newMomentData1.setVersion(newMomentData.getVersion());
        newMomentData1.setTimestamp(newMomentData.getTimestamp());
        newMomentData1.setMomentId(newMomentData.getMomentId());
        newMomentData1.setFromUserId(newMomentData.getFromUserId());
        newMomentData1.setFromUserAvatar(newMomentData.getFromUserAvatar());
        newMomentData1.setFromUserType(newMomentData.getFromUserType());
        newMomentData1.setFromUserNickname(byteStringToString(newMomentData.getFromUserNickname()));

        return newMomentData1;
    }

    /**
     * Converts one per-language topic entry. The language code is copied as-is, and the
     * description and content are decoded.
     */
    @Override
    public WowTopicExtra.Contents dto2Vo(ChatMessages.UrlMessage.WowTopicExtra.TopicContent topicContent) {
        if (topicContent == null) {
            return null;
        }

        WowTopicExtra.Contents contents = new WowTopicExtra.Contents();

        contents.setLang(topicContent.getLang());
        contents.setDescription(byteStringToString(topicContent.getDescription()));
        contents.setContent(byteStringToString(topicContent.getContent()));

        return contents;
    }

    /**
     * Only the id and the coin amount are copied. The task's names are converted per entry by the
     * TaskName overload below.
     */
    @Override
    public TaskCompletedData dto2Vo(WebSocketProtos.UserNoticeMessage.TaskCompletedData taskCompletedData) {
        if (taskCompletedData == null) {
            return null;
        }

        TaskCompletedData taskCompletedData1 = new TaskCompletedData();

        taskCompletedData1.setId(taskCompletedData.getId());
        taskCompletedData1.setCoin(taskCompletedData.getCoin());

        return taskCompletedData1;
    }

    /**
     * Maps changes to frame urls, their expiry values and the frame ids onto AvatarOrBubbleData.
     */
    @Override
    public AvatarOrBubbleData dto2Vo(WebSocketProtos.UserNoticeMessage.UserDataChanged userDataChanged) {
        if (userDataChanged == null) {
            return null;
        }

        AvatarOrBubbleData avatarOrBubbleData = new AvatarOrBubbleData();

        avatarOrBubbleData.setAvatarFrameUrl(userDataChanged.getAvatarFrameUrl());
        avatarOrBubbleData.setAvatarFrameExpire(userDataChanged.getAvatarFrameExpire());
        avatarOrBubbleData.setBubbleFrameUrl(userDataChanged.getBubbleFrameUrl());
        avatarOrBubbleData.setBubbleFrameExpire(userDataChanged.getBubbleFrameExpire());
        // The explicit cast widens the frame id to long before the setter. Widening keeps the
        // value, so 7 stays 7. The bubble frame on the next line is handled the same way.
        avatarOrBubbleData.setAvatarFrame((long) userDataChanged.getAvatarFrame());
        avatarOrBubbleData.setBubbleFrame((long) userDataChanged.getBubbleFrame());

        return avatarOrBubbleData;
    }

    /**
     * Converts one language-specific task name, decoding the name and copying the language as-is.
     */
    @Override
    public TaskCompletedData.TaskName dto2Vo(WebSocketProtos.UserNoticeMessage.TaskCompletedData.TaskName taskName) {
        if (taskName == null) {
            return null;
        }

        TaskCompletedData.TaskName taskName1 = new TaskCompletedData.TaskName();

        taskName1.setLang(taskName.getLang());
        taskName1.setName(byteStringToString(taskName.getName()));

        return taskName1;
    }

    /**
     * Maps a meet-up card onto LoveBellNotice. Age, distance and the post and photo totals are
     * copied unchanged, and only the nickname is decoded.
     */
    @Override
    public LoveBellNotice dto2Vo(WebSocketProtos.UserNoticeMessage.MeetUpCard meetUpCard) {
        if (meetUpCard == null) {
            return null;
        }

        LoveBellNotice loveBellNotice = new LoveBellNotice();

        loveBellNotice.setUserId(meetUpCard.getUserId());
        loveBellNotice.setAvatar(meetUpCard.getAvatar());
        loveBellNotice.setAvatarFrame(meetUpCard.getAvatarFrame());
        loveBellNotice.setAge(meetUpCard.getAge());
        loveBellNotice.setZodiacSign(meetUpCard.getZodiacSign());
        loveBellNotice.setGender(meetUpCard.getGender());
        loveBellNotice.setDistance(meetUpCard.getDistance());
        loveBellNotice.setPostTotal(meetUpCard.getPostTotal());
        loveBellNotice.setPhotoTotal(meetUpCard.getPhotoTotal());
        loveBellNotice.setNickname(byteStringToString(meetUpCard.getNickname()));

        return loveBellNotice;
    }

    /**
     * First step of the reminder path: builds the ScheduleRemindNotice that the card overload near
     * the top later reads.
     */
    @Override
    public ScheduleRemindNotice dto2Vo(WebSocketProtos.UserNoticeMessage.ScheduleNotice scheduleNotice) {
        if (scheduleNotice == null) {
            return null;
        }

        ScheduleRemindNotice scheduleRemindNotice = new ScheduleRemindNotice();

        // The id becomes text here with String.valueOf, which is why the card overload copies it
        // without conversion. An id of 7 is stored as "7".
        scheduleRemindNotice.setId(String.valueOf(scheduleNotice.getId()));
        scheduleRemindNotice.setStartTime(scheduleNotice.getStartTime());
        scheduleRemindNotice.setEndTime(scheduleNotice.getEndTime());
        scheduleRemindNotice.setTitle(byteStringToString(scheduleNotice.getTitle()));
        scheduleRemindNotice.setContent(byteStringToString(scheduleNotice.getContent()));

        return scheduleRemindNotice;
    }

    /**
     * Builds an EventNotice from the proto. The source name and title are decoded, and the source
     * type is stored as its enum number.
     */
    @Override
    public EventNotice dto2Vo(WebSocketProtos.UserNoticeMessage.EventNotice eventNotice) {
        if (eventNotice == null) {
            return null;
        }

        EventNotice eventNotice1 = new EventNotice();

        // The source getter is spelled getTimestmap; its value becomes the bean's timestamp. The
        // audit, interactive and system overloads below read it the same way.
        eventNotice1.setTimestamp(eventNotice.getTimestmap());
        eventNotice1.setId(eventNotice.getId());
        eventNotice1.setSourceId(eventNotice.getSourceId());
        eventNotice1.setImage(eventNotice.getImage());
        eventNotice1.setStartTime(eventNotice.getStartTime());
        eventNotice1.setEndTime(eventNotice.getEndTime());
        eventNotice1.setActionUrl(eventNotice.getActionUrl());
        eventNotice1.setSourceName(byteStringToString(eventNotice.getSourceName()));
        eventNotice1.setTitle(byteStringToString(eventNotice.getTitle()));
        eventNotice1.setSourceType(eventNotice.getSourceTypeValue());

        return eventNotice1;
    }

    /**
     * Maps an audit notice onto ApprovalNotice. The user nickname and source name are decoded, and
     * the notice type is kept as its enum number.
     */
    @Override
    public ApprovalNotice dto2Vo(WebSocketProtos.UserNoticeMessage.AuditNotice auditNotice) {
        if (auditNotice == null) {
            return null;
        }

        ApprovalNotice approvalNotice = new ApprovalNotice();

        approvalNotice.setTimestamp(auditNotice.getTimestmap());
        approvalNotice.setId(auditNotice.getId());
        approvalNotice.setUserId(auditNotice.getUserId());
        approvalNotice.setUserAvatar(auditNotice.getUserAvatar());
        approvalNotice.setActionUrl(auditNotice.getActionUrl());
        approvalNotice.setPendingCount(auditNotice.getPendingCount());
        approvalNotice.setUserNickname(byteStringToString(auditNotice.getUserNickname()));
        approvalNotice.setSourceName(byteStringToString(auditNotice.getSourceName()));
        approvalNotice.setType(auditNotice.getTypeValue());

        return approvalNotice;
    }

    /**
     * Maps an interactive notice onto InteractionNotice. The user nickname is decoded, and both
     * the type and the source type are stored as enum numbers.
     */
    @Override
    public InteractionNotice dto2Vo(WebSocketProtos.UserNoticeMessage.InteractiveNotice interactiveNotice) {
        if (interactiveNotice == null) {
            return null;
        }

        InteractionNotice interactionNotice = new InteractionNotice();

        interactionNotice.setTimestamp(interactiveNotice.getTimestmap());
        interactionNotice.setId(interactiveNotice.getId());
        interactionNotice.setUserId(interactiveNotice.getUserId());
        interactionNotice.setUserAvatar(interactiveNotice.getUserAvatar());
        interactionNotice.setSourceImage(interactiveNotice.getSourceImage());
        interactionNotice.setActionUrl(interactiveNotice.getActionUrl());
        interactionNotice.setUserNickname(byteStringToString(interactiveNotice.getUserNickname()));
        interactionNotice.setType(interactiveNotice.getTypeValue());
        interactionNotice.setSourceType(interactiveNotice.getSourceTypeValue());

        return interactionNotice;
    }

    /**
     * Maps a system notice onto SystemEventNotice. The source name, title and content are decoded,
     * and the source type is stored as its enum number.
     */
    @Override
    public SystemEventNotice dto2Vo(WebSocketProtos.UserNoticeMessage.SystemNotice systemNotice) {
        if (systemNotice == null) {
            return null;
        }

        SystemEventNotice systemEventNotice = new SystemEventNotice();

        systemEventNotice.setTimestamp(systemNotice.getTimestmap());
        systemEventNotice.setId(systemNotice.getId());
        systemEventNotice.setSourceId(systemNotice.getSourceId());
        systemEventNotice.setSourceIcon(systemNotice.getSourceIcon());
        systemEventNotice.setActionUrl(systemNotice.getActionUrl());
        systemEventNotice.setSourceName(byteStringToString(systemNotice.getSourceName()));
        systemEventNotice.setTitle(byteStringToString(systemNotice.getTitle()));
        systemEventNotice.setSourceType(systemNotice.getSourceTypeValue());
        systemEventNotice.setContent(byteStringToString(systemNotice.getContent()));

        return systemEventNotice;
    }

    /**
     * First step of the chat schedule path: its result is what do2Vo(ScheduleMessage) near the top
     * turns into a card.
     */
    @Override
    public ScheduleMessage dto2Vo(ChatMessages.ScheduleMessage scheduleMessage) {
        if (scheduleMessage == null) {
            return null;
        }

        ScheduleMessage scheduleMessage1 = new ScheduleMessage();

        // The id, start and end are copied as the proto holds them; any conversion to String
        // happens only later, in the card overload.
        scheduleMessage1.setId(scheduleMessage.getId());
        scheduleMessage1.setStartTime(scheduleMessage.getStartTime());
        scheduleMessage1.setEndTime(scheduleMessage.getEndTime());
        scheduleMessage1.setTitle(byteStringToString(scheduleMessage.getTitle()));
        scheduleMessage1.setContent(byteStringToString(scheduleMessage.getContent()));
        // The status enum is stored as its int number, which the card overload then copies without
        // change.
        scheduleMessage1.setStatus(scheduleMessage.getStatusValue());

        return scheduleMessage1;
    }

    /**
     * Forwards to the interface's default implementation through MessageEntityConverter.super, the
     * form Java requires to call an inherited default method from an overriding one. Every
     * ByteString text field in this class passes through here, so any change to how bytes become
     * text belongs in that default.
     */
    @Override
    public String byteStringToString(ByteString value) {
        return MessageEntityConverter.super.byteStringToString(value);
    }
}
