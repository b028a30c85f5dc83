/*
 * Wraps the root of the mine_content_debug layout. No child views are looked up, so bind only
 * checks for a null root and then stores it.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineContentDebugBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MineContentDebugBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineContentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineContentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_content_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineContentDebugBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only thing that rejects a null root. The message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast to View never fails here, because the parameter already has that type.
    return new MineContentDebugBinding((View) rootView);
  }
}
