// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage;

/** Told how a movie writer's recording goes; onRecordFailure() is the recording failure. */
public interface RecordCallback {
    void onPrepare();

    void onStart();

    void onStop();

    void onFinish();

    void onRecordFailure();
}
