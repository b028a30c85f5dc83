/*
 * Binds the two views of the login_activity_token_invalid_dialog layout, a TextView and a Button
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which requires both
 * children and throws a NullPointerException naming the first one that is missing.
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

import com.syralia.cca.module.login.R;

public final class LoginActivityTokenInvalidDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final Button tipSure;

  /**
   * Only bind calls this, with both views already found.
   */
  private LoginActivityTokenInvalidDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipContent, @NonNull Button tipSure) {
    this.rootView = rootView;
    this.tipContent = tipContent;
    this.tipSure = tipSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityTokenInvalidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityTokenInvalidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so bind always gets the layout's own root; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.login_activity_token_invalid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityTokenInvalidDialogBinding bind(@NonNull View rootView) {
    int id;
    // If tip_content is missing, the search stops there and tip_sure is never checked; id names
    // whichever lookup failed.
    missingId: {
      id = R.id.tip_content;
      TextView tipContent = rootView.findViewById(id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_sure;
      Button tipSure = rootView.findViewById(id);
      if (tipSure == null) {
        break missingId;
      }

      return new LoginActivityTokenInvalidDialogBinding((LinearLayout) rootView, tipContent,
          tipSure);
    }
    // The message carries the resource name of that ID, so a missing button reports tip_sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
