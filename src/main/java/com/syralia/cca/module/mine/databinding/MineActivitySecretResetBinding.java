/*
 * Inflates or wraps the mine_activity_secret_reset layout: ten digit TextViews, a delete
 * ImageView, a SecretCodeView, three tip views and a ToolbarView. bind resolves all sixteen child
 * views in declaration order and returns a holder only if each one exists. If any is absent, no
 * holder is made, so callers never see a partly bound screen. getRoot exposes the LinearLayout
 * root for use as the content view.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SecretCodeView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySecretResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * num0 to num9 are ten separate fields, not an array. Code that handles the digits together has
   * to list each field itself, for example when attaching the same listener to all ten.
   */
  @NonNull
  public final TextView num0;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final TextView num4;

  @NonNull
  public final TextView num5;

  @NonNull
  public final TextView num6;

  @NonNull
  public final TextView num7;

  @NonNull
  public final TextView num8;

  @NonNull
  public final TextView num9;

  /**
   * numdel is an ImageView, unlike the ten TextView digits, so text setters are not available on
   * it.
   */
  @NonNull
  public final ImageView numdel;

  @NonNull
  public final SecretCodeView secretCode;

  /**
   * tip1 is an ImageView while tip2 and tip3 are TextViews; the shared prefix does not mean a
   * shared type.
   */
  @NonNull
  public final ImageView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip3;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivitySecretResetBinding(@NonNull LinearLayout rootView, @NonNull TextView num0,
      @NonNull TextView num1, @NonNull TextView num2, @NonNull TextView num3,
      @NonNull TextView num4, @NonNull TextView num5, @NonNull TextView num6,
      @NonNull TextView num7, @NonNull TextView num8, @NonNull TextView num9,
      @NonNull ImageView numdel, @NonNull SecretCodeView secretCode, @NonNull ImageView tip1,
      @NonNull TextView tip2, @NonNull TextView tip3, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numdel = numdel;
    this.secretCode = secretCode;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.tip3 = tip3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySecretResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySecretResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the single-argument inflate, parent is null, so the root gets no layout params derived
    // from a parent.
    View root = inflater.inflate(R.layout.mine_activity_secret_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySecretResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups run in field order, num0 first and toolbar last. For example, if num5 exists
    // but num6 does not, the block exits with id equal to R.id.num6. The seven views after it are
    // never searched, and the message names num6.
    missingId: {
      id = R.id.num0;
      TextView num0 = rootView.findViewById(id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = rootView.findViewById(id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = rootView.findViewById(id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = rootView.findViewById(id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      TextView num4 = rootView.findViewById(id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      TextView num5 = rootView.findViewById(id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      TextView num6 = rootView.findViewById(id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      TextView num7 = rootView.findViewById(id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      TextView num8 = rootView.findViewById(id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      TextView num9 = rootView.findViewById(id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.numdel;
      ImageView numdel = rootView.findViewById(id);
      if (numdel == null) {
        break missingId;
      }

      id = R.id.secretCode;
      SecretCodeView secretCode = rootView.findViewById(id);
      if (secretCode == null) {
        break missingId;
      }

      // The layout ids here are tip_1, tip_2 and tip_3, while the fields drop the underscore; use
      // the underscored names when editing the XML.
      id = R.id.tip_1;
      ImageView tip1 = rootView.findViewById(id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip_2;
      TextView tip2 = rootView.findViewById(id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip_3;
      TextView tip3 = rootView.findViewById(id);
      if (tip3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Eleven of these arguments are TextViews. Swapping two digits, such as num3 and num4, would
      // still compile but wire the wrong key, so the order must mirror the constructor exactly.
      return new MineActivitySecretResetBinding((LinearLayout) rootView, num0, num1, num2, num3,
          num4, num5, num6, num7, num8, num9, numdel, secretCode, tip1, tip2, tip3, toolbar);
    }
    // This is reached only through a break, never after the return, so id here is always the id of
    // a view that findViewById returned null for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
