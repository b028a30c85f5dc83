/*
 * Binds a BaseSupportArticleFragment's refresh layout, recycler view and image button from an
 * inflated view, and routes debounced button clicks to its onImageButtonClick. The constructor
 * looks up the views and installs the listener, and unbind reverses both. unbind may run only
 * once, because the first call clears the target it checks.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class BaseSupportArticleFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    private BaseSupportArticleFragment target;

    /**
     * Kept separately so unbind can still detach the click listener after the fragment's own
     * button field is nulled.
     */
    private View buttonView;

    @UiThread
    public BaseSupportArticleFragment_ViewBinding(final BaseSupportArticleFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // Looked up as a plain View first, so one reference serves both the typed field and the
        // click listener. The description string names both uses in any missing-view error.
        view = Utils.findRequiredView(source, R.id.button, "field 'mImageButton' and method 'onImageButtonClick'");
        target.mImageButton = Utils.castView(view, R.id.button, "field 'mImageButton'", ImageButton.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSupportArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mImageButton = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
