/*
 * Binds the topic detail layout, whose root is a CoordinatorLayout: inflate builds the view tree
 * and bind resolves sixteen child views by id, one after another, before passing them with the
 * root to the private constructor. The resulting holder exposes each child as a public final field
 * and the root through getRoot, so callers never call findViewById themselves. A layout that lacks
 * any of the sixteen ids cannot produce a binding; creation stops with a NullPointerException
 * naming the first id not found.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syralia.cca.module.community.R;

public final class CommunityActivityTopicBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout; getRoot hands it out with that type, which the
   * cast in bind guarantees.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView backgroundIv;

  /**
   * containerCl and contentContainer are both ConstraintLayouts, looked up by different ids.
   */
  @NonNull
  public final ConstraintLayout containerCl;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView descriptionTv;

  /**
   * Typed as plain View, so bind accepts any view class for empty_holder; the same holds for
   * roundHolder.
   */
  @NonNull
  public final View emptyHolder;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final CardView imgCv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final ImageView publishIv;

  @NonNull
  public final View roundHolder;

  @NonNull
  public final TextView titleTv;

  /**
   * This is the androidx AppCompat Toolbar, unlike the ToolbarView fields in the sibling bindings.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private, so bind is the only way to obtain an instance and every field is known to be
   * non-null.
   */
  private CommunityActivityTopicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView avatarIv,
      @NonNull ImageView backgroundIv, @NonNull ConstraintLayout containerCl,
      @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout contentFrame,
      @NonNull TextView descriptionTv, @NonNull View emptyHolder, @NonNull TextView followTv,
      @NonNull CardView imgCv, @NonNull TextView numTv, @NonNull ImageView publishIv,
      @NonNull View roundHolder, @NonNull TextView titleTv, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarIv = avatarIv;
    this.backgroundIv = backgroundIv;
    this.containerCl = containerCl;
    this.contentContainer = contentContainer;
    this.contentFrame = contentFrame;
    this.descriptionTv = descriptionTv;
    this.emptyHolder = emptyHolder;
    this.followTv = followTv;
    this.imgCv = imgCv;
    this.numTv = numTv;
    this.publishIv = publishIv;
    this.roundHolder = roundHolder;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, leaving the root detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false so it returns the layout's own root, which
    // bind needs; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.community_activity_topic, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the returned root the layout's own view; a null parent here
      // would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Sixteen lookups run in field order; each stores its id first, so a break leaves id pointing
    // at the failing view. For example, if description_tv is absent, the six lookups before it
    // succeed and the seventh breaks out, and the message names description_tv.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.background_iv;
      ImageView backgroundIv = rootView.findViewById(id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.containerCl;
      ConstraintLayout containerCl = rootView.findViewById(id);
      if (containerCl == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = rootView.findViewById(id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.img_cv;
      CardView imgCv = rootView.findViewById(id);
      if (imgCv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.publishIv;
      ImageView publishIv = rootView.findViewById(id);
      if (publishIv == null) {
        break missingId;
      }

      id = R.id.round_holder;
      View roundHolder = rootView.findViewById(id);
      if (roundHolder == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when all
      // sixteen children were found.
      return new CommunityActivityTopicBinding((CoordinatorLayout) rootView, appBarLayout,
          avatarIv, backgroundIv, containerCl, contentContainer, contentFrame, descriptionTv,
          emptyHolder, followTv, imgCv, numTv, publishIv, roundHolder, titleTv, toolbar,
          toolbarLayout);
    }
    // getResourceName maps the numeric id back to its full package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
