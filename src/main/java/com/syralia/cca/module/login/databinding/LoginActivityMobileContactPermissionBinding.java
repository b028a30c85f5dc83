/*
 * Binds the layout of the contact-permission screen, whose root is a LinearLayout. It exposes two
 * text views, one button and a ToolbarView. The inflate methods create the tree and route it
 * through bind. bind requires every listed id to be present before it creates the binding.
 * Otherwise it throws with the resource name of the first missing id.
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

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;

public final class LoginActivityMobileContactPermissionBinding implements ViewBinding {

  /**
   * Returned from getRoot. It is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionJumpToSecret;

  @NonNull
  public final TextView permissionNotUse;

  @NonNull
  public final Button permissionSynMobileContact;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, so only bind can create an instance, and only after all four lookups succeed.
   */
  private LoginActivityMobileContactPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionJumpToSecret, @NonNull TextView permissionNotUse,
      @NonNull Button permissionSynMobileContact, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.permissionJumpToSecret = permissionJumpToSecret;
    this.permissionNotUse = permissionNotUse;
    this.permissionSynMobileContact = permissionSynMobileContact;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityMobileContactPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityMobileContactPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the call returns the layout root. When requested, the root
    // is added to the parent by the step below.
    View root = inflater.inflate(R.layout.login_activity_mobile_contact_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityMobileContactPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check. The first absent view breaks out with id
    // still naming it.
    missingId: {
      id = R.id.permission_jump_to_secret;
      TextView permissionJumpToSecret = rootView.findViewById(id);
      if (permissionJumpToSecret == null) {
        break missingId;
      }

      id = R.id.permission_not_use;
      TextView permissionNotUse = rootView.findViewById(id);
      if (permissionNotUse == null) {
        break missingId;
      }

      id = R.id.permission_syn_mobile_contact;
      Button permissionSynMobileContact = rootView.findViewById(id);
      if (permissionSynMobileContact == null) {
        break missingId;
      }

      // The lookup uses the id R.id.toolbar within this layout's tree.
      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails if the root of the supplied view is not a LinearLayout.
      return new LoginActivityMobileContactPermissionBinding((LinearLayout) rootView,
          permissionJumpToSecret, permissionNotUse, permissionSynMobileContact, toolbar);
    }
    // The resource name gives a readable "package:type/name" label for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
