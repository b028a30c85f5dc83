/*
 * Records microphone audio as 16 kHz mono 16-bit PCM into a temporary file on a writer thread,
 * then encodes it to MP3 on another thread and hands the result to a RecordCallback.
 * startRecording builds the AudioRecord and a Handler, so it must run on a thread with a Looper.
 * Every later callback event arrives through that Handler. The recording flag is the shared stop
 * signal: stopRecording or cancelRecording clears it, releases the recorder, and waits for the
 * writer thread to end before encoding or deleting the temporary file.
 */
package com.syralia.cca.module.base.manager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.csf.lame4android.utils.FLameUtils;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.view.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

/**
 * 录音管理器
 */
public class AudioRecorderManager {
    private static final String TAG = "RecorderManager";
    /**
     * Created lazily by getInstance; the one shared manager keeps recorder, files and callback in
     * fields, so each start replaces those of the previous recording.
     */
    public static AudioRecorderManager instance;
    /**
     * Checked in the progress handler; a progress message handled after 60000 ms have passed stops
     * the recording and reports onMaxDurationReached.
     */
    private int maxDurationMs = 60 * 1000; // 60秒录音的最大时长
    /**
     * A recording shorter than this when stopRecording runs is reported as too short and its data
     * is discarded.
     */
    private int minDurationMs = 1000;  // 最小录音时长
    /**
     * The writer thread reads this as its loop condition while other threads write it; clearing it
     * ends the write loop.
     */
    private boolean recording = false;
    /**
     * Holds the raw samples from the writer thread, which are fed to the MP3 encoder and then
     * deleted.
     */
    private File tempFile; // amr文件保存地址
    private File mp3File; //mp3文件保存地址
    private AudioRecord audioRecord; // 录音控件
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC; // 音频源：音频输入-麦克风
    private static final int SAMPLE_RATE = 16000; // 采样率
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO; // 单声道
    private short[] audioBuffer; // 音频数据缓冲
    private RecordCallback callback;

    /**
     * Together these give the volume divisor VOLUME_MAX / VOLUME_STEP = 100.
     */
    private static int VOLUME_MAX = 1000;
    private static int VOLUME_STEP = 10;
    private long startTimeMs;
    /**
     * Last whole second passed to onDurationChanged, so that callback fires at most once per
     * second.
     */
    private long lastReportedSecond = 0L;
    /**
     * Dismissed when a recording finishes, fails or is too short.
     */
    private Dialog dialog;

    // 消息 - 录音进行
    private static final int MSG_PROGRESS = 0x01;
    // 消息 - 录音结束
    private static final int MSG_FINISHED = 0x03;
    // 消息 - 录音失败
    private static final int MSG_FAILED = 0x04;
    // 消息 - 录音时长太短
    private static final int MSG_TOO_SHORT = 0x05;

    /**
     * Rechecks inside the lock so a thread that waited on the lock reuses the instance made by the
     * first caller.
     */
    public static AudioRecorderManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecorderManager.class) {
                if (instance == null) {
                    instance = new AudioRecorderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 计算音量
     */
    private int computeVolume(short[] audioData, int readSize) {
        // Root mean square of the samples, scaled down by 100: an RMS of 2500 gives 25. Each
        // square fits in an int, since 32768² is 1073741824.
        long sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += audioData[i] * audioData[i];
        }
        // A readSize of zero, or a negative error code from read, skips both the loop and the
        // division and returns 0.
        if (readSize > 0) {
            double amplitude = sum * 1.0F / readSize;
            return Math.round((float) Math.sqrt(amplitude) / (VOLUME_MAX / VOLUME_STEP));
        }
        return 0;
    }

    /**
     * 初始化录音器
     */
    @SuppressLint("HandlerLeak")
    private void initRecorder() {
        // The short array gets as many elements as the minimum size in bytes, and each read asks
        // for the whole array.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT);
        audioBuffer = new short[bufferSizeInBytes];
        audioRecord = new AudioRecord(
                AUDIO_SOURCE,
                SAMPLE_RATE,
                CHANNEL_CONFIG,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSizeInBytes
        );
        // Built without a Looper argument, so handleMessage runs on the thread that called
        // startRecording; the writer and encoder threads post here to reach the callback on that
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_PROGRESS: // 录音进度
                        AudioRecorderManager.this.callback.onVolumeChanged(
                                AudioRecorderManager.this.computeVolume(audioBuffer, (int) msg.obj));
                        // Example: at 2350 ms currentSec is 2; if lastReportedSecond is 1,
                        // onDurationChanged(2350) fires, and later messages in the same second
                        // skip it.
                        long duration = new Date().getTime() - startTimeMs;
                        long currentSec = duration / 1000L;
                        if (currentSec > lastReportedSecond) {
                            lastReportedSecond = currentSec;
                            AudioRecorderManager.this.callback.onDurationChanged(duration);
                        }
                        // 超过最大录音时间后，自动终止录音
                        if (duration > maxDurationMs && recording) {
                            // stopRecording clears recording first, so progress messages already
                            // queued do not trigger a second stop.
                            AudioRecorderManager.this.stopRecording();
                            AudioRecorderManager.this.callback.onMaxDurationReached();
                        }
                        break;
                    case MSG_FINISHED:
                        // The kept copy is named after the MP3's MD5, so identical recordings map
                        // to the same media file; the intermediate MP3 is then deleted.
                        File destFile = AppFileUtils.getMediaFile(Md5Utils.getFileMd5(mp3File) + ".mp3");
                        FileUtils2.copyFile(mp3File, destFile);
                        mp3File.delete();
                        // msg.obj carries the duration measured in stopRecording.
                        AudioRecorderManager.this.callback.onRecordFinished((long) msg.obj, destFile);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case MSG_FAILED:
                        ToastUtils.show(R.string.record_failed);
                        AudioRecorderManager.this.callback.onRecordFailed();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case MSG_TOO_SHORT:
                        ToastUtils.show(R.string.message_record_duration_limit);
                        AudioRecorderManager.this.callback.onTooShort();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 释放Recorder
     */
    private void releaseRecorder() {
        // Callers check audioRecord for null first, because the field is null after the first
        // release.
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }

    /**
     * 写音频数据的任务，主要用于子线程写文件
     */
    private void writeAudioToFile(final File audioFile) {
        // Kept in a local so the loop still reads from this recorder after releaseRecorder sets
        // the field to null.
        final AudioRecord recorder = audioRecord;
        writerThread = new Thread(() -> {
            try (DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(audioFile)))) {
                // 循环录音并且写文件
                while (AudioRecorderManager.this.recording) {
                    // read returns the number of shorts filled or a negative error code; on an
                    // error nothing is written and the progress message carries the negative
                    // count.
                    int readSize = recorder.read(audioBuffer, 0, audioBuffer.length);
                    for (int i = 0; i < readSize; i++) {
                        dos.writeShort(audioBuffer[i]);
                    }
                    Message msg = handler.obtainMessage(MSG_PROGRESS);
                    msg.obj = readSize;
                    // Each pass posts a progress message 100 ms later with the sample count, which
                    // drives volume, duration and the max-duration check.
                    handler.sendMessageDelayed(msg, 100);
                }
                // Flushes buffered bytes before try-with-resources closes the file, so a thread
                // joined on the writer finds the full data.
                dos.flush();
            } catch (IOException e) {
                Logger.log(e.getMessage());
                // 捕捉到异常，终止录音
                recording = false;
                // Stop or cancel may already have released the recorder; in that case no failure
                // message is sent.
                if (null == audioRecord) {
                    return;
                }
                releaseRecorder();
                handler.sendEmptyMessage(MSG_FAILED);
            }
        });
        writerThread.start();
    }

    private void awaitWriter(Thread writer) {
        try {
            // Blocks until the writer thread ends; on interrupt the flag is restored and the
            // caller goes on without waiting further.
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void deleteTempFileAfterWriter(final Thread writer, final File file) {
        // Deletes only after the writer has closed the file, and waits off the calling thread so
        // the caller never blocks on join.
        new Thread(() -> {
            awaitWriter(writer);
            file.delete();
        }).start();
    }


    /**
     * 取消录音
     */
    public void cancelRecording() {
        // Unlike stopRecording, this sends no callback; a second call finds audioRecord null and
        // returns.
        recording = false;
        if (null == audioRecord) {
            return;
        }
        releaseRecorder();
        deleteTempFileAfterWriter(writerThread, tempFile);
    }

    public AudioRecorderManager setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * 获取录音机的状态
     *
     * @return
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * 开始录音
     */
    public void startRecording(RecordCallback callback) {
        // Order matters: the recorder and handler must exist, and recording must be true, before
        // the writer thread starts, or its loop would exit at once.
        this.initRecorder();
        lastReportedSecond = 0L;
        this.callback = callback;
        if (callback != null) {
            callback.onDurationChanged(0L);
        }
        startTimeMs = new Date().getTime();
        recording = true;
        this.audioRecord.startRecording();
        // A random UUID name gives each recording its own temporary file.
        tempFile = AppFileUtils.getOrCreateFile(StorageManager.getRecordDir(), UUID.randomUUID().toString() + ".amr");
        writeAudioToFile(tempFile);
    }

    /**
     * 设置录音时长限制
     *
     * @param maxDuration 最大录音时长，超过本时长后自动停止；单位毫秒
     * @param minDuration 最小录音时长。录音时长小于本值，则认为录音时长过短，取消录音。单位毫秒
     */
    public AudioRecorderManager setDurationLimits(int maxDuration, int minDuration) {
        this.maxDurationMs = maxDuration;
        this.minDurationMs = minDuration;
        return this;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        recording = false;
        if (null == audioRecord) {
            return;
        }
        releaseRecorder();
        final long duration = new Date().getTime() - startTimeMs;
        final Thread writer = writerThread;
        // Example: with minDurationMs 1000, a stop at 800 ms sends MSG_TOO_SHORT and deletes the
        // temporary file, while a stop at 1500 ms goes on to encoding.
        if (duration < minDurationMs) {
            handler.sendEmptyMessage(MSG_TOO_SHORT);
            deleteTempFileAfterWriter(writer, tempFile);
        } else {
            // 进行数据编码
            new Thread(() -> {
                // Encoding waits for the writer so that the temporary file is complete and closed.
                awaitWriter(writer);
                AudioRecorderManager.this.encodeToMp3AndFinish(duration);
            }).start();
        }
    }

    /**
     * 执行编码并通知结果
     *
     * @param duration
     */
    private void encodeToMp3AndFinish(long duration) {
        // Runs on the encoding thread; a missing or empty temporary file means nothing was
        // captured and is reported as a failure.
        if (null == tempFile || tempFile.length() == 0) {
            handler.sendEmptyMessage(MSG_FAILED);
        } else {
            mp3File = AppFileUtils.getOrCreateFile(StorageManager.getRecordDir(), System.currentTimeMillis() + ".mp3");
            FLameUtils fLameUtils = new FLameUtils(1, 16000, 16);
            fLameUtils.raw2mp3(tempFile.getAbsolutePath(), mp3File.getAbsolutePath());
            tempFile.delete();

            // An empty MP3 after encoding is also reported as a failure.
            if (mp3File.length() > 0) {
                Message msg = handler.obtainMessage(MSG_FINISHED);
                msg.obj = duration;
                handler.sendMessage(msg);
            }else {
                handler.sendEmptyMessage(MSG_FAILED);
            }
        }
    }

    /**
     * Used by the writer and encoder threads, which post messages to it, and by the handler thread
     * that runs the callbacks.
     */
    private Handler handler;
    /**
     * The latest writer thread, which stop and cancel wait on before touching the temporary file.
     */
    private Thread writerThread;
    /**
     * Every method is called on the handler's thread, except the first onDurationChanged(0), which
     * startRecording calls directly. Durations are in milliseconds, and volume is the scaled RMS
     * from computeVolume.
     */
    public interface RecordCallback {
        void onDurationChanged(long ms);

        void onMaxDurationReached();

        void onRecordFinished(long durationInMillis, File file);

        void onTooShort();

        void onVolumeChanged(int volume);

        void onRecordFailed();
    }
}
