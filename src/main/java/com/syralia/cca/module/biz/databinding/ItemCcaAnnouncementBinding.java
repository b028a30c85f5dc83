/*
 * Binds the views of the item_cca_announcement layout to typed fields, so callers reach them
 * without doing their own lookups. Both inflate overloads lead to bind, which looks up five views
 * by id inside a ConstraintLayout root. It builds the binding only if all five are present;
 * otherwise it throws a NullPointerException naming the first id it could not find. An instance
 * holds nothing but final view references, so it stays tied to the one tree it was built from.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemCcaAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Private, so instances come only from bind, which has checked that every argument was found in
   * the same tree.
   */
  private ItemCcaAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIv, @NonNull View divider, @NonNull TextView timeTv,
      @NonNull TextView titleTv, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.divider = divider;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCcaAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCcaAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so the inflater can build the root's layout params
    // from it; attaching happens by hand below. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.item_cca_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCcaAnnouncementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.checkIv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new ItemCcaAnnouncementBinding((ConstraintLayout) rootView, checkIv, divider, timeTv,
          titleTv, topContainer);
    }
    // The message carries the full resource name, such as "com.syralia.cca.module.biz:id/checkIv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
