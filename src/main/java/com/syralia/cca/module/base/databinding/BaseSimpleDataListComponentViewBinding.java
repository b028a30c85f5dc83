/*
 * Binds a list component whose views are inflated straight into a parent the caller supplies: a
 * RecyclerView, a SwipeRefreshLayout and a FrameLayout status container. The parent itself becomes
 * the binding root, so getRoot returns the container the caller passed in, not a newly made view.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseSimpleDataListComponentViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent or view bind was given, and no cast is
   * applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout statusContainer;

  private BaseSimpleDataListComponentViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull FrameLayout statusContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSimpleDataListComponentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since there is no standalone root to fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so there is no detached
    // root. bind then searches the whole parent, so another view under it with the same ID would
    // be taken if it is reached first.
    inflater.inflate(R.layout.base_simple_data_list_component_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseSimpleDataListComponentViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      FrameLayout statusContainer = (FrameLayout) rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      return new BaseSimpleDataListComponentViewBinding(rootView, recyclerView, refreshLayout,
          statusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
