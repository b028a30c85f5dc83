/*
 * Wraps an inflated message_conversation_community_card layout in typed references to its
 * ConstraintLayout root and six required child views. The one-argument inflate calls the
 * three-argument inflate with a null parent. That method inflates the layout, attaches it only on
 * request, and passes the root to bind. bind checks the ids in field order and either returns a
 * binding or throws, naming the first id it could not find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.RoundImageView;
import com.syralia.cca.module.message.R;

public final class MessageConversationCommunityCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the six public final child fields are fixed at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moreDetailIv;

  @NonNull
  public final TextView pictureCountTv;

  @NonNull
  public final RoundImageView pictureIv;

  @NonNull
  public final TextView titleTipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView videoFlagIv;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private MessageConversationCommunityCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView moreDetailIv, @NonNull TextView pictureCountTv,
      @NonNull RoundImageView pictureIv, @NonNull TextView titleTipTv, @NonNull TextView titleTv,
      @NonNull ImageView videoFlagIv) {
    this.rootView = rootView;
    this.moreDetailIv = moreDetailIv;
    this.pictureCountTv = pictureCountTv;
    this.pictureIv = pictureIv;
    this.titleTipTv = titleTipTv;
    this.titleTv = titleTv;
    this.videoFlagIv = videoFlagIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationCommunityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationCommunityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent; that root is what bind and the cast below expect. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.message_conversation_community_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationCommunityCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order moreDetailIv, pictureCountTv, pictureIv, titleTipTv, titleTv,
    // videoFlagIv. If both pictureIv and titleTv are absent, only pictureIv is reported, because
    // the first failure breaks out.
    missingId: {
      id = R.id.moreDetailIv;
      ImageView moreDetailIv = rootView.findViewById(id);
      if (moreDetailIv == null) {
        break missingId;
      }

      id = R.id.pictureCountTv;
      TextView pictureCountTv = rootView.findViewById(id);
      if (pictureCountTv == null) {
        break missingId;
      }

      id = R.id.pictureIv;
      // findViewById is generic, so the result is cast to RoundImageView on assignment; a view of
      // another class under this id fails with ClassCastException rather than breaking out.
      RoundImageView pictureIv = rootView.findViewById(id);
      if (pictureIv == null) {
        break missingId;
      }

      id = R.id.titleTipTv;
      TextView titleTipTv = rootView.findViewById(id);
      if (titleTipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.videoFlagIv;
      ImageView videoFlagIv = rootView.findViewById(id);
      if (videoFlagIv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new MessageConversationCommunityCardBinding((ConstraintLayout) rootView, moreDetailIv,
          pictureCountTv, pictureIv, titleTipTv, titleTv, videoFlagIv);
    }
    // The id's entry name goes into the message so the missing view can be found in the layout by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
