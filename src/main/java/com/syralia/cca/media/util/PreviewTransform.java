/*
 * Builds a Matrix that maps rectangles in preview coordinates to camera sensor active-array
 * coordinates. The constructor reads the active array size, sensor orientation and lens facing,
 * then composes a mirror for the front lens, a rotation that undoes the sensor orientation, and a
 * stretch onto the active array. mapPreviewRect applies that fixed matrix to any rectangle, such
 * as a touch or focus area.
 */
package com.syralia.cca.media.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;

public class PreviewTransform {

    private final Matrix transform;
    private       RectF  activeArray;

    public PreviewTransform(@NonNull CameraCharacteristics characteristics, @NonNull RectF previewRect) {
        // A rect with zero width or height has no area to stretch onto the active array, so it is
        // rejected here.
        if (!isValidRect(previewRect)) { throw new IllegalArgumentException("previewRect"); }
        Rect    activeRect        = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int     displayOrientation;
        if (sensorOrientation == null) {
            // When the sensor orientation is unavailable, 90 degrees is assumed.
            displayOrientation = 90;
        } else {
            displayOrientation = sensorOrientation;
        }
        // This must be set before buildTransform runs, because buildTransform reads activeArray.
        activeArray = new RectF(activeRect);

        Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
        boolean mirror     = lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT;

        transform = buildTransform(mirror, displayOrientation, previewRect);
    }

    private boolean isValidRect(RectF previewRect) {
        return !(previewRect.width() == 0 || previewRect.height() == 0);
    }

    @NonNull
    private Matrix buildTransform(boolean mirror, int orientation, @NonNull RectF inputRect) {
        Matrix temp = new Matrix();

        temp.setScale(mirror ? -1 : 1, 1);

        /* mirror for the front lens, then undo the sensor rotation */
        temp.postRotate(-orientation);

        // mapRect changes inputRect in place, so from here on it holds the mirrored and rotated
        // bounds. For example, a back-lens preview of 0,0,1080,1920 rotated by -90 becomes
        // 0,-1080,1920,0.
        temp.mapRect(inputRect);

        /* stretch the rotated preview rect onto the sensor active array */
        Matrix rotateToCam = new Matrix();
        // FILL scales each axis on its own, so the 1920 by 1080 rotated bounds of the example
        // would fill a 4000 by 3000 array with different x and y scales.
        rotateToCam.setRectToRect(inputRect, activeArray, Matrix.ScaleToFit.FILL);

        // setConcat(rotateToCam, temp) applies temp first, then the stretch, giving one matrix for
        // the whole chain.
        temp.setConcat(rotateToCam, temp);

        return temp;
    }

    @NonNull
    public RectF mapPreviewRect(@NonNull RectF previewRect) {
        RectF returnBounds = new RectF();
        // The two-argument mapRect writes into the new rect and leaves previewRect unchanged; the
        // result is the bounding box of the mapped corners.
        transform.mapRect(returnBounds, previewRect);
        return returnBounds;
    }

}
