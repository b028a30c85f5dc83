/*
 * Binds the views of the login_code_input layout, whose root is a LinearLayout. inflate creates
 * the tree and passes the root to bind, which finds five children by ID and passes them, together
 * with the root, to the private constructor. A missing child ends bind with a NullPointerException
 * naming its ID. Unlike the other bindings here, one field, loginCodeInputLayout, is the root
 * itself rather than a child found by lookup, so that field and getRoot return the same object.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.login.R;

public final class LoginCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView canNotGetCode;

  @NonNull
  public final TextView loginAgainGetCode;

  @NonNull
  public final ImageButton loginBack;

  @NonNull
  public final SecurityCodeView loginCodeInput;

  /**
   * Set in bind from the root view itself, not found by ID, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout loginCodeInputLayout;

  @NonNull
  public final TextView loginMobileShowText;

  /**
   * Parameter order must match the argument order in bind's return statement; the root is passed
   * twice, once as rootView and once as loginCodeInputLayout.
   */
  private LoginCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView canNotGetCode, @NonNull TextView loginAgainGetCode,
      @NonNull ImageButton loginBack, @NonNull SecurityCodeView loginCodeInput,
      @NonNull LinearLayout loginCodeInputLayout, @NonNull TextView loginMobileShowText) {
    this.rootView = rootView;
    this.canNotGetCode = canNotGetCode;
    this.loginAgainGetCode = loginAgainGetCode;
    this.loginBack = loginBack;
    this.loginCodeInput = loginCodeInput;
    this.loginCodeInputLayout = loginCodeInputLayout;
    this.loginMobileShowText = loginMobileShowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so bind always gets the layout's own root; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.login_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCodeInputBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's ID, so only the first missing
    // child is reported.
    missingId: {
      id = R.id.can_not_get_code;
      TextView canNotGetCode = rootView.findViewById(id);
      if (canNotGetCode == null) {
        break missingId;
      }

      id = R.id.login_again_get_code;
      TextView loginAgainGetCode = rootView.findViewById(id);
      if (loginAgainGetCode == null) {
        break missingId;
      }

      id = R.id.login_back;
      ImageButton loginBack = rootView.findViewById(id);
      if (loginBack == null) {
        break missingId;
      }

      id = R.id.login_code_input;
      SecurityCodeView loginCodeInput = rootView.findViewById(id);
      if (loginCodeInput == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused, and id keeps its previous value, so
      // this field can never trigger the missing-view error. A root that is not a LinearLayout
      // fails here with ClassCastException before login_mobile_show_text is checked.
      LinearLayout loginCodeInputLayout = (LinearLayout) rootView;

      id = R.id.login_mobile_show_text;
      TextView loginMobileShowText = rootView.findViewById(id);
      if (loginMobileShowText == null) {
        break missingId;
      }

      return new LoginCodeInputBinding((LinearLayout) rootView, canNotGetCode, loginAgainGetCode,
          loginBack, loginCodeInput, loginCodeInputLayout, loginMobileShowText);
    }
    // Turns the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
