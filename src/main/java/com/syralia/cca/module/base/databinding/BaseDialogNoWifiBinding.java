/*
 * Wraps the base_dialog_no_wifi layout: a LinearLayout root with two Buttons, a CheckBox and a
 * TextView. inflate creates the tree and delegates to bind. bind finds each child by id and stops
 * at the first absent one with a NullPointerException naming it. Otherwise it returns an immutable
 * holder. Callers can also bind a view they inflated themselves.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseDialogNoWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button beCancel;

  @NonNull
  public final Button beSure;

  @NonNull
  public final CheckBox noHintButton;

  @NonNull
  public final TextView title;

  private BaseDialogNoWifiBinding(@NonNull LinearLayout rootView, @NonNull Button beCancel,
      @NonNull Button beSure, @NonNull CheckBox noHintButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.beCancel = beCancel;
    this.beSure = beSure;
    this.noHintButton = noHintButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogNoWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogNoWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here because the inflater is told not to attach. The
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_no_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogNoWifiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Lookups run beCancel, beSure, no_hint_button, title. If beSure and title are both missing,
    // id still holds R.id.beSure at the break, so the message names only that view.
    missingId: {
      id = R.id.beCancel;
      Button beCancel = rootView.findViewById(id);
      if (beCancel == null) {
        break missingId;
      }

      id = R.id.beSure;
      Button beSure = rootView.findViewById(id);
      if (beSure == null) {
        break missingId;
      }

      id = R.id.no_hint_button;
      CheckBox noHintButton = rootView.findViewById(id);
      if (noHintButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's top element has a
      // different type.
      return new BaseDialogNoWifiBinding((LinearLayout) rootView, beCancel, beSure, noHintButton,
          title);
    }
    // getResourceName converts the id left by the break into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
