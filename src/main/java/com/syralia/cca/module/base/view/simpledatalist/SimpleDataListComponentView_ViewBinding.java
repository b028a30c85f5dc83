/*
 * Links the three @BindView fields of SimpleDataListComponentView to views in its inflated layout
 * by resource id, and clears them again on unbind. findRequiredViewAsType fails if a view is
 * missing or of the wrong type.
 */
package com.syralia.cca.module.base.view.simpledatalist;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class SimpleDataListComponentView_ViewBinding implements Unbinder {
  private SimpleDataListComponentView target;

  @UiThread
  public SimpleDataListComponentView_ViewBinding(SimpleDataListComponentView target) {
    this(target, target);
  }

  @UiThread
  public SimpleDataListComponentView_ViewBinding(SimpleDataListComponentView target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusContainer = Utils.findRequiredViewAsType(source, R.id.statusContainer, "field 'mStatusContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleDataListComponentView target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mStatusContainer = null;
  }
}
