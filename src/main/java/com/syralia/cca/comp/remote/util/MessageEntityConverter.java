/*
 * Declares a MapStruct mapper that turns protobuf objects from the ChatMessages and
 * WebSocketProtos types into the app's message and notice beans, plus two bean-to-bean copies that
 * build schedule cards. MapStruct generates the implementation at build time, and callers reach it
 * through INSTANCE. Properties with the same name and a compatible type are copied automatically.
 * Each @Mapping either ignores a target, renames a source, or supplies a Java expression. The
 * expressions follow three patterns: protobuf enums become their int numbers through
 * getXxxValue(), ByteString text goes through byteStringToString, and ByteString binary becomes a
 * byte array through toByteArray.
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

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper
interface MessageEntityConverter {

    /**
     * With the default component model, MapStruct loads the generated class through
     * Mappers.getMapper. Fields in an interface are implicitly public static final, so all callers
     * share this one instance.
     */
    MessageEntityConverter INSTANCE = Mappers.getMapper(MessageEntityConverter.class);

    /**
     * Turns ByteString text fields into String by delegating to ByteStringHelper and passing this
     * mapper. The expressions below call it by name. Because it is a mapper method with a
     * ByteString-to-String signature, MapStruct can also choose it for properties that need that
     * conversion implicitly.
     */
    default String byteStringToString(ByteString source) {
        return ByteStringHelper.byteStringToString(this, source);
    }

    /**
     * Builds a UserMessage from a ChatMessage. The message type becomes its enum int number and
     * the sender nickname is decoded from bytes. Content, id, version, status, searchContent and
     * extra are ignored, so this method leaves them unset.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(chatMessage.getTypeValue())"),
            @Mapping(target = "content", ignore = true),
            @Mapping(target = "id", ignore = true),
            @Mapping(target = "version", ignore = true),
            @Mapping(target = "status", ignore = true),
            @Mapping(target = "fromUserNickname", expression = "java(byteStringToString(chatMessage.getFromUserNickname()))"),
            @Mapping(target = "searchContent", ignore = true),
            @Mapping(target = "extra", ignore = true),
    })
    UserMessage dto2Vo(ChatMessages.ChatMessage chatMessage);

    /**
     * The audio bytes are copied out of the ByteString with toByteArray, which gives the bean its
     * own new array. Lang, path, sortIndex, audioPath and audioRecognitionResult are left unset.
     */
    @Mappings({
            @Mapping(target = "lang", ignore = true),
            @Mapping(target = "path", ignore = true),
            @Mapping(target = "sortIndex", ignore = true),
            @Mapping(target = "audio", expression = "java(audioMessage.getAudio().toByteArray())"),
            @Mapping(target = "audioPath", ignore = true),
            @Mapping(target = "audioRecognitionResult", ignore = true),
    })
    AudioMessage dto2Vo(ChatMessages.AudioMessage audioMessage);

    /**
     * Maps the SourceUser nested inside an audio message to a ForwardSource. MapStruct can reuse
     * this method for any nested property of that type. The nickname is decoded from bytes, and
     * the remaining fields copy by name.
     */
    @Mappings({
            @Mapping(target = "nickname", expression = "java(byteStringToString(sourceUser.getNickname()))"),
    })
    ForwardSource dto2Vo(ChatMessages.AudioMessage.SourceUser sourceUser);

    /**
     * For contact cards, the card kind becomes its enum number and the name is decoded. Extra and
     * totalUser are ignored, so this method does not fill extra even though a UserExtra overload
     * exists below.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(contactsMessage.getTypeValue())"),
            @Mapping(target = "name", expression = "java(byteStringToString(contactsMessage.getName()))"),
            @Mapping(target = "extra", ignore = true),
            @Mapping(target = "totalUser", ignore = true),
    })
    CardMessage dto2Vo(ChatMessages.ContactsMessage contactsMessage);

    /**
     * The emoticon image ByteString is copied into a new byte array. Path, imagePath, sortIndex
     * and extra are not mapped.
     */
    @Mappings({
            @Mapping(target = "path", ignore = true),
            @Mapping(target = "sortIndex", ignore = true),
            @Mapping(target = "image", expression = "java(emoticonMessage.getImage().toByteArray())"),
            @Mapping(target = "extra", ignore = true),
            @Mapping(target = "imagePath", ignore = true),
    })
    EmojiMessage dto2Vo(ChatMessages.EmoticonMessage emoticonMessage);

    /**
     * Only fileName needs an expression, which decodes its bytes. Path and sortIndex stay unset,
     * and the remaining fields with matching names copy directly.
     */
    @Mappings({
            @Mapping(target = "path", ignore = true),
            @Mapping(target = "sortIndex", ignore = true),
            @Mapping(target = "fileName", expression = "java(byteStringToString(fileMessage.getFileName()))"),
    })
    FileMessage dto2Vo(ChatMessages.FileMessage fileMessage);

    /**
     * For mini-game messages, only the type enum needs converting, to its int number.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(randomMiniGameMessage.getTypeValue())"),
    })
    GameMessage dto2Vo(ChatMessages.RandomMiniGameMessage randomMiniGameMessage);

    /**
     * Gift messages copy by name except for names, which is ignored and left unset.
     */
    @Mapping(target = "names", ignore = true)
    GiftMessage dto2Vo(ChatMessages.GiftMessage giftMessage);

    /**
     * Decodes fileName and copies the thumbnail bytes into a new array. Path, sortIndex,
     * originalPath and thumbnailPath are left unset.
     */
    @Mappings({
            @Mapping(target = "path", ignore = true),
            @Mapping(target = "sortIndex", ignore = true),
            @Mapping(target = "originalPath", ignore = true),
            @Mapping(target = "thumbnailPath", ignore = true),
            @Mapping(target = "fileName", expression = "java(byteStringToString(imageMessage.getFileName()))"),
            @Mapping(target = "thumbnail", expression = "java(imageMessage.getThumbnail().toByteArray())"),
    })
    ImageMessage dto2Vo(ChatMessages.ImageMessage imageMessage);

    /**
     * The title and location text are decoded, the image bytes are copied into a new array, and
     * path is left unset.
     */
    @Mappings({
            @Mapping(target = "path", ignore = true),
            @Mapping(target = "title", expression = "java(byteStringToString(locationMessage.getTitle()))"),
            @Mapping(target = "location", expression = "java(byteStringToString(locationMessage.getLocation()))"),
            @Mapping(target = "image", expression = "java(locationMessage.getImage().toByteArray())"),
    })
    LocationMessage dto2Vo(ChatMessages.LocationMessage locationMessage);

    /**
     * The title and content are decoded, and status is stored as the enum's int number rather than
     * the enum itself.
     */
    @Mappings({
            @Mapping(target = "title", expression = "java(byteStringToString(scheduleMessage.getTitle()))"),
            @Mapping(target = "content", expression = "java(byteStringToString(scheduleMessage.getContent()))"),
            @Mapping(target = "status", expression = "java(scheduleMessage.getStatusValue())"),
    })
    ScheduleMessage dto2Vo(ChatMessages.ScheduleMessage scheduleMessage);

    /**
     * Maps the WowExtra nested in a URL message. Url is ignored and the user nickname is decoded
     * from bytes.
     */
    @Mappings({
            @Mapping(target = "url", ignore = true),
            @Mapping(target = "userNickname", expression = "java(byteStringToString(wowExtra.getUserNickname()))"),
    })
    URLArticleShareExtra dto2Vo(ChatMessages.UrlMessage.WowExtra wowExtra);

    /**
     * Maps the ECardExtra nested in a URL message, decoding only the user nickname; other fields
     * copy by name.
     */
    @Mappings({
            @Mapping(target = "userNickname", expression = "java(byteStringToString(eCardExtra.getUserNickname()))"),
    })
    URLCardExtra dto2Vo(ChatMessages.UrlMessage.ECardExtra eCardExtra);

    /**
     * The image bytes are copied, but imagePath stays unset. The title and description are
     * decoded, and the URL kind becomes its enum int number.
     */
    @Mappings({
            @Mapping(target = "imagePath", ignore = true),
            @Mapping(target = "title", expression = "java(byteStringToString(urlMessage.getTitle()))"),
            @Mapping(target = "image", expression = "java(urlMessage.getImage().toByteArray())"),
            @Mapping(target = "description", expression = "java(byteStringToString(urlMessage.getDescription()))"),
            @Mapping(target = "type", expression = "java(urlMessage.getTypeValue())"),
    })
    URLMessage dto2Vo(ChatMessages.UrlMessage urlMessage);

    /**
     * The introduction is decoded. The source property username feeds the target userName, a
     * differently cased name that matching by name alone would not pair.
     */
    @Mappings({
            @Mapping(target = "introduction", expression = "java(byteStringToString(userExtra.getIntroduction()))"),
            @Mapping(target = "userName", source = "username"),
    })
    UserExtra dto2Vo(ChatMessages.ContactsMessage.UserExtra userExtra);

    /**
     * The thumbnail bytes are copied. Width, height, path, sortIndex and thumbnailPath are left
     * unset.
     */
    @Mappings({
            @Mapping(target = "path", ignore = true),
            @Mapping(target = "sortIndex", ignore = true),
            @Mapping(target = "width", ignore = true),
            @Mapping(target = "height", ignore = true),
            @Mapping(target = "thumbnail", expression = "java(videoMessage.getThumbnail().toByteArray())"),
            @Mapping(target = "thumbnailPath", ignore = true),
    })
    VideoMessage dto2Vo(ChatMessages.VideoMessage videoMessage);

    /**
     * Converts one topic content entry of a WowTopicExtra, decoding its description and content
     * text.
     */
    @Mappings({
            @Mapping(target = "description", expression = "java(byteStringToString(topicContent.getDescription()))"),
            @Mapping(target = "content", expression = "java(byteStringToString(topicContent.getContent()))"),
    })
    WowTopicExtra.Contents dto2Vo(ChatMessages.UrlMessage.WowTopicExtra.TopicContent topicContent);

    /**
     * Has no annotations, so every TranslationSettings property copies to Translation by name
     * under MapStruct's built-in conversions.
     */
    AppSettingsNotice.Translation dto2Vo(WebSocketProtos.SystemNoticeMessage.AppSettings.TranslationSettings translationSettings);

    /**
     * ApiHost and translation are ignored, so this method does not fill translation, even though
     * the TranslationSettings overload above exists.
     */
    @Mappings({
            @Mapping(target = "apiHost", ignore = true),
            @Mapping(target = "translation", ignore = true),
    })
    AppSettingsNotice dto2Vo(WebSocketProtos.SystemNoticeMessage.AppSettings appSettings);

    /**
     * The download and update modes become enum int numbers. The update mode lands in the target
     * property updateNode. ResponseMode stays unset, and the update log is decoded.
     */
    @Mappings({
            @Mapping(target = "responseMode", ignore = true),
            @Mapping(target = "downloadMode", expression = "java(appVersionMessage.getDownloadModeValue())"),
            @Mapping(target = "updateNode", expression = "java(appVersionMessage.getUpdateModeValue())"),
            @Mapping(target = "updateLog", expression = "java(byteStringToString(appVersionMessage.getUpdateLog()))"),
    })
    AppVersionNotice dto2Vo(WebSocketProtos.SystemNoticeMessage.AppVersionMessage appVersionMessage);

    /**
     * Maps an AuditNotice to an ApprovalNotice. The target timestamp is read from the source
     * property timestmap, the type becomes its int number, and the source name and user nickname
     * are decoded.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(auditNotice.getTypeValue())"),
            @Mapping(target = "timestamp", source = "timestmap"),
            @Mapping(target = "sourceName", expression = "java(byteStringToString(auditNotice.getSourceName()))"),
            @Mapping(target = "userNickname", expression = "java(byteStringToString(auditNotice.getUserNickname()))"),
    })
    ApprovalNotice dto2Vo(WebSocketProtos.UserNoticeMessage.AuditNotice auditNotice);

    /**
     * The source type becomes an int, the timestamp comes from timestmap, and the source name and
     * title are decoded.
     */
    @Mappings({
            @Mapping(target = "sourceType", expression = "java(eventNotice.getSourceTypeValue())"),
            @Mapping(target = "timestamp", source = "timestmap"),
            @Mapping(target = "sourceName", expression = "java(byteStringToString(eventNotice.getSourceName()))"),
            @Mapping(target = "title", expression = "java(byteStringToString(eventNotice.getTitle()))"),
    })
    EventNotice dto2Vo(WebSocketProtos.UserNoticeMessage.EventNotice eventNotice);

    /**
     * Maps a room NoticeMessage to a GroupAnnouncementNotice, decoding the nickname and the notice
     * text.
     */
    @Mappings({
            @Mapping(target = "nickname", expression = "java(byteStringToString(noticeMessage.getNickname()))"),
            @Mapping(target = "notice", expression = "java(byteStringToString(noticeMessage.getNotice()))"),
    })
    GroupAnnouncementNotice dto2Vo(WebSocketProtos.RoomNoticeMessage.NoticeMessage noticeMessage);

    /**
     * Both the interaction type and the source type become int numbers. The timestamp comes from
     * timestmap and the user nickname is decoded.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(interactiveNotice.getTypeValue())"),
            @Mapping(target = "timestamp", source = "timestmap"),
            @Mapping(target = "sourceType", expression = "java(interactiveNotice.getSourceTypeValue())"),
            @Mapping(target = "userNickname", expression = "java(byteStringToString(interactiveNotice.getUserNickname()))"),
    })
    InteractionNotice dto2Vo(WebSocketProtos.UserNoticeMessage.InteractiveNotice interactiveNotice);

    /**
     * Maps a MeetUpCard to a LoveBellNotice. Only the nickname needs decoding.
     */
    @Mappings({
            @Mapping(target = "nickname", expression = "java(byteStringToString(meetUpCard.getNickname()))"),
    })
    LoveBellNotice dto2Vo(WebSocketProtos.UserNoticeMessage.MeetUpCard meetUpCard);

    /**
     * Both the notice type and the inner message type are stored as enum int numbers.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(chatMessageNoticeMessage.getTypeValue())"),
            @Mapping(target = "msgType", expression = "java(chatMessageNoticeMessage.getMsgTypeValue())"),
    })
    MessageNotice dto2Vo(WebSocketProtos.ChatMessageNoticeMessage chatMessageNoticeMessage);

    /**
     * Maps a ScheduleNotice to a ScheduleRemindNotice, decoding the title and content.
     */
    @Mappings({
            @Mapping(target = "title", expression = "java(byteStringToString(scheduleNotice.getTitle()))"),
            @Mapping(target = "content", expression = "java(byteStringToString(scheduleNotice.getContent()))"),
    })
    ScheduleRemindNotice dto2Vo(WebSocketProtos.UserNoticeMessage.ScheduleNotice scheduleNotice);

    /**
     * The timestamp is read from timestmap, the source type becomes an int, and the title, content
     * and source name are decoded.
     */
    @Mappings({
            @Mapping(target = "timestamp", source = "timestmap"),
            @Mapping(target = "sourceType", expression = "java(systemNotice.getSourceTypeValue())"),
            @Mapping(target = "title", expression = "java(byteStringToString(systemNotice.getTitle()))"),
            @Mapping(target = "content", expression = "java(byteStringToString(systemNotice.getContent()))"),
            @Mapping(target = "sourceName", expression = "java(byteStringToString(systemNotice.getSourceName()))"),
    })
    SystemEventNotice dto2Vo(WebSocketProtos.UserNoticeMessage.SystemNotice systemNotice);

    /**
     * The result type becomes an int and the translated text is decoded.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(translationResult.getTypeValue())"),
            @Mapping(target = "result", expression = "java(byteStringToString(translationResult.getResult()))"),
    })
    TranslationResultNotice dto2Vo(WebSocketProtos.SystemNoticeMessage.TranslationResult translationResult);

    /**
     * The offline reason becomes its enum int number, errorCode is left unset, and the device name
     * is decoded.
     */
    @Mappings({
            @Mapping(target = "reason", expression = "java(userOfflineMessage.getReasonValue())"),
            @Mapping(target = "errorCode", ignore = true),
            @Mapping(target = "deviceName", expression = "java(byteStringToString(userOfflineMessage.getDeviceName()))"),
    })
    UserOfflineNotice dto2Vo(WebSocketProtos.UserOfflineMessage userOfflineMessage);

    /**
     * Bean-to-bean copy with no overrides. It builds a ScheduleCardVo from an already converted
     * ScheduleMessage by matching names.
     */
    ScheduleCardVo do2Vo(ScheduleMessage scheduleMessage);

    /**
     * Builds the same card type from a reminder notice. Status is ignored, so the card's status
     * stays unset.
     */
    @Mappings({
            @Mapping(target = "status", ignore = true),
    })
    ScheduleCardVo do2Vo(ScheduleRemindNotice scheduleNotice);

    /**
     * The expressions cast avatarFrame and bubbleFrame to long, which widens the source values
     * before they are assigned to the target.
     */
    @Mappings({
            @Mapping(target = "avatarFrame", expression = "java((long)userDataChanged.getAvatarFrame())"),
            @Mapping(target = "bubbleFrame", expression = "java((long)userDataChanged.getBubbleFrame())"),
    })
    AvatarOrBubbleData dto2Vo(WebSocketProtos.UserNoticeMessage.UserDataChanged userDataChanged);

    /**
     * The info type becomes an int, and the title, description and url are decoded from bytes.
     */
    @Mappings({
            @Mapping(target = "type", expression = "java(infoData.getTypeValue())"),
            @Mapping(target = "title", expression = "java(byteStringToString(infoData.getTitle()))"),
            @Mapping(target = "description", expression = "java(byteStringToString(infoData.getDescription()))"),
            @Mapping(target = "url", expression = "java(byteStringToString(infoData.getUrl()))"),
    })
    InfoData dto2Vo(ChatMessages.InfoUrlMessage.InfoData infoData);

    /**
     * The relation becomes an int and sourceExt is copied as raw bytes. The nickname, area and
     * signature are decoded as text.
     */
    @Mappings({
            @Mapping(target = "nickname", expression = "java(byteStringToString(contactUserData.getNickname()))"),
            @Mapping(target = "relation", expression = "java(contactUserData.getRelationValue())"),
            @Mapping(target = "sourceExt", expression = "java(contactUserData.getSourceExt().toByteArray())"),
            @Mapping(target = "area", expression = "java(byteStringToString(contactUserData.getArea()))"),
            @Mapping(target = "signature", expression = "java(byteStringToString(contactUserData.getSignature()))"),
    })
    NewContactData dto2Vo(WebSocketProtos.UserNoticeMessage.ContactUserData contactUserData);

    /**
     * Maps NewMomentData, decoding only the sender nickname.
     */
    @Mappings({
            @Mapping(target = "fromUserNickname", expression = "java(byteStringToString(newMomentData.getFromUserNickname()))"),
    })
    NewMomentData dto2Vo(WebSocketProtos.UserNoticeMessage.NewMomentData newMomentData);

    /**
     * ActionUrl is decoded and content is ignored, so the event's content stays unset here.
     */
    @Mappings({
            @Mapping(target = "actionUrl", expression = "java(byteStringToString(officialEvent.getActionUrl()))"),
            @Mapping(target = "content", ignore = true),
    })
    OfficialEventNotice.Event dto2Vo(WebSocketProtos.SystemNoticeMessage.OfficialEvent officialEvent);

    /**
     * Names is ignored, so this method does not use the TaskName overload below to fill it.
     */
    @Mappings({
            @Mapping(target = "names", ignore = true),
    })
    TaskCompletedData dto2Vo(WebSocketProtos.UserNoticeMessage.TaskCompletedData taskCompletedData);

    /**
     * Converts a single TaskName entry, decoding its name.
     */
    @Mappings({
            @Mapping(target = "name", expression = "java(byteStringToString(taskName.getName()))"),
    })
    TaskCompletedData.TaskName dto2Vo(WebSocketProtos.UserNoticeMessage.TaskCompletedData.TaskName taskName);

    /**
     * Maps PendingFriendData to UserData, decoding the nickname and the request message.
     */
    @Mappings({
            @Mapping(target = "nickname", expression = "java(byteStringToString(pendingFriendData.getNickname()))"),
            @Mapping(target = "message", expression = "java(byteStringToString(pendingFriendData.getMessage()))"),
    })
    UserData dto2Vo(WebSocketProtos.UserNoticeMessage.PendingFriendData pendingFriendData);
}
