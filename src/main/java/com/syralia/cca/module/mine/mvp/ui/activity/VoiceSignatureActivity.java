/*
 * Lets the user hold a button to record a voice introduction, preview it, save it to the profile
 * or delete the saved one. setState sets the button images, texts, click listeners and animations
 * for each of the six STATE_ values, and records in lastState where a canceled recording returns.
 * A press on recordIb sets isRecording; after the 300 ms and 700 ms delays in onRecordClick it
 * starts AudioRecorderManager with a VoiceRecordCallback that reports back here, and releasing
 * stops it. Saving goes through UserInfoViewModel, then a work request whose result
 * SaveWorkCallback hands to onSaveWorkResult; deleting uses DeleteWorkCallback and
 * onDeleteWorkResult.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.LottieUtils;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AudioRecorderManager;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.mvp.model.UserInfoViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 语音介绍
 */
@Route(path = "/Mine/VoiceSignatureActivity")
public class VoiceSignatureActivity extends BaseActivity {
    /**
     * Screen states passed to setState. The touch listener also reads them, ignoring presses in
     * STATE_RECORDED and STATE_PREVIEWING so that the click listeners set for those states handle
     * the taps.
     */
    public static final int STATE_IDLE = 0; //空闲状态
    public static final int STATE_PREPARING = 1; //准备录音
    public static final int STATE_RECORDING = 2; //开始录音
    public static final int STATE_RECORDED = 3;  //录音完成定格
    public static final int STATE_PREVIEWING = 4; //试听中
    public static final int STATE_SAVED = 5; //已保存

    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.tip)
            TextView tip;
    @BindView(R2.id.recordIb) // 主要的按钮：开始录制、保存录制
            ImageButton recordIb;
    @BindView(R2.id.statusTv) // 状态的提示文字
            TextView statusTv;
    @BindView(R2.id.reRecordIb) // “删除”按钮或者“重新录制”按钮
            ImageButton reRecordIb;
    @BindView(R2.id.reRecordTv) // “删除”文字或者“重新录制”文字
            TextView reRecordTv;
    @BindView(R2.id.reRecordGroup)
            Group reRecordGroup;
    @BindView(R2.id.playIb) // “播放”按钮
            ImageButton playIb;
    @BindView(R2.id.playTv) // “播放”文字
            TextView playTv;
    @BindView(R2.id.playGroup)
            Group playGroup;
    @BindView(R2.id.backgroundAnimView) // 背景动画
    LottieAnimationView backgroundAnimView;
    @BindView(R2.id.recordTimeTv) // 时间 具体时间
    TextView recordTimeTv;
    @BindView(R2.id.timeLAnimView) // 时间 类似声波的动画
    LottieAnimationView timeLAnimView;
    @BindView(R2.id.timeRAnimView) // 时间 类似声波的动画
    LottieAnimationView timeRAnimView;
    @BindView(R2.id.recordTimeGroup) // 时间相关的控件集合
    Group recordTimeGroup;

    private UserInfoViewModel userInfoViewModel;
    /**
     * Compared in setBackgroundAnimation so the Lottie asset is reloaded only when it changes; it
     * starts as null, so the first call always loads.
     */
    private String lastBackgroundPath; //上一次用的背景动画图片
    private int state; //界面状态
    /**
     * Restored by the delayed runnable in onRecordClick when the press ends during preparation,
     * and by VoiceRecordCallback on failure, a too-short take or reaching the maximum duration.
     */
    int lastState; //状态取消后，需要恢复的状态

    /**
     * Holds whichever audio is current: the fresh take after onRecordFinished, or the saved one
     * after loading or a revert. startPlayback plays it and saveVoiceSignature uploads it.
     */
    String audioPath;//语音介绍播放 路径
    long duration; //语音时长
    /**
     * An empty or null value means nothing is saved, so onRevertRecordClick falls back to
     * STATE_IDLE instead of STATE_SAVED.
     */
    private String savedAudioPath;//已保存的录音 的路径
    private long savedDuration; //已保存的录音的时长

    /**
     * Non-null only between startPlayback and stopPlayback, with a new instance for each playback;
     * progressTimer and stopPlayback use this to tell whether audio is playing.
     */
    private MediaPlayer mediaPlayer; //播放音频的播放器

    /**
     * Set on touch down and cleared on up or cancel; the delayed runnables in onRecordClick check
     * it to abandon a press that was released before recording started.
     */
    private boolean isRecording = false; //录制状态
    boolean hasUnsavedChange = false; //是否有更改未保存

    /**
     * "new" is the unsaved take, played through state changes; "old" is the saved one, played in
     * place. onPause and stopPlayback branch on it, and an empty value means there is nothing to
     * stop.
     */
    private String playSource = ""; // 有new、old两种值
    private Handler handler = new Handler();

    /**
     * Seconds shown by progressTimer; startPlayback resets it to 0 before the first tick.
     */
    private int playedSeconds = 0; // 已经播放了多少秒？

    /**
     * Uptime of the last accepted press or release; a new press within 500 ms of it is ignored.
     */
    private long lastTouchTime = 0;
    /**
     * Shows the current count, then increments it and re-posts itself every second while
     * mediaPlayer exists, so the ticks read 0'', 1'', 2''. Once the player is gone, a run shows
     * the total duration instead, e.g. 12500 ms as 12''.
     */
    private Runnable progressTimer = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    String durationText = playedSeconds++ + "''";
                    recordTimeTv.setText(durationText);

                    handler.postDelayed(this, 1000);
                } else {
                    String durationText = duration / 1000 + "''";
                    recordTimeTv.setText(durationText);
                }
            } catch (Exception e) {
                Logger.error("停止播放计时失败：" + e.getMessage());
            }
        }
    };

    /**
     * 停止播放
     */
    private void stopPlayback(int newState) {
        if (this.mediaPlayer != null) {
            try {
                // The inner catch lets reset and release still run when stop throws because the
                // player is not in a stoppable state.
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Logger.error("停止播放语音介绍失败：" + e.getMessage());
                }
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                this.mediaPlayer = null;

                handler.removeCallbacks(this.progressTimer);
                // A non-negative newState redraws the whole screen. A value of -1 only flips the
                // play button back to stopped, which is used for the saved audio because it plays
                // without changing state.
                if (newState > -1) {
                    this.setState(newState);
                } else {
                    this.playIb.setTag(R.id.mine_play_flag, "stop");
                    this.playIb.setImageResource(R.drawable.ic_voice_play);
                    // Only playback of the saved audio greys out recordIb, so only that case
                    // restores the record icon.
                    if ("old".equals(playSource)) {
                        this.recordIb.setImageResource(R.drawable.ic_voice_record);
                    }

                    String durationText = duration / 1000 + "''";
                    recordTimeTv.setText(durationText); // 显示具体时间

                    timeLAnimView.pauseAnimation(); // 播放暂停
                    timeRAnimView.pauseAnimation(); // 播放暂停
                }
            } catch (IllegalStateException e) {
                Logger.error("停止播放语音介绍失败：" + e.getMessage());
            }
        }
    }

    /**
     * Playback cannot resume midway: pausing stops and releases the player and returns to
     * STATE_RECORDED.
     */
    private void pausePlayback(View v) {
        stopPlayback(STATE_RECORDED);
    }

    /**
     * 开始播放
     */
    private void startPlayback(int newState, int completeState) {
        if (MiniModeState.active) {
            // 小窗播放中，不允许其它音视频播放
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return;
        }
        // With -1 the state stays the same and the play tag becomes "start"; onPlayOldRecordClick
        // and the touch listener read that tag to know the saved audio is playing.
        if (newState > -1) {
            this.setState(newState);
        } else {
            this.playIb.setTag(R.id.mine_play_flag, "start");
            this.playIb.setImageResource(R.drawable.ic_voice_stop);

            timeLAnimView.resumeAnimation(); // 播放动画
            timeRAnimView.resumeAnimation(); // 播放动画
        }
        try {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(this.audioPath);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() loads synchronously, so a bad path throws here and is handled by the catch
            // below.
            this.mediaPlayer.prepare();
            // completeState is -1 for the saved audio and STATE_RECORDED for a preview, so natural
            // completion ends the same way a manual stop does.
            this.mediaPlayer.setOnCompletionListener(c-> {
                this.stopPlayback(completeState);
            });
            this.mediaPlayer.start();

            playedSeconds = 0;
            handler.post(progressTimer);
        } catch (Exception e) {
            // The player created above is released through stopPlayback, which leaves the screen
            // in the same end state as a normal completion.
            Logger.error("播放语音介绍失败：" + e.getMessage());
            this.stopPlayback(completeState);
        }
    }
    
    /**
     * 临时试听录制后的新音频
     */
    private void onPlayNewRecordClick(View v) {
        // Plays the unsaved take, showing STATE_PREVIEWING until it ends or is stopped, then
        // STATE_RECORDED.
        this.playSource = "new";
        startPlayback(STATE_PREVIEWING, STATE_RECORDED);   
    }

    /**
     * 播放已保存的录音（即历史）
     * 注意：重复点击播放按钮，会出现停止效果。
     * @param v
     */
    private void onPlayOldRecordClick(View v) {
        this.playSource = "old";
        // The tag makes the play button a toggle; before the first play it is unset, which counts
        // as stopped.
        if ("start".equals(this.playIb.getTag(R.id.mine_play_flag))) {
            // 播放状态
            stopPlayback(-1); // 停止播放
        } else {
            // 停止或首次播放
            this.recordIb.setImageResource(R.drawable.ic_voice_record_disable);
            startPlayback(-1, -1); // 开始播放
        }
    }

    private void onRevertRecordClick(View v) {
        // Playback is stopped first so the player is released; setState alone would leave the
        // audio playing.
        if (this.state == STATE_PREVIEWING) {
            this.stopPlayback(-1);
        }

        // Reverting discards the new take, so confirmExit no longer prompts.
        this.hasUnsavedChange = false;
        if (!TextUtils.isEmpty(this.savedAudioPath)) { // 存在已保存的语音介绍、倒回已保存的音频
            this.audioPath = this.savedAudioPath;
            this.duration = this.savedDuration;
            this.setState(STATE_SAVED);
        } else {
            this.setState(STATE_IDLE);
        }
    }

    /**
     * 确定退出（如果有更改，需要弹窗提醒保存）
     */
    private void confirmExit() {
        // Choosing save only starts the upload; the screen closes later in onSaveWorkResult if the
        // work succeeds, and stays open otherwise.
        if (hasUnsavedChange) {
            new CommonDialog(this)
                    .hideTitleBar()
                    .setContentRes(R.string.dialog_info_change_tip)
                    .setNegativeButtonResAndListener(R.string.give_up, v -> {
                        finish();
                    })
                    .setPositiveButtonResAndListener(R.string.mine_label_save, v -> {
                        saveVoiceSignature(v);
                    })
                    .show();
        } else {
            this.finish();
        }
    }

    /**
     * 保存语音介绍
     * @param v
     */
    private void saveVoiceSignature(View v) {
        UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Profile_VoiceIntro");
        // 上传到服务器
        LoadingDialog.showDialog(this, false);
        // The upload result reaches audioSignatureResult, whose observer in onCreate2 submits the
        // update work.
        userInfoViewModel.uploadAudioSignature(audioPath, duration);
    }
    
    private void setBackgroundAnimation(String json) {
        // json must be non-null. Reloading only on change keeps the running animation from
        // restarting on every setState call.
        if (!json.equals(this.lastBackgroundPath)) {
            LottieUtils.setAnimation(backgroundAnimView, json, true);
        }
        this.lastBackgroundPath = json;
    }

    /**
     * 根据返回的状态，控制界面的显示和功能
     * @param state
     */
    final void setState(int state) {
        Logger.debug("状态切换：" + state);
        if (recordTimeTv == null) { //防止界面销毁之后空指针
            return;
        }
        // Example: moving from SAVED to PREPARING stores lastState = SAVED, and the moves out of
        // PREPARING and RECORDING skip this update, so a canceled take returns to SAVED.
        if (this.state == STATE_PREPARING || this.state == STATE_RECORDING) {
            // 准备录制、录制中的状态，不作为上一个状态
        } else {
            this.lastState = this.state;// 记录上一次的状态，比如取消录音，必须恢复到上一个状态
        }

        this.state = state;
        // Cases overwrite view settings rather than undoing the previous state. IDLE and PREPARING
        // hide the replay and play groups, so the listeners left on those buttons cannot be
        // tapped. A value outside the six constants is stored but changes no view.
        switch (state) {
            case STATE_IDLE: {//初始状态
                this.recordIb.setImageResource(R.drawable.ic_voice_record);

                this.statusTv.setText(R.string.message_press_talk);

                this.reRecordGroup.setVisibility(View.GONE);
                this.playGroup.setVisibility(View.GONE);

                this.tip.setVisibility(View.VISIBLE);

                this.recordIb.setOnClickListener(v-> {
                    onRecordClick(v);
                });

                setBackgroundAnimation("not_record_background/data.json");

                this.recordTimeGroup.setVisibility(View.GONE);

                showDuration(this.duration);

                timeLAnimView.pauseAnimation(); // 播放暂停
                timeRAnimView.pauseAnimation(); // 播放暂停

                break;
            }
            case STATE_PREPARING: {//准备录制，进入点击动画
                this.recordIb.setImageResource(R.drawable.ic_voice_record);

                this.statusTv.setText(R.string.preparation_ing);

                this.reRecordGroup.setVisibility(View.GONE);
                this.playGroup.setVisibility(View.GONE);

                this.tip.setVisibility(View.VISIBLE);

                setBackgroundAnimation("not_record_background/data.json");

                this.recordTimeGroup.setVisibility(View.GONE);

                showDuration(this.duration);

                timeLAnimView.pauseAnimation(); // 播放暂停
                timeRAnimView.pauseAnimation(); // 播放暂停

                break;
            }
            case STATE_RECORDING: {//开始录制，进入待释放按钮的状态
                this.recordIb.setImageResource(R.drawable.ic_voice_record);

                this.statusTv.setText("");

                this.reRecordGroup.setVisibility(View.GONE);
                this.playGroup.setVisibility(View.GONE);

                this.tip.setVisibility(View.GONE);

                setBackgroundAnimation("recording_background/data.json");

                this.recordTimeGroup.setVisibility(View.VISIBLE);

                showDuration(this.duration);

                timeLAnimView.resumeAnimation(); // 播放动画
                timeRAnimView.resumeAnimation(); // 播放动画

                break;
            }
            case STATE_RECORDED: {//录制完成，可以试听、保存、取消录制
                // The main button now saves instead of recording; the touch listener ignores
                // presses in this state, so this click reaches it.
                this.recordIb.setImageResource(R.drawable.ic_voice_save);

                this.statusTv.setText(R.string.mine_label_save);

                this.reRecordGroup.setVisibility(View.VISIBLE);
                this.reRecordIb.setImageResource(R.drawable.ic_voice_re_record);
                this.reRecordTv.setText(R.string.re_record);

                this.playGroup.setVisibility(View.VISIBLE);
                this.playIb.setImageResource(R.drawable.ic_voice_play);
                this.playTv.setText(R.string.play);

                this.tip.setVisibility(View.GONE);

                this.recordIb.setOnClickListener(v-> {
                    saveVoiceSignature(v);
                });

                this.reRecordIb.setOnClickListener(v-> {
                    onRevertRecordClick(v);
                });

                this.playIb.setOnClickListener(v-> {
                    onPlayNewRecordClick(v);
                });

                setBackgroundAnimation("not_record_background/data.json");

                this.recordTimeGroup.setVisibility(View.VISIBLE);

                showDuration(this.duration);

                timeLAnimView.pauseAnimation();
                timeRAnimView.pauseAnimation();

                break;
            }
            case STATE_PREVIEWING: { // 试听中
                // Saving is unavailable while previewing: the icon is greyed and the click
                // listener removed. Stopping returns to STATE_RECORDED, which restores both.
                this.recordIb.setImageResource(R.drawable.ic_voice_save_disable);

                this.statusTv.setText(R.string.mine_label_save);

                this.reRecordGroup.setVisibility(View.VISIBLE);
                this.reRecordIb.setImageResource(R.drawable.ic_voice_re_record);
                this.reRecordTv.setText(R.string.re_record);

                this.playGroup.setVisibility(View.VISIBLE);
                this.playIb.setImageResource(R.drawable.ic_voice_stop);
                this.playTv.setText(R.string.pause);

                this.tip.setVisibility(View.GONE);

                this.recordIb.setOnClickListener(null);

                this.reRecordIb.setOnClickListener(v-> {
                    onRevertRecordClick(v);
                });

                this.playIb.setOnClickListener(v-> {
                    pausePlayback(v);
                });

                setBackgroundAnimation("not_record_background/data.json");

                this.recordTimeGroup.setVisibility(View.VISIBLE);

                showDuration(this.duration);

                timeLAnimView.resumeAnimation();
                timeRAnimView.resumeAnimation();

                break;
            }
            case STATE_SAVED: {//已保存的语音介绍，可以重新录制、删除、播放
                // The replay slot becomes delete, and play toggles the saved audio in place
                // without leaving this state.
                this.recordIb.setImageResource(R.drawable.ic_voice_record);

                this.statusTv.setText("");

                this.reRecordGroup.setVisibility(View.VISIBLE);
                this.reRecordIb.setImageResource(R.drawable.ic_voice_delete);
                this.reRecordTv.setText(R.string.base_delete);

                this.playGroup.setVisibility(View.VISIBLE);
                this.playIb.setImageResource(R.drawable.ic_voice_play);
                this.playTv.setText(R.string.play);

                this.tip.setVisibility(View.GONE);

                this.recordIb.setOnClickListener(v-> {
                    onRecordClick(v);
                });

                this.reRecordIb.setOnClickListener(v-> {
                    onDeleteClick(v);
                });

                this.playIb.setOnClickListener(v-> {
                    onPlayOldRecordClick(v);
                });

                setBackgroundAnimation("not_record_background/data.json");

                this.recordTimeGroup.setVisibility(View.VISIBLE);

                showDuration(this.duration);

                timeLAnimView.pauseAnimation();
                timeRAnimView.pauseAnimation();

                break;
            }
        }
    }

    /**
     * 显示具体录音时长
     * @param duration
     */
    final void showDuration(long duration) {
        if (recordTimeTv == null) { //防止界面销毁之后空指针
            return;
        }
        // Truncates milliseconds to whole seconds, e.g. 2999 becomes 2''.
        String durationText = duration / 1000 + "''";
        recordTimeTv.setText(durationText);
    }

    /**
     * 点击录制语音介绍
     * @param v
     */
    private void onRecordClick(View v) {
        // A running preview is stopped in place first, then STATE_PREPARING takes over the screen.
        if (this.state == STATE_PREVIEWING) {
            this.stopPlayback(-1);
        }

        // Two delays apply: 300 ms before STATE_PREPARING shows, and 700 ms more before recording
        // starts. Releasing within 300 ms changes nothing; releasing between 300 and 1000 ms shows
        // PREPARING, then returns to lastState.
        this.handler.postDelayed(() -> {
            if (!this.isRecording) {
                return;
            }
            this.setState(STATE_PREPARING);

            this.handler.postDelayed(() -> {
                if (!this.isRecording) { //准备期间，已经取消了
                    this.setState(lastState);
                } else {
                    this.setState(STATE_RECORDING);
                    // The recorder reports through VoiceRecordCallback, which moves to
                    // STATE_RECORDED when a file is finished, or back to lastState on failure, a
                    // too-short take or reaching the maximum; 30_000 and 3000 are the limits
                    // passed to AudioRecorderManager.
                    AudioRecorderManager
                            .getInstance()
                            .setDurationLimits(30_000, 3000)
                            .startRecording(new VoiceRecordCallback(this));
                }
            }, 700);
        }, 300);
    }

    /**
     * 点击删除语音介绍
     * @param v
     */
    private void onDeleteClick(View v) {
        // Playback is stopped in place before the dialog opens, so the audio being deleted is not
        // still playing.
        this.stopPlayback(-1); 

        new CommonDialog(this)
                .hideTitleBar()
                .setContentRes(R.string.dialog_delete_voice_brief)
                .setNegativeButtonRes(R.string.cancel)
                .setPositiveButtonResAndListener(R.string.base_sure, vv-> {
                    // Sends the update work with an empty audio signature and a duration of "0";
                    // DeleteWorkCallback passes the result to onDeleteWorkResult, which resets the
                    // screen only on success.
                    AgencyWorkerRouter.observeWork(
                            new DeleteWorkCallback(this),
                            "update",
                            "worker_param_update_user",
                            "worker_param_err_toast",
                            "worker_param_update_user_audio_signature",
                            "",
                            "worker_param_update_user_audio_signature_duration",
                            "0"
                    );
                })
                .show();
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    private void setupRecordTouchListener() {
        this.recordIb.setOnTouchListener((v, event) -> {
            // Returning false leaves the event to the view, so the save and play click listeners
            // work in STATE_RECORDED, in STATE_PREVIEWING and while the saved audio plays.
            if (this.state == STATE_RECORDED || this.state == STATE_PREVIEWING || "start".equals(this.playIb.getTag(R.id.mine_play_flag))) {
                return false; // 弹起后，不能再取消录制了
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下录音，打开相关界面
                    if (SystemClock.uptimeMillis() - this.lastTouchTime < 500) {
                        return false;
                    }

                    lastTouchTime = SystemClock.uptimeMillis();
                    this.isRecording = true;
                    if (MiniModeState.active) {
                        // 小窗播放中，不允许录音
                        ToastUtils.show(R.string.webrtc_mini_mode_working);
                        return false;
                    } else if (!NetworkUtils.hasSdCard()) {
                        ToastUtils.show(R.string.message_need_sd_card_support);
                        return false;
                    } else {
                        // Without the permission, the press only requests it and does not record,
                        // so the user must press again once it is granted. After a grant, the
                        // actual permission is checked again.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            //申请录音权限
                            RxPermissions tempRxPermissions = new RxPermissions(activity);
                            tempRxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                                if (!granted) {
                                    PermissionDialogs.showNoAudioToast(this);
                                } else {
                                    //检验用户是否真的给予权限
                                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                        PermissionDialogs.showNoAudioToast(this);
                                    }
                                }
                            });
                        } else {
                            onRecordClick(v);
                        }

                        // Consuming the down event makes the following up or cancel arrive here,
                        // where the recorder is stopped.
                        return true;
                    }
                case MotionEvent.ACTION_UP: // 弹起，正常完成录音
                case MotionEvent.ACTION_CANCEL: // 取消录音
                    // Clearing isRecording stops the pending runnables in onRecordClick from
                    // starting a recording; stopRecording ends one already running, and
                    // VoiceRecordCallback then sets the resulting state.
                    this.isRecording = false;
                    this.lastTouchTime = SystemClock.uptimeMillis();
                    boolean canceled = MotionEvent.ACTION_CANCEL == event.getAction();
                    if (canceled) {
                        ToastUtils.show(R.string.webrtc_canceled);
                    }
                    AudioRecorderManager.getInstance().stopRecording();
                    return true;
                case MotionEvent.ACTION_MOVE:
                default:
                    return false;
            }
        });
    }

    public void onSaveWorkResult(Data data) {
        // Only a success flag set to true counts; a missing flag defaults to false and the screen
        // stays as it is. On success, the new take becomes the saved one before the screen closes.
        if (data.getBoolean("worker_out_is_success", false)) {
            savedAudioPath = audioPath;
            savedDuration = duration;
            hasUnsavedChange = false;

            setState(STATE_SAVED);

            ToastUtils.show(R.string.base_save_already);

            finish();
        }
    }

    public void onDeleteWorkResult(Data data) {
        if (data.getBoolean("worker_out_is_success", false)) {
            // Clearing savedAudioPath makes a later revert go to STATE_IDLE. Resetting the play
            // tag and playSource makes the next play click start playback rather than stop it, and
            // leaves onPause nothing to stop.
            savedAudioPath = "";
            savedDuration = 0;
            this.playIb.setTag(R.id.mine_play_flag, "stop");
            this.playSource = "";
            setState(STATE_IDLE);
        }
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);

        userInfoViewModel.audioSignatureResult.observe(this, p-> {
            // Each upload result submits the update work, using the pair's first value as the
            // audio signature and its second, as a string, as the duration.
            AgencyWorkerRouter.observeWork(
                    new SaveWorkCallback(this),
                    "update",
                    "worker_param_update_user",
                    "worker_param_err_toast",
                    "worker_param_update_user_audio_signature",
                    p.first,
                    "worker_param_update_user_audio_signature_duration",
                    p.second + ""
            );
        });
        
        userInfoViewModel.audioPathLiveData.observe(this, path-> {
            // audioPath and duration are set before setState because STATE_SAVED shows
            // this.duration; an empty path means there is no saved introduction.
            this.audioPath = path;
            this.duration = userInfoViewModel.audioDuration;
            this.setState(TextUtils.isEmpty(path) ? STATE_IDLE : STATE_SAVED);

            this.savedAudioPath = path;
            this.savedDuration = userInfoViewModel.audioDuration;

            LoadingDialog.dismissLoading(); //可能是点击保存按钮后，关闭loading框
        });
        // Called only after both observers are registered, so the loaded value updates the screen.
        userInfoViewModel.loadAudioSignature();

        // The touch listener on recordIb is installed once here; setState only swaps click
        // listeners.
        setupRecordTouchListener();

        // The toolbar back arrow and the system back button both go through confirmExit, so an
        // unsaved take prompts before leaving.
        this.toolbarView.setLeftClickListener(v-> {
            confirmExit();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_voice_signature;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen stops playback: a preview returns to STATE_RECORDED and the saved
        // audio stops in place. If nothing is playing, stopPlayback does nothing.
        if ("new".equals(this.playSource)) {
            this.stopPlayback(STATE_RECORDED);
        } else if ("old".equals(this.playSource)) {
            this.stopPlayback(-1);
        }
    }
}
