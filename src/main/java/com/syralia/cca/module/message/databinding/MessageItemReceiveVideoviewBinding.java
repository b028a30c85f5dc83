/*
 * Binds a layout whose views are inflated directly into a parent supplied by the caller, with that
 * parent acting as the binding's root. inflate attaches the layout's content to parent and then
 * runs bind on parent. bind finds the progress bar, the two images, the time label and the card
 * container by id, and throws at the first one missing. Unlike its siblings, it has no overload
 * without a parent and no attachToRoot choice.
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

public final class MessageItemReceiveVideoviewBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind, which inflate sets to the
   * caller's parent, not a fixed layout class.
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
  public final CardView videoParent;

  private MessageItemReceiveVideoviewBinding(@NonNull View rootView,
      @NonNull ProgressBar messageVideoLoading, @NonNull ImageView messageVideoPlay,
      @NonNull ImageView messageVideoThumb, @NonNull TextView messageVideoTimeText,
      @NonNull CardView videoParent) {
    this.rootView = rootView;
    this.messageVideoLoading = messageVideoLoading;
    this.messageVideoPlay = messageVideoPlay;
    this.messageVideoThumb = messageVideoThumb;
    this.messageVideoTimeText = messageVideoTimeText;
    this.videoParent = videoParent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveVideoviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflated content is attached to parent and parent becomes the
    // root; a null parent is rejected with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to the non-null parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.message_item_receive_videoview, parent);
    // bind searches the whole parent, so these lookups cover the newly attached views together
    // with the rest of parent's subtree.
    return bind(parent);
  }

  @NonNull
  public static MessageItemReceiveVideoviewBinding bind(@NonNull View rootView) {
    // Records the id being looked up; after a break it tells the throw below which view was
    // missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are absent, the error names the
      // first one in that order.
      id = R.id.message_video_loading;
      ProgressBar messageVideoLoading = (ProgressBar) rootView.findViewById(id);
      if (messageVideoLoading == null) {
        break missingId;
      }

      id = R.id.message_video_play;
      ImageView messageVideoPlay = (ImageView) rootView.findViewById(id);
      if (messageVideoPlay == null) {
        break missingId;
      }

      id = R.id.message_video_thumb;
      ImageView messageVideoThumb = (ImageView) rootView.findViewById(id);
      if (messageVideoThumb == null) {
        break missingId;
      }

      id = R.id.message_video_time_text;
      TextView messageVideoTimeText = (TextView) rootView.findViewById(id);
      if (messageVideoTimeText == null) {
        break missingId;
      }

      id = R.id.video_parent;
      CardView videoParent = (CardView) rootView.findViewById(id);
      if (videoParent == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view containing the five ids is accepted as the
      // root.
      return new MessageItemReceiveVideoviewBinding(rootView, messageVideoLoading,
          messageVideoPlay, messageVideoThumb, messageVideoTimeText, videoParent);
    }
    // For example, if only video_parent is missing, the four earlier lookups succeed, id ends as
    // R.id.video_parent, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
