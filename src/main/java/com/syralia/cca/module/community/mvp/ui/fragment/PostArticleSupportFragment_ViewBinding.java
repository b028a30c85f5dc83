/*
 * Connects a PostArticleSupportFragment to its inflated layout. It copies the post button and the
 * progress bar into the fragment's fields and routes debounced clicks on the button to
 * onPostButtonClick. unbind reverses this, and it may be called only once for each binding.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.community.R;

public class PostArticleSupportFragment_ViewBinding implements Unbinder {
    private PostArticleSupportFragment target;

    /**
     * Held so that unbind can detach the click listener after the fragment's fields are cleared.
     */
    private View postButton;

    @UiThread
    public PostArticleSupportFragment_ViewBinding(PostArticleSupportFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no post_btn, and the message names the field and the method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.post_btn, "field 'mImageButton' and method 'onPostButtonClick'");
        target.mImageButton = Utils.castView(view, R.id.post_btn, "field 'mImageButton'", ImageButton.class);
        postButton = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so one tap
        // fires the analytics event once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPostButtonClick();
            }
        });
        target.publishPb = Utils.findRequiredViewAsType(source, R.id.publish_pb, "field 'publishPb'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostArticleSupportFragment target = this.target;
        // A second call finds target already null and fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageButton = null;
        target.publishPb = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        postButton.setOnClickListener(null);
        postButton = null;
    }
}
