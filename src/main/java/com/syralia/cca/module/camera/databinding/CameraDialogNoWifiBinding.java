/*
 * Binds the camera_dialog_no_wifi layout's two buttons, image view and title text to typed final
 * fields. inflate creates the view tree and hands it to bind. bind finds each id in turn and
 * throws on the first one missing, so a constructed binding never holds a null field.
 */
package com.syralia.cca.module.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.camera.R;

public final class CameraDialogNoWifiBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button beCancel;

  @NonNull
  public final Button beSure;

  @NonNull
  public final ImageView noHintButton;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, after all four lookups have succeeded.
   */
  private CameraDialogNoWifiBinding(@NonNull LinearLayout rootView, @NonNull Button beCancel,
      @NonNull Button beSure, @NonNull ImageView noHintButton, @NonNull TextView title) {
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
  public static CameraDialogNoWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogNoWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation through addView, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.camera_dialog_no_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogNoWifiBinding bind(@NonNull View rootView) {
    // After a break, id holds the id whose lookup failed, which the exception message reports.
    int id;
    // Lookups run in order, beCancel first, so when several views are missing only the earliest is
    // named.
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
      ImageView noHintButton = rootView.findViewById(id);
      if (noHintButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CameraDialogNoWifiBinding((LinearLayout) rootView, beCancel, beSure, noHintButton,
          title);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
