// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

/** Base of the effect filters; the flag tells a preview (external OES texture) filter from an export one. */
public class q2 extends c0 {
    protected final boolean isPreview;

    public q2() {
        this(false);
    }

    public q2(boolean isPreview) {
        this.isPreview = isPreview;
    }
}
