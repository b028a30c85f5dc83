/*
 * Binds the container's cover image, loading spinner and texture view by resource id, and sends
 * taps on the texture view to onClickAnimator. unbind clears those fields and the click listener
 * once, and a second unbind throws.
 */
package com.syralia.cca.module.moment.mvp.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.comp.media.video.view.AutoFitTextureView;
import com.syralia.cca.module.moment.R;

public class MomentPreviewVideoContainer_ViewBinding implements Unbinder {
    private MomentPreviewVideoContainer target;

    private View videoView;

    @UiThread
    public MomentPreviewVideoContainer_ViewBinding(MomentPreviewVideoContainer target) {
        // The container is both the target and the root where its child views are looked up.
        this(target, target);
    }

    @UiThread
    public MomentPreviewVideoContainer_ViewBinding(final MomentPreviewVideoContainer target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing or of the wrong type, so a layout
        // without these ids fails here and not later.
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.moment_preview_video_image, "field 'mVideoImage'", ImageView.class);
        target.mVideoLoading = Utils.findRequiredViewAsType(source, R.id.moment_preview_video_loading, "field 'mVideoLoading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.moment_preview_video, "field 'mAutoFitTextureView' and method 'onClickAnimator'");
        target.mAutoFitTextureView = Utils.castView(view, R.id.moment_preview_video, "field 'mAutoFitTextureView'", AutoFitTextureView.class);
        // The view is kept so unbind can remove the click listener it sets.
        videoView = view;
        // The debouncing listener drops a second click that comes before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAnimator();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentPreviewVideoContainer target = this.target;
        // The target is nulled first, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoImage = null;
        target.mVideoLoading = null;
        target.mAutoFitTextureView = null;

        videoView.setOnClickListener(null);
        videoView = null;
    }
}
