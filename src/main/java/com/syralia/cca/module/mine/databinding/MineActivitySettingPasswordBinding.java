/*
 * Gives typed access to the four children of the mine_activity_setting_password layout: a
 * CodeEditText, a Button, a PasswordEditText and a TextView under a LinearLayout root. Both
 * inflate methods build the tree and pass it to bind, which can also be called on an existing
 * tree. bind finds each child by id and calls the private constructor only once all four are
 * present.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CodeEditText;
import com.syralia.cca.module.login.components.PasswordEditText;

public final class MineActivitySettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CodeEditText mineCodeEditText;

  @NonNull
  public final Button mineNextButton;

  @NonNull
  public final PasswordEditText minePasswordEditText;

  @NonNull
  public final TextView mineShowPhoneText;

  private MineActivitySettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CodeEditText mineCodeEditText, @NonNull Button mineNextButton,
      @NonNull PasswordEditText minePasswordEditText, @NonNull TextView mineShowPhoneText) {
    this.rootView = rootView;
    this.mineCodeEditText = mineCodeEditText;
    this.mineNextButton = mineNextButton;
    this.minePasswordEditText = minePasswordEditText;
    this.mineShowPhoneText = mineShowPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately, so the returned view
    // is the layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mine_activity_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order: code edit text, next button, password edit text, phone text. The
    // first one that is missing is the one named.
    missingId: {
      id = R.id.mine_code_edit_text;
      CodeEditText mineCodeEditText = rootView.findViewById(id);
      if (mineCodeEditText == null) {
        break missingId;
      }

      id = R.id.mine_next_button;
      Button mineNextButton = rootView.findViewById(id);
      if (mineNextButton == null) {
        break missingId;
      }

      id = R.id.mine_password_edit_text;
      PasswordEditText minePasswordEditText = rootView.findViewById(id);
      if (minePasswordEditText == null) {
        break missingId;
      }

      id = R.id.mine_show_phone_text;
      TextView mineShowPhoneText = rootView.findViewById(id);
      if (mineShowPhoneText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new MineActivitySettingPasswordBinding((LinearLayout) rootView, mineCodeEditText,
          mineNextButton, minePasswordEditText, mineShowPhoneText);
    }
    // The id left in id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
