/*
 * Binds layout_shortcuts, whose root LinearLayout is itself the shortcuts area. bind therefore
 * does no id lookup and cannot fail on a missing child. Both fields end up pointing at the same
 * view object.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class LayoutShortcutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shortcutsAreaViewGroup;

  private LayoutShortcutsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shortcutsAreaViewGroup) {
    this.rootView = rootView;
    this.shortcutsAreaViewGroup = shortcutsAreaViewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The manual attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortcutsBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message rootView, instead of a
    // failure further in.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // An alias of rootView, not a child. Adding views to shortcutsAreaViewGroup adds them straight
    // to getRoot(). A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout shortcutsAreaViewGroup = (LinearLayout) rootView;

    return new LayoutShortcutsBinding((LinearLayout) rootView, shortcutsAreaViewGroup);
  }
}
