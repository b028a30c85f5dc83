// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.g.GPUImageOESFilter;

/** An effect filter of the fork; draws the frame as it is here. */
public class b2 extends GPUImageOESFilter {
    public b2(boolean oes) {
        super(oes);
    }
}
