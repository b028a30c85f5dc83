/*
 * Binds the views of the mine_item_outside_company layout to typed fields so callers reach them
 * without their own lookups. A caller either uses one of the two inflate overloads, which both end
 * in bind, or passes an already inflated root straight to bind. bind searches for five required
 * descendants in a fixed order and reuses the root itself as parentContainerCl. If any view is
 * absent it throws an exception naming the first missing ID, so a returned binding never holds a
 * null view.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.mine.R;

public final class MineItemOutsideCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowBackgroundView container;

  @NonNull
  public final TextView industryTagTv;

  @NonNull
  public final TextView jobTagTv;

  @NonNull
  public final TextView nameTv;

  /**
   * The root view itself rather than a separate child, so this field and getRoot() give the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentContainerCl;

  @NonNull
  public final TextView secondLineIndustryTagTv;

  private MineItemOutsideCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowBackgroundView container, @NonNull TextView industryTagTv,
      @NonNull TextView jobTagTv, @NonNull TextView nameTv,
      @NonNull ConstraintLayout parentContainerCl, @NonNull TextView secondLineIndustryTagTv) {
    this.rootView = rootView;
    this.container = container;
    this.industryTagTv = industryTagTv;
    this.jobTagTv = jobTagTv;
    this.nameTv = nameTv;
    this.parentContainerCl = parentContainerCl;
    this.secondLineIndustryTagTv = secondLineIndustryTagTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemOutsideCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemOutsideCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching; parent still supplies layout params.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.mine_item_outside_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemOutsideCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so on a break id holds the first missing
    // ID. For example, if jobTagTv is absent, container and industryTagTv pass and the message
    // names jobTagTv.
    missingId: {
      id = R.id.container;
      ShadowBackgroundView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.industryTagTv;
      TextView industryTagTv = rootView.findViewById(id);
      if (industryTagTv == null) {
        break missingId;
      }

      id = R.id.jobTagTv;
      TextView jobTagTv = rootView.findViewById(id);
      if (jobTagTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // This cast runs before the last lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if secondLineIndustryTagTv is also missing.
      ConstraintLayout parentContainerCl = (ConstraintLayout) rootView;

      id = R.id.secondLineIndustryTagTv;
      TextView secondLineIndustryTagTv = rootView.findViewById(id);
      if (secondLineIndustryTagTv == null) {
        break missingId;
      }

      return new MineItemOutsideCompanyBinding((ConstraintLayout) rootView, container,
          industryTagTv, jobTagTv, nameTv, parentContainerCl, secondLineIndustryTagTv);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
