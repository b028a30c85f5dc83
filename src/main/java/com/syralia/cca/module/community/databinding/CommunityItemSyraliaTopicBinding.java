/*
 * Gives typed access to the LinearLayout root of community_item_syralia_topic and its child views,
 * among them four ImageViews picAIv to picDIv, two LinearLayouts and two plain Views. Both inflate
 * overloads inflate the layout detached, optionally add it to the parent and pass the root to
 * bind. bind resolves each child by ID in the order the fields are declared and builds the binding
 * only when every lookup succeeds. The IDs mix snake_case and camelCase, and each must match the
 * layout exactly.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

/**
 * Binds fourteen views of community_item_syralia_topic. Every one is required, so bind throws if
 * the layout drops or renames any of them.
 */
public final class CommunityItemSyraliaTopicBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a LinearLayout so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ConstraintLayout container;

  /**
   * divider and viewholder are typed as plain View, so any view class under those IDs is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headAreaLl;

  @NonNull
  public final CardView imgCv;

  @NonNull
  public final TextView numTv;

  /**
   * picAIv through picDIv are four separate required ImageViews; removing any one of them from the
   * layout makes bind throw even if the others are present.
   */
  @NonNull
  public final ImageView picAIv;

  @NonNull
  public final ImageView picBIv;

  @NonNull
  public final ImageView picCIv;

  @NonNull
  public final ImageView picDIv;

  @NonNull
  public final LinearLayout sampleAreaLl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View viewholder;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private CommunityItemSyraliaTopicBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIv, @NonNull ImageView avatarIv,
      @NonNull ConstraintLayout container, @NonNull View divider,
      @NonNull LinearLayout headAreaLl, @NonNull CardView imgCv, @NonNull TextView numTv,
      @NonNull ImageView picAIv, @NonNull ImageView picBIv, @NonNull ImageView picCIv,
      @NonNull ImageView picDIv, @NonNull LinearLayout sampleAreaLl, @NonNull TextView titleTv,
      @NonNull View viewholder) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.avatarIv = avatarIv;
    this.container = container;
    this.divider = divider;
    this.headAreaLl = headAreaLl;
    this.imgCv = imgCv;
    this.numTv = numTv;
    this.picAIv = picAIv;
    this.picBIv = picBIv;
    this.picCIv = picCIv;
    this.picDIv = picDIv;
    this.sampleAreaLl = sampleAreaLl;
    this.titleTv = titleTv;
    this.viewholder = viewholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemSyraliaTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemSyraliaTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent without
    // attaching it; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.community_item_syralia_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemSyraliaTopicBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup writes its ID to id first, so a break leaves id on the first missing view in
    // this order; if picBIv and viewholder were both absent, the message would name picBIv.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headAreaLl;
      LinearLayout headAreaLl = rootView.findViewById(id);
      if (headAreaLl == null) {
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

      id = R.id.picAIv;
      // findViewById's result is cast to the declared type at this assignment, so a view of
      // another class under this ID throws ClassCastException instead of reaching the null check.
      ImageView picAIv = rootView.findViewById(id);
      if (picAIv == null) {
        break missingId;
      }

      id = R.id.picBIv;
      ImageView picBIv = rootView.findViewById(id);
      if (picBIv == null) {
        break missingId;
      }

      id = R.id.picCIv;
      ImageView picCIv = rootView.findViewById(id);
      if (picCIv == null) {
        break missingId;
      }

      id = R.id.picDIv;
      ImageView picDIv = rootView.findViewById(id);
      if (picDIv == null) {
        break missingId;
      }

      id = R.id.sampleAreaLl;
      LinearLayout sampleAreaLl = rootView.findViewById(id);
      if (sampleAreaLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewholder;
      View viewholder = rootView.findViewById(id);
      if (viewholder == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new CommunityItemSyraliaTopicBinding((LinearLayout) rootView, arrowIv, avatarIv,
          container, divider, headAreaLl, imgCv, numTv, picAIv, picBIv, picCIv, picDIv,
          sampleAreaLl, titleTv, viewholder);
    }
    // Uses the root's Resources to turn the numeric ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
