/*
 * Binds the login_profile_info_item_sex layout. It holds two circular images for the two choices,
 * their container, a middle view, a title, a hint, a next button and a text view named starHolder.
 * inflate builds the layout and passes it to bind, which first casts the root and then looks up
 * the eight children in a fixed order. Any absent child stops the lookups and raises
 * NullPointerException naming that id. Here loginProfileNicknameInputLayout is the root
 * RelativeLayout, the same object as rootView.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.login.R;

public final class LoginProfileInfoItemSexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loginProfileNicknameInputLayout;

  @NonNull
  public final CircleImageView loginProfileSexBoy;

  @NonNull
  public final LinearLayout loginProfileSexContainer;

  @NonNull
  public final CircleImageView loginProfileSexGirl;

  @NonNull
  public final TextView loginProfileSexHint;

  /**
   * Typed only as View, so bind takes it without a cast and accepts whatever class the layout uses
   * for it.
   */
  @NonNull
  public final View loginProfileSexMiddle;

  @NonNull
  public final Button loginProfileSexNext;

  @NonNull
  public final TextView loginProfileSexTitle;

  @NonNull
  public final TextView starHolder;

  private LoginProfileInfoItemSexBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loginProfileNicknameInputLayout,
      @NonNull CircleImageView loginProfileSexBoy, @NonNull LinearLayout loginProfileSexContainer,
      @NonNull CircleImageView loginProfileSexGirl, @NonNull TextView loginProfileSexHint,
      @NonNull View loginProfileSexMiddle, @NonNull Button loginProfileSexNext,
      @NonNull TextView loginProfileSexTitle, @NonNull TextView starHolder) {
    this.rootView = rootView;
    this.loginProfileNicknameInputLayout = loginProfileNicknameInputLayout;
    this.loginProfileSexBoy = loginProfileSexBoy;
    this.loginProfileSexContainer = loginProfileSexContainer;
    this.loginProfileSexGirl = loginProfileSexGirl;
    this.loginProfileSexHint = loginProfileSexHint;
    this.loginProfileSexMiddle = loginProfileSexMiddle;
    this.loginProfileSexNext = loginProfileSexNext;
    this.loginProfileSexTitle = loginProfileSexTitle;
    this.starHolder = starHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProfileInfoItemSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProfileInfoItemSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. attachToRoot false leaves attaching to the step
    // below.
    View root = inflater.inflate(R.layout.login_profile_info_item_sex, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProfileInfoItemSexBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child is present. No id has been set yet at this point.
      RelativeLayout loginProfileNicknameInputLayout = (RelativeLayout) rootView;

      id = R.id.login_profile_sex_boy;
      CircleImageView loginProfileSexBoy = (CircleImageView) rootView.findViewById(id);
      if (loginProfileSexBoy == null) {
        break missingId;
      }

      id = R.id.login_profile_sex_container;
      LinearLayout loginProfileSexContainer = (LinearLayout) rootView.findViewById(id);
      if (loginProfileSexContainer == null) {
        break missingId;
      }

      id = R.id.login_profile_sex_girl;
      CircleImageView loginProfileSexGirl = (CircleImageView) rootView.findViewById(id);
      if (loginProfileSexGirl == null) {
        break missingId;
      }

      id = R.id.login_profile_sex_hint;
      TextView loginProfileSexHint = (TextView) rootView.findViewById(id);
      if (loginProfileSexHint == null) {
        break missingId;
      }

      id = R.id.login_profile_sex_middle;
      // There is no cast because the field type is plain View, so only absence can fail here.
      View loginProfileSexMiddle = rootView.findViewById(id);
      if (loginProfileSexMiddle == null) {
        break missingId;
      }

      id = R.id.login_profile_sex_next;
      Button loginProfileSexNext = (Button) rootView.findViewById(id);
      if (loginProfileSexNext == null) {
        break missingId;
      }

      id = R.id.login_profile_sex_title;
      TextView loginProfileSexTitle = (TextView) rootView.findViewById(id);
      if (loginProfileSexTitle == null) {
        break missingId;
      }

      id = R.id.star_holder;
      TextView starHolder = (TextView) rootView.findViewById(id);
      if (starHolder == null) {
        break missingId;
      }

      return new LoginProfileInfoItemSexBinding((RelativeLayout) rootView,
          loginProfileNicknameInputLayout, loginProfileSexBoy, loginProfileSexContainer,
          loginProfileSexGirl, loginProfileSexHint, loginProfileSexMiddle, loginProfileSexNext,
          loginProfileSexTitle, starHolder);
    }
    // id is the last value set before the break. For example, if login_profile_sex_title and
    // star_holder are both absent, the message names login_profile_sex_title, because star_holder
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
