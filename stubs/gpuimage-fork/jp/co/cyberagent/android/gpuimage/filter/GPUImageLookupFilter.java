// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.g.GPUImageFilter;

/** Colour lookup-table filter; its table image is kept, the frame is drawn as it is here. */
public class GPUImageLookupFilter extends GPUImageFilter {
    protected Bitmap lookupTable;

    /** Sets the lookup-table image. */
    public void setBitmap(Bitmap bitmap) {
        lookupTable = bitmap;
    }
}
