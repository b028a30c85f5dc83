/*
 * Turns an SVGA animation into an MP4 through a native encoder task in VideoConvertNative. The
 * expected order is setSvgaFile, then decodeSvga, which parses the file into videoEntity and sizes
 * svgaView, then setCustomImages and setListener, and finally encodeToMp4. encodeToMp4 swaps the
 * user's images into the animation and configures the native task: output path, optional SVGA
 * audio, video size, frame rate, bitrate and an optional watermark. It then starts a worker thread
 * that draws each frame, pushes it with its timestamp and ends with finishEncoding. stop only
 * raises cancelState, which the frame loop checks before each frame; finishEncoding then cancels
 * the task instead of completing it.
 */
package com.syralia.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.CacheDirs;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.SVGARect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SvgaVideoEncoder {
    private final String TAG = SvgaVideoEncoder.class.getSimpleName();


    // 调用ltSvgaMp4TaskPrepare失败
    private static final int ERROR_GENERIC = -1;
    private static final int ERROR_INVALID = -2;

    // 用户主动cancel
    private static final int CANCEL_CODE = 255;

    private  static  final String AUDIO_CACHE_DIR = "/ffmpeg/svgaaudiocache/";

    private String svgaPath;
    private String mp4Path;
    private String waterMarkPath;


    /**
     * Layout size given to svgaView; 0 means parseSvga falls back to the SVGA's own size.
     */
    private int renderWidth;
    private int renderHeight;


    private int videoWidth; // 视频宽
    private int videoHeight;    // 视频高
    private int fps;    // 帧率
    private int frameCount; // 帧数

    /**
     * Handle of the native task; 0 means no task. It is checked before each native call and zeroed
     * after a join or a failed prepare.
     */
    private long taskHandle;

    /**
     * Last frame number seen by onStep, so repeated callbacks for one frame push it only once;
     * encodeToMp4 resets it before starting.
     */
    private int lastStep = 0;

    /**
     * Set by parseSvga; encodeToMp4 and getSvgaCustomImageCount need a successful decode first.
     */
    SVGAVideoEntity videoEntity;
    /**
     * Volatile because stop writes it on the caller's thread while renderFrames reads it on the
     * worker thread; CANCEL_CODE means a cancel was requested.
     */
    volatile int cancelState = 0;    // 编码状态
    /**
     * 绘制帧
     */
    private Bitmap frameBitmap;
    private Canvas frameCanvas; // Holds a canvas we can use to draw bitmaps.

    private File waterMarkFile;
    List<Bitmap> customImages;

    /**
     * When frames come from renderFrames, onProgress and onEncodeDone run on the worker thread.
     */
    private EncodeListener listener;
    private Context context;
    // 播放SVGA的实例
    public SVGAImageView svgaView;

    public interface EncodeListener {

        // 获取到帧
        void onFrameReady(Bitmap bitmap);

        // 编码失败
        void onEncodeError(int code);

        // 编码进度
        void onProgress(double progress);

        // 编码完成
        void onEncodeDone(String out);

    }

    public interface DecodeCallback{
        void onSuccess();
        void onFailure();
    }


    /**
     * Drawing cache is enabled so that onStep can take the rendered view as a frame bitmap.
     */
    public SvgaVideoEncoder(Context context) {
        Log.d(TAG, "++ LTImageVideo: ");
        this.context = context;

        svgaView = new SVGAImageView(context);
        svgaView.setBackgroundColor(Color.TRANSPARENT);

        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                finishEncoding();
            }

            @Override
            public void onPause() {
                Log.d(TAG, "onPause: ");
            }

            @Override
            public void onRepeat() {
                Log.d(TAG, "onRepeat: ");
                // Stopping on repeat makes the animation play once, which leads to onFinished and
                // finishEncoding.
                svgaView.stopAnimation();
            }

            /**
             * 步骤回调
             * @param frame 第几帧
             * @param percentage 进度 0~1
             */
            @Override
            public void onStep(int frame, double percentage) {
                Log.d(TAG, "onStep: " + frame + " percentage: " + percentage);

                // 从步骤回调里缓存frame
                if (lastStep == frame) {
                    return;
                }
                lastStep = frame;

                Bitmap frameBitmap = svgaView.getDrawingCache();
                // No frame is pushed until the view has a drawing cache and a native task exists.
                if (frameBitmap == null || taskHandle == 0) {
                    return;
                }
                if (listener != null) {
                    listener.onProgress(percentage);
                }

                if (taskHandle != 0) {
                    VideoConvertNative.ltSvgaMp4PushVideoFrame(taskHandle, frameBitmap, (long)frameTimeMs(frame));
                }
            }
        });
        svgaView.setDrawingCacheEnabled(true);
    }


    /**
     * Opens the file and decodes it with the shared parser. On completion it copies the frame
     * rate, frame count and size into fields, sizes svgaView and reports success. A missing file
     * is reported as failure.
     */
    private void parseSvga(String svgaUrl, final DecodeCallback callback) {

        SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                videoEntity = videoItem;
                SVGARect videoSize = videoItem.getVideoSize();
                Log.d(TAG, String.format("onComplete: %fx%f frames = %d fps = %d", videoSize.getWidth(), videoSize.getHeight(), videoItem.getFrames(), videoItem.getFPS()));
                fps = videoItem.getFPS();
                frameCount = videoItem.getFrames();
                videoWidth = (int)videoSize.getWidth();
                videoHeight = (int)videoSize.getHeight();

                ViewGroup.LayoutParams lp = svgaView.getLayoutParams();
                if (renderWidth == 0 ) {
                    renderWidth = videoWidth;
                }
                if (renderHeight == 0) {
                    renderHeight = videoHeight;
                }
                lp.width = renderWidth;
                lp.height = renderHeight;
                svgaView.setLayoutParams(lp);
                svgaView.setVideoItem(videoItem);
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                Log.e(TAG, "onError: decodeFromInputStream " );
                if (callback != null){
                    callback.onFailure();
                }
            }
        };

        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(context);

        try {
            InputStream is = new FileInputStream(svgaUrl);
            parser.decodeFromInputStream(is, svgaUrl, parseCompletion, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null){
                callback.onFailure();
            }
        }

    }


    /**
     * Frames are numbered from 1, so frame 1 maps to 0 ms. Example: at 25 fps, frame 26 gives
     * 1000/25*25 = 1000 ms; frame 0 would give -40 and is clamped to 0.
     */
    private long frameTimeMs(int frame) {
        long time = (long)(1000.f / fps * (frame - 1));
        if (time < 0) {
            time = 0;
        }
        return time;
    }


    /**
     * Cancel sends CANCEL_CODE and joins; a normal finish pushes EOF first, then joins. The handle
     * is zeroed, so a later call does no native work. Only the normal path calls onEncodeDone, and
     * it passes the MP4 path given to encodeToMp4.
     */
    private void finishEncoding() {
        Log.d(TAG, "onFinished: ");
        if (cancelState == CANCEL_CODE) {
            if (taskHandle != 0) {
                Log.d(TAG, "onFinished: ltSvgaMp4TaskCancel");
                VideoConvertNative.ltSvgaMp4TaskCancel(taskHandle, CANCEL_CODE);
                VideoConvertNative.ltSvgaMp4TaskJoin(taskHandle);
                taskHandle = 0;
            }
        } else {
            if (taskHandle != 0) {
                Log.d(TAG, "onFinished: ltSvgaMp4TaskJoin");
                VideoConvertNative.ltSvgaMp4PushVideoEofFrame(taskHandle);
                VideoConvertNative.ltSvgaMp4TaskJoin(taskHandle);
                taskHandle = 0;
            }

            if (listener != null) {
                listener.onEncodeDone(mp4Path);
            }
        }

        Log.d(TAG, "onFinished: done");
    }


    /**
     * Runs on the worker thread from encodeToMp4. The frame bitmap is created at SVGA size, made
     * again when that size changes, and reused for every frame. A cancel breaks the loop and
     * finishEncoding then cancels the task. The early return skips finishEncoding.
     */
    private void renderFrames() {
        // The frame bitmap has the SVGA's size, not the render size, matching the size given to
        // the encoder.
        if (frameBitmap == null || frameBitmap.getWidth() != videoWidth || frameBitmap.getHeight() != videoHeight) {
            frameBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frameBitmap);
        }

        // Starts at 1 to match the numbering frameTimeMs expects.
        for (int i = 1; i <= frameCount; i++) {

            if (cancelState == CANCEL_CODE) {
                break;
            }

            // The frame is drawn through frameCanvas, whose backing frameBitmap is pushed below.
            svgaView.stepToFrame2(i, frameCanvas);

            if (frameBitmap == null || taskHandle == 0) {
                return;
            }

            // Example: frame 50 of 100 reports 0.5.
            double progress = (double)i / frameCount;
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (taskHandle != 0) {
                VideoConvertNative.ltSvgaMp4PushVideoFrame(taskHandle, frameBitmap, (long)frameTimeMs(i));
            }
        }
        finishEncoding();
    }



    /**
     * For each image key in the entity, reads the number after the prefix, picks a user image
     * cyclically and replaces the slot with that image resized to the slot's size. Example: number
     * 5 with 3 images gives index 4 and 4 % 3 = 1, the second image. A non-numeric suffix or an
     * empty list throws.
     */
    public static void fillCustomImages(List<Bitmap> images, SVGAVideoEntity videoEntity) {
        HashMap<String, Bitmap> svgaImages = videoEntity.getImagesHashMap();
        List<String> svgaImageKeys = videoEntity.getImagesKeysList();
        for (int i = 0; i < svgaImageKeys.size(); i++) {
            String keyName = svgaImageKeys.get(i);

            // 键名第6个字符之后为图片序号（从1开始）
            String indexStr = keyName.substring(6);
            int index = Integer.parseInt(indexStr) -1;

            Bitmap crop = images.get(index % images.size());

            Bitmap svgaImage = svgaImages.get(keyName);
            Bitmap result = com.syralia.ffmpeg.util.BitmapUtils.resize(crop, svgaImage.getWidth(), svgaImage.getHeight());

            svgaImages.put(keyName, result);
        }
    }


    /**
     * The list reference is kept and used by encodeToMp4; its first image also serves as the
     * preview frame.
     */
    public void setCustomImages(List<Bitmap> images) {
        Log.d(TAG, "-- setCustomImages: ");
        customImages = images;
    }

    // 设置输入输出
    public void setSvgaFile(File svgaFile, int videoWidth, int videoHeight) {
        Log.d(TAG, String.format("-- setSvgaUrl: %s rend_size = %dx%d", svgaFile.getAbsolutePath(), videoWidth, videoHeight));
        svgaPath = svgaFile.getAbsolutePath();
        // These sizes only set the view's layout size; the encoded video uses the SVGA's own size.
        renderWidth = videoWidth;
        renderHeight = videoHeight;
    }

    public void setWaterMarkFile(String filePath) {
        Log.d(TAG, "-- setWaterMaskFileUrl: ");
    }

    /**
     * The flag is set only while a task exists; the loop sees it before its next frame.
     */
    public void stop() {
        Log.d(TAG, "-- stop: ");
        if (taskHandle !=  0 )
            cancelState = CANCEL_CODE;
    }



    /**
     * callback is called without a null check, so it must be non-null; results come from the
     * parser's completion.
     */
    public void decodeSvga(final DecodeCallback callback) {
        Log.d(TAG, "-- decodeSvgaFile: ");
        parseSvga(svgaPath, new DecodeCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }


    public void encodeToMp4(final File mp4Out) {
        Log.d(TAG, "-- encodeMp4out: " + mp4Out.getAbsolutePath());

        try {
            // Any exception here, such as a missing decode or a bad image key, is logged and
            // returns before a native task is created; no error reaches the listener.
            fillCustomImages(customImages, videoEntity);

            if (listener != null) {
                // Preview frame: the first custom image resized to the SVGA's size.
                Bitmap frame0 = customImages.get(0);
                frame0 = com.syralia.ffmpeg.util.BitmapUtils.resize(frame0, (int)videoEntity.getVideoSize().getWidth(), (int)videoEntity.getVideoSize().getHeight());
                listener.onFrameReady(frame0);
            }
        } catch (Exception e) {
            Log.e(TAG, "encodeMp4out: ", e);
            return;
        }

        videoEntity.disableAudioPlay();


        taskHandle =VideoConvertNative.ltSvgaMp4Create();
        mp4Path = mp4Out.getAbsolutePath();
        VideoConvertNative.ltSvgaMp4SetOutputUrl(taskHandle, mp4Path);

        HashMap<String, File> audiosHash = videoEntity.getAudioFileMap();
        if (!audiosHash.isEmpty()) {
            Log.d(TAG, "encodeMp4out: svga has audio");
            // Only the first audio file in the map is passed to the encoder.
            Object audio = audiosHash.values().toArray()[0];
            String url = audio.toString();
            VideoConvertNative.ltSvgaMp4SetAudioSourceUrl(taskHandle, url);
            int pcmSampleRate = 44100;
            int pcmChannelLayoutMask = 2;   // 立体声
            int pcmSampleSize = 16;
            VideoConvertNative.ltSvgaMp4SetAudioEncodeInfo(taskHandle, pcmSampleRate, pcmChannelLayoutMask, pcmSampleSize);
        }

        int width = videoWidth;
        int height = videoHeight;
        // Frame rate is capped at 25 and the keyframe interval is 3 seconds. Example: 30 fps gives
        // 25 and a gop of 75.
        int videoFps = Math.min(fps, 25);
        int gop = videoFps * 3;

        long suitableBitRate = VideoConvertNative.ltalculateuitableEncodeBitrate(width, height, videoFps);
        VideoConvertNative.ltSvgaMp4SetVideoEncodeType(taskHandle, false, false, 0);
        VideoConvertNative.ltSvgaMp4SetVideoEncodeInfo(taskHandle, width, height, videoFps, gop, suitableBitRate);

        if (waterMarkPath != null) {
            Bitmap waterMarkBm = BitmapFactory.decodeFile(waterMarkPath, null);
            int bmWidth = waterMarkBm.getWidth();
            int bmHeight = waterMarkBm.getHeight();
            // The watermark is scaled to a quarter of the video width with its aspect kept.
            // Example: a 400x100 image on 720-wide video becomes 180x45.
            int rightWidth = width / 4;
            int rightHeight = bmHeight * rightWidth / bmWidth;
            waterMarkBm = com.syralia.ffmpeg.util.BitmapUtils.scale(waterMarkBm, rightWidth, rightHeight, true);

            try {
                waterMarkFile = CacheDirs.getCacheFile(context, "/ffmpeg/cache/paster/png", "imageVideoWaterMark.png");
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(waterMarkFile));
                waterMarkBm.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            VideoConvertNative.ltSvgaMp4ClearStaticPasterConfigs(taskHandle);
            VideoConvertNative.ltSvgaMp4AddStaticPasterConfig(taskHandle,
                    waterMarkFile.getAbsolutePath(), 8, 8, 0, 0, 0);
        }

        // Cleared before prepare so that a stop from an earlier run does not cancel this one.
        cancelState = 0;

        // 调用ltSvgaMp4TaskPrepare
        int prepared = VideoConvertNative.ltSvgaMp4TaskPrepare(taskHandle);
        // On a failed prepare no thread starts and the listener gets ERROR_GENERIC.
        if (prepared < 0) {
            taskHandle = 0;
            if (listener != null) {
                listener.onEncodeError(ERROR_GENERIC);
            }
        } else {
            lastStep = 0;

            // 开启线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    renderFrames();
                }
            }).start();
        }
    }

    public int getSvgaCustomImageCount() {
        Log.d(TAG, "-- getSvgaCustomImageCount: ");
        // Needs videoEntity, so decodeSvga must have succeeded first.
        return videoEntity.onGetCustomImagesCount();
    }

    public void setListener(EncodeListener listener) {
        this.listener = listener;
    }
}
