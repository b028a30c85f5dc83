/*
 * Gives typed access to the views of the login_profile_info_item_avatar layout: an avatar image
 * inside a container, its title, two hint texts and a confirm button. inflate builds the layout
 * from resources and passes it to bind, and bind can also be called on a view tree that already
 * exists. bind resolves each required child once, in order. It either returns a binding holding
 * them all or throws with the name of the first missing id. The root RelativeLayout appears twice,
 * as rootView and as loginProfileSelectAvatarLayout.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.login.R;

public final class LoginProfileInfoItemAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout loginProfileAvatarContainer;

  @NonNull
  public final TextView loginProfileAvatarHint;

  @NonNull
  public final TextView loginProfileAvatarHintTv;

  @NonNull
  public final CircleImageView loginProfileAvatarIv;

  @NonNull
  public final TextView loginProfileAvatarTitle;

  /**
   * This is the same object as the root, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout loginProfileSelectAvatarLayout;

  @NonNull
  public final Button loginProfileSureLogin;

  private LoginProfileInfoItemAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout loginProfileAvatarContainer, @NonNull TextView loginProfileAvatarHint,
      @NonNull TextView loginProfileAvatarHintTv, @NonNull CircleImageView loginProfileAvatarIv,
      @NonNull TextView loginProfileAvatarTitle, @NonNull RelativeLayout loginProfileSelectAvatarLayout,
      @NonNull Button loginProfileSureLogin) {
    this.rootView = rootView;
    this.loginProfileAvatarContainer = loginProfileAvatarContainer;
    this.loginProfileAvatarHint = loginProfileAvatarHint;
    this.loginProfileAvatarHintTv = loginProfileAvatarHintTv;
    this.loginProfileAvatarIv = loginProfileAvatarIv;
    this.loginProfileAvatarTitle = loginProfileAvatarTitle;
    this.loginProfileSelectAvatarLayout = loginProfileSelectAvatarLayout;
    this.loginProfileSureLogin = loginProfileSureLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProfileInfoItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and the caller has to place getRoot()
    // into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProfileInfoItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is present, it is used only so the inflater can produce matching layout params.
    // attachToRoot stays false, and attaching is done below.
    View root = inflater.inflate(R.layout.login_profile_info_item_avatar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProfileInfoItemAvatarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.login_profile_avatar_container;
      FrameLayout loginProfileAvatarContainer = (FrameLayout) rootView.findViewById(id);
      if (loginProfileAvatarContainer == null) {
        break missingId;
      }

      id = R.id.login_profile_avatar_hint;
      TextView loginProfileAvatarHint = (TextView) rootView.findViewById(id);
      if (loginProfileAvatarHint == null) {
        break missingId;
      }

      id = R.id.login_profile_avatar_hint_tv;
      TextView loginProfileAvatarHintTv = (TextView) rootView.findViewById(id);
      if (loginProfileAvatarHintTv == null) {
        break missingId;
      }

      id = R.id.login_profile_avatar_iv;
      CircleImageView loginProfileAvatarIv = (CircleImageView) rootView.findViewById(id);
      if (loginProfileAvatarIv == null) {
        break missingId;
      }

      id = R.id.login_profile_avatar_title;
      TextView loginProfileAvatarTitle = (TextView) rootView.findViewById(id);
      if (loginProfileAvatarTitle == null) {
        break missingId;
      }

      // This field is taken from the root instead of being looked up, so it is filled before the
      // button check. A root that is not a RelativeLayout fails here with ClassCastException
      // before login_profile_sure_login is checked.
      RelativeLayout loginProfileSelectAvatarLayout = (RelativeLayout) rootView;

      id = R.id.login_profile_sure_login;
      Button loginProfileSureLogin = (Button) rootView.findViewById(id);
      if (loginProfileSureLogin == null) {
        break missingId;
      }

      return new LoginProfileInfoItemAvatarBinding((RelativeLayout) rootView,
          loginProfileAvatarContainer, loginProfileAvatarHint, loginProfileAvatarHintTv,
          loginProfileAvatarIv, loginProfileAvatarTitle, loginProfileSelectAvatarLayout,
          loginProfileSureLogin);
    }
    // id still holds the value assigned just before the failed lookup. If the avatar title is the
    // first absent view, the message names login_profile_avatar_title even when the button is
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
