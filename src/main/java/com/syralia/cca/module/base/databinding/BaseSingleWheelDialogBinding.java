/*
 * Binds a single-wheel picker dialog layout with a ConstraintLayout root that holds cancel and
 * confirm texts, a view named lineone and a WheelView from this module. inflate builds the tree
 * and calls bind, which resolves the four children by ID in order. It either returns a holder of
 * references or throws naming the first missing ID.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.pickview.WheelView;

public final class BaseSingleWheelDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so the layout may use any view type for this ID.
   */
  @NonNull
  public final View lineone;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final WheelView wheelView;

  private BaseSingleWheelDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View lineone,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.lineone = lineone;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSingleWheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSingleWheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The actual attach, when requested, follows
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.base_single_wheel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSingleWheelDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.lineone;
      // Unlike the other lookups this one applies no cast, so only absence of the ID can make this
      // step fail.
      View lineone = rootView.findViewById(id);
      if (lineone == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wheelView;
      // The cast throws ClassCastException if the view with this ID is not this module's WheelView
      // or a subclass of it.
      WheelView wheelView = (WheelView) rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }

      return new BaseSingleWheelDialogBinding((ConstraintLayout) rootView, lineone, tvCancel,
          tvConfirm, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
