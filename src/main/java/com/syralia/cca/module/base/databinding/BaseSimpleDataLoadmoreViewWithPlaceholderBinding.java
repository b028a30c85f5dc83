/*
 * Binds a variant of the load-more footer that uses its own layout resource but exposes the same
 * three text views under the same IDs, tv_load_failed, tv_loading and tv_no_more, in a
 * ConstraintLayout root. inflate builds the view from the placeholder layout and calls bind, which
 * checks the IDs in that order and throws naming the first missing one.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseSimpleDataLoadmoreViewWithPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoadFailed;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoMore;

  private BaseSimpleDataLoadmoreViewWithPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLoadFailed, @NonNull TextView tvLoading, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.tvLoadFailed = tvLoadFailed;
    this.tvLoading = tvLoading;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSimpleDataLoadmoreViewWithPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSimpleDataLoadmoreViewWithPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view separately keeps the parent's layout params
    // without attaching twice. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.base_simple_data_loadmore_view_with_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSimpleDataLoadmoreViewWithPlaceholderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // For example, if only tv_no_more is absent, the first two lookups pass, id ends as
    // R.id.tv_no_more, and the message below names that resource.
    missingId: {
      id = R.id.tv_load_failed;
      TextView tvLoadFailed = (TextView) rootView.findViewById(id);
      if (tvLoadFailed == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = (TextView) rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = (TextView) rootView.findViewById(id);
      if (tvNoMore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups.
      return new BaseSimpleDataLoadmoreViewWithPlaceholderBinding((ConstraintLayout) rootView, tvLoadFailed,
          tvLoading, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
