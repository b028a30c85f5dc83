/*
 * Routes each incoming Envelope to local effects. A message envelope goes to dispatchMessage,
 * which acts on voice and video call signals. A notice envelope goes to dispatchNotice, which
 * switches on the notice type code and then on a nested sub-type for system, user and room
 * notices. Most handlers follow one pattern: write or update rows through the AppDatabase DAOs,
 * call the matching notifyChanged so observers refresh, then post an EventCenter event or show a
 * system notification when the app is in the background. All methods are static and keep no state
 * of their own; shared state lives in the database, preferences and singletons such as
 * OfflineCallManager, MsgAudioPlayManager and ServerClock.
 */
package com.syralia.cca.appentry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.cca.R;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.database.bean.GroupMember;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentComment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.database.beanextra.MessageExt;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.NoticeType;
import com.syralia.cca.comp.database.constants.SecretMode;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.database.constants.TranslateStatus;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.delivery.DeliveryNotifier;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.util.ChatMessageHandler;
import com.syralia.cca.comp.remote.util.GroupMessageNotifier;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.analytics.report.StatisticsReporter;
import com.syralia.cca.lib.agency.method.AgencyProvider;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.lib.base.logging.ReflectionUtil;
import com.syralia.cca.lib.umeng.channel.ChannelUtil;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.lib.message.bean.Answer;
import com.syralia.cca.lib.message.bean.AvatarOrBubbleData;
import com.syralia.cca.lib.message.bean.IceUpdate;
import com.syralia.cca.lib.message.bean.NewContactData;
import com.syralia.cca.lib.message.bean.NewMomentData;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.OfficialEventNotice;
import com.syralia.cca.lib.message.bean.TaskCompletedData;
import com.syralia.cca.lib.message.bean.UserData;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.FileMessage;
import com.syralia.cca.lib.message.bean.message.GameMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.lib.message.bean.notice.AppSettingsNotice;
import com.syralia.cca.lib.message.bean.notice.AppVersionNotice;
import com.syralia.cca.lib.message.bean.notice.ApprovalNotice;
import com.syralia.cca.lib.message.bean.notice.DataUpdatedNotice;
import com.syralia.cca.lib.message.bean.notice.DeleteNotice;
import com.syralia.cca.lib.message.bean.notice.GroupAnnouncementNotice;
import com.syralia.cca.lib.message.bean.notice.GroupCardUpdateNotice;
import com.syralia.cca.lib.message.bean.notice.InteractionNotice;
import com.syralia.cca.lib.message.bean.notice.JoinNotice;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;
import com.syralia.cca.lib.message.bean.notice.NewMomentNotice;
import com.syralia.cca.lib.message.bean.notice.NewMomentNoticeCommentExtra;
import com.syralia.cca.lib.message.bean.notice.OnlineDeviceNotice;
import com.syralia.cca.lib.message.bean.notice.OperateResultNotice;
import com.syralia.cca.lib.message.bean.notice.RoomNotice;
import com.syralia.cca.lib.message.bean.notice.ScheduleRemindNotice;
import com.syralia.cca.lib.message.bean.notice.ServerTimeUpdateNotice;
import com.syralia.cca.lib.message.bean.notice.SyncDataNotice;
import com.syralia.cca.lib.message.bean.notice.SystemEventNotice;
import com.syralia.cca.lib.message.bean.notice.SystemNotice;
import com.syralia.cca.lib.message.bean.notice.TransferNotice;
import com.syralia.cca.lib.message.bean.notice.TranslationResultNotice;
import com.syralia.cca.lib.message.bean.notice.UserNotice;
import com.syralia.cca.lib.message.bean.notice.UserOfflineNotice;
import com.syralia.cca.lib.message.bean.notice.WebSocketAvailabilityNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.listener.AppActivityMonitor;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.CommunityNoteManager;
import com.syralia.cca.module.base.manager.ConnectionState;
import com.syralia.cca.module.base.manager.LanguageManager;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.manager.MomentNoteManager;
import com.syralia.cca.module.base.manager.NotificationHelper;
import com.syralia.cca.module.base.manager.OfflineCallManager;
import com.syralia.cca.module.base.manager.SecretManager;
import com.syralia.cca.module.base.network.RequestException;
import com.syralia.cca.module.base.service.TranslateService;
import com.syralia.cca.module.base.util.ClosedNotificationSettings;
import com.syralia.cca.module.base.util.MissionAccomplishedToast;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.manager.ForwardManager;
import com.syralia.cca.module.message.manager.MsgAudioPlayManager;
import com.syralia.cca.module.webrtc.activity.WebRtcCallActivity;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.syralia.cca.module.webrtc.service.WebRtcCallService;
import com.syralia.cca.module.webrtc.util.CallRecordUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DealResponseDataHelper {
    /**
     * Tag for the android.util.Log calls in this class; the Logger calls do not use it.
     */
    private static final String TAG = "DealResponseDataHelper";

    /**
     * 处理字节响应包
     * <p>
     * 根据类型区分消息
     *
     * @param envelope
     */
    public static final void handleEnvelope(final Envelope envelope) {
        Log.d(TAG, "handleAndDispatch: ");
        // isMessage is checked first, so an envelope with both flags would be handled only as a
        // message. One with neither flag is dropped without any logging beyond the line above.
        if (envelope.isMessage()) {
            dispatchMessage(envelope.getMessage());
        } else if (envelope.isNotice()) {
            dispatchNotice(envelope);
        }
    }

    /**
     * 通知消息
     *
     * @param envelope
     */
    private static void dispatchNotice(Envelope envelope) {
        Logger.debug("handleAndDispatchNotice: ");
        // Each branch narrows the notice payload to the class that belongs to its type code, so a
        // payload of another class fails with a ClassCastException at the cast. Type codes not
        // listed here fall to default and are ignored.
        switch (envelope.getNotice().getType()) {
            //服务器更新通知
            case 51:
                handleServerTimeUpdate((ServerTimeUpdateNotice) envelope.getNotice().getData());
                break;
            //系统通知，如版本更新、启动图更新等
            case 5:
                Notice<SystemNotice> systemNotice = envelope.getNotice();
                dispatchSystemNotice(systemNotice.getData(), systemNotice);
                break;

            //用户通知(发送给自己的，如新增联系人)
            case 8:
                handleUserNotice(envelope.getNotice());
                break;

            //群消息
            case 9:
                Notice<RoomNotice> roomNoticeNotice = envelope.getNotice();
                dispatchRoomNotice(roomNoticeNotice.getData(), roomNoticeNotice);
                break;

            //消息
            case 7:
                handleMessageNotice((MessageNotice) envelope.getNotice().getData());
                break;

            //用户下线
            case 4:
                handleUserOffline((UserOfflineNotice) envelope.getNotice().getData());
                break;

            case 50:
                handleWebSocketAvailability((WebSocketAvailabilityNotice) envelope.getNotice().getData());
                break;

            //操作反馈, 用于通知操作失败或成功
            case 52:
                handleOperateResult(envelope.getNotice());
                break;

            default:
                break;
        }

    }


    /**
     * 更新服务器时间
     *
     * @param notice
     */
    private static void handleServerTimeUpdate(ServerTimeUpdateNotice notice) {
        // Only the notice's timestamp is used; it is handed to the ServerClock singleton and
        // nothing is stored in this class.
        ServerClock.getInstance().setServerTime(notice.getTimeStamp());
    }

    /**
     * 处理系统消息
     *
     * @param systemNotice
     * @param notice
     */
    private static void dispatchSystemNotice(SystemNotice systemNotice, Notice<SystemNotice> notice) {
        Logger.debug("handleAndDispatchSystemNotice: ");
        // The first argument is the same object as notice.getData(), so notice.getData().getData()
        // in each case is this SystemNotice's own payload, cast to the class for its sub-type.
        // Sub-types other than 1 to 5 fall through the switch and are ignored.
        switch (systemNotice.getType()) {
            case 2:
                handleOnlineDeviceNotice((OnlineDeviceNotice) notice.getData().getData());
                break;

            case 1:
                handleAppVersion((AppVersionNotice) notice.getData().getData());
                break;

            case 4:
                handleAppSettings((AppSettingsNotice) notice.getData().getData());
                break;

            // 翻译结果
            case 3:
                handleTranslationResult((TranslationResultNotice) notice.getData().getData());
                break;

            case 5:
                handleOfficialEvent((OfficialEventNotice.Event) notice.getData().getData());
                break;
        }
    }

    private static void handleOfficialEvent(OfficialEventNotice.Event event) {
        // The event is stored under the saved app language and observers are notified first, so
        // the conversation list updates even when no matching language entry is found and no
        // notification is shown below.
        AppDatabase.conversationDao().saveOfficialEvent(event, LocaleManager.getSavedLanguage());
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());

        // The saved app language is converted to the server's language code so it can be compared,
        // ignoring case, with each Lang entry of the event.
        String locale = LanguageManager.getInstance().toServerLanguage(LocaleManager.getSavedLanguage());
        OfficialEventNotice.Lang l = null;
        // The loop does not stop at a match, so if several entries share the code the last one
        // wins; with no match l stays null and no notification is posted.
        for (OfficialEventNotice.Lang lang : event.getContent()) {
            if (lang.getLang().equalsIgnoreCase(locale)) {
                l = lang;
            }
        }
        if (l != null) {
            // The long event id is narrowed to int to serve as the notification id. The title is
            // R.string.event formatted with the localized title, the body is the localized
            // description, and the action URL is passed through.
            NotificationHelper.notifyBrowserPage(
                    BaseApplication.getAppContext(),
                    (int) event.getId(),
                    String.format(
                            ResourceUtils.getAppString(R.string.event),
                            l.getTitle()
                    ),
                    l.getDescription(),
                    event.getActionUrl()
            );
        }
    }

    private static void handleOnlineDeviceNotice(OnlineDeviceNotice onlineDeviceNotice) {
        // The notice is forwarded unchanged on event 2083; nothing is stored here.
        EventCenter.dispatch(2083, onlineDeviceNotice);
    }


    private static void handleTranslationResult(TranslationResultNotice notice) {
        Logger.debug("handleTranslationResultNotice: " + JsonUtil.toJson(notice));
        // Type 1 results refer to a chat message whose seq and group flag are kept in the task's
        // TranslateExt JSON; every other type is handed to ForwardManager with the task id and raw
        // result.
        if (notice.getType() == 1) {
            if (TextUtils.isEmpty(notice.getTaskExt())) {
                return;
            }
            // An empty task extra returns above, and one that does not parse returns below, since
            // without the extra there is no message to match the result to.
            TranslateExt ext = JsonUtil.fromJson(notice.getTaskExt(), TranslateExt.class);
            if (ext == null) {
                return;
            }
            boolean isRoom = ext.isRoom();
            long seq = ext.getSeq();
            // An empty result marks the message FAIL with no text; a non-empty one marks it
            // SUCCESS with the text. TranslateService.applyTranslateResult is then called in both
            // cases, with the result as it came, empty or not.
            if (TextUtils.isEmpty(notice.getResult())) {
                updateTranslateStatus(isRoom, seq, TranslateStatus.FAIL, null);
            } else {
                updateTranslateStatus(isRoom, seq, TranslateStatus.SUCCESS, notice.getResult());
            }
            TranslateService.applyTranslateResult(ext, notice.getResult(), null);
        } else {
            TranslateExt ext = JsonUtil.fromJson(notice.getTaskExt(), TranslateExt.class);
            if (ext == null) {
                return;
            }
            // Only the isRoom flag of the parsed extra is used in this branch; the task id and
            // result go to ForwardManager unchanged.
            ForwardManager.getInstance().onTranslationResult(notice.getTaskId(), notice.getResult(), ext.isRoom());
        }
    }

    private static void updateTranslateStatus(boolean isRoom, long seq, int status, String result) {
        // The group and one-to-one branches run the same steps on different DAOs: find the row by
        // seq, parse the MessageExt JSON from its extra column, change status and result, write
        // the JSON back, update the row and notify observers. A missing row or empty extra ends
        // the method with nothing written.
        if (isRoom) {
            GroupMessage groupMessage = AppDatabase.groupMessageDao().findBySeq(seq);
            if (groupMessage == null || TextUtils.isEmpty(groupMessage.getExtra())) {
                return;
            }
            MessageExt ext = JsonUtil.fromJson(groupMessage.getExtra(), MessageExt.class);
            // 只更新翻译中的消息
            if (ext == null || ext.getTranslateStatus() != TranslateStatus.ING) {
                return;
            }
            ext.setTranslateStatus(status);
            // With a null or empty result, as in the FAIL case, any earlier translation text stays
            // in the extra.
            if (!TextUtils.isEmpty(result)) {
                ext.setTranslateResult(result);
            }
            groupMessage.setExtra(JsonUtil.toJson(ext));
            AppDatabase.groupMessageDao().update(groupMessage);
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            UserMessage userMessage = AppDatabase.userMessageDao().findBySeq(seq);
            if (userMessage == null || TextUtils.isEmpty(userMessage.getExtra())) {
                return;
            }
            MessageExt ext = JsonUtil.fromJson(userMessage.getExtra(), MessageExt.class);
            if (ext == null || ext.getTranslateStatus() != TranslateStatus.ING) {
                return;
            }
            ext.setTranslateStatus(status);
            if (!TextUtils.isEmpty(result)) {
                ext.setTranslateResult(result);
            }
            userMessage.setExtra(JsonUtil.toJson(ext));
            AppDatabase.userMessageDao().update(userMessage);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    private static void handleAppSettings(AppSettingsNotice notice) {
        Logger.debug("handleAppSettingsNotice: " + JsonUtil.toJson(notice));
        // The whole settings notice is saved first; the startup picture value and the API host
        // table are then handled on their own.
        AppPreferences.getInstance().setAppSettings(notice);
        Logger.debug("splash version : " + notice.getStartupPic());
        // A startup picture value of 0 posts nothing on event 46; any other value is posted as it
        // is.
        if (notice.getStartupPic() != 0) {
            EventCenter.post(46, notice.getStartupPic());
        }
        // The host table is stored as JSON text under the preference key API_HOST; a null table
        // leaves the previously stored value in place.
        if (notice.getApiHost() != null) {
            Logger.info("[线路切换]后端推送的线路表: " + JsonUtil.toJson(notice.getApiHost()));
            PreferenceUtil.putString(BaseApplication.getAppContext(), "API_HOST", JsonUtil.toJson(notice.getApiHost()));
        }
    }


    /**
     * 检测是否需要更新
     */
    public static void handleAppVersion(AppVersionNotice notice) {
        // On the Google Play channel the notice is ignored entirely, before any logging.
        if (ChannelUtil.isGooglePlay(BaseApplication.getAppContext())) {
            return;
        }

        Logger.debug("handleAppVersionNotice: " + JsonUtil.toJson(notice));
        // The notice is moved to the main thread and then passed by reflection to the static onAVU
        // method of the named class, so this module holds no compile-time reference to it. What
        // happens if that class or method is absent is up to ReflectionUtil.
        Observable.just(notice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppVersionNotice>() {
                    @Override
                    public void accept(AppVersionNotice appVersionNotice) throws Exception {
                        ReflectionUtil.invokeStatic("com.syralia.cca.comp.dynamic.manager.AVUManager", "onAVU", AppVersionNotice.class, appVersionNotice);
                    }
                });
    }

    private static void handleUserNotice(Notice<UserNotice> notice) {
        Logger.debug("handleUserNotice: ");
        // Switches on the UserNotice sub-type. Codes 1, 7 and 2 only start AgencyWorkerRouter
        // syncs; the others cast the payload to the class for their code. Sub-types not listed are
        // ignored.
        switch (notice.getData().getType()) {
            case 1:// 通讯录变更
                Logger.debug("handleUserNotice: CONTACTS_CHANGED_VALUE");
                AgencyWorkerRouter.syncContacts();
                break;
            case 7:// 会话列表变更
                Logger.debug("handleUserNotice: CONVERSATION_CHANGED_VALUE");
                AgencyWorkerRouter.syncConversations();
                break;
            case 2:
                AgencyWorkerRouter.syncUserData();
                break;
            case 3:// 添加好友请求
                Logger.debug("handleUserNotice: PENDING_FRIEND_VALUE");
                handlePendingFriendRequest((UserData) notice.getData().getData());
                break;
            case 4://新增好友或陌生人
                Logger.debug("handleUserNotice: NEW_CONTACT_VALUE");
                handleStrangerNotice((NewContactData) notice.getData().getData());
                break;
            case 5:
                handleNewMomentData((NewMomentData) notice.getData().getData());
                break;
            case 6://新的时光通知消息
                handleNewMomentNotice((NewMomentNotice) notice.getData().getData());
                break;
            case 8://新的圈子通知消息
                handleNewCommunityNotice((NewMomentNotice) notice.getData().getData());
                break;

            case 9://同步用户的数据
                handleSyncDataNotice((SyncDataNotice) notice.getData().getData());
                break;

            case 10://发送任务完成通知
                handleTaskCompletedData((TaskCompletedData) notice.getData().getData());
                break;

            case 11://头像与气泡框变更通知
                handleAvatarBubbleUpdate((AvatarOrBubbleData) notice.getData().getData());
                break;

            case 12:
                EventCenter.post(180001, notice.getData().getData());
                break;

            case 95://日程提醒
                handleScheduleRemind(notice.getData());
                break;

            // The EVENT, INTERACTION and SYSTEM cases each set a preference flag and send event
            // 101; the APPROVAL case sets no flag and sends no event. For INTERACTION and SYSTEM
            // the flag is set before the notification step and event 101 is sent after it.
            case NoticeType.EVENT:
                AppPreferences.getInstance().setNewEventMessage(true);
                EventCenter.send(101);
                break;

            case NoticeType.APPROVAL://审批提醒
                handleApprovalNotice((ApprovalNotice) notice.getData().getData());
                break;

            case NoticeType.INTERACTION://互动消息通知
                AppPreferences.getInstance().setNewInteractionMessage(true);
                handleInteractionNotice(notice.getData());
                EventCenter.send(101);
                break;
            case NoticeType.SYSTEM://系统通知消息
                AppPreferences.getInstance().setNewNoticeMessage(true);
                handleSystemEventNotice(notice.getData());
                EventCenter.send(101);
                break;
        }
    }

    private static void handleSystemEventNotice(UserNotice<SystemEventNotice> notice) {
        // Acts only when the app is in the background; in the foreground nothing is shown here.
        // Sound and vibration play only when notify-on-closed is enabled, each switched by its own
        // setting.
        if (!AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            NotificationHelper.notifySystemEvent(BaseApplication.getAppContext(), notice.getData());
            if (ClosedNotificationSettings.isNotifyOnClosedEnabled()) {
                ChatMessageHandler.getInstance().playNotification(ClosedNotificationSettings.isAudioOnClosedEnabled(), ClosedNotificationSettings.isVibrateOnClosedEnabled());
            }
        }
    }

    private static void handleApprovalNotice(ApprovalNotice notice) {
        // The approval is saved and observers notified whether or not the app is in the
        // foreground; the notification, built by notifyFriendRequest, appears only in the
        // background, with sound and vibration under the same closed-app settings as the other
        // handlers.
        AppDatabase.approvalDao().save(notice);
        AppDatabase.approvalDao().notifyChanged(BaseApplication.getAppContext());
        //app 不在前台
        if (!AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            NotificationHelper.notifyFriendRequest(BaseApplication.getAppContext(), notice);
            if (ClosedNotificationSettings.isNotifyOnClosedEnabled()) {
                ChatMessageHandler.getInstance().playNotification(ClosedNotificationSettings.isAudioOnClosedEnabled(), ClosedNotificationSettings.isVibrateOnClosedEnabled());
            }

        }
    }

    private static void handleInteractionNotice(UserNotice<InteractionNotice> notice) {
        // Follows the same background-only pattern as handleSystemEventNotice, with
        // notifyInteraction building the notification from the InteractionNotice payload.
        if (!AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            NotificationHelper.notifyInteraction(BaseApplication.getAppContext(), notice.getData());
            if (ClosedNotificationSettings.isNotifyOnClosedEnabled()) {
                ChatMessageHandler.getInstance().playNotification(ClosedNotificationSettings.isAudioOnClosedEnabled(), ClosedNotificationSettings.isVibrateOnClosedEnabled());
            }
        }
    }

    private static void handleScheduleRemind(UserNotice<ScheduleRemindNotice> notice) {
        // Exactly one of two things happens: in the background a system notification is shown, in
        // the foreground event 200009 carries the ScheduleRemindNotice to the UI instead.
        if (!AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            NotificationHelper.notifyScheduleRemind(BaseApplication.getAppContext(), notice.getData());
        } else {
            EventCenter.post(200009, notice.getData());
        }
    }

    private static void handleAvatarBubbleUpdate(AvatarOrBubbleData avatarOrBubbleData) {
        // All six frame values (id, URL and expiry for the avatar frame, then the same three for
        // the bubble frame) are passed straight to AgencyWorkerRouter.updateFrames.
        AgencyWorkerRouter.updateFrames(
                avatarOrBubbleData.getAvatarFrame(),
                avatarOrBubbleData.getAvatarFrameUrl(),
                avatarOrBubbleData.getAvatarFrameExpire(),
                avatarOrBubbleData.getBubbleFrame(),
                avatarOrBubbleData.getBubbleFrameUrl(),
                avatarOrBubbleData.getBubbleFrameExpire()
        );
    }

    private static void handleTaskCompletedData(TaskCompletedData taskCompletedData) {
        Log.d(TAG, "handleTaskCompletedData: " + JsonUtil.toJson(taskCompletedData));
        // Picks the name to show: the last entry whose lang contains the saved language, else the
        // en-US entry, else the first entry. Example: with saved language zh and entries en-US and
        // zh-CN the zh-CN name is shown; with saved language fr and the same entries neither
        // matches and the en-US name is shown.
        String lang = LocaleManager.getSavedLanguage();
        // A null or empty names list shows no toast at all, even if coins were awarded.
        if (taskCompletedData.getNames() != null && !taskCompletedData.getNames().isEmpty()) {
            String showName = null;
            String englishName = null;
            for (TaskCompletedData.TaskName taskName : taskCompletedData.getNames()) {
                if ("en-US".equals(taskName.getLang())) {
                    englishName = taskName.getName();
                }
                if (taskName.getLang().contains(lang)) {
                    showName = taskName.getName();
                }
            }
            if (TextUtils.isEmpty(showName)) {
                if (!TextUtils.isEmpty(englishName)) {
                    showName = englishName;
                } else {
                    showName = taskCompletedData.getNames().get(0).getName();
                }
            }
            // The toast shows the coin amount from the notice with the chosen task name.
            MissionAccomplishedToast.show(BaseApplication.getAppContext(), taskCompletedData.getCoin(), showName);
        }
    }

    private static void notifyMomentUpdated(Context context, NewMomentNotice notice, int type) {
    }

    private static void handleNewCommunityNotice(NewMomentNotice notice) {
        // A positive total saves the note counters and notifies observers; event 110002 is
        // dispatched in every case, including a total of 0.
        Log.d(TAG, "handleNewCommunityNotice: 处理有新的围观通知消息==>" + notice.toString());
        if (notice.getTotal() > 0) {
            CommunityNoteManager.save(notice);
            CommunityNoteManager.notifyChanged(BaseApplication.getAppContext());
            notifyMomentUpdated(BaseApplication.getAppContext(), notice, 0);
        }
        EventCenter.dispatch(110002, notice);
    }

    private static void handleNewMomentNotice(NewMomentNotice notice) {
        // Two parts follow: note counters are saved when the total is positive, then the comment
        // or like in the notice is applied to the locally cached moment.
        Log.d(TAG, "handleNewMomentNotice: 处理有新的时光通知消息==>" + notice.toString());
        if (notice.getTotal() > 0) {
            MomentNoteManager.saveNoteFromNotice(notice);
            MomentNoteManager.notifyChanged(BaseApplication.getAppContext());
            if (notice.isFresh()) {
                notifyMomentUpdated(BaseApplication.getAppContext(), notice, 1);
            }
        }
        // The comment or like is applied unless the sender is a secret friend while secret mode is
        // off; in secret mode every notice is applied.
        if (SecretManager.isSecretModeEnabled() || !notice.isSecretFriend()) {
            switch (notice.getType()) {
                case 1: {
                    // Type 1 is a comment. A deleted comment removes the row whose id is the
                    // comment id as a string; otherwise a MomentComment is built from the notice
                    // and its extra and saved with status 0.
                    NewMomentNoticeCommentExtra extra = notice.getExtra();
                    if (extra.isCommentDeleted()) {
                        AppDatabase.momentCommentDao().delete(String.valueOf(extra.getCommentId()));
                    } else {
                        MomentComment comment = new MomentComment();
                        comment.setId(String.valueOf(extra.getCommentId()));
                        comment.setUserId(notice.getFromUserId());
                        comment.setReplyUserId(extra.getCommentReplyUserId());
                        comment.setCreated(notice.getTimestamp());
                        comment.setContent(extra.getContent());
                        comment.setMomentId(notice.getMomentId());
                        // The sender's name comes from the local User row when one exists, else
                        // from the nickname in the notice; with a null sender id no nickname is
                        // set.
                        if (notice.getFromUserId() != null) {
                            User user = AppDatabase.userDao().find(notice.getFromUserId());
                            if (user != null) {
                                comment.setUserNickName(user.getName());
                            } else {
                                comment.setUserNickName(notice.getFromUserNickname());
                            }
                        }
                        // The reply target's nickname is taken only from a local User row; there
                        // is no fallback to the notice.
                        if (extra.getCommentReplyUserId() != null) {
                            User user = AppDatabase.userDao().find(extra.getCommentReplyUserId());
                            if (user != null) {
                                comment.setReplyUserNickname(user.getName());
                            }
                        }
                        comment.setStatus(0);
                        AppDatabase.momentCommentDao().save(comment);
                    }
                    // After the change the moment's embedded comment list is rebuilt from the
                    // comment table, with an empty list stored as null, so deletions also show. A
                    // moment not cached locally is skipped.
                    Moment moment = AppDatabase.momentDao().find(notice.getMomentId());
                    if (moment != null) {
                        List<MomentComment> comments = AppDatabase.momentCommentDao().findByMoment(notice.getMomentId());
                        moment.setComments((comments != null && !comments.isEmpty()) ? comments : null);
                        AppDatabase.momentDao().update(moment);
                        AppDatabase.momentDao().notifyChanged(BaseApplication.getAppContext());
                    }
                    break;
                }
                // Type 2 is a like: a MomentLike with status 0 is saved, and the moment's like
                // list is rebuilt from the like table in the same way as for comments.
                case 2: {
                    MomentLike like = new MomentLike();
                    like.setMomentId(notice.getMomentId());
                    like.setUserId(notice.getFromUserId());
                    like.setCreated(notice.getTimestamp());
                    like.setStatus(0);
                    AppDatabase.momentLikeDao().save(like);
                    Moment moment = AppDatabase.momentDao().find(notice.getMomentId());
                    if (moment != null) {
                        List<MomentLike> likes = AppDatabase.momentLikeDao().findByMoment(notice.getMomentId());
                        moment.setLikes((likes != null && !likes.isEmpty()) ? likes : null);
                        AppDatabase.momentDao().update(moment);
                        AppDatabase.momentDao().notifyChanged(BaseApplication.getAppContext());
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    private static void handleNewMomentData(NewMomentData notice) {
        Log.d(TAG, "handleNewMomentData: 处理有新的时光消息==>" + notice.toString());
        // The notice version is compared with the stored NEW_MOMENT_VERSION. Any different value,
        // higher or lower, is stored, dispatched on event 10001 and saved as a note; a repeat of
        // the stored version is ignored.
        if (UserPreferences.getLong(BaseApplication.getAppContext(), "NEW_MOMENT_VERSION")
                != notice.getVersion()) {
            UserPreferences.putLong(BaseApplication.getAppContext(), "NEW_MOMENT_VERSION", notice.getVersion());
            EventCenter.dispatch(10001, notice);
            MomentNoteManager.saveNoteFromData(notice);
            MomentNoteManager.notifyChanged(BaseApplication.getAppContext());
        }
    }

    private static void handlePendingFriendRequest(UserData userData) {
        // The sender's profile is merged into the local user table before the event payload is
        // built.
        saveUserInfo(userData);
        // The event payload is a JsonObject with the keys userId, name, avatar and message.
        JsonObject object = new JsonObject();
        object.addProperty("userId", userData.getUserId());
        object.addProperty("name", userData.getNickname());
        object.addProperty("avatar", userData.getAvatar());
        object.addProperty("message", userData.getMessage());
        // The pending count from the server replaces the stored count; it is not added to it.
        AppPreferences.getInstance().setNewFriendRequestCount(userData.getPendingCount());
        EventCenter.dispatch(73, object);
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "ReceivedFriendRequest");
        // 更新桌面图标角标
        int unreadCount = AppDatabase.conversationDao().getUnreadCount(SecretManager.isSecretModeEnabled());
        // The badge value reported is the conversation unread count for the current secret mode
        // plus the pending request count just stored; for example 4 unread and 2 requests report
        // 6.
        StatisticsReporter.getInstance().report(BaseApplication.getInstance(), null,
                unreadCount + AppPreferences.getInstance().getNewFriendRequestCount());
    }

    private static void handleStrangerNotice(NewContactData newContactData) {
        Logger.debug("handleStrangerNotice:" + newContactData.toString());
        // The message is built with the new contact as sender and typed SYS_TEXT. Its text
        // defaults to the added-to-address-book string and is replaced below for a handshake or a
        // pair.
        UserMessage message = MessageHelper.createUserMessageWithSender(newContactData.getUserId(), newContactData.getAvatar(), newContactData.getNickname());
        String notice = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_has_been_added_to_his_address_book), newContactData.getNickname());
        message.setType(MsgType.SYS_TEXT);
        // The handshake text takes priority over the pair text when both flags are set.
        if (newContactData.isShakeHands()) {
            notice = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_shake_hands_friend), newContactData.getNickname());
        } else if (newContactData.isPair()) {
            notice = ResourceUtils.getAppString(R.string.pair_success);
        }

        // Every contact that is not a pair sets the new-fans flag and sends event 81, before the
        // early returns below.
        if (!newContactData.isPair()) {
            AppPreferences.getInstance().setNewFansNotice(true);
            EventCenter.send(81);
        }
        // The user row is saved before the early returns, so strangers and new friends are stored
        // even though no message is written for them.
        saveStrangerUser(newContactData);

        //如果是陌生人，陌生人消息在刚成为陌生人时不需要展示
        if (newContactData.isStranger()) {
            return;
        }
        //在用户关系为陌生人，或者在成为好友的那刻不需要展示，其他时刻都需要展示
        if (newContactData.isFriend()) {
            return;
        }

        // Only contacts that are neither stranger nor friend reach this point; they get the system
        // message inserted into the chat.
        message.setContent(notice);
        AppDatabase.userMessageDao().insert(message);
        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());

        if (newContactData.isStranger() && !newContactData.isFromQRCode()) {
            //陌生人不是来源于二维码扫描时，不在会话列表展示状态消息
            return;
        }
        // The conversation's last-message preview is updated from the inserted message, then
        // observers are notified.
        AppDatabase.conversationDao().updateByContactMessage(message);
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());

    }

    private static void saveStrangerUser(NewContactData newContactData) {
        // Unlike saveUserInfo, each listed field is overwritten with the notice's value even when
        // that value is null or empty; an existing row keeps only fields not set here.
        User user = AppDatabase.userDao().find(newContactData.getUserId());
        if (user == null) {
            user = new User();
        }
        user.setUserId(newContactData.getUserId());
        user.setNickName(newContactData.getNickname());
        user.setAvatar(newContactData.getAvatar());
        user.setArea(newContactData.getArea());
        user.setGender(newContactData.getGender());
        user.setSignature(newContactData.getSignature());
        user.setSource(newContactData.getSource());
        user.setAvatarFrame(newContactData.getAvatarFrame());
        user.setBubbleFrame(newContactData.getBubbleFrame());

        AppDatabase.userDao().save(user);
    }

    private static void handleSyncDataNotice(SyncDataNotice syncDataNotice) {
        Log.d(TAG, "handleSyncDataNotice: 处理用户的同步数据通知==>" + JsonUtil.toJson(syncDataNotice));
        // With offline messages waiting, the offline sync starts 10 seconds later on the main
        // thread. The delay runs on RxJava's computation scheduler, so this method returns at
        // once.
        if (syncDataNotice.getOfflineMessageCount() > 0) {
            Observable.just(syncDataNotice)
                    .delay(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SyncDataNotice>() {
                        @Override
                        public void accept(SyncDataNotice syncDataNotice) throws Exception {
                            AgencyWorkerRouter.syncOfflineMessages();
                        }
                    });
        }

        // Official events, when present, are saved in the saved app language and observers
        // notified; a null list leaves stored events untouched.
        if (syncDataNotice.getOfficialEvents() != null) {
            String systemLanguage = LocaleManager.getSavedLanguage();
            AppDatabase.conversationDao().saveOfficialEvents(syncDataNotice.getOfficialEvents(), systemLanguage);
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    private static void handleOperateResult(Notice operateNotice) {
        Logger.debug("handleAndDispatchOperateResultNotice: ");
        //消息撤回成功通知
        OperateResultNotice operateResultNotice = (OperateResultNotice) operateNotice.getData();
        // Only result type 1 is acted on. The whole Notice is passed on so the nested
        // MessageNotice can be read from its payload.
        if (operateResultNotice.getType() == 1) {
            handleTakeBackSuccessfulNotice(operateNotice);
        }
    }

    private static void handleTakeBackSuccessfulNotice(Notice<OperateResultNotice> noticeOperateResultNotice) {
        Logger.debug("handleTakeBackSuccessfulNotice");
        // This notice confirms a recall the current user made, so the inserted entry names the
        // user with R.string.message_you and audio cleanup runs silently, with no toast.
        MessageNotice notice = (MessageNotice) noticeOperateResultNotice.getData().getData();
        if (notice.isGroupNotice()) {
            //撤回群消息
            GroupMessage gm = AppDatabase.groupMessageDao().findBySeq(notice.getSeq());
            // Only recalled audio gets local cleanup in this path; a recalled message of another
            // type only gets the take-back entry below.
            if (gm != null && gm.getType() == MsgType.AUDIO) {
                handleAudioTakeBack(gm.getId(), gm.getContent(), true);
            }
            MessageHelper.insertGroupTakeBackNotice(notice.getSeq(), String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_take_back_success), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you)), notice.getToRoomId());
        } else {
            //撤回单聊消息
            UserMessage um = AppDatabase.userMessageDao().findBySeq(notice.getSeq());
            if (um != null && um.getType() == MsgType.AUDIO) {
                handleAudioTakeBack(um.getId(), um.getContent(), true);
            }
            MessageHelper.insertUserTakeBackNotice(notice.getSeq(), String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_take_back_success), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you)), notice.getToUserId());
        }
        // Event 2064 carries the MessageNotice once the take-back entry has been inserted.
        EventCenter.post(2064, notice);
    }

    @SuppressLint("CheckResult")
    public static void handleUserOffline(UserOfflineNotice notice) {
        Logger.debug("handleUserOfflineNotice: ");
        // exitAccount runs on a new thread; the dialog choice runs on the main thread after it
        // emits.
        Observable.create(emitter -> {
            RequestException.exitAccount();
            emitter.onNext(new Object());
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // Three cases. Login on another device shows the other-device dialog. A
            // multi-connection notice shows it only when a current account exists and
            // isTheSameAsLocalDeviceId is false for its device id. Anything else shows the offline
            // dialog with 1 when locked, else 0, and the error code when there is one, else the
            // reason.
            if (notice.isLoginInOtherDevice()) {
                RouteNavigator.showOtherDeviceLogin(2, notice.getDeviceName(), "w", notice.getReason());
            } else if (notice.isMultiConnection()) {
                Account account = AppDatabase.accountDao().getCurrent();
                if (account != null && !notice.isTheSameAsLocalDeviceId(account.getDeviceId())) {
                    RouteNavigator.showOtherDeviceLogin(2, notice.getDeviceName(), "w", notice.getReason());
                }
            } else {
                RouteNavigator.showOfflineDialog(notice.isLocked() ? 1 : 0, "w", notice.hasErrorCode() ? notice.getErrorCode() : notice.getReason());
            }
        });
    }

    private static void handleGroupTakeBackNotice(MessageNotice notice) {
        Logger.debug("handleGroupTakeBackNotice");
        // Lookup uses the seq in the notice; an unknown seq ends handling before any event is
        // posted.
        GroupMessage gm = AppDatabase.groupMessageDao().findBySeq(notice.getSeq());
        if (gm == null) {
            return;
        }
        // Event 95 carries "+" plus the message id for group messages, while handleTakeBackNotice
        // sends "-" plus the id for one-to-one messages, so listeners can tell the two tables
        // apart.
        EventCenter.post(95, "+" + gm.getId());
        // The mention check runs while the row is still unchanged, comparing the conversation's
        // mentioned id with this message's id.
        checkIfTakeBackAtMessage(gm);
        // Media cleanup depends on the original type; group cases pass isRoom true. Text and other
        // types need no cleanup.
        switch (gm.getType()) {
            case MsgType.EMOJI:
                handleEmojiTakeBack(gm.getId(), gm.getContent());
                break;
            case MsgType.PICTURE:
                handlePictureTakeBack(gm.getId(), true, gm.getContent());
                break;
            case MsgType.VIDEO:
                handleVideoTakeBack(gm.getId(), true, gm.getContent());
                break;
            case MsgType.AUDIO:
                handleAudioTakeBack(gm.getId(), gm.getContent());
                break;
            case MsgType.FILE:
                handleFileTakeBack(gm.getId(), true, gm.getContent());
                break;
        }
        // The row is kept but turned into an uneditable SYS_BUTTON take-back entry; the original
        // type has to be read above before this overwrite.
        gm.setStatus(SendStatus.TAKE_BACK_UNEDITABLE);
        gm.setType(MsgType.SYS_BUTTON);

        AppDatabase.groupMessageDao().update(gm);
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        //获取最后一条消息
        GroupMessage lastMsg = AppDatabase.groupMessageDao().findLastMessage(notice.getFromRoomId());
        // The conversation preview is replaced only when the recalled message is the room's last
        // one. The sender is named by real name, else group card, else nickname, else an empty
        // string.
        if (lastMsg != null && notice.getSeq() == lastMsg.getSeq()) {
            //如果最后一条消息是撤回，替换会话列表最后一条显示的消息
            User user = AppDatabase.userDao().find(notice.getFromUserId());
            GroupMember groupMember = AppDatabase.groupMemberDao().find(notice.getFromRoomId(), notice.getFromUserId());
            String name = user != null && !TextUtils.isEmpty(user.getRealName()) ? user.getRealName()
                    : groupMember != null && !TextUtils.isEmpty(groupMember.getGroupCard()) ? groupMember.getGroupCard()
                    : user != null ? user.getNickName() : "";
            // The take-back text is set after the row was updated and is passed to
            // updateByGroupMessage for the conversation preview.
            gm.setContent(String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_take_back_success), name));
            AppDatabase.conversationDao().updateByGroupMessage(gm);
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * 撤回的是会话中最早一条@提醒消息时，清除会话的@提醒
     */
    private static void checkIfTakeBackAtMessage(GroupMessage message) {
        // The stored mentioned id is compared with the message id as a long; on a match it is set
        // to 0L to clear the mention.
        Conversation conversation = AppDatabase.conversationDao().find(message.getRoomId(), ConversationType.GROUP, true);
        if (conversation != null && conversation.getBeMentionedId() == message.getId().longValue()) {
            Log.d(TAG, "checkIfTakeBackAtMessage: 撤回的是最早一条@提醒消息");
            AppDatabase.conversationDao().updateBeMentionedId(0L, message.getRoomId());
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    private static void handleTakeBackNotice(MessageNotice notice) {
        Logger.debug("handleTakeBackNotice==>" + notice.toString());
        // Same steps as handleGroupTakeBackNotice for one-to-one messages, but with no mention
        // check, and the preview names the other party with R.string.message_other instead of
        // looking up a name.
        UserMessage um = AppDatabase.userMessageDao().findBySeq(notice.getSeq());
        if (um == null) {
            return;
        }
        // The "-" prefix marks a one-to-one message id on event 95.
        EventCenter.post(95, "-" + um.getId());
        switch (um.getType()) {
            case MsgType.EMOJI:
                handleEmojiTakeBack(um.getId(), um.getContent());
                break;
            case MsgType.PICTURE:
                handlePictureTakeBack(um.getId(), false, um.getContent());
                break;
            case MsgType.VIDEO:
                handleVideoTakeBack(um.getId(), false, um.getContent());
                break;
            case MsgType.AUDIO:
                handleAudioTakeBack(um.getId(), um.getContent());
                break;
            case MsgType.FILE:
                handleFileTakeBack(um.getId(), false, um.getContent());
                break;
        }
        // As in the group case, the type is read before the message becomes an uneditable
        // SYS_BUTTON take-back entry.
        um.setStatus(SendStatus.TAKE_BACK_UNEDITABLE);
        um.setType(MsgType.SYS_BUTTON);

        AppDatabase.userMessageDao().update(um);
        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        //获取最后一条消息
        UserMessage lastMsg = AppDatabase.userMessageDao().findLastMessage(notice.getFromUserId());
        // Only when this was the chat's last message is the conversation preview replaced with the
        // take-back text.
        if (lastMsg != null && lastMsg.getSeq() == notice.getSeq()) {
            //如果最后一条消息是撤回，替换会话列表最后一条显示的消息
            um.setContent(String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_take_back_success)
                    , ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_other)));
            AppDatabase.conversationDao().updateByUserMessage(um);
            AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        }

    }

    /**
     * The two-argument form is not silent: a toast is shown if the recalled audio is the one now
     * playing.
     */
    private static void handleAudioTakeBack(long id, String content) {
        handleAudioTakeBack(id, content, false);
    }

    private static void handleAudioTakeBack(long id, String content, boolean silent) {
        Logger.debug("handleAudioTakeBack");
        // If the recalled message is the one now playing, the player is fully reset and a toast
        // shown unless silent; otherwise the message is only removed from MsgAudioPlayManager.
        if (id == MsgAudioPlayManager.getInstance().getCurrentMessageId()) {
            MsgAudioPlayManager.getInstance().resetAll();
            if (!silent) {
                ToastUtils.show(R.string.message_has_been_take_back);
            }
        } else {
            MsgAudioPlayManager.getInstance().removeMessage(id);
        }
        // 在这里删除音频文件
        AudioMessage audioMessage = JsonUtil.fromJson(content, AudioMessage.class);
        // Content that does not parse as AudioMessage skips file deletion; otherwise the stored
        // path is deleted through FileUtils2.
        if (audioMessage != null) {
            FileUtils2.deleteFile(audioMessage.getPath());
        }
    }

    private static void handleVideoTakeBack(long id, boolean isRoom, String content) {
        Logger.debug("handleVideoTakeBack:" + id);
        // The payload carries id, isRoom and type 4 (handlePictureTakeBack uses 2), plus path when
        // non-empty and md5 when the content parses. Event 2067 is posted whether or not it
        // parses.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("isRoom", isRoom);
        object.addProperty("type", 4);
        VideoMessage msg = JsonUtil.fromJson(content, VideoMessage.class);
        if (msg != null) {
            if (!TextUtils.isEmpty(msg.getPath())) {
                object.addProperty("path", msg.getPath());
            }
            object.addProperty("md5", msg.getMd5());
            EventCenter.post(2067, object);
            // 在这里删除文件
            Observable.create(emitter -> {
                FileUtils2.deleteFile(msg.getPath());
            }).delay(100, TimeUnit.MILLISECONDS).subscribe();
        } else {
            EventCenter.post(2067, object);
        }
    }

    private static void handleFileTakeBack(long id, boolean isRoom, String content) {
        Logger.debug("handleFileTakeBack");
        // Carries the message as "+id" (group) or "-id" (one-to-one), as event 95 does, so only
        // its document view reacts.
        EventCenter.send(2068, (isRoom ? "+" : "-") + id);
        // 在这里删除文件
        FileMessage audioMessage = JsonUtil.fromJson(content, FileMessage.class);
        // The content is parsed as FileMessage only to get the local path for deletion; content
        // that does not parse deletes nothing.
        if (audioMessage != null) {
            FileUtils2.deleteFile(audioMessage.getPath());
        }
    }

    private static void handleEmojiTakeBack(long id, String content) {
        Logger.debug("handleEmojiTakeBack");
        // Event 2065 carries only the message id, with no group or one-to-one marker.
        EventCenter.post(2065, id);
        // 在这里删除文件
        EmojiMessage emojiMessage = JsonUtil.fromJson(content, EmojiMessage.class);
        if (emojiMessage != null) {
            FileUtils2.deleteFile(emojiMessage.getPath());
        }
    }

    private static void handlePictureTakeBack(long id, boolean isRoom, String content) {
        Logger.debug("handlePictureTakeBack:" + id);
        // Same structure as handleVideoTakeBack, with type 2 in the payload and event 2066.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("isRoom", isRoom);
        object.addProperty("type", 2);
        ImageMessage msg = JsonUtil.fromJson(content, ImageMessage.class);
        if (msg != null) {
            if (!TextUtils.isEmpty(msg.getPath())) {
                object.addProperty("path", msg.getPath());
            }
            object.addProperty("md5", msg.getMd5());
            EventCenter.post(2066, object);
            // 在这里删除文件
            Observable.create(emitter -> {
                FileUtils2.deleteFile(msg.getPath());
            }).delay(100, TimeUnit.MILLISECONDS).subscribe();
        } else {
            EventCenter.post(2066, object);
        }
    }

    private static void handleWebSocketAvailability(WebSocketAvailabilityNotice notice) {
        Logger.debug("handleWebSocketAvailabilityNotice: " + notice.getType());
        // The raw notice type is stored in the static ConnectionState.state field before
        // PushServiceManager is updated.
        ConnectionState.state = notice.getType();
        Account account = AppDatabase.getInstance().getCurrentAccount();
        // The availability flag, the saved address and the current account token, or null when
        // there is no account, go to PushServiceManager; event 50 then carries the notice.
        PushServiceManager.getInstance().setConnectionInfo(notice.isAvailable(),
                PushServiceManager.getInstance().loadSavedAddress(), account == null ? null : account.getToken());
        EventCenter.post(50, notice);
    }

    //region 消息通知部分
    private static void handleMessageNotice(MessageNotice notice) {

        // DeliveryNotifier sees every MessageNotice first, before any type-specific handling or
        // status write.
        DeliveryNotifier.getInstance().dispatchNotice(notice);

        // seq starts as the local seq. Only the delivered case (3) may replace it with the server
        // seq, and the status write at the end uses whichever value results.
        long seq = notice.getSeq();
        switch (notice.getType()) {
            //消息未到达
            case 1:
                Logger.debug("消息未到达");
                // Case 1, not delivered, runs three separate checks: a one-to-one notice (both
                // room ids empty) adds a verify or blocked entry, a group notice adds a non-member
                // entry, and a call-type notice posts event 10. A call-type notice can therefore
                // also trigger one of the first two.
                if (TextUtils.isEmpty(notice.getToRoomId()) && TextUtils.isEmpty(notice.getFromRoomId())) {

                    handleVerifyNotice(notice);
                }
                if (notice.isGroupNotice()) {
                    //不是群成员
                    handleNonMemberNotice(notice);
                }
                //命令类消息未到达
                if (notice.isCallType()) {
                    //command消息未到达，提示 用户不在线
                    EventCenter.post(10, notice);
                }
                break;
            //消息发送被拒收
            case 2:
                Logger.debug("消息被拒收");
                Log.d("DealResponseDataHelper", "handleMessageNotice: 消息类型==》"+notice.getMsgType());
                // Rejected: a call-type notice only posts event 11. Any other notice adds a
                // rejection entry when it is one-to-one, and a room-locked warning when it is a
                // group notice flagged as target-banned.
                if (notice.isCallType()) {
                    //command消息是被拒收了，提示 用户拒收
                    EventCenter.post(11, notice);
                } else {
                    if (TextUtils.isEmpty(notice.getToRoomId()) && TextUtils.isEmpty(notice.getFromRoomId())) {
                        handleMessageRejected(notice);
                    }
                    if (notice.isGroupNotice() && notice.isToTargetBanned()) {
                        //群聊被禁言
                        handleRoomLockedMessage(notice);
                    }
                }
                break;
            //消息已转发
            case 3:
                Logger.debug("消息已转发");
                // handleMessageDelivered returns the server seq when one was given, otherwise the
                // local seq, and that value is used for the status write below.
                seq = handleMessageDelivered(notice);
                break;
            //消息未转发
            case 4:
                Logger.debug("消息未转发");
                break;

            //消息已读
            case 5:
                Logger.debug("消息已读");
                break;
            //消息撤回
            case 6:
                Logger.debug("消息撤回");
                // Recall: the received message becomes a take-back entry, then its system
                // notification, whose id is the seq narrowed to int, is cancelled.
                if (notice.isGroupNotice()) {
                    //撤回群消息
                    handleGroupTakeBackNotice(notice);
                } else {
                    //撤回单聊消息
                    handleTakeBackNotice(notice);
                }
                NotificationHelper.cancelNotification(BaseApplication.getAppContext(), (int) seq);
                break;
        }
        // Runs for every type, including unlisted ones: the row with this seq gets the notice type
        // as its status, in the user table when both room ids are empty and in the group table
        // otherwise. Example: a type 3 notice with server seq 900 writes status 3 at seq 900,
        // after updateServerSeq was called with the local and server values.
        if (TextUtils.isEmpty(notice.getToRoomId()) && TextUtils.isEmpty(notice.getFromRoomId())) {
            AppDatabase.userMessageDao().updateStatus(seq, notice.getType());
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            AppDatabase.groupMessageDao().updateStatus(seq, notice.getType());
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        }
    }

    /**
     * 消息已转发
     *
     * @param notice
     * @return
     */
    private static long handleMessageDelivered(MessageNotice notice) {
        Log.d(TAG, "handleAndDispatchMessageDelivered: ");
        // Audio deliveries play the send sound; game deliveries write the server's random number
        // into the stored game message. handleGameMessage finds the row by the local seq and runs
        // before updateServerSeq is called.
        long seq = notice.getSeq();
        int msgType = notice.getMsgType();
        if (msgType == MsgType.AUDIO) {//语音消息
            playSendVoice(notice);
        } else if (msgType == MsgType.GAME) {
            handleGameMessage(notice);
        }
        // A server seq of 0 leaves the local seq in use and makes no update; a non-zero one is
        // written to the user or group table, chosen by the room ids, and returned.
        if (notice.getServerMsgSeq() != 0) {
            seq = notice.getServerMsgSeq();
            if (TextUtils.isEmpty(notice.getToRoomId()) && TextUtils.isEmpty(notice.getFromRoomId())) {
                AppDatabase.userMessageDao().updateServerSeq(BaseApplication.getAppContext(), notice.getSeq(), notice.getServerMsgSeq());
            } else {
                AppDatabase.groupMessageDao().updateServerSeq(BaseApplication.getAppContext(), notice.getSeq(), notice.getServerMsgSeq());
            }
        }
        return seq;
    }

    private static void playSendVoice(MessageNotice notice) {
        // Plays the raw voice_send sound at volume 0.2, passing null as the last argument.
        MsgAudioPlayManager.getInstance().playSound(R.raw.voice_send, 0.2f, null);
    }

    /**
     * 把服务器返回的随机数写入游戏消息
     *
     * @param notice
     */
    private static void handleGameMessage(MessageNotice notice) {
        // The stored content is parsed as GameMessage JSON, gets the server's random number and is
        // written back. A missing row ends the method quietly; the table is chosen by whether both
        // room ids are empty.
        if (TextUtils.isEmpty(notice.getToRoomId()) && TextUtils.isEmpty(notice.getFromRoomId())) {
            UserMessage message = AppDatabase.userMessageDao().findBySeq(notice.getSeq());
            if (message == null) {
                return;
            }
            GameMessage game = JsonUtil.fromJson(message.getContent(), GameMessage.class);
            game.setNumber(notice.getRandomGameNumber());
            message.setContent(JsonUtil.toJson(game));
            AppDatabase.userMessageDao().update(message);
            AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        } else {
            GroupMessage message = AppDatabase.groupMessageDao().findBySeq(notice.getSeq());
            if (message == null) {
                return;
            }
            GameMessage game = JsonUtil.fromJson(message.getContent(), GameMessage.class);
            game.setNumber(notice.getRandomGameNumber());
            message.setContent(JsonUtil.toJson(game));
            AppDatabase.groupMessageDao().update(message);
            AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        }


    }

    /**
     * 消息被拒收
     *
     * @param notice
     */
    private static void handleMessageRejected(MessageNotice notice) {
        // createUserMessage builds a message to the recipient; the sender and recipient ids are
        // then swapped so the entry shows as coming from the other party, with an empty avatar and
        // nickname.
        UserMessage message = MessageHelper.createUserMessage(notice.getToUserId());
        message.setType(MsgType.SYS_TEXT);
        String rejectTips = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_reject_notice);
        // Banned targets get the base_reject_banned text; all others get message_reject_notice.
        message.setContent(notice.isToTargetBanned() ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_reject_banned) : rejectTips);
        String fromUserId = message.getFromUserId();
        message.setFromUserId(message.getToUserId());
        message.setToUserId(fromUserId);
        message.setFromUserAvatar("");
        message.setFromUserNickname("");

        // The conversation is updated before the insert, and both notifyChanged calls come after
        // both writes, so observers see a consistent state.
        AppDatabase.conversationDao().updateByUserMessage(message);
        AppDatabase.userMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * 非群成员
     *
     * @param notice
     */
    private static void handleNonMemberNotice(MessageNotice notice) {

        // createGroupMessageNow stamps the entry with the current time in the target room; it
        // carries the non-member text and blank sender fields.
        GroupMessage message = MessageHelper.createGroupMessageNow(notice.getToRoomId());
        message.setType(MsgType.SYS_TEXT);
        message.setContent(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_non_memeber));
        message.setFromUserAvatar("");
        message.setFromUserNickname("");

        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());

    }

    private static void handleRoomLockedMessage(MessageNotice notice) {
        // Same steps as handleRoomLockedNotice, but the room id comes from the MessageNotice's
        // target room.
        GroupMessage message = MessageHelper.createGroupMessageNow(notice.getToRoomId());
        message.setType(MsgType.SYS_WARN);
        message.setContent(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_room_locked_notice));
        message.setFromUserAvatar("");
        message.setFromUserNickname("");

        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
    }

    private static void handleVerifyNotice(MessageNotice notice) {
        // Blocked targets get a BLOCK_SEND entry, others a SYS_VERIFY entry; the ids are swapped
        // and the sender fields blanked as in handleMessageRejected.
        UserMessage message = MessageHelper.createUserMessage(notice.getToUserId());
        if (notice.isToTargetBlocked()) {
            message.setType(MsgType.BLOCK_SEND);
            message.setContent(ResourceUtils.getAppString(R.string.notify_send_to_block));
        } else {
            message.setType(MsgType.SYS_VERIFY);
            message.setContent(ResourceUtils.getAppString(R.string.message_verify_notice));
        }
        String fromUserId = message.getFromUserId();
        message.setFromUserId(message.getToUserId());
        message.setToUserId(fromUserId);
        message.setFromUserAvatar("");
        message.setFromUserNickname("");

        // The outgoing message's notice type is recorded by seq before the new entry is inserted.
        AppDatabase.userMessageDao().updateNoticeType(notice.getSeq(), notice.getType());
        AppDatabase.userMessageDao().insert(message);
        AppDatabase.conversationDao().updateByUserMessage(message);

        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
    }

    //endregion

    //region 群通知部分
    private static void dispatchRoomNotice(RoomNotice roomNotice, Notice<RoomNotice> notice) {
        Log.d(TAG, "handleAndDispatchRoomNotice: ");
        // Each case narrows the RoomNotice payload to the class for its code. Codes 5 and 6 share
        // dispatchRoomDataUpdate, which switches on the same type again; other codes do nothing in
        // the switch.
        switch (roomNotice.getType()) {
            case 1:
                RoomNotice<JoinNotice> joinNotice = notice.getData();
                handleJoinNotice(joinNotice, joinNotice.getData());
                break;
            case 2:
                RoomNotice<UserData> quitNotice = notice.getData();
                handleRoomMemberQuit(quitNotice, quitNotice.getData());
                break;
            case 3:
                RoomNotice<DeleteNotice> deleteNotice = notice.getData();
                handleRoomMemberDelete(deleteNotice, deleteNotice.getData());
                break;
            case 4:
                RoomNotice<TransferNotice> transferNotice = notice.getData();
                handleOwnerTransfer(transferNotice, transferNotice.getData());
                break;
            case 5: // 房间名称变更
            case 6: // 房间头像变更
                RoomNotice<DataUpdatedNotice> topicUpdatedNotice = notice.getData();
                dispatchRoomDataUpdate(topicUpdatedNotice, topicUpdatedNotice.getData(), topicUpdatedNotice.getType());
                break;
            case 7:
                handleRoomLockedNotice(notice.getData());
                break;

            case 8:
                RoomNotice<GroupCardUpdateNotice> groupCardUpdateNotice = notice.getData();
                handleGroupCardUpdateNotice(groupCardUpdateNotice, groupCardUpdateNotice.getData());

                break;

            case 9:
                handleGroupAnnouncementNotice(notice.getData());
                break;

            default:
                break;
        }
        // Runs after every sub-type, unknown ones included, whenever the notice flags a member
        // change; the room's local member list is then refreshed.
        if (roomNotice.isRoomMemberChanged()) {
            //需要重置本地群成员列表
            AppDatabase.groupDao().refreshMembers(BaseApplication.getAppContext(), roomNotice.getRoomId());
        }
    }

    /**
     * 群公告更新通知
     *
     * @param notice
     */
    private static void handleGroupAnnouncementNotice(RoomNotice<GroupAnnouncementNotice> notice) {
        Logger.debug("handleGroupAnnouncementNotice: ");
        GroupAnnouncementNotice data = notice.getData();
        // The entry is timestamped with the notice time. Its content is the announcement data as
        // JSON, and the poster's id, name and avatar come from that data.
        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());

        message.setType(MsgType.GROUP_ANNOUNCEMENT);
        message.setContent(JsonUtil.toJson(data));
        message.setFromUserAvatar(data.getAvatar());
        message.setFromUserNickname(data.getNickname());
        message.setFromUserId(data.getUserId());
        message.setFromRoomName(notice.getRoomName());
        message.setTimestamp(notice.getTimestamp());
        message.setRoomId(notice.getRoomId());

        saveUserNameAvatar(data.getUserId(), data.getNickname(), data.getAvatar());

        // Nothing is inserted here: the message is wrapped in a new Envelope and passed to
        // GroupMessageNotifier.onEnvelopeReceived.
        Envelope e = new Envelope();
        e.setGroupMessage(message);
        GroupMessageNotifier
                .getInstance()
                .onEnvelopeReceived(e);

    }

    /**
     * 处理群成员群昵称变更通知
     */
    private static void handleGroupCardUpdateNotice(RoomNotice<GroupCardUpdateNotice> notice, GroupCardUpdateNotice groupCardUpdateNotice) {
        Logger.debug("handleGroupCardUpdateNotice: ");
        // Updates the member's group card for this room, then notifies member, conversation and
        // user-message observers.
        AppDatabase.groupMemberDao().updateGroupCard(groupCardUpdateNotice.getGroupCard(), notice.getRoomId(), groupCardUpdateNotice.getUserId());

        AppDatabase.groupMemberDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
    }

    private static void handleRoomLockedNotice(RoomNotice roomNotice) {
        Logger.debug("handleLockedNotice: ");
        // Adds a SYS_WARN entry stamped with the current time rather than the notice timestamp,
        // with blank sender fields.
        GroupMessage message = MessageHelper.createGroupMessageNow(roomNotice.getRoomId());
        message.setType(MsgType.SYS_WARN);
        message.setContent(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_room_locked_notice));
        message.setFromUserAvatar("");
        message.setFromUserNickname("");

        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
    }

    private static void handleOwnerTransfer(RoomNotice<TransferNotice> notice, TransferNotice transferNotice) {
        // The new owner's id is compared with the current user to choose "you" or the display
        // name. The group's owner is updated before the message is inserted, and event 1012
        // carries the notice once observers are notified.
        boolean isMyTransferred = transferNotice.getOwner().getUserId().equals(AppPreferences.getInstance().getNowUserId());
        String userName = isMyTransferred ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you) : getUserDisplayName(notice, transferNotice.getOwner());
        String content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_transfer_notice), userName);
        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());
        message.setType(MsgType.SYS_TEXT);
        message.setContent(content);

        AppDatabase.groupDao().updateOwner(BaseApplication.getAppContext(), notice.getRoomId(), transferNotice.getOwner().getUserId());
        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        EventCenter.post(1012, notice);
    }

    /**
     * 群成员移除通知
     *
     * @param notice
     * @param deleteNotice
     */
    private static void handleRoomMemberDelete(RoomNotice<DeleteNotice> notice, DeleteNotice deleteNotice) {
        String content;
        String roomId = notice.getRoomId();
        // The loop builds the removed members' names joined by "、" with no trailing separator (for
        // example A、B、C for three), collects their ids, and sets deletedMe if the current user is
        // among them.
        StringBuilder deleter = new StringBuilder();
        List<String> ids = new ArrayList<>();
        boolean deletedMe = false;
        for (int i = 0; i < deleteNotice.getDeletedUser().size(); i++) {
            UserData deletedUser = deleteNotice.getDeletedUser().get(i);
            ids.add(deletedUser.getUserId());
            // Names are resolved before any member rows are deleted, so group cards can still be
            // used.
            deleter.append(getUserDisplayName(notice, deletedUser));
            if (i != deleteNotice.getDeletedUser().size() - 1) {
                deleter.append("、");
            }
            if (deletedUser.getUserId().equals(AppPreferences.getInstance().getNowUserId())) {
                deletedMe = true;
            }
        }
        // Three cases by who acted. The current user removed others: member rows are deleted and
        // the text uses "you". Someone else removed others: rows are deleted and the text names
        // only the removed. Someone removed the current user: no rows are deleted, a fixed text is
        // used, and "roomId_" plus the room id is added under the per-user room_looked_ preference
        // key.
        if (deleteNotice.getOperator().getUserId().equals(AppPreferences.getInstance().getNowUserId())) {
            //自己移除
            content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_delete_notice), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you), deleter.toString());
            AppDatabase.groupMemberDao().deleteAll(notice.getRoomId(), ids);

        } else if (!deletedMe) {
            //移除他人
            AppDatabase.groupMemberDao().deleteAll(notice.getRoomId(), ids);

            content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_someone_deleted_notice), deleter.toString());
        } else {
            //移除我
            content = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_deleted_notice);
            String roomLookedKey = "room_looked_" + AppPreferences.getInstance().getNowUserId();
            PreferenceUtil.addValue(BaseApplication.getAppContext(), roomLookedKey, "roomId_" + roomId);
        }

        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());
        message.setType(MsgType.SYS_TEXT);
        message.setContent(content);

        // Members are read after the deletes. If the current user was removed, or fewer than 2
        // rows remain, the group is deleted locally; otherwise it is re-synced. Example: removing
        // 2 from a 3-member room leaves 1 row and deletes the group.
        List<GroupMember> list = AppDatabase.groupMemberDao().findByRoom(roomId);

        if (deletedMe || list == null || list.size() < 2) {
            //当自己被删除或者群成员少于两人时删除群
            AppDatabase.groupDao().delete(roomId);
        } else {
            // 其他人被踢需要重新加载群组
            AgencyWorkerRouter.syncGroups(new String[]{roomId});
        }

        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * 处理群成员退出通知
     * <p>
     * 群主在解散群时，也会收到该通知
     *
     * @param notice
     * @param userData
     */
    private static void handleRoomMemberQuit(RoomNotice<UserData> notice, UserData userData) {
        String roomId = notice.getRoomId();
        // The text is built before the member row is deleted, so the group card can still be
        // used for the name.
        String content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_quit_notice), getUserDisplayName(notice, userData));
        // Only this member's row is removed; the group is re-synced afterward and event 1010
        // carries the notice.
        AppDatabase.groupMemberDao().delete(roomId, userData.getUserId());
        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());
        message.setType(MsgType.SYS_TEXT);
        message.setContent(content);
        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());

        // 成员变动 更新群组信息
        AgencyWorkerRouter.syncGroups(new String[]{roomId});
        EventCenter.post(1010, notice);
    }

    /**
     * 处理群成员加入通知
     * <p>
     * 新建群时，也会收到该通知
     *
     * @param notice
     * @param joinNotice
     */
    private static void handleJoinNotice(RoomNotice<JoinNotice> notice, JoinNotice joinNotice) {
        Log.d(TAG, "handleJoinNotice: " + JsonUtil.toJson(joinNotice));
        // The inviter and every joiner are saved as members (the inviter with a null master flag,
        // joiners with false) and as users before the text is built, so the early return for a
        // self-created group still leaves them stored.
        StringBuilder members = new StringBuilder();
        String roomId = notice.getRoomId();
        // 邀请人
        saveGroupMember(roomId, null, joinNotice.getInviter());
        String content = "";
        boolean isDeleted = false;
        // Builds the members list from joiners other than the inviter, using "you" for the current
        // user, each followed by "、"; isDeleted becomes true when the current user is among the
        // joiners.
        for (int i = 0; i < joinNotice.getJoinUser().size(); i++) {
            UserData joinUser = joinNotice.getJoinUser().get(i);
            saveGroupMember(roomId, false, joinUser);

            //判断加入的群成员中是否有当前用户
            boolean isMe = joinUser.getUserId().equals(AppPreferences.getInstance().getNowUserId());
            if (isMe) {
                isDeleted = true;
            }
            if (!joinUser.getUserId().equals(joinNotice.getInviter().getUserId())) {
                members.append(isMe ? ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you) : getUserDisplayName(notice, joinUser)).append("、");
            }
        }
        // Drops the trailing "、"; for example joiners A and B invited by C give A、B.
        if (members.length() > 0) {
            members.replace(members.length() - 1, members.length(), "");
        }

        // Creation text names the inviter and the members. When the current user created the
        // group, the method returns here before any message or conversation is written.
        if (joinNotice.isCreate()) {
            //群创建通知
            content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.notice_created_group), getUserDisplayName(notice, joinNotice.getInviter()), members.toString());
            if (joinNotice.getInviter().getUserId().equals(AppPreferences.getInstance().getNowUserId())) {
                // 自己创建的群不需要处理
                return;
            }
        } else {
            // A manual join names the inviter through getRoomOwnerName, which gives "you" when the
            // inviter is the current user and the display name otherwise.
            if (joinNotice.isManual()) {
                //主动加群
                content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_notice),
                        getRoomOwnerName(notice.getRoomId(), joinNotice.getInviter().getUserId(), getUserDisplayName(notice, joinNotice.getInviter())), members.toString());
            } else {
                // Joins by QR code: the current user among the joiners gets a fixed text, the
                // current user as inviter gets the inviter text, and anyone else gets members plus
                // inviter name.
                if (joinNotice.isQRCode()) {
                    //二维码邀请
                    if (isDeleted) {
                        content = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_by_qrcode_you);
                    } else {
                        if (joinNotice.getInviter().getUserId().equals(AppPreferences.getInstance().getNowUserId())) {
                            content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_by_qrcode_inviter), members.toString());
                        } else {
                            content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_by_qrcode_other), members.toString(), getUserDisplayName(notice, joinNotice.getInviter()));

                        }
                    }

                } else {
                    // Secret-key and hobby-group joins use "you" texts when the current user
                    // joined. A join matching none of the branches keeps an empty content.
                    if (joinNotice.isSecretKey()) {
                        Log.d(TAG, "handleJoinNotice: 通过群口令加入群");
                        //群口令
                        if (isDeleted) {
                            content = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_by_secret_you);
                        } else {
                            //其他人被拉入群
                            content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_by_secret_who), members.toString());
                        }
                    } else {
                        if (joinNotice.isHobbyGroup()) {
                            //兴趣群
                            if (isDeleted) {
                                //自己被拉入群聊
                                content = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_in_hobby_me);
                            } else {
                                //其他人被拉入群聊
                                content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_join_group_in_hobby), getUserDisplayName(notice, joinNotice.getInviter()));
                            }
                        }
                    }
                }
            }
        }

        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());

        // Commerce groups get a NEW_MEMBER welcome card from the first joiner instead of the text,
        // and that user's info is fetched through the agency provider at that path.
        if (joinNotice.isCommerceGroup()) {
            String userId = joinNotice.getJoinUser().get(0).getUserId();
            message.setType(MsgType.NEW_MEMBER);
            message.setFromUserId(userId);
            message.setContent(ResourceUtils.getAppString(R.string.message_card_welcome_new_member));
            AgencyProvider.get("/People/agency_method").fetchUserInfo(userId);
        } else {
            message.setType(MsgType.SYS_TEXT);
            message.setContent(content);
        }

        // Room name: the notice's name, else the stored group's name, else the inviter's name
        // joined with the members by "、".
        if (TextUtils.isEmpty(notice.getRoomName())) {
            Group group = AppDatabase.groupDao().find(notice.getRoomId());
            if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                message.setFromRoomName(group.getGroupName());
            } else {
                message.setFromRoomName(new StringBuilder(getUserDisplayName(notice, joinNotice.getInviter())).append("、").append(members).toString());
            }
        } else {
            message.setFromRoomName(notice.getRoomName());
        }

        //新建群时，设置会话列表的开始时间，展示在会话列表前
        if (joinNotice.isCreate()) {
            // A new group's message is backdated by 999 ms, and no conversation is created here;
            // for other joins createGroupConversation creates or updates it with the notice's name
            // and icon.
            message.setTimestamp(message.getTimestamp() - 999);
        } else {
            AppDatabase.conversationDao().createGroupConversation(message, notice.getRoomName(), notice.getRoomIcon());
        }


        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());

        //本地已有该群时重新拉取群信息
        if (AppDatabase.groupDao().find(notice.getRoomId()) != null) {
            AgencyWorkerRouter.syncGroups(new String[]{roomId});
        }


    }

    /**
     * 群名称变更通知
     *
     * @param notice
     * @param dataUpdatedNotice
     */
    private static void handleRoomNameUpdated(RoomNotice<DataUpdatedNotice> notice, DataUpdatedNotice dataUpdatedNotice) {
        String content;
        // The actor is always named by getRoomOwnerName(roomId): "you" if the current user owns
        // the room, otherwise the group-owner label. The new name is written to the group and
        // conversation before the message, and event 1013 carries the notice.
        content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_update_room_name), getRoomOwnerName(notice.getRoomId()), dataUpdatedNotice.getNewValue());
        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());
        message.setType(MsgType.SYS_TEXT);
        message.setContent(content);
        message.setFromRoomName(dataUpdatedNotice.getNewValue());
        AppDatabase.groupDao().updateName(notice.getRoomId(), dataUpdatedNotice.getNewValue());
        AppDatabase.conversationDao().updateRoomName(dataUpdatedNotice.getNewValue(), notice.getRoomId());

        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);
        AppDatabase.groupDao().notifyChanged(BaseApplication.getAppContext());

        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());

        EventCenter.post(1013, notice);
    }

    /**
     * 群头像变更通知
     *
     * @param notice
     * @param dataUpdatedNotice
     */
    private static void handleRoomAvatarUpdated(RoomNotice<DataUpdatedNotice> notice, DataUpdatedNotice dataUpdatedNotice) {
        String content;
        // Same steps as handleRoomNameUpdated for the room icon: the new icon value goes to the
        // group, conversation and message, and event 1014 carries the notice.
        content = String.format(ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_update_room_avatar), getRoomOwnerName(notice.getRoomId()));
        GroupMessage message = MessageHelper.createGroupMessageAt(notice.getRoomId(), notice.getTimestamp());
        message.setType(MsgType.SYS_TEXT);
        message.setContent(content);
        message.setFromRoomIcon(dataUpdatedNotice.getNewValue());
        AppDatabase.groupDao().updateIcon(notice.getRoomId(), dataUpdatedNotice.getNewValue());
        AppDatabase.conversationDao().updateRoomIcon(dataUpdatedNotice.getNewValue(), notice.getRoomId());
        AppDatabase.conversationDao().updateByGroupMessage(message);
        AppDatabase.groupMessageDao().insert(message);

        AppDatabase.groupDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
        EventCenter.post(1014, notice);
    }

    /**
     * 获取群主昵称
     *
     * @param roomId
     * @return
     */
    private static String getRoomOwnerName(String roomId) {
        // A null userId selects the owner branch of the three-argument form.
        return getRoomOwnerName(roomId, null, null);
    }

    /**
     * 获取操作人昵称
     *
     * @param userId
     * @param name
     * @return
     */
    private static String getOperatorDisplayName(String userId, String name) {
        return getRoomOwnerName(null, userId, name);
    }

    /**
     * userId为空时返回群主的称呼，userId是自己时返回“你”，否则返回name
     *
     * @param roomId
     * @param userId
     * @param name   来源于各通知的用户名
     * @return
     */
    private static String getRoomOwnerName(String roomId, String userId, String name) {
        // With an empty userId: "you" if the current user owns roomId, else the group-owner label.
        // Otherwise: "you" if userId is the current user, else name unchanged, which may be null.
        if (TextUtils.isEmpty(userId)) {
            if (AppDatabase.groupDao().isOwner(roomId, AppPreferences.getInstance().getNowUserId())) {
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you);
            }
            return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_group_master);
        } else {
            if (userId.equals(AppPreferences.getInstance().getNowUserId())) {
                return ResourceUtils.getString(BaseApplication.getAppContext(), R.string.message_you);
            }
            return name;
        }
    }


    /**
     * 获取当前情况下的显示的名称
     *
     * @param notice
     * @param userData
     * @return
     */
    private static String getUserDisplayName(RoomNotice notice, UserData userData) {

        // Priority: the local real name, then the member's group card in this room, then the local
        // nickname, then the notice's nickname. Example: a user with no real name and group card
        // Lead shows Lead.
        User user = AppDatabase.userDao().find(userData.getUserId());
        GroupMember groupMember = AppDatabase.groupMemberDao().find(notice.getRoomId(), userData.getUserId());
        if (user != null && !TextUtils.isEmpty(user.getRealName())) {
            return user.getRealName();
        }
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getGroupCard())) {
            return groupMember.getGroupCard();
        }
        if (user != null && !TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        return userData.getNickname();
    }

    private static void dispatchRoomDataUpdate(RoomNotice<DataUpdatedNotice> notice, DataUpdatedNotice dataUpdatedNotice, int type) {
        // Types other than 5 and 6 do nothing.
        switch (type) {
            case 5:
                handleRoomNameUpdated(notice, dataUpdatedNotice);
                break;
            case 6:
                handleRoomAvatarUpdated(notice, dataUpdatedNotice);
                break;

        }
    }

    //endregion

    //region command类型消息部分
    private static void dispatchMessage(UserMessage message) {
        Logger.debug("handleAndDispatchMessage:");
        // A null message is ignored. Voice and video messages send event 8006 or 8005, set the
        // sender relation to -1 and go to handleCallSignal. Any other message only posts event
        // 1020 with true, when secret mode is DEFAULT and the sender is a secret friend.
        if (message == null) {
            return;
        }

        switch (message.getType()) {
            case MsgType.PHONE_VOICE:
                EventCenter.send(8006);
                message.setFromUserRelation(-1);
                handleCallSignal(message);
                break;
            case MsgType.PHONE_VIDEO:
                EventCenter.send(8005);
                message.setFromUserRelation(-1);
                handleCallSignal(message);
                break;
            default:
                if(SecretManager.getSecretMode()==SecretMode.DEFAULT&&message.getFromUserType()==FriendType.SECRET){
                    EventCenter.post(1020,true);
                }
                break;
        }
    }

    /**
     * 处理音视频通话信令
     *
     * @param message
     */
    private static void handleCallSignal(UserMessage message) {
        // The content JSON carries an int type, an optional token (an empty string is used when it
        // is absent) and, for some types, a data object.
        JsonObject jsonObject = JsonUtil.fromJson(message.getContent(), JsonObject.class);
        int type = jsonObject.get("type").getAsInt();
        JsonElement jToken = jsonObject.get("token");
        String token = "";
        if (jToken != null) {
            token = jToken.getAsString();
        }
        Logger.debug("[在线音视频流程]rcv :" + type + " token=" + token);
        switch (type) {
            case 1:
                // Offers are deduplicated on the pair (1, token) in callSignalDao: the first is
                // saved and handled, and a repeat returns at once. Hang-ups use (5, token) the
                // same way.
                if (AppDatabase.callSignalDao().exists(1, token)) {
                    Logger.debug(String.format("[在线音视频流程]重复offer包 token = %s", token));
                    return;
                }else {
                    AppDatabase.callSignalDao().save(1,token);
                }
                Offer offer = JsonUtil.fromJson(jsonObject.getAsJsonObject("data").toString(), Offer.class);
                handleOffer(offer, message, token);
                break;
            case 2:
                EventCenter.post(8009, message);
                break;
            case 3:
                // An ICE update that does not parse is dropped; otherwise it goes to the call
                // service with the token.
                IceUpdate iceUpdate = JsonUtil.fromJson(jsonObject.getAsJsonObject("data").toString(), IceUpdate.class);
                if (iceUpdate != null) {
                    sendRemoteCandidate(iceUpdate, token);
                }
                break;
            case 5:
                if (AppDatabase.callSignalDao().exists(5, token)) {
                    Logger.debug(String.format("[在线音视频流程]重复挂断包 token = %s", token));
                    return;
                }else {
                    AppDatabase.callSignalDao().save(5,token);
                }
                // Hang-up: in mini mode the call service gets REMOTE_HANGUP directly. Otherwise a
                // non-empty token dispatches event 8012 and an empty one posts 8001, and in the
                // background OfflineCallManager is told as well.
                if (MiniModeState.isMiniMode) {
                    sendRemoteHangup(token);
                } else {
                    if (!TextUtils.isEmpty(token)) {
                        EventCenter.dispatch(8012, message);
                    } else {
                        EventCenter.post(8001, message);
                    }
                    if (!AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
                        OfflineCallManager.getInstance().onHangUpMessage(message, token);
                    }
                }
                break;
            case 4:
                EventCenter.post(8003, message);
                break;
            case 6:
                EventCenter.post(8002, message);
                break;
            case 7:
                sendRemoteFailed(token);
                break;
            case 8:
                EventCenter.post(8007, message);
                break;

        }

    }

    private static void sendCallNotification(UserMessage userMessage, String token) {
        // Builds a busy signal to the caller for this call type and token and sends it with the
        // caller's nickname and avatar.
        String notice = MessageHelper.buildBusySignal(userMessage.getFromUserId(), userMessage.getType(), token);

        MessageHelper.sendCallSignal(notice, userMessage.getFromUserNickname(), userMessage.getFromUserAvatar());
    }

    /**
     * The checks run in a fixed order, and the first match ends handling. If the system phone is
     * busy, a busy signal is sent. Outside secret mode, a secret friend with auto-hangup on gets a
     * hang-up and a delayed auto reply. If the call service is idle (isCallServiceRunning) and
     * mini mode is off, the offer enters the incoming-call flow unless another offer is being
     * processed. In every other case busy is sent and recorded.
     */
    private static void handleOffer(Offer offer, UserMessage userMessage, String token) {
        Logger.debug("handleOffer:" + token);
        // The Caller holds the caller's name, avatar, id and call type for the call records
        // written in each branch.
        Caller caller = new Caller();
        caller.setName(userMessage.getFromUserNickname());
        caller.setAvatar(userMessage.getFromUserAvatar());
        caller.setCallId(userMessage.getFromUserId());
        caller.setMode(userMessage.getType());
        // 在线音视频处理
        if (!AppActivityMonitor.getInstance().isPhoneIdle()) {
            Logger.debug("handleOffer: 系统电话忙");
            // A busy system phone ends handling here: a busy signal goes back and the call is
            // recorded as busy.
            String notice = MessageHelper.buildBusySignal(userMessage.getFromUserId(), userMessage.getType(), token);
            MessageHelper.sendCallSignal(notice, userMessage.getFromUserNickname(), userMessage.getFromUserAvatar());
            CallRecordUtil.recordBusy(caller, token);
            return;
        }
        // Outside secret mode, a secret friend's call with call mode one set is hung up and
        // recorded as rejected.
        if (!SecretManager.isSecretModeEnabled()) {
            if (userMessage.isSecretFriend() && SecretManager.isCallModeOne()) {
                // 不在密友模式下，密友发来音视频通话时，自动挂断
                Logger.debug("handleOffer: 不在密友模式下，密友发来音视频通话时，自动挂断");
                String notice = MessageHelper.buildHangupSignal(userMessage.getFromUserId(), userMessage.getType(), token);
                MessageHelper.sendCallSignal(notice, userMessage.getFromUserNickname(), userMessage.getFromUserAvatar());
                CallRecordUtil.recordRejected(caller);
                // The auto reply goes out 500 ms after the hang-up signal, on RxJava's computation
                // scheduler.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                sendAutoCallReply(userMessage.getFromUserId());
                            }
                        });
                return;
            }
        }
        if (WebRtcCallActivity.isCallServiceRunning() && !MiniModeState.isMiniMode) {

            // OfflineCallManager holds one pending offer; an offer that arrives while one is
            // pending is answered busy.
            if (OfflineCallManager.getInstance().hasPendingMessage()) {
                Logger.debug("handleOffer: 被叫请求处理中");
                sendCallNotification(userMessage, token);
                CallRecordUtil.recordBusy(caller, token);
                return;
            }
            // The offer is marked pending before any UI starts, so a second offer arriving during
            // setup takes the busy branch above.
            OfflineCallManager.getInstance().setPendingMessage(userMessage);
            // app在后台时，弹出全屏通知，前台时，直接进入来电界面
            if (!AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
                Logger.debug("handleOffer: app在后台");
                // 重置token
                OfflineCallManager.getInstance().setToken(null);
                // 有通话所需权限时才进入来电界面
                if (hasCallPermissions(BaseApplication.getAppContext(), caller.isVideoCallMode())) {
                    // Without the needed permissions no screen or timeout is started, but the
                    // pending message stays set.
                    RouteNavigator.startIncomingCall(userMessage.getType(), userMessage.getFromUserNickname(), userMessage.getFromUserAvatar(), userMessage.getFromUserId(), offer, token, userMessage.getFromDeviceVersion(), userMessage.getFromDeviceType(), userMessage.getTimestamp());
                    // The countdown is 60 seconds minus the offer's age: an offer sent 15 s ago
                    // gives 45 s, one older than 60 s gives zero or less.
                    long countdown = 60 - TimeFormatUtil.secondsSince(userMessage.getTimestamp());
                    OfflineCallManager.getInstance().startOfferTimeoutCheck(countdown);
                }

            } else {
                // In the foreground the incoming-call screen starts directly, with no permission
                // check or timeout started here.
                RouteNavigator.startIncomingCall(userMessage.getType(), userMessage.getFromUserNickname(), userMessage.getFromUserAvatar(), userMessage.getFromUserId(), offer, token, userMessage.getFromDeviceVersion(), userMessage.getFromDeviceType(), userMessage.getTimestamp());
            }
            return;
        }
        // Reached when the call service check or the mini-mode check fails: a busy signal goes
        // back and the call is recorded as busy.
        Logger.debug("handleOffer: 正在呼叫 或者 小窗口模式");
        sendCallNotification(userMessage, token);
        CallRecordUtil.recordBusy(caller, token);
    }

    private static void sendAutoCallReply(String fromUserId) {
        // Reply text by callReplyType: 1 and 2 are fixed strings, 3 is the user's own text, and
        // other values leave it empty. A message is sent only when secretCallMode is 1 and the
        // text is non-empty.
        Account account = AppDatabase.accountDao().getCurrent();
        if (account != null) {
            AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
            if (accountExt != null) {
                String content = "";
                switch (accountExt.callReplyType) {
                    case 1:
                        content = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.mine_reject_unconvenient);
                        break;
                    case 2:
                        content = ResourceUtils.getString(BaseApplication.getAppContext(), R.string.mine_reject_reply_soon);
                        break;
                    case 3:
                        content = accountExt.callReplyContent;
                        break;
                }
                // The reply is stamped 2000 ms after its creation time before it is sent to the
                // caller.
                if (accountExt.secretCallMode == 1 && !TextUtils.isEmpty(content)) {
                    UserMessage userMessage = MessageHelper.createUserMessage(fromUserId);
                    userMessage.setContent(content);
                    userMessage.setType(MsgType.TEXT);
                    userMessage.setTimestamp(userMessage.getTimestamp() + 2000);
                    MessageHelper.sendUserMessage(userMessage);
                }

            }
        }
    }

    private static void sendRemoteCandidate(IceUpdate iceUpdate, String token) {
        // Packs the ICE candidate's sdp, mid and line index with the call token and starts
        // WebRtcCallService with the REMOTE_CANDIDATE action.
        Bundle bundle = new Bundle();
        bundle.putString("caller_token", token);
        bundle.putString("ice_sdp", iceUpdate.getSdp());
        bundle.putString("ice_sdp_mid", iceUpdate.getSdpMid());
        bundle.putInt("ice_sdp_line_index", iceUpdate.getSdpMlineIndex());
        bundle.putString("caller_token", token);

        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.putExtras(bundle);
        intent.setAction("REMOTE_CANDIDATE");
        BaseApplication.getAppContext().startService(intent);

    }

    private static void sendRemoteHangup(String token) {
        // Starts WebRtcCallService with the REMOTE_HANGUP action and the call token.
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.setAction("REMOTE_HANGUP");
        intent.putExtra("caller_token", token);
        BaseApplication.getAppContext().startService(intent);
    }

    private static void sendRemoteBusy(String token) {
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.setAction("REMOTE_BUSY");
        intent.putExtra("caller_token", token);
        BaseApplication.getAppContext().startService(intent);
    }

    private static void sendRemoteFailed(String token) {
        // Starts WebRtcCallService with the REMOTE_FAILED action and the call token.
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.putExtra("caller_token", token);
        intent.setAction("REMOTE_FAILED");
        BaseApplication.getAppContext().startService(intent);
    }

    private static void sendRemoteAnswer(Answer answer, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("caller_token", token);
        bundle.putString("remote_description", answer.getDescription());
        Intent intent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
        intent.putExtras(bundle);
        intent.setAction("REMOTE_ANSWER");
        BaseApplication.getAppContext().startService(intent);

    }

    /**
     * Video needs both RECORD_AUDIO and CAMERA granted; voice needs only RECORD_AUDIO.
     */
    private static boolean hasCallPermissions(Context context, boolean isVideo) {
        if (isVideo) {//视频
            return !(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
        } else {//语音
            return !(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED);
        }
    }
    //endregion

    /**
     * 从消息内容中取出token后发送通话通知
     */
    private static void handleCallTokenMessage(UserMessage userMessage) {
        JsonObject data = JsonUtil.fromJson(userMessage.getContent(), JsonObject.class);
        JsonElement token1 = null;
        if (data != null) {
            token1 = data.get("token");
        }
        sendCallNotification(userMessage, token1 != null ? token1.getAsString() : "");
    }

    /**
     * 保存用户群成员信息
     * 1、如果是群成员则更新用户群成员信息(群昵称)
     * 2、保存用户信息
     *
     * @param userData
     * @param roomId
     */
    private static void saveGroupMember(String roomId, Boolean isMaster, UserData userData) {
        // Saves the membership row, then merges the user row; isMaster may be null, as for an
        // inviter, and is passed as it is.
        AppDatabase.groupMemberDao().save(roomId, isMaster, userData.getUserId());
        saveUserInfo(userData);
    }

    /**
     * 保存用户信息
     *
     * @param userData
     */
    private static void saveUserInfo(UserData userData) {
        // Merges into an existing row or a new User: an empty nickname or avatar, and frame values
        // below 0, keep what is stored, so partial user data does not blank fields.
        User user = AppDatabase.userDao().find(userData.getUserId());
        if (user == null) {
            user = new User();
        }
        user.setUserId(userData.getUserId());
        if (!TextUtils.isEmpty(userData.getNickname())) {
            user.setNickName(userData.getNickname());
        }
        if (!TextUtils.isEmpty(userData.getAvatar())) {
            user.setAvatar(userData.getAvatar());
        }
        if (userData.getAvatarFrame() > -1) {
            user.setAvatarFrame(userData.getAvatarFrame());
        }
        if (userData.getBubbleFrame() > -1) {
            user.setBubbleFrame(userData.getBubbleFrame());
        }
        AppDatabase.userDao().save(user);
    }

    private static void saveUserNameAvatar(String userId, String nickName, String avatar) {
        // Unlike saveUserInfo, the nickname and avatar are overwritten even when empty or null.
        User user = AppDatabase.userDao().find(userId);
        if (user == null) {
            user = new User();
        }
        user.setUserId(userId);
        user.setNickName(nickName);
        user.setAvatar(avatar);
        AppDatabase.userDao().save(user);
    }
}
