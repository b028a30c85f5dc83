/*
 * Binds the login_sex_select layout, giving typed access to an icon button and a text label under
 * a LinearLayout root. inflate builds the layout and calls bind. bind looks up the icon first and
 * the label second, throwing with the name of the first missing id.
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

import com.syralia.cca.module.login.R;

public final class LoginSexSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton loginSexIcon;

  @NonNull
  public final TextView loginSexText;

  private LoginSexSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton loginSexIcon, @NonNull TextView loginSexText) {
    this.rootView = rootView;
    this.loginSexIcon = loginSexIcon;
    this.loginSexText = loginSexText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSexSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSexSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_sex_select, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSexSelectBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.login_sex_icon;
      ImageButton loginSexIcon = (ImageButton) rootView.findViewById(id);
      if (loginSexIcon == null) {
        break missingId;
      }

      id = R.id.login_sex_text;
      TextView loginSexText = (TextView) rootView.findViewById(id);
      if (loginSexText == null) {
        break missingId;
      }

      // The root is cast only at construction. A root that is not a LinearLayout passes both
      // lookups and then fails here with ClassCastException.
      return new LoginSexSelectBinding((LinearLayout) rootView, loginSexIcon, loginSexText);
    }
    // Reached with id set to R.id.login_sex_icon or R.id.login_sex_text, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
