/*
 * Binds the item_business layout, whose root is a BusinessItemView, exposing that single view both
 * as the root and as the businessItemView field. inflate creates the view from the layout and
 * passes it to bind. bind needs no child lookups: it only rejects null and casts.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessItemView;

public final class ItemBusinessBinding implements ViewBinding {
  @NonNull
  private final BusinessItemView rootView;

  @NonNull
  public final BusinessItemView businessItemView;

  private ItemBusinessBinding(@NonNull BusinessItemView rootView,
      @NonNull BusinessItemView businessItemView) {
    this.rootView = rootView;
    this.businessItemView = businessItemView;
  }

  @Override
  @NonNull
  public BusinessItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so this call returns the inflated root. The
    // parent only shapes its layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is a cast rather than a search, because the layout's root is the view itself. Any other
    // root type throws ClassCastException.
    BusinessItemView businessItemView = (BusinessItemView) rootView;

    return new ItemBusinessBinding((BusinessItemView) rootView, businessItemView);
  }
}
