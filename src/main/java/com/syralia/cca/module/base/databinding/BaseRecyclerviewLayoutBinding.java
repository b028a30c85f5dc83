/*
 * Binds a layout whose root is a FrameLayout holding one RecyclerView. inflate builds the view
 * tree and hands it to bind, which looks up the child by ID, casts the root and returns a holder
 * of direct references. Callers use getRoot for the whole tree and the public fields for the
 * children.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseRecyclerviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same FrameLayout object as rootView_, since bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final FrameLayout rootView;

  private BaseRecyclerviewLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BaseRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_recyclerview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRecyclerviewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      FrameLayout rootView1 = (FrameLayout) rootView;

      return new BaseRecyclerviewLayoutBinding(rootView1, recyclerView, rootView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
