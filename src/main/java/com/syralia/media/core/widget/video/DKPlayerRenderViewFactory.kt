/*
 * Creates DKPlayerRenderView instances for the player library and keeps the most recent one in
 * renderView, so callers can reach it after the player builds it.
 */
package com.syralia.media.core.widget.video

import android.content.Context

import com.dueeeke.videoplayer.render.IRenderView
import com.dueeeke.videoplayer.render.RenderViewFactory

class DKPlayerRenderViewFactory: RenderViewFactory() {

    var renderView: DKPlayerRenderView? = null
        private set

    override fun createRenderView(context: Context?): IRenderView {
        // A null context fails immediately instead of building a view.
        if(context == null) throw NullPointerException()
        val renderView = DKPlayerRenderView(context)
        this.renderView = renderView
        return renderView
    }
}
