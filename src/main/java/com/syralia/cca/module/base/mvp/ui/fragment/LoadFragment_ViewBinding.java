/*
 * ButterKnife binding for LoadFragment. The constructor finds the refresh layout and the
 * RecyclerView in source by id and stores them in the fragment's fields; unbind clears them again.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class LoadFragment_ViewBinding implements Unbinder {
  private LoadFragment target;

  @UiThread
  public LoadFragment_ViewBinding(LoadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, so the layout must contain both views.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadFragment target = this.target;
    // A second unbind throws; target is cleared first, so the binding no longer refers to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
