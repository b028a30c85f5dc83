/*
 * Wraps the moment_item_message_none layout, whose ConstraintLayout root holds a single text view.
 * Whether the tree comes from inflate or from the caller, it ends in bind. bind requires that one
 * view and returns a binding holding it and the root.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentItemMessageNoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyDataTv;

  private MomentItemMessageNoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyDataTv) {
    this.rootView = rootView;
    this.emptyDataTv = emptyDataTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemMessageNoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, so layout params come from
    // whoever adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemMessageNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, which bind casts; an
    // attach then needs a non-null parent.
    View root = inflater.inflate(R.layout.moment_item_message_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemMessageNoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one id is checked, so any failure here always names empty_data_tv.
    missingId: {
      id = R.id.empty_data_tv;
      TextView emptyDataTv = rootView.findViewById(id);
      if (emptyDataTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MomentItemMessageNoneBinding((ConstraintLayout) rootView, emptyDataTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
