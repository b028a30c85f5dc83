/*
 * Wraps the login_activity_singout layout, a LinearLayout root with sixteen required child views,
 * among them CircleImageView, SecurityCodeView and PasswordEditText instances. Callers create it
 * through inflate, which inflates the layout and passes its root to bind, or call bind directly on
 * a tree that is already inflated. bind looks up each child by ID in the order the fields are
 * declared, stops at the first one that is absent and throws a NullPointerException naming it;
 * otherwise it hands every view to the private constructor. The fields are final and set once, so
 * the object keeps referring to the same view instances it found when it was bound.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.PasswordEditText;

public final class LoginActivitySingoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and loginLoginPassword use the IDs can_not_get_code and login_login_password, the
   * same R.id names that LoginCodeInputBinding and LoginActivitySinginBinding look up, but each
   * binding searches only the tree it is given.
   */
  @NonNull
  public final TextView canNotGetCode;

  @NonNull
  public final TextView loginLoginPassword;

  @NonNull
  public final TextView loginSingOutAgreeHint;

  /**
   * The fields ending in 2 are separate views with their own IDs, and bind checks each one on its
   * own.
   */
  @NonNull
  public final TextView loginSingOutAgreeHint2;

  @NonNull
  public final CircleImageView loginSingOutAvatar;

  @NonNull
  public final LinearLayout loginSingOutCodeLayout;

  @NonNull
  public final TextView loginSingOutCountText;

  @NonNull
  public final TextView loginSingOutFindPassword;

  @NonNull
  public final Button loginSingOutGetCode;

  @NonNull
  public final SecurityCodeView loginSingOutInputCode;

  @NonNull
  public final TextView loginSingOutNameOrPhone;

  @NonNull
  public final PasswordEditText loginSingOutPasswordInput;

  @NonNull
  public final LinearLayout loginSingOutPasswordLayout;

  @NonNull
  public final Button loginSingOutPasswordLogin;

  @NonNull
  public final TextView loginSingOutSwitchAccount;

  @NonNull
  public final TextView loginSingOutSwitchAccount2;

  /**
   * Parameters follow bind's lookup order; adding a view means adding a field, a parameter here,
   * an assignment, a lookup in bind and an argument in its return, each in the matching position.
   */
  private LoginActivitySingoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView canNotGetCode, @NonNull TextView loginLoginPassword,
      @NonNull TextView loginSingOutAgreeHint, @NonNull TextView loginSingOutAgreeHint2,
      @NonNull CircleImageView loginSingOutAvatar, @NonNull LinearLayout loginSingOutCodeLayout,
      @NonNull TextView loginSingOutCountText, @NonNull TextView loginSingOutFindPassword,
      @NonNull Button loginSingOutGetCode, @NonNull SecurityCodeView loginSingOutInputCode,
      @NonNull TextView loginSingOutNameOrPhone,
      @NonNull PasswordEditText loginSingOutPasswordInput,
      @NonNull LinearLayout loginSingOutPasswordLayout, @NonNull Button loginSingOutPasswordLogin,
      @NonNull TextView loginSingOutSwitchAccount, @NonNull TextView loginSingOutSwitchAccount2) {
    this.rootView = rootView;
    this.canNotGetCode = canNotGetCode;
    this.loginLoginPassword = loginLoginPassword;
    this.loginSingOutAgreeHint = loginSingOutAgreeHint;
    this.loginSingOutAgreeHint2 = loginSingOutAgreeHint2;
    this.loginSingOutAvatar = loginSingOutAvatar;
    this.loginSingOutCodeLayout = loginSingOutCodeLayout;
    this.loginSingOutCountText = loginSingOutCountText;
    this.loginSingOutFindPassword = loginSingOutFindPassword;
    this.loginSingOutGetCode = loginSingOutGetCode;
    this.loginSingOutInputCode = loginSingOutInputCode;
    this.loginSingOutNameOrPhone = loginSingOutNameOrPhone;
    this.loginSingOutPasswordInput = loginSingOutPasswordInput;
    this.loginSingOutPasswordLayout = loginSingOutPasswordLayout;
    this.loginSingOutPasswordLogin = loginSingOutPasswordLogin;
    this.loginSingOutSwitchAccount = loginSingOutSwitchAccount;
    this.loginSingOutSwitchAccount2 = loginSingOutSwitchAccount2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static LoginActivitySingoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySingoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind gets the layout's own root; the parent, if given,
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.login_activity_singout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySingoutBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so its last value survives a break and names the view that
    // was not found.
    int id;
    // Sixteen lookups follow, each assigning id before searching, so any null result leaves the
    // block with id pointing at exactly that view.
    missingId: {
      id = R.id.can_not_get_code;
      TextView canNotGetCode = rootView.findViewById(id);
      if (canNotGetCode == null) {
        break missingId;
      }

      id = R.id.login_login_password;
      TextView loginLoginPassword = rootView.findViewById(id);
      if (loginLoginPassword == null) {
        break missingId;
      }

      id = R.id.login_sing_out_agree_hint;
      TextView loginSingOutAgreeHint = rootView.findViewById(id);
      if (loginSingOutAgreeHint == null) {
        break missingId;
      }

      id = R.id.login_sing_out_agree_hint2;
      TextView loginSingOutAgreeHint2 = rootView.findViewById(id);
      if (loginSingOutAgreeHint2 == null) {
        break missingId;
      }

      // findViewById's result is cast to the declared type on assignment, so a view with this ID
      // that is not a CircleImageView fails with ClassCastException rather than taking the null
      // break.
      id = R.id.login_sing_out_avatar;
      CircleImageView loginSingOutAvatar = rootView.findViewById(id);
      if (loginSingOutAvatar == null) {
        break missingId;
      }

      id = R.id.login_sing_out_code_layout;
      LinearLayout loginSingOutCodeLayout = rootView.findViewById(id);
      if (loginSingOutCodeLayout == null) {
        break missingId;
      }

      id = R.id.login_sing_out_count_text;
      TextView loginSingOutCountText = rootView.findViewById(id);
      if (loginSingOutCountText == null) {
        break missingId;
      }

      id = R.id.login_sing_out_find_password;
      TextView loginSingOutFindPassword = rootView.findViewById(id);
      if (loginSingOutFindPassword == null) {
        break missingId;
      }

      id = R.id.login_sing_out_get_code;
      Button loginSingOutGetCode = rootView.findViewById(id);
      if (loginSingOutGetCode == null) {
        break missingId;
      }

      id = R.id.login_sing_out_input_code;
      SecurityCodeView loginSingOutInputCode = rootView.findViewById(id);
      if (loginSingOutInputCode == null) {
        break missingId;
      }

      id = R.id.login_sing_out_name_or_phone;
      TextView loginSingOutNameOrPhone = rootView.findViewById(id);
      if (loginSingOutNameOrPhone == null) {
        break missingId;
      }

      id = R.id.login_sing_out_password_input;
      PasswordEditText loginSingOutPasswordInput = rootView.findViewById(id);
      if (loginSingOutPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_sing_out_password_layout;
      LinearLayout loginSingOutPasswordLayout = rootView.findViewById(id);
      if (loginSingOutPasswordLayout == null) {
        break missingId;
      }

      id = R.id.login_sing_out_password_login;
      Button loginSingOutPasswordLogin = rootView.findViewById(id);
      if (loginSingOutPasswordLogin == null) {
        break missingId;
      }

      id = R.id.login_sing_out_switch_account;
      TextView loginSingOutSwitchAccount = rootView.findViewById(id);
      if (loginSingOutSwitchAccount == null) {
        break missingId;
      }

      id = R.id.login_sing_out_switch_account2;
      TextView loginSingOutSwitchAccount2 = rootView.findViewById(id);
      if (loginSingOutSwitchAccount2 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have succeeded; the root cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new LoginActivitySingoutBinding((LinearLayout) rootView, canNotGetCode,
          loginLoginPassword, loginSingOutAgreeHint, loginSingOutAgreeHint2, loginSingOutAvatar,
          loginSingOutCodeLayout, loginSingOutCountText, loginSingOutFindPassword,
          loginSingOutGetCode, loginSingOutInputCode, loginSingOutNameOrPhone,
          loginSingOutPasswordInput, loginSingOutPasswordLayout, loginSingOutPasswordLogin,
          loginSingOutSwitchAccount, loginSingOutSwitchAccount2);
    }
    // Resolves the ID left in id to its resource name, so the exception message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
