/*
 * Binds a video layout whose root is a merge tag, which has no root view of its own. inflate drops
 * the layout's children straight into a parent supplied by the caller, then binds that parent.
 * bind finds eight required children by ID beneath the given view in a fixed order, and either
 * returns an instance holding all of them or throws naming the first ID it could not find. getRoot
 * therefore returns the parent rather than a view from this layout.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding class for the view <merge> in message_item_send_videoview.xml.
 */
public final class MessageItemSendVideoviewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate this is the caller's parent, so its type is
   * known only to be View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar messageVideoLoading;

  @NonNull
  public final ImageView messageVideoPlay;

  @NonNull
  public final ImageView messageVideoThumb;

  @NonNull
  public final TextView messageVideoTimeText;

  @NonNull
  public final ImageView videoFailIv;

  @NonNull
  public final CardView videoParent;

  @NonNull
  public final ImageView videoPauseIv;

  @NonNull
  public final ProgressBar videoSendingIv;

  private MessageItemSendVideoviewBinding(@NonNull View rootView,
      @NonNull ProgressBar messageVideoLoading, @NonNull ImageView messageVideoPlay,
      @NonNull ImageView messageVideoThumb, @NonNull TextView messageVideoTimeText,
      @NonNull ImageView videoFailIv, @NonNull CardView videoParent,
      @NonNull ImageView videoPauseIv, @NonNull ProgressBar videoSendingIv) {
    this.rootView = rootView;
    this.messageVideoLoading = messageVideoLoading;
    this.messageVideoPlay = messageVideoPlay;
    this.messageVideoThumb = messageVideoThumb;
    this.messageVideoTimeText = messageVideoTimeText;
    this.videoFailIv = videoFailIv;
    this.videoParent = videoParent;
    this.videoPauseIv = videoPauseIv;
    this.videoSendingIv = videoSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to receive its children, so null is
    // rejected before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches to parent and appends the children to whatever it already
    // holds, so calling inflate twice on one parent adds a second set.
    inflater.inflate(R.layout.message_item_send_videoview, parent);
    // The parent itself is bound, so the lookups search all of its descendants, not only the views
    // just added.
    return bind(parent);
  }

  @NonNull
  public static MessageItemSendVideoviewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Checks stop at the first miss in this order. For example, with the loading bar and play
      // icon present but message_video_thumb absent, id is R.id.message_video_thumb when the block
      // exits, and the remaining five IDs are never looked up.
      id = R.id.message_video_loading;
      ProgressBar messageVideoLoading = rootView.findViewById(id);
      if (messageVideoLoading == null) {
        break missingId;
      }

      id = R.id.message_video_play;
      ImageView messageVideoPlay = rootView.findViewById(id);
      if (messageVideoPlay == null) {
        break missingId;
      }

      id = R.id.message_video_thumb;
      ImageView messageVideoThumb = rootView.findViewById(id);
      if (messageVideoThumb == null) {
        break missingId;
      }

      id = R.id.message_video_time_text;
      TextView messageVideoTimeText = rootView.findViewById(id);
      if (messageVideoTimeText == null) {
        break missingId;
      }

      id = R.id.video_fail_iv;
      ImageView videoFailIv = rootView.findViewById(id);
      if (videoFailIv == null) {
        break missingId;
      }

      id = R.id.video_parent;
      CardView videoParent = rootView.findViewById(id);
      if (videoParent == null) {
        break missingId;
      }

      id = R.id.video_pause_iv;
      ImageView videoPauseIv = rootView.findViewById(id);
      if (videoPauseIv == null) {
        break missingId;
      }

      id = R.id.video_sending_iv;
      ProgressBar videoSendingIv = rootView.findViewById(id);
      if (videoSendingIv == null) {
        break missingId;
      }

      // No cast is applied to the root, since a merge layout has no root type to check.
      return new MessageItemSendVideoviewBinding(rootView, messageVideoLoading, messageVideoPlay,
          messageVideoThumb, messageVideoTimeText, videoFailIv, videoParent, videoPauseIv,
          videoSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
