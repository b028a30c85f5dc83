/*
 * Binds the moment_item_website layout, whose root view is an ItemMomentWebSiteView, and exposes
 * it through both getRoot and the itemMomentWebSiteView field, which hold the same object. bind
 * looks up no children; it checks for null and casts the root.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.ItemMomentWebSiteView;

public final class MomentItemWebsiteBinding implements ViewBinding {
  @NonNull
  private final ItemMomentWebSiteView rootView;

  @NonNull
  public final ItemMomentWebSiteView itemMomentWebSiteView;

  private MomentItemWebsiteBinding(@NonNull ItemMomentWebSiteView rootView,
      @NonNull ItemMomentWebSiteView itemMomentWebSiteView) {
    this.rootView = rootView;
    this.itemMomentWebSiteView = itemMomentWebSiteView;
  }

  @Override
  @NonNull
  public ItemMomentWebSiteView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemWebsiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemWebsiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_item_website, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemWebsiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, before any binding exists.
    ItemMomentWebSiteView view = (ItemMomentWebSiteView) rootView;

    return new MomentItemWebsiteBinding((ItemMomentWebSiteView) rootView, view);
  }
}
