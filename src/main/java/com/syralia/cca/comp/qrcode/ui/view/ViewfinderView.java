/*
 * Every onDraw asks the camera manager for the framing square and posts the next redraw of just
 * that square 20 ms later, so the view keeps animating once setCameraManager has run. Points
 * arrive from the decode thread while the UI thread draws them, so both sides lock the point list,
 * and the points stay until clearResultBitmap empties it. Colours come from a default ZxingConfig
 * unless setZxingConfig is given a non-null one.
 */
package com.syralia.cca.comp.qrcode.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.syralia.cca.comp.qrcode.bean.ZxingConfig;
import com.syralia.cca.comp.qrcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: the screen is dimmed outside the camera manager's framing
 * square, the square gets coloured corners and a scan line moving down, and points where the
 * decoder saw a code are dotted in.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    /**
     * Black at alpha 0x60, so the preview stays visible but darker outside the square.
     */
    private static final int MASK_COLOR = 0x60000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> resultPoints = new ArrayList<>();
    private CameraManager cameraManager;
    private ZxingConfig config = new ZxingConfig();
    /**
     * Top edge of the scan line; it persists between draws and starts at 0, which the range check
     * in onDraw moves to the frame top.
     */
    private int scanLineTop;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a camera manager nothing is drawn and no next frame is posted; the invalidate in
        // setCameraManager starts the loop.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Corner arms are a tenth of the square and at least 4 px thick; for a 675 px square,
        // corner is 67 and thick is max(4, 11) = 11.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        paint.setColor(config.frameLineColor);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // Wraps the line back to the top once it would pass the bottom corner; with thick 11 it
        // moves 11 px a draw, so a 675 px square takes about 61 draws per sweep.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        paint.setColor(config.scanLineColor);
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2 + 1, paint);
        scanLineTop += thick;

        paint.setColor(Color.YELLOW);
        synchronized (resultPoints) {
            for (ResultPoint point : resultPoints) {
                // Point coordinates are scaled by the square's size over the view's size and
                // shifted into the square; max(1, …) avoids dividing by zero before layout.
                canvas.drawCircle(frame.left + point.getX() * frame.width() / Math.max(1, width),
                        frame.top + point.getY() * frame.height() / Math.max(1, height), thick, paint);
            }
        }
        // Only the square is redrawn; the mask outside it stays as last drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Forgets the points of the last result, so the next scan starts on a clean frame.
     */
    public void clearResultBitmap() {
        synchronized (resultPoints) {
            resultPoints.clear();
        }
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        // Runs on the decode thread and does not invalidate; the redraw already posted by onDraw
        // shows the new point.
        synchronized (resultPoints) {
            resultPoints.add(point);
        }
    }
}
