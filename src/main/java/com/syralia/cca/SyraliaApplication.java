/*
 * Application object that adjusts resources, sets up media and schedule-card handling, watches
 * foreground and background transitions, and reacts to bus events. Subscriber methods receive
 * EventCenter.EventMessage or MessageBus.EventWrapper events and each acts only on its own numeric
 * code or key, returning early otherwise, so methods taking the same event type all see every
 * event. onCreate computes customDensityDpi, which getResources then writes into the
 * configuration. Foreground changes release and relaunch offline call state, broadcast an app
 * action, and ask the push service to check status when a token is valid.
 */
package com.syralia.cca;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import com.syralia.cca.appentry.DealResponseDataHelper;
import com.syralia.cca.comp.album.ui.AlbumActivity;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.mediaeditor.mvp.ui.activity.MediaCameraActivity;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.receiver.DebugModeSyncReceiver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.ScheduleMessage;
import com.syralia.cca.lib.message.bean.notice.ScheduleRemindNotice;
import com.syralia.cca.manager.MediaManager;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.base.manager.OfflineCallManager;
import com.syralia.cca.module.base.manager.SessionManager;
import com.syralia.cca.module.base.util.ForegroundObserver;
import com.syralia.cca.module.biz.manager.ScheduleCardManager;
import com.syralia.cca.module.login.mvp.ui.activity.TokenInvalidDialogActivity;
import com.syralia.cca.module.message.mvp.ui.activity.TransferMessageActivity;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.syralia.cca.module.mine.mvp.ui.activity.MyQRCodeDialogActivity;
import com.syralia.cca.module.webrtc.activity.WebRtcCallActivity;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.syralia.supportlib.lib.base.bus.MessageBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyraliaApplication extends BaseApplication {

    private static final String TAG2 = "SyraliaApplication";
    /**
     * 0 means not yet computed; getResources only overrides densityDpi once onCreate has stored a
     * non-zero value.
     */
    private int customDensityDpi = 0;

    public static SyraliaApplication getInstance2() {
        // Casts the inherited instance, so it throws ClassCastException if that instance is some
        // other BaseApplication subclass.
        return (SyraliaApplication) instance;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();

        // Example: fontScale 1.3, densityDpi 440 and customDensityDpi 480 are rewritten to 1 and
        // 480 and applied; the next call finds both matching and skips the update. While
        // customDensityDpi is 0 the densityDpi test stays true, so updateConfiguration runs on
        // every call.
        if (configuration.fontScale != 1 || configuration.densityDpi != customDensityDpi) {
            configuration.fontScale = 1;
            if (customDensityDpi != 0) {
                configuration.densityDpi = customDensityDpi;
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    @Subscribe
    public void handleWebSocket(EventCenter.EventMessage eventMessage) {
        switch (eventMessage.code) {
            case 1:
                // Only code 1 is handled, and its data must be an Envelope or the cast throws.
                DealResponseDataHelper.handleEnvelope((Envelope) eventMessage.data);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOut(EventCenter.EventMessage eventMessage){
        switch (eventMessage.code){
        }
    }

    @Override
    public void onCreate() {
        // Base setup runs first, before MediaManager and ScheduleCardManager are initialised with
        // this context.
        super.onCreate();
        MediaManager.init(this, EnvironmentConfig.isNotProduction());

        final List<String> activities = new ArrayList<>();
        activities.add(MediaCameraActivity.class.getName());
        activities.add(WebRtcCallActivity.class.getName());
        activities.add(AlbumActivity.class.getName());

        final List<String> filterActivities = new ArrayList<>();
        filterActivities.add(TokenInvalidDialogActivity.class.getName());
        filterActivities.add(MyQRCodeDialogActivity.class.getName());
        filterActivities.add(TransferMessageActivity.class.getName());

        // Passes the two lists of activity class names built above.
        ScheduleCardManager.init(this, activities, filterActivities);

        // Stored after the managers are set up; getResources calls made before this point leave
        // densityDpi unchanged.
        customDensityDpi = (int) DensityUtils.getDensityDpi(this);

        ForegroundObserver.register(this, new ForegroundObserver.ForegroundCallback() {
            @Override
            public void onTurnedIntoForeground() {
                Log.d(TAG2, "appTurnIntoForeground: ");

                // On each return to the foreground the offline call player is released before the
                // call page is launched.
                OfflineCallManager.getInstance().releaseCallPlayer();
                OfflineCallManager.getInstance().launchCallPage();

                Intent intent = new Intent("com.syralia.messager.action.APP_ON_FOREGROUND");
                sendBroadcast(intent);

                // The push status check runs only with a valid session token; a RemoteException
                // from the push service is printed and otherwise ignored, so the callback still
                // completes.
                if (SessionManager.hasValidToken()) {
                    try {
                        Logger.log("[Check Status]触发场景：应用切回到前台");
                        PushServiceManager.getInstance().checkStatus();
                    } catch (RemoteException r) {
                        r.printStackTrace();
                    }
                }
            }

            @Override
            public void onTurnedIntoBackground() {
                Log.d(TAG2, "appTurnIntoBackGround: ");

                Intent intent = new Intent("com.syralia.messager.action.APP_ON_BACKGROUND");
                sendBroadcast(intent);
            }
        });
    }

    /**
     * 触发调试信息广播
     */
    @Subscribe
    public void onDebugModeSync(EventCenter.EventMessage eventMessage) {
        // Only code 85 is handled; its data is cast to Boolean and forwarded as the debug-mode
        // flag.
        if (85 != eventMessage.code){
            return;
        }

        DebugModeSyncReceiver.sendDebugModeBroadcast(this, (Boolean) eventMessage.data);
    }

    /**
     * 点击通知
     */
    @Subscribe
    public void onNotificationClickAction(MessageBus.EventWrapper event){
        if (999998 != event.getKey()) return;
        Object eventMessageData = event.getObj();
        if (eventMessageData != null) {
            RouteNavigator.openMainWithUri(Flags.STATUS_NONE, Uri.parse(eventMessageData.toString().replaceAll("\"","")));
        } else {
            RouteNavigator.openMainWithCard(Flags.STATUS_NONE,Flags.STATUS_NONE);
        }
    }

    @Subscribe
    public void onReceivePassThroughMessage(MessageBus.EventWrapper event) {
        int code = event.getKey();
        if (999999 != code) {
            return;
        }
        Logger.log("收到透传：" + event.getObj());
        PassThroughMessage passThroughMessage = (PassThroughMessage) event.getObj();
        if (passThroughMessage == null) {
            return;
        }
        Logger.log("[离线音视频流程]收到透传消息：" + JsonUtil.toJson(passThroughMessage));
        // A check code of 1 only updates the badge count from displayMode; any other code, or
        // missing check data, hands the message to OfflineCallManager.
        if (passThroughMessage.getCheckData() != null && 1 == passThroughMessage.getCheckData().getCheckCode()) {
            AgencyMethodRouter.applyBadgeCount(passThroughMessage.getDisplayMode());
        } else {
            OfflineCallManager.getInstance().onPassThroughMessage(passThroughMessage, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveScheduleMessage(EventCenter.EventMessage eventMessage) {
        if (200008 != eventMessage.code) {
            return;
        }
        final UserMessage userMessage = (UserMessage) eventMessage.data;
        final ScheduleMessage scheduleMessage = JsonUtil.fromJson(userMessage.getContent(), ScheduleMessage.class);
        // Statuses 1, 2 and 3 show a schedule card with the sender's nickname; every other status
        // is ignored.
        final int type = scheduleMessage.getStatus();
        switch (type) {
            case 1:
            case 2:
            case 3:
                ScheduleCardManager.showScheduleCard(userMessage.getFromUserNickname(), scheduleMessage.parseToCardVo());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveScheduleRemindNotice(EventCenter.EventMessage eventMessage) {
        if (200009 != eventMessage.code) {
            return;
        }
        final ScheduleRemindNotice scheduleRemindNotice = (ScheduleRemindNotice) eventMessage.data;
        // Reminder notices carry no sender, so the nickname argument is null.
        ScheduleCardManager.showScheduleCard(null, scheduleRemindNotice.parseToCardVo());
    }

    /**
     * 进度通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgress(EventCenter.EventMessage message) {
        int code = message.code;
        if (2032 != code) {
            return;
        }
        // Code 2032's data must be a String; it is queued with the fixed arguments false and -1.
        MessageUtils.enqueueCollect(false, -1L, (String) message.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideoOrVoiceCallEvent(EventCenter.EventMessage eventMessage) {
        // Codes 8005 and 8006 are handled identically; any other code leaves activities open.
        switch (eventMessage.code) {
            case 8006:
                MediaManager.finishAllActivities();
                break;
            case 8005:
                MediaManager.finishAllActivities();
                break;
            default:
                break;
        }
    }
}
