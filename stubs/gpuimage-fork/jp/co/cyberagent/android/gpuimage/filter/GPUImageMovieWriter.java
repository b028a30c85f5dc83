// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

import java.nio.ByteBuffer;

import jp.co.cyberagent.android.gpuimage.AudioFrameListener;
import jp.co.cyberagent.android.gpuimage.RecordCallback;
import jp.co.cyberagent.android.gpuimage.VideoPacketListener;

/**
 * Movie writer: the last filter of a chain, encoding what reaches it into a video file. The
 * hardware encoder is absent here, so no packet ever reaches videoPacketListener,
 * audioFrameListener or frameEncodedListener; starting and stopping a recording still report to
 * the callback (prepare and start on startRecording, stop and finish on stopRecording).
 */
public class GPUImageMovieWriter extends jp.co.cyberagent.android.gpuimage.g.GPUImageFilter {
    /** Receives encoded video packets. */
    public VideoPacketListener videoPacketListener;
    /** Receives raw audio frames. */
    public AudioFrameListener audioFrameListener;
    /** Encoder mode. */
    public int encoderMode;
    /** Told the time of each encoded frame. */
    public jp.co.cyberagent.android.gpuimage.f.MediaEncoder.FrameEncodedListener frameEncodedListener;

    private RecordCallback callback;
    private String outputPath;

    /** Sets the recording callback. */
    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /** Starts recording into this file at this size. */
    public void startRecording(String videoPath, int outWidth, int outHeight, boolean needAudio) {
        outputPath = videoPath;
        if (callback != null) {
            callback.onPrepare();
            callback.onStart();
        }
    }

    /** Stops recording; returns the output path. */
    public String stopRecording() {
        if (callback != null) {
            callback.onStop();
            callback.onFinish();
        }
        return outputPath;
    }

    /** Takes an audio buffer with its time in ms. */
    public void writeAudioBuffer(ByteBuffer buffer, long ptsMs) {
    }
}
