package com.syralia.cca.module.message.mvp.ui.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.constants.ConversationType;
import com.syralia.cca.comp.database.constants.FriendType;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.loader.DatabaseProviders;
import com.syralia.cca.comp.database.utils.DatabaseChangedObserver;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.menu.PopupMenuHelper;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.activity.SensorActivity;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.RoomEventListener;
import com.syralia.cca.module.message.bean.GifViewAttr;
import com.syralia.cca.module.message.manager.MsgAudioPlayManager;
import com.syralia.cca.module.message.mvp.ui.dialog.GifPreviewDialog;
import com.syralia.cca.module.message.mvp.ui.fragment.ConversationChatFragment;
import com.syralia.cca.module.message.mvp.ui.fragment.ConversationInputFragment;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.syralia.cca.module.message.viewmodel.ChatViewModel;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面
 */
@Route(path = "/Message/ConversationActivity")
public class ConversationActivity extends SensorActivity implements SensorEventListener, RoomEventListener, DatabaseChangedObserver.OnChangeListener {

    ///////////////////////////////////////////////////////////////////////////
    // 界面控件
    ///////////////////////////////////////////////////////////////////////////

    @BindView(R.id.toolbar)
    ToolbarView toolbarView;

    ///////////////////////////////////////////////////////////////////////////
    // 界面属性
    ///////////////////////////////////////////////////////////////////////////

    private boolean isRoom;
    private String roomId;
    private String userId;
    private String title;

    private ChatViewModel chatViewModel;
    private ConversationInputFragment inputFragment;
    private ConversationChatFragment chatFragment;

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_conversation;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected boolean isHideKeyboardOnTouch() {
        return false;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        registerSensor();
        title = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("userId");
        roomId = getIntent().getStringExtra("roomId");
        isRoom = getIntent().getBooleanExtra("isRoom", false);
        long cursorId = getIntent().getLongExtra("tableId", -1);
        boolean showKeyboard = getIntent().getBooleanExtra("showKeyboard", false);
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }

        updateTitle();
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        inputFragment = ConversationInputFragment.newInstance(isRoom, roomId, userId, showKeyboard);
        chatFragment = ConversationChatFragment.newInstance(isRoom, roomId, userId, cursorId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_wrap, chatFragment)
                .replace(R.id.input_wrap, inputFragment)
                .commitAllowingStateLoss();

        // 群聊
        if (isRoom) {
            chatViewModel.queryRoomInfo(roomId);
        }

        // 消息数据会不断更新，此处需要注册数据库的变化监听，更新未读消息数目
        DatabaseChangedObserver.newInstance(this).register(DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI, getLifecycle(), this);
        onDataChanged(DatabaseProviders.MessageListProvider.MESSAGE_LIST_URI);

        chatViewModel.notifyTargets(isRoom, userId, roomId);

        chatViewModel.setLoadingCallback(loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }

            return null;
        });
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onSensorStopped() {
        MsgAudioPlayManager.getInstance().resetAll();
    }

    private void updateTitle() {
        title = isRoom ? MessageUtils.getGroupName(roomId, title) : MessageUtils.getDisplayName(userId, title);
        toolbarView.setTitle(title)
                .setRightImage1ClickListener(view -> {
                    if (!isRoom && MessageUtils.isSpecialContact(userId)) {
                        RouteNavigator.openAssistantDetail(userId);
                        return;
                    }
                    RouteNavigator.openChatSettings(isRoom ? ConversationType.GROUP : ConversationType.ONE,
                            isRoom ? roomId : userId);
                })
                .setRightImage1Visible(!(isRoom && roomId.startsWith("temp")));
    }

    @Override
    public void onMuteChanged(boolean textOnly, long messageId, int msgType, String content) {
        inputFragment.setInputContent(msgType, content);
    }

    @Override
    public void onNoticeUpdated(String roomId, String cca) {
        chatViewModel.getActions().removeObservers(this);
        chatViewModel.getActions().observe(this, dyamicConfig -> {
            if (TextUtils.isEmpty(dyamicConfig.getJoinCCApplyDetail())
                    || TextUtils.isEmpty(dyamicConfig.getJoinCCApply())) {
                return;
            }
            RouteNavigator.openSubChamberOfCommerceWithUrl(Long.parseLong(roomId), String.format(dyamicConfig.getJoinCCApply(), roomId, cca));
        });
    }

    @Override
    public void onRefresh() {
        RouteNavigator.openRequestApproval(userId);
    }

    @Override
    public void onRoleChanged(String userId, int friendType) {
        if (FriendType.isNonUser(friendType)) {
            RouteNavigator.openAssistantDetail(userId);
        } else {
            String currentUserId = AppPreferences.getInstance().getCurrentUserId();
            if (userId.equals(currentUserId)) {
                RouteNavigator.openMyDetail();
            } else {
                RouteNavigator.openOthersDetail(userId);
            }
        }
    }

    @Override
    public void onCountChanged(int metaType) {
        inputFragment.getChatHelper().startCall(metaType);
    }

    @Override
    public void onRoomInfoUpdated(boolean textOnly, long messageId, String userId, String userName, String content) {
        chatViewModel.translateText(content, userId, messageId, textOnly);
    }

    @Override
    public boolean isCoverActionEnabled() {
        return MsgAudioPlayManager.getInstance().isPlaying();
    }

    @Override
    public void onCovered() {
        MsgAudioPlayManager.getInstance().setStreamTypeAndPlay(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onUncovered() {
        if (isCoverActionEnabled() && MsgAudioPlayManager.getInstance().getStreamType() == AudioManager.STREAM_VOICE_CALL) {
            MsgAudioPlayManager.getInstance().setStreamTypeAndPlay(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void sendText(String text) {
        inputFragment.sendText(text);
    }

    @Override
    public void onMessageSent(String userId, String nickname, String remark) {
        // 有备注时优先使用备注
        inputFragment.hideEmojiAndInsert(!TextUtils.isEmpty(remark) ? remark : nickname, userId);
    }

    @Override
    public void onTitleChanged(String userId) {
        inputFragment.onEmojiPreview(userId);
    }

    public void updateInputHint(boolean showHint) {
        boolean isFriend = showHint && !MessageUtils.isSpecialContact(userId) && AppDatabase.getUserManager().isFriend(userId);
        inputFragment.setHintRes(isFriend ? R.string.chat_hint : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 10:
                File file = UriUtil.getFileFromUri(data.getData(), this);
                inputFragment.getMessageHelper().sendFile(file);
                break;
            case 11:
                String voicePath = data.getStringExtra("path");
                inputFragment.getMessageHelper().sendPath(voicePath);
                break;
            case 12:
                ArrayList medias = data.getParcelableArrayListExtra("medias");
                inputFragment.getMessageHelper().sendMedias(medias);
                break;
            case 13:
                double lat = data.getDoubleExtra("latitude", 0);
                double lgt = data.getDoubleExtra("longitude", 0);
                String place = data.getStringExtra("name");
                String addr = data.getStringExtra("addr");
                String snapshotPath = data.getStringExtra("imagePath");
                inputFragment.getMessageHelper().sendLocation(lat, lgt, place, addr, snapshotPath);
                break;
            case 17:
                String userId = data.getStringExtra("userId");
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                boolean isOfficial = data.getBooleanExtra("isOfficial", false);
                Bundle roomBundle = inputFragment.getMessageHelper().buildTargetBundle();
                Bundle userBundle = inputFragment.getMessageHelper().buildSelectorBundle(isOfficial, userId);
                RouteNavigator.openTransferResult(this, 1129, roomBundle, userBundle);
                break;
            case 15:
                // 收藏链接
            {
                String path = data.getStringExtra("path");
                MessageUtils.enqueueCollect(false, -1, path);
            }
            break;
            case 18:
                // 转发链接
            {
                URLMessage urlMessage = data.getParcelableExtra("urlMessage");
                if (null != urlMessage) {
                    Bundle bundle = inputFragment.getMessageHelper().buildUrlBundle(urlMessage);
                    AgencyMethodRouter.processBundle(bundle);
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (null != inputFragment) {
            inputFragment.sendDraft();
        }
        if (isRoom) {
            AppDatabase.getConversationManager().onRoomClosed(roomId);
        } else {
            AppDatabase.getUserManager().clearByType(MsgType.BUSINESS_PENDING);
        }
        AppDatabase.getConversationManager().refreshUnread(BaseApplication.getContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PopupMenuHelper.linkHandled = false;
        // 返回聊天界面后 更新聊天状态
        chatViewModel.sendStatusEvent(true,roomId,userId);

        AgencyWorkerRouter.startMessageWork();

    }

    @Override
    public void onPause() {
        Logger.log("onPause");
        super.onPause();
        // 隐藏键盘
        inputFragment.setKeyboardVisible2(false);
        // 离开聊天界面后 更新聊天状态
        chatViewModel.sendStatusEvent(false,"","");

        String targetId = isRoom ? roomId : userId;
        MessageUtils.markConversationReadById(targetId, isRoom ? ConversationType.GROUP : ConversationType.ONE);

        handleUncovered();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(EventCenter.EventMessage msg) {
        switch (msg.code) {
            case 1013:
            case 2021:
            case 3022:
                String title = isRoom ? MessageUtils.getGroupName(roomId, this.title) : MessageUtils.getDisplayName(userId, this.title);
                this.title = title;
                toolbarView.setTitle(title);
                break;
            case 13:
                updateTitle();
                break;
            case 2041: {
                if (AudioManager.STREAM_MUSIC != MsgAudioPlayManager.getInstance().getStreamType()) {
                    return;
                }
                JsonObject data = (JsonObject) msg.data;
                if (data.has("isFirst") && data.get("isFirst").getAsBoolean()) {
                    if (null != chatFragment) {
                        chatFragment.dismissAudioSwitchTip();
                    }
                }
                if (covered) {
                    MsgAudioPlayManager.getInstance().setStreamTypeAndPlay(AudioManager.STREAM_VOICE_CALL);
                }
            }
            break;
            case 2070: {
                // 在内容区域中预览Gif图片
                View contentView = findViewById(R.id.content_wrap);
                GifViewAttr attr = (GifViewAttr) msg.data;
                GifPreviewDialog previewDialog = new GifPreviewDialog(this,
                        attr, contentView.getTop(), contentView.getBottom());
                chatViewModel.showDismissibleDialog(previewDialog, suspend -> {
                    if (null != chatFragment) {
                        chatFragment.setSuspended(suspend);
                    }
                });
            }
            break;
            case 70:
            case 71:
                inputFragment.setInputContent(MsgType.TEXT, "");
                finish();
                break;
            case 2080:
                if (isRoom) {
                    if (null != roomId && roomId.startsWith("temp")) {
                        MessageUtils.enqueueCreateRoom(roomId, this.title);
                    }
                }
                break;
            case 2082: {
                String roomId = (String) msg.data;
                if (!TextUtils.isEmpty(roomId)) {
                    this.roomId = roomId;
                    this.chatFragment.switchRoom(roomId);
                    this.inputFragment.setRoomId(roomId);
                    updateTitle();
                }
            }
            break;
            default:
                break;
        }
    }

    public void clearInput() {
        inputFragment.resetInputPanels();
    }

    public synchronized void refreshTitleIfEmpty() {
        if (!TextUtils.isEmpty(title)) {
            return;
        }

        title = isRoom ? MessageUtils.getGroupName(roomId, title) : MessageUtils.getDisplayName(userId, title);
        toolbarView.setTitle(title);
    }

    @Override
    public void onDataChanged(Uri uri) {
        int count = chatViewModel.queryMessageCount(isRoom, roomId, userId);
        String text = "";
        if (count > 0) {
            text = getResources().getString(R.string.message_conver_unread) + "(" + count + ")";
        }
        if (null != toolbarView) {
            toolbarView.setLeftText(text);
        }
    }
}
