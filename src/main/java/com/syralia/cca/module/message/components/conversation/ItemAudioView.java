/*
 * Renders one voice-message bubble in a conversation. bindData parses the JSON content into an
 * AudioMessage, sizes the bubble by duration, sets indicators from the inherited status, and wires
 * tap, long-press and retry handlers. Playback itself runs through the shared MsgAudioPlayManager
 * singleton, and the view only mirrors it. On bind it checks whether it is the message now
 * playing. Afterwards it follows EventBus events on the main thread that start or stop the
 * animation, tick the time text, or toggle download indicators. When isFromMe, a speech-to-text
 * result is shown beneath the bubble if it is marked expanded.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.AudioRecognitionResult;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.module.base.util.TextCopyUtil;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.manager.ForwardManager;
import com.syralia.cca.module.message.manager.MsgAudioPlayManager;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频消息视图
 */
public class ItemAudioView extends BaseItemView {
    private ImageView playIcon;
    private TextView totalTimeText;
    /**
     * Looked up only when isFromMe, so null in the other layout; the event handler checks for null
     * before touching it or downloadProgress.
     */
    private ImageView unreadIcon;
    private ProgressBar downloadProgress;
    private ImageView failIcon;
    /**
     * Looked up only when isFromMe is false, null otherwise.
     */
    private ProgressBar sendProgress;
    private View audioParent;
    /**
     * Parsed from content in bindData; it keeps the previous value if content is empty or cannot
     * be parsed.
     */
    private AudioMessage audioMessage;
    private View forwardWrap;
    /**
     * True only between startPlayAnimation and stopPlayAnimation; it tells stopPlayAnimation that
     * the icon still holds an AnimationDrawable that can be cast and stopped.
     */
    private boolean playing;
    /**
     * Rebuilt on every bind: Forward when canShowMenu allows it, then exactly one of TakeBack or
     * Delete.
     */
    private List<String> menuItems;

    private View recognizeWrap;
    private View recognizeLine;
    private TextView recognizeStatusText;
    private ImageView recognizeStatusIcon;
    private ProgressBar recognizeProgress;
    private TextView recognizeResultText;

    public ItemAudioView(@NonNull Context context) {
        super(context);
    }

    public ItemAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initRecognizeViews() {
        recognizeWrap = findViewById(R.id.recognize_wrap);
        recognizeLine = findViewById(R.id.recognize_line);
        recognizeStatusText = findViewById(R.id.recognize_status_tv);
        recognizeStatusIcon = findViewById(R.id.recognize_status_iv);
        recognizeProgress = findViewById(R.id.recognize_status_pb);
        recognizeResultText = findViewById(R.id.recognize_result);
    }

    /**
     * Appends a double-prime seconds mark, e.g. 12 becomes 12″; also used for the values carried
     * by event 2043.
     */
    private String formatDuration(int duration) {
        return duration + "″";
    }

    /**
     * Width is a fixed 80 dp plus 2 dp per second, e.g. 15 s gives 110 dp converted to pixels; the
     * height of -2 is WRAP_CONTENT.
     */
    private void setBubbleWidth(int duration) {
        int width = DensityUtils.dpToPx(getContext(), 40 + 40 + (duration * 2));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, -2);
        audioParent.setLayoutParams(layoutParams);
    }

    @Override
    protected void onRecognize() {
        // targetId must be a numeric string, or Long.parseLong throws NumberFormatException.
        RouteNavigator.startAudioRecognition(audioMessage, messageId, Long.parseLong(targetId), isRoom);
    }

    /**
     * Shows the panel only when a result exists and is marked expanded. Each bind first hides
     * every optional child so a recycled view carries nothing over, then the status switch turns
     * on the parts for that status. An unknown status shows just the wrap and the status text.
     */
    private void bindRecognizeResult(boolean isRoom, String senderId) {
        AudioRecognitionResult result = audioMessage.getAudioRecognitionResult();
        if (null == result || !result.isExpand()) {
            recognizeWrap.setVisibility(View.GONE);
        } else {
            recognizeWrap.setVisibility(View.VISIBLE);
            recognizeStatusIcon.setVisibility(View.GONE);
            recognizeProgress.setVisibility(View.GONE);
            recognizeLine.setVisibility(View.GONE);
            recognizeResultText.setVisibility(View.GONE);

            // Status 1 shows a spinner, 2 the success icon plus the recognised text under a
            // divider line, and 3 the failure icon.
            switch (result.getStatus()) {
                case 1:
                    recognizeProgress.setVisibility(View.VISIBLE);
                    recognizeStatusText.setText(R.string.recognizing);
                    break;
                case 2:
                    recognizeStatusIcon.setVisibility(View.VISIBLE);
                    recognizeStatusIcon.setImageResource(R.drawable.ic_chat_page_text_conversion_right);
                    recognizeStatusText.setText(R.string.recognize_success);

                    recognizeLine.setVisibility(View.VISIBLE);
                    recognizeResultText.setVisibility(View.VISIBLE);
                    recognizeResultText.setText(result.getResult());
                    // Long-press opens the copy menu; returning false leaves the event unconsumed.
                    recognizeResultText.setOnLongClickListener(v -> {
                        TextCopyUtil.showCopyMenu(getContext(), v, ResourceUtils.getString(getContext(), R.string.base_copied));
                        return false;
                    });
                    break;
                case 3:
                    recognizeStatusIcon.setVisibility(View.VISIBLE);
                    recognizeStatusIcon.setImageResource(R.drawable.ic_chat_page_translate_failed);
                    recognizeStatusText.setText(R.string.message_transfer_failed);
                    recognizeStatusText.setText(R.string.recognize_fail);
                    break;
                default:
                    //do nothing
            }


            // Reads the status of the result captured at bind time. Status 2 forwards the audio
            // message. Status 3 restarts recognition with senderId as the target, which must parse
            // as a Long.
            recognizeStatusText.setOnClickListener(v -> {
                switch (result.getStatus()) {
                    case 2:
                        ForwardManager.getInstance().forward(audioMessage, messageId, isRoom);
                        break;
                    case 3:
                        RouteNavigator.startAudioRecognition(audioMessage, messageId,
                                Long.valueOf(senderId), isRoom);
                        break;
                    default:
                        //do nothing;
                }
            });
        }
    }

    /**
     * Swaps in the animation-list drawable that matches isFromMe and starts it; the cast relies on
     * that resource being an AnimationDrawable.
     */
    private void startPlayAnimation() {
        playIcon.setImageResource(isFromMe ? R.drawable.message_playaudio_blue_animlist : R.drawable.message_playaudio_white_animlist);
        ((AnimationDrawable) playIcon.getDrawable()).start();
        playing = true;
    }

    /**
     * Stops the animation only if one was started. It then restores the static icon and resets the
     * time text to the full duration, undoing values written by event 2043. It needs audioMessage
     * to be set.
     */
    private void stopPlayAnimation() {
        if (playing) {
            ((AnimationDrawable) playIcon.getDrawable()).stop();
            playing = false;
        }

        playIcon.setImageResource(isFromMe ? R.drawable.message_ic_voice_blue_3 : R.drawable.message_ic_voice_blue_r_3);
        totalTimeText.setText(formatDuration(audioMessage.getDuration()));
    }

    @Override
    protected void initViews(Context context) {
        // When isFromMe the receive layout is inflated, otherwise the send layout; the lookups
        // below depend on which one.
        inflate(context, isFromMe ? R.layout.message_item_receive_audioview : R.layout.message_item_send_audioview, this);
        audioParent = findViewById(R.id.audio_parent_wrap);
        playIcon = findViewById(R.id.audio_play_iv);
        totalTimeText = findViewById(R.id.audio_totaltime_tv);
        failIcon = findViewById(R.id.audio_fail_iv);

        if (isFromMe) {
            unreadIcon = findViewById(R.id.audio_unread_iv);
            downloadProgress = findViewById(R.id.audio_downloading_iv);
        } else {
            sendProgress = findViewById(R.id.audio_sending_iv);
        }

        forwardWrap = findViewById(R.id.forward_wrap);
        initRecognizeViews();
    }

    @Override
    protected void bindData() {
        // Empty or unparseable content returns early, so the view keeps whatever the last bind
        // set, including its listeners.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        audioMessage = JsonUtil.fromJson(content, AudioMessage.class);
        if (audioMessage == null) return;

        // The forward header shows only when the message carries a source with a non-empty userId.
        forwardWrap.setVisibility((audioMessage.getSource() != null && !TextUtils.isEmpty(audioMessage.getSource().getUserId())) ? View.VISIBLE : View.GONE);
        setBubbleWidth(audioMessage.getDuration());

        // A recycled view may be bound to the message that is already playing, so the animation
        // state comes from the player, not from the view.
        if (MsgAudioPlayManager.getInstance().getCurrentMessageId() == messageId && MsgAudioPlayManager.getInstance().isPlaying()) {
            startPlayAnimation();
        } else {
            stopPlayAnimation();
        }

        menuItems = new ArrayList<>();
        if (canShowMenu()) {
            menuItems.add(Menu.Forward.menu());
        }

        if (canTakeBack()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }

        if (isFromMe) {
            // READ, DOWNLOADING or DOWNLOAD_FAIL each count as opened, so the unread dot hides as
            // soon as a download starts.
            boolean opened = status == SendStatus.READ || status == SendStatus.DOWNLOADING || status == SendStatus.DOWNLOAD_FAIL;
            unreadIcon.setVisibility(opened ? View.GONE : View.VISIBLE);

            boolean downloading = status == SendStatus.DOWNLOADING;
            downloadProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);

            boolean dlFailed = status == SendStatus.DOWNLOAD_FAIL;
            failIcon.setVisibility(dlFailed ? View.VISIBLE : View.GONE);
        } else {
            // SENDING and UPLOAD both show the spinner; SendStatus.isFail decides the failure
            // icon.
            boolean uploading = status == SendStatus.SENDING || status == SendStatus.UPLOAD;
            sendProgress.setVisibility(uploading ? View.VISIBLE : View.GONE);
            boolean failed = SendStatus.isFail(status);
            failIcon.setVisibility(failed ? View.VISIBLE : View.GONE);
        }

        // Registers this message with the shared player and sets the music stream, then toggles.
        // If the player reports it is playing, everything is reset; otherwise the current message
        // starts. Start and stop appear later through onAudioChange events, not here.
        audioParent.setOnClickListener(v -> {
            MsgAudioPlayManager.getInstance().play(isRoom, messageId, audioMessage);
            MsgAudioPlayManager.getInstance().setStreamType(AudioManager.STREAM_MUSIC);
            if (MsgAudioPlayManager.getInstance().isPlaying()) {
                MsgAudioPlayManager.getInstance().resetAll();
            } else {
                MsgAudioPlayManager.getInstance().playCurrent();
            }
        });

        audioParent.setOnLongClickListener(v -> {
            showMenu(menuItems.toArray(new String[0]));

            return true;
        });

        // When isFromMe, the retry swaps the fail icon for the download spinner and replays the
        // bubble tap so playback is tried again. Otherwise the message is resent, and the icon
        // hides once resendMessage calls back.
        failIcon.setOnClickListener(v -> {
            if (isFromMe) {
                failIcon.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.VISIBLE);
                audioParent.performClick();
            } else {
                resendMessage(() -> failIcon.setVisibility(View.GONE));
            }
        });


        // Recognition results are bound only when isFromMe; in the other layout the recognition
        // panel is left as inflated.
        if (isFromMe) {
            bindRecognizeResult(isRoom, senderId);
        }
    }

    /**
     * Each handled event carries data that MessageUtils.getProgressById searches for this
     * messageId. A result of -1 means the event concerns another message and is ignored. It runs
     * on the main thread, so views are touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioChange(EventCenter.EventMessage eventMessage) {
        switch (eventMessage.type) {
            case 2041:
                if (MessageUtils.getProgressById(eventMessage.data, messageId) > -1) {
                    Logger.info("play start id:" + messageId);
                    startPlayAnimation();
                }
                break;

            // Both 2042 and 2044 end the animation for this message.
            case 2042:
            case 2044:
                if (MessageUtils.getProgressById(eventMessage.data, messageId) > -1) {
                    Logger.info("play stop id:" + messageId);
                    stopPlayAnimation();
                }
                break;

            case 2043:
                // Here the looked-up value itself is shown as the time text, e.g. 7 shows 7″.
                int duration = MessageUtils.getProgressById(eventMessage.data, messageId);
                if (duration > -1) {
                    totalTimeText.setText(formatDuration(duration));
                }
                break;

            // Shows a toast and the fail icon; tapping that icon then retries through the failIcon
            // listener.
            case 2045:
                if (MessageUtils.getProgressById(eventMessage.data, messageId) > -1) {
                    Logger.info("play fail id:" + messageId);
                    ToastUtils.showToast(R.string.message_no_audio);
                    // only the receive layout has a download progress bar
                    if (downloadProgress != null) {
                        downloadProgress.setVisibility(View.GONE);
                    }
                    failIcon.setVisibility(View.VISIBLE);
                }
                break;

            //以下下载audio文件的回调事件
            case 2046:
                if (MessageUtils.getProgressById(eventMessage.data, messageId) > -1) {
                    Logger.info("download id:" + messageId);
                    // only the receive layout has the unread icon and download progress bar
                    if (unreadIcon != null && downloadProgress != null) {
                        unreadIcon.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    failIcon.setVisibility(View.GONE);
                }
                break;

            // 2047 only hides the download spinner, while 2048 also shows the fail icon.
            case 2047:
                if (MessageUtils.getProgressById(eventMessage.data, messageId) > -1) {
                    Logger.info("download id:" + messageId);
                    if (downloadProgress != null) {
                        downloadProgress.setVisibility(View.GONE);
                    }
                }
                break;

            case 2048:
                if (MessageUtils.getProgressById(eventMessage.data, messageId) > -1) {
                    Logger.info("download id:" + messageId);
                    if (downloadProgress != null) {
                        downloadProgress.setVisibility(View.GONE);
                    }
                    failIcon.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
