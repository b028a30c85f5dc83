/*
 * Wraps one app-private SharedPreferences file behind a lazily created singleton. It offers typed
 * getters and setters for onboarding flags, the current user's phone, id, avatar and tokens, 4G
 * autoplay switches, per-API request counters, and JSON-encoded version and settings notices.
 * initialize must run first: it opens the file and caches one Editor that every setter reuses,
 * each setter writing its key and then calling apply. Some keys are built at call time, such as
 * verify_ plus a phone number, a prefix plus an API name, or a notice key plus an underscore and
 * the stored current user id, so those flags follow whichever id setNowUserId last stored. The
 * device id, unique tag and one secret flag are read through PreferenceUtil or UserPreferences
 * instead.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.message.bean.notice.AppSettingsNotice;
import com.syralia.cca.lib.message.bean.notice.AppVersionNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.UserPreferences;

/**
 * App配置
 *
 */
public class AppPreferences {

    /**
     * Fixed keys for single flags and values; the string is what lands on disk, so changing a
     * value here leaves data already stored under the old string unread.
     */
    private static final String autoplayCommunityIn4g = "app_autoplay_community_in_4g";
    private static final String autoplayCallShowIn4g = "app_autoplay_callshow_in_4g";
    private static final String autoplayConversationVideoIn4g = "app_autoplay_conversation_video_in_4g";
    private static final String firstCommunity = "app_first_community";
    private static final String comeAcrossOnboarding = "app_come_across_onboarding";
    private static final String firstLaunch = "app_first_launch";
    private static final String appSettings = "app_settings";

    /**
     * Still read and written by isPublish and setPublish, which treat a missing value as true.
     */
    @Deprecated
    public static final String isPublish = "app_is_publish";


    /**
     * Public base keys; the notice getters and setters append an underscore and the current user
     * id, so user "42" gets new_fans_notice_42 and each account keeps its own flags.
     */
    public static final String newFansNotice = "new_fans_notice";
    public static final String newNoticeMessage = "message_for_new_notice";
    public static final String newInteractionMessage = "message_for_new_interaction";
    public static final String newEventMessage = "message_for_new_event";
    public static final String newFriendRequestCount = "new_friend_request_count";

    /**
     * Name of the SharedPreferences file opened in initialize, not a key inside it.
     */
    private static final String packageName = "com.syralia.messager";
    private static final String nowUserMobilePhone = "app_now_user_mobile_phone";
    private static final String nowUserMobileCountryCode = "app_now_user_mobile_country_code";
    private static final String oldUserMobilePhone = "app_old_user_mobile_phone";
    private static final String nowUserId = "app_now_user_id";
    private static final String fcmToken = "app_fcm_token";
    private static final String firstOpen = "app_first_open";
    private static final String firstLogin = "app_first_login";
    private static final String mineAvatar = "app_mine_avatar";
    private static final String accountId = "app_account_id";
    private static final String umengToken = "app_umeng_token";
    private static final String versionNotice = "app_version_notice";
    private static final String cameraShowHint = "app_camera_show_hint";
    private static final String videoMessageShowHint = "app_video_message_show_hint";
    private static final String firstAudioTip = "app_first_audio_tip";
    private static final String firstGifTip = "app_first_gif_tip";
    private static final String firstGifCollect = "app_first_gif_collect";
    private static final String firstRecommendFriend = "app_first_recommend_friend";
    private static final String firstNewUser = "app_first_new_user";
    private static final String firstSecretGuide = "app_first_secret_guide";
    /** 是否进入隐私模式 */
    private static final String secretGoIntoLook = "app_secret_go_into_look";
    /** 是否进入隐私模式 */
    private static final String secretShardGoIntoLook = "app_secret_shard_go_into_look";

    /**
     * Prefixes joined with an API name, so setApiRequestCount("login", 3) stores 3 under
     * api_request_count_login and setApiRequestTime for the same API writes
     * api_request_time_login.
     */
    private static final String apiRequestCountPrefix = "api_request_count_";
    private static final String apiRequestTimePrefix = "api_request_time_";

    /**
     * Null until initialize runs; every getter reads through it, so calling an accessor before
     * initialize throws a NullPointerException.
     */
    private SharedPreferences preferences;
    /**
     * One Editor shared by all setters; each setter puts its value and applies at once, so an edit
     * never waits on a later call to be written.
     */
    private SharedPreferences.Editor editor;

    /**
     * 内部单例静态类
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder the first time getInstance touches it, so exactly one
         * instance exists and it is built only when first asked for.
         */
        private static final AppPreferences instance = new AppPreferences();
    }

    /**
     * 获取单例
     */
    public static AppPreferences getInstance() {
        return SingletonHolder.instance;
    }

    private AppPreferences() {
    }

    /**
     * 是否已经收藏引导
     *
     * @return 判断是否
     */
    public boolean isFirstGifCollect() {
        // Defaults to false, so the guide counts as not done until setFirstGifCollect(true) has
        // been stored.
        return preferences.getBoolean(firstGifCollect,false);
    }

    /**
     * 收藏引导提示已完成，使其不在显示，一次性的
     */
    public void setFirstGifCollect(boolean boo) {
        editor.putBoolean(firstGifCollect, boo);
        editor.apply();
    }

    /**
     * Reads the same key as isFirstRecommendFriend, so both getters agree and either
     * setFirstRecommendFriend or setFirstRecommendFriendDone changes the value they return.
     */
    public boolean isFirstRecommendFriendDone(){
        return preferences.getBoolean(firstRecommendFriend,false);
    }

    /**
     * 设置推荐好友提示已完成，使其不在显示，一次性的
     */
    public void setFirstRecommendFriendDone(boolean boo) {
        editor.putBoolean(firstRecommendFriend, boo);
        editor.apply();
    }

    /**
     * 是否完成录音引导
     *
     * @return 判断是否
     */
    public boolean isFirstAudioTip() {
        return preferences.getBoolean(firstAudioTip,false);
    }

    /**
     * 设置完成录音引导，使其不在显示，一次性的
     */
    public void setFirstAudioTip(boolean boo) {
        editor.putBoolean(firstAudioTip, boo);
        editor.apply();
    }

    /**
     * 表情提示是否已完成，使其不在显示，一次性的
     * @return 是或否
     */
    public boolean isFirstGifTip() {
        return preferences.getBoolean(firstGifTip,false);
    }

    /**
     * 设置完成动画提示框
     */
    public void setFirstGifTip(boolean boo) {
        editor.putBoolean(firstGifTip, boo);
        editor.apply();
    }


    /**
     * 是否来自社区
     */
    public boolean isFirstCommunity() {
        return preferences.getBoolean(firstCommunity,false);
    }

    /**
     * 设置是否来自社区
     */
    public void setFirstCommunity(boolean firstCommunity) {
        // The parameter hides the key field, so the class name is needed to reach the key.
        editor.putBoolean(AppPreferences.firstCommunity, firstCommunity);
        editor.apply();
    }

    /**
     * 是否来自onbroading
     */
    public boolean isComeAcrossOnboarding() {
        return preferences.getBoolean(comeAcrossOnboarding, false);
    }

    /**
     * 设置是否来自onbroading
     */
    public void setComeAcrossOnboarding(boolean comeAcrossOnboarding) {
        editor.putBoolean(AppPreferences.comeAcrossOnboarding, comeAcrossOnboarding);
        editor.apply();
    }

    /**
     * 第一次启动App
     */
    public boolean isFirstLaunch() {
        // Unlike most flags here this defaults to true, so a fresh install reports a first launch
        // until setFirstLaunch(false) is stored.
        return preferences.getBoolean(firstLaunch, true);
    }

    /**
     * 设置第一次启动App
     */
    public void setFirstLaunch(boolean firstLaunch) {
        editor.putBoolean(AppPreferences.firstLaunch, firstLaunch);
        editor.apply();
    }

    /**
     * 第一次打开APP
     */
    public boolean isFirstOpen() {
        // Also defaults to true when nothing has been stored yet.
        return preferences.getBoolean(firstOpen, true);
    }

    /**
     * 设置第一次打开APP
     */
    public void setFirstOpen(boolean firstOpen) {
        editor.putBoolean(AppPreferences.firstOpen, firstOpen);
        editor.apply();
    }

    /**
     * Generic int read with default 0; SharedPreferences throws ClassCastException when the key
     * holds a value of another type, and the signature passes it on.
     */
    public int getInt(String key)throws ClassCastException {
        return preferences.getInt(key, 0);
    }
    public void setInt(String key, int value){
        editor.putInt(key,value);
        editor.apply();
    }

    /**
     * 是否首次登录
     *
     * @return 是否
     */
    public boolean isFirstLogin() {
        return preferences.getBoolean(firstLogin, false);
    }

    /**
     * 记录是否首次登录
     */
    public void setFirstLogin(boolean firstLogin) {
        editor.putBoolean(AppPreferences.firstLogin, firstLogin);
        editor.apply();
    }

    /**
     * 当前用户手机号
     *
     * @return 当前用户手机号
     */
    public String getMobilePhone() {
        return preferences.getString(nowUserMobilePhone, "");
    }

    /**
     * 记录当前用户手机号
     *
     * @param nowUserMobilePhone 当前用户手机号
     */
    public void setMobilePhone(String nowUserMobilePhone) {
        // A null or empty number is ignored and any stored number stays, unlike
        // setOldUserMobilePhone, which stores whatever it is given.
        if (TextUtils.isEmpty(nowUserMobilePhone)) return;
        editor.putString(AppPreferences.nowUserMobilePhone, nowUserMobilePhone);
        editor.apply();
    }

    /**
     * 当前用户原手机号
     *
     * @return 当前用户手机号
     */
    public String getOldUserMobilePhone() {
        return preferences.getString(oldUserMobilePhone, "");
    }

    /**
     * 记录当前用户原手机号
     *
     * @param oldUserMobilePhone 当前用户手机号
     */
    public void setOldUserMobilePhone(String oldUserMobilePhone) {
        editor.putString(AppPreferences.oldUserMobilePhone, oldUserMobilePhone);
        editor.apply();
    }

    /**
     * 当前用户手机号区号
     *
     * @return 当前用户手机号区号
     */
    public String getMobileCountryCode() {
        return preferences.getString(nowUserMobileCountryCode, "");
    }

    /**
     * 当前用户手机号区号
     *
     * @param nowUserMobileCountryCode 当前用户手机号区号
     */
    public void setMobileCountryCode(String nowUserMobileCountryCode) {
        editor.putString(AppPreferences.nowUserMobileCountryCode, nowUserMobileCountryCode);
        editor.apply();
    }

    /**
     * 当前用户id
     *
     * @return 当前用户id
     */
    public String getCurrentUserId() {
        // Empty string when no id has been stored; the per-user notice keys further down call this
        // on every read and write.
        return preferences.getString(nowUserId, "");
    }

    /** Same as getCurrentUserId. */
    public String getNowUserId() {
        return getCurrentUserId();
    }

    /** Same as getCurrentUserId. */
    public String getNowUserID() {
        return getCurrentUserId();
    }

    /**
     * 记录当前用户id
     *
     * @param id 当前用户id
     */
    public void setNowUserId(String id) {
        editor.putString(AppPreferences.nowUserId, id);
        // commit blocks until the write reaches disk and returns a success flag, here ignored,
        // whereas the other setters use apply and return before the disk write finishes.
        editor.commit();
    }

    public String getDeviceId() {
        // Read through PreferenceUtil from the application context, not through the preferences
        // field, falling back to "0" when no id is stored.
        return PreferenceUtil.getStringWithDefault(BaseApplication.getAppContext(), "cca_device_id", "0");
    }

    /**
     * 获取唯一标识
     */
    public String getUniqueTag() {
        // Also read through PreferenceUtil, under the key unique_tag.
        return PreferenceUtil.getString(BaseApplication.getAppContext(), "unique_tag");
    }


    /**
     * 当前用户头像
     *
     * @param mineAvatar 当前用户头像
     */
    public void setMineAvatar(String mineAvatar) {
        editor.putString(AppPreferences.mineAvatar, mineAvatar);
        editor.apply();
    }

    /**
     * 当前用户头像
     *
     * @return 当前用户头像
     */
    public String getMineAvatar() {
        return preferences.getString(mineAvatar, "");
    }

    /**
     * 账户id
     *
     * @return 账户id
     */
    public long getAccountId() {
        // Returns 1, not 0, when no account id has been stored.
        return preferences.getLong(accountId, 1);
    }

    /**
     * 账户id
     *
     * @param accountId 账户id
     */
    public void setAccountId(long accountId) {
        editor.putLong(AppPreferences.accountId, accountId);
        editor.apply();
    }


    /**
     * 保存验证码
     */
    public void setVerifyCode(String phoneNumber, String code) {
        // The code is keyed per phone number, so "5551234" is stored under verify_5551234 and one
        // number never overwrites another's code.
        String key = "verify_" + phoneNumber;
        editor.putString(key, code);
        editor.apply();
    }

    public String getVerifyCode(String phoneNumber) {
        String key = "verify_" + phoneNumber;
        // Falls back to "0" when no code was saved for that number.
        return preferences.getString(key, "0");
    }

    /**
     * 保存字符串
     *
     * @param name 键
     * @param key 值
     */
    public void putString(String name, String key) {
        // The first argument is used as the key and the second as the stored value, so the effect
        // matches saveString.
        editor.putString(name, key);
        editor.apply();
    }

    /**
     * 保存字符串
     *
     * @param key 键
     * @param value 值
     */
    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取字符串
     *
     * @return 对应的值，不存在时为空字符串
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * 获取字符串
     *
     * @return 对应的值，不存在时为空字符串
     */
    public String readString(String key) {
        // Same lookup and same empty-string default as getString.
        return preferences.getString(key, "");
    }

    /** Same as saveString: the value stored under key (a phone number gives its user id). */
    public void setStringByKey(String key, String value) {
        saveString(key, value);
    }

    /** Same as getString. */
    public String getStringByKey(String key) {
        return getString(key);
    }

    /**
     * 保存友盟token
     *
     * @param token 友盟token
     */
    public void setUmengToken(String token) {
        editor.putString(umengToken, token);
        editor.apply();
    }


    public String getFcmToken() {
        return preferences.getString(fcmToken, "");
    }

    /**
     * 保存用户Fcm_token
     *
     * @param fcmToken fcm token
     */
    public void setFcmToken(String fcmToken) {
        editor.putString(AppPreferences.fcmToken, fcmToken);
        editor.apply();
    }

    /**
     * 获取友盟token
     *
     * @return 友盟token
     */
    public String getUmengToken() {
        return preferences.getString(umengToken, "");
    }

    /**
     * 保存版本通知
     *
     * @param notice 版本通知实体类
     */
    public void setVersionNotice(AppVersionNotice notice) {
        String json = "";
        // A null notice stores an empty string rather than removing the key.
        if (notice != null) {
            json = JsonUtil.toJson(notice);
        }
        editor.putString(versionNotice, json);
        editor.apply();
    }

    /**
     * 获取版本通知
     *
     * @return 版本通知实体类
     */
    public AppVersionNotice getVersionNotice() {
        String json = preferences.getString(versionNotice, "");
        // The stored string, empty when nothing or a null notice was saved, is passed straight to
        // JsonUtil.fromJson without the empty check that getAppSettings makes.
        return JsonUtil.fromJson(json, AppVersionNotice.class);
    }

    /**
     * 保存用户配置信息
     *
     * @param appSettings 用户配置信息
     */
    public void setAppSettings(AppSettingsNotice appSettings) {
        // The whole settings object is serialized to JSON and replaces any earlier value under the
        // key.
        editor.putString(AppPreferences.appSettings, JsonUtil.toJson(appSettings));
        editor.apply();
    }

    /**
     * 获取用户配置信息
     *
     * @return 用户配置信息
     */
    public AppSettingsNotice getAppSettings() {
        String json = preferences.getString(appSettings, "");
        // An empty or missing value returns null without calling the parser, so callers such as
        // isTextTranslationEnabled must check for null.
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.fromJson(json, AppSettingsNotice.class);
        }
        return null;
    }


    /**
     * 是否在4G网络下自动下载视频
     *
     * @return 是否开启
     */
    public boolean isAutoDownloadVideoIn4G() {
        // The key is written inline here and in the setter rather than taken from the constants
        // above.
        return preferences.getBoolean("autoDownloadVideoIn4G",false);
    }

    /**
     * 设置是否在4G网络下自动下载视频
     *
     * @param open 是否开启
     */
    public void setAutoDownloadVideoIn4G(boolean open) {
        editor.putBoolean("autoDownloadVideoIn4G", open);
        editor.apply();
    }

    /**
     * 保存接口请求次数
     *
     * @param api   接口名
     * @param count 次数
     */
    public void setApiRequestCount(String api, int count) {
        // The count replaces the stored one; any increment is up to the caller, for example
        // reading 3 with getApiRequestCount and writing 4.
        editor.putInt(apiRequestCountPrefix + api, count);
        editor.apply();
    }

    /**
     * 获取接口请求次数
     *
     * @param api 接口名
     */
    public int getApiRequestCount(String api) {
        return preferences.getInt(apiRequestCountPrefix + api, 0);
    }

    /**
     * 保存接口请求时间
     *
     * @param api  接口名
     * @param time 时间
     */
    public void setApiRequestTime(String api, long time) {
        editor.putLong(apiRequestTimePrefix + api, time);
        editor.apply();
    }

    /**
     * 获取接口请求时间
     *
     * @param api 接口名
     */
    public long getApiRequestTime(String api) {
        // Returns 0 when no time has been stored for that API.
        return preferences.getLong(apiRequestTimePrefix + api, 0);
    }

    /**
     * 是否进入隐私模式
     */
    public boolean isSecretGoIntoLook() {
        return preferences.getBoolean(secretGoIntoLook, false);
    }

    /**
     * 设置是否进入隐私模式
     */
    public void setSecretGoIntoLook(boolean goInto) {
        // Kept in this class's preferences file, while the shard variant below goes through
        // UserPreferences.
        editor.putBoolean(secretGoIntoLook, goInto);
        editor.apply();
    }

    /**
     * 隐私模式是否进入，保存在UserPreferences中
     */
    public boolean isSecretShardGoIntoLook() {
        // Read through UserPreferences with the application context instead of the preferences
        // field.
        return UserPreferences.getBoolean(BaseApplication.getAppContext(), secretShardGoIntoLook);
    }

    /**
     * 设置隐私模式是否进入，保存在UserPreferences中
     */
    public void setSecretShardGoIntoLook(boolean goInto) {
        // Writes through UserPreferences; the shared editor is not used here.
        UserPreferences.putBoolean(BaseApplication.getAppContext(), secretShardGoIntoLook, goInto);
    }

    /**
     * 是否显示过拍摄提示框
     *
     * @return 是否显示过
     */
    public boolean isCameraShowHint() {
        return preferences.getBoolean(cameraShowHint, false);
    }

    /**
     * 保存已经显示过拍摄提示框
     *
     * @param cameraShowHint 是否已经显示过
     */
    public void setCameraShowHint(boolean cameraShowHint) {
        editor.putBoolean(AppPreferences.cameraShowHint, cameraShowHint);
        editor.apply();
    }

    /**
     * 是否显示过视频聊天提示框
     *
     * @return 是否显示过
     */
    public boolean isVideoMessageShowHint() {
        return preferences.getBoolean(videoMessageShowHint, false);
    }

    /**
     * 保存已经显示过视频聊天提示框
     *
     * @param videoMessageShowHint 是否已经显示过
     */
    public void setVideoMessageShowHint(boolean videoMessageShowHint) {
        editor.putBoolean(AppPreferences.videoMessageShowHint, videoMessageShowHint);
        editor.apply();
    }

    /**
     * 是否已经显示过添加好友提示框
     */
    public boolean isFirstRecommendFriend() {
        // Same key as isFirstRecommendFriendDone.
        return preferences.getBoolean(firstRecommendFriend, false);
    }

    /**
     * 保存已经显示过添加好友提示框
     *
     * @param firstRecommendFriend 是否已经显示过
     */
    public void setFirstRecommendFriend(boolean firstRecommendFriend) {
        editor.putBoolean(AppPreferences.firstRecommendFriend, firstRecommendFriend);
        editor.apply();
    }



    /**
     * 是否在4G网络下自动播放视频
     */
    public boolean isAutoplayIn4g() {
        // Inline key, separate from the community, call-show and conversation switches below, each
        // of which has its own key.
        return preferences.getBoolean("app_autoplay_in_4g", false);
    }

    /**
     * 设置4G网络下自动播放视频开关
     */
    public void setAutoplayIn4g( boolean autoplayIn4g) {
        editor.putBoolean("app_autoplay_in_4g", autoplayIn4g);
        editor.apply();
    }

    /**
     * 是否在4G网络下自动播放社区视频
     */
    public boolean isAutoplayCommunityIn4g() {
        return preferences.getBoolean(autoplayCommunityIn4g, false);
    }

    /**
     * 设置4G网络下自动播放社区视频开关
     */
    public void setAutoplayCommunityIn4g(boolean autoplayCommunityIn4G) {
        editor.putBoolean(AppPreferences.autoplayCommunityIn4g, autoplayCommunityIn4G);
        editor.apply();
    }

    /**
     * 是否在4G网络下自动播放通话秀视频
     */
    public boolean isAutoplayCallShowIn4g() {
        return preferences.getBoolean(autoplayCallShowIn4g, false);
    }

    /**
     * 设置4G网络下自动播放通话秀视频开关
     */
    public void setAutoplayCallShowIn4g( boolean autoplayCallShowIn4G) {
        editor.putBoolean(AppPreferences.autoplayCallShowIn4g, autoplayCallShowIn4G);
        editor.apply();
    }

    /**
     * 是否在4G网络下自动播放会话视频
     */
    public boolean isAutoplayConversationVideoIn4g() {
        return preferences.getBoolean(autoplayConversationVideoIn4g, false);
    }

    /**
     * 设置4G网络下自动播放会话视频开关
     */
    public void setAutoplayConversationVideoIn4g( boolean autoplayConversationVideoIn4G) {
        editor.putBoolean(AppPreferences.autoplayConversationVideoIn4g, autoplayConversationVideoIn4G);
        editor.apply();
    }

    public boolean hasNewNoticeMessage() {
        // The key is recomputed on every call from the stored user id, so after setNowUserId
        // changes the id this reads the new user's flag.
        return preferences.getBoolean(newNoticeMessage + "_" + getCurrentUserId(), false);
    }

    public void setNewNoticeMessage(Boolean boo) {
        editor.putBoolean(newNoticeMessage + "_" + getCurrentUserId(), boo);
        editor.apply();
    }

    public void clearNewFriendRequestCount(){
        // Removes only the current user's entry, so getNewFriendRequestCount falls back to 0 for
        // this user while other users' counts stay.
        editor.remove(AppPreferences.newFriendRequestCount + "_" + getCurrentUserId());
        editor.apply();
    }

    public boolean hasNewInteractionMessage() {
        return preferences.getBoolean(newInteractionMessage + "_" + getCurrentUserId(), false);
    }

    public void setNewInteractionMessage(Boolean boo) {
        editor.putBoolean(newInteractionMessage + "_" + getCurrentUserId(), boo);
        editor.apply();
    }

    public boolean hasNewEventMessage() {
        return preferences.getBoolean(newEventMessage + "_" + getCurrentUserId(), false);
    }

    public void setNewEventMessage(Boolean boo) {
        editor.putBoolean(newEventMessage + "_" + getCurrentUserId(), boo);
        editor.apply();
    }

    public void setNewFansNotice(boolean boo) {
        // Written under the current user's key; if the stored id changes later this value is not
        // carried over to the new user.
        editor.putBoolean(newFansNotice + "_" + getCurrentUserId(), boo);
        editor.apply();
    }

    public boolean hasNewFansNotice() {
        return preferences.getBoolean(newFansNotice + "_" + getCurrentUserId(), false);
    }

    public int getNewFriendRequestCount() {
        // Returns 0 when the current user has no stored count.
        return preferences.getInt(newFriendRequestCount + "_" + getCurrentUserId(), 0);
    }

    public void setNewFriendRequestCount(int count) {
        editor.putInt(newFriendRequestCount + "_" + getCurrentUserId(), count);
        editor.apply();
    }

    /**
     * 初始化SharedPreferences(Context.MODE_PRIVATE)
     */
    public void initialize(Context context) {
        if (preferences == null) {
            // Checked again under the class lock so concurrent first calls open the file once;
            // after that, later calls return without using their context.
            synchronized (AppPreferences.class) {
                if (preferences == null) {
                    // MODE_PRIVATE restricts the file to this app; the Editor is taken once here
                    // and reused by every setter.
                    preferences = context.getSharedPreferences(AppPreferences.packageName, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                }
            }
        }
    }

    /**
     * 判断是否有文字翻译
     */
    public boolean isTextTranslationEnabled() {
        // Parses the stored settings JSON on each call; returns false when no settings are stored
        // or they carry no translation block.
        AppSettingsNotice settings = getAppSettings();
        if (settings != null) {
            AppSettingsNotice.Translation translation = settings.getTranslation();
            if (translation != null) {
                return translation.isText();
            }
        }
        return false;
    }

    /**
     * 判断是否有语音翻译
     */
    public boolean isSpeechTranslationEnabled() {
        // Same path as isTextTranslationEnabled, but returns the speech flag.
        AppSettingsNotice settings = getAppSettings();
        if (settings != null) {
            AppSettingsNotice.Translation translation = settings.getTranslation();
            if (translation != null) {
                return translation.isSpeech();
            }
        }
        return false;
    }

    /**
     * 是否首次点击过新用户.
     *
     * @return 判断是否
     */
    public boolean isFirstNewUser() {
        return preferences.getBoolean(firstNewUser, false);
    }

    /**
     * 设置是否首次点击过新用户
     */
    public void setFirstNewUser(boolean boo) {
        editor.putBoolean(firstNewUser, boo);
        editor.apply();
    }

    public boolean isPublish() {
        // Defaults to true when nothing is stored.
        return preferences.getBoolean(isPublish,true);
    }

    public void setPublish(boolean publish) {
        editor.putBoolean(isPublish, publish);
        editor.apply();
    }

}
