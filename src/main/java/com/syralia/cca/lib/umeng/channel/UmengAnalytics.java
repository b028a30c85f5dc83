/*
 * Wraps Umeng's MobclickAgent in static helpers and holds the string identifiers that callers pass
 * to them. Each helper writes to Logger and then forwards to MobclickAgent. The page helpers skip
 * the forward when the name is empty, while the event helpers forward eventId unchanged,
 * optionally with a label or a parameter map. MobclickAgent measures time from onPageStart to
 * onPageEnd and from onResume to onPause, so those helpers are called in matching pairs. The class
 * keeps no state of its own.
 */
package com.syralia.cca.lib.umeng.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syralia.cca.lib.base.logging.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The constants are plain literals, and no method here refers to any of them. Whatever string a
 * caller passes as eventId or page reaches MobclickAgent exactly as written. Changing a value
 * therefore changes the identifier that is recorded, and events sent under the old and the new
 * value are counted apart.
 */
public class UmengAnalytics {
    // ==========================
    // friends
    // ==========================
    public static final String ADDRESS_BOOK                         = "AddressBook";
    /**
     * Values in this block share the AddressBook_ prefix with ADDRESS_BOOK but are separate
     * identifiers. Recording the sub-event does not also record the parent, so a caller that wants
     * both calls trackEvent twice.
     */
    public static final String ADDRESS_BOOK_NEW_FRIENDS             = "AddressBook_NewFriends";
    public static final String ADDRESS_BOOK_AGREE_TO_ADD            = "AddressBook_AgreeToAdd";
    public static final String ADDRESS_BOOK_ADD_FRIENDS             = "AddressBook_AddFriends";
    public static final String RECEIVED_FRIEND_REQUEST              = "ReceivedFriendRequest";
    /**
     * The section headings group constants by screen, but the value prefixes do not always follow
     * them. This one starts with Me_ although it sits under friends.
     */
    public static final String ME_INVITE_FRIENDS                    = "Me_InviteFriends";

    // ==========================
    // message
    // ==========================
    // MAIN page
    public static final String MESSAGE_CHAT_MENU_VOICE_MESSAGES     = "Message_ChatMenu_VoiceMessages";
    /**
     * Voice and video calls each get their own identifier, so the two kinds of call are counted
     * separately.
     */
    public static final String MESSAGE_VOICE_CALL                   = "Message_VoiceCall";
    public static final String MESSAGE_VIDEO_CALL                   = "Message_VideoCall";
    public static final String MESSAGE_USER_CARD_HOMEPAGE           = "Message_UserCard_Homepage";
    public static final String MESSAGE_USER_CARD_FOLLOW             = "Message_UserCard_Follow";

    // CHAT page
    public static final String MESSAGE_CHAT_MENU_CAMERA             = "Message_ChatMenu_Camera";
    /**
     * Each chat menu entry has its own constant. The group chat block below repeats these with
     * GroupChat inserted, so one-to-one and group use are counted apart.
     */
    public static final String MESSAGE_CHAT_MENU_ALBUM              = "Message_ChatMenu_Album";
    public static final String MESSAGE_CHAT_MENU_FILE               = "Message_ChatMenu_File";
    public static final String MESSAGE_CHAT_MENU_LOCATION           = "Message_ChatMenu_Location";
    public static final String MESSAGE_CHAT_MENU_CONTACT            = "Message_ChatMenu_Contact";
    public static final String MESSAGE_CHAT_VOICE_BUTTON            = "Message_Chat_VoiceButton";
    public static final String MESSAGE_CHAT_STICKERS_BUTTON         = "Message_Chat_StickersButton";
    /**
     * These three gift values carry no Message_ prefix, unlike their neighbours. They are still
     * distinct strings and are matched only exactly.
     */
    public static final String GIFT_POP_UP                          = "GiftPopUp";
    public static final String CHAT_MENU_GIFT_CLICK_TO_SEND         = "ChatMenu_Gift_ClickToSend";
    public static final String GIFT_SUCCESSFULLY_PRESENTED          = "Gift_SuccessfullyPresented";
    public static final String MESSAGE_CHAT_FOLLOW                  = "Message_Chat_Follow";
    /**
     * Distinct from MESSAGE_CHAT_FOLLOW above and from the plain FOLLOW further down, since each
     * is a different string.
     */
    public static final String MESSAGE_CHAT_DIALOG_BOX              = "Message_Chat_DialogBox";

    // GROUP CHAT page
    public static final String MESSAGE_GROUP_CHAT_CHAT_MENU_CAMERA  = "Message_GroupChat_ChatMenu_Camera";
    /**
     * Mirrors the one-to-one chat menu values, with GroupChat inserted after Message_.
     */
    public static final String MESSAGE_GROUP_CHAT_CHAT_MENU_ALBUM   = "Message_GroupChat_ChatMenu_Album";
    public static final String MESSAGE_GROUP_CHAT_CHAT_MENU_FILE    = "Message_GroupChat_ChatMenu_File";
    public static final String MESSAGE_GROUP_CHAT_CHAT_MENU_LOCATION= "Message_GroupChat_ChatMenu_Location";
    public static final String MESSAGE_GROUP_CHAT_CHAT_MENU_CONTACT = "Message_GroupChat_ChatMenu_Contact";

    /**
     * The Messages_ prefix here is plural and the suffix lower case, so these values never collide
     * with the Message_ values above.
     */
    public static final String MESSAGES_GIFT                        = "Messages_gift";
    public static final String MESSAGES_TRANSLATE                   = "Messages_translate";

    // message tab
    public static final String MESSAGE_OFFICIAL_EVENTS              = "Message_OficialEvents";
    /**
     * Starts with the same text as the value above, but the two are unrelated identifiers. The
     * backend sees them as different events, not as parent and child.
     */
    public static final String MESSAGE_OFFICIAL_EVENTS_EVENT_DETAILS= "Message_OficialEvents_EventDetails";
    public static final String MESSAGE_DYNAMIC_CARD_TOPIC           = "Message_DynamicCard_Topic";
    public static final String MESSAGE_DYNAMIC_CARD_VIEW            = "Message_DynamicCard_View";

    // ==========================
    // match phone page
    // ==========================
    public static final String CLICK_AREA_CODE                      = "ClickAreaCode";
    /**
     * The login phone screen gets one identifier per tap target, such as the area code picker, the
     * number box and the code request.
     */
    public static final String CLICK_PHONE_NUMBER_BOX               = "ClickPhoneNumberBox";
    public static final String GET_VERIFICATION_CODE                = "GetVerificationCode";
    public static final String POPUP_COULD_NOT_GET_VERIFICATION_CODE= "Popup_CouldNotGetVerificationCode";
    /**
     * These two values extend the popup's wording with the option chosen, so each choice made in
     * the popup is recorded separately.
     */
    public static final String COULD_NOT_GET_VERIFICATION_CODE_SEND_MESSAGES     = "CouldNotGetVerificationCode_SendMessages";
    public static final String COULD_NOT_GET_VERIFICATION_CODE_PASSWORD_LOGIN    = "CouldNotGetVerificationCode_PasswordLogin";
    /**
     * Searching and sliding are two ways to pick an area code, and each has its own value.
     */
    public static final String SEARCH_AREA_CODE                     = "SearchAreaCode";
    public static final String SEARCH_SELECT_AREA_CODE              = "Search_SelectAreaCode";
    public static final String SLIDE_SELECT_AREA_CODE               = "Slide_SelectAreaCode";
    // enter verify code page
    public static final String CLICK_RETRY                          = "ClickRetry";
    /**
     * Sending a message and then verifying or reacquiring are recorded as separate follow-up
     * events.
     */
    public static final String SEND_MESSAGES                        = "SendMessages";
    public static final String SEND_MESSAGES_VERIFY_NOW             = "SendMessages_VerifyNow";
    public static final String REACQUIRE_VERIFICATION_CODE          = "ReacquireVerificationCode";
    public static final String SEND_MESSAGES_REACQUIRE              = "SendMessages_Reacquire";
    /**
     * Differs from POPUP_COULD_NOT_GET_VERIFICATION_CODE only in its prefix, so the button and the
     * popup count separately.
     */
    public static final String BUTTON_COULD_NOT_GET_VERIFICATION_CODE= "Button_CouldNotGetVerificationCode";
    public static final String PASSWORD_LOGIN = "PasswordLogin";
    /**
     * The behaviour verification values share one prefix and add an outcome suffix: timed out,
     * succeeded or failed.
     */
    public static final String BEHAVIOR_VERIFICATION                = "BehaviorVerification";
    public static final String BEHAVIOR_VERIFICATION_TIMED_OUT = "BehaviorVerification_TimedOut";
    public static final String BEHAVIOR_VERIFICATION_SUCCESSFULLY = "BehaviorVerification_Successfully";
    /**
     * Used exactly as written, hyphen included, where the neighbouring values use an underscore.
     */
    public static final String BEHAVIOR_VERIFICATION_FAILED = "BehaviorVerification-Failed";
    public static final String VERIFICATION_CODE_SENT_SUCCESSFULLY = "VerificationCodeSentSuccessfully";

    // ==========================
    // personal moments page
    // ==========================
    public static final String MY_TAGS                              = "MyTags";
    /**
     * Shooting together and posting the result are separate values, as are shooting the same and
     * posting it.
     */
    public static final String SHOOT_TOGETHER                       = "ShootTogether";
    public static final String SHOOT_TOGETHER_POST                  = "ShootTogether_Post";
    public static final String SHOOT_THE_SAME_POST                  = "ShootTheSame_Post";
    public static final String SECRET_FRIEND = "SecretFriend";
    public static final String MY_TIMELINE_TAG_SEARCH               = "MyTimeline_TagSearch";
    /**
     * Lower-case suffixes after Me_ are part of the identifier, so Me_groupchat and Me_GroupChat
     * would be different events.
     */
    public static final String ME_GROUPCHAT                         = "Me_groupchat";
    public static final String ME_OFFICIALACCT                      = "Me_officialacct";
    public static final String ME_SECRET_FRIEND                     = "Me_secretfriend";
    /**
     * The three gift values differ in prefix and suffix, so a gift view on a user page, the gift
     * wall and the history are recorded apart.
     */
    public static final String USERPAGE_GIFT                        = "Userpage_gift";
    public static final String MYGIFTS_GIFTWALL_GIFT                = "Mygifts_giftwall_gift";
    public static final String MYGIFTS_HISTORY_GIF                  = "Mygifts_history_gif";




    // ==========================
    // personal 1v1 activity
    // ==========================
    public static final String CAMERA                               = "Camera";
    /**
     * Photo and video capture each add a suffix to the Camera value, giving one identifier per
     * capture mode.
     */
    public static final String CAMERA_PHOTO                               = "Camera_photo";
    public static final String CAMERA_VIDEO                               = "Camera_video";
    public static final String CAMERA_FILTERS                       = "Camera_Filters";
    public static final String CAMERA_EFFECTS = "Camera_Effects";
    /**
     * Lower-case after Camera_, unlike CAMERA_EFFECTS, so the two never match each other.
     */
    public static final String CAMERA_EFFECTS_PLACE = "Camera_effects_place";
    public static final String CAMERA_AUDIO = "Camera_Audio";
    public static final String CAMERA_STICKER = "Camera_Sticker";
    public static final String CAMERA_BEAUTY                        = "Camera_Beauty";
    /**
     * Each photo editing tool has its own value under the PhotoEditing prefix, ending with preview
     * and done.
     */
    public static final String PHOTO_EDITING = "PhotoEditing";
    public static final String PHOTO_EDITING_SELECT_PHOTO = "PhotoEditing_SelectPhoto";
    public static final String PHOTO_EDITING_CROP = "PhotoEditing_Crop";
    public static final String PHOTO_EDITING_BEAUTY = "PhotoEditing_Beauty";
    public static final String PHOTO_EDITING_STICKERS = "PhotoEditing_Stickers";
    public static final String PHOTO_EDITING_FILTERS = "PhotoEditing_Filters";
    public static final String PHOTO_EDITING_TEXT = "PhotoEditing_Text";
    public static final String PHOTO_EDITING_DOODLE = "PhotoEditing_Doodle";
    public static final String PHOTO_EDITING_MOSAIC = "PhotoEditing_Mosaic";
    public static final String PHOTO_EDITING_PHOTO_FRAME = "PhotoEditing_PhotoFrame";
    public static final String PHOTO_EDITING_PREVIEW = "PhotoEditing_Preview";
    public static final String PHOTO_EDITING_DONE = "PhotoEditing_Done";
    /**
     * The video editing values follow the same pattern as photo editing, adding trim, audio and
     * effect selection steps.
     */
    public static final String VIDEO_EDITING = "VideoEditing";
    public static final String VIDEO_EDITING_SELECT_VIDEO = "VideoEditing_SelectVideo";
    public static final String VIDEO_EDITING_TRIM = "VideoEditing_Trim";
    public static final String VIDEO_EDITING_EFFECTS = "VideoEditing_Effects";
    public static final String VIDEO_EDITING_STICKERS = "VideoEditing_Stickers";
    public static final String VIDEO_EDITING_TEXT = "VideoEditing_Text";
    public static final String VIDEO_EDITING_AUDIO = "VideoEditing_Audio";
    public static final String VIDEO_EDITING_USE_EFFECTS = "VideoEditing_UseEffects";
    public static final String VIDEO_EDITING_SELECT_EFFECTS = "VideoEditing_SelectEffects";
    public static final String VIDEO_EDITING_PREVIEW = "VideoEditing_Preview";
    public static final String VIDEO_EDITING_DONE = "VideoEditing_Done";
    /**
     * The PhotoAlbum values cover the album picker's buttons and results, each as its own
     * identifier.
     */
    public static final String PHOTO_ALBUM_POSTED_SUCCESSFUL = "PhotoAlbum_PostedSuccessful";
    public static final String PHOTO_ALBUM_POST = "PhotoAlbum_Post";
    public static final String PHOTO_ALBUM_BACK = "PhotoAlbum_Back";
    public static final String PHOTO_ALBUM_NEXT = "PhotoAlbum_Next";
    public static final String PHOTO_ALBUM_PREVIEW = "PhotoAlbum_Preview";
    public static final String PHOTO_ALBUM_SELECT_PHOTOS = "PhotoAlbum_SelectPhotos";
    /**
     * The numbered values are independent strings, and their order in this file has no effect on
     * what is recorded.
     */
    public static final String PHOTO_ALBUM3 = "PhotoAlbum3";
    public static final String PHOTO_ALBUM2 = "PhotoAlbum2";
    public static final String PHOTO_ALBUM1 = "PhotoAlbum1";


    // ==========================
    // wallet page
    // ==========================
    public static final String ME_MY_WALLET                         = "Me_MyWallet";
    /**
     * Used exactly as written, including the hyphen inside Check-in.
     */
    public static final String ME_MY_WALLET_DAILY_CHECK_IN          = "Me_MyWallet_DailyCheck-in";
    public static final String ME_MY_WALLET_COIN_MALL               = "Me_MyWallet_CoinMall";

    /**
     * Uses Me_wallet in lower case, unlike ME_MY_WALLET's Me_MyWallet, so these are a separate
     * family of identifiers.
     */
    public static final String ME_WALLET_MYGIFTS                  = "Me_wallet_mygifts";
    public static final String ME_WALLET_BANNER                  = "Me_wallet_banner";
    /**
     * These Contact_ values sit under the wallet heading, but their placement has no effect, since
     * every constant is public and any class can refer to it.
     */
    public static final String CONTACT_ADD_FRIEND_BUTTON_FB         = "Contact_AddFriendButton_FB";
    public static final String CONTACT_ADD_FRIEND_BUTTON_SCAN       = "Contact_AddFriendButton_Scan";
    public static final String CONTACT_NEW_FRIEND_ENTRANCE          = "Contact_NewFriend_Entrance";
    public static final String CONTACT_ADD_FRIEND_BUTTON            = "Contact_AddFriendButton";
    /**
     * Each coin mall item type has a click value and a purchase value, so clicks and completed
     * purchases are counted separately.
     */
    public static final String COIN_MALL_AVATAR_STICKERS_CLICK_TO_BUY = "CoinMall_AvatarStickers_ClickToBuy";
    public static final String COIN_MALL_AVATAR_STICKERS_SUCCESSFUL_PURCHASE = "CoinMall_AvatarStickers_SuccessfulPurchase";
    public static final String COIN_MALL_BUBBLE_FRAMES_CLICK_TO_BUY = "CoinMall_BubbleFrames_ClickToBuy";
    public static final String COIN_MALL_BUBBLE_FRAMES_SUCCESSFUL_PURCHASE = "CoinMall_BubbleFrames_SuccessfulPurchase";
    /**
     * The popup values and DAILY_CHECK_IN_CHECK_IN are distinct, so checking in from the popup and
     * from the check-in page are recorded apart.
     */
    public static final String DAILY_CHECK_IN_POPUP_CHECK_IN = "DailyCheckInPopUp_CheckIn";
    public static final String DAILY_CHECK_IN_POPUP_TO_DO_TASK = "DailyCheckInPopUp_ToDoTask";
    public static final String DAILY_CHECK_IN_POPUP_CLOSE = "DailyCheckInPopUp_Close";
    public static final String DAILY_CHECK_IN_CHECK_IN = "DailyCheckIn_CheckIn";

    // ==========================
    // nickname page
    // ==========================
    public static final String SET_NICKNAME                         = "SetNickname";
    /**
     * Adds _Next to the page value, so reaching the nickname page and moving on from it are
     * separate events.
     */
    public static final String SET_NICKNAME_NEXT                    = "SetNickname_Next";
    // ==========================
    // avatar status page
    // ==========================
    public static final String AVATAR_UPLOAD_PHOTO = "Avatar_UploadPhoto";
    /**
     * The avatar values record each step of uploading: choosing camera or gallery, then cancelling
     * or finishing.
     */
    public static final String AVATAR_UPLOAD_CAMERA = "Avatar_Upload_Camera";
    public static final String AVATAR_UPLOAD_TAKE_PHOTO = "Avatar_Upload_TakePhoto";
    public static final String AVATAR_TAKE_PHOTO_CANCEL = "Avatar_TakePhoto_Cancel";
    public static final String AVATAR_TAKE_PHOTO_DONE = "Avatar_TakePhoto_Done";
    public static final String AVATAR_UPLOAD_SELECT_PHOTO = "Avatar_Upload_SelectPhoto";
    public static final String AVATAR_SELECT_PHOTO_CANCEL = "Avatar_SelectPhoto_Cancel";
    public static final String AVATAR_SELECT_PHOTO_DONE = "Avatar_SelectPhoto_Done";
    /**
     * A separate value from the other upload choices.
     */
    public static final String AVATAR_UPLOAD_PHOTOS_USE_SYRALIA = "Avatar_UploadPhotos_UseSyralia";
    public static final String AVATAR_EDIT = "Avatar_Edit";


    // 注册流程
    public static final String REGISTER_ENTER_VERIFICATION_CODE     = "Register_EnterVerificationCode";
    /**
     * Gender choice and the following Next tap each have their own value, so every sex has two
     * identifiers.
     */
    public static final String REGISTER_MALE                        = "Register_Male";
    public static final String REGISTER_FEMALE                      = "Register_Female";
    public static final String REGISTER_MALE_NEXT                   = "Register_Male_Next";
    public static final String REGISTER_FEMALE_NEXT                 = "Register_Female_Next";

    // ==========================
    // discovery page
    // ==========================
    public static final String DISCOVERY_MATCH_SUCCESS = "Discovery_Matchsuccess";
    /**
     * Each popup has a shown value and a clicked value, which differ only by the Click prefix.
     */
    public static final String DISCOVERY_ALBUM_POPUP = "Discovery_Albumpopup";
    public static final String DISCOVERY_CLICK_ALBUM_POPUP = "Discovery_ClickAlbumpopup";
    public static final String DISCOVERY_VOICE_POPUP = "Discovery_Voicepopup";
    public static final String DISCOVERY_CLICK_VOICE_POPUP = "Discovery_ClickVoicepopup";

    // ==========================
    // match page
    // ==========================
    public static final String MATCH_LEFT_LIDE = "Match_LeftLide";
    /**
     * Combines both directions in one value, and it is distinct from the single-direction values
     * on either side.
     */
    public static final String MATCH_LEFT_RIGHT_LIDE = "Match_Left_RightLide";
    public static final String MATCH_RIGHT_LIDE = "Match_RightLide";
    public static final String MATCH_MATCH_SUCCESS = "Match_MatchSuccess";
    public static final String MATCHED_MESSAGE = "MatchedMessage";
    public static final String MATCH_CLICK_ON_HOMEPAGE = "Match_ClickOnHomepage";
    /**
     * Each option, male, female and both, has a Click value and a Confirm value, so selection and
     * confirmation are counted separately.
     */
    public static final String MATCH_SELECT_SEX = "Match_SelectSex";
    public static final String MATCH_SELECT_CLICK_MALE = "Match_Select_ClickMale";
    public static final String MATCH_SELECT_CONFIRM_MALE = "Match_Select_ConfirmMale";
    public static final String MATCH_SELECT_CLICK_FEMALE = "Match_Select_ClickFemale";
    public static final String MATCH_SELECT_CONFIRM_FEMALE = "Match_Select_ConfirmFemale";
    public static final String MATCH_SELECT_CLICK_BOTH = "Match_Select_ClickBoth";
    public static final String MATCH_SELECT_CONFIRM_BOTH = "Match_Select_ConfirmBoth";
    // nearby page
    public static final String NEARBY_SELECT_SEX = "Nearby_SelectSex";
    /**
     * Mirrors the match page's select values with the Nearby prefix, so filters set on the two
     * pages are recorded apart.
     */
    public static final String NEARBY_SELECT_CLICK_MALE = "Nearby_Select_ClickMale";
    public static final String NEARBY_SELECT_CONFIRM_MALE = "Nearby_Select_ConfirmMale";
    public static final String NEARBY_SELECT_CLICK_FEMALE = "Nearby_Select_ClickFemale";
    public static final String NEARBY_SELECT_CONFIRM_FEMALE = "Nearby_Select_ConfirmFemale";
    public static final String NEARBY_SELECT_CLICK_BOTH = "Nearby_Select_ClickBoth";
    public static final String NEARBY_SELECT_CONFIRM_BOTH = "Nearby_Select_ConfirmBoth";
    // lover page
    public static final String LOVE_SIGNAL_ICON = "LoveSignalIcon";
    /**
     * Turning the signal on, confirming it and closing the card each have their own value.
     */
    public static final String LOVE_SIGNAL_CARD = "LoveSignalCard";
    public static final String LOVE_SIGNAL_ON = "LoveSignal_On";
    public static final String LOVE_SIGNAL_CONFIRM_ON = "LoveSignal_ConfirmOn";
    public static final String LOVE_SIGNAL_CARD_CLOSE = "LoveSignalCard_Close";
    public static final String LOVE_SIGNAL_CONFIRM_CLOSE = "LoveSignal_ConfirmClose";
    // meet up page
    public static final String MEET_MEET_NEW_FRIENDS = "Meet_MeetNewFriends";
    /**
     * Unlocking the list has three outcomes recorded as distinct values: confirm, do a task and
     * cancel.
     */
    public static final String MEET_UP_WHO_LIKE_ME = "MeetUp_WhoLikeMe";
    public static final String WHO_LIKE_ME_UNLOCKED = "WhoLikeMe_Unlocked";
    public static final String WHO_LIKE_ME_UNLOCKED_CONFIRM = "WhoLikeMe_Unlocked_Confirm";
    public static final String WHO_LIKE_ME_UNLOCKED_DO_TASK = "WhoLikeMe_Unlocked_DoTask";
    public static final String WHO_LIKE_ME_UNLOCKED_CANCEL = "WhoLikeMe_Unlocked_Cancel";


    // moments page
    public static final String TOPIC_WE_ARE_TALKING_TOPIC1 = "Topic_WeAreTalking_Topic1";
    /**
     * Three fixed topic slots, each with its own identifier.
     */
    public static final String TOPIC_WE_ARE_TALKING_TOPIC2 = "Topic_WeAreTalking_Topic2";
    public static final String TOPIC_WE_ARE_TALKING_TOPIC3 = "Topic_WeAreTalking_Topic3";
    public static final String DYNAMIC_EDITING_TOPIC = "DynamicEditing_Topic";
    /**
     * Tapping publish and a successful publish are separate values, so attempts and successes can
     * be compared.
     */
    public static final String PUBLISH = "Publish";
    public static final String PUBLISH_SUCCESSFULLY = "PublishSuccessfully";
    public static final String SYRALIA_ENTERTAINMENT_TWEETS = "SyraliaEntertainmentTweets";
    public static final String CHANGE_GENDER_CONFIRM = "ChangeGender_Confirm";
    public static final String CHANGE_GENDER_CANCEL = "ChangeGender_Cancel";
    public static final String ACTIVITY_REMINDER_CARD = "Activity_ReminderCard";
    public static final String ACTIVITY_OFFLINE_PUSH = "Activity_OfflinePush";

    /**
     * These lower-case Post_ values are a separate family from the capitalised Publish values
     * above.
     */
    public static final String OFFLINE_PUSH_RECALL_USER = "OfflinePush_RecallUser";
    public static final String POST_WHERE = "Post_where";
    public static final String POST_ALL_THE_WORLD = "Post_alltheworld";
    public static final String POST_CAMERA = "Post_camera";
    public static final String POST_PHOTO = "Post_photo";
    public static final String POST_FAST_CHOOSE_AREA = "Post_fastchoosearea";
    /**
     * All upper case, so it differs from every Push_ value below even though they share the same
     * letters.
     */
    public static final String PUSH = "PUSH";
    public static final String PUSH_ALL_OFFICIAL_ACCT_PN = "Push_AllofficialacctPN";
    public static final String PUSH_OFFICIAL_ASSISTANT_PN = "Push_OfficialassistantPN";
    public static final String PUSH_ENTERTAINMENT_PN = "Push_EntertainmentPN";
    /**
     * A settings identifier that sits among the push values. Its place in the file does not change
     * what it records.
     */
    public static final String SETTING_CHAT_MANAGEMENT_CHAT_BACKGROUND = "Setting_ChatManagement_ChatBackground";

    // splashscreen
    public static final String SPLASHSCREEN = "Splashscreen";


    /**
     * The Wow_ values differ in the case of their suffixes, for example Wow_foryou and Wow_Follow.
     * Each must be sent exactly as defined.
     */
    public static final String WOW_TOPIC = "Wow_Topic";
    public static final String WOW_FOR_YOU = "Wow_foryou";
    public static final String WOW_SQUARE = "Wow_square";
    public static final String WOW_FOLLOW = "Wow_Follow";
    public static final String WOW_SHOOT_THE_SAME = "Wow_ShootTheSame";
    public static final String WOW_LIKE = "Wow_like";
    public static final String WOW_COMMENTS = "Wow_Comments";
    public static final String WOW_WOW_NOTIFICATION = "Wow_Wow_Notification";
    public static final String WOW_USER_AVATAR = "Wow_User_Avatar";
    public static final String WOW_IMAGE_CLICK = "Wow_Image_Click";
    public static final String WOW_MORE = "Wow_More";
    public static final String WOW_SHARE = "Wow_Share";
    public static final String WOW_REPORT = "Wow_Report";
    public static final String WOW_QUICK_COMMENT = "Wow_QuickComment";
    /**
     * A bare value with no prefix, distinct from WOW_FOLLOW, ME_FOLLOW and the other follow
     * values.
     */
    public static final String FOLLOW = "Follow";
    public static final String WOW_SQUARE_MESSAGER = "Wow_square_messager";
    public static final String WOW_FOR_YOU_MESSAGER = "Wow_foryou_messager";
    /**
     * Differs from WOW_COMMENTS in case and plural form, so the two are recorded as different
     * events.
     */
    public static final String WOW_COMMENT = "Wow_comment";
    public static final String WOW_FOLLOW_MESSAGER = "Wow_follow_messager";
    /**
     * Differs from WOW_BANNER only in the case of one letter. Umeng sees the two as separate
     * events.
     */
    public static final String WOW_BANNER_ALT = "Wow_banner";
    public static final String WOW_BANNER = "Wow_Banner";
    public static final String WOW_POST = "Wow_Post";
    public static final String WOW_HOT = "Wow_Hot";
    public static final String WOW_NEW = "Wow_New";
    public static final String WOW_SQUARE_COPYWRITE_TRANSLATE = "Wow_square_copywrite_translate";
    public static final String WOW_PROGRESS_BAR = "Wow_ProgressBar";
    public static final String WOW_HOMEPAGE_FOLLOW = "Wow_homepage_follow";
    public static final String WOW_BACK_TO_TOP = "Wow_BackToTop";

    // 用户进入界面
    public static final String MAIN_TABS_MEETUPS = "Main_Tabs_Meetups";
    /**
     * One value for each main tab, all sharing the Main_Tabs_ prefix.
     */
    public static final String MAIN_TABS_CAMERA = "Main_Tabs_Camera";
    public static final String MAIN_TABS_CONTACT = "Main_Tabs_Contact";
    public static final String MAIN_TABS_MESSAGES = "Main_Tabs_Messages";
    public static final String MAIN_TABS_ME = "Main_Tabs_Me";
    public static final String MAIN_TABS_WOW = "Main_Tabs_Wow";
    public static final String MAIN_TABS_POST = "Main_Tabs_Post";

    // 用户的总体行为
    public static final String MEET_UPS_CLICK_TO_MATCH = "MeetUps_ClickToMatch";
    /**
     * Values for meet-up actions. They start with MeetUps_ or are follow-ups from the people
     * nearby list.
     */
    public static final String MEET_UPS_NEARBY = "MeetUps_Nearby";
    public static final String MEET_UPS_MATCH_AVATAR = "MeetUps_Match_Avatar";
    public static final String MEET_UPS_SO_SO = "MeetUps_SoSo";
    public static final String MEET_UPS_LIKE = "MeetUps_Like";
    public static final String MEET_UPS_PEOPLE_NEARBY = "MeetUps_PeopleNearby";
    public static final String PEOPLE_NEARBY_SKIP = "PeopleNearby_Skip";
    public static final String PEOPLE_NEARBY_IGNORE = "PeopleNearby_Ignore";
    public static final String PEOPLE_NEARBY_HI = "PeopleNearby_Hi";
    public static final String MEET_UPS_MATCH_HEART_ICON = "MeetUps_Match_HeartIcon";
    public static final String MEET_UPS_MATCH_HOMEPAGE = "MeetUps_Match_Homepage";
    public static final String MEET_UPS_MATCH_FORK_ICON = "MeetUps_Match_ForkIcon";
    public static final String MEET_UPS_NEARBY_CLICK_SEARCH = "MeetUps_Nearby_ClickSearch";
    /**
     * The nearby search has search, search again, close, cancel close and close failed, each as
     * its own value.
     */
    public static final String MEET_UPS_NEARBY_SEARCH_AGAIN = "MeetUps_Nearby_SearchAgain";
    public static final String MEET_UPS_NEARBY_CLOSE = "MeetUps_Nearby_Close";
    public static final String MEET_UPS_NEARBY_CANCEL_CLOSE = "MeetUps_Nearby_CancelClose";
    public static final String MEET_UPS_NEARBY_CLOSE_FAILED = "MeetUps_Nearby_CloseFailed";
    /**
     * These values have no shared screen prefix and are grouped here without any common parent
     * event.
     */
    public static final String VIDEO_SEGMENT_DELETE = "Video_SegmentDelete";
    public static final String HIDDEN = "Hidden";
    public static final String ME_PROFILE = "Me_Profile";
    public static final String PROFILE_VOICE_INTRO = "Profile_VoiceIntro";
    public static final String PROFILE_SEX = "Profile_Sex";
    public static final String ME_FRIENDS = "Me_friends";
    public static final String ME_FOLLOW = "Me_follow";
    public static final String ME_FANS = "Me_fans";
    public static final String MOMENTS_BACKGROUND_IMAGE = "Moments_Background_Image";
    public static final String MOMENTS_LIKES = "Moments_Likes";
    public static final String MOMENTS_COMMENTS = "Moments_Comments";
    public static final String MOMENTS_USER_AVATAR = "Moments_User_Avatar";
    public static final String MOMENTS_POST_CHOOSE_ALBUM = "Moments_Post_Choose_Album";
    public static final String ME_SHOW_MY_QR_CODE = "Me_ShowMyQRCode";

    /**
     * Each Me_ entry point has its own value. Note that Me_mypage_post is recorded separately from
     * Me_mypage.
     */
    public static final String ME_MY_MOMENTS_CAMERA = "Me_MyMoments_Camera";
    public static final String ME_CHANGE_BACKGROUND_IMAGE = "Me_ChangeBackgroundImage";
    public static final String ME_ME_MY_GIFT = "Me_me_mygift";
    public static final String ME_MY_WOW = "Me_MyWow";
    public static final String ME_MYPAGE = "Me_mypage";
    public static final String ME_MYPAGE_POST = "Me_mypage_post";
    public static final String ME_SETTINGS_ENTRANCE = "Me_Settings_Entrance";
    /**
     * The sex setting screen records opening it and each choice separately.
     */
    public static final String SEX_SETTING = "SexSetting";
    public static final String SEX_SETTING_MALE = "SexSetting_Male";
    public static final String SEX_SETTING_FEMALE = "SexSetting_Female";

    /**
     * The topic, interest group and assistant values are independent identifiers placed together
     * at the end of the list.
     */
    public static final String TOPIC_POST = "Topic_Post";
    public static final String TOPIC_DETAILS_PAGE = "TopicDetailsPage";
    public static final String INTEREST_GROUP_CHOOSE = "Interest_Group_Choose";
    public static final String INTEREST_GROUP_SEARCH = "Interest_Group_Search";
    public static final String OFFICIAL_ASSISTANT_TWEET = "OfficialAssistantTweet";
    /**
     * The popup itself and its two choices, contacting the assistant or cancelling, are separate
     * values.
     */
    public static final String NO_MORE_CHANGES = "NoMoreChanges";
    public static final String NO_MORE_CHANGES_CONTACT_OFFICIAL_ASSISTANT = "NoMoreChanges_ContactOfficialAssistant";
    public static final String NO_MORE_CHANGES_CANCEL = "NoMoreChanges_Cancel";

    /**
     * 友盟统计
     */
    public static final String UMENG_STATISTICS = "友盟统计";

    /**
     * The log line is written first and always, even for a null or empty page. Only a non-empty
     * page reaches MobclickAgent, so a null page logs page=null and records nothing.
     */
    public static void trackPageStart(String page) {
        Logger.log("### onPageStart ### page=" + page);
        // TextUtils.isEmpty treats null and "" alike, so both skip the SDK call without throwing.
        if (!TextUtils.isEmpty(page)) {
            MobclickAgent.onPageStart(page);
        }
    }

    /**
     * Applies the same empty check as trackPageStart. The page string must match the one passed at
     * start, because Umeng pairs the two calls by name.
     */
    public static void trackPageEnd(String page) {
        Logger.log("### onPageEnd ### page=" + page);
        if (!TextUtils.isEmpty(page)) {
            MobclickAgent.onPageEnd(page);
        }
    }

    /**
     * Unlike the page helpers, this does not check eventId. Null or empty values go straight to
     * MobclickAgent.onEvent.
     */
    public static void trackEvent(Context context, String eventId) {
        Logger.log("### 统计事件 ### eventId=" + eventId);
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Logs both values and forwards the label as the event's single attribute. It adds no check on
     * either argument.
     */
    public static void trackEventWithLabel(Context context, String eventId, String label) {
        Logger.log("### 统计事件 ### eventId=" + eventId + ", label=" + label);
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * Logs only eventId on the first line, then the map's contents on a second. For example, a map
     * holding k to v logs {k=v}.
     */
    public static void trackEventWithParams(Context context, String eventId, HashMap<String, String> params) {
        Logger.log("### 统计事件 ### eventId=" + eventId);
        // Calling toString on a null map throws NullPointerException here, after the first log
        // line but before anything is sent.
        Logger.log(params.toString());
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * Passes uid through without logging or checking it.
     */
    public static void trackProfileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    /**
     * Takes no argument. It ends whatever profile the last trackProfileSignIn started.
     */
    public static void trackProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * MobclickAgent.onPause closes the session timing that onResume opened for the same Activity,
     * so the two calls come in pairs.
     */
    public static void trackPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    /**
     * Forwards the Activity unchanged. It is paired with trackPause for session timing.
     */
    public static void trackResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }
}
