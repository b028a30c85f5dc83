/*
 * Routes "cca" URIs from push notifications and links to screens and actions through
 * RouteNavigator, with dispatchUri as the single public entry. dispatchUri drops any call within
 * one second of the previous one and logs the URI's parts. For the "u" host with a path it opens a
 * user page; otherwise it switches on the path and hands each case to a small helper or a direct
 * RouteNavigator call that reads the query parameters. After either branch it calls reportPush for
 * push statistics. The static fields lastHandledMillis and lastResult are shared by all calls, and
 * dispatchUri is synchronized on the class so the time check and its update happen together.
 */
package com.syralia.cca.module.base.util;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Commerce;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.DatabaseManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.CardMessage;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.PushReport;
import com.syralia.cca.module.base.bean.share.Share;
import com.syralia.cca.module.base.listener.AppActivityMonitor;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.OfflineCallManager;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.network.ApiProvider;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.network.NetworkErrorConsumer;
import com.syralia.cca.module.base.view.ShareDialog;

import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 推送跳转活动
 */
public class UriTurnRouter {

    public static final String TAG = "UriParseTurnHelper";

    // 上次操作上下文数据
    private static long[] lastResult = {0};

    /**
     * 操作结果
     * @param params
     */
    private static void setLastResult(long... params) {
        // Stores the varargs array itself rather than a copy, so a caller passing an explicit
        // long[] shares it with every later dispatchUri result; a call with no arguments stores an
        // empty array.
        lastResult = params;
    }

    /**
     * SCHEME
     */
    public static final String SCHEME = "cca";

    /**
     * 主页
     */
    public static final String MAIN = "/main";

    /**
     * turnHOST
     */
    public static final String TURN_HOST = "turn";

    /**
     * USERHOST
     */
    public static final String USER_HOST = "u";

    /**
     * 唤醒
     */
    public static final String WAKE_UP = "/wake_up";

    /**
     * 呼叫通知
     */
    public static final String CALL = "/call";

    /**
     * 审核通知
     */
    public static final String AUDIT_NOTICE = "/audit_notice";

    /**
     * 推荐兴趣圈
     */
    public static final String GROUP_RECOMMEND = "/group_recommend";

    /**
     * 我的应用
     */
    public static final String MY_APPLICATIONS = "/my_applications";

    /**
     * 兴趣圈分类
     */
    public static final String GROUP_RECOMMEND_CATEGORY = "/group_recommend_category";

    /**
     * 资讯编辑
     */
    public static final String NEWS_EDITING = "/news_editing";

    /**
     * 兴趣圈详情
     */
    public static final String GROUP_RECOMMEND_DETAIL = "/group_recommend_detail";

    /**
     * 活动编辑
     */
    public static final String EVENT_EDITING = "/event_editing";

    /**
     * 消息
     */
    public static final String MESSAGE_CONVERSATION_LIST = "/message_conversation_list";

    /**
     * 全部商会
     */
    public static final String ALL_COMMERCE = "/all_commerce";

    /**
     * 聊天
     */
    public static final String CHAT = "/chat";

    /**
     * 商会详情
     */
    public static final String COMMERCE_DETAIL = "/commerce_detail";

    /**
     * 官方号
     */
    public static final String OFFICIAL = "/official";

    /**
     * 商会成员列表
     */
    public static final String COMMERCE_MEMBER_LIST = "/commerce_member_list";

    /**
     * 跳转官方号会话
     */
    public static final String OFFICIAL_CONVERSATION = "/official_conversation";

    /**
     * 资讯管理
     */
    public static final String NEWS_MANAGEMENT = "/news_management";

    /**
     * 官方号推荐
     */
    public static final String OFFICIAL_RECOMMEND = "/official_recommend";

    /**
     * 活动管理
     */
    public static final String EVENTS_MANAGEMENT = "/events_management";

    /**
     * 官方助理会话
     */
    public static final String OFFICIAL_ASSISTANT = "/official_assistant";

    /**
     * 邀请成员
     */
    public static final String INVITE_MEMBER = "/invite_member";

    /**
     * 添加好友
     */
    public static final String ADD_FRIEND = "/add_friend";

    /**
     * 商务机会详情
     */
    public static final String CC_BO_DETAIL = "/CCBODetail";

    /**
     * 商圈
     */
    public static final String COMMUNITY = "/community";

    /**
     * 公告管理
     */
    public static final String ANNOUNCEMENT_MANAGER = "/announcementManager";

    /**
     * 社区文章
     */
    public static final String ARTICLE_DETAIL = "/article_detail";

    /**
     * 活动详情
     */
    public static final String SCHEDULE_DETAIL = "/scheduleDetail";

    /**
     * 文章广场
     */
    public static final String ARTICLE_PLAZA = "/article_plaza";

    /**
     * 商会商机
     */
    public static final String CC_BO = "/cc_bo";

    /**
     * 推荐文章
     */
    public static final String ARTICLE_RECOMMEND = "/article_recommend";

    /**
     * 我的商机
     */
    public static final String CC_BUSINESS_LIST = "/CCABusinessList";

    /**
     * 关注列表
     */
    public static final String ARTICLE_FOLLOW = "/article_follow";

    /**
     * 朋友圈互动列表
     */
    public static final String INTERACT_LIST = "/interactList";

    /**
     * 社区消息
     */
    public static final String ARTICLE_NOTICE = "/article_notice";

    /**
     * 审批列表
     */
    public static final String CCA_AUDIT_LIST = "/CCAAuditList";

    /**
     * 发表
     */
    public static final String ARTICLE_PUBLISH = "/article_publish";

    /**
     * 话题
     */
    public static final String ARTICLE_TOPIC = "/article_topic";

    /**
     * 我的页面
     */
    public static final String MY_PAGE = "/CCAMyPage";

    /**
     * 详细资料
     */
    public static final String CONTACT_PAGE = "/CCAContactPage";

    /**
     * 语音签名
     */
    public static final String MINE_VOICE_INTRO = "/mine_voice_intro";

    /**
     * 地区
     */
    public static final String MINE_REGION = "/mine_region";

    /**
     * 生日
     */
    public static final String MINE_BIRTHDAY = "/mine_birthday";

    /**
     * 朋友
     */
    public static final String MINE_FRIENDS = "/mine_friends";

    /**
     * 关注
     */
    public static final String MINE_FOLLOWS = "/mine_follows";

    /**
     * 粉丝
     */
    public static final String MINE_FANS = "/mine_fans";

    /**
     * 邀请码
     */
    public static final String MINE_FILL_IN_INVITE_CODE = "/mine_fill_in_invite_code";

    /**
     * 邀请好友
     */
    public static final String MINE_INVITE_FRIEND = "/mine_invite_friend";

    /**
     * 邀请好友
     */
    public static final String MINE_INVITE_FRIEND_NEW = "/mine_invite_friend_new";

    /**
     * 我的个人信息
     */
    public static final String MINE_PERSONAL_INFO = "/mine_personal_info";

    /**
     * 我的标签
     */
    public static final String MINE_MY_TAG = "/mine_my_tag";

    /**
     * 常用服务
     */
    public static final String MINE_LIFE_SERVICE = "/mine_life_service";

    /**
     * 隐私与安全
     */
    public static final String MINE_SETTING_PRIVACY = "/mine_setting_privacy";

    /**
     * 我的视频秀-推荐
     */
    public static final String MY_VIDEO_SHOW_RECOMMEND = "/my_video_show_recommend";
    /**
     * 我的视频秀-我的
     */
    public static final String MY_VIDEO_SHOW_MINE = "/my_video_show_mine";
    /**
     * 发现-匹配
     */
    public static final String DISCOVER_MATCH = "/discover_match";
    /**
     * 发现-相遇
     */
    public static final String DISCOVER_MEET = "/discover_meet";
    /**
     * 发现-匹配相遇成功
     */

    public static final String DISCOVER_MATCH_SUCCESS = "/discover_match_success";

    /**
     * 商城
     */
    public static final String MALL_SHOP = "/mall_shop";

    /**
     * 我的钱包
     */
    public static final String MALL_MY_WALLET = "/mall_my_wallet";

    /**
     * 我的背包
     */
    public static final String MALL_MY_PACKAGE = "/mall_my_package";

    /**
     * 直接跳转浏览器
     */
    public static final String BROWSER = "/browser";

    /**
     * 话题列表
     */
    public static final String TOPIC_SYRALIA_TOPICS = "/topic_syralia_topics";

    /**
     * 话题详情
     */
    public static final String TOPIC_DETAIL = "/topic_detail";

    /**
     * 皮肤
     */
    public static final String SKIN = "/skin";

    /**
     * 收到的礼物
     */
    public static final String PRESENTS_WALL = "/presentsWall";

    /**
     * 送出的礼物
     */
    public static final String PRESENTS_HISTORY = "/presentsHistory";

    /**
     * 问候卡页
     */
    public static final String GREETING_CARD = "/greeting_card";

    /**
     * 问候卡分类页
     */
    public static final String GREETING_CARD_KIND = "/greeting_card_kind";

    /**
     * 问候卡制作页
     */
    public static final String GREETING_CARD_EDIT = "/greeting_card_edit";

    public static String buildAuditNoticeUri(String id) {
        StringBuilder sb = new StringBuilder(SCHEME);
        sb.append("://");
        sb.append(TURN_HOST);
        sb.append("/");
        sb.append(AUDIT_NOTICE);
        sb.append("?id=");
        sb.append(id);
        return sb.toString();
    }

    /**
     * Debug trace of the URI; getPort reports -1 when the URI has no port, and each query name is
     * printed with the first value getQueryParameter returns for it.
     */
    private static void logUriParts(Uri uri) {
        Logger.debug("Uri==> " + uri.toString());
        Logger.debug("getScheme==>" + uri.getScheme());
        Logger.debug("getHost==>" + uri.getHost());
        Logger.debug("getPort==>" + uri.getPort());
        Logger.debug("getPath==>" + uri.getPath());
        Logger.debug("getFragment==>" + uri.getFragment());
        Set<String> set = uri.getQueryParameterNames();
        for (String s : set) {
            Logger.debug(String.format("getPathSegments[%s]==>%s", s, uri.getQueryParameter(s)));
        }
    }

    /**
     * Records push statistics from two query parameters: pid triggers a PUSH analytics event and
     * an upload of one PushReport action, while ptype selects an extra analytics event.
     * dispatchUri calls this for every URI whose scheme and host match, after navigation, even for
     * unknown paths.
     */
    private static void reportPush(Uri uri){

        String pid = uri.getQueryParameter("pid");
        String pType = uri.getQueryParameter("ptype");

        // 统计曝光
        if( !TextUtils.isEmpty(pid)) {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "PUSH");

            List<PushReport.Action> actions = new ArrayList<>();
            // The action carries the click time in milliseconds, pid, ptype (null when absent) and
            // a fixed 0L; the report is tagged with the current user id, which Long.valueOf
            // requires to be numeric.
            actions.add(new PushReport.Action(System.currentTimeMillis(), pid, pType, 0L));
            PushReport pushReport = new PushReport(actions, Long.valueOf(AppPreferences.getInstance().getCurrentUserId()));

            // 上传点击统计
            ApiProvider.getApiService().reportPush(pushReport).subscribeOn(Schedulers.io())
                    .subscribe(result -> {}, new NetworkErrorConsumer());
        }

        // ptype must be an integer string when present, or Integer.valueOf throws
        // NumberFormatException; only the values 2 and 10002 map to events, and any other number
        // records nothing here.
        if (!TextUtils.isEmpty(pType)) {
            switch (Integer.valueOf(pType)) {
                case 2: {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Activity_OfflinePush");
                } break;
                case 10002: {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Activity_ReminderCard");
                } break;
            }
        }
    }

    /**
     * Returns the decoded id query parameter of url, or null when the URL has no id; for the
     * string buildAuditNoticeUri("42") returns, it gives "42".
     */
    public static String parseIdFromUri(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("id");
    }

    /**
     * Navigates for one URI and returns lastResult on every path, including the early exits; the
     * returned array is the shared static reference, not a copy. Helpers that parse numeric
     * parameters throw NumberFormatException on missing or non-numeric values, and nothing here
     * catches it.
     */
    public static synchronized long[] dispatchUri(Uri uri) {
        // 一秒内重复的跳转直接忽略
        if (System.currentTimeMillis() - lastHandledMillis < 1000) {
            return lastResult;
        }
        // The timestamp is taken before the null check, so a null URI also opens a new one-second
        // window that suppresses the next real URI.
        lastHandledMillis = System.currentTimeMillis();

        if (null == uri) {
            return lastResult;
        }

        logUriParts(uri);

        // URIs with another scheme or host are only logged; they skip both navigation and
        // reportPush.
        if (SCHEME.equals(uri.getScheme())) {
            if (TURN_HOST.equals(uri.getHost()) || USER_HOST.equals(uri.getHost())) {
                // A u host with a non-empty path treats the last path segment as a user id; a u
                // host without a path falls into the switch below like a turn host.
                if (USER_HOST.equals(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                    openUserPage(uri);
                } else {

                    switch (uri.getPath()) {
                        case MAIN: // main 暂没有需要跳转的逻辑
                            break;
                        case CALL: // call 跳转呼叫， id 为 呼叫id
                        {
                            handleCall(uri);
                        }
                        break;
                        case OFFICIAL: // 是否关注官方号，user_id 为官方号id
                        {
                            handleUserFollow(uri);
                        }
                        break;
                        case OFFICIAL_CONVERSATION: // 跳转至会话，user_id 为用户id
                        {
                            openOfficialConversation(uri);
                        }
                        break;
                        case ADD_FRIEND: // 添加好友
                        {
                            openAddFriend();
                        }
                        break;
                        case COMMUNITY: {
                            openCommunity();
                        }
                        break;
                        case ARTICLE_DETAIL: {// 文章详情
                            openArticleDetail(uri);
                        }
                        break;
                        // Both the entry page and the edit page open the same web view; only the
                        // query parameters cardUrl and cardId decide what it shows.
                        case GREETING_CARD://问候卡入口
                        case GREETING_CARD_EDIT://问候卡制作页
                            openGreetingCard(uri);
                            break;
                        case GREETING_CARD_KIND://问候卡分类页
                            openGreetingCardKind(uri);
                            break;
                        case ARTICLE_PUBLISH: {
                            openArticlePublish();
                        }
                        break;
                        case ARTICLE_PLAZA: {// 社区-广场
                            openArticlePlaza(uri);
                        }
                        break;
                        case ARTICLE_RECOMMEND: {// 社区-推荐
                            openArticleRecommend(uri);
                        }
                        break;
                        case ARTICLE_FOLLOW: {// 社区-关注
                            openArticleFollow(uri);
                        }
                        break;
                        case ARTICLE_NOTICE: {// 社区消息
                            openArticleNotice();
                        }
                        break;
                        case ARTICLE_TOPIC: {// 话题详情
                            openArticleTopic(uri);
                        }
                        break;
                        case MY_VIDEO_SHOW_RECOMMEND: // 我的页面-视频秀-推荐
                            openMyVideoShowRecommend();
                            break;
                        case MY_VIDEO_SHOW_MINE: // 我的页面-视频秀-我的
                            openMyVideoShowMine();
                            break;
                        case DISCOVER_MATCH:// 发现-匹配
                            openDiscoverMatch();
                            break;
                        case DISCOVER_MEET:// 发现-相遇
                            openDiscoverMeet();
                            break;
                        case DISCOVER_MATCH_SUCCESS:// 发现-匹配相遇成功
                            openMatchSuccess();
                            break;
                        case OFFICIAL_RECOMMEND: // 推荐官方号列表
                        {
                            RouteNavigator.onPositionChanged(1);
                        }
                        break;
                        case GROUP_RECOMMEND: // 推荐兴趣圈
                        {
                            RouteNavigator.onTabChanged( 1);
                        }
                        break;

                        case GROUP_RECOMMEND_CATEGORY: // 兴趣圈分类
                        {
                            openGroupRecommendCategory(uri);
                        }
                        break;


                        case GROUP_RECOMMEND_DETAIL: // 兴趣圈详情
                        {
                            handleInterestDetail(uri);
                        }
                        break;
                        case MINE_PERSONAL_INFO: // 跳转个人基础信息
                        {
                            RouteNavigator.openMineInfo();
                        }
                        break;
                        case MINE_LIFE_SERVICE: // 跳转常用服务
                        {
                            RouteNavigator.openCommonServices();
                        }
                        break;
                        case MINE_MY_TAG: // 跳转我的标签界面
                        {
                            RouteNavigator.openPersonalLabel(null, -1);
                        }
                        break;
                        case MINE_SETTING_PRIVACY: // 隐私和安全界面
                        {
                            RouteNavigator.openSecret();
                        }
                        break;
                        case OFFICIAL_ASSISTANT: // 跳转至官方助理会话
                        {
                            // Passing null makes openOfficialConversation look up the admin user
                            // instead of reading user_id.
                            openOfficialConversation( null);
                        }
                        break;
                        case MINE_INVITE_FRIEND: // 邀请好友
                        {
                            AgencyMethodRouter.releaseMine();
                        }
                        break;
                        case MINE_INVITE_FRIEND_NEW: // 邀请好友
                        {
                            // Builds the invite page address from the configured web base URL plus
                            // /myinvite with the current user id as the userid parameter, and uses
                            // the my_invite string as the title.
                            RouteNavigator.openMyInviteWeb(ServerConfig.INSTANCE.getWebUrl()
                                    + "/myinvite?userid="
                                    + AppPreferences.getInstance().getCurrentUserId(),
                                    ResourceUtils.getString(R.string.my_invite));
                        }
                        break;
                        case MINE_FILL_IN_INVITE_CODE: // 填写邀请码
                        {
                            RouteNavigator.openInviteCode();
                        }
                        break;

                        case COMMERCE_MEMBER_LIST: // 商会成员列表
                        {
                            openCommerceMemberList(uri);
                        }
                        break;
                        case CC_BO_DETAIL: // 商务机会详情
                        {
                            openCcBoDetail(uri);
                        }
                        break;
                        case CC_BO: // 商会商机
                        {
                            openCcBo(uri);
                        }
                        break;
                        case CC_BUSINESS_LIST: // 我的商会商务机会列表
                        {
                            RouteNavigator.openMyBusiness();
                        }
                        break;

                        case CCA_AUDIT_LIST://审批列表
                            RouteNavigator.openApprovalList();
                            break;
                        case MINE_FRIENDS://朋友
                            // These three cases call the same method with 0 and differ only in the
                            // second value: 2, 1 and 3.
                            RouteNavigator.onRequestResult(0,2);
                            break;
                        case MINE_FOLLOWS://关注
                            RouteNavigator.onRequestResult(0,1);
                            break;
                        case MINE_FANS://粉丝
                            RouteNavigator.onRequestResult(0,3);
                            break;
                        case MINE_REGION://地区
                            RouteNavigator.openSelectRegion();
                            break;
                        case MINE_BIRTHDAY://生日
                        {
                            openBirthdaySetting(uri);
                        }
                        break;
                        case MINE_VOICE_INTRO://语音签名
                            RouteNavigator.openVoiceSignature();
                            break;

                        case MY_PAGE://我的页面
                            RouteNavigator.openMyDetail();
                            break;

                        case CONTACT_PAGE://联系人详细资料
                            openContactPage(uri);
                            break;

                        case MALL_SHOP://商城
                            openMallShop(uri);
                            break;

                        case MALL_MY_WALLET://我的钱包
                            RouteNavigator.openMyWallet();
                            break;

                        case MALL_MY_PACKAGE://我的背包
                            openMyPackage(uri);
                            break;

                        case MESSAGE_CONVERSATION_LIST: //消息tab进入
                            openMessageList();
                            break;

                        case CHAT: //聊天界面
                            openChat(uri);
                            break;
                        case INVITE_MEMBER: // 邀请会员
                            shareCommerceCard(uri);
                            break;

                        case COMMERCE_DETAIL: // 商会详情
                            openCommerceDetail(uri);
                            break;

                        case ALL_COMMERCE: // 全部商会
                            openAllCommerce(uri);
                            break;


                        case EVENT_EDITING: // 活动编辑
                            openEventEditing(uri);
                            break;

                        case MY_APPLICATIONS: // 我的应用内部转跳
                            openMyApplications(uri);
                            break;

                        case NEWS_EDITING: // 资讯编辑
                            openNewsEditing(uri);
                            break;
                        case TOPIC_SYRALIA_TOPICS: //话题列表
                            RouteNavigator.openSyraliaTopic();
                            break;
                        case TOPIC_DETAIL: //话题详情
                            openTopicDetailRoute(uri);
                            break;
                        case SKIN:
                            openSkinSettings();
                            break;
                        case EVENTS_MANAGEMENT: // 活动管理
                            openEventsManagement(uri);
                            break;

                        case NEWS_MANAGEMENT: // 资讯管理
                            openNewsManagement(uri);
                            break;

                        case ANNOUNCEMENT_MANAGER:// 公告管理
                            openAnnouncementManager(uri);
                            break;

                        case BROWSER://用内置浏览器打开
                            openBrowser(uri);
                            break;
                        case PRESENTS_WALL://收到的礼物
                            // PRESENTS_WALL passes 0 and PRESENTS_HISTORY passes 1 as
                            // openPresents' position argument; both read user_id the same way.
                            openPresents(uri, 0);
                            break;
                        case PRESENTS_HISTORY://送出的礼物
                            openPresents(uri, 1);
                            break;
                        case WAKE_UP:
                            // Wake-up URIs only record an analytics event; no screen is opened.
                            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "OfflinePush_RecallUser");
                            break;
                        case SCHEDULE_DETAIL: //活动详情
                            openScheduleDetail(uri);
                            break;

                        case INTERACT_LIST: {// 互动消息列表
                            RouteNavigator.openMessageForInteraction();
                        }
                        break;
                        // Unknown paths open nothing, but reportPush below still runs for them.
                        default:
                            break;
                    }
                }

               // Runs after navigation for both hosts, including the user-page branch, so push
               // statistics are recorded whatever the path.
               reportPush(uri);

            }
        }

        return lastResult;
    }

    /**
     * 按路径末段的用户ID跳转
     * @param uri uri提取
     */
    private static void openUserPage(Uri uri) {
        // For path /abc/123, lastIndexOf finds the slash at index 4 and the id becomes 123; a path
        // ending in a slash yields an empty id.
        String uri_str = uri.getPath();
        int index = uri_str.lastIndexOf("/");
        String userid = uri_str.substring(index + 1);
        RouteNavigator.onUserSelected(userid);
    }

    /**
     * The id is parsed before the foreground check, so a missing or non-numeric id throws even
     * when the app is in the background; in the background the parsed id is otherwise ignored.
     */
    public static void handleCall(Uri uri) {
        long callId = Long.valueOf(uri.getQueryParameter("id"));
        if (AppActivityMonitor.getInstance().isForeground()) {
            OfflineCallManager.getInstance().setPassThroughSeq(callId);
        }
    }

    /**
     * 打开消息列表
     */
    private static void openMessageList() {
        // Opens tab 0 of the main screen; openChat makes the same call when a secret contact is
        // opened with secret mode off.
        RouteNavigator.openMainTab(0);
    }

    /**
     * 活动详情
     */
    private static void openScheduleDetail(Uri uri) {
        // Reads scheduleId in camel case, unlike the cc_id style of other helpers; a missing value
        // throws NumberFormatException.
        long activityId = Long.parseLong(uri.getQueryParameter("scheduleId"));
        RouteNavigator.openScheduleDetail(activityId);
    }

    /**
     * 兴趣圈分类
     */
    private static void openGroupRecommendCategory(Uri uri) {
        String categoryId = null;
        String index = null;
        Set<String> set = uri.getQueryParameterNames();

        if (set.contains("category_id")) {
            categoryId = uri.getQueryParameter("category_id");
        }

        if (set.contains("index")) {
            index = uri.getQueryParameter("index");
        }

        // Each parameter defaults to 0 when absent, so a URI with only category_id=5 passes 5 and
        // 0; a present but non-numeric value throws from parseLong.
        RouteNavigator.onEventChanged( categoryId == null ? 0L : Long.parseLong(categoryId), index == null ? 0L : Long.parseLong(index));
    }

    /**
     * 关注动态
     */
    private static void handleUserFollow(Uri uri) {
        // user_id is null when absent and is passed on as is. Only when a follow parameter exists
        // is onChatBackgroundChanged used; Boolean.parseBoolean turns "true" in any letter case
        // into true and everything else, including an empty value, into false.
        String user_id = uri.getQueryParameter("user_id");
        if (uri.getQueryParameterNames().contains("follow")) {
            String follow = uri.getQueryParameter("follow");
            RouteNavigator.onChatBackgroundChanged(user_id, Boolean.parseBoolean(follow));
        } else {
            RouteNavigator.onRoleChanged(user_id);
        }
    }

    /**
     * 跳转官方号或管理员会话
     */
    private static void openOfficialConversation(Uri uri) {
        User user;

        // In the shown callers a null URI comes only from the OFFICIAL_ASSISTANT case; with a URI,
        // a missing user_id hands null to getUser.
        if (uri != null) {
            String id = uri.getQueryParameter("user_id");
            user = DatabaseManager.getUserDao().getUser(id);
        } else {
            // 没有指定的ID则打开管理员的会话
            user = DatabaseManager.getUserDao().getAdminUser();
        }


        // Nothing is opened when no user is found. The analytics event is chosen in order: users
        // matching isNeedToRecordOfficial first, then assistant types, then every other user, so
        // exactly one event is recorded before the conversation opens.
        if (user != null) {
            if (FriendType.isNeedToRecordOfficial(user.getUserId())) {
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Push_EntertainmentPN");
            } else {
                if (FriendType.isAssistant(user.getType())) {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Push_OfficialassistantPN");
                } else {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Push_AllofficialacctPN");
                }
            }

            // Only the user id varies; the three text arguments are always empty strings and the
            // flag is false.
            RouteNavigator.openConversationBasic(user.getUserId(), "", "", "", false);
        }
    }

    /**
     * 添加好友跳转
     */
    private static void openAddFriend() {
        RouteNavigator.onSearchCleared();
    }


    /**
     * 商圈
     */
    private static void openCommunity() {
        RouteNavigator.openMomentMessage(true,0);
    }

    private static void openArticleDetail(Uri uri) {
        // article_id must be numeric; a missing value makes Long.valueOf throw before any
        // navigation.
        Long article_id = Long.valueOf(uri.getQueryParameter("article_id"));
      RouteNavigator.fetchArticleDetail(article_id);
    }

    /**
     * 商会详情
     *
     * @param uri
     */
    private static void openCommerceDetail(Uri uri) {
        Long ccId = Long.valueOf(uri.getQueryParameter("cc_id"));
        RouteNavigator.openSubChamberOfCommerce(ccId);
    }

    private static void openCommerceMemberList(Uri uri) {
        Long ccId = Long.valueOf(uri.getQueryParameter("cc_id"));
        // Boolean.valueOf is true only for "true" ignoring case, so an absent isManager gives
        // false.
        boolean isManager = Boolean.valueOf(uri.getQueryParameter("isManager"));

        String name = uri.getQueryParameter("cc_name");
        if (!TextUtils.isEmpty(name)){
            // getQueryParameter already decodes once, so URLDecoder performs a second decode,
            // which also turns any plus sign into a space; on UnsupportedEncodingException the
            // once-decoded name is kept, and an absent cc_name is passed on as null.
            try {
                //URL解码
                name = URLDecoder.decode(name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        RouteNavigator.openCommerceMembers(ccId,isManager,name);
    }

    private static void openAllCommerce(Uri uri) {
        RouteNavigator.openAllCommerce();
    }

    private static void openEventEditing(Uri uri) {
        long ccId = Long.parseLong(uri.getQueryParameter("cc_id"));
        String eventId = uri.getQueryParameter("event_id");
        // event_id is parsed only at this call, after cc_id, so either value missing or
        // non-numeric throws before navigation.
        RouteNavigator.openCreateEvent(ccId,Long.parseLong(eventId));
    }

    private static void openMyApplications(Uri uri) {
        String type = uri.getQueryParameter("type");
        // The current top activity is finished before the new screen opens, so the screen that was
        // on top does not remain underneath; type must be an integer string.
        BaseApplication.getTopActivity().finish();
        RouteNavigator.openMyApplication(Integer.parseInt(type));
    }

    /**
     * 不关闭当前页面，直接打开我的应用
     */
    private static void openMyApplicationsInPlace(Uri uri) {
        // Same navigation as openMyApplications but leaves the top activity open.
        RouteNavigator.openMyApplication(Integer.parseInt(uri.getQueryParameter("type")));
    }

    private static void openNewsEditing(Uri uri) {
        String newsId = uri.getQueryParameter("news_id");
        long ccId = Long.parseLong(uri.getQueryParameter("cc_id"));

        // news_id is read first but parsed only here, so both values must be numeric for
        // navigation to happen.
        RouteNavigator.openCreateNews(ccId,Long.parseLong(newsId));
    }

    private static void openCcBoDetail(Uri uri) {
        String boId = uri.getQueryParameter("boId");
        // boId is passed on as a string without parsing, so a missing value reaches
        // openBusinessDetail as null.
        RouteNavigator.openBusinessDetail(boId);
    }

    private static void openCcBo(Uri uri) {
        String ccId = uri.getQueryParameter("cc_id");
        // cc_id is passed on as a string, null when absent.
        RouteNavigator.openCcBusiness(ccId);
    }

    private static void openTopicDetailRoute(Uri uri) {
        String topicId = uri.getQueryParameter("topic_id");
        // Reads topic_id, while openArticleTopic reaches the same openTopicDetail through the id
        // parameter.
        RouteNavigator.openTopicDetail( Long.valueOf(topicId));
    }

    /**
     * 联系人详细资料
     *
     * @param uri
     */
    private static void openContactPage(Uri uri) {
        String userId = uri.getQueryParameter("userId");
        // Reads userId in camel case and passes it on as a string, null when absent.
        RouteNavigator.openOthersDetail( userId);

    }

    //跳转皮肤设置
    private static void openSkinSettings() {
        RouteNavigator.openSyraliaSkin();
    }

    private static void openMallShop(Uri uri) {
        // The mall event is recorded before tab parsing, so it is logged even when tab_index is
        // not numeric and the parse throws.
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Me_MyWallet_CoinMall");

        String index = uri.getQueryParameter("tab_index");

        // tab_index is one-based in the URI and converted to a zero-based tab: tab_index=3 opens
        // tab 2. Without it the shop opens tab 1, the same as tab_index=2, and tab_index=0 gives
        // -1.
        int tab = 1;
        if (!TextUtils.isEmpty(index)) {
            tab = Integer.valueOf(index) - 1;
        }
        RouteNavigator.openShop(tab);

    }

    private static void openMyPackage(Uri uri) {

        String index = uri.getQueryParameter("tab_index");

        // Same one-based conversion as openMallShop, but the default is tab 0, so an absent
        // tab_index equals tab_index=1.
        int tab = 0;
        if (!TextUtils.isEmpty(index)) {
            tab = Integer.valueOf(index) - 1;
        }
        RouteNavigator.openMyPackage(tab);

    }

    private static void openBirthdaySetting(Uri uri) {
        String currentId = AppPreferences.getInstance().getCurrentUserId();
        // Reads the current user's birthday from the local database; when that user is not stored,
        // an empty string is passed instead of null.
        User user = DatabaseManager.getUserDao().getUser(currentId);

        String birthday = user != null? user.getBirthday() : "";
        RouteNavigator.openSelectBirthday(birthday);
    }

    private static void openMyVideoShowRecommend() {
        RouteNavigator.openCallShowContainer(1);
    }

    private static void openMyVideoShowMine() {//我的页面视频秀-我的
        RouteNavigator.openCallShowContainerAt( 1, 1);
    }

    private static void openDiscoverMatch() {
        // 延迟500ms后再跳转
        new Handler().postDelayed(() -> {
            RouteNavigator.openMainTab1();
        },500);
    }

    private static void openDiscoverMeet() {
        // 延迟500ms后再跳转
        new Handler().postDelayed(() -> {
            RouteNavigator.openMainTabChat();
        },500);
    }

    private static void openMatchSuccess() {
        RouteNavigator.openMainMatchSuccess();
    }

    private static void openArticleNotice() {
        // openCommunity makes this identical call, so the community and article notice paths land
        // on the same screen.
        RouteNavigator.openMomentMessage(true,0);
    }

    private static void openArticlePlaza(Uri uri) {
        // The three community feed paths share main index 3 and differ in the second index: plaza
        // 0, recommend 1, follow 2; the URI is not read.
        RouteNavigator.openMainWithIndexes(3,0);
    }

    private static void openArticlePublish() {
        // Passes the current top activity and null to onMediaSelected; no query parameter is read.
        RouteNavigator.onMediaSelected(BaseApplication.getTopActivity(),null);
    }

    private static void openArticleFollow(Uri uri) {
        RouteNavigator.openMainWithIndexes(3,2);
    }

    private static void openArticleRecommend(Uri uri) {
        RouteNavigator.openMainWithIndexes(3,1);
    }

    private static void openArticleTopic(Uri uri) {
        // Reads the id parameter, not topic_id as TOPIC_DETAIL does; a missing value throws from
        // Long.valueOf.
        Long topicId = Long.valueOf(uri.getQueryParameter("id"));
        RouteNavigator.openTopicDetail(topicId);
    }

    private static void openPresents(Uri uri, int pos) {
        String userId = uri.getQueryParameter("user_id");
        RouteNavigator.openGiftsListAt( userId, pos);
    }

    private static void openGreetingCard(Uri uri) {
        String url = uri.getQueryParameter("cardUrl");
        String id = uri.getQueryParameter("cardId");
        // Appends &cardId directly, so cardUrl is expected to already carry a query string:
        // cardUrl page?x=1 with cardId 7 gives page?x=1&cardId=7. A missing parameter becomes the
        // text null in the address through string concatenation.
        RouteNavigator.openWebUrlWithTitle(url + "&cardId=" + id
                , ResourceUtils.getStringFrom(BaseApplication.getAppContext(), R.string.greeting_card));

    }

    private static void openGreetingCardKind(Uri uri) {

    }


    private static void openBrowser(Uri uri) {
        String url = uri.getQueryParameter("url");
        // Without a url parameter nothing opens, though reportPush still runs afterwards in
        // dispatchUri.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A second decode after getQueryParameter's own, so a target address encoded twice in the
        // link comes out plain; on failure the once-decoded value is used.
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The decoded target is parsed again so that its own ptype, not the outer URI's, picks the
        // analytics event with the same 2 and 10002 mapping as reportPush; reportPush still
        // handles the outer ptype, so both can record an event.
        uri = Uri.parse(url);
        String pType = uri.getQueryParameter("ptype");

        if (!TextUtils.isEmpty(pType)) {
            switch (Integer.valueOf(pType)) {
                case 2: {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Activity_OfflinePush");
                }
                break;
                case 10002: {
                    UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Activity_ReminderCard");
                }
                break;
            }
        }

        RouteNavigator.openWebUrl( url);
    }

    private static void openChat(Uri uri) {
        String chatId = uri.getQueryParameter("chatId");
        // chatType must be an integer string; it decides between the group room and the one-to-one
        // path.
        int chatType = Integer.valueOf(uri.getQueryParameter("chatType"));
        String chatName = uri.getQueryParameter("chatName");
        String chatAvatar = uri.getQueryParameter("chatAvatar");

        User user;

        // Group chats open the room by chatId without touching the user table.
        if (ConversationType.isGroup(chatType)) {
            user = null;
            RouteNavigator.openConversationRoom( chatId);
        } else {
            // 本地没有该用户时先用链接里的信息保存一条
            user = DatabaseManager.getUserDao().getUser(chatId);
            // Unknown one-to-one partners are inserted from the link's chatName, chatId and
            // chatAvatar, so the conversation has a local user record; an existing record is not
            // updated with the link values.
            if (user == null) {
                user = new User();
                user.setNickName(chatName);
                user.setUserId(chatId);
                user.setAvatar(chatAvatar);

                DatabaseManager.getUserDao().insertUser( user);
            }

            // For a secret contact the chat opens only while secret mode is enabled; otherwise tab
            // 0 of the main screen opens instead. Contacts that are not secret always open the
            // conversation.
            if ( SecretManager.hasSecretContact(chatId)) {
                if ( SecretManager.isSecretModeEnabled() ) {
                    RouteNavigator.openRoomConversation(chatId);
                } else {
                    RouteNavigator.openMainTab(0);
                }
            } else {
                RouteNavigator.openRoomConversation(chatId);
            }
        }
    }

    private static void handleInterestDetail(Uri uri) {
        Set<String> set = uri.getQueryParameterNames();

        String interestId = null;
        if (set.contains("interest_id")){
            interestId = uri.getQueryParameter("interest_id");
        }

        // A missing interest_id ends the route silently; a present non-numeric value throws from
        // parseLong.
        if (interestId == null) {
            return;
        }

        RouteNavigator.onScheduleDeleted( Long.parseLong(interestId));
    }

    private static void shareCommerceCard(Uri uri) {
        String ccIdStr = uri.getQueryParameter("cc_id");
        // An empty or absent cc_id becomes null and a value of 0 is also rejected, compared after
        // unboxing; a non-numeric value throws from Long.valueOf.
        Long ccId = TextUtils.isEmpty(ccIdStr) ? null : Long.valueOf(ccIdStr);
        if (ccId == null || ccId == 0) {
            return;
        }

        Commerce commerce = DatabaseManager.getCommerceDao().getCommerce(ccId);
        // The share needs both a locally stored commerce and a current top activity to host the
        // dialog; otherwise nothing is shown.
        if (commerce == null || BaseApplication.getTopActivity() == null) {
            return;
        }

        // The card carries the commerce logo, the id as a string, the name and a fixed type value
        // of 3.
        CardMessage cardMessage = new CardMessage();
        cardMessage.setAvatar(commerce.getLogo());
        cardMessage.setId(String.valueOf(ccId));
        cardMessage.setType(3);
        cardMessage.setName(commerce.getName());

        Bundle bundle = new Bundle();
        // 系统依赖的参数
        bundle.putParcelable("cardMessage", cardMessage);
        bundle.putString("cardName", cardMessage.getName());

        // The friend listener captures this bundle and passes it as the second argument, with
        // Bundle.EMPTY as the first, whenever the dialog invokes that listener.
        new ShareDialog(BaseApplication.getTopActivity(), R.style.Base_Shard_Dialog)
                .setFriendListener(() -> RouteNavigator.openSelectRecently(Bundle.EMPTY, bundle))
                .setShare(new Share()).show();
    }

    private static void openAnnouncementManager(Uri uri) {
        String ccId = uri.getQueryParameter("ccId");
        String isViewMode = uri.getQueryParameter("isViewMode");
        // View mode is the default: an absent, empty or any other value than exactly lowercase
        // false, such as FALSE, gives true; only isViewMode=false gives false. ccId is read in
        // camel case and must be numeric.
        if (TextUtils.isEmpty(isViewMode) || !"false".equals(isViewMode)) {
            RouteNavigator.openAnnounceManagement( Long.parseLong(ccId), true);
        } else {
            RouteNavigator.openAnnounceManagement( Long.parseLong(ccId), false);
        }
    }

    private static void openEventsManagement(Uri uri) {
        // cc_id must be numeric; Long.valueOf throws on a missing value before navigation.
        Long ccId = Long.valueOf(uri.getQueryParameter("cc_id"));
        RouteNavigator.openCcaEventManagement( ccId);
    }

    private static void openNewsManagement(Uri uri) {
        // Same cc_id rule as openEventsManagement: a missing or non-numeric value throws.
        Long ccId = Long.valueOf(uri.getQueryParameter("cc_id"));
        RouteNavigator.openNewsManagement( ccId);
    }

    /**
     * Epoch milliseconds of the last call that passed the one-second check in dispatchUri; its
     * default of 0 lets the first call through.
     */
    private static volatile long lastHandledMillis;

    /**
     * After this, dispatchUri returns null on every path until setLastResult assigns a new array,
     * so callers of dispatchUri then receive null.
     */
    public static void clearLastResult() {
        lastResult = null;
    }
}
