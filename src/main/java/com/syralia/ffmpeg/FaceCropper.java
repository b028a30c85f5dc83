/*
 * Finds a face in a bitmap with Android's FaceDetector and crops the bitmap around it to a
 * requested size. cropFace first returns null when the target's aspect ratio is close to the
 * source's. Otherwise it scales the source to a small RGB_565 copy, runs detection on it, maps the
 * first face's eye midpoint back to source coordinates and cuts a rectangle of the target's aspect
 * ratio around that point. The detector and its result array are shared state: detectFaceCenter
 * rebuilds them when the detection size changes, and cropFace then reads faces[0] from that same
 * array.
 */
package com.syralia.ffmpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.util.Log;

/**
 * 人脸检测和图片裁剪工具
 */
public class FaceCropper {

    private static final String TAG = "d";

    /**
     * Length in pixels of the shorter side of the bitmap that detection runs on; the longer side
     * is scaled to keep the ratio.
     */
    final int detectSize = 330;

    final int margin = 50;
    // 最大识别人数
    public int maxFaces = 3;

    /**
     * Size the current faceDetector was built for; both stay 0 after the private constructor, so
     * the first detectFaceCenter call builds a detector.
     */
    private int detectWidth;
    private int detectHeight;


    /**
     * faces is filled by each findFaces call, and only faces[0] is ever read.
     */
    FaceDetector faceDetector;
    FaceDetector.Face[] faces;


    /**
     * Copies srcRect of bitmap into a new bitmap of dstRect's size, scaling it to fit; the result
     * keeps the source's pixel config.
     */
    private Bitmap drawRegion(Bitmap bitmap, Rect srcRect, Rect dstRect) {
        Bitmap dstBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), bitmap.getConfig());
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        return dstBitmap;
    }

    /**
     * Returns the eye midpoint of faces[0], or null when no face is found. A new detector and
     * array are made only when src's size differs from the last size, so same-size calls reuse
     * them.
     */
    private PointF detectFaceCenter(Bitmap src) {
        if (this.detectWidth != src.getWidth() || this.detectHeight != src.getHeight()) {
            this.detectWidth = src.getWidth();
            this.detectHeight = src.getHeight();

            faceDetector = new FaceDetector(this.detectWidth, this.detectHeight, maxFaces);
            faces = new FaceDetector.Face[maxFaces];
        }

        int findFace = faceDetector.findFaces(src, faces);
        PointF faceMidCenter = null;
        if (findFace > 0) {
            faceMidCenter = new PointF();
            faces[0].getMidPoint(faceMidCenter);
        }
        return faceMidCenter;
    }

    /**
     * Picks the largest rectangle with the target's aspect ratio that fits in src, centres it on
     * faceCenter, shifts it back inside src and scales it to the target size. Example: src
     * 1080x1920 with dst 720x720 gives crop_height 720*1080/720 = 1080, which fits, so the crop is
     * 1080x1080.
     */
    private Bitmap cropAroundFace(Bitmap src, PointF faceCenter, int dst_width, int dst_height, boolean isClose) {
        Rect dst_rect = new Rect(0, 0, dst_width,dst_height);

        int src_width = src.getWidth();
        int src_height = src.getHeight();

        int crop_height = dst_height * src_width / dst_width;
        int crop_width = src_width;

        // A full-width crop taller than src is refitted to src's height, so both crop sides always
        // fit inside src.
        if (crop_height > src_height) {
            crop_height = src_height;
            crop_width = dst_width * src_height / dst_height;
        }

        float ltLeft;
        float ltTop;

        ltLeft = faceCenter.x - crop_width / 2.f;
        if (isClose) {
            ltTop = faceCenter.y - crop_height / 2.f;
        } else {  // 上半身照片，则人脸在图片上方的位置
            // Places the face 30% (1.5/5) down from the crop's top. Example: face y 300 and crop
            // height 1080 give a top of 300 - 324 = -24, which the padding below moves to 0.
            ltTop = faceCenter.y - crop_height / 5.f * 1.5f;
        }

        RectF cropRect = new RectF(ltLeft, ltTop, ltLeft + crop_width, ltTop + crop_height);
        float padding_x = 0, padding_y = 0;

        // Because the crop is no larger than src, one shift per axis brings it fully inside.
        if (cropRect.right > src_width) {
            padding_x = src_width - cropRect.right;
        } else if (cropRect.left < 0) {
            padding_x = -cropRect.left;
        }

        if (cropRect.bottom > src_height) {
            padding_y = src_height - cropRect.bottom;
        } else if (cropRect.top < 0) {
            padding_y = -cropRect.top;
        }

        cropRect.offset(padding_x, padding_y);

        Rect src_rect = new Rect((int)cropRect.left, (int)cropRect.top, (int)cropRect.right, (int)cropRect.bottom);
        return drawRegion(src, src_rect, dst_rect);
    }

    private static FaceCropper instance;

    /**
     * Lazy singleton made with the private constructor, so its detector is built on the first
     * detectFaceCenter call.
     */
    public static synchronized FaceCropper getInstance() {
        if (instance == null) {
            instance = new FaceCropper();
        }

        return instance;
    }

    /**
     * Returns true when scaling src just enough to cover the target overshoots each side by at
     * most 20%. Example: src 1080x1920 and dst 720x720 give a crop height of 720*1920/1080 = 1280,
     * an overshoot of 560/720 ≈ 0.78, so the result is false.
     */
    private boolean isAspectOff(Bitmap source, int dst_width, int dst_height) {
        int src_width = source.getWidth();
        int src_height = source.getHeight();

        int crop_height = dst_width * src_height / src_width;
        int crop_width = dst_width;

        if (crop_height < dst_height) {
            crop_height = dst_height;
            crop_width = src_width * dst_height / src_height;
        }

        float maxOvershoot = 0.2f;
        return ((float) (crop_width - dst_width) / dst_width > maxOvershoot ? false : true) && ((float) (crop_height - dst_height) / dst_height > maxOvershoot ? false : true);
    }

    /**
     * Scales source so its shorter side is det_size and rounds the longer side down to an even
     * number; det_size 330 is even, so both sides end up even. Example: 1000x1501 gives
     * 330*1501/1000 = 495, which is lowered to 494.
     */
    private Bitmap resizeForDetection(Bitmap source, int det_size) {
        int src_width = source.getWidth();
        int src_height = source.getHeight();
        // 缩放到指定的宽高
        int width = det_size;
        int height = det_size;

        if (src_width <= src_height){
            height = det_size * src_height / src_width;
            if (height %2 != 0) {
                height--;
            }
        } else {
            width = det_size * src_width / src_height;
            if (width %2 != 0) {
                width--;
            }
        }

        Rect src_rect = new Rect(0, 0, src_width, src_height);
        Rect dst_rect = new Rect(0, 0, width, height);

        // RGB_565 is the bitmap format FaceDetector works on.
        Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resizedBitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawBitmap(source, src_rect, dst_rect, paint);
        return resizedBitmap;
    }

    private FaceCropper(){

    }

    // 构造函数
    public FaceCropper(int imageWidth, int imageHeight, int maxFaces) {
        // Builds a detector for a fixed size up front. The maxFaces field keeps its value of 3 and
        // is used if detectFaceCenter later rebuilds for another size.
        Log.d(TAG, String.format("++LTFaceDetector: size = %dx%d faceCount = %d",
                imageWidth, imageHeight, maxFaces));
        this.detectWidth = imageWidth;
        this.detectHeight = imageHeight;
        faceDetector = new FaceDetector(detectWidth, detectHeight, maxFaces);
        faces = new FaceDetector.Face[maxFaces];
    }


    public synchronized Bitmap cropFace(Bitmap src, int width, int height){
        boolean isAspectOff = isAspectOff(src, width, height);
        if (isAspectOff) {  // 目标与原图宽高比接近时直接返回
            return null;
        }

        Bitmap detectBitmap = resizeForDetection(src, detectSize);
        PointF faceCenter = detectFaceCenter(detectBitmap);
        if (faceCenter == null) {
            return null;
        }

        // faces[0] is the face that detectFaceCenter just reported, since that call filled the
        // array.
        FaceDetector.Face face = faces[0];
        float eyeDistance = face.eyesDistance();
        // An eye distance above half the detection width counts as a close-up, so the face is
        // centred vertically; otherwise the upper-body placement is used.
        boolean isClose = eyeDistance / detectBitmap.getWidth() > 0.5 ? true : false;
        // Maps detection coordinates back to src. Example: src 1080x1920 detected at 330x586
        // scales x by about 3.27 and y by about 3.28.
        float scaleFactorX = (float) src.getWidth() / (float) detectBitmap.getWidth();
        float scaleFactorY = (float) src.getHeight() / (float) detectBitmap.getHeight();
        PointF bigFaceCenter = new PointF(faceCenter.x * scaleFactorX, faceCenter.y * scaleFactorY);

        return cropAroundFace(src, bigFaceCenter, width, height, isClose);
    }

    /**
     * Runs the existing detector on source without resizing, so source is expected to have the
     * size the detector was built for. It logs the first face's pose angles, eye distance and the
     * time taken.
     */
    public PointF detectFacePoint(Bitmap source) {
        long start = System.currentTimeMillis();
        int ret = faceDetector.findFaces(source, faces);
        PointF faceMidCenter = null;
        if (ret > 0) {
            float xAngle = faces[0].pose(FaceDetector.Face.EULER_X);
            float yAngle = faces[0].pose(FaceDetector.Face.EULER_Y);
            float zAngle = faces[0].pose(FaceDetector.Face.EULER_Z);
            faceMidCenter = new PointF();
            faces[0].getMidPoint(faceMidCenter);
            float eyeDistance = faces[0].eyesDistance();
            Log.d(TAG, String.format("findFaces : xAngle = %f, yAngle = %f, zAngle = %f, eyesDistance = %f, p.x = %f, p.y = %f",
                    xAngle, yAngle, zAngle, eyeDistance, faceMidCenter.x, faceMidCenter.y));
        }
        Log.d(TAG, String.format("ltHasFace: time = %d ret = %d", System.currentTimeMillis() - start, ret));
        return faceMidCenter;
    }
}
