/*
 * Handles incoming audio/video call offers that arrive while the app is in the background, over
 * two paths: pass-through push messages (onPassThroughMessage) and stored offers held as a pending
 * UserMessage. Each path rings through one shared RingtonePlayer, posts a notification and starts
 * an RxJava countdown that stops the ring or turns the offer into a missed-call record. The
 * pending path expects setPendingMessage with a non-null message before savePendingCall, and later
 * ends in launchCallPage, onHangUpMessage, cancelCallNotification, onCallCancelled or the offer
 * timeout. Clearing the pending message through setPendingMessage(null) also cancels the offer
 * timer, so every ending path disposes it.
 */
package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.os.PowerManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.comp.ringtone.RingtonePlayer;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class OfflineCallManager {
    private static final String TAG = "OfflineCallManager";
    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that skip
     * the synchronized block.
     */
    private static volatile OfflineCallManager instance = null;
    private static Disposable offerTimeoutDisposable = null;
    private static Disposable passThroughTimeoutDisposable = null;
    /**
     * Created on first ring and reused, so stopCallRingtone can stop whatever is playing.
     */
    private RingtonePlayer callPlayer;
    /**
     * The stored offer awaiting an answer; reads and clears happen in synchronized methods or
     * inside a block locked on this instance.
     */
    private UserMessage pendingMessage;

    /**
     * Notification id for the pass-through call; 0 once reset after a hang-up.
     */
    private long passThroughSeq = 0L;
    /**
     * Task id of the ringing pass-through offer; "" means none is recorded.
     */
    private String passThroughToken = "";

    private OfflineCallManager() {
    }

    public static OfflineCallManager getInstance() {
        if (instance == null) {
            synchronized (OfflineCallManager.class) {
                if (instance == null) {
                    instance = new OfflineCallManager();
                }
            }
        }
        return instance;
    }

    private String getToken(UserMessage offerMessage) {
        // Reads the token from the pending message's JSON content; null comes back when the
        // content does not parse or has no "token" key.
        JsonObject offerJson = JsonUtil.fromJson(pendingMessage.getContent(), JsonObject.class);
        if (offerJson == null) {
            return null;
        }
        JsonElement tokenElement = offerJson.get("token");
        if (tokenElement == null) {
            return null;
        }
        return tokenElement.getAsString();
    }

    /**
     * 处理透传的音视频通话消息
     *
     * @param passThroughMessage 透传消息
     * @param ringPath           铃声文件路径
     */
    public void onPassThroughMessage(PassThroughMessage passThroughMessage, String ringPath) {
        switch (passThroughMessage.getMessageType()) {
            case 1: {
                Logger.log("[离线透传音视频流程]判断是拨号操作");
                // The seq is stored before the foreground check, so it changes even when the app
                // is in the foreground.
                setPassThroughSeq(passThroughMessage.getSendTime());
                // 应用不在前台时才处理
                if (!AppForegroundUtils.isInForeground(BaseApplication.getAppContext())) {
                    // 检测是否已经收到
                    boolean exists = AppDatabase.getMessageRepository().exists(1, passThroughMessage.getTaskId());
                    if (exists) {
                        Log.d(TAG, String.format("[离线透传音视频流程]重复offer包 token = %s", passThroughMessage.getTaskId()));
                        return;
                    }
                    // 判断offer是否过期,未过期则响铃并开启超时检测
                    long pastDue = TimeFormatUtil.secondsSince(passThroughMessage.getReceiveTime());
                    Logger.log("[离线透传音视频流程]offer过期时间为 =" + pastDue);
                    // Worked case: an offer received 20 s ago gives pastDue 20, so it rings and
                    // the countdown fires after 38 s, about 58 s after receipt; at 58 s or more it
                    // does not ring, but the notification below is still posted.
                    if (pastDue < 58) {
                        // 记录当前透传通话的token
                        passThroughToken = passThroughMessage.getTaskId();
                        playCallRingtone(ringPath);
                        // 倒计时
                        startPassThroughTimeoutCheck(58 - pastDue);
                    }
                    sendPassThroughNotification(passThroughMessage);
                }
            }
            break;
            case 5: {
                // 挂断
                // 判断是否是需要处理的消息
                boolean emptyToken = TextUtils.isEmpty(passThroughToken);
                boolean hangUpToken = TextUtils.equals(passThroughToken, passThroughMessage.getTaskId());
                // A hang-up is accepted when no offer token is recorded or when it matches the
                // offer's task id; a hang-up for any other call is ignored.
                if (emptyToken || hangUpToken) {
                    passThroughToken = "";
                    Logger.log("[离线透传音视频流程]判断是挂断操作，停止响铃");
                    // The seq is reset after the notification is posted, so the hang-up
                    // notification replaces the call notification.
                    // 设置挂断通知
                    sendPassThroughNotification(passThroughMessage);
                    resetPassThroughSeq();
                    stopCallRingtone();
                }
            }
            break;
            default: // fall out
        }

    }

    /**
     * 停止透传超时定时器
     */
    private void stopPassThroughTimerCheck() {
        if (passThroughTimeoutDisposable != null) {
            Log.d(TAG, "stopPassThroughTimerCheck: ");
            passThroughTimeoutDisposable.dispose();
            passThroughTimeoutDisposable = null;
        }
    }

    /**
     * 停止offer超时检测定时器
     */
    private void stopOfferTimeoutCheck() {
        if (offerTimeoutDisposable != null) {
            Log.d(TAG, "stopOfferTimeoutCheck: ");
            offerTimeoutDisposable.dispose();
            offerTimeoutDisposable = null;
        }
    }

    /**
     * 发起一个定时器,检测offer超时,超时就加入一个未接来电
     */
    public void startOfferTimeoutCheck(long pastDue) {
        // 先停止扫描
        stopOfferTimeoutCheck();
        Log.d(TAG, "startOfferTimeoutCheck: ");
        // The first emission comes pastDue seconds after the call; the handler locks this instance
        // so it cannot race the synchronized methods that also clear pendingMessage.
        offerTimeoutDisposable = Observable.interval(pastDue, 0, TimeUnit.SECONDS).subscribe(aLong -> {
            synchronized (OfflineCallManager.this) {
                if (pendingMessage == null) {
                    return;
                }
                // Order matters: the record is written from pendingMessage before it is cleared,
                // and clearing also disposes this timer.
                stopCallRingtone();
                insertMissedCallRecord(pendingMessage);
                // 清空缓存的通话内容
                setPendingMessage(null);
                // 停止延时任务
                stopOfferTimeoutCheck();
            }
        });
    }

    /**
     * 发起定时任务,检测透传的offer超时
     * 倒计时任务,用来判断超过58s直接停止响铃
     */
    private void startPassThroughTimeoutCheck(long pastDue) {
        // 如果已经有了一个,先停止一个
        stopPassThroughTimerCheck();
        Log.d(TAG, "startPassThroughMessageTimeoutCheck: ");
        passThroughTimeoutDisposable = Observable.interval(pastDue, 0, TimeUnit.SECONDS).subscribe(aLong -> {
            // 停止响铃
            if (passThroughToken == null) {
                stopPassThroughTimerCheck();
                return;
            }
            stopCallRingtone();
            stopPassThroughTimerCheck();
        });
    }

    /**
     * 通过通知中心展示透传的通话信息
     */
    private void sendPassThroughNotification(PassThroughMessage passThroughMessage) {
        // 通知中心展示通话信息
        NotificationHelper.notifyChatMessage(BaseApplication.getAppContext(), (int) getPassThroughSeq(),
                passThroughMessage.getPayload(), passThroughMessage.getMessageId(), String.valueOf(passThroughMessage.getCreateTime()), "",
                0, false);
    }

    /**
     * 播放通话铃声
     */
    private void playCallRingtone(String ringPath) {
        if (callPlayer == null) {
            callPlayer = new RingtonePlayer(BaseApplication.getAppContext());
        }
        String soundName = RingtoneManager.getInstance().getCallRingtone(BaseApplication.getAppContext(), AppPreferences.getInstance().getCurrentUserId());
        int soundId;
        // An empty choice or "call" uses the bundled R.raw.call; any other name is looked up as a
        // resource id by name.
        if (TextUtils.isEmpty(soundName) || TextUtils.equals("call", soundName)) {
            soundId = R.raw.call;
        } else {
            soundId = ResourceUtils.getResourceId(BaseApplication.getAppContext(), soundName);
        }
        // 铃声文件存在则播放文件,否则播放资源铃声
        if (!TextUtils.isEmpty(ringPath) && !TextUtils.isEmpty(ringPath.trim()) && new File(ringPath.trim()).exists()) {
            callPlayer.playPath(ringPath.trim(), 60);
        } else {
            callPlayer.playUri(Uri.parse("android.resource://" + BaseApplication.getAppContext().getPackageName() + "/" + soundId), 60);
        }
    }

    /**
     * 收到挂断操作的处理函数,如果存在暂存的通话消息,则插入一条未接来电,
     * 推送未接来电通知，停止响铃，停止定时器
     *
     * @param clean    挂断包
     * @param token    挂断包token
     */
    public synchronized void onHangUpMessage(UserMessage clean, String token) {
        if (pendingMessage == null) {
            return;
        }
        // 如果不一致,返回
        if (!pendingMessage.getToUserId().equals(clean.getToUserId())) {
            Logger.log("[后台音视频流程]挂断消息的用户ID与暂存的通话消息不匹配");
            return;
        }
        // 如果token不一致,说明不是暂存的那个消息,就不处理
        String oldToken = getToken(pendingMessage);
        if (!token.equals(oldToken)) {
            return;
        }
        // 收到挂断消息需要做几件事情
        // 1. 停止铃声
        // 2. 推送未接来电的会话
        // 3. 通知更新会话列表
        Logger.log("[后台音视频流程]收到挂断消息，停止响铃，推送[未接来电]通知");
        // The missed-call notification uses the hang-up message's seq as its id.
        NotificationHelper.notifyChatMessage(BaseApplication.getAppContext(), (int) clean.getSeq(),
                clean.getFromUserNickname(), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_miss_call),
                clean.getFromUserId(), "", clean.getFromUserType(), true);
        stopCallRingtone();
        // The hang-up message itself, not the stored offer, becomes the missed-call record.
        insertMissedCallRecord(clean);
        // 清空缓存的通话内容
        setPendingMessage(null);
    }

    /**
     * 取消通话通知,停止响铃并清空暂存的通话消息
     */
    public synchronized void cancelCallNotification() {
        if (pendingMessage == null) {
            return;
        }
        // Uses the same seq-based id that savePendingCall posted with, so this removes that call
        // notification.
        NotificationHelper.cancelNotification(BaseApplication.getAppContext(), (int) pendingMessage.getSeq());
        // 停止铃声
        stopCallRingtone();
        // 清除通知完成之后,清空内容
        setPendingMessage(null);
    }

    /** The token of the pass-through offer; null keeps its timeout from stopping the ring. */
    public void setToken(String token) {
        passThroughToken = token;
    }

    /**
     * 是否有暂存的通话消息
     */
    public boolean hasPendingMessage() {
        return pendingMessage != null;
    }

    /**
     * 这里首次播放响铃
     */
    public void savePendingCall(String ringPath) {
        // Precondition: setPendingMessage must already hold a non-null message; its seq, type and
        // sender are read here.
        Logger.log("[后台音视频流程]成功暂存通话消息：" + pendingMessage);
        // 播放铃声
        playCallRingtone(ringPath);
        // 点亮屏幕
        wakeScreen();
        // 通知中心展示通话信息
        NotificationHelper.notifyCallMessage(BaseApplication.getAppContext(), (int) pendingMessage.getSeq(),
                pendingMessage.getFromUserNickname(), ResourceUtils.getString(BaseApplication.getAppContext(), pendingMessage.getType() == MsgType.PHONE_VIDEO ?
                        R.string.message_hint_video_call : R.string.message_hint_voice_call), pendingMessage.getFromUserId(), "",
                pendingMessage.getFromUserType(), false);
    }

    /**
     * 唤醒屏幕
     */
    private void wakeScreen() {
        PowerManager pm = (PowerManager) BaseApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so releasing at once still wakes
        // it without holding the lock.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "camchat:wakelock");
        wakeLock.acquire();
        wakeLock.release();
        Logger.log("[后台音视频流程]点亮屏幕");
    }

    /**
     * 记录透传通话的seq,用作通知id
     */
    public void setPassThroughSeq(long seq) {
        this.passThroughSeq = seq;
    }

    public long getPassThroughSeq() {
        return this.passThroughSeq;
    }

    public void resetPassThroughSeq() {
        this.passThroughSeq = 0L;
    }

    /**
     * 暂存通话消息,传null时同时停止offer超时检测
     */
    public void setPendingMessage(UserMessage pendingMessage) {
        if (pendingMessage == null) {
            // Every path that clears the pending call goes through here, which keeps a stale offer
            // timer from firing on a later call.
            stopOfferTimeoutCheck();
        }
        this.pendingMessage = pendingMessage;
    }

    /**
     * 释放播放器
     */
    public void releaseCallPlayer() {
        if (callPlayer != null) {
            callPlayer.stop();
        }
    }

    /**
     * 停止响铃
     */
    private void stopCallRingtone() {
        if (callPlayer != null) {
            callPlayer.stop();
        }
    }

    /**
     * 将通话消息改为未接来电并存入数据库,通知会话列表更新
     */
    public void insertMissedCallRecord(UserMessage message) {
        // 更新消息内容
        JsonObject contentJson = JsonUtil.fromJson(message.getContent(), JsonObject.class);
        // Rewrites the content in place: "desc" becomes the missed-call text, the "data" offer
        // payload is dropped and "abnormal" is set true; the content must parse as a JSON object.
        // For example {"token":"t","desc":"d","data":{}} becomes {"token":"t","desc":<missed-call
        // text>,"abnormal":true}.
        contentJson.remove("desc");
        contentJson.addProperty("desc", ResourceUtils.getString(BaseApplication.getAppContext(), R.string.webrtc_miss_call));
        contentJson.remove("data");
        contentJson.addProperty("abnormal", true);
        message.setContent(JsonUtil.toJson(contentJson));
        Logger.log("[后台音视频流程]插入未接来电消息，通知会话列表更新");
        // The message is saved and refreshed in the session repository and then inserted into the
        // read session, and each store is notified so the conversation list updates.
        AppDatabase.getSessionRepository().saveMessage(message);
        AppDatabase.getSessionRepository().refresh(BaseApplication.getAppContext());
        AppDatabase.getReadSession().insert(message);
        AppDatabase.getReadSession().notifyChanged(BaseApplication.getAppContext());
    }

    /**
     * 取消响铃和响铃定时器
     */
    public void cancelOfferTimeout(String token) {
        // 直接停止offer超时的延时操作
        stopOfferTimeoutCheck();
    }

    /**
     * token匹配(或任一为空)时清空暂存的通话消息
     */
    public synchronized void onCallCancelled(String token) {
        if (pendingMessage == null) {
            return;
        }
        String pendingToken = getToken(pendingMessage);
        // Only the stored message and its offer timer are cleared here; the notification and
        // ringtone are left as they are.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(pendingToken) || pendingToken.equals(token)) {
            // 清除内容
            setPendingMessage(null);
        }
    }

    /**
     * 唤起通话页面分两种情况
     * 1. 通话消息未过期 -> 跳转到接听界面
     * 2. 通话消息已过期 -> 停止响铃, 插入一条未接来电通话消息
     */
    public synchronized void launchCallPage() {
        if (pendingMessage == null) {
            Logger.log("[后台音视频流程]暂存的通话消息为空，返回不处理");
            return;
        }

        // Worked case: an offer stamped 45 s ago is past the 30 s limit, so it becomes a missed
        // call instead of opening the call page.
        if (TimeFormatUtil.isOlderThan(pendingMessage.getTimestamp(), 30, TimeUnit.SECONDS)) {
            Logger.log("[后台音视频流程]暂存的通话消息超过30s，插入通话记录，并清除消息，返回不处理");
            NotificationHelper.cancelNotification(BaseApplication.getAppContext(), (int) pendingMessage.getSeq());
            stopCallRingtone();
            insertMissedCallRecord(pendingMessage);
            setPendingMessage(null);
            return;
        }
        // 解析通话消息中的token和offer
        JsonObject offerJson = JsonUtil.fromJson(pendingMessage.getContent(), JsonObject.class);
        // The content must carry a "token" string and a "data" object holding the offer, since
        // both are read without null checks.
        String token = offerJson.get("token").getAsString();
        Offer offer = JsonUtil.fromJson(offerJson.getAsJsonObject("data").toString(), Offer.class);
        // The call page receives the offer, its token and the original timestamp, which is why the
        // pending message is cleared only after navigation.
        RouteNavigator.openWebRtcCallWithTime(pendingMessage.getType(),
                pendingMessage.getFromUserNickname(), pendingMessage.getFromUserAvatar(), pendingMessage.getFromUserId(),
                offer, token, pendingMessage.getFromDeviceVersion(), pendingMessage.getFromDeviceType(), pendingMessage.getTimestamp());
        Logger.log("[后台音视频流程]唤起音视频通话页面");
        NotificationHelper.cancelNotification(BaseApplication.getAppContext(), (int) pendingMessage.getSeq());
        // 包信息已经交给webrtc了,本地就清除提示和缓存的pendingMessage
        setPendingMessage(null);
    }
}
