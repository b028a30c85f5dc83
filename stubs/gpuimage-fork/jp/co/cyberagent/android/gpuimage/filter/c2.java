// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

/** Overlay (blend) effect filter: draws its image over the frame. */
public class c2 extends k2 {
    public c2() {
        super();
    }

    public c2(boolean isPreview) {
        super(isPreview);
    }
}
