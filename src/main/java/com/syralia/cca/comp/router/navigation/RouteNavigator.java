/*
 * Lets modules open each other's screens, start background work and get fragments or activity
 * classes through ARouter, using string paths instead of direct class references. Each path
 * constant names one route as "/Group/Name". Each helper builds a Postcard for one path, attaches
 * extras under the exact key strings the target reads, and calls navigation(). A plain
 * navigation() starts the screen without a result; navigation(activity, requestCode) sends the
 * result back to that activity. Service paths resolve to IService providers whose start(Intent)
 * receives the packed arguments, while IActivity, ICameraActivity and IAlbumActivity providers
 * return a class or open a screen themselves. Many overloads only fill in defaults and delegate to
 * a fuller method, so a key or default changed there reaches every caller.
 */
package com.syralia.cca.comp.router.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.bean.media.VideoExt;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.router.provider.IAlbumActivity;
import com.syralia.cca.comp.router.provider.ICameraActivity;
import com.syralia.cca.comp.router.service.IActivity;
import com.syralia.cca.comp.router.service.IService;
import com.syralia.cca.lib.base.event.SwitchIconManager;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.URLCardExtra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteNavigator {

    private static final String routerManagerTag = "ARouterManager";

    public static final String one = "1";

    public static final String two = "2";

    public static final String three = "3";

    public static final String four = "4";

    public static final String five = "5";

    /**
     * Every helper in the class goes through this singleton. ARouter.getInstance throws until
     * ARouter.init has run, so none of these methods may be called before the router is
     * initialised. A navigation() call without a context starts the target from the application
     * context ARouter was initialised with.
     */
    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    //--------------------------- message ---------------------------------

    public static final String  messageMessageFragment = "/Message/MessageFragment";

    public static final String messageCallMessagingService = "/Message/CallMessagingService";

    public static final String messageGetRoomInfoService = "/Message/GetRoomInfoService";

    public static final String messageTransferMessageActivity = "/Message/TransferMessageActivity";

    public static final String messageSendGiftActivity = "/Message/SendGiftActivity";

    public static final String messageQuickReplyService = "/Message/QuickReplyService";

    public static final String messageCallResultInsertService = "/Message/CallResultInsertService";

    public static final String messageSyncNotificationConfigService = "/Message/SyncNotificationConfigService";

    public static final String messageEditRoomNameActivity = "/Message/EditRoomNameActivity";

    public static final String messageDeleteConversationService = "/Message/DeleteConversationService";

    public static final String messageConversationActivity = "/Message/ConversationActivity";

    public static final String messageConversationManageActivity = "/Message/ConversationManageActivity";

    public static final String messageGroupManageActivity = "/Message/GroupManageActivity";

    public static final String messageGroupAnnouncementActivity = "/Message/GroupAnnouncementActivity";

    public static final String messageGroupInviteActivity = "/Message/GroupInviteActivity";

    public static final String messageGroupAnnoucementEditActivity = "/Message/GroupAnnoucementEditActivity";

    public static final String messageSyncConversationService = "/Message/SyncConversationService";

    public static final String messageMapActivity = "/Message/MapActivity";

    public static final String messageGreetingCardContainerActivity = "/Message/GreetingCardContainerActivity";

    public static final String messagePreviewActivity = "/Message/PreviewActivity";

    public static final String messageAudioRecognitionService = "/Message/AudioRecognitionService";

    public static final String messageGroupInviteService = "/Message/GroupInviteService";

    public static final String messageCancelTopConversationService = "/Message/CancelTopConversationService";

    public static final String messagePreviewChatMediaPageActivity = "/Message/PreviewChatMediaPageActivity";

    public static final String messageGroupQRCodeActivity = "/Message/GroupQRCodeActivity";

    public static final String messageFetchWordsAnimService = "/Message/FetchWordsAnimService";

    public static final String messageNoSupportFileActivity = "/Message/NoSupportFileActivity";

    public static final String messageEditGroupCardActivity = "/Message/EditGroupCardActivity";

    public static final String messageLocalSubSpecialSearchActivity = "/Message/LocalSubSpecialSearchActivity";

    public static final String messageMessageForInteractionActivity = "/Message/MessageForInteractionActivity";

    public static final String messageARouteConversationActivity = "/Message/ARouteConversationActivity";

    /**
     * Resolves the provider registered at this path and starts it with an empty Intent, so the
     * provider receives no arguments from here.
     */
    public static void fetchWordsAnim() {
        IService iService = (IService)(getRouter().build(messageFetchWordsAnimService).navigation());
        iService.start(new Intent());
    }

    /**
     * Packs the five arguments under the upper-case keys TYPE, ID, CONTENT, NAME and AVATAR and
     * hands the Intent to the quick-reply provider. The provider reads them back by these exact
     * strings, so renaming one here silently drops that value on the other side.
     */
    public static void sendQuickReply(int type, String id, String content, String name, String avatar) {
        IService iService = (IService)(getRouter().build(messageQuickReplyService).navigation());
        Intent intent = new Intent();
        intent.putExtra("TYPE", type);
        intent.putExtra("ID", id);
        intent.putExtra("CONTENT", content);
        intent.putExtra("NAME", name);
        intent.putExtra("AVATAR", avatar);
        iService.start(intent);
    }

    public static void onChatBackgroundChanged(String userId, boolean isPeople) {

    }

    /**
     * The chat background setting (mine CurrencyActivity): no screen of the app sets a chat
     * background, so it does nothing.
     */
    public static void onSettingsResult(int resultCode, Intent data) {
    }

    /**
     * The single builder behind every openConversation* overload below; those overloads pass -1L
     * for tableId when they have no table row and null for users. isJump travels under the key
     * showKeyboard and users under userIds, not under their parameter names. No context is passed,
     * so the screen is started from the application context and no result comes back.
     */
    public static void openConversation(String userId, String roomId, String name, String avatar, boolean isRoom,
                                        long tableId, ArrayList<String> users, boolean isFriend, boolean isJump) {
        getRouter().build(messageConversationActivity)
                .withString("userId", userId)
                .withString("roomId", roomId)
                .withString("name", name)
                .withString("avatar", avatar)
                .withBoolean("isRoom", isRoom)
                .withLong("tableId", tableId)
                .withStringArrayList("userIds", users)
                .withBoolean("isFriend", isFriend)
                .withBoolean("showKeyboard", isJump)
                .navigation();
    }

    /**
     * Opens the map for a result to activity under requestCode, with no extras at all, so the
     * screen starts in whatever mode it uses when none of its flags are set.
     */
    public static void openMap(Activity activity, int requestCode) {
        getRouter().build(messageMapActivity)
                .navigation(activity, requestCode);
    }

    /**
     * Same map screen, also started for a result. The from flag is sent as isPublish and the
     * address as the screen's title.
     */
    public static void openMapPublish(Activity activity, int requestCode, boolean from, String address) {
        getRouter().build(messageMapActivity)
                .withBoolean("isPublish", from)
                .withString("title", address)
                .navigation(activity, requestCode);
    }

    /**
     * Shows one fixed point: lat and lng go as doubles, with title and avatar. The from flag
     * travels under fromConversation, and the screen is started without a result.
     */
    public static void openMapLocation(boolean from, double lat, double lng,  String title, String avatar) {
        getRouter().build(messageMapActivity)
                .withBoolean("fromConversation", from)
                .withDouble("lat", lat)
                .withDouble("lng", lng)
                .withString("title", title)
                .withString("avatar", avatar)
                .navigation();
    }

    /**
     * Sends title under the key "avatar", pos under "userType" and list under "noMe". The preview
     * screen reads those keys, so the parameter names here do not describe what the screen
     * receives.
     */
    public static void openPreview(String title, int pos, boolean list) {
        getRouter().build(messagePreviewActivity)
                .withString("avatar", title)
                .withInt("userType", pos)
                .withBoolean("noMe", list)
                .navigation();
    }

    /**
     * Hands an audio message and its identifiers to the recognition provider. putExtra picks its
     * overload from each argument's static type, so id and from arrive as longs and cacheType as a
     * boolean, and the provider must read each with the matching getter.
     */
    public static void startAudioRecognition(AudioMessage audioMsg, long id, long from, boolean cacheType) {
        IService iService = (IService)(getRouter().build(messageAudioRecognitionService).navigation());
        Intent intent = new Intent();
        intent.putExtra("DATA", audioMsg);
        intent.putExtra("ID", id);
        intent.putExtra("FROM", from);
        intent.putExtra("TYPE", cacheType);
        iService.start(intent);
    }



    /**
     * One-to-one chat settings for userId; the same route and key as the ConversationType.ONE
     * branch of openChatSettings.
     */
    public static void openChatSettingsPeople(String userId) {
        getRouter().build(peopleChatSettingForPeopleActivity)
                .withString("userId", userId)
                .navigation();
    }

    /**
     * Chooses the settings screen by conversation type. ONE opens the people screen with id sent
     * as userId; GROUP opens the group screen with id sent as roomId. Any other type matches
     * neither branch, and nothing opens.
     */
    public static void openChatSettings(int type, String id) {
        if (type == ConversationType.ONE) {
            getRouter().build(peopleChatSettingForPeopleActivity)
                    .withString("userId", id)
                    .navigation();
        } else if (type == ConversationType.GROUP) {
            getRouter().build(peopleChatSettingForGroupActivity)
                    .withString("roomId", id)
                    .navigation();
        }
    }

    /**
     * type true opens the announcement editor and false the read-only announcement screen. Both
     * are started for a result, with num as the request code, so the caller's onActivityResult
     * receives num.
     */
    public static void openGroupAnnouncement(Activity activity, int num, boolean type, String roomId) {
        getRouter().build(type? messageGroupAnnoucementEditActivity : messageGroupAnnouncementActivity)
                .withString("roomId", roomId)
                .navigation(activity, num);
    }


    /**
     * Passes an announcement the caller already holds as a Parcelable under
     * EXTRA_GROUP_ANNOUNCEMENT, together with roomId. It is started without a result.
     */
    public static void openGroupAnnouncementWithData(String roomId, Parcelable notice){
        getRouter().build(messageGroupAnnouncementActivity)
                .withString("roomId", roomId)
                .withParcelable("EXTRA_GROUP_ANNOUNCEMENT", notice)
                .navigation();
    }

    /**
     * Delegates with avatars set to null, so the invite screen receives no avatar list.
     */
    public static void openGroupInvite(String roomId, String name, String avatar,
                                       int totalUser, String userName, String userId,
                                       boolean overdue, boolean fromQR) {
        openGroupInviteWithAvatars(roomId, name, avatar, totalUser, userName, userId, overdue, fromQR, null);
    }

    /**
     * withStringArrayList takes an ArrayList, so any List is copied into a new ArrayList first. A
     * null list stays null instead of becoming empty. Example: Arrays.asList("a", "b") becomes an
     * ArrayList of two strings.
     */
    public static void openGroupInviteWithAvatars(String roomId, String name, String avatar,
                                       int totalUser, String userName, String userId,
                                       boolean overdue, boolean fromQR, List<String> avatars) {
        getRouter().build(messageGroupInviteActivity)
                .withString("name", name)
                .withString("avatar", avatar)
                .withString("roomId", roomId)
                .withInt("totalUser", totalUser)
                .withString("userName", userName)
                .withString("userId", userId)
                .withBoolean("overdue", overdue)
                .withBoolean("fromQR", fromQR)
                .withStringArrayList("avatars", avatars == null? null : new ArrayList<>(avatars))
                .navigation();
    }

    /**
     * The content goes into a Bundle that putExtras merges into the Intent. The provider sees the
     * same CONTENT extra a direct putExtra would have set.
     */
    public static void sendGroupInviteContent(String content ){
        IService service = (IService)(getRouter().build(messageGroupInviteService).navigation());
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        service.start(intent);
    }

    public static void onQrScanned(String icon) {
    }

    /**
     * The boolean travels under TYPE, so the provider has to read it with getBooleanExtra, not as
     * an int.
     */
    public static void syncNotificationConfig(boolean from) {
        IService iService = (IService)(getRouter().build(messageSyncNotificationConfigService).navigation());
        Intent intent = new Intent();
        intent.putExtra("TYPE", from);
        iService.start(intent);
    }

    /**
     * from is sent as targetType and go as targetName, alongside targetId.
     */
    public static void openLocalSubSpecialSearch(int from, String targetId, String go) {
        getRouter().build(messageLocalSubSpecialSearchActivity)
                .withString("targetId", targetId)
                .withInt("targetType", from)
                .withString("targetName", go)
                .navigation();
    }

    /**
     * Always requests deletion by passing delete as true; to send false, call
     * deleteConversationService directly.
     */
    public static void deleteConversation(long from, String icon, int type) {
        deleteConversationService(from, icon, type, true);
    }

    /**
     * from goes as a long under FROM and the string id under ID. type and the delete flag complete
     * the request handed to the provider.
     */
    public static void deleteConversationService(long from, String icon, int type, boolean delete) {
        IService iService = (IService)(getRouter().build(messageDeleteConversationService).navigation());
        Intent intent = new Intent();
        intent.putExtra("FROM", from);
        intent.putExtra("ID", icon);
        intent.putExtra("TYPE", type);
        intent.putExtra("delete", delete);
        iService.start(intent);
    }

    public static void openMessageForInteraction() {
        getRouter().build(messageMessageForInteractionActivity)
                .navigation();
    }

    /**
     * Keeps the caller's tableId, but passes no user list, isFriend false and the keyboard off.
     */
    public static void openConversationWithTable(String userId, String roomId, String name, String avatar, boolean isRoom,
                                                 long tableId) {
        openConversation(userId, roomId, name, avatar, isRoom, tableId, null, false, false);
    }

    /**
     * Always opens a room (isRoom true) with no user id and tableId -1. The members go under
     * userIds.
     */
    public static void openConversationWithUsers(String roomId, String name, String avatar, ArrayList<String> userIds) {
        openConversation(null, roomId, name, avatar,
                true, -1L, userIds, false, false);
    }

    /**
     * Passes isFriend through and fills the rest with defaults: tableId -1, no user list, keyboard
     * off.
     */
    public static void openConversationFriend(String userId, String roomId, String name, String avatar, boolean isRoom,
                                              boolean isFriend) {
        openConversation(userId, roomId, name, avatar,
                isRoom, -1L, null, isFriend, false);
    }

    /**
     * Opens a room from its id alone. Name and avatar are sent as empty strings rather than null.
     */
    public static void openConversationRoom(String roomId) {
        openConversation(null, roomId, "", "",
                true, -1L, null, false, false);
    }

    /**
     * Goes through openRoomConversationWithFlag with the keyboard off.
     */
    public static void openRoomConversation(String userId) {
        openRoomConversationWithFlag(userId, false);
    }

    /**
     * Same defaults as openConversationFriend, except isFriend is fixed at false.
     */
    public static void openConversationBasic(String userId, String roomId, String name, String avatar, boolean isRoom) {
        openConversation(userId, roomId, name, avatar,
                isRoom, -1L, null, false, false);
    }

    /**
     * Passes isRoom false and a null roomId, so the conversation is opened by userId alone.
     * showKeyboard is the only option left to the caller.
     */
    public static void openRoomConversationWithFlag(String userId, boolean showKeyboard) {
        openConversation(userId, null, "", "",
                false, -1L, null, false, showKeyboard);
    }

    public static void openGroupQrCode(String roomId) {
        getRouter().build(messageGroupQRCodeActivity)
                .withString("roomId", roomId)
                .navigation();
    }

    /**
     * Sends the long id, the room flag and chatId to the media pager. No result is expected.
     */
    public static void openPreviewChatMedia(long id, boolean isRoom, String chatId) {
        getRouter().build(messagePreviewChatMediaPageActivity)
                .withBoolean("isRoom", isRoom)
                .withLong("id", id)
                .withString("chatId", chatId)
                .navigation();
    }

    /**
     * Uses the call-show container route declared in the callshow section. tab goes under
     * call_show_container_origin and id under call_show_user_id.
     */
    public static void openCallShowUser(int tab, String id) {
        getRouter().build(callshowCallShowContainerActivity)
                .withString("call_show_user_id", id)
                .withInt("call_show_container_origin", tab)
                .navigation();
    }

    public static <T extends Parcelable> void onBusinessUpdated(String title, T business) {

    }

    /** An official account's page (tapped in the community and moments, the cca://…/official link). */
    public static void onRoleChanged(String roleId) {
        openAssistantDetail(roleId);
    }

    /**
     * The file's name and path go under file_name and file_path; the screen is started without a
     * result.
     */
    public static void openNoSupportFile(String fileName, String filePath) {
        getRouter().build(messageNoSupportFileActivity)
                .withString("file_name", fileName)
                .withString("file_path", filePath)
                .navigation();
    }

    /**
     * Puts eight values into a Bundle. The typed puts fix how the provider must read them back:
     * for example MSG_TYPE and TYPE as ints, IS_COMING as a boolean, the rest as strings.
     */
    public static void insertCallResult(int type, boolean isComing, String duration, String name, String img, int msgType, String callId, String token) {
        IService iService = (IService)(getRouter().build(messageCallResultInsertService).navigation());

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putBoolean("IS_COMING", isComing);
        bundle.putString("DURATION", duration);
        bundle.putString("NAME", name);
        bundle.putString("IMG", img);
        bundle.putInt("MSG_TYPE", msgType);
        bundle.putString("CALL_ID", callId);
        bundle.putString("TOKEN", token);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        iService.start(intent);
    }

    public static void onPageSelected(int pos){

    }

    /**
     * Shares the provider path with sendUserMessage. This variant sends the separate TYPE, ID,
     * CONTENT, MSG_TYPE and TOKEN fields.
     */
    public static void sendCallMessage(int type, String id, String content, int msgType, String token) {
        IService iService = (IService)(getRouter().build(messageCallMessagingService).navigation());
        Intent intent = new Intent();

        intent.putExtra("TYPE", type);
        intent.putExtra("ID", id);
        intent.putExtra("CONTENT", content);
        intent.putExtra("MSG_TYPE", msgType);
        intent.putExtra("TOKEN", token);
        iService.start(intent);

    }

    /**
     * params must be non-null, because roomId and userIds are read from it before the postcard is
     * sent; a key missing from params reads back as null. message is forwarded whole as
     * transfMessage, and the screen is started for a result.
     */
    public static void openTransferResult(Activity activity, int requestCode, Bundle params, Bundle message) {
        getRouter().build(messageTransferMessageActivity)
                .withString("roomId", params.getString("roomId"))
                .withStringArrayList("userIds", params.getStringArrayList("userIds"))
                .withBundle("transfMessage", message)
                .navigation(activity, requestCode);
    }

    /**
     * Sends the whole UserMessage under MESSAGE to the same provider that sendCallMessage uses.
     */
    public static void sendUserMessage(UserMessage userMessage) {
        IService iService = (IService)(getRouter().build(messageCallMessagingService).navigation());
        Intent intent = new Intent();

        intent.putExtra("MESSAGE", userMessage);
        iService.start(intent);

    }

    /** Publishing a post with these media (none: the publisher offers the recent photos). */
    public static void onMediaSelected(Activity activity, ArrayList<MediaBean> localMedias) {
        // navigation(activity) starts the screen from the activity without a request code, so no
        // result comes back to it.
        getRouter().build(momentPublishActivity)
                .withParcelableArrayList("medias", localMedias)
                .navigation(activity);
    }

    //--------------------------- people ---------------------------------
    public static final String peopleBlackListActivity = "/People/BlackListActivity";

    public static final String peopleSelectContactActivity = "/People/SelectContactActivity";

    public static final String peopleChatSettingForPeopleActivity = "/People/ChatSettingForPeopleActivity";

    public static final String peopleMoreGroupMemberActivity = "/People/MoreGroupMemberActivity";

    public static final String peopleChatSettingForGroupActivity = "/People/ChatSettingForGroupActivity";

    public static final String peopleSelectGroupMemberActivity = "/People/SelectGroupMemberActivity";

    public static final String peoplePeopleSettingActivity = "/People/PeopleSettingActivity";

    public static final String peopleReportActivity = "/People/ReportActivity";

    public static final String peopleSelectRecentlyActivity = "/People/SelectRecentlyActivity";

    public static final String peopleRequestApprovalActivity = "/People/RequestApprovalActivity";

    public static final String peopleAssistantDetailActivity = "/People/AssistantDetailActivity";

    public static final String peopleAllCommerceActivity = "/People/AllCommerceActivity";

    public static final String peopleApprovalListActivity = "/People/ApprovalListActivity";

    /**
     * The paths ending in "Class" register IActivity providers rather than screens. The get*Class
     * methods resolve them to obtain an activity's Class without starting it.
     */
    public static final String peopleApprovalListActivityClass = "/People/ApprovalListActivityClass";

    public static final String peopleCommerceMembersActivity = "/People/CommerceMembersActivity";

    public static final String peopleSelectCommerceMemberActivity = "/People/SelectCommerceMemberActivity";

    public static final String peopleRoleManagefActivity = "/People/RoleManagefActivity";

    public static final String peopleCommerceMembersManagerActivity = "/People/CommerceMembersManagerActivity";

    public static final String peoplePeopleAddActivity = "/People/PeopleAddActivity";

    /**
     * Delegates with no activity, so requestCode 0 is unused and no result comes back.
     */
    public static void openSelectRecently(Bundle params, Bundle share) {
        openSelectRecentlyWith(params, share, null, 0);
    }

    /**
     * A null params returns before anything is built. filterUserId is sent twice: inside the param
     * bundle and copied out as its own extra. With an activity, the screen starts for a result
     * under requestCode; without one, it starts plainly and requestCode is ignored.
     */
    public static void openSelectRecentlyWith(Bundle params, Bundle share, @Nullable Activity activity, int requestCode) {
        if (params == null) return;

        Postcard postcard = getRouter().build(peopleSelectRecentlyActivity)
                .withBundle("param", params)
                .withString("filterUserId",  params.getString("filterUserId"))
                .withBundle("share", share);

        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    /**
     * Opens the people settings screen for userId, without a result.
     */
    public static void openPeopleSetting(String userId) {
        getRouter().build(peoplePeopleSettingActivity)
                .withString("userId", userId)
                .navigation();
    }


    /** A user's page: one's own is MyDetailActivity, anyone else's OthersDetailActivity. */
    public static void onUserSelected(String userId) {
        // equals is called on the current user's id, so a null userId argument compares false and
        // opens the other-user page.
        if (DatabaseManager.getInstance().getCurrentUserId().equals(userId)) {
            openMyDetail();
        } else {
            openOthersDetail(userId);
        }
    }

    public static void openPeopleAdd() {
        getRouter().build(peoplePeopleAddActivity)
                .navigation();
    }

    /**
     * Sends only userId, so the approval screen receives no business object;
     * openRequestApprovalWithBusiness adds one.
     */
    public static void openRequestApproval(String userId) {
        getRouter().build(peopleRequestApprovalActivity)
                .withString("userId", userId)
                .navigation();
    }

    /**
     * Generic over Parcelable, so any business bean can be passed; it goes under oneBusiness next
     * to userId.
     */
    public static <T extends Parcelable> void openRequestApprovalWithBusiness(String userId, T oneBusiness) {
        getRouter().build(peopleRequestApprovalActivity)
                .withString("userId", userId)
                .withParcelable("oneBusiness", oneBusiness)
                .navigation();
    }

    /**
     * onRoleChanged also reaches this route, passing its role id as userId.
     */
    public static void openAssistantDetail(String userId) {
        getRouter().build(peopleAssistantDetailActivity)
                .withString("userId", userId)
                .navigation();
    }

    /**
     * Same screen as openAssistantDetail, with a data object the caller already holds, sent under
     * personal.
     */
    public static <T extends Parcelable> void openAssistantDetailWithData(String userId, T data) {
        getRouter().build(peopleAssistantDetailActivity)
                .withString("userId", userId)
                .withParcelable("personal", data)
                .navigation();
    }

    public static void openApprovalList() {
        getRouter().build(peopleApprovalListActivity)
                .navigation();
    }

    public static void openAllCommerce() {
        getRouter().build(peopleAllCommerceActivity)
                .navigation();
    }

    public static void openBlackList() {
        getRouter().build(peopleBlackListActivity)
                .navigation();
    }

    /**
     * Sets EXTRA_CHOOSE_ACTION to true and starts the commerce list for a result under
     * requestCode; openMyCommerce opens the same route without the flag.
     */
    public static void pickMyCommerce(Activity activity, int requestCode) {
        getRouter().build(commerceMyCommerceActivity)
                .withBoolean("EXTRA_CHOOSE_ACTION", true)
                .navigation(activity, requestCode);
    }

    /**
     * The id goes as a long under ccId.
     */
    public static void openRoleManage(long ccId) {
        getRouter().build(peopleRoleManagefActivity)
                .withLong("ccId", ccId)
                .navigation();

    }

    /**
     * ccId is a boxed Long, but withLong takes a primitive. It is unboxed at the call, so a null
     * ccId throws NullPointerException before anything navigates.
     */
    public static void openCommerceMembersManager(Long ccId) {
        getRouter().build(peopleCommerceMembersManagerActivity)
                .withLong("ccId", ccId)
                .navigation();
    }

    /**
     * Resolves the IActivity provider at the Class path and returns its class; nothing is started.
     */
    public static Class getApprovalListClass() {
        IActivity routeService = (IActivity) getRouter()
                .build(peopleApprovalListActivityClass)
                .navigation();
        return routeService.getActivityClass();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so NAME is left out in either case while
     * ccId and isManager are always sent.
     */
    public static void openCommerceMembers(long ccId, boolean isManager, String name) {

        Postcard postcard = getRouter().build(peopleCommerceMembersActivity)
                .withLong("ccId", ccId)
                .withBoolean("isManager", isManager);
        if (!TextUtils.isEmpty(name)) {
            postcard.withString("NAME", name);
        }
        postcard.navigation();

    }

    public static void openMoreGroupMembers(String roomId) {
        // Passes from 3, which openGroupMemberSelect routes to the member list rather than the
        // selector. With a null activity and -1, ARouter starts it from the application context,
        // and because the code is negative no result is requested.
        openGroupMemberSelect(null, -1, roomId, 3);
    }

    /**
     * Sends ccId and the already-selected user ids under userIds, and starts for a result.
     */
    public static void openSelectCommerceMember(Activity activity, int requestCode, long ccId, ArrayList<String> selectUserIdList) {
        getRouter().build(peopleSelectCommerceMemberActivity)
                .withLong("ccId", ccId)
                .withStringArrayList("userIds", selectUserIdList)
                .navigation(activity, requestCode);
    }

    /**
     * One's people (the mine_friends, mine_follows and mine_fans links, the Me tab's counts): type 0
     * with index 2 friends, 1 follows, 3 fans; type 1 groups. Friends and groups are the People tab's
     * pages; no screen of the app lists follows or fans.
     */
    public static void onRequestResult(int type, int index) {
        // Example: (0, 2) and (1, anything) open main tab 2. (0, 1) and (0, 3) match neither
        // condition and do nothing.
        if (type == 1 || index == 2) {
            openMainTab(2);
        }
    }

    /**
     * ccId is sent as filterUserId, and the contact picker is started for a result.
     */
    public static void openSelectContactFiltered(Activity activity, int requestCodePhoto, String ccId) {
        getRouter().build(peopleSelectContactActivity)
                .withString("filterUserId", ccId)
                .navigation(activity, requestCodePhoto);
    }

    /**
     * withSel is always true here. title and rightButton are ints, sent under TITLE and
     * rightButton, and canNull passes through unchanged.
     */
    public static void openSelectContact(Activity activity, int requestCode, int title, int rightButton, boolean canNull,
                                         ArrayList<String> userIds) {
        getRouter().build(peopleSelectContactActivity)
                .withBoolean("withSel", true)
                .withBoolean("canNull", canNull)
                .withInt("TITLE", title)
                .withInt("rightButton", rightButton)
                .withStringArrayList("userIds", userIds)
                .navigation(activity, requestCode);
    }

    /**
     * from 3 opens the member list, without a FROM extra; any other value opens the selector,
     * carrying from under FROM. Both use navigation(activity, code): a null activity falls back to
     * the application context, and a negative code starts the screen without a result.
     */
    public static void openGroupMemberSelect(Activity activity, int requestCodePhoto, String roomId, int from) {
        if (from == 3) {
            getRouter().build(peopleMoreGroupMemberActivity)
                    .withString("roomId", roomId)
                    .navigation(activity, requestCodePhoto);
        } else {
            getRouter().build(peopleSelectGroupMemberActivity)
                    .withInt("FROM", from)
                    .withString("roomId", roomId)
                    .navigation(activity, requestCodePhoto);
        }
    }

    public static <T extends Parcelable> void onPersonalDataUpdated(String userId, T data) {

    }

    public static void openReport(int reportType, String roomId) {
        // Delegates with isCommerce false.
        openReportWithCommerce(reportType, roomId, false);
    }

    /**
     * roomId travels under the generic key "extra", not "roomId".
     */
    public static void openReportWithCommerce(int reportType, String roomId, boolean isCommerce) {
        getRouter().build(peopleReportActivity)
                .withInt("reportType", reportType)
                .withString("extra", roomId)
                .withBoolean("isCommerce", isCommerce)
                .navigation();
    }

    public static void onFriendRequestSent(String userId, String userName, boolean inst) {
    }

    public static void pickMyEnterprise(Activity activity, int requestCode) {

        // Same picker pattern as pickMyCommerce, on the enterprise list: EXTRA_CHOOSE_ACTION is
        // true and the screen starts for a result.
        getRouter().build(enterpriseMyEnterpriseActivity)
                .withBoolean("EXTRA_CHOOSE_ACTION", true)
                .navigation(activity, requestCode);


    }

    public static void openHotEventList(long ccId) {
        // This route expects the id under the upper-case key CCID, while other commerce screens
        // here use ccId or ccaId.
        getRouter().build(bizHotEventListActivity)
                .withLong("CCID", ccId)
                .navigation();
    }

    /** The phone's contacts, once the permission to read them is granted. */
    public static void onContactSyncDone() {
        getRouter().build(contactMobileContactActivity).navigation();
    }

    //--------------------------- contact ---------------------------------

    public static final String contactContactFragment = "/Contact/ContactFragment";

    public static final String contactRemarkFriendActivity = "/Contact/RemarkFriendActivity";

    public static final String contactSelectFriendActivity = "/Contact/SelectFriendActivity";

    public static final String contactRecommendFriendActivity = "/Contact/RecommendFriendActivity";

    public static final String contactHobbyGroupDetailActivity = "/Contact/HobbyGroupDetailActivity";

    public static final String contactSecretCreateRoomActivity = "/Contact/SecretCreateRoomActivity";

    public static final String contactMobileContactActivity = "/Contact/MobileContactActivity";

    public static final String contactSearchMobileActivity = "/Contact/SearchMobileActivity";

    public static final String contactFriendSettingActivity = "/Contact/FriendSettingActivity";

    public static final String contactSearchCompositeActivity = "/Contact/SearchCompositeActivity";

    public static final String contactNewFriendActivity = "/Contact/NewFriendActivity";

    public static final String contactAddFriendActivity = "/Contact/AddFriendActivity";

    public static final String contactSearchActivity = "/Contact/SearchActivity";

    public static final String contactOfficialListActivity = "/Contact/OfficialListActivity";

    public static final String contactServiceOfficialListActivity = "/Contact/ServiceOfficialListActivity";

    public static final String contactFriendVerifyActivity = "/Contact/FriendVerifyActivity";

    public static final String contactGroupListActivity = "/Contact/GroupListActivity";

    public static final String contactFriendDetailActivity = "/Contact/FriendDetailActivity";

    public static final String contactCommunityMaskListActivity = "/Contact/CommunityMaskListActivity";

    public static final String contactReportQuitSecretModeService = "/Contact/ReportQuitSecretModeService";

    public static final String contactFollowOfficialAccountService = "/Contact/FollowOfficialAccountService";

    public static final String contactContactListActivity = "/Contact/ContactListActivity";

    public static final String contactOfficialDetailActivity = "/Contact/OfficialDetailActivity";

    public static final String contactDetailUsersActivity = "/Contact/DetailUsersActivity";

    public static final String contactHobbyGroupListActivity = "/Contact/HobbyGroupListActivity";

    public static final String contactRecentFriendActivity = "/Contact/RecentFriendActivity";

    public static final String contactSelectGroupListActivity = "/Contact/SelectGroupListActivity";

    public static final String contactChatBackgroundActivity = "/Contact/ChatBackgroundActivity";

    public static Fragment getLabelItemFragment(String address) {
        // For a fragment route, navigation() creates a new fragment instance and sets the
        // postcard's extras as its arguments, so address arrives in getArguments() as tagGroupId.
        // The cast requires the route's target to be an androidx Fragment.
        return (Fragment) getRouter().build(mineLabelItemFragment)
                .withString("tagGroupId", address)
                .navigation();

    }

    //--------------------------- match ---------------------------------
    public static final String matchRecommendMatchMateActivity = "/Match/RecommendMatchMateActivity";

    //--------------------------- main ---------------------------------
    public static final String mainMainActivity = "/Main/MainActivity";

    /**
     * Provider path read by getMainActivityClass; it is not a screen to navigate to.
     */
    public static final String mainMainActivityClass = "/Main/MainActivityClass";

    public static void openMainTabsDefault() {
        // Sends INDEX as [3, 1] through openMainWithIndexes.
        openMainWithIndexes(3, 1);
    }

    public static void openMainWithIndexes(Integer... integers) {
        // Arrays.asList returns a fixed-size view, so it is copied into an ArrayList, which
        // withIntegerArrayList requires. Example: (3, 1) sends INDEX [3, 1]; a call with no
        // arguments sends an empty list.
        getRouter().build(mainMainActivity)
                .withIntegerArrayList("INDEX", new ArrayList<Integer>(Arrays.asList(integers)))
                .navigation();
    }

    public static void openMain() {
        getRouter().build(mainMainActivity)
                .navigation();

    }

    public static void openMainWithFlags(int flags) {
        // The caller's Intent flags are set on the postcard as given, with no extras.
        getRouter().build(mainMainActivity)
                .withFlags(flags)
                .navigation();
    }

    public static void onTabChanged(int pos) {

    }

    public static void openMainTab(int num) {
        // Selects the main tab by its index under toTab.
        getRouter().build(mainMainActivity)
                .withInt("toTab", num)
                .navigation();
    }

    public static void openMainMatchSuccess() {
        // Tab 0, with match_success set to true.
        getRouter().build(mainMainActivity)
                .withInt("toTab", 0)
                .withBoolean("match_success", true)
                .navigation();
    }


    public static void openMainTabChat() {
        // Tab 1 with POSITION 1; openMainTab1 sends the same tab without a position.
        getRouter().build(mainMainActivity)
                .withInt("toTab", 1)
                .withInt("POSITION", 1)
                .navigation();
    }

    public static void openMainTab1() {
        getRouter().build(mainMainActivity)
                .withInt("toTab", 1)
                .navigation();
    }

    public static void openMainNearby() {
        // Sends only gotoNearby, with no tab index.
        getRouter().build(mainMainActivity)
                .withBoolean("gotoNearby", true)
                .navigation();
    }

    public static void shareToMain(Bundle params, Bundle message,  ArrayList<MediaBean> medias) {
        // isShare is true, and the share parameters, message and media list travel as
        // transfParams, transfMessage and medias.
        getRouter().build(mainMainActivity)
                .withBoolean("isShare", true)
                .withBundle("transfParams", params)
                .withBundle("transfMessage", message)
                .withParcelableArrayList("medias", medias)
                .navigation();
    }

    public static void openMainShareOnly() {
        // isShare and cannotShare are both true, and no content is attached.
        getRouter().build(mainMainActivity)
                .withBoolean("isShare", true)
                .withBoolean("cannotShare", true)
                .navigation();
    }

    public static Class getMainActivityClass() {
        // Like getApprovalListClass, this resolves the IActivity provider and returns its class
        // without starting the activity.
        IActivity iActivity = (IActivity)getRouter().build(mainMainActivityClass).navigation();
        return iActivity.getActivityClass();
    }

    public static void openMainWithUri(int moreChat, Uri data) {
        // moreChat travels under showWhatCard, and the Uri goes as a Parcelable under URI.
        getRouter().build(mainMainActivity)
                .withInt("showWhatCard", moreChat)
                .withParcelable("URI", data)
                .navigation();
    }

    public static void openMainWithCard(int showWhatCard, int index) {
        // Delegates with isFromSignIn false.
        openMainWithCardFlag(showWhatCard, index, false);
    }

    public static void openMainWithCardFlag(int showWhatCard, int index, boolean isFromSignIn) {
        // Sends showWhatCard and isFromSignIn to the main screen.
        getRouter().build(mainMainActivity)
                .withInt("showWhatCard", showWhatCard)
                .withBoolean("isFromSignIn", isFromSignIn)
                .navigation();
    }

    public static void openMainFromPcLogin() {
        // Only isFromPcLogin is sent.
        getRouter().build(mainMainActivity)
                .withBoolean("isFromPcLogin", true)
                .navigation();
    }

    public static void onPositionChanged(int position) {

    }

    //--------------------------- mine ---------------------------------
    public static final String mineTailorImageActivity = "/Mine/TailorImageActivity";

    public static final String minePersonalLabelActivity = "/Mine/PersonalLabelActivity";

    public static final String mineMyQRCodeDialogActivity = "/Mine/MyQRCodeDialogActivity";

    public static final String mineMyQRCodeActivity = "/Mine/MyQRCodeActivity";

    public static final String mineAddFriendByQRCodeService = "/Mine/AddFriendByQRCodeService";

    public static final String mineOthersDetailActivity = "/Mine/OthersDetailActivity";

    public static final String mineMineInfoActivity = "/Mine/MineInfoActivity";

    public static final String mineLabelItemFragment = "/Mine/LabelItemFragment";

    public static final String mineMyDetailActivity = "/Mine/MyDetailActivity";

    public static final String mineSecretActivity = "/Mine/SecretActivity";

    public static final String mineAccountActivity = "/Mine/AccountActivity";

    public static final String mineCommonServicesActivity = "/Mine/CommonServicesActivity";

    public static final String mineSelectRegionActivity = "/Mine/SelectRegionActivity";

    public static final String mineSyraliaSkinActivity = "/Mine/SyraliaSkinActivity";

    public static final String mineInviteCodeActivity = "/Mine/InviteCodeActivity";

    public static final String mineSelectBirthdayActivity = "/Mine/SelectBirthdayActivity";

    public static final String mineSelCountryActivity = "/Mine/SelCountryActivity";

    public static final String mineVoiceSignatureActivity = "/Mine/VoiceSignatureActivity";

    /**
     * With a null activity the screen starts plainly and requestCode is ignored; otherwise it is
     * started for a result.
     */
    public static void openPersonalLabel(@Nullable Activity activity, int requestCode) {
        Postcard postcard = getRouter().build(minePersonalLabelActivity);
        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    public static void openSecret() {
        getRouter().build(mineSecretActivity)
                .navigation();
    }

    @Deprecated
    public static void openTailorImage(Activity activity, Uri icon, int type, int requestCode) {
        // The crop type goes under extra_change_image_type_key and the image Uri under
        // extra_camera_photo_key. The screen is started for a result to activity.
        getRouter().build(mineTailorImageActivity)
                .withInt("extra_change_image_type_key", type)
                .withParcelable("extra_camera_photo_key", icon)
                .navigation(activity, requestCode);
    }

    /**
     * With a fragment, the crop screen is started from it, so its result comes back to that
     * fragment; without one, from the activity.
     */
    public static void openTailorImage(Activity activity, Fragment fragment, Uri icon, int type, int requestCode) {
        if (fragment == null) {
            openTailorImage(activity, icon, type, requestCode);
        } else {
            Postcard postcard = getRouter().build(mineTailorImageActivity);
            // build() alone does not resolve the destination class. completion looks the path up
            // and fills it in; without it getDestination would be null and the Intent would have
            // no target.
            LogisticsCenter.completion(postcard);
            // requireContext throws IllegalStateException if the fragment is not attached. The two
            // extras are set by hand with the same keys as the route version, because this launch
            // bypasses ARouter's own navigation.
            fragment.startActivityForResult(new Intent(fragment.requireContext(), postcard.getDestination())
                    .putExtra("extra_change_image_type_key", type)
                    .putExtra("extra_camera_photo_key", icon), requestCode);
        }
    }

    @Deprecated
    public static void openTailorImageDeprecated(Activity activity, Uri icon, int requestCode) {
        // Fixes the crop type at 3.
        openTailorImage(activity, icon, 3, requestCode);
    }

    public static void openMyDetail() {
        getRouter().build(mineMyDetailActivity)
                .navigation();
    }

    public static void openCommonServices() {
        getRouter().build(mineCommonServicesActivity)
                .navigation();
    }

    public static void openMyQrCode() {
        getRouter().build(mineMyQRCodeActivity)
                .navigation();
    }

    public static void openSelectRegion() {
        getRouter().build(mineSelectRegionActivity)
                .navigation();
    }

    public static void openSyraliaSkin() {
        getRouter().build(mineSyraliaSkinActivity)
                .navigation();
    }

    public static void openInviteCode() {
        getRouter().build(mineInviteCodeActivity)
                .navigation();
    }

    public static void openSelectBirthday(String birthday) {
        getRouter().build(mineSelectBirthdayActivity)
                .withString("birthday", birthday)
                .navigation();
    }

    public static void openSelectCountry(Activity activity, int requestCode) {
        getRouter().build(mineSelCountryActivity)
                .navigation(activity, requestCode);
    }

    public static void onCameraResult(Activity activity, int requestCode, Bundle input) {

    }

    public static void openMyQrCodeDialog() {
        getRouter().build(mineMyQRCodeDialogActivity)
                .navigation();
    }

    public static void openOthersDetailNoTitle(String userId, String attention) {
        openOthersDetail(userId);
    }

    /**
     * onUserSelected reaches this route for any id that is not the current user's.
     */
    public static void openOthersDetail(String userId) {
        getRouter().build(mineOthersDetailActivity)
                .withString("userId", userId)
                .navigation();
    }

    public static void addFriendByQrCode(String content) {
        // The scanned content goes under CONTENT in a Bundle merged into the Intent for the
        // provider.
        IService iService = (IService)(getRouter().build(mineAddFriendByQRCodeService).navigation());
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        iService.start(intent);
    }

    public static void openMineInfo() {
        getRouter().build(mineMineInfoActivity)
                .navigation();
    }

    public static <T extends Parcelable> void openOthersDetailWithData(String userId, T data) {
        // Same screen as openOthersDetail, with data the caller already holds, sent under
        // personal.
        getRouter().build(mineOthersDetailActivity)
                .withString("userId", userId)
                .withParcelable("personal", data)
                .navigation();
    }

    public static void openVoiceSignature() {
        getRouter().build(mineVoiceSignatureActivity)
                .navigation();
    }

    /** Adding a friend (the cca://turn/add_friend link). */
    public static void onSearchCleared() {
        openPeopleAdd();
    }

    //--------------------------- photoEditor ---------------------------------
    public static final String photoEditorCropPhotoActivity = "/PhotoEditor/CropPhotoActivity";

    /**
     * Chain: openCropPhotoWithData with no media data, then openCropPhotoFull with the circle mask
     * on, giving a square crop with the mask and the gap on.
     */
    public static void openCropPhoto(Activity activity, int requestCode, Object source) {
        openCropPhotoWithData(activity, requestCode, source, null);
    }

    /**
     * Delegates with circleMask true.
     */
    public static void openCropPhotoWithData(Activity activity, int requestCode, Object source, Parcelable mediaData) {
        openCropPhotoFull(activity, requestCode, source, mediaData, true);
    }

    /**
     * activity must be non-null, because getSystemService is called on it. getRealMetrics measures
     * the whole display, including system bars. Example: a 1080 by 2400 display gives ratioX =
     * ratioY = 1080, so the crop is 1:1 whatever the height.
     */
    public static void openCropPhotoFull(Activity activity, int requestCode, Object source, Parcelable objectSerializable, boolean circleMask) {
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        // square crop ratio based on the screen width
        int widthPixel = outMetrics.widthPixels;
        int heightPixel = outMetrics.widthPixels;
        // space true keeps the gap on, and saveDcim false means the cropped image is not saved to
        // DCIM.
        openCropPhotoRatio(activity, requestCode, source, widthPixel, heightPixel, circleMask, true, false, objectSerializable);
    }

    public static void openCropPhotoNoGap(Activity activity, int requestCode, Object source,
                                           Parcelable objectSerializable) {
        WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        // square crop ratio based on the screen width
        int widthPixel = outMetrics.widthPixels;
        int heightPixel = outMetrics.widthPixels;
        // Same square ratio as openCropPhotoFull, but without the circular mask or the gap.
        openCropPhotoRatio(activity, requestCode, source, widthPixel, heightPixel, false, false, false, objectSerializable);
    }

    /**
     * The source's type decides the path. A Uri becomes the absolute path of the file UriUtil maps
     * it to; a String passes through unchanged (for example "/sdcard/a.jpg" stays as it is);
     * anything else, null included, leaves imageSource as the empty string.
     */
    public static void openCropPhotoRatio(Activity activity, int requestCode, Object source,
                                          int ratioX, int ratioY, boolean mask, boolean space, boolean saveDcim,
                                          Parcelable parcelable) {
        String imageSource = "";
        if (source instanceof Uri) {
            imageSource = UriUtil.uriToFile((Uri)source).getAbsolutePath();
        } else if (source instanceof String) {
            imageSource = source.toString();
        }

        // The three flags go under isCircleMask, gap and isSaveDCIM, and the Parcelable under
        // param_media_data, which may be null. The screen is started for a result.
        getRouter().build(photoEditorCropPhotoActivity)
                .withString("imageSource", imageSource)
                .withInt("cropRatioX", ratioX)
                .withInt("cropRatioY", ratioY)
                .withBoolean("isCircleMask", mask)
                .withBoolean("gap", space)
                .withBoolean("isSaveDCIM", saveDcim)
                .withParcelable("param_media_data", parcelable)
                .navigation(activity, requestCode);
    }


    //--------------------------- mediaEditor ---------------------------------

    public static final String mediaEditorMediaCameraActivity = "/MediaEditor/MediaCameraActivity";

    public static final String mediaEditorPhotoEditorActivity = "/MediaEditor/PhotoEditorActivity";

    public static final String mediaEditorVideoEditorActivity = "/MediaEditor/VideoEditorActivity";

    public static final String mediaEditorCameraPlusFrag = "/MediaEditor/CameraPlusFrag";

    public static final String mediaEditorPhotoEditorPlusFrag = "/MediaEditor/PhotoEditorPlusFrag";

    public static final String mediaEditorVideoEditorPlusFrag = "/MediaEditor/VideoEditorPlusFrag";

    public static void openPhotoEditor(int operate, @Nullable String imagePathOrUrl, @Nullable Uri imageUri) {
        // Defaults traced down the chain: tag null, activity null (so a plain start with no
        // result), requestCode 0, original false, saveState 0, both effect ids -1L and no
        // parcelable.
        openPhotoEditorFull(operate, imagePathOrUrl, imageUri, null, null, 0, false, 0);
    }

    public static void openPhotoEditorFull(int operate, @Nullable String imagePathOrUrl, @Nullable Uri imageUri, @Nullable String tag, @Nullable Activity activity,
                                           int requestCode, boolean original, int saveState) {
        // Adds -1L for both effect ids.
        openPhotoEditorWithTime(operate, imagePathOrUrl, imageUri, tag, activity, requestCode, original, saveState, -1L, -1L);
    }

    public static void openPhotoEditorWithTime(int operate, @Nullable String imagePathOrUrl, @Nullable Uri imageUri, @Nullable String tag, @Nullable Activity activity,
                                               int requestCode, boolean original, int saveState, long effectsClassTypeId, long effectsId) {
        // Adds a null parcelable and reaches openPhotoEditorCore.
        openPhotoEditorCore(operate, imagePathOrUrl, imageUri, tag, activity, requestCode, original, saveState, effectsClassTypeId, effectsId, null);
    }

    /**
     * Either imagePathOrUrl or imageUri may be null; both are sent as they are. A null activity
     * starts the editor plainly and ignores requestCode; otherwise it is started for a result.
     */
    public static void openPhotoEditorCore(int operate, @Nullable String imagePathOrUrl, @Nullable Uri imageUri, @Nullable String tag, @Nullable Activity activity,
                                               int requestCode, boolean original, int saveState, long effectsClassTypeId, long effectsId, Parcelable parcelable) {
        Postcard postcard = getRouter().build(mediaEditorPhotoEditorActivity)
                .withString("imagePathOrUrl", imagePathOrUrl)
                .withString("tag", tag)
                .withParcelable("imageUri", imageUri)
                .withBoolean("original", original)
                .withInt("saveState", saveState)
                .withLong("effectsClassTypeId", effectsClassTypeId)
                .withLong("effectsId", effectsId)
                .withInt("operate", operate)
                .withParcelable("param_media_data", parcelable);

        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, requestCode);
        }
    }

    /**
     * Unlike openVideoEditorCore, this sends no path or svgPath. The parcelable goes under
     * param_video_editor, and the screen is always started for a result.
     */
    public static void openVideoEditor(Activity activity, int requestCode, @Nullable String tag, int operate,
                                       int saveState, long effectsClassTypeId, long effectsId, @Nullable Parcelable parcelable) {
       getRouter().build(mediaEditorVideoEditorActivity)
                .withInt("operate", operate)
                .withInt("saveState", saveState)
                .withString("tag", tag)
                .withLong("effectsClassTypeId", effectsClassTypeId)
                .withLong("effectsId", effectsId)
                .withParcelable("param_video_editor", parcelable)
                .navigation(activity, requestCode);
    }


    public static void openVideoEditorWithFlags(Activity activity, int requestCode, String file, @Nullable String tag, int operate,
                                        int saveState, @Nullable String path, long effectsClassTypeId, long effectsId, boolean flag) {
        // Delegates with frontCamera false.
        openVideoEditorCore(activity, requestCode, file, tag, operate, saveState, path, effectsClassTypeId, effectsId, flag, false);
    }

    /**
     * file travels under path and path under svgPath. flag goes as firstCutVideo and frontCamera
     * as isFrontCamera.
     */
    public static void openVideoEditorCore(Activity activity, int requestCode, String file, @Nullable String tag, int operate,
                                                int saveState, @Nullable String path, long effectsClassTypeId, long effectsId, boolean flag, boolean frontCamera) {
        getRouter().build(mediaEditorVideoEditorActivity)
                .withInt("operate", operate)
                .withInt("saveState", saveState)
                .withString("path", file)
                .withString("tag", tag)
                .withString("svgPath", path)
                .withLong("effectsClassTypeId", effectsClassTypeId)
                .withLong("effectsId", effectsId)
                .withBoolean("firstCutVideo", flag)
                .withBoolean("isFrontCamera", frontCamera)
                .navigation(activity, requestCode);
    }

    public static void openEditorCamera(Activity activity, Fragment fragment, boolean video, int requestCodeVideoMaxLength) {
        // video becomes the provider's style flag, requestCodeVideoMaxLength is used as the
        // request code, and cameraType is 0.
        openCameraPrivate(activity, fragment, video, requestCodeVideoMaxLength, 0);
    }


    public static void openMediaCameraWithData(Activity activity, int requestCode, Parcelable parcelable) {
        // Traced arguments: noOriginal true, style 2, albumDataStyle 0, operate 2 (so isMoment is
        // true), cameraType 1, saveState 2, and an empty Bundle that adds nothing.
        openMediaCamera(activity, requestCode, true, 2, 0, 2,
            1, 2, new Bundle(), parcelable);
    }

    public static void openMediaCameraDefault(Activity activity, int requestCode) {
        // Traced arguments: noOriginal false, style 0, albumDataStyle 3, operate 1 (so isMoment is
        // false), cameraType 1, saveState 2, and no bundle.
        openMediaCameraSimple(activity, requestCode, false, 0, 3, 1,
            1, 2, null);
    }

    public static void openCameraPhotoOnly(Activity activity, boolean onlyCanTakePhoto, int requestCode) {
        // Fixes mode at 0 and is started for a result. onlyCanTakePhoto passes through unchanged.
        getRouter().build(cameraCameraActivity)
                .withInt("mode", 0)
                .withBoolean("onlyCanTakePhoto", onlyCanTakePhoto)
                .navigation(activity, requestCode);
    }

    public static void openCameraWithDefaultType(Activity activity, int mode, String videoPath, int requestCode) {
        // Delegates with cameraType 0.
        openCameraByMode(activity, mode, videoPath, requestCode, 0);
    }

    public static void openCameraByMode(Activity activity, int mode, String videoPath,
                                        int requestCode, int cameraType) {
        // mode 1 sends videoPath and starts plainly, ignoring activity and requestCode. mode 0
        // starts for a result and sends no path. Any other mode matches neither branch, and
        // nothing opens.
        if (mode == 1) {
            getRouter().build(cameraCameraActivity)
                    .withInt("mode", mode)
                    .withInt("camera_type", cameraType)
                    .withString("videoPath", videoPath)
                    .navigation();
        } else if (mode == 0) {
            getRouter().build(cameraCameraActivity)
                    .withInt("mode", mode)
                    .withInt("camera_type", cameraType)
                    .navigation(activity, requestCode);
        }
    }

    /**
     * type 1 gives style 1, type 2 gives style 2, and any other value keeps style 0; for example
     * type 7 gives 0. operate 2 makes isMoment true, and maxNum travels under count in the merged
     * bundle.
     */
    public static void openCameraWithBundle(Activity activity, int requestCode, int type, int maxNum) {
        int style = 0;
        if (type == 1) {
            style = 1;
        } else if (type == 2) {
            style = 2;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("count", maxNum);
        openMediaCameraSimple(activity, requestCode, true, style, 3, 2, 1,
            2, bundle);
    }

    public static void openCameraPrivate(Activity activity, Fragment fragment, boolean style, int requestCode,
                                         int cameraType) {
        // The camera provider opens the screen itself. With a fragment, the result returns to that
        // fragment, but cameraType is not handed over on that path.
        ICameraActivity iCameraActivity = (ICameraActivity)getRouter().build(cameraCameraActivityPrivode).navigation();
        if (fragment == null) {
            iCameraActivity.openCameraFromActivity(activity, style, requestCode, cameraType);
        } else {
            iCameraActivity.openCameraFromFragment(fragment, style, requestCode);
        }
    }

    public static void openMediaCamera(Activity activity, int requestCode, boolean noOriginal, int style,
                                       int albumDataStyle, int operate, int cameraType, int saveState, Bundle orginData,
                                       @Nullable Parcelable mediaData) {
        // with(orginData) must come first. Postcard.with replaces the postcard's whole extras
        // bundle with the one given (a null one is ignored), so any extra put before it would be
        // lost, and the withX calls after it write into that same bundle. isMoment is derived:
        // true only when operate is 2.
        getRouter().build(mediaEditorMediaCameraActivity)
                .with(orginData)
                .withBoolean("noOriginal", noOriginal)
                .withBoolean("isMoment", operate == 2)
                .withInt("operate", operate)
                .withInt("style", style)
                .withInt("cameraType", cameraType)
                .withInt("albumDataStyle", albumDataStyle)
                .withInt("saveState", saveState)
                .withParcelable("param_camera_data", mediaData)
                .navigation(activity, requestCode);
    }

    public static void openMediaCameraSimple(Activity activity, int requestCode, boolean noOriginal, int style,
                                             int albumDataStyle, int operate, int cameraType, int saveState, Bundle orginData) {
        // Delegates with no media data.
        openMediaCamera(activity, requestCode, noOriginal, style, albumDataStyle, operate, cameraType, saveState, orginData, null);
    }

    public static void openPhotoEditorWithSvg(Activity activity, int requestCode, String file, @Nullable String tag, int operate,
                                              int saveState, @Nullable String path) {
        // Although named for the photo editor, this opens the video editor route through
        // openVideoEditorWithFlags, with both effect ids -1L and firstCutVideo false.
        openVideoEditorWithFlags(activity, requestCode, file, tag, operate, saveState, path, -1L, -1L, false);
    }

    public static void openMediaPicker(Activity activity, int requestCode, int operate, int cameraType, int albumDataStyle) {
        // Builds a single-pick option set: count 1 and isOne true, with the preview, original and
        // right-side options turned off.
        Bundle bundle = new Bundle();
        bundle.putBoolean("noPreview", true);
        bundle.putBoolean("noOriginal", true);
        bundle.putBoolean("noRight", true);
        bundle.putBoolean("isOriginal", true);
        bundle.putBoolean("isOne", true);
        bundle.putInt("count", 1);
        // The fixed values are noOriginal true, style 1 and saveState 2. Because the bundle is
        // merged before the explicit extras, the explicit noOriginal overrides the bundle's copy.
        openMediaCameraSimple(activity, requestCode,
                true, 1, albumDataStyle, operate,
                cameraType, 2, bundle);
    }

    public static void openAlbumNoOriginal(Activity activity, int requestCode, int cameraType) {
        // operate 3 and albumDataStyle 3, with the caller's camera type.
        openMediaPicker(activity, requestCode, 3, cameraType, 3);
    }

    public static void openAlbumWithCount(Activity activity, int requestCode, int albumDataStyle) {
        // operate 4 with cameraType 1. Only the data style comes from the caller, and count stays
        // at 1.
        openMediaPicker(activity, requestCode, 4, 1, albumDataStyle);
    }

    public static void openAlbumWithDefaults(Activity activity, int requestCode) {
        // Same as openAlbumWithCount with albumDataStyle 1.
        openMediaPicker(activity, requestCode, 4, 1, 1);
    }

    public static void openAlbumVideo(Activity activity, int requestCode) {
        // operate 5, cameraType 1, albumDataStyle 1.
        openMediaPicker(activity, requestCode, 5, 1, 1);
    }

    public static void openAlbumPick(Activity activity, int requestCode, int cameraType) {
        // operate 1 and albumDataStyle 3, with the caller's camera type.
        openMediaPicker(activity, requestCode, 1, cameraType, 3);
    }

    //--------------------------- camera ---------------------------------
    public static final String cameraCameraActivity = "/Camera/CameraActivity";

    /**
     * Provider path resolved to ICameraActivity by openCameraPrivate, not a screen path.
     */
    public static final String cameraCameraActivityPrivode = "/Camera/CameraActivityPrivode";

    //--------------------------- album ---------------------------------
    public static final String  albumAlbumActivity = "/Album/AlbumActivity";

    /**
     * Provider path resolved to IAlbumActivity by openAlbumProvider.
     */
    public static final String albumAlbumActivityProvide = "/Album/AlbumActivityProvide";

    public static final String albumImagePreviewActivity = "/Album/ImagePreviewActivity";

    public static final String albumVideoPreviewActivity = "/Album/VideoPreviewActivity";

    public static void openAlbum(Activity activity, int requestCode) {
        // Bundle.EMPTY makes every lookup below take its default: every flag false and count 9.
        openAlbumWithOptions(activity, requestCode, Bundle.EMPTY);
    }

    public static void openAlbumWithOptions(Activity activity, int requestCode, Bundle options) {
        // options must be non-null. Each option is read with a default, so a missing key sends
        // false, or 9 for count; medias is sent as null when the key is absent.
        getRouter().build(albumAlbumActivity)
                .withBoolean("noPreview", options.getBoolean("noPreview", false))
                .withBoolean("isOriginal", options.getBoolean("isOriginal", false))
                .withBoolean("noOriginal", options.getBoolean("noOriginal", false))
                .withBoolean("noRight", options.getBoolean("noRight", false))
                .withBoolean("isOne", options.getBoolean("isOne", false))
                .withBoolean("isMoment", options.getBoolean("isMoment", false))
                .withBoolean("isCollect", options.getBoolean("isCollect", false))
                .withBoolean("withCamera", options.getBoolean("withCamera", false))
                .withBoolean("onlyPicture", options.getBoolean("onlyPicture", false))
                .withInt("count", options.getInt("count", 9))
                .withParcelableArrayList("medias", options.getParcelableArrayList("medias"))
                .navigation(activity, requestCode);
    }

    public static void openVideoPreview(Activity activity, int requestCode, MediaBean videoUrl) {
        // withDelete is always true, and the screen is started for a result.
        getRouter().build(albumVideoPreviewActivity)
                .withParcelable("media", videoUrl)
                 .withBoolean("withDelete", true)
                 .navigation(activity, requestCode);
    }

    public static void openImagePreviewPaths(Activity activity, int requestCode, ArrayList<String> localPaths, int index) {
        // Wraps the paths and start index in a bundle with style fixed at 1, then hands it to
        // openImagePreview.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("localPaths", localPaths);
        bundle.putInt("index", index);
        bundle.putInt("style", 1);
        openImagePreview(activity, requestCode, bundle);

    }

    public static void openImagePreview(Activity activity, int requestCode, Bundle params) {
        // The caller's bundle is nested whole under the single key param rather than merged into
        // the extras.
        getRouter().build(albumImagePreviewActivity)
                .withBundle("param", params)
                .navigation(activity, requestCode);
    }

    public static <T extends Parcelable> Fragment getOneBusinessFragment(T currentOneBusiness, String businessId) {
        // Like getLabelItemFragment, this returns a new fragment with the business object and id
        // as its arguments.
        return (Fragment) getRouter().build(bizOneBusinessFragment)
                .withParcelable("oneBusiness", currentOneBusiness)
                .withString("businessId", businessId)
                .navigation();
    }

    public static Fragment getUserBusinessFragment(@Nullable String userId) {
        // userId may be null; it is sent as null under userId.
        return (Fragment) getRouter().build(bizUserBusinessFragment)
                .withString("userId", userId)
                .navigation();
    }

    public static Fragment getVideoEditorPlusFragment(@Nullable Bundle bundle) {
        // Postcard.with ignores a null bundle, so a null argument gives a fragment with empty
        // arguments; otherwise the bundle itself becomes the arguments. The two getters below work
        // the same way.
        return (Fragment) getRouter().build(mediaEditorVideoEditorPlusFrag)
                .with(bundle)
                .navigation();

    }

    public static Fragment getPhotoEditorPlusFragment(@Nullable Bundle bundle) {
        return (Fragment) getRouter().build(mediaEditorPhotoEditorPlusFrag)
                .with(bundle)
                .navigation();
    }

    public static Fragment getCameraPlusFragment(@Nullable Bundle bundle) {
        return (Fragment) getRouter().build(mediaEditorCameraPlusFrag)
                .with(bundle)
                .navigation();
    }

    public static void openAlbumProvider(Activity activity, Fragment fragment, int requestCode, Bundle options) {
        // A null fragment makes the provider start the album from the activity; otherwise from the
        // fragment, so the result returns to that fragment.
        IAlbumActivity iAlbumActivity = (IAlbumActivity) getRouter().build(albumAlbumActivityProvide).navigation();
        if (fragment == null) {
            iAlbumActivity.startForActivity(activity, requestCode, options);
        } else {
            iAlbumActivity.startForFragment(fragment, requestCode, options);
        }
    }

    public static void onDataSelected(Parcelable data, int position) {

    }

    //--------------------------- mall ---------------------------------

    public static final String mallMyWalletActivity = "/Mall/MyWalletActivity";

    public static final String mallAccountDetailActivity = "/Mall/AccountDetailActivity";

    public static final String mallMyPackageActivity = "/Mall/MyPackageActivity";

    public static final String mallShopActivity = "/Mall/ShopActivity";

    public static void openMyWallet() {
        // Delegates with TYPE 0.
        openMyWalletWithType(0);
    }

    public static void openMyWalletWithType(int type) {
        // type travels under the upper-case key TYPE.
        getRouter().build(mallMyWalletActivity)
                .withInt("TYPE", type)
                .navigation();
    }

    public static void openAccountDetail() {
        getRouter().build(mallAccountDetailActivity)
                .navigation();
    }

    public static void openMyPackage(int chat) {
        // The int argument travels under POSITION.
        getRouter().build(mallMyPackageActivity)
                .withInt("POSITION", chat)
                .navigation();

    }

    public static void openShop(int chat) {
        // Same POSITION key as openMyPackage, on the shop route.
        getRouter().build(mallShopActivity)
                .withInt("POSITION", chat)
                .navigation();
    }

    //--------------------------- community ---------------------------------
    public static final String communityArticleDetailActivity = "/Community/ArticleDetailActivity";

    public static final String communityVideoFullScreenActivity = "/Community/VideoFullScreenActivity";

    public static final String communityMyCommunityActivity = "/Community/MyCommunityActivity";

    public static final String communityAddWaterMarkService = "/Community/AddWaterMarkService";

    public static final String communityGetArticleDetailService = "/Community/GetArticleDetailService";

    public static void openVideoFullScreen(VideoExt ext) {
        // The video's data goes as a Parcelable under CONTENT.
        getRouter().build(communityVideoFullScreenActivity).withParcelable("CONTENT", ext).navigation();
    }

    public static void openArticleDetailSimple(int position, int from, String offset, int state, int dataType, int cacheType, long topicId) {
        // The offset comes before state in this signature, but openArticleDetailAll takes state
        // first, so the two are swapped in the call. Defaults: articleId 0, tagId -1, seekPosition
        // 0, index 0, no message or user.
        openArticleDetailAll(position, from, state, offset, 0L, -1L, cacheType, 0, 0, dataType, null, null, topicId);
    }

    public static void openArticleDetailTagged(int position, int from, String offset, int state, int cacheType, int index, int dataType,
                                               long topicId) {
        // Same defaults as openArticleDetailSimple, except that index is passed through.
        openArticleDetailAll(position, from, state, offset, 0L, -1L, cacheType, 0, index, dataType, null, null, topicId);
    }

    public static void openArticleDetailFull(int position, int from, String offset, int state, int seekPosition, int dataType, int cacheType,
                                             long topicId) {
        // Same defaults, except that seekPosition is passed through.
        openArticleDetailAll(position, from, state, offset, 0L, -1L, cacheType, seekPosition, 0, dataType, null, null, topicId);
    }

    public static void openArticleDetail(int position, int from, int state, int cacheType) {
        // No offset, dataType 0 and topicId 0, alongside the same zero and -1 defaults.
        openArticleDetailAll(position, from, state, null, 0L, -1L, cacheType, 0, 0, 0, null, null, 0L);
    }

    /**
     * A cacheType of 7 returns before anything opens; any other value goes through with the
     * article id, index, message and userId, with tagId -1 and topicId 0.
     */
    public static void openArticleDetailMessage(int position, int from, int state, long articleId, CommunityMessage message, int cacheType,
                                                String userId, int index) {

        if (cacheType == 7) {
            return;
        }
        openArticleDetailAll(position, from, state, null, articleId, -1L, cacheType, 0, index, 0, message, userId, 0L);
    }

    public static void openArticleDetailAll(int position, int from, int state, String offset, long articleId, long tagId, int cacheType, int seekPosition, int index, int dataType, CommunityMessage msg, String userId,
                                            long topicId) {
        // Each argument maps to its own upper-case key, except userId. msg and offset may be null
        // and are sent as null.
        getRouter().build(communityArticleDetailActivity)
                .withInt("POSITION", position)
                .withInt("FROM", from)
                .withInt("STATE", state)
                .withString("OFFSET", offset)
                .withLong("ID", articleId)
                .withLong("TAG_ID", tagId)
                .withInt("CACHE_TYPE", cacheType)
                .withInt("SEEK_POSITION", seekPosition)
                .withInt("INDEX", index)
                .withInt("DATA_TYPE", dataType)
                .withParcelable("MESSAGE", msg)
                .withString("userId", userId)
                .withLong("TOPIC_ID", topicId)
                .navigation();
    }

    public static void openMyCommunity() {
        getRouter().build(communityMyCommunityActivity)
                .navigation();
    }

    public static void addWaterMarkSimple(int action, int type, String url) {
        // Delegates with id and name null.
        addWaterMark(action, type, url, null, null);
    }

    public static void addWaterMark(int action, int type, String url, String id, String name) {
        // Hands action, type, url, id and name to the watermark provider under upper-case keys; id
        // and name may be null.
        IService iService = (IService)(getRouter().build(communityAddWaterMarkService).navigation());
        Intent intent = new Intent();
        intent.putExtra("ACTION", action);
        intent.putExtra("TYPE", type);
        intent.putExtra("URL", url);
        intent.putExtra("ID", id);
        intent.putExtra("NAME", name);
        iService.start(intent);
    }

    public static void fetchArticleDetail(long staticId) {
        // Sends only the long id; fetchArticleDetailWithMessage also attaches a message.
        IService iService = (IService)(getRouter().build(communityGetArticleDetailService).navigation());
        Intent intent = new Intent();
        intent.putExtra("ID", staticId);
        iService.start(intent);
    }

    public static void fetchArticleDetailWithMessage(long staticId, CommunityMessage chatMessage) {
        // Same provider and ID key as fetchArticleDetail, plus the message under MESSAGE.
        IService iService = (IService)(getRouter().build(communityGetArticleDetailService).navigation());
        Intent intent = new Intent();
        intent.putExtra("ID", staticId);
        intent.putExtra("MESSAGE", chatMessage);
        iService.start(intent);
    }

    public static void openHobbyGroupList(int tab, Bundle bundle) {
    }

    public static void notifyChanged(long id) {

    }

    //--------------------------- moment ---------------------------------
    public static final String momentMomentMachineActivity = "/Moment/MomentMachineActivity";

    public static final String momentMomentMessageActivity = "/Moment/MomentMessageActivity";

    public static final String momentMomentMessageActivityClass = "/Moment/MomentMessageActivityClass";

    public static final String momentMomentLineActivity = "/Moment/MomentLineActivity";

    public static final String momentShowNoSpecsShareActivity = "/Moment/ShowNoSpecsShareActivity";

    public static final String momentPublishActivity = "/Moment/PublishActivity";

    public static void openMomentLine(boolean isMineTimeLine, String userId, boolean isNull) {
        // The key USER_Id_EXTRA is mixed case and must be matched exactly on the receiving side.
        getRouter().build(momentMomentLineActivity)
                .withBoolean("IS_MINE_TIME_LINE_EXTRA", isMineTimeLine)
                .withString("USER_Id_EXTRA", userId)
                .withBoolean("IS_NULL", isNull)
                .navigation();
    }

    public static void openMomentMessage(boolean readNewMessage, int readMessageType) {
        // The read flag and the message type go under READ_NEW_MESSAGE_EXTRA and
        // READ_MESSAGE_TYPE.
        getRouter().build(momentMomentMessageActivity)
                .withBoolean("READ_NEW_MESSAGE_EXTRA", readNewMessage)
                .withInt("READ_MESSAGE_TYPE", readMessageType)
                .navigation();
    }

    public static void openShowNoSpecsShare() {
        getRouter().build(momentShowNoSpecsShareActivity)
                .navigation();
    }

    //--------------------------- commerce ---------------------------------
    public static final String commerceMyCommerceActivity = "/Commerce/MyCommerceActivity";

    public static void openMyCommerce() {
        getRouter().build(commerceMyCommerceActivity)
                .navigation();
    }

    //--------------------------- application page ---------------------------------
    public static final String applicationPageMyApplicationActivity = "/ApplicationPage/MyApplicationActivity";

    public static void openMyApplication(int position) {
        // position travels under POSITION.
        getRouter().build(applicationPageMyApplicationActivity)
                .withInt("POSITION", position)
                .navigation();
    }

    //--------------------------- enterprise ---------------------------------

    public static final String enterpriseEditEnterpriseActivity = "/Enterprise/EditEnterpriseActivity";

    public static final String enterpriseMyEnterpriseActivity = "/Enterprise/MyEnterpriseActivity";

    public static void openMyEnterprise() {
        getRouter().build(enterpriseMyEnterpriseActivity)
                .navigation();

    }

    public static <T extends Parcelable> void openEditEnterpriseWithData(T cityVo) {
        // Same editor as openEditEnterprise, with an existing object sent under DATA;
        // openEditEnterprise sends nothing.
        getRouter().build(enterpriseEditEnterpriseActivity)
                .withParcelable("DATA", cityVo)
                 .navigation();
    }

    public static void openEditEnterprise() {
        getRouter().build(enterpriseEditEnterpriseActivity)
                .navigation();

    }

    /** Adding an enterprise is editing a new one. */
    public static void openAddEnterprise() {
        openEditEnterprise();
    }
    //--------------------------- topic ---------------------------------
    public static final String topicSyraliaTopicActivity = "/Topic/SyraliaTopicActivity";

    public static final String topicMyFollowedTopicActivity = "/Topic/MyFollowedTopicActivity";

    public static final String topicTopicDetailActivity = "/Topic/TopicDetailActivity";

    public static void openSyraliaTopic() {
        getRouter().build(topicSyraliaTopicActivity)
                .navigation();
    }

    public static void openTopic() {
        // Delegates to the topic list route with no extras.
        openSyraliaTopic();
    }

    public static void openMyFollowedTopic() {
        getRouter().build(topicMyFollowedTopicActivity)
                .navigation();
    }

    public static void openTopicDetail(long staticId) {
        // The id travels as a long under topicId.
        getRouter().build(topicTopicDetailActivity)
                .withLong("topicId", staticId)
                .navigation();
    }

    /** Looking on at a topic (a web page's postOnlooker): its page. */
    public static void onTopicSelected(ArticleTopic topicName, int cacheType) {
        // topicName must be non-null, because getId() is called on it; its id is the only value
        // sent.
        openTopicDetail(topicName.getId());
    }

    //--------------------------- login ---------------------------------
    public static final String loginReportPushTokenService = "/Login/ReportPushTokenService";

    public static final String loginProfileActivity = "/Login/ProfileActivity";

    public static final String loginTokenInvalidDialogActivity = "/Login/TokenInvalidDialogActivity";

    public static final String loginSignInActivity = "/Login/SignInActivity";

    public static final String loginLoginOldActivity = "/Login/LoginOldActivity";

    public static final String loginSecondaryNotPcActivity = "/Login/SecondaryNotPcActivity";

    public static final String loginMoblieContactPermissionActivity = "/Login/MoblieContactPermissionActivity";

    public static final String loginSendMmsTipActivity = "/Login/SendMmsTipActivity";

    public static final String loginGetCountryCodeService = "/Login/GetCountryCodeService";

    public static final String loginSecondaryPcActivity = "/Login/SecondaryPcActivity";

    public static final String loginPcLoginService = "/Login/PcLoginService";

    /**
     * 上报pushtoken
     */
    public static void reportPushToken() {
        // Starts the push-token provider with an empty Intent, passing no arguments.
        IService iService = (IService)(getRouter().build(loginReportPushTokenService).navigation());
        Intent intent = new Intent();
        iService.start(intent);
    }

    public static void openProfile(@Nullable String nickName, @Nullable String avatar, int gender) {
        // Delegates with toMainWhenFinish false.
        openProfileWithFlag(nickName, avatar, gender, false);
    }

    public static void openProfileWithFlag(@Nullable String nickName, @Nullable String avatar, int gender, boolean toMainWhenFinish) {
        // Sends nick_name, avatar and gender; the two strings may be null.
        getRouter().build(loginProfileActivity)
                .withString("nick_name", nickName)
                .withString("avatar", avatar)
                .withInt("gender", gender)
                .navigation();
    }


    public static void openTokenInvalidDialog(int showWhat, String from, int errorCode) {
        // Passes notes as the empty string, so NAME arrives as "" and not as null.
        openTokenInvalidDialogFull(showWhat, "", from, errorCode);
    }

    /** Signed in on another device: the token-invalid dialog with the device's name as notes. */
    public static void showOtherDeviceLogin(int showWhat, String deviceName, String from, int errorCode) {
        // Same dialog as openTokenInvalidDialog, with the device name in place of the empty notes.
        openTokenInvalidDialogFull(showWhat, deviceName, from, errorCode);
    }

    /** Signed out by the server (account locked or token expired). */
    public static void showOfflineDialog(int showWhat, String from, int errorCode) {
        // Identical to openTokenInvalidDialog: no notes are sent.
        openTokenInvalidDialog(showWhat, from, errorCode);
    }

    public static void openTokenInvalidDialogFull(int showWhat, String notes, String from, int errorCode) {
        // showWhat travels under TYPE and notes under NAME, with FROM and ERROR_CODE.
        getRouter().build(loginTokenInvalidDialogActivity)
                .withInt("TYPE", showWhat)
                .withString("NAME", notes)
                .withString("FROM", from)
                .withInt("ERROR_CODE", errorCode)
                .navigation();
    }

    public static void exitToLogin(Context context, boolean tokenInvalid) {
        Intent intent = new Intent();
        intent.setAction("action_exit");
        // LocalBroadcastManager.sendBroadcast only queues delivery to the main thread. Receivers
        // of action_exit therefore run after this method returns, not before the login screen
        // below is started.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        ComponentName componentName = new ComponentName(context, "com.syralia.cca.module.login.mvp.ui.activity.FirstAliasActivity");

        // Which login entry to open depends on whether the alias component is enabled, as
        // SwitchIconManager reports.
        boolean enabled = SwitchIconManager.isComponentEnabled(context, componentName);
        if (enabled) {
            Intent new_intent = new Intent();
            new_intent.setClassName(context, "com.syralia.cca.module.login.mvp.ui.activity.FirstAliasActivity");
            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and Android
            // refuses to start an activity from another kind of context without it.
            new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new_intent.putExtra("isFromOther", true);
            new_intent.putExtra("isTokenInvalid", tokenInvalid);
            context.startActivity(new_intent);
        } else {
            // When the alias is disabled, the old login route receives the same two extras,
            // isFromOther and isTokenInvalid.
            openLoginOld(tokenInvalid);

        }


    }

    public static void openLoginOld(boolean tokenInvalid) {
        getRouter().build(loginLoginOldActivity)
                .withBoolean("isFromOther", true)
                .withBoolean("isTokenInvalid", tokenInvalid)
                .navigation();
    }

    public static void openSignIn(int showWhat) {
        // showWhat travels under open_type.
        getRouter().build(loginSignInActivity)
                .withInt("open_type", showWhat)
                .navigation();
    }

    public static void openSecondaryNotPc(int type, String avatar, String name, String qrcode, boolean isNormal) {
        // The strings go under their own names, with type and isNormal alongside.
        getRouter().build(loginSecondaryNotPcActivity)
                .withString("avatar", avatar)
                .withString("name", name)
                .withString("qrcode", qrcode)
                .withInt("type", type)
                .withBoolean("isNormal", isNormal)
                .navigation();
    }

    public static void openSendMmsTip(String region, String mobile, String ticket, int scene) {
        // The four values go under region, mobile, ticket and scene.
        getRouter().build(loginSendMmsTipActivity)
                .withString("region", region)
                .withString("mobile", mobile)
                .withString("ticket", ticket)
                .withInt("scene", scene)
                .navigation();
    }

    public static void onTransferResult(Activity activity, int roomId, Bundle id, Bundle contentId) {

    }

    public static void openSecondaryPc(boolean isLogging, String qrcode) {
        // type is fixed at 3, and qrcode and isLogging come from the caller.
        getRouter().build(loginSecondaryPcActivity)
                .withBoolean("isLogging", isLogging)
                .withString("qrcode", qrcode)
                .withInt("type", 3)
                .navigation();
    }

    public static void sendPcLogin(String contentId) {
        // The content goes under CONTENT in a Bundle merged into the Intent for the provider.
        IService iService = (IService)(getRouter().build(loginPcLoginService).navigation());
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", contentId);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        iService.start(intent);
    }

    public static void fetchCountryCode() {
        // Starts the country-code provider with an empty Intent.
        IService iService = (IService)(getRouter().build(loginGetCountryCodeService).navigation());
        Intent intent = new Intent();
        iService.start(intent);

    }

    public static void openMobileContactPermission(String operate) {
        // operate travels under comeSource.
        getRouter().build(loginMoblieContactPermissionActivity)
                .withString("comeSource", operate)
                .navigation();
    }


    //--------------------------- webrtc ---------------------------------
    public static final String webRtcWebRtcCallActivity = "/WebRTC/WebRtcCallActivity";

    public static final String webRtcWebRtcCallService = "/WebRTC/WebRtcCallService";

    public static final String webRtcWebRtcCallActivityClass = "/WebRTC/WebRtcCallActivityClass";

    public static void openWebRtcCallWithOffer(int type, String model, String version, String type1,
                                               Offer offer, String currentSpacePassword) {
        // Chain: openWebRtcCallFull with platform null and speedtestTimeMs 0, then
        // openWebRtcCallWithTime with a time of 0L.
        openWebRtcCallFull(type, model, version, type1, offer, currentSpacePassword, null, 0);
    }

    public static void openWebRtcCallFull(int type, String model, String version, String from,
                                          Offer offer, String currentSpacePassword, String platform, int speedtestTimeMs) {
        // Arguments shift position here: the platform string becomes VERSION, speedtestTimeMs
        // becomes PLATFORM, and OFFER_TIMEMS is 0.
        openWebRtcCallWithTime(type, model, version, from, offer, currentSpacePassword,
                platform, speedtestTimeMs, 0L);
    }


    public static void openWebRtcCall(int type, String model, String version, String fromWhere) {
        // No offer or token is sent, only the four display and origin fields. NEW_TASK is set
        // because no activity context is passed.
        getRouter().build(webRtcWebRtcCallActivity)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withInt("TYPE", type)
                .withString("TITLE", model)
                .withString("CONTENT", version)
                .withString("FROM_WHERE", fromWhere)
                .navigation();
    }

    /** An incoming call (offer from the WebSocket or a push): opens the call screen to answer it. */
    public static void startIncomingCall(int type, String nickname, String avatar, String userId, Offer offer,
                                         String token, String deviceVersion, int deviceType, long timestamp) {
        // Mapping: nickname goes to TITLE, avatar to CONTENT, userId to FROM_WHERE, token to
        // TOKEN, deviceVersion to VERSION, deviceType to PLATFORM and timestamp to OFFER_TIMEMS.
        openWebRtcCallWithTime(type, nickname, avatar, userId, offer, token, deviceVersion, deviceType, timestamp);
    }

    public static void openWebRtcCallWithTime(int type, String model, String version,
                                              String role, Offer offer, String token, String content, int platform,
                                              long alivetime) {
        // The final builder for the offer-carrying call variants. The Offer travels as a
        // Parcelable under REMARK, and FLAG_ACTIVITY_NEW_TASK is set explicitly on every launch.
        getRouter().build(webRtcWebRtcCallActivity)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withInt("TYPE", type)
                .withString("TITLE", model)
                .withString("CONTENT", version)
                .withString("FROM_WHERE", role)
                .withParcelable("REMARK", offer)
                .withString("TOKEN", token)
                .withString("VERSION", content)
                .withInt("PLATFORM", platform)
                .withLong("OFFER_TIMEMS", alivetime)
                .navigation();
    }

    public static void openWebRtcCallResume(int callType, String localPeerId, String remarkToPeerId, String callKey,
                                            String token, boolean lastChattingItemCount) {

        // RESUME_ACTIVITY is always true, and the last boolean is sent as RESUME_ISINCOMING. No
        // offer is attached.
        getRouter().build(webRtcWebRtcCallActivity)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withInt("TYPE", callType)
                .withString("TITLE", localPeerId)
                .withString("CONTENT", remarkToPeerId)
                .withString("FROM_WHERE", callKey)
                .withString("TOKEN", token)
                .withBoolean("RESUME_ACTIVITY", true)
                .withBoolean("RESUME_ISINCOMING", lastChattingItemCount)
                .navigation();

    }

    public static Class getWebRtcCallClass() {
        // Resolves the call screen's IActivity provider and returns its class; nothing is started.
        IActivity iActivity = (IActivity)getRouter().build(webRtcWebRtcCallActivityClass).navigation();
        return iActivity.getActivityClass();
    }

    //--------------------------- qr code ---------------------------------
    public static final String qrCodeCaptureActivity = "/QRCode/CaptureActivity";

    public static void openCapture() {
        getRouter().build(qrCodeCaptureActivity)
                .navigation();
    }

    //--------------------------- cca ---------------------------------
    public static final String ccaSubChamberOfCommerceActivity = "/Cca/SubChamberOfCommerceActivity";

    public static void openSubChamberOfCommerce(long ccId) {
        // Delegates with URL null.
        openSubChamberOfCommerceWithUrl(ccId, null);
    }

    public static void openSubChamberOfCommerceWithUrl(long ccId, String url) {
        // The long id goes under CCID and the possibly null url under URL.
        getRouter().build(ccaSubChamberOfCommerceActivity)
                .withLong("CCID", ccId)
                .withString("URL", url)
                .navigation();
    }

    //--------------------------- biz ---------------------------------
    public static final String bizMyBusinessActivity = "/Biz/MyBusinessActivity";

    public static final String bizMyCollectActivity = "/Biz/MyCollectActivity";

    public static final String bizBusinessDetailActivity = "/Biz/BusinessDetailActivity";

    public static final String bizCCBusinessActivity = "/Biz/CCBusinessActivity";

    public static final String bizAnnounceManagementActivity = "/Biz/AnnounceManagementActivity";

    public static final String bizNewsManagementActivity = "/Biz/NewsManagementActivity";

    public static final String bizPublishActivity = "/Biz/PublishActivity";

    public static final String bizSendMyBusinessActivity = "/Biz/SendMyBusinessActivity";

    public static final String bizSearchFeedActivity = "/Biz/SearchFeedActivity";

    public static final String bizCommercePayNoticeActivity = "/Biz/commercePayNoticeActivity";

    public static final String bizHotEventListActivity = "/Biz/HotEventListActivity";

    public static final String bizCcaEventManagementActivity = "/Biz/CcaEventManagementActivity";

    public static final String bizCreateEventActivity = "/Biz/CreateEventActivity";

    public static final String bizCreateNewsActivity = "/Biz/CreateNewsActivity";

    public static final String bizOneBusinessFragment = "/Biz/OneBusinessFragment";

    public static final String bizUserBusinessFragment = "/Biz/UserBusinessFragment";

    public static final String bizCreateCcaAnnouncementActivity = "/Biz/CreateCcaAnnouncementActivity";

    public static final String bizCreateScheduleActivity = "/Biz/CreateScheduleActivity";

    public static final String bizScheduleDetailActivity = "/Biz/ScheduleDetailActivity";

    public static final String bizScheduleParticipantsActivity = "/Biz/ScheduleParticipantsActivity";

    public static void openMyBusiness() {
        // This section calls ARouter.getInstance() directly. It is the same singleton getRouter
        // returns, with the same initialisation requirement.
        ARouter.getInstance().build(bizMyBusinessActivity)
                .navigation();
    }

    public static void openMyCollect() {
        ARouter.getInstance().build(bizMyCollectActivity)
                .navigation();
    }

    public static void openBusinessDetail(String id) {
        // The string id travels under businessId.
        ARouter.getInstance().build(bizBusinessDetailActivity)
                .withString("businessId", id)
                .navigation();
    }

    public static void openCcBusiness(String businessSet) {
        // Here the string argument is sent under ccId as a string, while other routes send a long
        // under that key.
        ARouter.getInstance().build(bizCCBusinessActivity)
                .withString("ccId", businessSet)
                .navigation();
    }

    public static void openAnnounceManagement(long ccId, boolean create) {
        // The create argument is sent as EXTRA_IS_VIEW_MODE.
        ARouter.getInstance().build(bizAnnounceManagementActivity)
                .withLong("CCID", ccId)
                .withBoolean("EXTRA_IS_VIEW_MODE", create)
                .navigation();
    }

    public static void openNewsManagement(long ccId) {
        // The id travels under the lower-case key ccaId.
        ARouter.getInstance().build(bizNewsManagementActivity)
                .withLong("ccaId", ccId)
                .navigation();
    }

    public static void openScheduleDetail(long ccId) {
        // The long argument travels under ID.
        ARouter.getInstance().build(bizScheduleDetailActivity)
                .withLong("ID", ccId)
                .navigation();
    }

    public static void openScheduleDetailAt(long id, long clickDate) {
        // Sends the schedule id under ID and clickDate as a long.
        ARouter.getInstance().build(bizScheduleDetailActivity)
                .withLong("ID", id)
                .withLong("clickDate", clickDate)
                .navigation();
    }

    public static void openScheduleDetailOnDate(long id, long clickDate) {
        // Delegates unchanged to openScheduleDetailAt.
        openScheduleDetailAt(id, clickDate);
    }

    public static void openScheduleParticipants(long id) {
        ARouter.getInstance().build(bizScheduleParticipantsActivity)
                .withLong("ID", id)
                .navigation();
    }

    public static void openCreateSchedule(long ccId) {
        // The long argument is sent under ID.
        ARouter.getInstance().build(bizCreateScheduleActivity)
                .withLong("ID", ccId)
                .navigation();
    }

    public static <T extends Parcelable> void openCreateScheduleWithData(T schedule) {
        // An existing schedule goes as a Parcelable under schedule.
        ARouter.getInstance().build(bizCreateScheduleActivity)
                .withParcelable("schedule", schedule)
                .navigation();
    }

    public static void openCreateScheduleStart(long ccId) {
        // The long argument is sent under START_TIME.
        ARouter.getInstance().build(bizCreateScheduleActivity)
                .withLong("START_TIME", ccId)
                .navigation();
    }

    public static void openCreateNews(long ccId, long newsId) {
        // The commerce id goes under CCID and the news id under ID.
        ARouter.getInstance().build(bizCreateNewsActivity)
                .withLong("CCID", ccId)
                .withLong("ID", newsId)
                .navigation();
    }

    public static void openCreateCcaAnnouncement(long ccId) {
        ARouter.getInstance().build(bizCreateCcaAnnouncementActivity)
                .withLong("CCID", ccId)
                .navigation();

    }

    public static void openCreateEvent(long ccId, long newsId) {
        // Same key pair as openCreateNews, CCID and ID, on the event route.
        ARouter.getInstance().build(bizCreateEventActivity)
                .withLong("CCID", ccId)
                .withLong("ID", newsId)
                .navigation();
    }

    public static <T extends Parcelable> void openPublishWithData(T commerces) {
        // The commerce data goes as a Parcelable under commerces; openPublish opens the same
        // screen without it.
        ARouter.getInstance().build(bizPublishActivity)
                .withParcelable("commerces", commerces)
                .navigation();
    }

    public static void openPublish() {
        ARouter.getInstance().build(bizPublishActivity).navigation();
    }

    public static void openCcaEventManagement(long ccId) {
        ARouter.getInstance().build(bizCcaEventManagementActivity)
                .withLong("ccaId", ccId)
                .navigation();
    }

    public static void openSendMyBusiness(Activity activity, int requestCodePhoto) {
        // Started for a result under the given request code.
        ARouter.getInstance().build(bizSendMyBusinessActivity)
                .navigation(activity, requestCodePhoto);
    }

    public static void openSearchFeed() {
        ARouter.getInstance().build(bizSearchFeedActivity)
                .navigation();
    }

    public static void openCommercePayNotice(long ccId) {
        // Delegates unchanged to commercePayNoticeActivity.
        commercePayNoticeActivity(ccId);
    }

    public static void commercePayNoticeActivity(long ccId) {
        // ccId is sent as a long under the key ccId.
        ARouter.getInstance().build(bizCommercePayNoticeActivity)
                .withLong("ccId", ccId)
                .navigation();
    }

    public static void onEventChanged(long ccId, long state) {
    }

    /**
     * The interest-circle link (cca://…?interest_id=) opens a screen no module serves any more, so
     * like onEventChanged it does nothing.
     */
    public static void onScheduleDeleted(long interestId) {
    }

    //--------------------------- gift ---------------------------------
    public static final String giftGiftsListActivity = "/Gift/GiftsListActivity";

    public static void openGiftsList(String userId) {
        // Delegates with POSITION 0.
        openGiftsListAt(userId, 0);
    }

    public static void openGiftsListAt(String userId, int chat) {
        // userId and the starting position, under POSITION.
        getRouter().build(giftGiftsListActivity)
                .withString("userId", userId)
                .withInt("POSITION", chat)
                .navigation();
    }

    public static void onCommerceCodeReceived(String icon) {

    }

    //--------------------------- callshow ---------------------------------
    public static final String callshowCloseAreaActivity = "/Callshow/CloseAreaActivity";

    public static final String callshowSelectAreaActivity = "/Callshow/SelectAreaActivity";

    public static final String callshowCallShowContainerActivity = "/Callshow/CallShowContainerActivity";

    public static void openCloseArea() {
        getRouter().build(callshowCloseAreaActivity).navigation();
    }

    public static void openSelectArea() {
        getRouter().build(callshowSelectAreaActivity).navigation();
    }

    public static void openCallShowContainer(int tab) {
        // Only the origin tab is sent; openCallShowContainerAt adds a POSITION.
        getRouter().build(callshowCallShowContainerActivity)
                .withInt("call_show_container_origin", tab)
                .navigation();
    }

    public static void openCallShowContainerAt(int tab, int cacheType) {
        // Same route as openCallShowContainer, with cacheType sent as POSITION.
        getRouter().build(callshowCallShowContainerActivity)
                .withInt("call_show_container_origin", tab)
                .withInt("POSITION", cacheType)
                .navigation();
    }

    //--------------------------- web ---------------------------------
    public static final String webBrowserActivity = "/Web/BrowserActivity";

    public static void openMyInviteWeb(String link, String origin) {
        // link goes under URL and origin under TITLE. The share button is hidden and isMyInvite is
        // set to true.
        getRouter().build(webBrowserActivity)
                .withString("URL", link)
                .withString("TITLE", origin)
                .withBoolean("isShowShareButton", false)
                .withBoolean("isMyInvite", true)
                .navigation();
    }

    public static void openWebWithGreeting(String url, URLCardExtra title) {
        // The card data goes as a Parcelable under EXTRA_GREETING_PARCELABLE, with no title.
        getRouter().build(webBrowserActivity)
                .withString("URL", url)
                .withParcelable("EXTRA_GREETING_PARCELABLE", title)
                .navigation();
    }

    public static void openWebUrl(String url) {
        // Sends only URL, so the browser uses its defaults for every other option.
        getRouter().build(webBrowserActivity)
                .withString("URL", url)
                .navigation();
    }

    public static void openWebUrlWithTitle(String url, String title) {
        // URL and TITLE only, with no share setting.
        getRouter().build(webBrowserActivity)
                .withString("URL", url)
                .withString("TITLE", title)
                .navigation();
    }

    public static void openBrowser(String featureImg, String name) {
        // Delegates with the share button off.
        openBrowserWithShare(featureImg, name, false);
    }

    public static void openBrowserWithShare(String featureImg, String name, boolean icon) {
        // The first argument is sent as URL and name as TITLE; the boolean controls
        // isShowShareButton.
        getRouter().build(webBrowserActivity)
                .withString("URL", featureImg)
                .withString("TITLE", name)
                .withBoolean("isShowShareButton", icon)
                .navigation();
    }
}
