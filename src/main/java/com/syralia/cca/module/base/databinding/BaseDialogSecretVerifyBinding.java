/*
 * Binds the base_dialog_secret_verify layout: a LinearLayout root with fifteen children, namely
 * eleven TextViews, two LinearLayouts, a RelativeLayout and a SecretCodeView. inflate builds the
 * tree and hands it to bind. bind finds all fifteen by id in one fixed order and fails fast on the
 * first one not found. Unlike the root-aliasing case in other bindings, none of these fields
 * refers to the root itself.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.SecretCodeView;

public final class BaseDialogSecretVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentPasswordDisable;

  @NonNull
  public final TextView contentPasswordErrorMany;

  @NonNull
  public final LinearLayout errorTipWrap;

  @NonNull
  public final TextView fingerprintBt;

  @NonNull
  public final TextView forgetBt;

  @NonNull
  public final TextView forgetLeftBt;

  @NonNull
  public final TextView goodBt;

  @NonNull
  public final LinearLayout inputPasswordWrap;

  @NonNull
  public final TextView knowBt;

  @NonNull
  public final RelativeLayout multiVerify;

  /**
   * The only custom view type in this binding. The lookup below assigns straight to
   * SecretCodeView, so it must match the class declared in the layout.
   */
  @NonNull
  public final SecretCodeView secretCode;

  @NonNull
  public final TextView subtitleErrorCount;

  @NonNull
  public final TextView titleErrorCount;

  @NonNull
  public final TextView titleInputPwd;

  @NonNull
  public final TextView titlePwdError;

  /**
   * Private, so instances come only from bind. bind guarantees every argument is a located view,
   * which is what the NonNull marks on the fields rely on.
   */
  private BaseDialogSecretVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentPasswordDisable, @NonNull TextView contentPasswordErrorMany,
      @NonNull LinearLayout errorTipWrap, @NonNull TextView fingerprintBt,
      @NonNull TextView forgetBt, @NonNull TextView forgetLeftBt, @NonNull TextView goodBt,
      @NonNull LinearLayout inputPasswordWrap, @NonNull TextView knowBt,
      @NonNull RelativeLayout multiVerify, @NonNull SecretCodeView secretCode,
      @NonNull TextView subtitleErrorCount, @NonNull TextView titleErrorCount,
      @NonNull TextView titleInputPwd, @NonNull TextView titlePwdError) {
    this.rootView = rootView;
    this.contentPasswordDisable = contentPasswordDisable;
    this.contentPasswordErrorMany = contentPasswordErrorMany;
    this.errorTipWrap = errorTipWrap;
    this.fingerprintBt = fingerprintBt;
    this.forgetBt = forgetBt;
    this.forgetLeftBt = forgetLeftBt;
    this.goodBt = goodBt;
    this.inputPasswordWrap = inputPasswordWrap;
    this.knowBt = knowBt;
    this.multiVerify = multiVerify;
    this.secretCode = secretCode;
    this.subtitleErrorCount = subtitleErrorCount;
    this.titleErrorCount = titleErrorCount;
    this.titleInputPwd = titleInputPwd;
    this.titlePwdError = titlePwdError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogSecretVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogSecretVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout parameters. When it is true, the
    // view is added through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.base_dialog_secret_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogSecretVerifyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Each lookup assigns findViewById's generic result to a declared type. A view with the right
    // id but another class throws ClassCastException rather than the missing-view message.
    missingId: {
      // Order matters only for reporting: if both secretCode and title_pwd_error are absent, the
      // break at secretCode leaves id on R.id.secretCode, and that is the only name in the
      // message.
      id = R.id.content_password_disable;
      TextView contentPasswordDisable = rootView.findViewById(id);
      if (contentPasswordDisable == null) {
        break missingId;
      }

      id = R.id.content_password_error_many;
      TextView contentPasswordErrorMany = rootView.findViewById(id);
      if (contentPasswordErrorMany == null) {
        break missingId;
      }

      id = R.id.error_tip_wrap;
      LinearLayout errorTipWrap = rootView.findViewById(id);
      if (errorTipWrap == null) {
        break missingId;
      }

      id = R.id.fingerprint_bt;
      TextView fingerprintBt = rootView.findViewById(id);
      if (fingerprintBt == null) {
        break missingId;
      }

      id = R.id.forget_bt;
      TextView forgetBt = rootView.findViewById(id);
      if (forgetBt == null) {
        break missingId;
      }

      id = R.id.forget_left_bt;
      TextView forgetLeftBt = rootView.findViewById(id);
      if (forgetLeftBt == null) {
        break missingId;
      }

      id = R.id.good_bt;
      TextView goodBt = rootView.findViewById(id);
      if (goodBt == null) {
        break missingId;
      }

      id = R.id.input_password_wrap;
      LinearLayout inputPasswordWrap = rootView.findViewById(id);
      if (inputPasswordWrap == null) {
        break missingId;
      }

      id = R.id.know_bt;
      TextView knowBt = rootView.findViewById(id);
      if (knowBt == null) {
        break missingId;
      }

      id = R.id.multi_verify;
      RelativeLayout multiVerify = rootView.findViewById(id);
      if (multiVerify == null) {
        break missingId;
      }

      id = R.id.secretCode;
      SecretCodeView secretCode = rootView.findViewById(id);
      if (secretCode == null) {
        break missingId;
      }

      id = R.id.subtitle_error_count;
      TextView subtitleErrorCount = rootView.findViewById(id);
      if (subtitleErrorCount == null) {
        break missingId;
      }

      id = R.id.title_error_count;
      TextView titleErrorCount = rootView.findViewById(id);
      if (titleErrorCount == null) {
        break missingId;
      }

      id = R.id.title_input_pwd;
      TextView titleInputPwd = rootView.findViewById(id);
      if (titleInputPwd == null) {
        break missingId;
      }

      id = R.id.title_pwd_error;
      TextView titlePwdError = rootView.findViewById(id);
      if (titlePwdError == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element
      // differs, even after all fifteen lookups succeeded.
      return new BaseDialogSecretVerifyBinding((LinearLayout) rootView, contentPasswordDisable,
          contentPasswordErrorMany, errorTipWrap, fingerprintBt, forgetBt, forgetLeftBt, goodBt,
          inputPasswordWrap, knowBt, multiVerify, secretCode, subtitleErrorCount, titleErrorCount,
          titleInputPwd, titlePwdError);
    }
    // getResourceName turns the id left by the break into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
