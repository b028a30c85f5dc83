/*
 * Binds SecretActivity's toolbar and quick-chat fields to views in the layout, and routes clicks
 * on the three setting items to onViewClicked through debouncing listeners. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
 * unbind clears the fields and listeners and works only once.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class SecretActivity_ViewBinding implements Unbinder {
    private SecretActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View blockListView;
    private View momentInvisibleView;
    private View momentNotLookView;

    @UiThread
    public SecretActivity_ViewBinding(SecretActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecretActivity_ViewBinding(final SecretActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.allowQuickChatSiv = Utils.findRequiredViewAsType(source, R.id.allowQuickChatSiv, "field 'allowQuickChatSiv'",
                SettingItemView.class);
        view = Utils.findRequiredView(source, R.id.blockListSiv, "method 'onViewClicked'");
        blockListView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start
        // two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.momentInvisibleSiv, "method 'onViewClicked'");
        momentInvisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.momentNotLookSiv, "method 'onViewClicked'");
        momentNotLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecretActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.allowQuickChatSiv = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners that capture the activity.
        blockListView.setOnClickListener(null);
        blockListView = null;
        momentInvisibleView.setOnClickListener(null);
        momentInvisibleView = null;
        momentNotLookView.setOnClickListener(null);
        momentNotLookView = null;
    }
}
