/*
 * Inflates or binds the activity_radio_group layout, whose root is a ConstraintLayout with no
 * child views exposed, so the binding carries only the root. Both inflate overloads end in bind,
 * which checks for null and then casts.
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

public final class ActivityRadioGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRadioGroupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below, which needs a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioGroupBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check bind would build a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConstraintLayout.
    return new ActivityRadioGroupBinding((ConstraintLayout) rootView);
  }
}
