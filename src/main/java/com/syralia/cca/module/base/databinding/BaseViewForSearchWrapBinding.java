/*
 * Binds a LinearLayout-rooted layout holding a custom LoadingSmallView and a hint TextView. bind
 * looks up the loading view first and the hint second, returning the holder only when both exist.
 * Otherwise it throws a NullPointerException named after the first missing view. Both inflate
 * overloads delegate to bind.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.LoadingSmallView;

public final class BaseViewForSearchWrapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare a LoadingSmallView, or a subclass, here; another class fails with a
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final LoadingSmallView loadingView;

  @NonNull
  public final TextView searchHintTv;

  private BaseViewForSearchWrapBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingSmallView loadingView, @NonNull TextView searchHintTv) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.searchHintTv = searchHintTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewForSearchWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewForSearchWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater resolve layout parameters; attaching is done by addView
    // below.
    View root = inflater.inflate(R.layout.base_view_for_search_wrap, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewForSearchWrapBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.loadingView;
      LoadingSmallView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // This is reached only if loadingView was found, so a layout missing both views reports
      // loadingView.
      id = R.id.searchHintTv;
      TextView searchHintTv = rootView.findViewById(id);
      if (searchHintTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new BaseViewForSearchWrapBinding((LinearLayout) rootView, loadingView, searchHintTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
