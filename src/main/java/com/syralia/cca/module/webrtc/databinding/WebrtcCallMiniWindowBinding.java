/*
 * View binding for the webrtc_call_mini_window layout, whose root is itself the miniWindow
 * container, so rootView and miniWindow hold the same FrameLayout. bind does no id lookup and only
 * checks for null, so it accepts any FrameLayout as the root.
 */
package com.syralia.cca.module.webrtc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.webrtc.R;

public final class WebrtcCallMiniWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout miniWindow;

  private WebrtcCallMiniWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout miniWindow) {
    this.rootView = rootView;
    this.miniWindow = miniWindow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebrtcCallMiniWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebrtcCallMiniWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still gets the parent's layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.webrtc_call_mini_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebrtcCallMiniWindowBinding bind(@NonNull View rootView) {
    // This null check takes the place of the missing-id lookups other bindings use, since no child
    // view is required here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing to the same cast object; a root of another type throws
    // ClassCastException.
    FrameLayout miniWindow = (FrameLayout) rootView;

    return new WebrtcCallMiniWindowBinding((FrameLayout) rootView, miniWindow);
  }
}
