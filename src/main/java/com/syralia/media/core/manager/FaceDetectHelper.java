/*
 * A private method builds an Android FaceDetector for 50 by 50 images and at most one face, then
 * calls findFaces into a one-element array.
 */
package com.syralia.media.core.manager;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public final class FaceDetectHelper {

    private final void detectFaces() {
        FaceDetector faceDetector = new FaceDetector(50, 50, 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        faceDetector.findFaces((Bitmap)null, faces);
    }
}
