/*
 * Binds the moment_list_load_more view tree, a RelativeLayout holding a loading indicator and a
 * text view. The inflate overloads inflate the layout, optionally add it to a parent, and hand the
 * root to bind. bind finds both children by ID and throws a NullPointerException naming the first
 * one it cannot find. The resulting object keeps these views so callers can switch between them
 * without searching the tree again.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.LoadingSmallView;
import com.syralia.cca.module.moment.R;

public final class MomentListLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingSmallView momentListLoadMoreLoading;

  @NonNull
  public final TextView momentListLoadMoreText;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which check every
   * reference before construction.
   */
  private MomentListLoadMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingSmallView momentListLoadMoreLoading,
      @NonNull TextView momentListLoadMoreText) {
    this.rootView = rootView;
    this.momentListLoadMoreLoading = momentListLoadMoreLoading;
    this.momentListLoadMoreText = momentListLoadMoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentListLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentListLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added on the next
    // line, which keeps the returned root the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.moment_list_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentListLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below,
    // with id still holding the ID whose lookup returned null.
    missingId: {
      id = R.id.moment_list_load_more_loading;
      LoadingSmallView momentListLoadMoreLoading = rootView.findViewById(id);
      if (momentListLoadMoreLoading == null) {
        break missingId;
      }

      id = R.id.moment_list_load_more_text;
      TextView momentListLoadMoreText = rootView.findViewById(id);
      if (momentListLoadMoreText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException before any
      // binding is returned.
      return new MomentListLoadMoreBinding((RelativeLayout) rootView, momentListLoadMoreLoading,
          momentListLoadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
