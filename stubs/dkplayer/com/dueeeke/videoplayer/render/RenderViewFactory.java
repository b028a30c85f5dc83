// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.render;

import android.content.Context;

/** Makes the render view of a VideoView. */
public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
