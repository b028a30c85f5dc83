// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

/** Effect filter. */
public class b2 extends q2 {
    public b2(boolean isPreview) {
        super(isPreview);
    }
}
