/*
 * Binds the debug fragment layout, which exposes no child views, so the holder keeps only its
 * ConstraintLayout root. inflate creates the view and hands it to bind, which wraps it.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineFragmentDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MineFragmentDebugBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the root itself. attachToParent true then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.mine_fragment_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentDebugBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only check before wrapping the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top element to be a ConstraintLayout.
    return new MineFragmentDebugBinding((ConstraintLayout) rootView);
  }
}
