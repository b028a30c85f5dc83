/*
 * Binds the fragment's refresh layout and RecyclerView fields from the inflated view by id,
 * failing if either view is missing or of the wrong type. unbind nulls both fields and releases
 * the target, so a second call throws IllegalStateException.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentMachineFragment_ViewBinding implements Unbinder {
  private MomentMachineFragment target;

  @UiThread
  public MomentMachineFragment_ViewBinding(MomentMachineFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentMachineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
