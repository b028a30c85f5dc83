/*
 * Inflates or binds the mine_activity_bind_phone layout and exposes its LinearLayout root plus
 * three children: a CodeEditText from this module, a Button, and a MobileEditText2 from the login
 * module. Both inflate overloads feed bind, which finds the three views in a fixed order and
 * throws naming the first one missing.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.MobileEditText2;

public final class MineActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeEditText mineCodeEditText;

  @NonNull
  public final Button mineCompileButton;

  @NonNull
  public final MobileEditText2 mineMobileEditText;

  private MineActivityBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull CodeEditText mineCodeEditText, @NonNull Button mineCompileButton,
      @NonNull MobileEditText2 mineMobileEditText) {
    this.rootView = rootView;
    this.mineCodeEditText = mineCodeEditText;
    this.mineCompileButton = mineCompileButton;
    this.mineMobileEditText = mineMobileEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and attaching is left to the flag below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.mine_activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order is code field, button, then mobile field; if the button and mobile field are both
      // missing, only mine_compile_button is reported.
      id = R.id.mine_code_edit_text;
      CodeEditText mineCodeEditText = rootView.findViewById(id);
      if (mineCodeEditText == null) {
        break missingId;
      }

      id = R.id.mine_compile_button;
      Button mineCompileButton = rootView.findViewById(id);
      if (mineCompileButton == null) {
        break missingId;
      }

      id = R.id.mine_mobile_edit_text;
      MobileEditText2 mineMobileEditText = rootView.findViewById(id);
      if (mineMobileEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new MineActivityBindPhoneBinding((LinearLayout) rootView, mineCodeEditText,
          mineCompileButton, mineMobileEditText);
    }
    // The reported name comes from whichever id the last lookup set before its break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
