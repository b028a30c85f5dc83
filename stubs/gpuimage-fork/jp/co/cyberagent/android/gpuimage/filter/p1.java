// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

/** Glitch effect filter; S takes 0 for preview, 1 for export. */
public class p1 extends q2 {
    public p1(boolean isPreview) {
        super(isPreview);
    }

    private int mode;

    public void S(int mode) {
        this.mode = mode;
    }
}
