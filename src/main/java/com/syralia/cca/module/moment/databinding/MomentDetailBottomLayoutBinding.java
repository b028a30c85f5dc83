/*
 * Wraps the inflated moment_detail_bottom_layout, whose top element is a LinearLayout, and keeps
 * direct references to fifteen of its child views so callers reach them as typed public fields
 * instead of looking them up by id. Both inflate overloads end in bind. bind looks up every view
 * once and checks each for null in a fixed order. Only after all fifteen checks pass does it run
 * the private constructor, so any instance that exists holds a non-null reference in every field.
 * If a view is absent, bind throws a NullPointerException naming the first missing id instead of
 * returning a partial binding.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.LikeMemberNamesView;

public final class MomentDetailBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdTv;

  @NonNull
  public final LikeMemberNamesView likeMemberNamesView;

  @NonNull
  public final ImageView momentDetailBan;

  @NonNull
  public final ImageView momentDetailCommentButton;

  @NonNull
  public final LinearLayout momentDetailCommentCountLayout;

  @NonNull
  public final TextView momentDetailCommentCountText;

  /**
   * This is one of two RecyclerView fields. The binding only stores the reference, so whoever uses
   * it sets the adapter and layout manager.
   */
  @NonNull
  public final RecyclerView momentDetailCountCommentList;

  @NonNull
  public final ImageView momentDetailLikeButton;

  @NonNull
  public final RelativeLayout momentDetailLikeCommentLayout;

  @NonNull
  public final LinearLayout momentDetailLikeCountLayout;

  @NonNull
  public final TextView momentDetailLikeCountText;

  @NonNull
  public final LinearLayout momentDetailStateLayout;

  @NonNull
  public final LinearLayout momentDetailTijiLayout;

  @NonNull
  public final TextView momentDetailTijiMe;

  @NonNull
  public final RecyclerView momentDetailTijiMenList;

  /**
   * Private, so bind is the only way to build an instance. It stores the references it is given
   * and does no checking of its own; bind has already rejected nulls.
   */
  private MomentDetailBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdTv, @NonNull LikeMemberNamesView likeMemberNamesView,
      @NonNull ImageView momentDetailBan, @NonNull ImageView momentDetailCommentButton,
      @NonNull LinearLayout momentDetailCommentCountLayout,
      @NonNull TextView momentDetailCommentCountText,
      @NonNull RecyclerView momentDetailCountCommentList,
      @NonNull ImageView momentDetailLikeButton,
      @NonNull RelativeLayout momentDetailLikeCommentLayout,
      @NonNull LinearLayout momentDetailLikeCountLayout,
      @NonNull TextView momentDetailLikeCountText,
      @NonNull LinearLayout momentDetailStateLayout,
      @NonNull LinearLayout momentDetailTijiLayout, @NonNull TextView momentDetailTijiMe,
      @NonNull RecyclerView momentDetailTijiMenList) {
    this.rootView = rootView;
    this.createdTv = createdTv;
    this.likeMemberNamesView = likeMemberNamesView;
    this.momentDetailBan = momentDetailBan;
    this.momentDetailCommentButton = momentDetailCommentButton;
    this.momentDetailCommentCountLayout = momentDetailCommentCountLayout;
    this.momentDetailCommentCountText = momentDetailCommentCountText;
    this.momentDetailCountCommentList = momentDetailCountCommentList;
    this.momentDetailLikeButton = momentDetailLikeButton;
    this.momentDetailLikeCommentLayout = momentDetailLikeCommentLayout;
    this.momentDetailLikeCountLayout = momentDetailLikeCountLayout;
    this.momentDetailLikeCountText = momentDetailLikeCountText;
    this.momentDetailStateLayout = momentDetailStateLayout;
    this.momentDetailTijiLayout = momentDetailTijiLayout;
    this.momentDetailTijiMe = momentDetailTijiMe;
    this.momentDetailTijiMenList = momentDetailTijiMenList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML have no container to build
    // LayoutParams from, and the returned view stays unattached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the new layout root itself. With true,
    // LayoutInflater would return the parent, and bind would then search and cast the wrong view.
    // A given parent still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.moment_detail_bottom_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent ends in a NullPointerException here, so
      // callers who ask to attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailBottomLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both
      // created_tv and moment_detail_ban are absent, the block exits with id still set to
      // created_tv, so only that name appears in the message.
      id = R.id.created_tv;
      TextView createdTv = rootView.findViewById(id);
      if (createdTv == null) {
        break missingId;
      }

      id = R.id.likeMemberNamesView;
      LikeMemberNamesView likeMemberNamesView = rootView.findViewById(id);
      if (likeMemberNamesView == null) {
        break missingId;
      }

      id = R.id.moment_detail_ban;
      ImageView momentDetailBan = rootView.findViewById(id);
      if (momentDetailBan == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_button;
      ImageView momentDetailCommentButton = rootView.findViewById(id);
      if (momentDetailCommentButton == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_count_layout;
      LinearLayout momentDetailCommentCountLayout = rootView.findViewById(id);
      if (momentDetailCommentCountLayout == null) {
        break missingId;
      }

      id = R.id.moment_detail_comment_count_text;
      TextView momentDetailCommentCountText = rootView.findViewById(id);
      if (momentDetailCommentCountText == null) {
        break missingId;
      }

      id = R.id.moment_detail_count_comment_list;
      RecyclerView momentDetailCountCommentList = rootView.findViewById(id);
      if (momentDetailCountCommentList == null) {
        break missingId;
      }

      id = R.id.moment_detail_like_button;
      ImageView momentDetailLikeButton = rootView.findViewById(id);
      if (momentDetailLikeButton == null) {
        break missingId;
      }

      id = R.id.moment_detail_like_comment_layout;
      RelativeLayout momentDetailLikeCommentLayout = rootView.findViewById(id);
      if (momentDetailLikeCommentLayout == null) {
        break missingId;
      }

      id = R.id.moment_detail_like_count_layout;
      LinearLayout momentDetailLikeCountLayout = rootView.findViewById(id);
      if (momentDetailLikeCountLayout == null) {
        break missingId;
      }

      id = R.id.moment_detail_like_count_text;
      TextView momentDetailLikeCountText = rootView.findViewById(id);
      if (momentDetailLikeCountText == null) {
        break missingId;
      }

      id = R.id.moment_detail_state_layout;
      LinearLayout momentDetailStateLayout = rootView.findViewById(id);
      if (momentDetailStateLayout == null) {
        break missingId;
      }

      id = R.id.moment_detail_tiji_layout;
      LinearLayout momentDetailTijiLayout = rootView.findViewById(id);
      if (momentDetailTijiLayout == null) {
        break missingId;
      }

      id = R.id.moment_detail_tiji_me;
      TextView momentDetailTijiMe = rootView.findViewById(id);
      if (momentDetailTijiMe == null) {
        break missingId;
      }

      id = R.id.moment_detail_tiji_men_list;
      RecyclerView momentDetailTijiMenList = rootView.findViewById(id);
      if (momentDetailTijiMenList == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views. The cast of rootView
      // assumes the layout's top element is a LinearLayout.
      return new MomentDetailBottomLayoutBinding((LinearLayout) rootView, createdTv,
          likeMemberNamesView, momentDetailBan, momentDetailCommentButton,
          momentDetailCommentCountLayout, momentDetailCommentCountText, momentDetailCountCommentList,
          momentDetailLikeButton, momentDetailLikeCommentLayout, momentDetailLikeCountLayout,
          momentDetailLikeCountText, momentDetailStateLayout, momentDetailTijiLayout,
          momentDetailTijiMe, momentDetailTijiMenList);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the
    // exception text shows which view is missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a layout that lacks a required view fails
    // at bind time instead of leaving a null field to fail at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
