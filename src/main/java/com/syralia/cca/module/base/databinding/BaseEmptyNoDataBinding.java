/*
 * Wraps the base_empty_no_data layout, whose root is itself a TextView. No children are looked up,
 * so binding only checks the root for null and casts it.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseEmptyNoDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BaseEmptyNoDataBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmptyNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens by hand so bind gets the TextView
    // root.
    View root = inflater.inflate(R.layout.base_empty_no_data, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyNoDataBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check on the argument before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView itself, not merely contain one, or this cast throws a
    // ClassCastException.
    return new BaseEmptyNoDataBinding((TextView) rootView);
  }
}
