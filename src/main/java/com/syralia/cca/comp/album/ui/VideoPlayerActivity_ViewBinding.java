/*
 * Binds VideoPlayerActivity's video view and routes clicks on parentLL to onClickVideo. unbind
 * reverses both and may run only once.
 */
package com.syralia.cca.comp.album.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PreVideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    private View parentView;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the window's decor view as the root in which to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, which throws if the layout lacks the id or the view has a different
        // type.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PreVideoView.class);
        view = Utils.findRequiredView(source, R.id.parentLL, "method 'onClickVideo'");
        parentView = view;
        // The debouncing listener drops extra clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickVideo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // A second unbind call throws instead of silently clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // click callback.
        parentView.setOnClickListener(null);
        parentView = null;
    }
}
