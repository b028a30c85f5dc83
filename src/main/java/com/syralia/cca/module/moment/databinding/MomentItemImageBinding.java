/*
 * Binds the moment image item layout, whose root is an ItemMomentImageView standing alone, so bind
 * needs no id lookup. Both fields end up referring to the one root object. inflate simply creates
 * the tree and passes it to bind.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.ItemMomentImageView;

public final class MomentItemImageBinding implements ViewBinding {
  @NonNull
  private final ItemMomentImageView rootView;

  @NonNull
  public final ItemMomentImageView itemMomentImageView;

  private MomentItemImageBinding(@NonNull ItemMomentImageView rootView,
      @NonNull ItemMomentImageView itemMomentImageView) {
    this.rootView = rootView;
    this.itemMomentImageView = itemMomentImageView;
  }

  @Override
  @NonNull
  public ItemMomentImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent, so it comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemImageBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException carrying the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any other view type.
    ItemMomentImageView itemMomentImageView = (ItemMomentImageView) rootView;

    return new MomentItemImageBinding((ItemMomentImageView) rootView, itemMomentImageView);
  }
}
