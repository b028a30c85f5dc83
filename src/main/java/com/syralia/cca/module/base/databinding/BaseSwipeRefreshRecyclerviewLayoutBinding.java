/*
 * Holds typed references to the views of the base_swipe_refresh_recyclerview_layout tree. Both
 * inflate overloads create the root and pass it to bind. bind finds the RecyclerView, its
 * FrameLayout wrapper and the SwipeRefreshLayout under that root. It then builds an immutable
 * holder, or throws naming the first view it could not find.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseSwipeRefreshRecyclerviewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same FrameLayout object as the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout recyclerViewLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout rootView;

  private BaseSwipeRefreshRecyclerviewLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout recyclerViewLayout,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.recyclerViewLayout = recyclerViewLayout;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseSwipeRefreshRecyclerviewLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSwipeRefreshRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is added below. Passing
    // attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.base_swipe_refresh_recyclerview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSwipeRefreshRecyclerviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_layout;
      FrameLayout recyclerViewLayout = rootView.findViewById(id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new BaseSwipeRefreshRecyclerviewLayoutBinding((FrameLayout) rootView, recyclerView,
          recyclerViewLayout, refreshLayout, rootView_);
    }
    // getResourceName turns the numeric id into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
