/*
 * Binds the views of the login_activity_singin layout, rooted in a LinearLayout, to seven public
 * final fields. The inflate overloads create the tree and always finish in bind, which finds each
 * child by ID in the order the fields are declared and only then calls the private constructor. A
 * missing child makes bind throw a NullPointerException naming the first absent ID, so no instance
 * is ever created with a null field.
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
import com.syralia.cca.module.login.components.MobileEditText;

public final class LoginActivitySinginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeIv;

  @NonNull
  public final TextView loginAgreeHint;

  @NonNull
  public final Button loginGetCode;

  @NonNull
  public final TextView loginLoginPassword;

  @NonNull
  public final MobileEditText loginMobileEditText;

  @NonNull
  public final LinearLayout loginRegisterMobileLayout;

  @NonNull
  public final ImageButton loginSwitchLanguage;

  /**
   * Reached only from bind, after all seven lookups have succeeded.
   */
  private LoginActivitySinginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeIv, @NonNull TextView loginAgreeHint, @NonNull Button loginGetCode,
      @NonNull TextView loginLoginPassword, @NonNull MobileEditText loginMobileEditText,
      @NonNull LinearLayout loginRegisterMobileLayout,
      @NonNull ImageButton loginSwitchLanguage) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.loginAgreeHint = loginAgreeHint;
    this.loginGetCode = loginGetCode;
    this.loginLoginPassword = loginLoginPassword;
    this.loginMobileEditText = loginMobileEditText;
    this.loginRegisterMobileLayout = loginRegisterMobileLayout;
    this.loginSwitchLanguage = loginSwitchLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySinginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySinginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the step below, so bind receives the layout's root and not the
    // parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.login_activity_singin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySinginBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break as soon as one lookup returns null, and id then still holds that
    // lookup's ID. Each lookup searches rootView and all its descendants, so a view with a
    // matching ID anywhere in the tree satisfies the check.
    missingId: {
      id = R.id.closeIv;
      ImageButton closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.login_agree_hint;
      TextView loginAgreeHint = rootView.findViewById(id);
      if (loginAgreeHint == null) {
        break missingId;
      }

      id = R.id.login_get_code;
      Button loginGetCode = rootView.findViewById(id);
      if (loginGetCode == null) {
        break missingId;
      }

      id = R.id.login_login_password;
      TextView loginLoginPassword = rootView.findViewById(id);
      if (loginLoginPassword == null) {
        break missingId;
      }

      id = R.id.login_mobile_edit_text;
      MobileEditText loginMobileEditText = rootView.findViewById(id);
      if (loginMobileEditText == null) {
        break missingId;
      }

      id = R.id.login_register_mobile_layout;
      LinearLayout loginRegisterMobileLayout = rootView.findViewById(id);
      if (loginRegisterMobileLayout == null) {
        break missingId;
      }

      id = R.id.login_switch_language;
      ImageButton loginSwitchLanguage = rootView.findViewById(id);
      if (loginSwitchLanguage == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new LoginActivitySinginBinding((LinearLayout) rootView, closeIv, loginAgreeHint,
          loginGetCode, loginLoginPassword, loginMobileEditText, loginRegisterMobileLayout,
          loginSwitchLanguage);
    }
    // Builds the message from the resource name of the ID left in id, for example the name of
    // login_get_code if that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
