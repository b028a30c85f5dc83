/*
 * Binds the base_toast layout, a LinearLayout root holding one TextView with id base_toast_text.
 * The single-argument inflate passes a null parent, so no container's layout params are applied to
 * the root. bind returns the holder or throws naming the missing id.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child looked up, and bind fails if base_toast_text is absent.
   */
  @NonNull
  public final TextView baseToastText;

  private BaseToastBinding(@NonNull LinearLayout rootView, @NonNull TextView baseToastText) {
    this.rootView = rootView;
    this.baseToastText = baseToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.base_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_toast_text;
      TextView baseToastText = rootView.findViewById(id);
      if (baseToastText == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new BaseToastBinding((LinearLayout) rootView, baseToastText);
    }
    // Reached only after the break, when id still holds base_toast_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
