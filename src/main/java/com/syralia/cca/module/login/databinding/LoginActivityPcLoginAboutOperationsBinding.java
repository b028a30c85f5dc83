/*
 * Connects the login_activity_pc_login_about_operations layout to typed references for its eight
 * required child views, one of which is wrapped in a nested toolbar binding. Both inflate methods
 * end in bind, and a caller can also pass an already inflated root straight to bind. bind builds
 * an instance only when every lookup succeeds, so an instance never holds a null field. Otherwise
 * it throws, naming the first id it could not find.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.databinding.BaseToolbar2Binding;
import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.login.R;

public final class LoginActivityPcLoginAboutOperationsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed only through getRoot. bind casts the root it receives to
   * ConstraintLayout, so a root of any other class fails with a ClassCastException.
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
  public final LinearLayout operationSuccessLl;

  @NonNull
  public final CircleImageView scanAvatarCiv;

  @NonNull
  public final AppCompatTextView scanNameTv;

  /**
   * A binding object for the included toolbar rather than a View, built from the view found under
   * toolbar_primary_view.
   */
  @NonNull
  public final BaseToolbar2Binding toolbarPrimaryView;

  /**
   * Private, so bind is the only caller, and every argument has already passed its null check
   * there.
   */
  private LoginActivityPcLoginAboutOperationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelTv, @NonNull AppCompatTextView confirmHintTv,
      @NonNull AppCompatTextView multiFunctionTv, @NonNull AppCompatTextView operationFailTv,
      @NonNull LinearLayout operationSuccessLl, @NonNull CircleImageView scanAvatarCiv,
      @NonNull AppCompatTextView scanNameTv, @NonNull BaseToolbar2Binding toolbarPrimaryView) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmHintTv = confirmHintTv;
    this.multiFunctionTv = multiFunctionTv;
    this.operationFailTv = operationFailTv;
    this.operationSuccessLl = operationSuccessLl;
    this.scanAvatarCiv = scanAvatarCiv;
    this.scanNameTv = scanNameTv;
    this.toolbarPrimaryView = toolbarPrimaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityPcLoginAboutOperationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityPcLoginAboutOperationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // LayoutParams for the root. Attaching is done by hand below, because inflate returns the
    // parent instead of the layout root when it attaches the view itself.
    View root = inflater.inflate(R.layout.login_activity_pc_login_about_operations, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityPcLoginAboutOperationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the return, with id still set to the view that was not
    // found. For example, if cancel_tv exists but confirm_hint_tv does not, id holds
    // R.id.confirm_hint_tv at the throw, and the six later ids are never looked up.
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

      id = R.id.operation_success_ll;
      LinearLayout operationSuccessLl = rootView.findViewById(id);
      if (operationSuccessLl == null) {
        break missingId;
      }

      id = R.id.scan_avatar_civ;
      CircleImageView scanAvatarCiv = rootView.findViewById(id);
      if (scanAvatarCiv == null) {
        break missingId;
      }

      id = R.id.scan_name_tv;
      AppCompatTextView scanNameTv = rootView.findViewById(id);
      if (scanNameTv == null) {
        break missingId;
      }

      id = R.id.toolbar_primary_view;
      View toolbarPrimaryView = rootView.findViewById(id);
      if (toolbarPrimaryView == null) {
        break missingId;
      }
      // The wrapped view has already passed its null check, so the nested binding is only built
      // from a view that exists.
      BaseToolbar2Binding binding_toolbarPrimaryView = BaseToolbar2Binding.bind(toolbarPrimaryView);

      return new LoginActivityPcLoginAboutOperationsBinding((ConstraintLayout) rootView,
          cancelTv, confirmHintTv, multiFunctionTv, operationFailTv, operationSuccessLl,
          scanAvatarCiv, scanNameTv, binding_toolbarPrimaryView);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
