/*
 * Binds a small loading indicator layout with a ConstraintLayout root that holds a
 * LoadingSmallView and an AppCompatTextView for its text. inflate builds the view and hands it to
 * bind, which resolves the text first and the loading view second by ID, then wraps them with the
 * cast root.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.LoadingSmallView;

public final class BaseSmallLoadWithTxtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView loadingTv;

  @NonNull
  public final LoadingSmallView loadingView;

  private BaseSmallLoadWithTxtBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView loadingTv, @NonNull LoadingSmallView loadingView) {
    this.rootView = rootView;
    this.loadingTv = loadingTv;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSmallLoadWithTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSmallLoadWithTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the parent's layout params while the next step decides whether to attach.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.base_small_load_with_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSmallLoadWithTxtBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.loading_tv;
      // The cast requires the view with this ID to be an AppCompatTextView or a subclass of it,
      // and any other type throws ClassCastException.
      AppCompatTextView loadingTv = (AppCompatTextView) rootView.findViewById(id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingSmallView loadingView = (LoadingSmallView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new BaseSmallLoadWithTxtBinding((ConstraintLayout) rootView, loadingTv, loadingView);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null. For
    // example, it is loading_view when the text was found but the indicator was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
