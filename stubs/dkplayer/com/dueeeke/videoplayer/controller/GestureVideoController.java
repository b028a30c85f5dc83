// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;

/** A video controller that in the library also turns swipes into seek, volume and brightness; here it adds no gestures. */
public abstract class GestureVideoController extends BaseVideoController {
    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
