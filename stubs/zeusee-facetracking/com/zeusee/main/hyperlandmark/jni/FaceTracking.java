// Stand-in for HyperLandmark face tracking (com.zeusee.main.hyperlandmark, JNI), which no registry serves.
package com.zeusee.main.hyperlandmark.jni;

import java.util.Collections;
import java.util.List;

/** Face tracking over camera frames. The tracker is native code a JVM lacks: it finds no face in any frame. */
public class FaceTracking {
    private static final FaceTracking INSTANCE = new FaceTracking();

    private FaceTracking() {
    }

    public static FaceTracking getInstance() {
        return INSTANCE;
    }

    /** Loads the models from this folder for frames of this size. */
    public void FaceTrackingInit(String modelPath, int height, int width) {
    }

    /** Tracks the faces in one NV21 frame. */
    public void Update(byte[] data, int height, int width, int angle, boolean mirror) {
    }

    /** The faces found in the last frame. */
    public List<Face> getTrackingInfo() {
        return Collections.emptyList();
    }
}
