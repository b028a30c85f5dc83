// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

/** Base filter. Here it has no GL program: initialising, timing and releasing only keep its state. */
public class c0 {
    private boolean initialized;
    protected long frameTimeMs;

    /** Initialises the filter once. */
    public void i() {
        initialized = true;
    }

    /** Whether i() has run and b() has not. */
    public boolean k() {
        return initialized;
    }

    /** Takes the time of the frame about to be drawn, in ms. */
    public void A(long timeMs) {
        frameTimeMs = timeMs;
    }

    /** Releases the filter. */
    public void b() {
        initialized = false;
    }
}
