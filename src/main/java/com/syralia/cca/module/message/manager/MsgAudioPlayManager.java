/*
 * Plays chat voice messages one after another through a single MediaPlayer, taking each message's
 * audio from a local file, from embedded audio data, or from a download. play() records the
 * clicked message and loads the audio messages the repository returns for that room or sender into
 * an insertion-ordered queue, but it does not start sound. playCurrent() chooses the source, and
 * startPlayback() drives the player; its completion callback drops the finished id and starts the
 * next queued entry. The current id, current message, queue, stream type and flags are shared
 * state on the instance from getInstance, and every change is broadcast through EventCenter as
 * JSON carrying id, progress and isFirst.
 */
package com.syralia.cca.module.message.manager;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.comp.ringtone.player.RingtoneAudition;
import com.syralia.cca.comp.ringtone.player.SoundPlayer;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The same instance is registered as error and completion listener on every new MediaPlayer.
 * Completion chains to the next queued message, and an error clears the stored paths and retries
 * once.
 */
public class MsgAudioPlayManager implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "MsgAudioPlayManager";
    /**
     * 当前正在播放的消息Id
     */
    private volatile long currentMessageId = -1L;
    /**
     * 待播放的音频消息
     */
    @SuppressLint("UseSparseArrays")
    private LinkedHashMap<Long, AudioMessage> audioMessages;
    /**
     * 当前的音频消息
     */
    private AudioMessage currentMessage;

    /**
     * After loading, this is the live keySet view of audioMessages, so a removal through either is
     * seen through both.
     */
    private Set<Long> audioMessageIds;
    /**
     * 保存当前消息是否属于群消息
     */
    private boolean isGroup;
    /**
     * 默认情况下,音色模式
     */
    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * 保存播放进度
     */
    private int progress;
    /**
     * 是否第 1 次播放
     */
    private boolean isFirst = false;
    /**
     * 出错后是否已重试过一次
     */
    private boolean isRetrying = false;
    /**
     * 媒体播放器
     */
    private MediaPlayer mediaPlayer;

    private static MsgAudioPlayManager sInstance;

    private RingtoneAudition audioManager;

    /**
     * Synchronized because URLs are added here and removed inside the download callbacks.
     */
    private final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<>());

    public static MsgAudioPlayManager getInstance() {
        if (sInstance == null) {
            synchronized (MsgAudioPlayManager.class) {
                sInstance = new MsgAudioPlayManager();
            }
        }
        return sInstance;
    }

    /**
     * Created lazily; setStreamType, resetAll and playCurrent each call this before using
     * audioManager.
     */
    private void initAudioManager() {
        audioManager = new RingtoneAudition(BaseApplication.getAppContext());
    }

    // ------------- 加载未播放数据

    @SuppressLint("UseSparseArrays")
    private void loadAudioMessages() {
        // The clear-then-early-return order matters: for a message the user sent, or one whose
        // status is READ, the queue stays empty, so playNext stops after the clicked message.
        final String currentUserId = AppPreferences.getInstance().getCurrentUserId();
        // 清除上一次留下的临时数据
        if (audioMessages != null) {
            audioMessages.clear();
        }
        if (audioMessageIds != null) {
            audioMessageIds.clear();
        }
        // 避免空指针
        if (audioMessages == null) {
            audioMessages = new LinkedHashMap<>();
        }

        // Group messages are queued by room, and one-to-one messages by the sender of the clicked
        // message.
        if (isGroup) {
            // 根据是否为群消息  使用GroupMessage进行数据库查询
            GroupMessage groupMessage = AppDatabase.getGroupRepository().getGroupMessageById(currentMessageId);
            String roomId = groupMessage.getRoomId();

            if (currentUserId.equals(groupMessage.getFromUserId())) {
                // 如果音频消息为自己发送，则不查询后续信息
                return;
            }
            if (groupMessage.getStatus() == SendStatus.READ) {
                // 状态为 5 时不查询后续的语音消息
                return;
            }
            // 从数据库中获取之后的语音消息
            List<GroupMessage> groupMessages = AppDatabase.getGroupRepository().getGroupMessagesForRoom(roomId, groupMessage.getTimestamp(), currentUserId);
            AudioMessage audioMessage;
            // When the clicked id appears in the result, currentMessage is replaced by the copy
            // parsed from the database content.
            for (GroupMessage temp : groupMessages) {
                // 将JSON字符串解析为Json对象
                audioMessage = JsonUtil.fromJson(temp.getContent(), AudioMessage.class);
                // 获取到点击播放项目的音频信息
                if (currentMessageId == temp.getId()) {
                    currentMessage = audioMessage;
                }
                audioMessages.put(temp.getId(), audioMessage);
            }
        } else {
            // 如果不是群聊信息，则用UserMessage进行数据库查询
            UserMessage userMessage = AppDatabase.getUserRepository().getUserMessageById(currentMessageId);
            String fromUserId = userMessage.getFromUserId();

            if (currentUserId.equals(fromUserId)) {
                // 如果音频消息为自己发送，则不查询后续信息
                return;
            }
            if (userMessage.getStatus() == SendStatus.READ) {
                // 状态为 5 时不查询后续的语音消息
                return;
            }
            // 从数据库中获取之后的语音消息
            List<UserMessage> userMessages = AppDatabase.getUserRepository().getUserMessagesFrom(fromUserId, userMessage.getTimestamp());
            AudioMessage audioMessage;
            for (UserMessage temp : userMessages) {
                // 将JSON字符串解析为Json对象
                audioMessage = JsonUtil.fromJson(temp.getContent(), AudioMessage.class);
                // 获取到点击播放项目的音频信息
                if (currentMessageId == temp.getId()) {
                    currentMessage = audioMessage;
                }
                audioMessages.put(temp.getId(), audioMessage);
            }
        }
        // Set only on the full path; the early returns leave audioMessageIds as cleared or null.
        audioMessageIds = audioMessages.keySet();
    }

    // ------------  播放音效

    public void playSound(int soundId, float volume, SoundPool.OnLoadCompleteListener listener) {
        // A new SoundPlayer is built on each call, so the sound uses whatever streamType is
        // current at that moment.
        new SoundPlayer(BaseApplication.getAppContext(), streamType)
                .play(soundId, volume, listener);
    }

    // ------------- 轮询，获取后续音频信息

    private boolean playNext() {
        // The finished id is removed first, so the first remaining key is the next message. For
        // example, with the queue {10, 11, 12} and current 10, removing 10 leaves 11 to play.
        removeMessage(currentMessageId);

        // 如果集合为null或长度为0，则跳过
        if (audioMessages == null|| audioMessages.size() <= 0 || audioMessageIds == null|| audioMessageIds.size() <= 0) {
            // With nothing left, the selection is cleared and false tells onCompletion to play the
            // end sound instead.
            currentMessageId = -1;
            currentMessage = null;
            return false;
        }
        // 取集合中第一项的key作为currentMessageId
        currentMessageId = audioMessageIds.toArray(new Long[0])[0];
        currentMessage = audioMessages.get(currentMessageId);
        // 播放新的音频信息
        playCurrent();
        return true;
    }

    public void removeMessage(long messageId) {
        if (audioMessages != null) {
            audioMessages.remove(messageId);
        }
        if (audioMessageIds != null) {
            audioMessageIds.remove(messageId);
        }
    }

    // ------------- EventCenter 广播

    private void notifyState(int state) {
        // Uses whatever currentMessageId holds at call time. Download callbacks use sendState with
        // their own id instead, because the selection may have moved on.
        sendState(state, currentMessageId);
    }

    private void sendState(int state, long messageId) {
        // Payload fields match what listeners read: the message id, the remaining seconds, and the
        // first-play flag.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", messageId);
        jsonObject.addProperty("progress", progress);
        jsonObject.addProperty("isFirst", isFirst);
        EventCenter.send(state, jsonObject);
    }

    // ------------- 播放功能

    /**
     * 开始播放前的调用，设置播放模式
     */
    public void setStreamType(final int streamType) {
        this.streamType = streamType;

        // Both routes go through audioManager, so it must exist before either switch call.
        if (audioManager == null) {
            initAudioManager();
        }
        if (this.streamType == AudioManager.STREAM_MUSIC) {
            // 从听筒切换到扬声器
            audioManager.switchToSpeaker();
        } else {
            // 从扬声器切换到听筒
            audioManager.switchToEarpiece();
        }
    }

    public void resetAll() {
        if (audioManager == null) {
            initAudioManager();
        }
        // The stop broadcast is sent before currentMessageId is set to -1, so listeners receive
        // the id of the message that was stopped. Swapping these steps would broadcast -1.
        audioManager.reset();
        releasePlayer();
        // 发送停止广播
        notifyState(2042);
        // 重置当前播放音频消息的Id
        currentMessageId = -1;
        // 清空 Map数据
        if (audioMessages != null) {
            audioMessages.clear();
            // The collections are nulled, not just emptied; loadAudioMessages recreates the map on
            // the next play().
            audioMessages = null;
        }
        // 清空set数据
        if (audioMessageIds != null) {
            audioMessageIds.clear();
            audioMessageIds = null;
        }
    }

    public void playPrompt() {
        // The prompt sound is started with no load listener, and playNext runs right after,
        // without waiting for the sound.
        releasePlayer();
        notifyState(2042);
        playSound(R.raw.stairs, 1.0f, null);
        // 开始播放下一个音频
        playNext();
    }

    /**
     * 调整音色并继续播放
     *
     * @param streamType 音色类型
     */
    public void setStreamTypeAndPlay(final int streamType) {
        // Playback restarts from the beginning, because startPlayback builds a new player and does
        // no seek; the old position is lost.
        setStreamType(streamType);
        releasePlayer();
        // 开始播放当前音频
        playCurrent();
    }

    public boolean togglePlay() {
        boolean needPlay;
        // Stopping goes through resetAll, so a toggle-off also drops the queue and the selection.
        if (this.mediaPlayer == null || !this.mediaPlayer.isPlaying()) {
            playCurrent();
            needPlay = true;
        } else {
            resetAll();
            needPlay = false;
        }
        return needPlay;
    }

    public long getCurrentMessageId() {
        return currentMessageId;
    }

    public int getStreamType() {
        return streamType;
    }

    // ------------- 播放器

    /**
     * 结束音频的监听回调
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCompletion(MediaPlayer player) {
        // 释放播放器
        releasePlayer();
        // 广播音频播放结束
        notifyState(2044);

        // 播放下一条消息，如果playNext()返回true，表示有下一条消息
        if (playNext()) {
            return;
        }
        // 没有后续消息时播放结束音效，2秒后恢复扬声器模式
        playSound(R.raw.completion, 1.0f, (soundPool, sampleId, status) -> {
            // The reset runs two seconds after the completion sound loads, putting the route back
            // to the speaker for later playback.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        streamType = AudioManager.STREAM_MUSIC;
                        audioManager.switchToSpeaker();
                    });
        });
    }

    /**
     * 出错的监听回调
     *
     * @param mp    MediaPlayer对象
     * @param what  出错类型的代码
     * @param extra 错误代码
     * @return 是否被消费
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 停止并且释放MediaPlayer对象
        releasePlayer();
        // Both stored paths are cleared so the retry cannot reuse the same local file; playCurrent
        // then falls through to embedded data or the URL download.
        Logger.error("播放失败，清空路径重新下载播放");
        // 播放失败，清空数据库中的地址以及当前保存的地址信息
        MessageUtils.clearAttachmentPath(currentMessageId, isGroup, false);
        currentMessage.setPath("");
        currentMessage.setAudioPath("");

        // 发送结束播放广播
        notifyState(2042);
        // On the first error the flag is set and playback is retried. A second error before a
        // successful start resets the flag and stops. A successful start clears the flag in
        // startPlayback.
        if (!isRetrying) {
            isRetrying = true;
            playCurrent();
        } else {
            isRetrying = false;
        }
        return false;
    }

    public void play(boolean isGroup, long messageId, AudioMessage message) {
        // 本次播放为第一次
        isFirst = true;
        // Each new play() allows one fresh retry, whatever the previous message did.
        isRetrying = false;
        // 点击新的播放键
        if (currentMessageId > 0 && currentMessageId != messageId) {
            // 释放之前的播放记录
            resetAll();
            // 清空 Map数据
            if (audioMessages != null) {
                audioMessages.clear();
                audioMessages = null;
            }
            // 清空set数据
            if (audioMessageIds != null) {
                audioMessageIds.clear();
                audioMessageIds = null;
            }
        }
        // 设置本次播放音频的数据
        this.isGroup = isGroup;
        this.currentMessageId = messageId;
        this.currentMessage = message;
        // 加载音频列表数据
        loadAudioMessages();
    }

    public boolean isPlaying() {
        if (currentMessageId == -1) {
            return false;
        }
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void playCurrent() {
        // In mini mode a toast is shown and nothing is played or broadcast.
        if (MiniModeState.isMiniMode) {
            ToastUtils.show(R.string.webrtc_mini_mode_working);
            return;
        }
        if (audioManager == null) {
            initAudioManager();
        }
        // The listener is set on every call. It stops everything when isRecorder is false, no
        // headset is on, and the route is the speaker, but it leaves earpiece playback running.
        audioManager.setStateListener(isRecorder -> {
            if (!isRecorder && !audioManager.isHeadsetOn(BaseApplication.getAppContext())) {
                if (streamType == AudioManager.STREAM_MUSIC) {
                    // 播放模式为扬声器时停止播放
                    resetAll();
                }
            }
        });

        // Returning here skips every source branch, so no download or broadcast happens.
        if (currentMessage == null) {
            return;
        }
        if (!TextUtils.isEmpty(currentMessage.getPath())) {
            // 将本地路径重定位到当前存储目录下的同名文件
            currentMessage.setPath(AppFileUtils.getOrCreateFileAt(StorageManager.getRootPath(), new File(currentMessage.getPath()).getName()) .getAbsolutePath());
        }
        // 如果文件存在，并且md5通过校验
        if (MessageUtils.isMd5Match(currentMessage.getPath(), currentMessage.getMd5())) {
            Log.d(TAG, "本地路径不为空，尝试直接播放该音频文件");
            // 本地路径不为空，尝试直接播放该音频文件
            startPlayback(currentMessage.getPath());
        } else if (currentMessage.isContainAudio()) {
            Log.d(TAG, "包含音频数据，尝试转化为本地文件后播放");
            // 如果直接包含音频数据，则尝试转化为本地文件 再进行播放
            startPlayback(MessageUtils.cacheRemoteFile(currentMessage.getAudioPath()));
        } else if (!TextUtils.isEmpty(currentMessage.getUrl())) {
            // 下载地址不为空,则尝试下载到本地后进行播放
            Log.d(TAG, "下载地址不为空，尝试下载到本地后播放:" + currentMessage.getUrl());
            downloadAudio(currentMessage.getUrl(), currentMessageId, currentMessage.getSecretKey());
        }
    }

    private void downloadAudio(String url, final long id, String secretKey) {
        // A URL that is already downloading is ignored, so repeated taps start only one download.
        // It is removed from the set in both onComplete and onFailure.
        if (!downloadingUrls.add(url)) {
            return;
        }

        FileDownloader fileDownloader = new FileDownloader(url, new FileDownloader.DownloadListener2() {
            @Override
            public void onStart() {
                Logger.info("download audio start");
                // 消息状态更新为正在下载
                MessageUtils.updateMessageStatus(isGroup, id, SendStatus.DOWNLOADING);
                // The download events carry the explicit id, so the list can update that message
                // even after the user selects another one.
                sendState(2046, id);
            }

            @Override
            public void onComplete(File file) {
                Logger.info("download audio success");
                downloadingUrls.remove(url);

                try {
                    // Decryption and saving come before the status update, so any exception from
                    // either lands in the failure path below instead of marking the message as
                    // downloaded.
                    File decryptFile = decryptFile(file, secretKey);
                    MessageUtils.saveFileToMessage(id, isGroup, decryptFile);
                    // 更新消息的状态：下载成功
                    MessageUtils.updateMessageStatus(isGroup, id, 3);
                    // 发送下载成功的消息广播
                    sendState(2047, id);
                    // 如果执行完成后当前播放项没有改变，则播放
                    if (currentMessageId == id) {
                        // The message is reloaded from the database so currentMessage holds the
                        // path of the saved file rather than the pre-download copy.
                        currentMessage = (AudioMessage) MessageUtils.findAttachment(id, isGroup);
                        // subscribeOn with the main-thread scheduler makes the create lambda, and
                        // so startPlayback, run on the main thread when subscribed.
                        Observable.create(e -> startPlayback(currentMessage.getPath())).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 更新消息的状态
                    MessageUtils.updateMessageStatus(isGroup, id, SendStatus.DOWNLOAD_FAIL);
                    // 发送广播，告知界面下载失败
                    sendState(2048, id);
                    // 重置当前播放音频消息的Id
                    currentMessageId = -1;
                }
            }

            @Override
            public void onFailure(IOException e) {
                Logger.info("download audio fail：" + e.getMessage());
                downloadingUrls.remove(url);
                // 更新消息的状态
                MessageUtils.updateMessageStatus(isGroup, id, SendStatus.DOWNLOAD_FAIL);
                // 发送广播，告知界面下载失败
                sendState(2048, id);
                // 重置当前播放音频消息的Id
                currentMessageId = -1;
            }

            @Override
            public void onProgress(int progress) {

            }
        }, 60);

        fileDownloader.setLabel("audio");
        fileDownloader.startDownload("audio/mp3");
    }

    private File decryptFile(File file, String key) throws Exception {
        Logger.info("getDecryptedFile: ");

        // An empty key means the download is used as-is. Otherwise it is decrypted into a new
        // timestamp-named .mp3, and the encrypted download is deleted.
        if (TextUtils.isEmpty(key)) {
            return file;
        }

        File newFile = AppFileUtils.getMediaFile(System.currentTimeMillis() + ".mp3");
        CipherUtil.decrypt(key, file.getAbsolutePath(), newFile.getAbsolutePath());
        file.delete();
        return newFile;
    }

    /**
     * Marks the message as read before playback starts. The prepare call blocks. Any exception
     * goes to onError, which clears the path and retries once through playCurrent.
     */
    private void startPlayback(String url) {

        MessageUtils.markMessageReadStatus(currentMessageId, isGroup);
        // 释放播放器
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(url);
            // The stream type must be set before prepare to take effect for this player.
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.prepare();
            // The completion listener is attached only after prepare succeeds, so a failed prepare
            // reaches only onError.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
            // 广播播放状态
            notifyState(2041);
            // 设置不为第1次播放
            isFirst = false;
            isRetrying = false;
        } catch (Exception e) {
            Logger.error("play error:" + e.getMessage());
            // 调用error回调函数
            onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * Called before every new player is created, so at most one MediaPlayer is held at a time.
     */
    private void releasePlayer() {
        // If stop throws IllegalStateException, reset is skipped, but the player is still
        // released and the reference cleared.
        if (mediaPlayer != null) {
            try {
                // 先停止播放
                mediaPlayer.stop();
                // 重置播放器
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                // 释放播放器
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    // ------------- 进度回调

    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Integer division truncates, so the last partial second shows as 0.
                progress = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
                // 每0.05s发送一次空消息,间接实现不停更新
                sendEmptyMessageDelayed(0, 50);
                notifyState(2043);
                super.handleMessage(msg);
            }
        }
    }
}
