/*
 * Binds the detail user layout, rooted at a ConstraintLayout and holding eleven required views: an
 * avatar, a barrier, two plain views, a RecyclerView and six text views. The inflate overloads
 * inflate the layout detached, optionally attach it to a parent, and then bind the new root. bind
 * resolves each child by ID in a fixed order and builds the holder only when all of them are
 * present. A missing child stops binding with a NullPointerException naming its resource.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.AvatarView;
import com.syralia.cca.module.biz.R;

public final class ViewBusinessDetailUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarIv;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView businessOpportunityTv;

  @NonNull
  public final TextView coceralTv;

  @NonNull
  public final TextView companyTv;

  @NonNull
  public final TextView dynamicTv;

  /**
   * This field is typed as a plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View line1;

  /**
   * Also a plain View; bind never narrows its type.
   */
  @NonNull
  public final View lineCoceral;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView postTv;

  @NonNull
  public final RecyclerView tags;

  private ViewBusinessDetailUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarIv, @NonNull Barrier barrier,
      @NonNull TextView businessOpportunityTv, @NonNull TextView coceralTv,
      @NonNull TextView companyTv, @NonNull TextView dynamicTv, @NonNull View line1,
      @NonNull View lineCoceral, @NonNull TextView nameTv, @NonNull TextView postTv,
      @NonNull RecyclerView tags) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.barrier = barrier;
    this.businessOpportunityTv = businessOpportunityTv;
    this.coceralTv = coceralTv;
    this.companyTv = companyTv;
    this.dynamicTv = dynamicTv;
    this.line1 = line1;
    this.lineCoceral = lineCoceral;
    this.nameTv = nameTv;
    this.postTv = postTv;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessDetailUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessDetailUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here; the view is not yet attached.
    View root = inflater.inflate(R.layout.view_business_detail_user, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, because addView runs on the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessDetailUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id before searching, so on a break id names exactly the first
    // child not found. For example, if avatar_iv and barrier exist but business_opportunity_tv
    // does not, the error reports business_opportunity_tv and the eight later IDs are never
    // checked.
    missingId: {
      id = R.id.avatar_iv;
      AvatarView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.business_opportunity_tv;
      TextView businessOpportunityTv = rootView.findViewById(id);
      if (businessOpportunityTv == null) {
        break missingId;
      }

      id = R.id.coceral_tv;
      TextView coceralTv = rootView.findViewById(id);
      if (coceralTv == null) {
        break missingId;
      }

      id = R.id.company_tv;
      TextView companyTv = rootView.findViewById(id);
      if (companyTv == null) {
        break missingId;
      }

      id = R.id.dynamic_tv;
      TextView dynamicTv = rootView.findViewById(id);
      if (dynamicTv == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_coceral;
      View lineCoceral = rootView.findViewById(id);
      if (lineCoceral == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.post_tv;
      TextView postTv = rootView.findViewById(id);
      if (postTv == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      // The root cast runs only after every child is found. A root that is not a ConstraintLayout
      // but has all its children therefore throws ClassCastException here rather than the
      // missing-ID error.
      return new ViewBusinessDetailUserBinding((ConstraintLayout) rootView, avatarIv, barrier,
          businessOpportunityTv, coceralTv, companyTv, dynamicTv, line1, lineCoceral, nameTv, postTv,
          tags);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
