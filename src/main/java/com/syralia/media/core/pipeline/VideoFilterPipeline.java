/*
 * Decodes a video, applies per-time-range GPU filters, paster overlays and image-sequence blends
 * to each frame, and re-encodes the frames with the decoder's audio into an output file. Decoder
 * callbacks push audio copies and frame bitmaps into a bounded queue, and one consumer thread
 * drains it, so all rendering and encoding happen on that thread. The recorder and filter group
 * are built from the first frame's size. A sentinel pts marks end of stream and stops recording,
 * and the writer's onStop callback then halts the consumer and releases everything. Callers
 * construct the pipeline, optionally set the callback, time range and paster manager, then call
 * start.
 */
package com.syralia.media.core.pipeline;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.syralia.ffmpeg.LTPasterManager;
import com.syralia.ffmpeg.LTPasterPreviewer;
import com.syralia.ffmpeg.LTVideoDecoder;
import com.syralia.ffmpeg.libnative.VideoConvertNative;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jp.co.cyberagent.android.gpuimage.RecordCallback;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;
import jp.co.cyberagent.android.gpuimage.f.MediaEncoder;
import jp.co.cyberagent.android.gpuimage.g.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMovieWriter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.g.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class VideoFilterPipeline {

    final String TAG = VideoFilterPipeline.class.getSimpleName();

    private String videoPath;
    private String outputPath;

    private List<FilterSegment> segments;

    private FinishListener callback;

    LTVideoDecoder decoder; //解码器封装类

    private GPUImageFilterGroup filterGroup;
    private GPUImageMovieWriter movieWriter;
    private jp.co.cyberagent.android.gpuimage.GPUImageRenderer gpuImage;
    private PixelBuffer renderer;
    private GPUImageFilter currentFilter;
    FilterSegment currentSegment;

    /**
     * Guards currentFilter between the consumer thread, which swaps filters, and the blend thread,
     * which sets a bitmap on the current filter.
     */
    private final Object filterLock = new Object();
    private Thread filterThread;
    /**
     * Bounded queue of audio and image tasks. Its own monitor guards it and is used to wake both
     * the producer and the consumer.
     */
    private final Queue<FrameTask> taskQueue = new LinkedList<>();
    private volatile boolean stopped = false;
    private final Object writeLock = new Object();

    /**
     * lastPts is the newest frame handed to the renderer, and encodedPts is the newest pts the
     * encoder reported. runImageTask waits while encodedPts is behind lastPts.
     */
    volatile long lastPts;
    volatile long encodedPts;

    private LTPasterManager pasterManager;
    private LTPasterPreviewer pasterPreviewer;
    private GPUImageOverlayBlendFilter overlayFilter;

    /**
     * Index of the blend image last scheduled. -1 means none, and it is reset whenever no segment
     * filter is active.
     */
    int currentBlendIndex = -1;
    Handler blendHandler;
    /**
     * True while a blend job runs on VideoBlendThread; no new job is posted during that time.
     */
    volatile boolean blending;

    /**
     * Sentinel pts that marks end of stream as an image task. Audio buffers carrying it are
     * dropped.
     */
    private static final int END_PTS = -541478725;

    public interface FinishListener {
        void onFinish();
    }

    int rotation;
    /**
     * Decode range in milliseconds; both bounds default to 0.
     */
    private int decodeStartMs = 0;
    private int decodeEndMs = 0;

    public void setCallback(FinishListener callback) {
        this.callback = callback;
    }

    public void setDecodeTimeRange(int startMS, int endMS) {
        this.decodeStartMs = startMS;
        this.decodeEndMs = endMS;
    }

    /**
     * The decoder is created here, but nothing is decoded until start() is called. The segments
     * list is kept as given and scanned on every frame.
     */
    public VideoFilterPipeline(String videoPath, String output, List<FilterSegment> segments) {
        this.videoPath = videoPath;
        this.outputPath = output;
        this.segments = segments;
        taskQueue.clear();
        initDecoder();
    }

    public void setPasterManager(LTPasterManager ltPasterManager) {
        this.pasterManager = ltPasterManager;
    }

    public void start() {
        // The consumer starts before the decoder, so queued tasks drain at once; otherwise
        // producers would block after four tasks.
        startFilterThread();
        // The range is passed whenever the start is non-negative or the end exceeds the start. The
        // defaults therefore pass (0, 0).
        if (decodeStartMs >= 0 || decodeEndMs > decodeStartMs)
            decoder.setDecodeTimeZone(decodeStartMs, decodeEndMs);
        decoder.startDecoder();
        // Rotation is copied from the decoder after startDecoder returns. updatePaster and the
        // blend job read this copy.
        rotation = decoder.videoRotate;
    }

    /**
     * Blocks the calling decoder thread while more than three tasks are queued, so at most four
     * are ever pending. It returns false once stopped, so the caller can recycle the frame's
     * bitmap.
     */
    private boolean enqueueTask(FrameTask frameTask) {
        if (stopped) return false;
        boolean added;
        synchronized (taskQueue) {
            while (!stopped && taskQueue.size() > 3) {
                try {
                    taskQueue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (stopped) return false;
            added = taskQueue.add(frameTask);
            // Wakes the consumer if it is waiting on an empty queue.
            taskQueue.notifyAll();
        }
        return added;
    }

    /**
     * Runs after the consumer loop exits and drops every leftover task. Image bitmaps are
     * recycled, while audio buffers are simply discarded.
     */
    private void clearTasks() {
        synchronized (taskQueue) {
            while (!taskQueue.isEmpty()) {
                FrameTask task = taskQueue.poll();
                if (task == null) {
                    break;
                }
                if (task instanceof ImageTask) {
                    Bitmap bitmap = ((ImageTask) task).bitmap;
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }

    private void initDecoder() {
        decoder = new LTVideoDecoder(videoPath, new LTVideoDecoder.DecoderCallback() {
            @Override
            public void onAudioBuffer(ByteBuffer data, long pts) {
                // Copies the data into a fresh heap buffer of the same capacity, so the queued
                // task does not use the decoder's buffer after the callback returns.
                ByteBuffer buffer = ByteBuffer.allocate(data.capacity()).put(data);
                AudioTask audioTask = new AudioTask();
                // Audio never enqueues the sentinel; end of stream reaches the queue only through
                // onDecodeStop.
                if (pts != END_PTS) {
                    audioTask.buffer = buffer;
                    audioTask.ptsMs = pts;
                    enqueueTask(audioTask);
                }
            }

            @Override
            public void onPixelBuffer(IntBuffer intBuffer, long pts) {
            }

            @Override
            public void onRendFrame(Bitmap bitmap, long pts) {
                onDecodedFrame(bitmap, pts);
            }

            @Override
            public void onPreviewFrame(Bitmap bitmap, long pts) {
                Log.d(TAG, "onPreviewFrame: " + pts);
            }

            @Override
            public void onCpuDecoderSlow(long pts) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(int err) {
                Log.e(TAG, "onError: " + err);
            }

            @Override
            public void onDecodeStop(int code) {
                Log.d(TAG, "onDecoderEnd: " + code);
                // Enqueues the end marker; onDecodedFrame takes its sentinel branch and never
                // touches the null bitmap.
                onDecodedFrame(null, END_PTS);
            }
        });
        decoder.setLT_MAX_DECODER_TIME(60 * 1000);
        decoder.setBackMode(true);
    }

    /**
     * Called from the writer's onStop. The finish callback fires before the decoder, filter group,
     * pixel buffer, paster previewer and blend thread are torn down.
     */
    private void releaseResources() {
        if (callback != null) callback.onFinish();
        decoder.stopDecoder();
        filterGroup.destroy();
        renderer.destroy();
        if (pasterPreviewer != null) pasterPreviewer.release();
        // Quitting the looper ends VideoBlendThread, and any blend job still pending is discarded.
        if (blendHandler != null) blendHandler.getLooper().quit();
    }

    /**
     * Creates the movie writer and a filter group whose only filter is that writer. Segment
     * filters are later inserted at index 0 and the overlay at size - 1, so the writer stays last
     * in the chain.
     */
    private void initRecorder(int width, int height) {
        movieWriter = new GPUImageMovieWriter();
        movieWriter.setRecordCallback(new RecordCallback() {
            @Override
            public void onPrepare() {
                Log.d(TAG, "gpuImageMovieWriter onPrepare: ");
            }

            @Override
            public void onStart() {
                Log.d(TAG, "gpuImageMovieWriter onStart: ");
            }

            @Override
            public void onStop() {
                Log.d(TAG, "gpuImageMovieWriter onStop: " + Thread.currentThread().getName());
                // Setting stopped here ends the consumer loop and also breaks the encoder wait in
                // runImageTask.
                stop();
                releaseResources();
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "gpuImageMovieWriter onFinish: ");
            }

            @Override
            public void onRecordFailure() {
                Log.d(TAG, "gpuImageMovieWriter onRecordFailure: ");
            }
        });
        // Each encoded frame records its pts and wakes runImageTask, which waits on writeLock.
        movieWriter.frameEncodedListener = new MediaEncoder.FrameEncodedListener() {
            @Override
            public void onFrameEncoded(long pts) {
                encodedPts = pts;
                synchronized (writeLock) {
                    writeLock.notify();
                }
            }
        };

        filterGroup = new GPUImageFilterGroup();
        filterGroup.J(true);
        filterGroup.addFilter(movieWriter);

        gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImageRenderer(filterGroup);
        // Offscreen pixel buffer of the first frame's size; every render is triggered by calling
        // getBitmap on it.
        renderer = new PixelBuffer(width, height);
        renderer.setRenderer(gpuImage);
    }

    /**
     * The first call builds the recorder and starts recording, so the output keeps the first
     * frame's width and height.
     */
    private void applyFilter(int width, int height, long pts) {
        if (renderer == null) {
            initRecorder(width, height);
            movieWriter.startRecording(outputPath, width, height, false);
        }
        GPUImageFilter filter = null;
        // The first segment whose inclusive [startTime, endTime] contains pts wins. For example,
        // with segments 0–1000 and 1000–2000, pts 1000 picks the first. With no match the filter
        // is null and currentSegment keeps its previous value.
        for (FilterSegment segment : segments) {
            if (pts >= segment.startTime && pts <= segment.endTime) {
                filter = segment.filter;
                currentSegment = segment;
                break;
            }
        }
        // The group is changed only when the chosen filter differs, so consecutive frames in the
        // same segment skip the swap.
        if (currentFilter != filter) {
            filterGroup.removeFilter(currentFilter);
            filterGroup.addFilter(0, filter);

            // Only a non-null filter is initialised and pushed back into the renderer.
            if (filter != null) {
                filter.ifNeedInit();
                gpuImage.setFilter(filterGroup);
                renderer.setRenderer(gpuImage);
            }

            // Published under filterLock so the blend job's instanceof check and setBitmap see the
            // same filter.
            synchronized (filterLock) {
                currentFilter = filter;
            }
        }
    }

    /**
     * Sets up the paster previewer and overlay on first use, then renders the paster for this pts
     * into the overlay. It returns 0, or the negative prepare() result when setup fails.
     */
    private int updatePaster(int width, int height, long pts) {
        if (pasterManager == null)
            return 0;
        int ret;
        if (pasterPreviewer == null) {
            pasterPreviewer = new LTPasterPreviewer(pasterManager, width, height, rotation);
            ret = pasterPreviewer.prepare();
            if (ret < 0) {
                // release() also destroys the manager's native handle, so no later frame may retry.
                pasterPreviewer.release();
                pasterPreviewer = null;
                pasterManager = null;
                return ret;
            }
            // The overlay starts with a blank ARGB bitmap of frame size; each frame then replaces
            // it with the paster render.
            overlayFilter = new GPUImageOverlayBlendFilter();
            overlayFilter.setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
            overlayFilter.ifNeedInit();

            // the overlay goes just before the last filter of the group
            filterGroup.addFilter(filterGroup.getFilters().size() - 1, overlayFilter);

            gpuImage.setFilter(filterGroup);
            renderer.setRenderer(gpuImage);
        }

        // setRotation is called only when flipVertical disagrees with whether a filter is active, so
        // unchanged frames skip it.
        if (currentFilter != null) {
            if (!overlayFilter.flipVertical) {
                overlayFilter.setRotation(Rotation.NORMAL, false, true);
            }
        } else {
            if (overlayFilter.flipVertical) {
                overlayFilter.setRotation(Rotation.NORMAL, false, false);
            }
        }

        Bitmap bitmap = pasterPreviewer.renderFrame(pts);
        overlayFilter.setBitmap(bitmap, false);
        return 0;
    }

    /**
     * Picks the blend image for pts and hands it to the blend thread. The index is ((pts -
     * startTime) / (1000 / fps)) % fileCount. For example, fps 25 gives 40 ms per image, so 1000
     * ms into the segment with 10 files gives 25 % 10 = 5. A missing key is searched downward
     * toward 0.
     */
    private void processVideoBlend(long pts, int width, int height) {
        BlendFrames frames = currentSegment.frames;
        int index = (int) ((pts - currentSegment.startTime) / (1000 / frames.fps)) % frames.frameFiles.size();
        boolean findSuitableIndex = false;
        while (true) {
            if (frames.frameFiles.containsKey(index)) {
                findSuitableIndex = true;
                break;
            }
            index--;
            if (index < 0)
                break;
        }
        // No key exists from the computed index down to 0, so the previous blend image stays on
        // the filter.
        if (!findSuitableIndex) {
            Log.w(TAG, "processVideoBlend: findSuitableIndex false");
            return;
        }
        final String image = frames.frameFiles.get(index);
        // The blend thread is created on the first blend frame and lives until releaseResources
        // quits its looper.
        if (blendHandler == null) {
            HandlerThread thread = new HandlerThread("VideoBlendThread");
            thread.start();
            blendHandler = new Handler(thread.getLooper());
        }
        // The image is the same as last time, so nothing is loaded.
        if (currentBlendIndex == index) return;
        currentBlendIndex = index;
        // currentBlendIndex has already advanced, so an image skipped while a job runs is not
        // retried until the index changes again.
        if (blending) return;
        blendHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on VideoBlendThread. The scaled bitmap is applied only if currentFilter is
                // a GPUImageOverlayBlendFilter when the job finishes.
                blending = true;
                Bitmap bitmap = com.syralia.ffmpeg.util.BitmapUtils.decodeFile(image);
                bitmap = rotateBitmap(bitmap, rotation, true);
                Bitmap scaled = com.syralia.ffmpeg.util.BitmapUtils.resize(bitmap, width, height);
                bitmap.recycle();
                synchronized (filterLock) {
                    if (currentFilter != null && currentFilter instanceof GPUImageOverlayBlendFilter) {
                        ((GPUImageOverlayBlendFilter) currentFilter).setBitmap(scaled);
                    }
                }
                blending = false;
            }
        });
    }

    /**
     * Wraps a decoded frame, or the end marker when pts is END_PTS, into an ImageTask. A frame
     * goes through Bitmap.createBitmap, so the task holds its own bitmap reference, which is
     * recycled at once if the pipeline has stopped.
     */
    private void onDecodedFrame(Bitmap bitmap, long pts) {
        ImageTask task = new ImageTask();
        if (pts != END_PTS) {
            task.bitmap = Bitmap.createBitmap(bitmap);
            task.ptsMs = pts;
            task.width = bitmap.getWidth();
            task.height = bitmap.getHeight();
        } else {
            task.ptsMs = pts;
        }
        if (!enqueueTask(task) && task.bitmap != null) {
            task.bitmap.recycle();
        }
    }

    /**
     * Maps the video's rotation to the opposite turn: 90 becomes 270, 270 becomes 90, and 180
     * stays 180. Any other value, including 0, returns the input bitmap untouched.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotation, boolean recycle) {
        int degrees = 0;
        switch (rotation) {
            case 90: degrees = 270; break;
            case 180: degrees = 180; break;
            case 270: degrees = 90; break;
        }
        if (degrees == 0) return bitmap;
        return com.syralia.ffmpeg.util.BitmapUtils.rotate(bitmap, degrees, recycle);
    }

    /**
     * movieWriter exists only after the first image task, so audio tasks consumed before that are
     * not written.
     */
    private void runAudioTask(AudioTask task) {
        Log.d(TAG, "---- runTaskForAudio: ptsMs = " + task.ptsMs + " encodeOutPts = " + encodedPts);
        if (movieWriter != null) {
            movieWriter.writeAudioBuffer(task.buffer, task.ptsMs);
        }
        Log.d(TAG, String.format("---- runTaskForAudio: ptsMs = %d done", task.ptsMs));
    }

    private void runImageTask(ImageTask task) {
        Bitmap bitmap = task.bitmap;
        long ptsMs = task.ptsMs;
        int width = task.width;
        int height = task.height;
        // End marker: stops recording and renders once more. The writer's onStop callback then
        // stops the consumer and releases resources.
        if (ptsMs == END_PTS) {
            movieWriter.stopRecording();
            renderer.getBitmap();
            return;
        }

        // applyFilter must run first, because it creates the filter group and renderer that
        // updatePaster inserts its overlay into.
        applyFilter(width, height, ptsMs);
        updatePaster(width, height, ptsMs);

        if (currentFilter != null) {
            currentFilter.setPresentationTimeMs(ptsMs);
        }
        // Leaving every segment clears the blend index, so re-entering a blend segment reloads its
        // image even at the same index.
        if (currentFilter == null && currentBlendIndex != -1) {
            currentBlendIndex = -1;
        }

        if (currentFilter instanceof GPUImageOverlayBlendFilter) {
            processVideoBlend(ptsMs, width, height);
        }

        // The writer receives this frame's pts before getBitmap triggers the render.
        movieWriter.setPresentationTimeMs(ptsMs);
        gpuImage.setImageBitmap(bitmap, true);
        renderer.getBitmap();
        lastPts = ptsMs;
        // wait until the encoder has caught up with this frame, re-rendering on timeout
        while (!stopped && encodedPts < lastPts) {
            synchronized (writeLock) {
                try {
                    // Wakes on each encoded-frame notification or after 500 ms. A stop() call
                    // therefore ends the loop within about that interval.
                    writeLock.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (encodedPts < lastPts)
                renderer.getBitmap();
        }
    }

    /**
     * Waits while the queue is empty, polls one task and wakes producers blocked in
     * enqueueTask. On stop it drains the queue and calls ltSmoothDestroy on this thread.
     */
    public void startFilterThread() {
        Log.d(TAG, "FilterSubThread: start");
        stopped = false;
        filterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    FrameTask task;
                    synchronized (taskQueue) {
                        while (!stopped && taskQueue.isEmpty()) {
                            try {
                                taskQueue.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Stop takes priority over queued work: remaining tasks are discarded by
                        // clearTasks instead of being processed.
                        if (stopped) {
                            break;
                        }
                        task = taskQueue.poll();
                        taskQueue.notifyAll();
                    }
                    if (task != null) {
                        if (task instanceof ImageTask) {
                            runImageTask((ImageTask) task);
                        } else {
                            runAudioTask((AudioTask) task);
                        }
                    }
                    // Checked again after each task, so a stop raised while the task ran ends the
                    // loop without another wait.
                    if (stopped) {
                        break;
                    }
                }
                Log.d(TAG, "FilterSubThread: stop");
                clearTasks();
                VideoConvertNative.ltSmoothDestroy();
            }
        });
        filterThread.setName("filterSubThread");
        filterThread.start();
    }

    /**
     * Signals the consumer and any producer blocked in enqueueTask. It neither joins the thread
     * nor releases resources.
     */
    public void stop() {
        stopped = true;
        synchronized (taskQueue) {
            taskQueue.notifyAll();
        }
    }

    /**
     * Destroys every segment's non-null filter; releaseResources leaves segment filters alone.
     */
    public void releaseFilters() {
        for (FilterSegment segment : segments) {
            if (segment.filter != null) {
                segment.filter.destroy();
            }
        }
    }

    /**
     * Queue entry carrying a pts in milliseconds. AudioTask adds a copied buffer, and ImageTask a
     * bitmap with its size; an ImageTask with END_PTS and no bitmap marks end of stream.
     */
    private class FrameTask {
        long ptsMs;
    }

    private class AudioTask extends FrameTask {
        ByteBuffer buffer;
    }

    private class ImageTask extends FrameTask {
        Bitmap bitmap;
        int width;
        int height;
    }
}
