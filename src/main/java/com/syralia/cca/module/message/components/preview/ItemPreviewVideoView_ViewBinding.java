/*
 * Wires an ItemPreviewVideoView to the child views found under a source view. Each required view
 * is looked up by id, cast to the field's declared type and stored on the target. Three of them
 * also get debounced click listeners that forward to the target's handlers. The binder keeps the
 * target and those three clicked views so that unbind can undo everything in one call. unbind may
 * run only once: a second call throws because the target reference is already cleared.
 */
package com.syralia.cca.module.message.components.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.InnerRelativeLayout;
import com.syralia.cca.module.base.view.PreVideoView;
import com.syralia.cca.module.message.R;

public class ItemPreviewVideoView_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private ItemPreviewVideoView target;

    /**
     * Views that got click listeners are kept so unbind can remove those listeners; the other
     * bound views need no such cleanup.
     */
    private View videoViewClickView;
    private View bigPlayClickView;
    private View failClickView;

    @UiThread
    public ItemPreviewVideoView_ViewBinding(ItemPreviewVideoView target) {
        // Binding against the target itself means its own view tree is searched for every id.
        this(target, target);
    }

    @UiThread
    public ItemPreviewVideoView_ViewBinding(final ItemPreviewVideoView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error. The raw view is kept in a local so the same instance can be
        // cast and then given a listener.
        view = Utils.findRequiredView(source, R.id.video_view, "field 'videoView' and method 'onVideoViewClicked'");
        target.videoView = Utils.castView(view, R.id.video_view, "field 'videoView'", PreVideoView.class);
        videoViewClickView = view;
        // The debounced listener ignores a click that arrives before the previous click's
        // re-enable step has run on the main thread, so a quick double tap calls
        // onVideoViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoViewClicked(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast, so a view of the wrong type
        // fails here at bind time rather than later inside the target.
        target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
        target.smallPlayIv = Utils.findRequiredViewAsType(source, R.id.small_play_iv, "field 'smallPlayIv'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", SeekBar.class);
        target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
        target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTv'", TextView.class);
        target.controllerWrap = Utils.findRequiredViewAsType(source, R.id.controller_wrap, "field 'controllerWrap'", InnerRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.big_play_iv, "field 'bigPlayIv' and method 'onVideoPlayClicked'");
        target.bigPlayIv = Utils.castView(view, R.id.big_play_iv, "field 'bigPlayIv'", ImageView.class);
        bigPlayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoPlayClicked(v);
            }
        });
        // The fail icon's click is routed to the generically named onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.fail_iv, "field 'failIv' and method 'onViewClicked'");
        target.failIv = Utils.castView(view, R.id.fail_iv, "field 'failIv'", ImageView.class);
        failClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.pbTv = Utils.findRequiredViewAsType(source, R.id.pb_tv, "field 'pbTv'", TextView.class);
        target.overdueTip = Utils.findRequiredViewAsType(source, R.id.overdue_tip, "field 'overdueTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemPreviewVideoView target = this.target;
        // Guards against a double unbind; the field is nulled right after, so a second call
        // reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the target's references to every bound view, so the target no longer points into
        // the old view tree.
        target.videoView = null;
        target.imageIv = null;
        target.smallPlayIv = null;
        target.progressBar = null;
        target.totalTimeTv = null;
        target.currentTimeTv = null;
        target.controllerWrap = null;
        target.bigPlayIv = null;
        target.failIv = null;
        target.pb = null;
        target.pbTv = null;
        target.overdueTip = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture the target.
        videoViewClickView.setOnClickListener(null);
        videoViewClickView = null;
        bigPlayClickView.setOnClickListener(null);
        bigPlayClickView = null;
        failClickView.setOnClickListener(null);
        failClickView = null;
    }
}
