/*
 * Holds typed references to the views of the login_password_singin layout, so callers can reach
 * the mobile field, password field, back button, find text, agree hint and login button without
 * repeated lookups. A caller gets an instance from inflate, which builds the layout and then
 * passes it to bind, or from bind called directly on a view tree that already exists. bind looks
 * up each required child once, in a fixed order. It either returns a binding holding all of them
 * or throws, naming the first id it could not find.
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
import com.syralia.cca.module.login.components.PasswordEditText;

public final class LoginPasswordSinginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MobileEditText2 loginMobileEdit2;

  @NonNull
  public final TextView loginPasswordAgreeHint;

  @NonNull
  public final ImageButton loginPasswordBack;

  @NonNull
  public final PasswordEditText loginPasswordEditText;

  @NonNull
  public final TextView loginPasswordFind;

  @NonNull
  public final Button loginPasswordLogin;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout loginPasswordSingin;

  private LoginPasswordSinginBinding(@NonNull LinearLayout rootView,
      @NonNull MobileEditText2 loginMobileEdit2, @NonNull TextView loginPasswordAgreeHint,
      @NonNull ImageButton loginPasswordBack, @NonNull PasswordEditText loginPasswordEditText,
      @NonNull TextView loginPasswordFind, @NonNull Button loginPasswordLogin,
      @NonNull LinearLayout loginPasswordSingin) {
    this.rootView = rootView;
    this.loginMobileEdit2 = loginMobileEdit2;
    this.loginPasswordAgreeHint = loginPasswordAgreeHint;
    this.loginPasswordBack = loginPasswordBack;
    this.loginPasswordEditText = loginPasswordEditText;
    this.loginPasswordFind = loginPasswordFind;
    this.loginPasswordLogin = loginPasswordLogin;
    this.loginPasswordSingin = loginPasswordSingin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPasswordSinginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPasswordSinginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for parent
    // while leaving the view detached. Attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.login_password_singin, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPasswordSinginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.login_mobile_edit2;
      MobileEditText2 loginMobileEdit2 = (MobileEditText2) rootView.findViewById(id);
      if (loginMobileEdit2 == null) {
        break missingId;
      }

      id = R.id.login_password_agree_hint;
      TextView loginPasswordAgreeHint = (TextView) rootView.findViewById(id);
      if (loginPasswordAgreeHint == null) {
        break missingId;
      }

      id = R.id.login_password_back;
      ImageButton loginPasswordBack = (ImageButton) rootView.findViewById(id);
      if (loginPasswordBack == null) {
        break missingId;
      }

      id = R.id.login_password_edit_text;
      PasswordEditText loginPasswordEditText = (PasswordEditText) rootView.findViewById(id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.login_password_find;
      TextView loginPasswordFind = (TextView) rootView.findViewById(id);
      if (loginPasswordFind == null) {
        break missingId;
      }

      id = R.id.login_password_login;
      Button loginPasswordLogin = (Button) rootView.findViewById(id);
      if (loginPasswordLogin == null) {
        break missingId;
      }

      // No lookup happens here: the root view itself fills this field, and the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout loginPasswordSingin = (LinearLayout) rootView;

      return new LoginPasswordSinginBinding((LinearLayout) rootView, loginMobileEdit2,
          loginPasswordAgreeHint, loginPasswordBack, loginPasswordEditText, loginPasswordFind,
          loginPasswordLogin, loginPasswordSingin);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. For example, if
    // only login_password_find is absent, id is R.id.login_password_find here and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
