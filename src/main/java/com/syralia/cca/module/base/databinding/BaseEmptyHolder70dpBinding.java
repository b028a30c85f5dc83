/*
 * Wraps the base_empty_holder_70dp layout, whose root FrameLayout is the only view exposed. With
 * no child fields, bind does no lookups and cannot fail on a missing id.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseEmptyHolder70dpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BaseEmptyHolder70dpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmptyHolder70dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyHolder70dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by hand below.
    View root = inflater.inflate(R.layout.base_empty_holder_70dp, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and the parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyHolder70dpBinding bind(@NonNull View rootView) {
    // An explicit null check, since no lookup would otherwise touch rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a FrameLayout throws a ClassCastException here.
    return new BaseEmptyHolder70dpBinding((FrameLayout) rootView);
  }
}
