/*
 * Binds the login_mobile_input_text_2 layout, a LinearLayout root with a TextView, an ImageButton,
 * an EditText and a nested LinearLayout. inflate builds the tree and hands it to bind, which
 * resolves the four ids in order and constructs the binding only once all are found. It uses the
 * same ids and field types as LoginMobileInputTextBinding and differs only in the layout resource
 * it inflates. So either class's bind accepts a root from either layout, as long as that root is a
 * LinearLayout holding those ids.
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

public final class LoginMobileInputText2Binding implements ViewBinding {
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

  private LoginMobileInputText2Binding(@NonNull LinearLayout rootView,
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
  public static LoginMobileInputText2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout parameters until
    // a container adopts the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMobileInputText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.login_mobile_input_text_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMobileInputText2Binding bind(@NonNull View rootView) {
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
      EditText loginMobileEdit = rootView.findViewById(id);
      if (loginMobileEdit == null) {
        break missingId;
      }

      id = R.id.login_switch_mobile_code;
      // This lookup is typed as LinearLayout, so a view of another type with this id throws
      // ClassCastException on assignment rather than breaking out.
      LinearLayout loginSwitchMobileCode = rootView.findViewById(id);
      if (loginSwitchMobileCode == null) {
        break missingId;
      }

      // Example: if only login_mobile_edit is missing, the first two lookups succeed and id holds
      // R.id.login_mobile_edit at the break. That name goes into the exception, and
      // login_switch_mobile_code is never searched.
      return new LoginMobileInputText2Binding((LinearLayout) rootView, loginMobileCode,
          loginMobileDelete, loginMobileEdit, loginSwitchMobileCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
