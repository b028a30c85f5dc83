/*
 * Shows one video message inside the media preview pager and drives its thumbnail, download and
 * playback. bind loads the message row by id from the group or user table, parses its VideoMessage
 * JSON and picks a state: playable, expired, failed or downloading. Downloads are queued through
 * MessageUtils and report back as EventCenter events, which are received only while the view is
 * attached. Events are matched by md5 and method 3, or by a message id. Which video may play, and
 * a saved position to resume, are shared through static fields on PreviewChatMediaPageActivity.
 * Until bind finds a video, videoMessage stays null.
 */
package com.syralia.cca.module.message.components.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.InnerRelativeLayout;
import com.syralia.cca.module.base.view.PreVideoView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.MediaPreviewListener;
import com.syralia.cca.module.message.action.ToggleListener;
import com.syralia.cca.module.message.mvp.ui.activity.PreviewChatMediaPageActivity;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：预览的视频
 */
public class ItemPreviewVideoView extends FrameLayout {

    public static final String TAG = "PreviewMedia";

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. A message whose server-time age is strictly
     * greater than this counts as expired.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    @BindView(4488)
    ImageView imageIv;
    @BindView(5022)
    ImageView smallPlayIv;
    @BindView(4169)
    ImageView bigPlayIv;
    @BindView(4404)
    ImageView failIv;
    @BindView(4802)
    TextView overdueTip;
    @BindView(4820)
    ProgressBar pb;
    @BindView(4821)
    TextView pbTv;
    @BindView(4300)
    InnerRelativeLayout controllerWrap;
    @BindView(4310)
    TextView currentTimeTv;
    @BindView(5218)
    TextView totalTimeTv;
    @BindView(4868)
    SeekBar progressBar;
    @BindView(5316)
    PreVideoView videoView;

    /** 当前消息 id */
    private long messageId;

    /** 是否为群消息 */
    private boolean isGroupChat;

    /** 当前消息 */
    private VideoMessage videoMessage;

    /** 消息状态 */
    private int messageStatus;

    /** 是否超过 1 周 */
    private boolean isExpired;

    /** 消息监听 */
    private MediaPreviewListener mediaListener;

    /** 播放状态 */
    private ToggleListener playStateListener;

    /**
     * Read from resources in init; showMoreMenu builds its options from these and compares the
     * chosen item to them with equals.
     */
    private String relayLabel;
    private String saveLabel;
    private String editLabel;

    /**
     * Yields text such as "View(1A2B)---" for hashCode 0x1A2B. It tells instances apart in the log
     * and is also handed to videoView.setIDF.
     */
    private final String logPrefix = String.format(Locale.getDefault(), (View.class.getSimpleName() + "(%X)---"), hashCode());

    /**
     * Built once in init: thumbnails use automatic disk caching and are scaled to fit inside the
     * screen size.
     */
    private RequestOptions glideOptions;
    /**
     * Static, so every instance shares it: getControllerWrapRect fills it on its first call while
     * the controller is visible, and later calls return the same rect.
     */
    public static Rect controllerRect;
    private SwipeCloseHelper mediaFileHelper;
    /**
     * Created on first need and reused by showNetworkDialog.
     */
    private NetWorkEnvironmentDialog networkDialog;
    
    /**
     * Each constructor ends in init, so views and labels are ready before bind.
     */
    public ItemPreviewVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ItemPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemPreviewVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {

        // The layout must be inflated into this frame before ButterKnife.bind, which looks the
        // children up by id.
        FrameLayout.inflate(context, R.layout.message_item_preview_video_view, this);
        ButterKnife.bind(this);

        // 预加载使用GLIDE的缩略图
        glideOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context))
                .centerInside();

        saveLabel = ResourceUtils.getString(getContext(), R.string.base_save_video);
        relayLabel = ResourceUtils.getString(getContext(), R.string.message_more_relay);
        editLabel = ResourceUtils.getString(getContext(), R.string.edit);
        // Screen size, passed to videoView.setDisplaySize when playback starts.
        viewWidth = DensityUtils.getScreenWidth(context);
        viewHeight = DensityUtils.getScreenHeight(context);
    }

    private int viewWidth;

    private int viewHeight;

    /**
     * The listeners may be null and are stored without checks. A row that is missing or not a
     * video leaves videoMessage as it was.
     */
    public void bind(long id, boolean isGroup, @Nullable MediaPreviewListener listener, @Nullable ToggleListener playStateListener) {

        messageId = id;
        isGroupChat = isGroup;

        mediaListener = listener;

        this.playStateListener = playStateListener;

        getAttachmentMessage();

        if (videoMessage == null) {
            return;
        }

        // A click on the whole item toggles the controller, but only once the video is showing and
        // the thumbnail is hidden.
        setOnClickListener(this::onVideoViewClicked);

        // 刷新播放状态, 可能需要进行视频播放
        if (refreshVideoState() && messageId == PreviewChatMediaPageActivity.currentMediaId) {
            playVideo(videoMessage.getPath());
        }
    }

    /**
     * 刷新视频的状态, 根据状态进行 UI 刷新. 是否可以展示视频
     * @return true 可以进行视频播放, false 不可以进行视频播放, 下载中, 过期, 文件不存在等.
     */
    private boolean refreshVideoState() {

        Logger.log(logPrefix + "\u521d\u59cb\u5316\u63a7\u4ef6-id:" + messageId);

        videoView.setIDF(logPrefix);
        // Each refresh first restores the default look: thumbnail and big play icon shown, and
        // everything else hidden, because the view may be rebound.
        imageIv.setVisibility(VISIBLE);
        controllerWrap.setVisibility(GONE);
        failIv.setVisibility(GONE);
        videoView.setVisibility(GONE);
        overdueTip.setVisibility(GONE);
        pb.setVisibility(GONE);
        // Any value of 0 or below hides the percentage text.
        updateProgress(-1);
        bigPlayIv.setVisibility(VISIBLE);

        // 加载缩略图
        Glide.with(this)
                .load(MessageUtils.cacheRemoteFile(videoMessage.getThumbnailPath()))
                .apply(glideOptions)
                .into(imageIv);

        // 进行文件名的重新拼接
        if (!TextUtils.isEmpty(videoMessage.getPath())) {
            // Only the file name is kept and re-rooted in the video directory, so "/x/y/a.mp4"
            // becomes "<videoDir>/a.mp4".
            File prevFile = new File(videoMessage.getPath());
            File afterFile = AppFileUtils.getOrCreateFileAt(StorageManager.getVideoDir(), prevFile.getName());
            videoMessage.setPath(afterFile.getAbsolutePath());
        }

        // 文件可用
        if (MessageUtils.isMd5Match(videoMessage.getPath(), videoMessage.getMd5())) {
            // A file at that path whose md5 matches is taken as playable.
            return true;
        }

        // 从本地根据 md5 进行文件寻址
        String localFile = MessageUtils.findLocalFile(videoMessage.getMd5(), videoMessage.getContentType());

        // 找到相同 md5 的文件
        if (!TextUtils.isEmpty(localFile)) {
            // Another local file with the same md5 is reused, and its path is also written to the
            // message row.
            videoMessage.setPath(localFile);
            MessageUtils.updateAttachmentFile(messageId, isGroupChat, new File(localFile));
            return true;
        }

        // No usable file exists, so the path is emptied both in memory and in storage. From here
        // on, an empty path means the video still has to be downloaded.
        videoMessage.setPath("");
        // 不使用缓存文件
        MessageUtils.updateAttachmentFile(messageId, isGroupChat, null);

        // 过期
        if (SendStatus.CLEARED == messageStatus || isExpired) {

            // 显示过期 TIP
            bigPlayIv.setVisibility(GONE);
            // A cleared or expired message shows only the expired tip, and no download is started.
            overdueTip.setVisibility(VISIBLE);
        } else {

            // 下载失败
            if (SendStatus.DOWNLOAD_FAIL == messageStatus) {
                // A failed download is not retried automatically; the user retries through
                // fail_iv.
                failIv.setVisibility(VISIBLE);
                bigPlayIv.setVisibility(GONE);
                return false;
            } else if (SendStatus.DOWNLOADING == messageStatus) {
                // 下载中, 显示下载进度框
                pb.setVisibility(VISIBLE);
                // A DOWNLOADING status still falls through to the auto-download check below, so
                // the download may be queued again.
                bigPlayIv.setVisibility(GONE);
            }

            // 无需用户确认则直接下载
            if (!shouldConfirmDownload(false)) {
                // With isManual false no dialog appears. Because the path is empty here, the
                // download starts only on Wi-Fi or when the 4G autoplay preference is on.
                startDownload();
            }
        }

        // Returns false even after a download starts; playback then begins from the
        // download-complete event.
        return false;
    }

    /**
     * 获取 {@link #videoMessage} 文件
     */
    private void getAttachmentMessage() {

        // Both tables supply the same four values, so the checks below do not depend on the chat
        // type.
        int type;
        String content;
        long timestamp;

        if (isGroupChat) {
            GroupMessage message = AppDatabase.groupMessageDao().getMessage(messageId);
            if (message == null) {
                return;
            }
            // messageStatus is overwritten whenever a row exists, even if the row turns out not to
            // be a video.
            messageStatus = message.getStatus();
            content = message.getContent();
            timestamp = message.getTimestamp();
            type = message.getType();
        } else {
            UserMessage message = AppDatabase.userMessageDao().getMessage(messageId);
            if (message == null) {
                return;
            }
            messageStatus = message.getStatus();
            content = message.getContent();
            timestamp = message.getTimestamp();
            type = message.getType();
        }

        // Example: server time 1,000,000,000 and timestamp 300,000,000 give an age of 700,000,000,
        // which is expired. An age of exactly one week is not expired.
        isExpired = (ServerClock.getInstance().getServerTime() - timestamp) > ONE_WEEK_MILLIS;

        if (!TextUtils.isEmpty(content) && type == MsgType.VIDEO) {
            // A fresh object replaces the old one, so path changes made only in memory by
            // refreshVideoState are not carried over.
            videoMessage = JsonUtil.fromJson(content, VideoMessage.class);
        }
    }

    /**
     * 播放视频
     *
     * @param path 视频路径
     */
    private void playVideo(String path) {

        // While mini mode is active, a toast is shown and nothing plays.
        if (MiniModeState.isActive) {
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return;
        }

        // The argument is only tested for emptiness; the path actually played is rebuilt from
        // videoMessage below.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Uses the same re-rooting into the video directory as refreshVideoState.
        File prevFile = new File(videoMessage.getPath());
        String filePath = AppFileUtils.getOrCreateFileAt(StorageManager.getVideoDir(), prevFile.getName()).getAbsolutePath();

        // 如果正在播放, 不重新处理
        if (videoView != null && (videoView.isStarted() || videoView.isPaused())) {
            // A started or paused player is left alone, so a repeated call does not restart the
            // video.
            return;
        }

        Logger.log(logPrefix + "\u52a0\u8f7d\u89c6\u9891\uff1apath:" + filePath);

        // Only the page whose id equals currentMediaId may start playback.
        long playId = messageId;

        // 只播放当前视频
        if (playId != PreviewChatMediaPageActivity.currentMediaId) {
            return;
        }

        // Written by the 2060 handler. Here debugFlag is read as "was paused".
        long position = PreviewChatMediaPageActivity.lastPosition;
        boolean isPause = PreviewChatMediaPageActivity.debugFlag;
        long savedId = PreviewChatMediaPageActivity.pendingId;

        // 此视频特殊, 需要恢复其播放
        if (position > -1 && playId == savedId) {
            // Example: lastPosition 12000, pendingId equal to this id and debugFlag true lead to a
            // seek to 12000 and a paused start. Both markers are reset to -1 so the restore
            // happens only once.
            Logger.log(logPrefix + "\u6062\u590d\u89c6\u9891\uff1aposition: " + position + ",isPause: " + isPause);
            PreviewChatMediaPageActivity.lastPosition = -1;
            PreviewChatMediaPageActivity.pendingId = -1;
        } else {
            // Saved values that belong to another id are ignored here but left in place for that
            // video.
            position = -1;
        }
        
        videoView.setVisibility(VISIBLE);
        pb.setVisibility(GONE);
        updateProgress(-1);

        videoView.setDisplaySize(viewWidth, viewHeight);

        // Preparing is marked and the control views are handed to videoView before the path is set
        // and playback starts.
        videoView.setPreparing(true);
        videoView.bindControls(currentTimeTv, totalTimeTv,
                progressBar, imageIv, bigPlayIv, smallPlayIv, controllerWrap);
        // 播放视频
        videoView.setVideoPath(filePath);

        if (position > -1) {
            // The long position is narrowed to int for seekTo.
            videoView.seekTo((int) position);
        }
        if (position > -1 && isPause) {
            videoView.startPaused();
        } else {
            videoView.startPlaying();
        }

        // The play-state callback is attached after starting and only when a listener was given to
        // bind.
        if (playStateListener != null) {
            videoView.setOnPlayStateListener(isPlaying -> playStateListener.onToggled(isPlaying));
        }
    }

    /**
     * 是否需要在流量情况下由用户确认后再下载
     *
     * @param isManual 手动, 需要确认时弹出提示框
     * @return true 需要用户确认, false 可以直接下载
     */
    private boolean shouldConfirmDownload(boolean isManual) {

        // 自动加载视频
        boolean auto = NetworkUtils.isWifiConnected() || AppPreferences.getInstance().isAutoplayConversationVideoIn4g() || !TextUtils.isEmpty(videoMessage.getPath());
        // After the flip, true means confirmation is needed: not on Wi-Fi, the 4G autoplay
        // preference off, and no local path. Example: mobile data, preference off and an empty
        // path return true.
        auto = !auto;
        // The dialog is shown only for manual requests and only on the current page; callers start
        // the download only when this returns false.
        if (isManual && auto && messageId == PreviewChatMediaPageActivity.currentMediaId) {
            showNetworkDialog(videoMessage);
        }

        return auto;
    }

    private void updateProgress(int progress) {

        // 隐藏
        pbTv.setVisibility(progress <= 0 ? GONE : VISIBLE);

        // 显示
        if (progress > 0) {
            // The raw number is shown with no unit; 0 from startDownload keeps the text hidden
            // while the spinner shows.
            pbTv.setText(String.valueOf(progress));
        }

    }

    /**
     * Sets the downloading look, stores the DOWNLOADING status, then queues the fetch with method
     * 3, which the event handlers filter on.
     */
    private void startDownload() {

        Logger.log(logPrefix + "\u5f00\u59cb\u4e0b\u8f7d\u89c6\u9891-id:" + messageId);

        // 下载中
        bigPlayIv.setVisibility(GONE);
        failIv.setVisibility(GONE);
        pb.setVisibility(VISIBLE);
        updateProgress(0);

        // The stored status is what getAttachmentMessage reads on later refreshes.
        MessageUtils.updateMessageStatus(isGroupChat, messageId, SendStatus.DOWNLOADING);

        MessageUtils.enqueueAgencyTask(messageId, isGroupChat, videoMessage.getUrl(), videoMessage.getMd5(), videoMessage.getContentType(), 3);
    }

    /**
     * Recomputes the indicators from the current row without touching the player or the thumbnail.
     * The spinner shows only when the message is not cleared, expired or failed, has no path and
     * needs no confirmation.
     */
    private void updateControls() {

        // Reloaded first so the status, age and path below are current.
        getAttachmentMessage();

        // 是否需要用户确认才能下载
        boolean shouldConfirm = shouldConfirmDownload(false);

        // 符合手动下载条件, 现在可播放, 可手动下载, 过期都需要隐藏
        pb.setVisibility(SendStatus.CLEARED != messageStatus &&
                !isExpired && !(SendStatus.DOWNLOAD_FAIL == messageStatus) &&
                TextUtils.isEmpty(videoMessage.getPath()) &&
                !shouldConfirm ? VISIBLE : GONE);

        // The fail icon needs a failed status, no expiry and no local path.
        failIv.setVisibility(SendStatus.DOWNLOAD_FAIL == messageStatus &&
                !isExpired &&
                TextUtils.isEmpty(videoMessage.getPath()) ? VISIBLE : GONE);

        // A local path always shows the big play icon. Otherwise the icon is hidden when failed,
        // expired or auto-downloading, and shown when confirmation is needed so a tap can trigger
        // the download.
        bigPlayIv.setVisibility((!TextUtils.isEmpty(videoMessage.getPath())) ?
                VISIBLE :
                ((SendStatus.DOWNLOAD_FAIL == messageStatus || isExpired) || !shouldConfirm ?
                        GONE : VISIBLE));

        // The expired tip shows for a cleared message, or for an expired one that has no local
        // file.
        overdueTip.setVisibility((SendStatus.CLEARED == messageStatus ||
                (isExpired && TextUtils.isEmpty(videoMessage.getPath()))) ? VISIBLE : GONE);
    }

    ////////////////////////////////////////////////
    // Lifecycle
    ////////////////////////////////////////////////

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so pages that are off-window receive
        // no events.
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventCenter.unregister(this);

        Logger.log(logPrefix + "Detached-id:" + messageId);
        // The player is stopped only when a local path was known.
        if (videoMessage != null && !TextUtils.isEmpty(videoMessage.getPath())) {
            videoView.stopVideo();
        }

    }

    ////////////////////////////////////////////////
    // Events
    ////////////////////////////////////////////////

    /**
     * 处理视频控制事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVideo(EventCenter.EventMessage eventMessage) {

        int type = eventMessage.code;

        // Codes 2053 to 2055 read videoMessage's md5, so they are dropped until bind has found a
        // video.
        if (videoMessage == null && type >= 2053 && type <= 2055) {
            return;
        }

        if (2053 == type) { // 下载进度

            String md5 = videoMessage.getMd5();
            // Only the entry with this video's md5 and method 3, the value used by startDownload,
            // is handled; other downloads are ignored.
            JsonObject jsonData = MessageUtils.findJsonByMd5(eventMessage.data, md5);
            if (jsonData == null) {
                return;
            }
            if (!jsonData.has("method")) {
                return;
            }
            int methodType = jsonData.get("method").getAsInt();
            if (3 != methodType) {
                return;
            }

            int progress = jsonData.get("progress").getAsInt();

            // Any progress event switches this page into the downloading look, even if it was
            // showing the play icon.
            pb.setVisibility(VISIBLE);
            bigPlayIv.setVisibility(GONE);

            updateProgress(progress);
        } else if (2054 == type) { // 下载完成

            String md5 = videoMessage.getMd5();
            JsonObject jsonData = MessageUtils.findJsonByMd5(eventMessage.data, md5);
            if (jsonData == null) {
                return;
            }
            if (!jsonData.has("method")) {
                return;
            }
            int methodType = jsonData.get("method").getAsInt();
            if (3 != methodType) {
                return;
            }

            // 刷新消息
            getAttachmentMessage();
            // The reloaded row may not be a video, so this is checked before the UI changes.
            if (videoMessage == null) {
                return;
            }
            pb.setVisibility(GONE);
            updateProgress(-1);
            bigPlayIv.setVisibility(VISIBLE);

            // Only the current page starts playing on completion; other pages just show the play
            // icon.
            if (messageId == PreviewChatMediaPageActivity.currentMediaId) {
                playVideo(videoMessage.getPath());
            }

        } else if (2055 == type) { // 下载失败

            String md5 = videoMessage.getMd5();
            JsonObject jsonData = MessageUtils.findJsonByMd5(eventMessage.data, md5);
            if (jsonData == null) {
                return;
            }
            if (!jsonData.has("method")) {
                return;
            }
            int methodType = jsonData.get("method").getAsInt();
            if (3 != methodType) {
                return;
            }

            // 刷新消息
            getAttachmentMessage();

            // The toast appears only on the visible page and not for a cleared message.
            if (messageId == PreviewChatMediaPageActivity.currentMediaId &&
                    SendStatus.CLEARED != messageStatus) {
                ToastUtils.show(R.string.base_download_failed);
            }

            // A cleared message shows the expired tip instead of the fail icon.
            overdueTip.setVisibility((SendStatus.CLEARED == messageStatus) ? VISIBLE : GONE);
            failIv.setVisibility((SendStatus.CLEARED == messageStatus) ? GONE : VISIBLE);
            pb.setVisibility(GONE);
            updateProgress(-1);

        } else if (2058 == type) { // 停止播放

            Logger.log(logPrefix + "\u505c\u6b62\u89c6\u9891\u64ad\u653e-id:" + messageId);

            Object object = eventMessage.data;
            if (object == null) {
                return;
            }
            // For this and the following codes, data is cast to JsonObject.
            JsonObject obj = (JsonObject) eventMessage.data;
            // Only the view whose messageId matches the event's id reacts; the other pages ignore
            // it.
            if (obj.has("id") && messageId == obj.get("id").getAsLong()) {
                if (videoView != null) {
                    videoView.stopVideo();
                }
            }

        } else if (2059 == type) { // 继续播放

            Logger.log(logPrefix + "\u7ee7\u7eed\u89c6\u9891\u64ad\u653e-id:" + messageId);
            Object object = eventMessage.data;
            if (object == null) {
                return;
            }
            JsonObject obj = (JsonObject) eventMessage.data;
            if (obj.has("id") && messageId == obj.get("id").getAsLong()) {
                // Resuming only refreshes the indicators; it does not start playback by itself.
                updateControls();
            }

        } else if (2057 == type) { // 切换页面

            Logger.log(logPrefix + "\u5207\u6362\u9875\u9762-id:" + messageId);

            Object object = eventMessage.data;
            if (object == null) {
                return;
            }
            JsonObject obj = (JsonObject) eventMessage.data;
            if (obj.has("id") && messageId == obj.get("id").getAsLong()) {
                // 现在可以播放
                updateControls();

                // playVideo still checks currentMediaId, mini mode and whether the player is
                // already running.
                if (!TextUtils.isEmpty(videoMessage.getPath())) {
                    // 当前视频需要播放
                    playVideo(videoMessage.getPath());
                }

            }

        } else if (2060 == type) { // 撤回

            Logger.log(logPrefix + "\u64a4\u56de\u4e8b\u4ef6-id:" + messageId);
            Object object = eventMessage.data;
            if (object == null) {
                return;
            }
            JsonObject obj = (JsonObject) eventMessage.data;
            if (obj.has("id") && messageId == obj.get("id").getAsLong()) {
                if (videoView != null && (videoView.isPlaying() || videoView.isPaused())) {
                    // The position, a paused flag and this id are saved in the activity's static
                    // fields, where playVideo reads them back when the same id plays again.
                    PreviewChatMediaPageActivity.lastPosition = videoView.getCurrentPosition();
                    PreviewChatMediaPageActivity.debugFlag = !videoView.isPlaying();
                    PreviewChatMediaPageActivity.pendingId = messageId;

                    Logger.log(logPrefix + "\u4fdd\u5b58\u5f53\u524d\u89c6\u9891\u64ad\u653e\u7684\u4f4d\u7f6e\uff1a"+PreviewChatMediaPageActivity.lastPosition);
                }
            }

        }

    }

    /**
     * True hides the controller directly; false hands the toggle to videoView with no clicked
     * view.
     */
    public void setControllerWrapVisibility(boolean isVisible) {
        if (isVisible) {
            controllerWrap.setVisibility(GONE);
        } else {
            videoView.toggleController(null);
        }
    }

    ////////////////////////////////////////////////
    // Video
    ////////////////////////////////////////////////

    /**
     * 视频 item 点击播放暂停处理
     */
    @OnClick(R.id.play_iv)
    public void onVideoPlayClicked(View view) {

        if (videoView == null) {
            return;
        }

        if (videoMessage == null) {
            return;
        }

        // A local file plays; otherwise a manual request may open the network dialog or start the
        // download.
        if (!TextUtils.isEmpty(videoMessage.getPath())) {
            // 视频可以播放, 则播放
            playVideo(videoMessage.getPath());
        } else {

            // 不可播放, 又符合手动下载条件, 则下载
            if (!shouldConfirmDownload(true)) {
                startDownload();
            }
        }
    }

    /**
     * 视频 item 点击播放暂停处理
     */
    @OnClick(R.id.video_view)
    public void onVideoViewClicked(View view) {
        // The controller is toggled only while the video is visible and the thumbnail is gone.
        if (videoView.getVisibility() == VISIBLE && imageIv.getVisibility() == GONE) {
            videoView.toggleController(view);
        }
    }

    ////////////////////////////////////////////////
    // Methods
    ////////////////////////////////////////////////

    public boolean isControllerVisible() {
        // A missing controller counts as not visible.
        return controllerWrap == null ? false : controllerWrap.getVisibility() == VISIBLE;
    }

    public Rect getControllerWrapRect() {
        // Example: controller at screen (0, 1800), size 1080×200, gives Rect(0, 1800, 1080, 2000).
        // The result stays null if the controller was never visible during a call.
        if (controllerRect == null && controllerWrap.getVisibility() == VISIBLE) {
            controllerRect = new Rect();
            int[] p = new int[2];
            controllerWrap.getLocationOnScreen(p);
            controllerRect.left = p[0];
            controllerRect.top = p[1];
            controllerRect.right = controllerRect.left + controllerWrap.getWidth();
            controllerRect.bottom = controllerRect.top + controllerWrap.getHeight();
        }
        return controllerRect;
    }

    /**
     * 显示动作菜单
     */
    public boolean showMoreMenu() {

        // A new mutable list is built so that items can be removed below.
        List<String> options = new ArrayList<>(Arrays.asList(relayLabel, saveLabel, editLabel));

        // 本地文件不存在，不能保存
        boolean saveDisable = true;

        if (!TextUtils.isEmpty(videoMessage.getPath())) {
            String path = videoMessage.getPath();
            File file = new File(path);
            // Save is disabled when the path is empty or the file is missing.
            saveDisable = !file.exists();
        }

        if (saveDisable) {
            options.remove(saveLabel);
        }

        // 转发/保存/编辑
        if (SendStatus.CLEARED == messageStatus || isExpired) {
            // A cleared or expired message loses Relay, and loses Edit as well when no local file
            // exists.
            options.remove(relayLabel);
            if (saveDisable) {
                options.remove(editLabel);
            }
        }

        // 没有可用选项
        if (options.size() == 0) {
            // With no options left, no dialog is shown; the method returns false in both cases.
            return false;
        }
        String[] itemStrings = options.toArray(new String[]{});
        BottomMenuDialog dialog = new BottomMenuDialog(getContext());
        dialog.setItemsFromTexts(itemStrings);
        dialog.setOnItemSelect(item -> {
            // The chosen text is matched against each label.
            if (relayLabel.equals(item)) {
                // 转发
                if (mediaListener != null) {
                    mediaListener.onVideoClick(messageId, videoMessage);
                }
            } else if (saveLabel.equals(item)) {
                // 保存到相册
                MessageUtils.saveImageToGallery(new File(videoMessage.getPath()));
                ToastUtils.show(R.string.video_save_successfully);
            } else if (editLabel.equals(item)) {
                // 编辑
                String imgFile = videoMessage.getPath();
                // A null path becomes "", which never exists, so the remote URL is passed to the
                // editor instead.
                if (imgFile == null) {
                    imgFile = "";
                }

                if (!new File(imgFile).exists()) {
                    imgFile = videoMessage.getUrl();
                }
                // The cast requires this view to have been inflated in an Activity context.
                RouteNavigator.openPhotoEditorWithSvg((Activity) getContext(), 0, imgFile, null, 0, 0, null);
            }
        });
        dialog.show();
        return false;
    }

    /**
     * 显示非 WiFi 情况下提示是否下载
     */
    public void showNetworkDialog(VideoMessage attachmentMessage) {
        // The dialog is attached to the top activity, not to this view's context.
        if (BaseApplication.getTopActivity() == null) {
            return;
        }

        if (networkDialog == null) {
            networkDialog = new NetWorkEnvironmentDialog(BaseApplication.getTopActivity());
        } else {
            // An already-showing dialog is left as it is, so its listener is not replaced.
            if (networkDialog.isShowing()) {
                return;
            }
        }

        // The listener is replaced on each show and calls into this instance.
        networkDialog.setListener(new NetWorkEnvironmentDialog.Listener() {
            @Override
            public void onConfirm() {
                startDownload();
            }

            @Override
            public void onNoHintChanged(boolean checked) {
                // Checking the box sets the 4G autoplay preference, so later checks on mobile data
                // skip confirmation.
                AppPreferences.getInstance().setAutoplayConversationVideoIn4g(checked);
            }

            @Override
            public void onCancel() {
                // Cancelling turns the preference off and stops playback.
                AppPreferences.getInstance().setAutoplayConversationVideoIn4g(false);
                videoView.stopVideo();
            }
        });

        networkDialog.show();
        // The title is set after show.
        networkDialog.setTitleText(ResourceUtils.getString(BaseApplication.getTopActivity(), R.string.continue_downloading_in_non_wifi));
    }

    /**
     * A tap on the fail icon retries with the same manual check as the play button.
     */
    @OnClick({R.id.fail_iv})
    public void onViewClicked(View view) {
        // 不可播放, 又符合手动下载条件, 则下载
        if (!shouldConfirmDownload(true)) {
            startDownload();
        }
    }
}
