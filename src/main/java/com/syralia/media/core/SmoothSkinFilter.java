/*
 * Smooths skin on I420 video frames on its own worker thread and hands the smoothed pixels, plus
 * optional one-shot preview and output bitmaps, to a FrameCallback. queueFrame pushes frames into
 * a queue holding at most two and releases any frame it cannot queue. start3 starts the worker,
 * which takes frames one at a time through processFrame: crop and scale, native crop, native
 * smoothing into an int array, then onFrameData. stop sets a flag and joins the worker, which
 * releases queued frames and destroys native smoothing state before exiting.
 */
package com.syralia.media.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import org.webrtc.VideoFrame;

public class SmoothSkinFilter {
    private final String tag = SmoothSkinFilter.class.getSimpleName();

    /**
     * Set by stop and reset by start3; checked under the queue lock by enqueueFrame and by the
     * worker after each wait and each frame.
     */
    private volatile boolean stopRequested = false;
    FrameCallback callback;

    /**
     * These are one-shot flags: the worker clears each one after emitting one bitmap, and it must
     * be set again for another.
     */
    private volatile boolean smallOutputEnabled;
    private volatile boolean fullOutputEnabled;

    private int outWidth;
    private int outHeight;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    /**
     * Shared by both output modes, as is frameInterval; with both modes enabled, one frame
     * advances it twice, and the last setSmallOutput or setFullOutput call sets the interval for
     * both.
     */
    private int frameCounter = 0;
    private int frameInterval;
    private SizeListener sizeListener;

    private Bitmap scratchBitmap;
    /**
     * Reused for the preview (1280x720) and the full output (outWidth x outHeight) and reallocated
     * only when the needed size differs, so callbacks get an object that later emissions may
     * overwrite.
     */
    private Bitmap outputBitmap;

    private Queue<FrameTask> pendingFrames = new LinkedList<>();

    private Thread filterThread;

    public SmoothSkinFilter(FrameCallback callback) {
        this.callback = callback;
    }

    private boolean enqueueFrame(FrameTask frameTask) {
        synchronized (pendingFrames) {
            if (stopRequested) {
                return false;
            }
            // Drops a third frame: with two already waiting, the newest frame is refused and
            // queueFrame releases it.
            if (pendingFrames.size() > 1) {
                return false;
            }
            boolean result = pendingFrames.add(frameTask);
            if (result) {
                pendingFrames.notify();
            }
            return result;
        }
    }

    private void clearPending() {
        synchronized (pendingFrames) {
            while (!pendingFrames.isEmpty()) {
                FrameTask frameTask = pendingFrames.poll();
                if (frameTask == null) {
                    break;
                }
                // The filter owns each queued buffer, so frames that were never processed are
                // released here.
                frameTask.buffer.release();
            }
        }
    }

    long fpsFrameCount = 0;
    long fpsWindowStart = 0;

    private void logFps() {
        fpsFrameCount++;
        long now = System.currentTimeMillis();
        // fpsWindowStart starts at 0, so the first call logs fps = 1; after that, each log reports
        // the frames counted over a window just over one second.
        if (now - fpsWindowStart > 1000) {
            Log.d(tag, String.format("ltSmoothSkin: fps = %d", fpsFrameCount));
            fpsFrameCount = 0;
            fpsWindowStart = now;
        }
    }

    private void processFrame(FrameTask task) {
        VideoFrame.I420Buffer srcI420Buffer = task.buffer;
        float smoothLevel = task.smoothLevel;
        int rotation = task.rotation;
        logFps();
        if (smallOutputEnabled) {
            emitPreview(srcI420Buffer);
        }
        // The source is released right after scaling; only the scaled copy is used below, and it
        // is released before onFrameData.
        VideoFrame.I420Buffer i420Buffer = (VideoFrame.I420Buffer) srcI420Buffer.cropAndScale(cropX, cropY, cropWidth, cropHeight, outWidth, outHeight);
        srcI420Buffer.release();

        ByteBuffer yBuffer = i420Buffer.getDataY();
        ByteBuffer uBuffer = i420Buffer.getDataU();
        ByteBuffer vBuffer = i420Buffer.getDataV();
        int yStride = i420Buffer.getStrideY();
        int uStride = i420Buffer.getStrideU();
        int vStride = i420Buffer.getStrideV();
        int srcWidth = i420Buffer.getWidth();
        int srcHeight = i420Buffer.getHeight();
        // Rotation is used only here; the crop rectangle and output size are passed along with the
        // scaled planes.
        VideoConvertNative.ltI420Crop(
                yBuffer, yStride,
                uBuffer, uStride,
                vBuffer, vStride,
                srcWidth, srcHeight,
                rotation,
                cropX, cropY, cropWidth, cropHeight,
                outWidth, outHeight);
        if (fullOutputEnabled) {
            ++frameCounter;
            // From a counter of 0, interval 3 makes the counter reach 4 on the fourth frame, so
            // one bitmap is emitted then and the flag turns off.
            if (frameCounter > frameInterval) {
                fullOutputEnabled = false;
                frameCounter = 0;
                int bitmapWidth = outWidth;
                int bitmapHeight = outHeight;
                if (outputBitmap == null || outputBitmap.getWidth() != bitmapWidth || outputBitmap.getHeight() != bitmapHeight) {
                    outputBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                }
                // Receives only the bitmap and runs after ltI420Crop for the same frame.
                VideoConvertNative.ltI420ToBitmap2(outputBitmap);
                callback.onOutputBitmap(outputBitmap);
            }
        }

        int width = outWidth;
        int height = outHeight;
        if (sizeListener != null) {
            sizeListener.onSizeChanged(width, height);
        }

        // Allocated for every frame, with one int per pixel: 720x1280 gives 921600 ints.
        IntBuffer resultBuffer = IntBuffer.allocate(width * height);
        VideoConvertNative.ltSmoothSkin2(smoothLevel, resultBuffer.array(), width, height);


        i420Buffer.release();
        callback.onFrameData(resultBuffer, width, height);
    }

    private void emitPreview(VideoFrame.I420Buffer srcI420Buffer) {
        if (smallOutputEnabled) {
            ++frameCounter;
            if (frameCounter > frameInterval) {
                smallOutputEnabled = false;
                frameCounter = 0;
                // Scaled to a fixed 1280x720 regardless of outWidth and outHeight; with ratio 1
                // the bitmap matches that size.
                VideoFrame.I420Buffer previewI420Buffer = (VideoFrame.I420Buffer) srcI420Buffer.cropAndScale(cropX, cropY, cropWidth, cropHeight, 1280, 720);

                ByteBuffer yBuffer = previewI420Buffer.getDataY();
                ByteBuffer uBuffer = previewI420Buffer.getDataU();
                ByteBuffer vBuffer = previewI420Buffer.getDataV();
                int yStride = previewI420Buffer.getStrideY();
                int uStride = previewI420Buffer.getStrideU();
                int vStride = previewI420Buffer.getStrideV();
                int width = previewI420Buffer.getWidth();
                int height = previewI420Buffer.getHeight();

                int ratio = 1;

                int bitmapWidth = width / ratio;
                int bitmapHeight = height / ratio;
                if (outputBitmap == null || outputBitmap.getWidth() != bitmapWidth || outputBitmap.getHeight() != bitmapHeight) {
                    outputBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                }
                VideoConvertNative.ltI420ToBitmap(yBuffer, yStride, uBuffer, uStride, vBuffer, vStride, outputBitmap);
                previewI420Buffer.release();
                callback.onPreviewBitmap(outputBitmap);
            }
        }
    }


    /**
     * I420Buffer使用完后需要调用其release
     */
    public void queueFrame(VideoFrame.I420Buffer i420Buffer, int rotation, float smoothLevel) {
        FrameTask frameTask = new FrameTask();
        frameTask.buffer = i420Buffer;
        frameTask.rotation = rotation;
        frameTask.smoothLevel = smoothLevel;
        // A refused frame is released here; accepted frames are released by processFrame or
        // clearPending.
        if (!enqueueFrame(frameTask)) {
            frameTask.buffer.release();
        }
    }

    public void setSmallOutput(boolean enabled, int interval) {
        this.smallOutputEnabled = enabled;
        this.frameInterval = interval;
    }

    public void setFullOutput(boolean enabled, int interval) {
        this.fullOutputEnabled = enabled;
        this.frameInterval = interval;
    }

    public interface FrameCallback {
        void onPreviewBitmap(Bitmap bitmap);

        void onOutputBitmap(Bitmap bitmap);

        void onFrameData(IntBuffer frameData, int width, int height);
    }

    private class FrameTask {
        VideoFrame.I420Buffer buffer;
        int rotation;
        float smoothLevel;
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public void setSizeListener(SizeListener l) {
        this.sizeListener = l;
    }

    public void setCrop(int startX, int startY, int cropWidth, int cropHeight) {
        this.cropX = startX;
        this.cropY = startY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    public void setOutputSize(int outputWidth, int outputHeight) {
        this.outWidth = outputWidth;
        this.outHeight = outputHeight;
    }

    /**
     * Must run before stop, which joins filterThread; each call creates a new thread and
     * overwrites filterThread.
     */
    public void start3() {
        Log.d(tag, "FilterSubThread: start");
        stopRequested = false;
        filterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    FrameTask frameTask;
                    synchronized (pendingFrames) {
                        if (pendingFrames.isEmpty()) {
                            try {
                                // The wait is bounded so that a stop with an empty queue is
                                // noticed within about 10 ms, since stop does not notify.
                                pendingFrames.wait(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (stopRequested) {
                            break;
                        }
                        frameTask = pendingFrames.poll();
                    }
                    // Processed outside the lock so that queueFrame is not blocked during native
                    // work.
                    if (frameTask != null) {
                        processFrame(frameTask);
                    }
                    if (stopRequested) {
                        break;
                    }
                }
                Log.d(tag, "FilterSubThread: stop");
                // Runs on the worker after the loop: leftover frames are released before native
                // state is destroyed.
                clearPending();
                VideoConvertNative.ltSmoothDestroy();
            }
        });
        filterThread.start();
    }

    public void stop() {
        stopRequested = true;
        try {
            // Blocks until the worker finishes its current frame and cleanup; an interrupt is
            // printed and the method returns without waiting further.
            filterThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
