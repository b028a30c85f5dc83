/*
 * Binds the base_view_secret_code layout, a RelativeLayout root with one EditText and one
 * LinearLayout, to typed fields. inflate creates the view tree and passes it to bind, and bind can
 * also be called on a view inflated elsewhere. Either way every field is non-null once
 * construction succeeds, because bind throws before the constructor runs if a view is missing.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseViewSecretCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText itemEt;

  @NonNull
  public final LinearLayout itemWrap;

  private BaseViewSecretCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText itemEt,
      @NonNull LinearLayout itemWrap) {
    this.rootView = rootView;
    this.itemEt = itemEt;
    this.itemWrap = itemWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewSecretCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewSecretCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching is done by the check below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.base_view_secret_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewSecretCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.item_et;
      // If item_et and item_wrap are both missing, item_et is reported because it is checked
      // first.
      EditText itemEt = rootView.findViewById(id);
      if (itemEt == null) {
        break missingId;
      }

      id = R.id.item_wrap;
      LinearLayout itemWrap = rootView.findViewById(id);
      if (itemWrap == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new BaseViewSecretCodeBinding((RelativeLayout) rootView, itemEt, itemWrap);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
