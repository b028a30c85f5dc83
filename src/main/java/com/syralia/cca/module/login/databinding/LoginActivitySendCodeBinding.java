/*
 * Connects the login_activity_send_code layout to typed references for seven required views. Among
 * them is a MobileEditText2 from the login components package, alongside an ImageButton, a Button,
 * a LinearLayout and three TextViews. The inflate methods produce the root view and call bind.
 * bind checks the ids in field order and builds the instance only when every view is found.
 * Otherwise it throws with the first missing id's resource name.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText2;

public final class LoginActivitySendCodeBinding implements ViewBinding {
  /**
   * Layout root handed to bind and returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton loginSendCodeBack;

  @NonNull
  public final Button loginSendCodeGetCode;

  @NonNull
  public final TextView loginSendCodeHint;

  /**
   * The custom edit field, looked up under login_send_code_mobile_edit_text. findViewById's result
   * is cast to MobileEditText2 on assignment, so a view of another class under that id throws a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MobileEditText2 loginSendCodeMobileEditText;

  @NonNull
  public final LinearLayout loginSendCodeMobileLayout;

  @NonNull
  public final TextView loginSendCodePass;

  @NonNull
  public final TextView loginSendCodeTitle;

  /**
   * Private constructor: instances come only from bind, after all seven views were found.
   */
  private LoginActivitySendCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton loginSendCodeBack, @NonNull Button loginSendCodeGetCode,
      @NonNull TextView loginSendCodeHint, @NonNull MobileEditText2 loginSendCodeMobileEditText,
      @NonNull LinearLayout loginSendCodeMobileLayout, @NonNull TextView loginSendCodePass,
      @NonNull TextView loginSendCodeTitle) {
    this.rootView = rootView;
    this.loginSendCodeBack = loginSendCodeBack;
    this.loginSendCodeGetCode = loginSendCodeGetCode;
    this.loginSendCodeHint = loginSendCodeHint;
    this.loginSendCodeMobileEditText = loginSendCodeMobileEditText;
    this.loginSendCodeMobileLayout = loginSendCodeMobileLayout;
    this.loginSendCodePass = loginSendCodePass;
    this.loginSendCodeTitle = loginSendCodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets inflate attach, because that would return the parent instead of this layout's
    // root.
    View root = inflater.inflate(R.layout.login_activity_send_code, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySendCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null result breaks to the throw with id naming that view. For example, a missing
    // login_send_code_pass leaves id at R.id.login_send_code_pass, and login_send_code_title is
    // never searched.
    missingId: {
      id = R.id.login_send_code_back;
      ImageButton loginSendCodeBack = rootView.findViewById(id);
      if (loginSendCodeBack == null) {
        break missingId;
      }

      id = R.id.login_send_code_get_code;
      Button loginSendCodeGetCode = rootView.findViewById(id);
      if (loginSendCodeGetCode == null) {
        break missingId;
      }

      id = R.id.login_send_code_hint;
      TextView loginSendCodeHint = rootView.findViewById(id);
      if (loginSendCodeHint == null) {
        break missingId;
      }

      id = R.id.login_send_code_mobile_edit_text;
      MobileEditText2 loginSendCodeMobileEditText = rootView.findViewById(id);
      if (loginSendCodeMobileEditText == null) {
        break missingId;
      }

      id = R.id.login_send_code_mobile_layout;
      LinearLayout loginSendCodeMobileLayout = rootView.findViewById(id);
      if (loginSendCodeMobileLayout == null) {
        break missingId;
      }

      id = R.id.login_send_code_pass;
      TextView loginSendCodePass = rootView.findViewById(id);
      if (loginSendCodePass == null) {
        break missingId;
      }

      id = R.id.login_send_code_title;
      TextView loginSendCodeTitle = rootView.findViewById(id);
      if (loginSendCodeTitle == null) {
        break missingId;
      }

      // Three TextViews are passed in sequence, so their order must match the constructor's
      // parameters, or the hint, pass and title references would be mixed up without a compile
      // error.
      return new LoginActivitySendCodeBinding((LinearLayout) rootView, loginSendCodeBack,
          loginSendCodeGetCode, loginSendCodeHint, loginSendCodeMobileEditText,
          loginSendCodeMobileLayout, loginSendCodePass, loginSendCodeTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
