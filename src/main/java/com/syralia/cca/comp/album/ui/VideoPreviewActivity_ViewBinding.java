/*
 * Fills VideoPreviewActivity's six view fields with required lookups from a view tree and nulls
 * all of them in unbind, which may run only once. No click handlers are bound here; the activity
 * sets its own listeners in onCreate2 and setupTouchOverlay.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PreVideoView;
import com.syralia.cca.module.base.view.ToolbarView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    private VideoPreviewActivity target;

    @UiThread
    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
        // The activity's decor view is the search root, so every id must exist in its content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected class, so
        // binding fails immediately rather than leaving a null field.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PreVideoView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
        target.parentLL = Utils.findRequiredViewAsType(source, R.id.parentLL, "field 'parentLL'", LinearLayout.class);
        target.btnWrap = Utils.findRequiredViewAsType(source, R.id.btnWrap, "field 'btnWrap'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // Calling unbind again after the target is cleared throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views, and any use of them afterwards fails on null.
        target.toolbarView = null;
        target.videoView = null;
        target.container = null;
        target.doneBtn = null;
        target.parentLL = null;
        target.btnWrap = null;
    }
}
