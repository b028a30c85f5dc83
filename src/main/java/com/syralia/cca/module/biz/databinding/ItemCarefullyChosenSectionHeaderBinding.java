/*
 * Binds the item_carefully_chosen_section_header layout, a ConstraintLayout root with three text
 * views: moreTv, noMoreTipsTv and titleTv. bind resolves them by id in that order. It leaves the
 * labeled block at the first absent one and throws with that view's resource name. The binding is
 * built only when all three are found. The inflate overloads inflate the layout and defer to bind.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemCarefullyChosenSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView noMoreTipsTv;

  @NonNull
  public final TextView titleTv;

  private ItemCarefullyChosenSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moreTv, @NonNull TextView noMoreTipsTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.moreTv = moreTv;
    this.noMoreTipsTv = noMoreTipsTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarefullyChosenSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarefullyChosenSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false gives the root parent-specific layout params while
    // keeping the returned view the root, which bind requires.
    View root = inflater.inflate(R.layout.item_carefully_chosen_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarefullyChosenSectionHeaderBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its resource id.
    int id;
    missingId: {
      id = R.id.more_tv;
      // The search covers the root and its whole subtree. If several views share this id,
      // findViewById returns the first one it meets.
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.no_more_tips_tv;
      TextView noMoreTipsTv = rootView.findViewById(id);
      if (noMoreTipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemCarefullyChosenSectionHeaderBinding((ConstraintLayout) rootView, moreTv,
          noMoreTipsTv, titleTv);
    }
    // For example, with more_tv and no_more_tips_tv found but title_tv absent, id holds title_tv
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
