/*
 * Binds the layout of the chat screen for PC login, with a ConstraintLayout root and eight exposed
 * members. Seven are single views. The eighth is a nested BaseToolbar2Binding built from the view
 * with id toolbar_primary_view. Control flows from inflate to bind, which checks each id in a
 * fixed order. It wraps the toolbar view in its own binding and builds the object only when every
 * lookup succeeds.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.databinding.BaseToolbar2Binding;
import com.syralia.cca.module.login.R;

public final class LoginActivityPcLoginAboutChatBinding implements ViewBinding {

  /**
   * This is the layout root that bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView confirmHintTv;

  @NonNull
  public final AppCompatTextView multiFunctionTv;

  @NonNull
  public final AppCompatTextView operationFailTv;

  @NonNull
  public final AppCompatImageView scanAvatarIv;

  @NonNull
  public final AppCompatTextView sendFileIconTv;

  @NonNull
  public final LinearLayout sendFileLl;

  /**
   * Holds the toolbar's own binding rather than a view, so its children are reached through this
   * field.
   */
  @NonNull
  public final BaseToolbar2Binding toolbarPrimaryView;

  /**
   * Private constructor. bind is the only caller, so every field is set from a successful lookup.
   */
  private LoginActivityPcLoginAboutChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView confirmHintTv,
      @NonNull AppCompatTextView multiFunctionTv, @NonNull AppCompatTextView operationFailTv,
      @NonNull AppCompatImageView scanAvatarIv, @NonNull AppCompatTextView sendFileIconTv,
      @NonNull LinearLayout sendFileLl, @NonNull BaseToolbar2Binding toolbarPrimaryView) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmHintTv = confirmHintTv;
    this.multiFunctionTv = multiFunctionTv;
    this.operationFailTv = operationFailTv;
    this.scanAvatarIv = scanAvatarIv;
    this.sendFileIconTv = sendFileIconTv;
    this.sendFileLl = sendFileLl;
    this.toolbarPrimaryView = toolbarPrimaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityPcLoginAboutChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityPcLoginAboutChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return this layout's root, so bind
    // receives the right view. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.login_activity_pc_login_about_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityPcLoginAboutChatBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the failure path after the block reports the first
    // view that was absent.
    missingId: {
      id = R.id.cancel_tv;
      AppCompatTextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_hint_tv;
      AppCompatTextView confirmHintTv = rootView.findViewById(id);
      if (confirmHintTv == null) {
        break missingId;
      }

      id = R.id.multi_function_tv;
      AppCompatTextView multiFunctionTv = rootView.findViewById(id);
      if (multiFunctionTv == null) {
        break missingId;
      }

      id = R.id.operation_fail_tv;
      AppCompatTextView operationFailTv = rootView.findViewById(id);
      if (operationFailTv == null) {
        break missingId;
      }

      // The lookup expects an AppCompatImageView, unlike the text views before and after it.
      id = R.id.scan_avatar_iv;
      AppCompatImageView scanAvatarIv = rootView.findViewById(id);
      if (scanAvatarIv == null) {
        break missingId;
      }

      id = R.id.send_file_icon_tv;
      AppCompatTextView sendFileIconTv = rootView.findViewById(id);
      if (sendFileIconTv == null) {
        break missingId;
      }

      id = R.id.send_file_ll;
      LinearLayout sendFileLl = rootView.findViewById(id);
      if (sendFileLl == null) {
        break missingId;
      }

      id = R.id.toolbar_primary_view;
      // Typed only as View, because the included toolbar is handed to its own binding and not
      // stored directly.
      View toolbarPrimaryView = rootView.findViewById(id);
      if (toolbarPrimaryView == null) {
        break missingId;
      }
      // Runs only after the null check passes. Any further checks on the toolbar's children are
      // done inside BaseToolbar2Binding.bind.
      BaseToolbar2Binding binding_toolbarPrimaryView = BaseToolbar2Binding.bind(toolbarPrimaryView);

      // Stores the nested binding rather than the raw toolbar view. The root cast throws if the
      // root is not a ConstraintLayout.
      return new LoginActivityPcLoginAboutChatBinding((ConstraintLayout) rootView, cancelTv,
          confirmHintTv, multiFunctionTv, operationFailTv, scanAvatarIv, sendFileIconTv, sendFileLl,
          binding_toolbarPrimaryView);
    }
    // The message names the absent id in "package:type/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
