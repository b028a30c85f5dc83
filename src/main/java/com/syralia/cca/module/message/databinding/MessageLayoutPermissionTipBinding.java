/*
 * Binds message_layout_permission_tip: a LinearLayout root holding an ImageView and a TextView,
 * both found by ID. inflate inflates the layout and passes the root to bind. bind either returns a
 * binding with every field set or throws a NullPointerException naming the first missing ID.
 * permissionTipLayout and getRoot return the same root object.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageLayoutPermissionTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView permissionTipCancel;

  @NonNull
  public final LinearLayout permissionTipLayout;

  @NonNull
  public final TextView permissionTipTv;

  private MessageLayoutPermissionTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionTipCancel, @NonNull LinearLayout permissionTipLayout,
      @NonNull TextView permissionTipTv) {
    this.rootView = rootView;
    this.permissionTipCancel = permissionTipCancel;
    this.permissionTipLayout = permissionTipLayout;
    this.permissionTipTv = permissionTipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_layout_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutPermissionTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in this order: permission_tip_cancel, then the root cast, then permission_tip_tv.
    // id is set right before each lookup, so the error below names the view that was not found.
    missingId: {
      id = R.id.permission_tip_cancel;
      ImageView permissionTipCancel = rootView.findViewById(id);
      if (permissionTipCancel == null) {
        break missingId;
      }

      // The root itself is this view, so id is not updated; a root that is not a LinearLayout
      // throws ClassCastException here, after permission_tip_cancel has already been found.
      LinearLayout permissionTipLayout = (LinearLayout) rootView;

      id = R.id.permission_tip_tv;
      TextView permissionTipTv = rootView.findViewById(id);
      if (permissionTipTv == null) {
        break missingId;
      }

      return new MessageLayoutPermissionTipBinding((LinearLayout) rootView, permissionTipCancel,
          permissionTipLayout, permissionTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
