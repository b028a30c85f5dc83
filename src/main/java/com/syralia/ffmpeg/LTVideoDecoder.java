/*
 * Plays a media file through a native decoder and hands rendered frames, preview frames and
 * optional audio buffers to a DecoderCallback as RGB 565 bitmaps and a shared byte buffer.
 * createDecoder configures and initialises the native decoder with the current start position,
 * time window, speed and output size. A background thread then starts the decoder and blocks until
 * decoding ends; afterwards that thread destroys the native objects and reports normal or cancel
 * stops. Changing the source, output size or speed rebuilds the decoder, while seek, pause and
 * hang-up record the position the next decoder starts from. Video callbacks stay paused until
 * startDecoder, which also brings up the audio player.
 */
package com.syralia.ffmpeg;

import android.graphics.Bitmap;
import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class LTVideoDecoder {

    private static final String TAG = LTVideoDecoder.class.getSimpleName();
    /**
     * Native decoder handle; 0 whenever no decoder exists. It is reset both by destroyVideoDecoder
     * and by the decoding thread when that thread exits.
     */
    private long videoDecoderPtr;
    /**
     * Native audio player handle, created lazily by startDecoder and set back to 0 once the player
     * is destroyed.
     */
    private long audioPlayerPtr;
    /**
     * Direct 4096-byte buffer handed to native for audio data; it is allocated once and reused
     * across decoder restarts.
     */
    private ByteBuffer audioBuffer;
    /**
     * True from a successful createDecoder until the decoder is torn down or its decoding thread
     * finishes.
     */
    private boolean isInit;
    private String decodeFileName;
    private DecoderCallback callback;
    /**
     * Render target for frames; it and preBitmap are reallocated only when the output size
     * changes.
     */
    private Bitmap bitmap;

    // 最大解码时长
    private int LT_MAX_DECODER_TIME = 30000;

    // 输出宽度
    private int outputWidth;
    // 输出高度
    private int outputHeigh;

    /**
     * Speed factor applied to every position passed to the decoder; for example, a seek to 2000 at
     * speed 2.0 starts decoding at 4000.
     */
    private float dataSpeed = 1f;

    private static final int LT_ABGR_BITMAP = 27;
    private static final int LT_BGRA_BUFFER = 28;
    private static final int LT_YUV420_BITMAP = 0;
    private static final int LT_RGB565_BITMAP = 37;
    private static final int LT_MAX_PLAY_TIME_S = 30;


    /**
     * Position the next created decoder starts from, passed to ltVideoDecoderSetPlayTime together
     * with the maximum decode time.
     */
    private long nextPlayPos = 0;

    /**
     * Stop codes passed to ltVideoDecoderCancel and returned by ltVideoDecoderWait. Only the
     * cancel and normal codes reach onDecodeStop, so restarts caused by a seek or a reinit stay
     * internal.
     */
    private static final int LT_CANCEL_CODE = 255;
    private static final int LT_NORMAL_CODE = 0;
    private static final int LT_SEEK_CODE = 254;
    private static final int LT_REINIT_CODE = 253;

    /**
     * Latest video and audio timestamps, each stored as the reported pts divided by 1000.
     */
    private long videoPts = 0;
    private long audioPts = 0;

    // 是否打开音频队列回调
    boolean isAudioBufferCbOpen = false;
    boolean openGpuDecodeMode = true;

    boolean isBackMode = false;

    public int videoRotate = 0;


    /**
     * Number of consecutive audio callbacks in which audio ran more than 1000 ahead of video; it
     * restarts at 0 with each new decoder.
     */
    int cpuDecoderSlowCount;

    /**
     * Taken from the source's media info in setRendInfo and forced to false in back mode.
     */
    private boolean hasAudio;

    FaceCropper ltFaceDetector;

    public LTVideoDecoder(String fileName, DecoderCallback callback) {
        Log.d(TAG, "LTVideoDecoder: ++");
        this.decodeFileName = fileName;
        this.callback = callback;
    }

    private boolean checkSrcFileExist() {
        return new File(decodeFileName).exists();
    }

    /**
     * Creates the decoder lazily, so public calls work without any separate setup step.
     */
    private boolean checkVideoDecoder() {
        if (!isInit) {
            return createDecoder();
        }

        return true;
    }

    private boolean checkAudioPlayer() {
        if (audioPlayerPtr == 0) {
            return createAudioPlayer();
        }
        return true;
    }

    private boolean createAudioPlayer() {
        Log.d(TAG, "createAudioPlayer: ");
        audioPlayerPtr = VideoConvertNative.ltVideoDecoderInitAudioPlayer(videoDecoderPtr);
        return audioPlayerPtr != 0;
    }

    private void onSeekDecoder() {
        createDecoder();
    }

    /**
     * Every setting must reach the native decoder before ltVideoDecoderInit. setRendInfo also
     * refreshes hasAudio, which startDecoder and the decoding thread read later.
     */
    private boolean createDecoder() {
        Log.d(TAG, "createDecoder: fileName = " + decodeFileName + " HwDecodeFirst: " + openGpuDecodeMode);
        videoDecoderPtr = VideoConvertNative.ltVideoDecoderCreate(decodeFileName);
        if (videoDecoderPtr == 0) {
            return false;
        }

        VideoConvertNative.ltVideoDecoderSetBackMode(videoDecoderPtr, isBackMode);
        VideoConvertNative.ltVideoDecoderSetHwDecodeFirst(videoDecoderPtr, openGpuDecodeMode);

        setRendInfo(LT_RGB565_BITMAP, outputWidth, outputHeigh);

        VideoConvertNative.ltVideoDecoderSetPlayTime(videoDecoderPtr, nextPlayPos, LT_MAX_DECODER_TIME);
        VideoConvertNative.ltVideoDecoderSetRenderSpeed(videoDecoderPtr, dataSpeed);
        int init_ret = VideoConvertNative.ltVideoDecoderInit(videoDecoderPtr);
        // On a failed init the handle is destroyed here, because no decoding thread exists yet to
        // do it.
        if (init_ret < 0) {
            VideoConvertNative.ltVideoDecoderDestroy(videoDecoderPtr);
            videoDecoderPtr = 0;
            return false;
        }
        // Video callbacks start paused, so no rendered frames reach the callback until
        // startDecoder lifts the pause.
        VideoConvertNative.ltVideoDecoderPauseVideoCb(videoDecoderPtr, true);


        isMainThreadWorking = true;
        mainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                VideoConvertNative.ltVideoDecoderStart(videoDecoderPtr);
                VideoConvertNative.ltVideoDecoderPreviewFrame(videoDecoderPtr, true);
                // Blocks until decoding ends or ltVideoDecoderCancel is called; the returned code
                // gives the reason for the stop.
                int stopType = VideoConvertNative.ltVideoDecoderWait(videoDecoderPtr);

                // The decoding thread owns cleanup of the native objects, which is why
                // destroyVideoDecoder only cancels and joins it while it runs.
                if (hasAudio) {
                    destroyAudioPlayer();
                }
                VideoConvertNative.ltVideoDecoderDestroy(videoDecoderPtr);
                videoDecoderPtr = 0;
                if (callback != null) {
                    if (stopType == LT_CANCEL_CODE || stopType == LT_NORMAL_CODE) {
                        callback.onDecodeStop(stopType);
                    }
                }

                Log.d(TAG, "createDecoder mainThread run: stop " + stopType);
                isMainThreadWorking = false;
                isInit = false;
            }
        });
        mainThread.start();

        cpuDecoderSlowCount = 0;
        isInit = true;

        return true;
    }

    Thread mainThread;
    boolean isMainThreadWorking;

    /**
     * Reads the source's audio flag, rotation and size from the media info. A zero width or height
     * is replaced by the source size limited to a 1280x720 box, and the two bitmaps are then
     * registered with native as render targets.
     */
    private void setRendInfo(int fmt, int w, int h) {
        MediaInfoReader.MediaInfo srcInfo = MediaInfoReader.getInstance().getMediaInfo(this.decodeFileName);
        // 记录是否是有音频信息
        hasAudio = srcInfo.hasAudio;
        // 视频旋转信息
        videoRotate = srcInfo.rotate;
        if(isBackMode){
            hasAudio = false;
        }

        if (0 == w || 0 == h){
            VideoConvertNative.LimitedSize limitedSize = VideoConvertNative.limitEncodeWidthHeight(srcInfo.width, srcInfo.height, 1280, 720);
            w = limitedSize.width;
            h = limitedSize.height;
        }


        Log.d(TAG, String.format("setRendInfo: src_size = %dx%d, fmt = %d, size = %dx%d fps = %f", srcInfo.width, srcInfo.height, fmt, w, h, srcInfo.fps));

        VideoConvertNative.ltVideoDecoderSetRenderInfo(videoDecoderPtr, fmt, w, h);

        // The bitmaps are reallocated only when the size changes, so a restart at the same size
        // keeps the bitmaps already handed to callers.
        if (this.bitmap == null || this.bitmap.getWidth() != w || this.bitmap.getHeight() != h) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            this.preBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        }
        ltVideoDecoderSetRenderBitmapCache(videoDecoderPtr, this.bitmap, this.preBitmap);
    }

    private synchronized void startAudioPlayer() {
        if (audioPlayerPtr == 0) {
            return;
        }
        Log.d(TAG, "startAudioPlayer: ");
        VideoConvertNative.ltVideoDecoderStartAudioPlayer(audioPlayerPtr);
    }

    private synchronized void pauseAudioPlayer() {
        if (audioPlayerPtr == 0) {
            return;
        }
        Log.d(TAG, "pauseAudioPlayer: ");
        VideoConvertNative.ltVideoDecoderPauseAudioPlayer(audioPlayerPtr);
    }

    /**
     * Cancels with the given stop code and waits for the decoding thread, which destroys the
     * native decoder itself; the handle is destroyed here only when no thread is running.
     */
    private void destroyVideoDecoder(int stopType) {
        if (!isInit) {
            return;
        }

        Log.d(TAG, "destroyVideoDecoder: ");
        if (isMainThreadWorking) {
            try {
                VideoConvertNative.ltVideoDecoderCancel(videoDecoderPtr, stopType);
                mainThread.join();
                isMainThreadWorking = false;
                mainThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            VideoConvertNative.ltVideoDecoderDestroy(videoDecoderPtr);
        }

        Log.d(TAG, "destroyVideoDecoder: done");

        videoDecoderPtr = 0;
        isInit = false;

    }

    /**
     * Synchronized because both the decoding thread and caller threads reach this method; the zero
     * check turns the second of two calls into a no-op.
     */
    private synchronized void destroyAudioPlayer() {
        if (audioPlayerPtr == 0) {
            return;
        }
        Log.d(TAG, "stopAudioPlayer: ");
        VideoConvertNative.ltVideoDecoderStopAudioPlayer(audioPlayerPtr);
        audioPlayerPtr = 0;
    }

    /**
     * Rebuilds the decoder with the current settings. Any running decoder is stopped with the
     * reinit code, so onDecodeStop does not fire.
     */
    private boolean reInitVideoDecoder() {
        if (isInit) {
            destroyVideoDecoder(LT_REINIT_CODE);
        }
        return createDecoder();
    }

    private synchronized void setVolForAudioPlayer(int vol) {
        if (0 == audioPlayerPtr) {
            return;
        }
        VideoConvertNative.ltVideoDecoderSetVolAudioPlayer(audioPlayerPtr, vol);
        Log.d(TAG, "setVolForAudioPlayer: " + vol);
    }

    public void setPlayerUrl(String url) {
        Log.d(TAG, "--setPlayerUrl: " + url);
        decodeFileName = url;
        reInitVideoDecoder();
    }

    /**
     * A zero width or height makes setRendInfo derive the size from the source; the decoder is
     * rebuilt at once.
     */
    public void setScaleOutputSize(int outputWidth, int outputHeigh) {
        Log.d(TAG, String.format("--setScaleOutputSize: %dx%d", outputWidth, outputHeigh));
        this.outputWidth = outputWidth;
        this.outputHeigh = outputHeigh;
        reInitVideoDecoder();
    }

    /**
     * Creates the decoder if needed. For sources with audio it then creates and starts the audio
     * player and registers the shared buffer, and only after that lets video callbacks through.
     */
    public void startDecoder() {
        Log.d(TAG, "--startDecoder: ");
        if (!checkVideoDecoder()) {
            return;
        }
        if (hasAudio) {
            if (!checkAudioPlayer()) {
                return;
            }
            startAudioPlayer();
            if (audioBuffer == null) {
                audioBuffer = ByteBuffer.allocateDirect(4096);
            }
            ltVideoDecoderSetAudioBufferCb(audioPlayerPtr, audioBuffer);
        }

        VideoConvertNative.ltVideoDecoderPauseVideoCb(videoDecoderPtr, false);
    }

    /**
     * Reports -1 through onError when the source file no longer exists. Otherwise it restarts the
     * decoder from the speed-scaled position, using the seek code so that onDecodeStop does not
     * fire.
     */
    public void seekDecoder(long seekPlayPos) {
        Log.d(TAG, "--seekDecoder: " + seekPlayPos);

        if (!checkSrcFileExist() && null != callback) {
            callback.onError(-1);
            return;
        }
        nextPlayPos = (long) (seekPlayPos * dataSpeed);
        destroyVideoDecoder(LT_SEEK_CODE);
        onSeekDecoder();
    }

    public void requestPreview() {
        Log.d(TAG, "--requestPreview: ");
        if (!checkVideoDecoder()) {
            return;
        }
        VideoConvertNative.ltVideoDecoderPreviewFrame(videoDecoderPtr, true);
    }

    public void setAudioPlayerVol(int vol) {
        Log.d(TAG, "--setAudioPlayerVol: " + vol);
        if (hasAudio) {
            setVolForAudioPlayer(vol);
        }
    }

    public void pauseDecoder() {
        Log.d(TAG, "--pauseDecoder: " + videoPts);
        // Saves the current position, scaled by speed, so a later rebuild resumes near the pause
        // point; the decoder itself keeps running with video callbacks paused.
        nextPlayPos = (long) (videoPts * dataSpeed);
        if (hasAudio) {
            pauseAudioPlayer();
        }
        if (0 != videoDecoderPtr) {
            VideoConvertNative.ltVideoDecoderPauseVideoCb(videoDecoderPtr, true);
        }

    }

    public void setDataSpeed(float speed) {
        Log.d(TAG, "--setDataSpeed: " + speed);
        dataSpeed = speed;
        reInitVideoDecoder();
    }

    /**
     * Takes effect only when the next decoder is created, as does setLT_MAX_DECODER_TIME.
     */
    public void setBackMode(boolean isBackMode) {
        this.isBackMode = isBackMode;
    }

    public void setLT_MAX_DECODER_TIME(int max_time) {
        LT_MAX_DECODER_TIME = max_time;
    }

    /**
     * The cancel code reaches onDecodeStop through the decoding thread.
     */
    public void stopDecoder() {
        Log.d(TAG, "--stopDecoder: " + videoPts);
        destroyVideoDecoder(LT_CANCEL_CODE);
        destroyAudioPlayer();
    }

    /**
     * Records the position and releases the audio player while the video decoder stays alive.
     */
    public void hangupDecoder() {
        Log.d(TAG, "--hangupDecoder: " + videoPts);
        nextPlayPos = (long) (videoPts * dataSpeed);
        destroyAudioPlayer();
    }

    /**
     * Unlike seekDecoder, the position is stored without speed scaling, and nothing is rebuilt
     * until the next createDecoder.
     */
    public void setDecodeTimeZone(int seekPlayPos, int max_time) {
        nextPlayPos = seekPlayPos;
        LT_MAX_DECODER_TIME = max_time;
    }

    public void openGpuDecodeMode() {
        Log.d(TAG, "--openGpuDecodeMode: ");
        openGpuDecodeMode = true;
    }

    public void on_preview_frame(long pts) {
        // For example, a pts of 1500000 is stored as 1500.
        videoPts = pts / 1000;
        if (null != callback) {
            // Delivers the preview bitmap registered through ltVideoDecoderSetRenderBitmapCache,
            // not the render bitmap.
            callback.onPreviewFrame(this.preBitmap, videoPts);
        }
    }

    private Bitmap preBitmap;


    public void on_rend_frame(long pts) {
        videoPts = pts / 1000;
        if (null != callback) {
            callback.onRendFrame(this.bitmap, videoPts);
        }
    }

    public void on_preview_audio_data(long pts) {
        audioPts = pts / 1000;
        if (null != callback && isAudioBufferCbOpen) {
            callback.onAudioBuffer(audioBuffer, audioPts);
            // The buffer is cleared as soon as the callback returns, so a receiver must copy any
            // data it keeps.
            audioBuffer.clear();
        }
        if (openGpuDecodeMode) {
            // For example, audioPts 5200 against videoPts 4000 is a lag of 1200 and counts. After
            // 30 consecutive lagging calls onCpuDecoderSlow fires, and it fires again on every
            // later lagging call because the count is not reset then.
            if (audioPts - videoPts > 1000) {
                cpuDecoderSlowCount++;
                if (cpuDecoderSlowCount >= 30) {
                    openGpuDecodeMode = true;
                    if (null != callback) {
                        Log.w(TAG, "onCPUDecoderSlow ");
                        callback.onCpuDecoderSlow(audioPts);
                    }
                }
            } else {
                cpuDecoderSlowCount = 0;
            }
        }

    }


    // 打开音频回调
    public void openAudioRecordBufferCb(boolean isOpen) {
        isAudioBufferCbOpen = isOpen;
    }

    // 音频队列回调
    public native void ltVideoDecoderSetAudioBufferCb(long ptr, ByteBuffer out);

    /**
     * The render bitmap is passed as the first bitmap and preBitmap as the second.
     */
    public native void ltVideoDecoderSetRenderBitmapCache(long ptr, Bitmap rgb565_bitmap, Bitmap nv21_bitmap);


    /**
     * Receiver for decoder events; onDecodeStop is invoked on the decoding thread, and the other
     * calls run on whichever thread invokes this class's methods.
     */
    public interface DecoderCallback {
        void onError(int errorCode);

        void onPreviewFrame(Bitmap bitmap, long pts);

        void onAudioBuffer(ByteBuffer audioBuffer, long pts);

        void onStop();

        void onDecodeStop(int stopCode);

        void onPixelBuffer(IntBuffer buffer, long pts);

        void onCpuDecoderSlow(long pts);

        void onRendFrame(Bitmap render_bitmap, long pts);
    }


}
