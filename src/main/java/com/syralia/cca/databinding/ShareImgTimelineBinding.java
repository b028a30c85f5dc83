/*
 * Binds the share_img_timeline layout, whose LinearLayout root contains a single LoadingView. The
 * inflate overloads inflate the layout and call bind. bind finds the LoadingView by id and wraps
 * it with the root, or throws naming loading_iv if it is absent.
 */
package com.syralia.cca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.R;
import com.syralia.cca.module.base.view.LoadingView;

public final class ShareImgTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView loadingIv;

  /**
   * Private, so instances come only from bind after loadingIv has been checked for null.
   */
  private ShareImgTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loadingIv) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareImgTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareImgTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies layout params. The addView below then
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.share_img_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImgTimelineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    // With only one lookup, a break always leaves id equal to loading_iv.
    missingId: {
      id = R.id.loading_iv;
      LoadingView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ShareImgTimelineBinding((LinearLayout) rootView, loadingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
