// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

import java.nio.ByteBuffer;

/** Receives encoded video packets and the codec config from a movie writer. */
public interface VideoPacketListener {
    void onVideoPacket(ByteBuffer buf, long pts, boolean keyFrame);

    void onCodecConfig(byte[] config);
}
