/*
 * Binds BrowserActivity's views and click handlers with ButterKnife helpers: the constructor finds
 * each required view under the given root, stores it in the activity's fields, and wires four
 * buttons to the activity's click methods. It keeps the clickable views itself so unbind can
 * remove their listeners and clear every field, and unbind may run only once per binding.
 */
package com.syralia.cca.module.web.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.syralia.cca.comp.browser.ui.view.NestedScrollWebView;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.ui.component.BottomBarLayout;
import com.syralia.cca.module.web.ui.component.UrlBarLayout;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity activity;
    /**
     * Kept so unbind can clear the click listeners; the back, forward and load buttons have no
     * field on the activity.
     */
    private View closeIbView;
    private View backIbView;
    private View forwardIbView;
    private View loadIbView;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity activity) {
        // Uses the window's decor view as the root, so each id below is searched for across the
        // whole activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding(final BrowserActivity activity, View source) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field or method in that error message.
        activity.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        activity.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", NestedScrollWebView.class);
        activity.mUrlBarLayout = Utils.findRequiredViewAsType(source, R.id.url_bar_layout, "field 'mUrlBarLayout'", UrlBarLayout.class);
        activity.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        activity.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'mBottomBarLayout'", BottomBarLayout.class);
        activity.mVideoContainerLayout = Utils.findRequiredViewAsType(source, R.id.video_container_layout, "field 'mVideoContainerLayout'", FrameLayout.class);
        // The close button is both stored in mCloseBtn and given a click handler, so it is found
        // once and then cast.
        View view = Utils.findRequiredView(source, R.id.close_ib, "field 'mCloseBtn' and method 'onCloseClick'");
        activity.mCloseBtn = Utils.castView(view, R.id.close_ib, "field 'mCloseBtn'", ImageButton.class);
        closeIbView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the current
        // click has been handled and the main thread loops again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onCloseClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_ib, "method 'onBackClick'");
        backIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onBackClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward_ib, "method 'onForwardClick'");
        forwardIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onForwardClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.load_ib, "method 'onLoadClick'");
        loadIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onLoadClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling activity first makes a second call throw
        // IllegalStateException instead of touching cleared fields.
        BrowserActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        activity = null;

        target.mAppBarLayout = null;
        target.mWebView = null;
        target.mUrlBarLayout = null;
        target.mProgressBar = null;
        target.mBottomBarLayout = null;
        target.mVideoContainerLayout = null;
        target.mCloseBtn = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold it after unbinding.
        closeIbView.setOnClickListener(null);
        closeIbView = null;
        backIbView.setOnClickListener(null);
        backIbView = null;
        forwardIbView.setOnClickListener(null);
        forwardIbView = null;
        loadIbView.setOnClickListener(null);
        loadIbView = null;
    }
}
