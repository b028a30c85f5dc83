/*
 * Holds the views of the change-phone screen: a title, a code entry field, a next button, a phone
 * field of the MobileEditText2 type from the login module, and a phone display text. inflate loads
 * mine_activity_change_phone and bind resolves the five views by ID in a fixed order. Binding
 * succeeds only if all five are present; otherwise it throws a NullPointerException naming the
 * first missing ID.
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
import com.syralia.cca.module.login.components.MobileEditText2;

public final class MineActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mineChangePhoneTitle;

  @NonNull
  public final CodeEditText mineCodeEditText;

  @NonNull
  public final Button mineNextButton;

  @NonNull
  public final MobileEditText2 minePhoneEditText;

  @NonNull
  public final TextView mineShowPhoneText;

  private MineActivityChangePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mineChangePhoneTitle, @NonNull CodeEditText mineCodeEditText,
      @NonNull Button mineNextButton, @NonNull MobileEditText2 minePhoneEditText,
      @NonNull TextView mineShowPhoneText) {
    this.rootView = rootView;
    this.mineChangePhoneTitle = mineChangePhoneTitle;
    this.mineCodeEditText = mineCodeEditText;
    this.mineNextButton = mineNextButton;
    this.minePhoneEditText = minePhoneEditText;
    this.mineShowPhoneText = mineShowPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // bind casts the root to LinearLayout, so the layout root must be one.
    return rootView;
  }

  @NonNull
  public static MineActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.mine_activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityChangePhoneBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that a failed one leaves its ID here.
    int id;
    // A break from any failed lookup exits this block past the return and reaches the throw.
    missingId: {
      id = R.id.mine_change_phone_title;
      TextView mineChangePhoneTitle = rootView.findViewById(id);
      if (mineChangePhoneTitle == null) {
        break missingId;
      }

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

      id = R.id.mine_phone_edit_text;
      // findViewById infers MobileEditText2, so a view of another class under this ID causes a
      // ClassCastException.
      MobileEditText2 minePhoneEditText = rootView.findViewById(id);
      if (minePhoneEditText == null) {
        break missingId;
      }

      id = R.id.mine_show_phone_text;
      TextView mineShowPhoneText = rootView.findViewById(id);
      if (mineShowPhoneText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new MineActivityChangePhoneBinding((LinearLayout) rootView, mineChangePhoneTitle,
          mineCodeEditText, mineNextButton, minePhoneEditText, mineShowPhoneText);
    }
    // Resolves the missing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
