/*
 * Shows a video message as a sized thumbnail card with duration text, play and send-state icons, a
 * tap action that opens the preview, and a long-press menu. bindData parses content into a
 * VideoMessage and prefers a cached remote thumbnail, taking its pixel size, over the local path.
 * It then sizes the thumbnail, starts the Glide load and wires the click handlers.
 * setProgressState switches the sending spinner, fail icon, pause icon with its loading bar, and
 * play icon together; the message status drives it on bind, and event types 2022, 2023, 2024 and
 * 2026 drive it in onUpdateProgress. The pause icon cancels the UploadCall registered for this
 * message id, or marks the message FAIL when none is registered.
 */
package com.syralia.cca.module.message.components.conversation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.VideoMessage;
import com.syralia.cca.module.base.network.UploadCall;
import com.syralia.cca.module.base.util.ImageSaver;
import com.syralia.cca.module.base.util.ProgressCallbacks;
import com.syralia.cca.module.base.util.TimeFormatUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.utils.CommonUtil;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能: 视频预览控件
 */
public class ItemVideoView extends BaseItemView {

    private ImageView thumbView;
    private ProgressBar loadingProgress;
    private ImageView playView;
    private TextView timeText;
    private CardView parentCard;
    private ProgressBar sendingProgress;
    private ImageView failIv;
    private ImageView pauseIv;
    /**
     * Pixel value of THUMB_SIZE dp; it is the fallback for zero dimensions and, with 0.6 times
     * itself, one of the bounds given to calculateSize.
     */
    private int thumbSize;
    private static final int THUMB_SIZE = 200;
    private VideoMessage videoMessage;
    private ArrayList<String> menuItems;

    public ItemVideoView(@NonNull Context context) {
        super(context);
    }

    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The pause state also shows the loading bar and hides play; every other state shows play.
     * sendingProgress, failIv and pauseIv exist only when isFromMe is false.
     */
    private void setProgressState(boolean showSending, boolean showFail, boolean showPause) {

        sendingProgress.setVisibility(showSending ? View.VISIBLE : View.GONE);
        failIv.setVisibility(showFail ? View.VISIBLE : View.GONE);
        pauseIv.setVisibility(showPause ? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(showPause ? View.VISIBLE : View.GONE);

        playView.setVisibility(showPause ? View.GONE : View.VISIBLE);
    }

    /**
     * The local file is used only when its md5 matches the message; otherwise the editor gets the
     * remote URL.
     */
    @Override
    protected void onPictureEdit() {
        if (videoMessage == null) {
            return;
        }
        String videoPath = videoMessage.getPath();
        if (!MessageUtils.isMd5Match(videoPath, videoMessage.getMd5())) {
            videoPath = videoMessage.getUrl();
        }
        RouteNavigator.openPhotoEditorWithSvg((Activity) getContext(), 0, videoPath, null, 0, 0, null);
    }

    @Override
    protected void initViews(Context context) {
        inflate(context, isFromMe ? R.layout.message_item_receive_videoview : R.layout.message_item_send_videoview, this);

        thumbView = findViewById(R.id.message_video_thumb);
        loadingProgress = findViewById(R.id.message_video_loading);
        playView = findViewById(R.id.message_video_play);
        timeText = findViewById(R.id.message_video_time_text);
        parentCard = findViewById(R.id.video_parent);
        // Status views are looked up only for the layout used when isFromMe is false.
        if (!isFromMe) {
            failIv = findViewById(R.id.video_fail_iv);
            pauseIv = findViewById(R.id.video_pause_iv);
            sendingProgress = findViewById(R.id.video_sending_iv);
        }
        thumbSize = DensityUtils.dpToPx(getContext(), THUMB_SIZE);
    }

    @Override
    protected void bindData() {
        itemState = 1;
        // Only Forward is offered besides the editor and TakeBack or Delete entries.
        menuItems = new ArrayList<>();
        if (canShowMenu()) {
            menuItems.add(Menu.Forward.menu());
        }
        if (canRecognize()) {
            menuItems.add(Menu.PictureEditor.menu());
        }

        if (canTakeBack()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }

        if (!isFromMe) {
            // SENDING shows the spinner, a fail status shows the fail icon, and UPLOAD shows the
            // pause icon with the loading bar.
            setProgressState(status == SendStatus.SENDING, SendStatus.isFail(status), status == SendStatus.UPLOAD);
        }

        videoMessage = JsonUtil.fromJson(content, VideoMessage.class);

        // A null parse leaves the thumbnail, duration and click handlers unset for this bind.
        if (videoMessage != null) {
            // A zero dimension falls back to thumbSize; for example, 0 by 0 becomes a square of
            // thumbSize by thumbSize before bounding.
            int width = videoMessage.getWidth() == 0 ? thumbSize : videoMessage.getWidth();
            int height = videoMessage.getHeight() == 0 ? thumbSize : videoMessage.getHeight();

            String img = videoMessage.getPath();

            // 如果有云端缩略图
            if (!TextUtils.isEmpty(videoMessage.getThumbnailPath())) {
                // If caching the remote thumbnail yields an empty path, img becomes empty and no
                // picture loads, while width and height keep their earlier values.
                img = MessageUtils.cacheRemoteFile(videoMessage.getThumbnailPath());
                if (!TextUtils.isEmpty(img)) {
                    int[] size = ImageSaver.getImageSize(img);
                    width = size[0];
                    height = size[1];
                }
            }

            int[] size = CommonUtil.calculateSize(width, height, thumbSize, 0.6f * thumbSize);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0], size[1]);
            thumbView.setLayoutParams(params);

            // The load has no request options, so Glide sizes the image from the laid-out
            // thumbnail view.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(this)
                        .load(img)
                        .into(thumbView);
            }

            String duration = TimeFormatUtil.formatDuration(videoMessage.getDuration());
            timeText.setText(duration);

            parentCard.setOnClickListener(v -> {
                // Incoming videos always open; outgoing ones open only once they are no longer
                // SENDING or UPLOAD.
                if (isFromMe || (status != SendStatus.SENDING && status != SendStatus.UPLOAD)) {
                    RouteNavigator.openPreviewChatMedia(messageId, isRoom, isRoom ? conversationId : targetId);
                } else {
                    ToastUtils.show(R.string.sending);
                }
            });

            parentCard.setOnLongClickListener(v -> {
                showMenu(menuItems.toArray(new String[0]));
                return true;
            });

            if (failIv != null) {
                failIv.setOnClickListener(v -> resendMessage(() -> failIv.setVisibility(View.GONE)));
            }

            if (pauseIv != null) {
                pauseIv.setOnClickListener(v -> {
                    // A registered call is cancelled; if no call is registered, the status is set
                    // straight to FAIL so the view can offer a resend.
                    UploadCall call = (UploadCall) ProgressCallbacks.getCallbacks().get(messageId);
                    if (call != null) {
                        call.cancel();
                    } else {
                        MessageUtils.updateMessageStatus(isRoom, messageId, SendStatus.FAIL);
                    }
                });
            }
        }
    }

    /**
     * Each type first checks that the event data holds an entry for this message's md5 and id; it
     * reads videoMessage, so a message must have been parsed on bind. Types 2022 and 2023 show the
     * pause state, 2024 shows fail, and 2026 shows sending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgress(EventCenter.EventMessage message) {
        if (message.type == 2022) {
            if (MessageUtils.findCollectedBundle(message.data, videoMessage.getMd5(), messageId).isEmpty()) {
                return;
            }
            setProgressState(false, false, true);
        } else if (message.type == 2023) {
            if (MessageUtils.findCollectedBundle(message.data, videoMessage.getMd5(), messageId).isEmpty()) {
                return;
            }
            setProgressState(false, false, true);
        } else if (message.type == 2024) {
            if (MessageUtils.findCollectedBundle(message.data, videoMessage.getMd5(), messageId).isEmpty()) {
                return;
            }
            setProgressState(false, true, false);
        } else if (message.type == 2026) {
            if (MessageUtils.findCollectedBundle(message.data, videoMessage.getMd5(), messageId).isEmpty()) {
                return;
            }
            setProgressState(true, false, false);
        }
    }
}
