/*
 * Binds the moment_time_line_foot layout, which exposes only its RelativeLayout root and no child
 * views. inflate inflates the layout, optionally adds it to a parent, and calls bind, which only
 * checks for null and casts.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentTimeLineFootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MomentTimeLineFootBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentTimeLineFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentTimeLineFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the view is added explicitly, so
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.moment_time_line_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentTimeLineFootBinding bind(@NonNull View rootView) {
    // No children are looked up here, so this null check is the only validation, and it throws
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a RelativeLayout; any other type throws
    // ClassCastException.
    return new MomentTimeLineFootBinding((RelativeLayout) rootView);
  }
}
