/*
 * Wraps the login_profile_info_item_nickname layout, exposing a hint view, a name input field and
 * a next button with their concrete types. inflate creates the layout and hands it to bind. bind
 * resolves the children in order and throws, naming the missing id, at the first absent view. The
 * root LinearLayout doubles as loginProfileNicknameInputLayout.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.HintTextView;
import com.syralia.cca.module.login.components.NameEditText;

public final class LoginProfileInfoItemNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HintTextView loginProfileNicknameHint;

  @NonNull
  public final NameEditText loginProfileNicknameInput;

  /**
   * Holds the root itself, the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout loginProfileNicknameInputLayout;

  @NonNull
  public final Button loginProfileNicknameNext;

  private LoginProfileInfoItemNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull HintTextView loginProfileNicknameHint,
      @NonNull NameEditText loginProfileNicknameInput,
      @NonNull LinearLayout loginProfileNicknameInputLayout,
      @NonNull Button loginProfileNicknameNext) {
    this.rootView = rootView;
    this.loginProfileNicknameHint = loginProfileNicknameHint;
    this.loginProfileNicknameInput = loginProfileNicknameInput;
    this.loginProfileNicknameInputLayout = loginProfileNicknameInputLayout;
    this.loginProfileNicknameNext = loginProfileNicknameNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProfileInfoItemNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout without a parent, so nothing is attached and the caller adds getRoot()
    // where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProfileInfoItemNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. attachToRoot false keeps the view detached until
    // the addView below.
    View root = inflater.inflate(R.layout.login_profile_info_item_nickname, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProfileInfoItemNicknameBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.login_profile_nickname_hint;
      HintTextView loginProfileNicknameHint = (HintTextView) rootView.findViewById(id);
      if (loginProfileNicknameHint == null) {
        break missingId;
      }

      id = R.id.login_profile_nickname_input;
      NameEditText loginProfileNicknameInput = (NameEditText) rootView.findViewById(id);
      if (loginProfileNicknameInput == null) {
        break missingId;
      }

      // The root is cast instead of searched, so this field never leads to the missing-id path. A
      // root of another type throws ClassCastException instead.
      LinearLayout loginProfileNicknameInputLayout = (LinearLayout) rootView;

      id = R.id.login_profile_nickname_next;
      Button loginProfileNicknameNext = (Button) rootView.findViewById(id);
      if (loginProfileNicknameNext == null) {
        break missingId;
      }

      return new LoginProfileInfoItemNicknameBinding((LinearLayout) rootView,
          loginProfileNicknameHint, loginProfileNicknameInput, loginProfileNicknameInputLayout,
          loginProfileNicknameNext);
    }
    // For example, with the hint present but login_profile_nickname_input absent, the break leaves
    // id at R.id.login_profile_nickname_input and the button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
