/*
 * Gives typed access to the views of the activity_activity_detail layout, whose root is a
 * ConstraintLayout. The inflate methods inflate that layout and hand its root to bind. bind looks
 * up each child view by id and constructs the binding only if every one is found. A missing view
 * ends binding with a NullPointerException naming the absent resource, so these fields and the
 * layout's ids must stay in step.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

public final class ActivityActivityDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView endTimeTipsTv;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView startTimeTipsTv;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityActivityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull ImageView coverIv, @NonNull View divider,
      @NonNull TextView endTimeTipsTv, @NonNull TextView endTimeTv, @NonNull ImageView iconIv,
      @NonNull TextView startTimeTipsTv, @NonNull TextView startTimeTv,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.coverIv = coverIv;
    this.divider = divider;
    this.endTimeTipsTv = endTimeTipsTv;
    this.endTimeTv = endTimeTv;
    this.iconIv = iconIv;
    this.startTimeTipsTv = startTimeTipsTv;
    this.startTimeTv = startTimeTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root manually, so bind receives the
    // layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends every failed lookup to one shared error path. Because id always
    // holds the last id tried, the message names the first view, in this order, that was not
    // found.
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endTimeTipsTv;
      TextView endTimeTipsTv = rootView.findViewById(id);
      if (endTimeTipsTv == null) {
        break missingId;
      }

      id = R.id.endTimeTv;
      TextView endTimeTv = rootView.findViewById(id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.startTimeTipsTv;
      TextView startTimeTipsTv = rootView.findViewById(id);
      if (startTimeTipsTv == null) {
        break missingId;
      }

      id = R.id.startTimeTv;
      TextView startTimeTv = rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a ConstraintLayout; any other view type throws
      // ClassCastException here.
      return new ActivityActivityDetailBinding((ConstraintLayout) rootView, contentTv, coverIv,
          divider, endTimeTipsTv, endTimeTv, iconIv, startTimeTipsTv, startTimeTv, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
