/*
 * Binds the login_name_input_text layout, a LinearLayout root holding an ImageButton and an
 * EditText, into a pair of final references. inflate builds the view tree and passes it to bind.
 * bind looks up the delete button first and the edit field second, throwing with the id of
 * whichever is missing first.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginNameInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton loginNameDelete;

  @NonNull
  public final EditText loginNameEdit;

  private LoginNameInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton loginNameDelete, @NonNull EditText loginNameEdit) {
    this.rootView = rootView;
    this.loginNameDelete = loginNameDelete;
    this.loginNameEdit = loginNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNameInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNameInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here; attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.login_name_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNameInputTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.login_name_delete;
      ImageButton loginNameDelete = rootView.findViewById(id);
      if (loginNameDelete == null) {
        break missingId;
      }

      id = R.id.login_name_edit;
      EditText loginNameEdit = rootView.findViewById(id);
      if (loginNameEdit == null) {
        break missingId;
      }

      // Example: a LinearLayout root with both ids yields a binding; if login_name_delete is
      // absent, login_name_edit is never searched and the exception names login_name_delete.
      return new LoginNameInputTextBinding((LinearLayout) rootView, loginNameDelete, loginNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
