/*
 * Binds a list item layout with a ConstraintLayout root that shows an icon and a description text.
 * inflate builds the view and passes it to bind, which finds the text first and the icon second by
 * ID. It throws with the resource name of whichever is missing first.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseShardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogListItemDes;

  @NonNull
  public final ImageView dialogListItemIcon;

  private BaseShardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogListItemDes, @NonNull ImageView dialogListItemIcon) {
    this.rootView = rootView;
    this.dialogListItemDes = dialogListItemDes;
    this.dialogListItemIcon = dialogListItemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseShardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseShardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the item the parent's layout params. Attaching,
    // if asked for, happens once in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.base_shard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseShardItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.dialog_list_item_des;
      TextView dialogListItemDes = (TextView) rootView.findViewById(id);
      if (dialogListItemDes == null) {
        break missingId;
      }

      id = R.id.dialog_list_item_icon;
      ImageView dialogListItemIcon = (ImageView) rootView.findViewById(id);
      if (dialogListItemIcon == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, only after both
      // children were found.
      return new BaseShardItemBinding((ConstraintLayout) rootView, dialogListItemDes,
          dialogListItemIcon);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
