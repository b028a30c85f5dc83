/*
 * Binds a load-more footer layout with a ConstraintLayout root and three text views for the
 * failed, loading and no-more states. inflate creates the view and passes it to bind, which finds
 * the three texts by ID in that order and returns a holder of references. Switching which text is
 * shown is left to callers.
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

public final class BaseSimpleDataLoadmoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLoadFailed;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNoMore;

  private BaseSimpleDataLoadmoreViewBinding(@NonNull ConstraintLayout rootView,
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
  public static BaseSimpleDataLoadmoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSimpleDataLoadmoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating with attach false, so here the parent only lends
    // layout params. A true flag requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.base_simple_data_loadmore_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSimpleDataLoadmoreViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Because id is reassigned before each lookup, a missing tv_loading is reported by its own
    // name even though tv_load_failed resolved first.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BaseSimpleDataLoadmoreViewBinding((ConstraintLayout) rootView, tvLoadFailed,
          tvLoading, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
