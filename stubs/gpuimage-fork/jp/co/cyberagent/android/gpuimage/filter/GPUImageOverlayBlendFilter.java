// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

/** Overlay (blend) effect filter: its second image over the frame. Draws the frame as it is here. */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageOverlayBlendFilter() {
        super();
    }

    public GPUImageOverlayBlendFilter(boolean oes) {
        super(oes);
    }
}
