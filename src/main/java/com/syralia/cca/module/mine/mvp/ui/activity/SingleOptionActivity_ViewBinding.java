/*
 * Finds the toolbar and recycler view of SingleOptionActivity by ID under a root view and assigns
 * them to the activity's fields. unbind() clears both fields again and may run only once.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class SingleOptionActivity_ViewBinding implements Unbinder {
    private SingleOptionActivity target;

    @UiThread
    public SingleOptionActivity_ViewBinding(SingleOptionActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleOptionActivity_ViewBinding(SingleOptionActivity target, View source) {
        this.target = target;

        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleOptionActivity target = this.target;
        // A second call finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.mRecyclerView = null;
    }
}
