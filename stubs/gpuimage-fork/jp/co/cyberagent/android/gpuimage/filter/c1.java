// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.b;
import jp.co.cyberagent.android.gpuimage.c;
import jp.co.cyberagent.android.gpuimage.d_2;

/**
 * Movie writer: the last filter of a chain, encoding what reaches it into a video file. The
 * hardware encoder is absent here, so no packet ever reaches A, B or D; starting and stopping a
 * recording still report to the callback (prepare and start on d0, stop and finish on e0).
 */
public class c1 extends jp.co.cyberagent.android.gpuimage.g.c0 {
    /** Receives encoded video packets. */
    public d_2 A;
    /** Receives raw audio frames. */
    public b B;
    /** Encoder mode. */
    public int C;
    /** Told the time of each encoded frame. */
    public jp.co.cyberagent.android.gpuimage.f.d_2.b D;

    private c callback;
    private String outputPath;

    /** Sets the recording callback. */
    public void a0(c callback) {
        this.callback = callback;
    }

    /** Starts recording into this file at this size. */
    public void d0(String videoPath, int outWidth, int outHeight, boolean needAudio) {
        outputPath = videoPath;
        if (callback != null) {
            callback.onPrepare();
            callback.onStart();
        }
    }

    /** Stops recording; returns the output path. */
    public String e0() {
        if (callback != null) {
            callback.onStop();
            callback.onFinish();
        }
        return outputPath;
    }

    /** Takes an audio buffer with its time in ms. */
    public void Z(ByteBuffer buffer, long ptsMs) {
    }
}
