/*
 * Binds view_almanac to typed references for its ten named child views under a ConstraintLayout
 * root: a nested ConstraintLayout, two RecyclerViews and seven TextViews. inflate builds the views
 * from that layout and passes the root to bind. bind resolves each child by id in the listed order
 * and constructs the binding only when every lookup succeeds. The first absent id ends the search
 * and is reported in a NullPointerException, so callers never receive a binding with a null field.
 * The class keeps no other state, and each call to bind creates a new instance over the given
 * tree.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ViewAlmanacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout almanacLayout;

  @NonNull
  public final RecyclerView forbiddenEventsView;

  @NonNull
  public final TextView forbiddenTv;

  @NonNull
  public final TextView hideTv;

  @NonNull
  public final TextView lunarDateTv;

  @NonNull
  public final TextView lunarDescTv;

  @NonNull
  public final TextView lunarFestivalTv;

  @NonNull
  public final TextView showTv;

  @NonNull
  public final RecyclerView suitableEventsView;

  @NonNull
  public final TextView suitableTv;

  private ViewAlmanacBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout almanacLayout, @NonNull RecyclerView forbiddenEventsView,
      @NonNull TextView forbiddenTv, @NonNull TextView hideTv, @NonNull TextView lunarDateTv,
      @NonNull TextView lunarDescTv, @NonNull TextView lunarFestivalTv, @NonNull TextView showTv,
      @NonNull RecyclerView suitableEventsView, @NonNull TextView suitableTv) {
    this.rootView = rootView;
    this.almanacLayout = almanacLayout;
    this.forbiddenEventsView = forbiddenEventsView;
    this.forbiddenTv = forbiddenTv;
    this.hideTv = hideTv;
    this.lunarDateTv = lunarDateTv;
    this.lunarDescTv = lunarDescTv;
    this.lunarFestivalTv = lunarFestivalTv;
    this.showTv = showTv;
    this.suitableEventsView = suitableEventsView;
    this.suitableTv = suitableTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attachment follows below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_almanac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlmanacBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in the listed order. For example, if both hide_tv and show_tv are absent,
    // the break at hide_tv fires first and only hide_tv is named.
    missingId: {
      id = R.id.almanac_layout;
      ConstraintLayout almanacLayout = rootView.findViewById(id);
      if (almanacLayout == null) {
        break missingId;
      }

      id = R.id.forbidden_events_view;
      RecyclerView forbiddenEventsView = rootView.findViewById(id);
      if (forbiddenEventsView == null) {
        break missingId;
      }

      id = R.id.forbidden_tv;
      TextView forbiddenTv = rootView.findViewById(id);
      if (forbiddenTv == null) {
        break missingId;
      }

      id = R.id.hide_tv;
      TextView hideTv = rootView.findViewById(id);
      if (hideTv == null) {
        break missingId;
      }

      id = R.id.lunar_date_tv;
      TextView lunarDateTv = rootView.findViewById(id);
      if (lunarDateTv == null) {
        break missingId;
      }

      id = R.id.lunar_desc_tv;
      TextView lunarDescTv = rootView.findViewById(id);
      if (lunarDescTv == null) {
        break missingId;
      }

      id = R.id.lunar_festival_tv;
      TextView lunarFestivalTv = rootView.findViewById(id);
      if (lunarFestivalTv == null) {
        break missingId;
      }

      id = R.id.show_tv;
      TextView showTv = rootView.findViewById(id);
      if (showTv == null) {
        break missingId;
      }

      id = R.id.suitable_events_view;
      RecyclerView suitableEventsView = rootView.findViewById(id);
      if (suitableEventsView == null) {
        break missingId;
      }

      id = R.id.suitable_tv;
      TextView suitableTv = rootView.findViewById(id);
      if (suitableTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException. The argument
      // order matches the constructor's parameter list, so reordering either side silently swaps
      // same-typed fields.
      return new ViewAlmanacBinding((ConstraintLayout) rootView, almanacLayout, forbiddenEventsView,
          forbiddenTv, hideTv, lunarDateTv, lunarDescTv, lunarFestivalTv, showTv,
          suitableEventsView, suitableTv);
    }
    // Only reached through a break, when id holds the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
