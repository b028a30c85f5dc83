// Stand-in for BackgroundLibrary (com.noober.background:core), which no registry serves.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The library installs a LayoutInflater factory that reads its "bl_*" attributes (corners,
 * strokes, gradients, state colours) from layout XML and sets the drawables they describe. The
 * app's layouts use no such attributes, so this stand-in installs nothing: a factory here would
 * only take the place of AppCompat's own.
 */
public class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
