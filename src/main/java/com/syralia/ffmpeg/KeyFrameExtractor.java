/*
 * Pulls evenly spaced frames from a video into one reused Bitmap and passes each frame to a
 * listener. extractKeyFrames works out the frame count and bitmap size, opens a native handle and
 * starts a reader thread. It then blocks in the native process call on the caller's thread. The
 * reader pulls frames with ltVideoExtractKeyFrameRead, filters them through shouldSkipFrame and
 * forwards the ones it keeps. Both threads share handle, frameBitmap and running, so the handle is
 * destroyed only after the reader has been joined. setExtractRange must be called before
 * extractKeyFrames for the range to apply.
 */
package com.syralia.ffmpeg;

import android.graphics.Bitmap;
import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;

public class KeyFrameExtractor {
    /**
     * Value returned by the native read that ends the loop without calling onEndOfStream.
     */
    private static final long READ_END = -1094995529L;          // Magic Number
    /**
     * Value returned by the native read at end of stream; the loop may deliver one last frame
     * tagged with this value and then calls onEndOfStream.
     */
    private static final long PTS_EOF = -541478725L;            // Magic Number
    private static final String TAG = "k";

    private int neededFrameCount = 10;
    private KeyFrameListener listener;
    private boolean onlyKeyFrameMode;
    private volatile boolean running;
    private long handle;
    private Thread readThread;

    private int totalKeyFrames;     // 视频的总关键帧数
    private int frameIndex;         // 当前读取的是第n帧 is keyframe 或 previous keyframe
    private int extractedCount;     // 已经抽取成功的帧的张数

    private Bitmap frameBitmap;

    private long startTime;
    private long endTime;

    /**
     * Returns true to drop a frame. In key-frame mode a frame is kept only when its index is
     * within 0.5 of the next evenly spaced target totalKeyFrames * extractedCount /
     * neededFrameCount. For example, with 40 total, 10 needed and 3 extracted the target is 12, so
     * frame 12 is kept and frames 11 and 13 are skipped. Outside that mode, every frame passes
     * until the needed count is reached.
     */
    private boolean shouldSkipFrame(int frameIndex, long pts) {
        if (neededFrameCount == totalKeyFrames) {
            return false;
        }

        if (extractedCount >= neededFrameCount) {
            return true;
        }

        if (onlyKeyFrameMode) {
            // 通过 当前读取的是第n帧
            // 已经抽取了多少帧
            // 期待抽取多少帧
            // 反推下次需要抽取第几帧
            // |(已经抽取了多少帧 / 期待抽取多少帧) * 总共有多少帧 - 第几帧|
            // |(已经抽取了多少帧 / 期待抽取多少帧) * 总共有多少帧 - 第几帧| > 0.5 就跳过
            float diff = (float) totalKeyFrames * extractedCount / neededFrameCount - frameIndex;

            if (Math.abs(diff) > 0.5f) {
                return true;
            }
        }

        return false;
    }

    /**
     * The native read fills frameBitmap in place, so the listener gets the same Bitmap object on
     * every call and must use it before returning. frameIndex counts every frame read, skipped
     * ones included, which keeps the spacing targets aligned.
     */
    private void readBitmapLoop() {
        while (running) {
            long pts = VideoConvertNative.ltVideoExtractKeyFrameRead(handle, frameBitmap);
            if (pts == READ_END) { //读取完毕
                break;
            }

            if (pts == PTS_EOF) {
                if (extractedCount < neededFrameCount) {
                    extractedCount += 1;
                    listener.onFrame(frameBitmap, PTS_EOF);
                }
                Log.d(TAG, "readBitmapLoop: eof");
                listener.onEndOfStream();
                break;
            }

            if (!shouldSkipFrame(frameIndex, pts)) {
                extractedCount += 1;

                Log.d(TAG, "readBitmapLoop: pts = " + pts / 1000);

                listener.onFrame(frameBitmap, pts / 1000);
            }

            frameIndex += 1;

        }

        // Also clears the flag when the loop ends by itself, so running always shows that the
        // reader has stopped.
        running = false;
    }

    private void startReadThread() {
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "readBitmapThread run:");
                totalKeyFrames = VideoConvertNative.ltVideoExtractReadTotalFrames(handle);

                // More key frames than needed switches to thinning by spacing, and fewer means
                // every frame is taken. An exact match leaves the flag as it is, but
                // shouldSkipFrame then passes every frame anyway.
                if (totalKeyFrames != neededFrameCount) {
                    if (totalKeyFrames > neededFrameCount) {
                        onlyKeyFrameMode = true;
                    } else {
                        onlyKeyFrameMode = false;
                    }
                }

                // For a range longer than 60000 ms, key-frame mode is forced and the count is
                // capped at the total. For example, a 90 s range asks for 15 frames, but with 12
                // key frames it is lowered to 12.
                if ((endTime - startTime) > 60 * 1000) {
                    if (totalKeyFrames < neededFrameCount) {
                        neededFrameCount = totalKeyFrames;
                    }

                    onlyKeyFrameMode = true;
                }

                Log.d(TAG, String.format("run: totalKeyFrames = %d onlyKeyFrameMode = %s", totalKeyFrames, onlyKeyFrameMode));

                // Reports the count that will be delivered, not totalKeyFrames.
                listener.onTotalFrames(neededFrameCount);
                readBitmapLoop();
            }
        });
        // Set before start() so that the reader's first loop check sees true.
        running = true;
        readThread.start();
    }

    private void joinReadThread() {
        // Waits for the reader even if it has already been told to stop.
        if (readThread == null) return;
        try {
            readThread.join();
            // Cleared only after a completed join; an interrupt leaves the reference in place.
            readThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void extractKeyFrames(File videoFile, int frameHeight, KeyFrameListener listener) {
        MediaInfoReader.MediaInfo mediaInfo = MediaInfoReader.getInstance().readInfo(videoFile);

        int width = mediaInfo.rawWidth;
        int height = mediaInfo.rawHeight;
        long durationMs = mediaInfo.durationUs / 1000;

        // A zero or negative span, including the default unset range, is replaced by the whole
        // file in milliseconds, and this overwrites the stored range.
        if (endTime - startTime <= 0) {
            startTime = 0;
            endTime = durationMs;
        }

        //(endTime - startTime) / 60000 * 10 = how many Pictures export
        float pictures = (endTime - startTime) / 60000f * 10;
        // Ten frames per minute of range, with a minimum of 10. For example, 150000 ms gives 25,
        // and 30000 ms gives 5, which is raised to 10.
        neededFrameCount = (int) pictures;
        if (neededFrameCount < 10) {
            neededFrameCount = 10;
        }

        int realWidth = width;
        int realHeight = height;
        // Swaps to the displayed orientation and then scales to frameHeight while keeping the
        // aspect ratio. For example, 1920x1080 rotated 90 becomes 1080x1920, and with frameHeight
        // 320 the width is 1080*320/1920 = 180.
        if (mediaInfo.rotation == 90 || mediaInfo.rotation == 270) {
            realWidth = height;
            realHeight = width;
        }

        realWidth = realWidth * frameHeight / realHeight;
        realHeight = frameHeight;

        frameBitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);

        // =============================================================================================
        // 旋转后的图片宽高是没有走旋转的源视频宽高
        //
        int dstWidth = realWidth;
        int dstHeight = realHeight;

        // Continuing that example, the native side receives 320x180.
        if (mediaInfo.rotation == 90 || mediaInfo.rotation == 270) {
            dstWidth = realHeight;
            dstHeight = realWidth;
        }
        // =============================================================================================

        Log.d(TAG, String.format("extractVideoKeyFrame: needFrameCount = %d extractStartTime = %d extractEndTime = %d", neededFrameCount, startTime, endTime));
        handle = VideoConvertNative.ltVideoExtractKeyFrameInit(videoFile.getAbsolutePath(), width, height, dstWidth, dstHeight, mediaInfo.rotation, neededFrameCount, startTime, endTime, true);

        // A zero handle means init failed; no thread is started and the listener field is left
        // unset, so the argument is called directly.
        if (handle == 0) {
            listener.onError();
            return;
        }

        this.listener = listener;
        /**
         * 关键帧抽取流程
         * 启动写线程，将bitmap传给外层监听器，外层写文件
         * ltVideoExtractKeyFrameProcess 是阻塞方法，在当前线程中解析视频，直到解析完毕为止
         */
        startReadThread();

        // Blocks until parsing ends. On failure, running is cleared so the reader stops at its
        // next check, and the join below waits for it to finish.
        if (VideoConvertNative.ltVideoExtractKeyFrameProcess(handle) < 0) {
            running = false;
            listener.onError();
        }
        //互相等待

        joinReadThread();

        // Runs only after the join, so the reader no longer touches the handle.
        VideoConvertNative.ltVideoExtractKeyFrameDestrory(handle);
    }


    /**
     * Values are in milliseconds, since extractKeyFrames compares them against the duration in ms.
     */
    public void setExtractRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public interface KeyFrameListener {
        void onTotalFrames(int maxFrames);

        void onFrame(Bitmap bitmap, long curFrame);

        void onEndOfStream();

        void onError();
    }
}
