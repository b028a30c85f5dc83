/*
 * Wraps the moment_item_message_old_flag layout, whose root is itself a TextView with no child
 * lookups. rootView and tvOldFlag are therefore the same object, and bind checks the view's class
 * rather than searching for an id.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentItemMessageOldFlagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView; either name reaches the one text view.
   */
  @NonNull
  public final TextView tvOldFlag;

  private MomentItemMessageOldFlagBinding(@NonNull TextView rootView,
      @NonNull TextView tvOldFlag) {
    this.rootView = rootView;
    this.tvOldFlag = tvOldFlag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemMessageOldFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemMessageOldFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_item_message_old_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemMessageOldFlagBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with the message rootView before the cast. No
    // id can be reported because nothing is looked up by id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The given view must itself be a TextView or this cast throws ClassCastException. Since there
    // is no child search, any TextView is accepted whatever its id.
    TextView tvOldFlag = (TextView) rootView;

    return new MomentItemMessageOldFlagBinding((TextView) rootView, tvOldFlag);
  }
}
