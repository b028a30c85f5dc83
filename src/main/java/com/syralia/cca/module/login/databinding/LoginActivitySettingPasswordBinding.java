/*
 * Holds typed references to the views of the login_activity_setting_password layout, whose root is
 * a LinearLayout. Either inflate overload creates the view tree and passes its root to bind. bind
 * looks up each required child by ID in a fixed order and hands all of them to the private
 * constructor, after which callers read the public final fields or call getRoot. If any child is
 * missing, bind stops at that child and throws a NullPointerException naming its resource, so an
 * instance only exists when every field is non-null.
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
import com.syralia.cca.module.login.components.PasswordEditText;

public final class LoginActivitySettingPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton loginSettingPasswordBack;

  @NonNull
  public final Button loginSettingPasswordFinishButton;

  @NonNull
  public final TextView loginSettingPasswordHint;

  @NonNull
  public final LinearLayout loginSettingPasswordMobileLayout;

  @NonNull
  public final PasswordEditText loginSettingPasswordNewOne;

  @NonNull
  public final PasswordEditText loginSettingPasswordNewTwo;

  @NonNull
  public final TextView loginSettingPasswordPass;

  @NonNull
  public final TextView loginSettingPasswordShowText;

  @NonNull
  public final TextView loginSettingPasswordTitle;

  /**
   * Only bind calls this constructor, after it has found every view, so the NonNull markings hold
   * for every instance.
   */
  private LoginActivitySettingPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton loginSettingPasswordBack,
      @NonNull Button loginSettingPasswordFinishButton, @NonNull TextView loginSettingPasswordHint,
      @NonNull LinearLayout loginSettingPasswordMobileLayout,
      @NonNull PasswordEditText loginSettingPasswordNewOne,
      @NonNull PasswordEditText loginSettingPasswordNewTwo,
      @NonNull TextView loginSettingPasswordPass, @NonNull TextView loginSettingPasswordShowText,
      @NonNull TextView loginSettingPasswordTitle) {
    this.rootView = rootView;
    this.loginSettingPasswordBack = loginSettingPasswordBack;
    this.loginSettingPasswordFinishButton = loginSettingPasswordFinishButton;
    this.loginSettingPasswordHint = loginSettingPasswordHint;
    this.loginSettingPasswordMobileLayout = loginSettingPasswordMobileLayout;
    this.loginSettingPasswordNewOne = loginSettingPasswordNewOne;
    this.loginSettingPasswordNewTwo = loginSettingPasswordNewTwo;
    this.loginSettingPasswordPass = loginSettingPasswordPass;
    this.loginSettingPasswordShowText = loginSettingPasswordShowText;
    this.loginSettingPasswordTitle = loginSettingPasswordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent and the caller must place it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; false keeps
    // the inflater from attaching, which is done below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.login_activity_setting_password, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySettingPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message reports.
    int id;
    // Each step sets id first and then breaks out of the block on null, so the first missing view
    // in this order ends the search; a tree lacking both the back button and the title reports
    // only the back button.
    missingId: {
      id = R.id.login_setting_password_back;
      ImageButton loginSettingPasswordBack = rootView.findViewById(id);
      if (loginSettingPasswordBack == null) {
        break missingId;
      }

      id = R.id.login_setting_password_finish_button;
      Button loginSettingPasswordFinishButton = rootView.findViewById(id);
      if (loginSettingPasswordFinishButton == null) {
        break missingId;
      }

      id = R.id.login_setting_password_hint;
      TextView loginSettingPasswordHint = rootView.findViewById(id);
      if (loginSettingPasswordHint == null) {
        break missingId;
      }

      id = R.id.login_setting_password_mobile_layout;
      LinearLayout loginSettingPasswordMobileLayout = rootView.findViewById(id);
      if (loginSettingPasswordMobileLayout == null) {
        break missingId;
      }

      id = R.id.login_setting_password_new_one;
      PasswordEditText loginSettingPasswordNewOne = rootView.findViewById(id);
      if (loginSettingPasswordNewOne == null) {
        break missingId;
      }

      id = R.id.login_setting_password_new_two;
      PasswordEditText loginSettingPasswordNewTwo = rootView.findViewById(id);
      if (loginSettingPasswordNewTwo == null) {
        break missingId;
      }

      id = R.id.login_setting_password_pass;
      TextView loginSettingPasswordPass = rootView.findViewById(id);
      if (loginSettingPasswordPass == null) {
        break missingId;
      }

      id = R.id.login_setting_password_show_text;
      TextView loginSettingPasswordShowText = rootView.findViewById(id);
      if (loginSettingPasswordShowText == null) {
        break missingId;
      }

      id = R.id.login_setting_password_title;
      TextView loginSettingPasswordTitle = rootView.findViewById(id);
      if (loginSettingPasswordTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new LoginActivitySettingPasswordBinding((LinearLayout) rootView,
          loginSettingPasswordBack, loginSettingPasswordFinishButton, loginSettingPasswordHint,
          loginSettingPasswordMobileLayout, loginSettingPasswordNewOne, loginSettingPasswordNewTwo,
          loginSettingPasswordPass, loginSettingPasswordShowText, loginSettingPasswordTitle);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message;
    // the local variable may share the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
