/*
 * Wraps the moment_layout_load_more view tree, holding thirteen typed child views under a
 * LinearLayout root: three ConstraintLayouts, three TextViews, a LoadingSmallView and six plain
 * Views. The inflate overloads build the tree and pass it to bind, which can also take a root
 * inflated elsewhere. bind finds every child by id in a fixed order and throws, naming the first
 * missing one. The cast of the root to LinearLayout comes only after all thirteen lookups succeed.
 * Holding the views in final fields saves callers from repeating findViewById.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.LoadingSmallView;
import com.syralia.cca.module.moment.R;

public final class MomentLayoutLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for the
   * four side dividers and topDivider.
   */
  @NonNull
  public final View bottomEmptyView;

  @NonNull
  public final ConstraintLayout loadEndLayout;

  @NonNull
  public final View loadEndLeftDivider;

  @NonNull
  public final View loadEndRightDivider;

  @NonNull
  public final TextView loadEndTv;

  @NonNull
  public final ConstraintLayout loadFailLayout;

  @NonNull
  public final View loadFailLeftDivider;

  @NonNull
  public final View loadFailRightDivider;

  @NonNull
  public final TextView loadFailTv;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final LoadingSmallView loadingView;

  @NonNull
  public final View topDivider;

  /**
   * Takes the views in the same order bind finds them, which follows the field order. The
   * constructor is private and called only from bind, so instances come only from bind.
   */
  private MomentLayoutLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomEmptyView, @NonNull ConstraintLayout loadEndLayout,
      @NonNull View loadEndLeftDivider, @NonNull View loadEndRightDivider,
      @NonNull TextView loadEndTv, @NonNull ConstraintLayout loadFailLayout,
      @NonNull View loadFailLeftDivider, @NonNull View loadFailRightDivider,
      @NonNull TextView loadFailTv, @NonNull ConstraintLayout loadingLayout,
      @NonNull TextView loadingTv, @NonNull LoadingSmallView loadingView,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomEmptyView = bottomEmptyView;
    this.loadEndLayout = loadEndLayout;
    this.loadEndLeftDivider = loadEndLeftDivider;
    this.loadEndRightDivider = loadEndRightDivider;
    this.loadEndTv = loadEndTv;
    this.loadFailLayout = loadFailLayout;
    this.loadFailLeftDivider = loadFailLeftDivider;
    this.loadFailRightDivider = loadFailRightDivider;
    this.loadFailTv = loadFailTv;
    this.loadingLayout = loadingLayout;
    this.loadingTv = loadingTv;
    this.loadingView = loadingView;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached and without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for the root's layout params while attaching waits for the
    // check below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.moment_layout_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLayoutLoadMoreBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    missingId: {
      // Each of the thirteen steps overwrites id before the lookup, so a break leaves the failed
      // id behind. For example, if every child up to load_fail_tv is present and loading_layout is
      // missing, the message names loading_layout.
      id = R.id.bottomEmptyView;
      View bottomEmptyView = rootView.findViewById(id);
      if (bottomEmptyView == null) {
        break missingId;
      }

      id = R.id.load_end_layout;
      ConstraintLayout loadEndLayout = rootView.findViewById(id);
      if (loadEndLayout == null) {
        break missingId;
      }

      id = R.id.load_end_left_divider;
      View loadEndLeftDivider = rootView.findViewById(id);
      if (loadEndLeftDivider == null) {
        break missingId;
      }

      id = R.id.load_end_right_divider;
      View loadEndRightDivider = rootView.findViewById(id);
      if (loadEndRightDivider == null) {
        break missingId;
      }

      id = R.id.load_end_tv;
      TextView loadEndTv = rootView.findViewById(id);
      if (loadEndTv == null) {
        break missingId;
      }

      id = R.id.load_fail_layout;
      ConstraintLayout loadFailLayout = rootView.findViewById(id);
      if (loadFailLayout == null) {
        break missingId;
      }

      id = R.id.load_fail_left_divider;
      View loadFailLeftDivider = rootView.findViewById(id);
      if (loadFailLeftDivider == null) {
        break missingId;
      }

      id = R.id.load_fail_right_divider;
      View loadFailRightDivider = rootView.findViewById(id);
      if (loadFailRightDivider == null) {
        break missingId;
      }

      id = R.id.load_fail_tv;
      TextView loadFailTv = rootView.findViewById(id);
      if (loadFailTv == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      // The lookup result is assigned to a LoadingSmallView, so a view with this id of an
      // incompatible type throws ClassCastException here instead of the missing-view message.
      id = R.id.loading_view;
      LoadingSmallView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the root cast to LinearLayout
      // here throws ClassCastException for any other root type.
      return new MomentLayoutLoadMoreBinding((LinearLayout) rootView, bottomEmptyView,
          loadEndLayout, loadEndLeftDivider, loadEndRightDivider, loadEndTv, loadFailLayout,
          loadFailLeftDivider, loadFailRightDivider, loadFailTv, loadingLayout, loadingTv,
          loadingView, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the package:type/entry form of the id, which is appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
