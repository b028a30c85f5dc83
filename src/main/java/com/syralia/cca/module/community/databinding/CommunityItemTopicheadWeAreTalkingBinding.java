/*
 * Binds the community_item_topichead_we_are_talking layout: a ConstraintLayout root with an avatar
 * image, an inner container, a divider, an image card, a number text and a title text. inflate
 * builds the tree and passes it to bind. bind checks the six children in a fixed order and either
 * stores them all in final fields or throws, naming the first one it could not find.
 */
package com.syralia.cca.module.community.databinding;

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

import com.syralia.cca.module.community.R;

public final class CommunityItemTopicheadWeAreTalkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies the binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CardView imgCv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final TextView titleTv;

  private CommunityItemTopicheadWeAreTalkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull CardView imgCv, @NonNull TextView numTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.container = container;
    this.divider = divider;
    this.imgCv = imgCv;
    this.numTv = numTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemTopicheadWeAreTalkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemTopicheadWeAreTalkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only provides layout params. addView then attaches
    // on request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.community_item_topichead_we_are_talking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemTopicheadWeAreTalkingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it names the failed view. For example, if
    // the first four lookups succeed and num_tv is absent, id holds num_tv and title_tv is never
    // searched.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = (ImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.container;
      // Casting null succeeds in Java, so the null check below still catches a missing view. A
      // view of the wrong type throws ClassCastException here instead.
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed because the field type is View.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_cv;
      CardView imgCv = (CardView) rootView.findViewById(id);
      if (imgCv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = (TextView) rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all six lookups are non-null, which backs the NonNull annotations on
      // the fields.
      return new CommunityItemTopicheadWeAreTalkingBinding((ConstraintLayout) rootView, avatarIv,
          container, divider, imgCv, numTv, titleTv);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message shows
    // which view is missing rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
