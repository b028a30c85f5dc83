/*
 * Renders an SVGA animation frame by frame into a native writer whose output lands in a cache
 * directory. load analyses the target video and adjusts its rotation to match its orientation.
 * parseSvga then decodes the file and sizes the view and an ARGB bitmap through calculateLayout.
 * startWriter creates and initialises the native writer and starts a worker thread. writeFrames
 * posts each frame's draw-and-write to the view's queue and polls the volatile frameState before
 * moving on. finishWriter closes and destroys the native writer, sets outputPath on success,
 * notifies the listener and detaches the view.
 */
package com.syralia.ffmpeg.paster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.model.LTFFmpegMediaParam;
import com.syralia.ffmpeg.model.VideoFileMediaParam;
import com.syralia.ffmpeg.util.CacheDirs;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.SVGARect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.jetbrains.annotations.NotNull;

public class SvgaPasterWriter extends BasePaster2 {

    /**
     * The path is relative to context.getCacheDir(); the native writer is given the "/cache"
     * subdirectory of it.
     */
    private static final String SVGA_CACHE_DIR = "/ffmpeg/cache/paster/svga";

    private Context context;
    public SVGAImageView svgaView;
    private final String TAG = SvgaPasterWriter.class.getSimpleName();

    /**
     * A native handle from ltCreatLtffmpegPtr. It is set in startWriter and destroyed in
     * finishWriter, so it must not be used after finishWriter runs.
     */
    public long writerPtr;
    WriterListener writerListener;
    private int frameRate;
    private int frameCount;
    private int videoWidth;
    private int videoHeight;
    private Bitmap frameBitmap;
    private Canvas frameCanvas;
    private String cachePath;
    String fileName;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ERROR = -1;
    private static final int STATE_WRITING = 1;

    /**
     * The worker thread sets this to STATE_WRITING and the posted runnable replaces it with
     * STATE_IDLE or STATE_ERROR. Volatile makes that change visible to the polling loop.
     */
    volatile int frameState = STATE_IDLE;
    private volatile boolean running = false;

    public SvgaPasterWriter(Context context, File file) {
        super(file.getName());
        this.context = context;
        sourcePath = file.getAbsolutePath();
        fileName = file.getName();
        // A name without a dot makes lastIndexOf return -1, and substring then throws.
        fileName = fileName.substring(0, fileName.lastIndexOf("."));

        svgaView = new SVGAImageView(context);
        svgaView.setBackgroundColor(Color.TRANSPARENT);
        setupCallback();

        // The directory is prepared before cachePath is stored, because the native writer is
        // initialised with that path.
        CacheDirs.prepareDir(context.getCacheDir() + SVGA_CACHE_DIR + "/cache");
        CacheDirs.prepareCacheDir(context, SVGA_CACHE_DIR + "/cache");
        cachePath = context.getCacheDir() + SVGA_CACHE_DIR + "/cache";
    }

    private void writeFrames() {
        // Frames are numbered from 1 to frameCount inclusive. With zero frames the loop never
        // runs, frameState stays idle, and finishWriter is called with success.
        int frameIndex = 1;
        while (frameIndex <= frameCount) {
            frameState = STATE_WRITING;
            final int index = frameIndex;
            // Drawing and writing run on the view's queue, while this thread only waits for the
            // result.
            svgaView.post(new Runnable() {
                @Override
                public void run() {
                    // stepToFrame2 draws into frameCanvas, which is backed by frameBitmap, so the
                    // bitmap holds this frame when it is passed to the native writer.
                    svgaView.stepToFrame2(index, frameCanvas);
                    int ret = VideoConvertNative.ltSvgaWriteToCacheFile(writerPtr, frameBitmap, index);
                    // Any negative native result marks the frame as failed.
                    frameState = ret < 0 ? STATE_ERROR : STATE_IDLE;
                }
            });
            Log.d(TAG, "processFrameWriter: frameIndex = " + frameIndex);

            // Wait until the current frame is no longer marked as being written
            while (frameState == STATE_WRITING) {
                try {
                    // An interruption is only printed, so polling continues until the posted
                    // runnable changes the state.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // On error the listener gets onWriteError here and then onWriteFinished from
            // finishWriter(false).
            if (frameState == STATE_ERROR) {
                if (writerListener != null) {
                    writerListener.onWriteError();
                }
                break;
            }

            frameIndex += 1;
        }
        finishWriter(frameState != STATE_ERROR);
    }

    private void setupCallback() {
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                Log.d(TAG, "onFinished: ");
            }

            @Override
            public void onPause() {
                Log.d(TAG, "onPause: ");
            }

            @Override
            public void onRepeat() {
                Log.d(TAG, "onRepeat: ");
            }

            @Override
            public void onStep(int frame, double percentage) {
                Log.d(TAG, "onStep: " + frame);
                if (svgaView.getDrawingCache() == null) {
                }
            }
        });
    }

    private void startWriter() {
        // Frame rate, count, writer size and rotation come from parseSvga and calculateLayout, so
        // this must run only after parsing completes.
        writerPtr= VideoConvertNative.ltCreatLtffmpegPtr();
        int ret = VideoConvertNative.ltSvagWriterInit(writerPtr, frameRate, frameCount, mediaParam.writerWidth, mediaParam.writerHeight, mediaParam.writerRotate, cachePath);
        // A failed init still goes through finishWriter, which sends EOF to and destroys the
        // native pointer.
        if (ret < 0) {
            if (writerListener != null) {
                writerListener.onWriteError();
            }
            finishWriter(false);
        } else {
            // writeFrames blocks while it waits for posted work, so it runs on its own thread
            // rather than the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeFrames();
                }
            }).start();
        }
    }

    private void finishWriter(boolean success) {
        VideoConvertNative.ltSvgaWriteEof(writerPtr);
        VideoConvertNative.ltSvgaWriterDestrory(writerPtr);
        if (success) {
            // On success outputPath becomes the cache directory itself, not a single file.
            outputPath = cachePath;
        }
        if (writerListener != null) {
            writerListener.onWriteFinished();
        }
        // Detach the view on the UI thread
        svgaView.post(new Runnable() {
            @Override
            public void run() {
                if (svgaView.getParent() != null) {
                    ((ViewGroup) svgaView.getParent()).removeView(svgaView);
                }
            }
        });
    }

    private void parseSvga(String filePath, ParseCallback cb) {
        // The shared parser is given the context before each decode.
        SVGAParser.Companion.shareParser().init(context);
        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            SVGAParser.Companion.shareParser().decodeFromInputStream(inputStream, filePath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGARect sizeRect = svgaVideoEntity.getVideoSize();
                    Log.d(TAG, String.format("onComplete: %fx%f frames = %d", sizeRect.getWidth(), sizeRect.getHeight(), svgaVideoEntity.getFrames()));
                    // videoWidth and videoHeight must be set before calculateLayout, which divides
                    // by them.
                    frameRate = svgaVideoEntity.getFPS();
                    frameCount = svgaVideoEntity.getFrames();
                    videoWidth = (int)sizeRect.getWidth();
                    videoHeight = (int)sizeRect.getHeight();
                    calculateLayout(videoParam, mediaParam);
                    // The view must already have layout parameters, since they are read and
                    // changed in place to the writer size.
                    ViewGroup.LayoutParams params = svgaView.getLayoutParams();
                    params.width = mediaParam.writerWidth;
                    params.height = mediaParam.writerHeight;
                    svgaView.setLayoutParams(params);
                    // The bitmap matches the writer size, so each frame is drawn at the resolution
                    // the native writer was initialised with.
                    frameBitmap = Bitmap.createBitmap(mediaParam.writerWidth, mediaParam.writerHeight, Bitmap.Config.ARGB_8888);
                    frameCanvas = new Canvas(frameBitmap);
                    svgaView.setVideoItem(svgaVideoEntity);
                    if (cb != null) {
                        cb.onParsed();
                    }
                }
                @Override
                public void onError() {
                    if (cb != null) {
                        cb.onParseError();
                    }
                }
            }, true);
        } catch (FileNotFoundException e) {
            // A missing file is reported through onParseError, the same way as a decode failure.
            e.printStackTrace();
            if (cb != null) {
                cb.onParseError();
            }
        }
    }

    /*
     * Fits the SVGA frame into the video, centers it and maps the layer position
     * according to the video rotation.
     */
    private void calculateLayout(VideoFileMediaParam param, LTFFmpegMediaParam mediaParam) {
        int rotate = param.videoRotate;
        int width = param.videoAlignWidth;
        int height = param.videoAlignHeight;
        // writerRotate is the negated rotation: 90 gives -90.
        int compensate = 0 - rotate;

        if (rotate == 90 || rotate == 270 ) {
            width = param.videoAlignHeight;
            height = param.videoAlignWidth;
        }

        int layerWidth;
        int layerHeight;
        // Landscape targets fit the SVGA by height, and portrait or square targets fit it by
        // width. Example: a 1920x1080 target at rotation 0 with a 750x1334 SVGA gives a layer
        // width of 750*1080/1334 = 607, a height of 1080, layerX = (1920-607)/2 = 656 and layerY =
        // 0.
        if (width > height) {
            layerWidth = videoWidth * height / videoHeight;
            layerHeight = height;
        } else {
            layerHeight = videoHeight * width / videoWidth;
            layerWidth = width;
        }

        int layerX = (width - layerWidth) / 2;
        int layerY = (height - layerHeight) / 2;

        // Example at 90: a 1920x1080 target swaps to 1080x1920. A 750x750 SVGA then gives a
        // 1080x1080 layer at (0, 420), and this branch moves it to layerX = 420, layerY =
        // 1080-(0+1080) = 0.
        if (rotate == 90) {
            int tempX = width - (layerX + layerWidth);
            layerX = layerY;
            layerY = tempX;
        } else if (rotate == 180) {
            layerX = width - (layerX + layerWidth);
            layerY = height - (layerY + layerHeight);
        } else if (rotate == 270){
            int tempY = height - (layerY + layerHeight);
            layerY = layerX;
            layerX = tempY;
        }

        mediaParam.writerRotate = compensate;
        mediaParam.layerX = layerX;
        mediaParam.layerY = layerY;
        mediaParam.writerWidth = layerWidth;
        mediaParam.writerHeight = layerHeight;
    }

    public ImageView getSvgaView() {
        return svgaView;
    }

    public void setWriterListener(WriterListener writerListener) {
        this.writerListener = writerListener;
    }

    public void load(String path) {
        videoParam = new VideoFileMediaParam(path);
        videoParam.processAnalysis();

        // Landscape-aligned videos at 0 or 180 are forced to 90, and portrait ones at 90 or 270
        // are forced to 0; other rotation values are left as they are.
        if (videoParam.videoAlignWidth > videoParam.videoAlignHeight) {
            if (videoParam.videoRotate == 0 || videoParam.videoRotate == 180) {
                videoParam.videoRotate = 90;
            }
        } else {
            if (videoParam.videoRotate == 90 || videoParam.videoRotate == 270) {
                videoParam.videoRotate = 0;
            }
        }
        // A parse failure only calls onWriteError; no native writer exists yet, so finishWriter is
        // not called.
        parseSvga(sourcePath, new ParseCallback() {
            @Override
            public void onParsed() {
                startWriter();
            }

            @Override
            public void onParseError() {
                if (writerListener != null) {
                    writerListener.onWriteError();
                }
            }
        });
    }

    private interface ParseCallback {
        void onParsed();

        void onParseError();
    }

    public interface WriterListener{
        void onWriteError();

        void onWriteFinished();
    }

    @Override
    public int getFileType(String filePath) {
        // Returns -1 for every path.
        return -1;
    }
}
