/*
 * Runs face landmark tracking on NV21 frames or bitmaps and reports each frame's faces to a
 * listener. A caller passes a frame to trackFrame or trackBitmap, and the frame is copied into a
 * shared buffer sized by initTracker. trackAsync then posts the Update and getTrackingInfo calls
 * to one lazily created background thread, where dispatchResults turns the faces into FaceResult
 * objects with mirrored, doubled coordinates. The volatile busy flag allows one frame in flight at
 * a time, and later frames are dropped with a false result until the worker clears it. Listener
 * callbacks run on that worker thread.
 */
package app.facetracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.BitmapUtils;
import com.zeusee.main.hyperlandmark.jni.FaceTracking;
import com.zeusee.main.hyperlandmark.jni.Face;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class FaceTrackingWrapper {
    /**
     * Static, so the model copy runs only for the first wrapper in the process; it is set even
     * when the copy returned null.
     */
    private static boolean modelsCopied = false;
    public static String dataDir =
            Environment.getExternalStorageDirectory() + File.separator + "ZeuseesFaceTracking";
    private final String TAG = FaceTrackingWrapper.class.getSimpleName();
    /**
     * Read on the caller's thread and cleared on the worker thread, hence volatile.
     */
    private volatile boolean busy = false;
    private boolean previewEnabled = false;
    private Context appContext;
    private int width;
    private int height;

    private ByteBuffer yPlane;
    private ByteBuffer uvPlane;
    private ByteBuffer frameBuffer;
    private Bitmap previewBitmap;

    private Handler handler;
    private FaceListener listener;

    public FaceTrackingWrapper(Context context) {
        Log.d(TAG, "++FaceTrackingWarpper: ");
        appContext = context;
        if (!modelsCopied) {
            copyModels(context);
            modelsCopied = true;
        }
    }

    private void copyModels(Context context) {
        FaceAssets.copyAssets(context, "ZeuseesFaceTracking",
                Environment.getExternalStorageDirectory() + File.separator + "ZeuseesFaceTracking");
    }

    /**
     * Re-initialises the tracker and the frame buffer only when the size changes, and the tracker
     * receives height before width. The buffer holds one NV21 frame: for 640x480 that is 307200
     * luma bytes plus 153600 chroma bytes, 460800 in total.
     */
    private void initTracker(int w, int h) {
        if (width != w || height != h) {
            FaceTracking.getInstance().FaceTrackingInit(FaceAssets.DATA_DIR + "/models", h, w);
            frameBuffer = ByteBuffer.allocateDirect(w * h * 3 / 2);
            width = w;
            height = h;
        }
    }

    private void dispatchResults(List<Face> faces, int imageOrientation) {
        List<FaceResult> results = new LinkedList<FaceResult>();
        // For a 90 or 270 degree frame, x is mirrored across the height instead. With width 640,
        // height 480 and orientation 90, a landmark x of 100 becomes 480 - 200 = 280, and a y of
        // 50 becomes 100.
        int mirrorWidth = width;
        if (imageOrientation == 90 || imageOrientation == 270) mirrorWidth = height;
        for (Face face : faces) {
            Log.d(TAG, String.format("size = %d pitch = %f yaw = %f roll = %f", faces.size(), face.pitch, face.yaw, face.roll));

            int[] landmarks = face.landmarks;
            float[] normalizedPoints = new float[landmarks.length];
            int count = landmarks.length / 2;
            // mirror x and scale each landmark by 2
            for (int i = 0; i < count; ++i) {
                float x = mirrorWidth - landmarks[i * 2] * 2;
                float y = landmarks[i * 2 + 1] * 2;
                normalizedPoints[i * 2] = x;
                normalizedPoints[i * 2 + 1] = y;
            }

            FaceResult result = new FaceResult();
            result.landmarks = normalizedPoints;
            result.pitch = face.pitch;
            result.yaw = face.yaw;
            result.roll = face.roll;
            result.imageWidth = width;
            result.imageHeight = height;

            results.add(result);

            // The preview is passed through BitmapUtils.rotate by 90 degrees once per face, and
            // landmarks are drawn on the bitmap it returns.
            if (previewEnabled) {
                Bitmap b = previewBitmap;
                b = BitmapUtils.rotate(b, 90, false);
                drawPreview(b, result);
            }
        }

        // Called even when no faces were found, with an empty list.
        if (listener != null) {
            listener.onFaces(results);
        }
    }

    private void drawPreview(Bitmap bitmap, FaceResult result) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(10);
        paint.setColor(Color.WHITE);

        float[] landmarks = result.landmarks;
        // Labels each landmark with its index in white, then drawPoints overlays red dots at the
        // same positions.
        for (int i = 0; i < landmarks.length / 2; ++i) {
            float x = landmarks[i * 2];
            float y = landmarks[i * 2 + 1];
            canvas.drawText(String.format("%d", i), x, y, paint);
        }
        drawPoints(bitmap, landmarks);
        Log.d(TAG, "previewFaceLandMark: done");
    }

    private void trackAsync(final byte[] frame,
                            final int width,
                            final int height,
                            final int orientation,
                            final boolean isFrontCamera) {
        // Created once and reused, so all tracking work runs in posting order on a single thread.
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("FaceTrackingThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                FaceTracking.getInstance().Update(frame, height, width, orientation, isFrontCamera);
                List<Face> faces = FaceTracking.getInstance().getTrackingInfo();

                dispatchResults(faces, orientation);
                // Cleared only after the listener returns, so a slow listener also holds off new
                // frames.
                busy = false;
            }
        });
    }

    private Bitmap drawPoints(Bitmap bitmap, float[] landmarks) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        canvas.drawPoints(landmarks, paint);
        return bitmap;
    }

    private Bitmap drawRect(Bitmap bitmap, float left, float top, float right, float bottom) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);

        canvas.drawRect(left, top, right, bottom, paint);
        return bitmap;
    }

    private Bitmap drawLabel(Bitmap bitmap, float x, float y, String label) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(7);
        paint.setColor(Color.BLUE);
        canvas.drawText(label, x, y, paint);

        return bitmap;
    }

    public boolean trackBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        initTracker(w, h);
        // Reallocates the planes only when the pixel count changes; the UV plane is half the Y
        // size, as NV21 needs.
        if (yPlane == null || yPlane.capacity() != w * h) {
            yPlane = ByteBuffer.allocateDirect(w * h);
            uvPlane = ByteBuffer.allocateDirect(w * h / 2);
        }
        // A nonzero return from the conversion counts as failure, and the frame is not tracked.
        if (VideoConvertNative.ltBitmapToNV21(bitmap, yPlane, uvPlane) != 0) {
            return false;
        }
        // Bitmaps are tracked as orientation 90 from a front camera.
        return trackFrame(yPlane, uvPlane, w, h, 90, true);
    }

    public boolean trackFrame(ByteBuffer yPlane,
                              ByteBuffer uvPlane,
                              final int w,
                              final int h,
                              final int orientation,
                              final boolean isFrontCamera) {
        // Drops the frame while the previous one is still on the worker thread; the caller sees
        // false and may try a later frame.
        if (busy) {
            return false;
        }
        // Set before the shared frame buffer is written; cleared on the worker thread when done.
        busy = true;

        if (previewEnabled) {
            if (previewBitmap == null ||
                    previewBitmap.getWidth() != w || previewBitmap.getHeight() != h) {
                previewBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }

            VideoConvertNative.ltNV21ToBitmap(yPlane, uvPlane, previewBitmap);
        }

        // Must run before the copies, so that frameBuffer exists and matches w by h.
        initTracker(w, h);
        // Packs Y then UV contiguously into frameBuffer to form one NV21 frame. The worker reads
        // this same array, which is why busy guards it.
        System.arraycopy(yPlane.array(), 0, frameBuffer.array(), 0, yPlane.capacity());
        System.arraycopy(uvPlane.array(), 0, frameBuffer.array(), yPlane.capacity(), uvPlane.capacity());

        trackAsync(frameBuffer.array(), w, h, orientation, isFrontCamera);
        return true;
    }

    public void setListener(FaceListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a pixel column to the range -1 to 1: with w 640, 0 gives -1, 320 gives 0 and 640 gives
     * 1.
     */
    private float normalizeX(int v, int w) {
        float f = w / 2.0f;
        return (v - f) / f;
    }

    /**
     * Like normalizeX but flipped, so the top row is 1; with h 480, 0 gives 1 and 480 gives -1.
     */
    private float normalizeY(int v, int h) {
        float f = h / 2.0f;
        return (f - v) / f;
    }

    /**
     * Landmarks are in the mirrored, doubled pixel space built by dispatchResults, while
     * imageWidth and imageHeight hold the frame size as passed to the tracker.
     */
    public class FaceResult {
        public float[] landmarks; // x, y pairs
        public float pitch;
        public float yaw;
        public float roll;
        public int imageWidth;
        public int imageHeight;
    }

    public interface FaceListener {
        void onFaces(List<FaceResult> results);
    }
}
