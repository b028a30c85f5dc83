/*
 * Binds the login_mobile_input_text layout into references to its code TextView, delete
 * ImageButton, EditText and nested LinearLayout under a LinearLayout root. inflate creates the
 * view tree, and bind, callable on its own for an already inflated view, looks up the four ids in
 * a fixed order. Its ids, field types and lookup order match LoginMobileInputText2Binding; only
 * the inflated layout resource differs. So a LinearLayout root from either layout binds with
 * either class.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginMobileInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginMobileCode;

  @NonNull
  public final ImageButton loginMobileDelete;

  @NonNull
  public final EditText loginMobileEdit;

  @NonNull
  public final LinearLayout loginSwitchMobileCode;

  private LoginMobileInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginMobileCode, @NonNull ImageButton loginMobileDelete,
      @NonNull EditText loginMobileEdit, @NonNull LinearLayout loginSwitchMobileCode) {
    this.rootView = rootView;
    this.loginMobileCode = loginMobileCode;
    this.loginMobileDelete = loginMobileDelete;
    this.loginMobileEdit = loginMobileEdit;
    this.loginSwitchMobileCode = loginSwitchMobileCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMobileInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the layout_ attributes of the XML root yield no layout parameters until the
    // view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMobileInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; addView below attaches
    // instead and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.login_mobile_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMobileInputTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.login_mobile_code;
      TextView loginMobileCode = rootView.findViewById(id);
      if (loginMobileCode == null) {
        break missingId;
      }

      id = R.id.login_mobile_delete;
      ImageButton loginMobileDelete = rootView.findViewById(id);
      if (loginMobileDelete == null) {
        break missingId;
      }

      id = R.id.login_mobile_edit;
      // findViewById matches the root or any descendant, and a view with this id that is not an
      // EditText throws ClassCastException at this assignment.
      EditText loginMobileEdit = rootView.findViewById(id);
      if (loginMobileEdit == null) {
        break missingId;
      }

      id = R.id.login_switch_mobile_code;
      LinearLayout loginSwitchMobileCode = rootView.findViewById(id);
      if (loginSwitchMobileCode == null) {
        break missingId;
      }

      // All four children were found; the cast still requires the root to be a LinearLayout.
      return new LoginMobileInputTextBinding((LinearLayout) rootView, loginMobileCode,
          loginMobileDelete, loginMobileEdit, loginSwitchMobileCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
