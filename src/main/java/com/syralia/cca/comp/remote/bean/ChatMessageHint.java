/*
 * Builds a one-line preview text for a chat message, with one overload for private messages
 * (UserMessage) and one for group messages (GroupMessage). Both overloads first apply the current
 * locale to the application context, then switch on the message type. Most types map to a fixed
 * resource label. Card, file and URL messages parse their JSON content with JsonUtil and append a
 * name or title, or nothing when parsing gives null. Group hints for most types are prefixed with
 * a sender name looked up in the local AppDatabase. Unhandled types yield an empty string.
 */
package com.syralia.cca.comp.remote.bean;

import android.text.TextUtils;
import android.util.Log;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.message.WowTopicExtra;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.base.util.StringUtils;

import java.util.Locale;

/**
 * 根据聊天消息获取提示文本
 */

public class ChatMessageHint {
    private static final String TAG = "ChatMessageHint";

    /**
     * Builds the preview for a private message; the result never carries a sender prefix.
     */
    public static String getHint(UserMessage message) {
        // Every ResourceUtils.getString call below reads through the application context, so the
        // saved locale is applied to it first so that the labels come out in that language.
        Locale locale = LocaleManager.getCurrentLocale();
        LocaleManager.applyLocale(BaseApplication.getAppContext(), locale);

        switch (message.getType()) {
            case MsgType.CARD:
            case MsgType.COMMERCE_CARD:
                // The content is JSON; when parsing returns null the hint is the label alone.
                CardMessage cardMessage = JsonUtil.fromJson(message.getContent(), CardMessage.class);
               // "%s%s" joins with no separator, so the hint is the recommend-from label directly
               // followed by the card name.
               return String.format("%s%s",
                       ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_recommend_from),
                       cardMessage != null ? cardMessage.getName() : "");
            case MsgType.BUSINESS_CHAT:
                return  ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_business);
            // Two labels joined directly: the gift label, then the surprise label.
            case MsgType.GIFT:
                // 礼物
                return String.format("%s%s", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_gift), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_gift_supprise));
            case MsgType.PHONE_VOICE:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_voice_call);
            case MsgType.PHONE_VIDEO:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_video_call);
            case MsgType.TEXT:
                // Plain text is its own preview, with no label added.
                return message.getContent();
            case MsgType.PICTURE:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_picture);
            case MsgType.AUDIO:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_audio);
            case MsgType.VIDEO:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_video);
            case MsgType.FILE:
                FileMessage fileMessage = JsonUtil.fromJson(message.getContent(),FileMessage.class);
                return String.format("%s%s",
                        ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_file),
                        fileMessage != null ? fileMessage.getFileName() : "");
            case MsgType.LOCATION:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_location);
            case MsgType.EMOJI:
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_emotion);
            case MsgType.GAME:
                // GAME reuses the emotion label, giving the same hint as EMOJI.
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_emotion);
            case MsgType.URL:
                // The parsed URLMessage type picks the label: 2 gives community, 1 gives greeting
                // card and 4 gives topic. Any other value, or content that fails to parse, gives
                // the URL label plus the title.
                URLMessage urlMessage = JsonUtil.fromJson(message.getContent(),URLMessage.class);
                if (urlMessage != null && urlMessage.getType() == 2) {
                    return  ResourceUtils.getString(BaseApplication.getAppContext(),R.string.message_hint_community);
                } else if (urlMessage != null && urlMessage.getType() == 1) {
                    return  ResourceUtils.getString(BaseApplication.getAppContext(),R.string.message_hint_greetingcard);
                } else if (urlMessage != null && urlMessage.getType() == 4) {
                    // Title preference: the WowTopicExtra title for the saved language, otherwise
                    // the URLMessage title.
                    String title = null;
                    WowTopicExtra extra = urlMessage.getExtra(WowTopicExtra.class);
                    if (extra != null) {
                        title = extra.topicTitle(LocaleManager.getSavedLanguage());
                    }

                    if (title == null) {
                        title = urlMessage.getTitle();
                    }

                    return String.format("%s%s",
                            ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_topic),
                            title);
                } else {
                    return String.format("%s%s",
                            ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_url),
                            urlMessage != null ? urlMessage.getTitle() : "");
                }
            // Callers get "" rather than null for types not listed here.
            default:
                return "";
        }
    }

    /**
     * Builds the preview for a group message, usually as "sender：content", where the separator is
     * a full-width colon.
     */
    public static String getHint(GroupMessage message) {
        Locale locale = LocaleManager.getCurrentLocale();
        LocaleManager.applyLocale(BaseApplication.getAppContext(), locale);

        // The nickname carried in the message is kept only when fromUserId is empty or the user is
        // not in the local user table. Otherwise the name is chosen in this order: real name, then
        // group card in this room, then the local nickname.
        String userNickname = message.getFromUserNickname();
        String fromUserId = message.getFromUserId();
        if (!TextUtils.isEmpty(fromUserId)) {
            User user = AppDatabase.getUserDao().queryUserById(fromUserId);
            if (user != null) {
                // The member lookup is keyed by both room and sender, because a group card is
                // specific to one room.
                GroupMember member = AppDatabase.getGroupMemberDao().queryGroupMember(message.getRoomId(), fromUserId);
                // Example: with no real name and group card "Lead", the prefix is "Lead" even if
                // the message carries another nickname.
                if (!TextUtils.isEmpty(user.getRealName())) {
                    userNickname = user.getRealName();
                } else if (member != null && !TextUtils.isEmpty(member.getGroupCard())) {
                    userNickname = member.getGroupCard();
                } else {
                    userNickname = user.getNickName();
                }
            }
        }
        // Business, announcement, news and event hints are bare labels with no sender. Every other
        // handled type uses the resolved name as a prefix.
        switch (message.getType()) {
            case MsgType.BUSINESS_CHAT:
                return  ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_business);
            case MsgType.GROUP_ANNOUNCEMENT:
                // 公告
                return  ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_announcement);
            case MsgType.NEWS:
                // 资讯
                return  ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_news);
            case MsgType.EVENT:
                // 活动
                return  ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_event);
            case MsgType.PHONE_VOICE:
                // Example: sender "Ann" yields "Ann：" followed by the voice call label.
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_voice_call));
            case MsgType.PHONE_VIDEO:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_video_call));
            case MsgType.TEXT:
                Log.d(TAG, "getHint: TEXT_VALUE");
                return  String.format("%s：%s"
                        , userNickname
                        , message.getContent());
            case MsgType.RICH_TEXT:
                Log.d(TAG, "getHint: RICH_TEXT_VALUE");
                // 构建提示语句
                if (StringUtils.isAtUser(message.getContent(), AppPreferences.getInstance().getCurrentUserId())) {
                    return String.format("%s：%s%s",
                            userNickname,
                            ResourceUtils.getString(BaseApplication.getAppContext(), com.syralia.cca.module.base.R.string.message_mentioned_you),
                            AtHtml.fromHtml(message.getContent()));
                } else {
                    return String.format("%s：%s", userNickname, AtHtml.fromHtml(message.getContent()));
                }
            case MsgType.PICTURE:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_picture));
            case MsgType.AUDIO:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_audio));
            case MsgType.VIDEO:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_video));
            case MsgType.FILE:
                // The file name is appended right after the file label, or nothing when the
                // content does not parse.
                FileMessage fileMessage = JsonUtil.fromJson(message.getContent(),FileMessage.class);
                return  String.format("%s：%s%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_file)
                        , fileMessage != null ? fileMessage.getFileName() : "");
            case MsgType.CARD:
                // Here the card name follows the contact label, not the recommend-from label used
                // in private hints.
                CardMessage cardMessage = JsonUtil.fromJson(message.getContent(), CardMessage.class);
                return String.format("%s：%s%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_contact)
                        , cardMessage != null ? cardMessage.getName() : "");
            case MsgType.LOCATION:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_location));
            case MsgType.EMOJI:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_emotion));
            case MsgType.GAME:
                return  String.format("%s：%s"
                        , userNickname
                        , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_emotion));
            case MsgType.URL:
                // Only subtypes 2 and 1 get fixed labels here. Any other subtype, or content that
                // fails to parse, gets the URL label followed by the title.
                URLMessage urlMessage = JsonUtil.fromJson(message.getContent(),URLMessage.class);
                if (urlMessage != null && urlMessage.getType() == 2) {
                    return String.format("%s：%s", userNickname, ResourceUtils.getString(BaseApplication.getAppContext(),R.string.message_hint_community));
                } else if (urlMessage != null && urlMessage.getType() == 1) {
                    return String.format("%s：%s", userNickname, ResourceUtils.getString(BaseApplication.getAppContext(),R.string.message_hint_greetingcard));
                } else {
                    return String.format("%s：%s%s"
                            , userNickname
                            , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_hint_url)
                            , urlMessage != null ? urlMessage.getTitle() : "");
                }
            // Unlisted types return "", with no sender prefix.
            default:
                return "";
        }
    }

}
