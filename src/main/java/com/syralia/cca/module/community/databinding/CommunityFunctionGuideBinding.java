/*
 * Binds the function guide layout, whose ConstraintLayout root is the only view exposed. bind does
 * no lookups: after a null check it uses the root for both rootView and rootLayout.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityFunctionGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the one getRoot returns; both fields are set from the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private CommunityFunctionGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params. With attachToParent true, it must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static CommunityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_function_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFunctionGuideBinding bind(@NonNull View rootView) {
    // Rejects a null root at run time despite the annotation, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    return new CommunityFunctionGuideBinding((ConstraintLayout) rootView, rootLayout);
  }
}
