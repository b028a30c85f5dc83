/*
 * Binds the login_password_input_text layout, a LinearLayout root with two ImageButtons, an
 * EditText and a TextView, into fixed references to those four views. inflate creates the tree
 * from the resource and hands it to bind. bind finds the delete button, edit field, label and
 * see-status button in that order and constructs the binding only when none is missing. getRoot
 * returns the same view passed to bind, so the binding and that view share one tree.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginPasswordInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton loginPasswordDelete;

  @NonNull
  public final EditText loginPasswordEdit;

  @NonNull
  public final TextView loginPasswordLabel;

  @NonNull
  public final ImageButton loginPasswordSeeStatus;

  private LoginPasswordInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton loginPasswordDelete, @NonNull EditText loginPasswordEdit,
      @NonNull TextView loginPasswordLabel, @NonNull ImageButton loginPasswordSeeStatus) {
    this.rootView = rootView;
    this.loginPasswordDelete = loginPasswordDelete;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginPasswordLabel = loginPasswordLabel;
    this.loginPasswordSeeStatus = loginPasswordSeeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPasswordInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not converted to layout parameters
    // until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPasswordInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that addView below controls it. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.login_password_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPasswordInputTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.login_password_delete;
      ImageButton loginPasswordDelete = rootView.findViewById(id);
      if (loginPasswordDelete == null) {
        break missingId;
      }

      id = R.id.login_password_edit;
      EditText loginPasswordEdit = rootView.findViewById(id);
      if (loginPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_password_label;
      TextView loginPasswordLabel = rootView.findViewById(id);
      if (loginPasswordLabel == null) {
        break missingId;
      }

      id = R.id.login_password_see_status;
      // Both ImageButton lookups need their found views to really be ImageButtons; a different
      // view type with either id throws ClassCastException at assignment.
      ImageButton loginPasswordSeeStatus = rootView.findViewById(id);
      if (loginPasswordSeeStatus == null) {
        break missingId;
      }

      // Example: if the label is absent, the first two lookups succeed, id holds
      // R.id.login_password_label at the break, and login_password_see_status is never searched.
      return new LoginPasswordInputTextBinding((LinearLayout) rootView, loginPasswordDelete,
          loginPasswordEdit, loginPasswordLabel, loginPasswordSeeStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
