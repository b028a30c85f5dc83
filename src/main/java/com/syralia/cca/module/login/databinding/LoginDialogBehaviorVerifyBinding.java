/*
 * Holds references to three views of login_dialog_behavior_verify under its ConstraintLayout root:
 * a nested ConstraintLayout, an ImageView and a WebView. inflate builds the tree and bind resolves
 * the children by id in a fixed order, throwing on the first one absent. The fields are final and
 * set once in the private constructor, so the only way to get an instance is through inflate or
 * bind.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginDialogBehaviorVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerCl;

  @NonNull
  public final ImageView dismissIv;

  @NonNull
  public final WebView webview;

  private LoginDialogBehaviorVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCl, @NonNull ImageView dismissIv,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.containerCl = containerCl;
    this.dismissIv = dismissIv;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBehaviorVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBehaviorVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; the view is attached separately
    // below and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.login_dialog_behavior_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBehaviorVerifyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.containerCl;
      // findViewById searches the root and every descendant, so containerCl may sit at any depth.
      // The found view must still be a ConstraintLayout or this assignment throws
      // ClassCastException.
      ConstraintLayout containerCl = rootView.findViewById(id);
      if (containerCl == null) {
        break missingId;
      }

      id = R.id.dismissIv;
      ImageView dismissIv = rootView.findViewById(id);
      if (dismissIv == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Reaching here means all three lookups returned views; the root must itself be a
      // ConstraintLayout for this cast to succeed.
      return new LoginDialogBehaviorVerifyBinding((ConstraintLayout) rootView, containerCl,
          dismissIv, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
