/*
 * Binds the item_announcement_templet layout: a ConstraintLayout root holding a text view, a card
 * and an image. bind looks up each required child by id in a fixed order. It stops at the first
 * one absent and throws with that id's resource name. The root itself serves as containerCl, so it
 * needs no lookup. Both inflate overloads end in bind, so the same check guards every path.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemAnnouncementTempletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blankHolderTv;

  @NonNull
  public final ConstraintLayout containerCl;

  @NonNull
  public final CardView templetBgCv;

  @NonNull
  public final ImageView templetIv;

  private ItemAnnouncementTempletBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blankHolderTv, @NonNull ConstraintLayout containerCl,
      @NonNull CardView templetBgCv, @NonNull ImageView templetIv) {
    this.rootView = rootView;
    this.blankHolderTv = blankHolderTv;
    this.containerCl = containerCl;
    this.templetBgCv = templetBgCv;
    this.templetIv = templetIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementTempletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementTempletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the root take layout params that fit the parent while
    // still returning the root, not the parent. The manual addView then attaches it, and it needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_announcement_templet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementTempletBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its resource id.
    int id;
    missingId: {
      id = R.id.blankHolderTv;
      TextView blankHolderTv = rootView.findViewById(id);
      if (blankHolderTv == null) {
        break missingId;
      }

      // containerCl is the root cast, not a lookup, so it can never be reported missing. The cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout containerCl = (ConstraintLayout) rootView;

      id = R.id.templetBgCv;
      CardView templetBgCv = rootView.findViewById(id);
      if (templetBgCv == null) {
        break missingId;
      }

      id = R.id.templetIv;
      ImageView templetIv = rootView.findViewById(id);
      if (templetIv == null) {
        break missingId;
      }

      return new ItemAnnouncementTempletBinding((ConstraintLayout) rootView, blankHolderTv,
          containerCl, templetBgCv, templetIv);
    }
    // id still holds the last id tried, which is the missing one. For example, if blankHolderTv is
    // found but templetBgCv is not, the message names templetBgCv's resource in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
