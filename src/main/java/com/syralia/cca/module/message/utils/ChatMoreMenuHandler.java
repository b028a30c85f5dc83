/*
 * Handles taps in the chat's more-actions panel. Each handler logs an analytics event, with a
 * group or direct name where it has one, then opens a picker or screen through the activity with
 * its own request code so the result returns to that activity. Voice and video calls both go
 * through startCall. It returns early for groups and empty peers, asks non-contacts to send a
 * friend request, and otherwise pushes a Caller into a call stream created on first use. That
 * stream allows at most one launch per two-second window, so repeated taps do not open several
 * call screens.
 */
package com.syralia.cca.module.message.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.g.PermissionChecker;
import com.syralia.cca.module.base.util.ConfirmDialogUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ConversationMoreView;
import com.syralia.cca.module.message.mvp.ui.activity.MapActivity;
import com.syralia.cca.module.webrtc.activity.WebRtcCallActivity;
import com.syralia.cca.module.webrtc.bean.Caller;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

public class ChatMoreMenuHandler implements ConversationMoreView.MoreActionListener {

    private FragmentActivity activity;

    private boolean isGroup;

    private String peerId;

    private final RxPermissions permissions;

    /**
     * Set when subscribeCallRequests subscribes; stays null until the first call request reaches
     * it.
     */
    private ObservableEmitter<Caller> callEmitter;

    public ChatMoreMenuHandler(FragmentActivity activity, boolean isGroup, String peerId) {
        this.activity = activity;
        this.isGroup = isGroup;
        this.peerId = peerId;
        permissions = new RxPermissions(activity);
    }

    @SuppressLint("CheckResult")
    private void subscribeCallRequests() {
        // Observable.create runs its lambda at subscribe time, which happens inside this method,
        // so callEmitter is set before startCall uses it. throttleFirst passes the first Caller
        // and drops any others for the next two seconds.
        Observable.<Caller>create(emitter -> callEmitter = emitter)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(caller -> {
                    // Checked when the throttled Caller arrives, so no call screen opens while
                    // mini mode is active.
                    if (MiniModeState.working) {
                        ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                    } else {
                        WebRtcCallActivity.launch(activity, caller);
                    }
                });
    }

    /**
     * callMode 22 selects video wording and mode 22; every other value is treated as voice with
     * mode 21.
     */
    public void startCall(int callMode) {
        if (isGroup) return;

        if (TextUtils.isEmpty(peerId)) return;

        // A non-contact gets a confirm dialog instead of a call, and confirming opens the
        // request-approval screen for that peer. The lambdas return null because these callbacks
        // expect a return value.
        if (MessageUtils.isNotContact(peerId)) {
            int resId = callMode == 22
                    ? R.string.add_friend_can_call_video : R.string.add_friend_can_call_voice;
            ConfirmDialogUtils.showConfirmDialog(activity,
                    textView -> {
                        textView.setText(resId);
                        return null;
                    },
                    () -> {
                        RouteNavigator.openRequestApproval(peerId);
                        return null;
                    });
            return;
        }

        User peerContact = AppDatabase.getUserRepo().findUser(peerId);
        Caller caller = new Caller();
        caller.setName(peerContact.getName());
        caller.setAvatar(peerContact.getAvatar());
        caller.setCallId(peerId);
        caller.setMode(callMode == 22 ? 22 : 21);
        // Lazy setup gives one stream per handler, shared by voice and video. A voice tap followed
        // by a video tap within two seconds therefore launches only the voice call.
        if (callEmitter == null) {
            subscribeCallRequests();
        }
        callEmitter.onNext(caller);
    }

    /**
     * 选择位置
     */
    @Override
    public void onLocationClicked() {
        UmengAnalytics.trackEvent(activity, isGroup
                ? "Message_GroupChat_ChatMenu_Location"
                : "Message_ChatMenu_Location");
        // The map screen opens only from within runWithLocation's callback; its result comes back
        // under request code 13.
        CoordinateUtils.runWithLocation(activity, () -> {
            Intent intent = new Intent(activity, MapActivity.class);
            activity.startActivityForResult(intent, 13);
        });
    }

    /**
     * 选择图片
     */
    @Override
    public void onPictureClicked() {
        UmengAnalytics.trackEvent(activity, isGroup
                ? "Message_GroupChat_ChatMenu_Album"
                : "Message_ChatMenu_Album");
        RouteNavigator.openAlbum(activity, 12);
    }

    /**
     * 视频通话
     */
    @Override
    public void onVideoCallClicked() {
        // The event is logged before startCall's checks, so it is recorded even when no call
        // starts.
        UmengAnalytics.trackEvent(activity, "Message_VideoCall");
        startCall(22);
    }

    /**
     * 选择联系人
     */
    @Override
    public void onContactClicked() {
        UmengAnalytics.trackEvent(activity, isGroup
                ? "Message_GroupChat_ChatMenu_Contact"
                : "Message_ChatMenu_Contact");
        RouteNavigator.openSelectContactFiltered(activity, 17, peerId);
    }

    /**
     * 语音通话
     */
    @Override
    public void onVoiceCallClicked() {
        UmengAnalytics.trackEvent(activity, "Message_VoiceCall");
        startCall(21);
    }

    /**
     * 选择相机
     */
    @Override
    public void onCameraClicked() {
        // Checked before analytics, so a blocked camera tap logs no event.
        if (MiniModeState.working) {
            ToastUtils.showToast(R.string.webrtc_mini_mode_working);
            return;
        }

        UmengAnalytics.trackEvent(activity, isGroup
                ? "Message_GroupChat_ChatMenu_Camera"
                : "Message_ChatMenu_Camera");
        PermissionChecker.checkPermissionThen(activity, () -> {
            RouteNavigator.openMediaCameraDefault(activity, 11);
        });
    }

    /**
     * 选择文件
     */
    @Override
    public void onFileClicked() {
        UmengAnalytics.trackEvent(activity, isGroup
                ? "Message_GroupChat_ChatMenu_File"
                : "Message_ChatMenu_File");
        CommonUtil.openFilePicker(permissions, activity, 10);
    }

    /**
     * 选择商务
     */
    @Override
    public void onBusinessClicked() {
        // The only handler here that logs no analytics event.
        RouteNavigator.openSendMyBusiness(
                activity,
                18);
    }
}
