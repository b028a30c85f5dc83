/*
 * Wraps one inflated message_item_chat_img_grid layout in an object whose fields hold its views,
 * so callers look each one up once. Both inflate overloads end in bind. bind looks up five
 * children by ID, throws a NullPointerException naming the first missing ID, and reuses the root
 * itself as wrapRl. The constructor is private, so bind is the only way to get an instance, and
 * every field is set before a caller can read it.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemChatImgGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView albumMask;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final LinearLayout isVideoTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Same object as the root returned by getRoot(), not a separate child found by ID.
   */
  @NonNull
  public final RelativeLayout wrapRl;

  private MessageItemChatImgGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView albumMask, @NonNull TextView durationTv,
      @NonNull LinearLayout isVideoTv, @NonNull ImageView selectIv, @NonNull ImageView thumbnail,
      @NonNull RelativeLayout wrapRl) {
    this.rootView = rootView;
    this.albumMask = albumMask;
    this.durationTv = durationTv;
    this.isVideoTv = isVideoTv;
    this.selectIv = selectIv;
    this.thumbnail = thumbnail;
    this.wrapRl = wrapRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemChatImgGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemChatImgGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params for the root. Attaching is done below by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_chat_img_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemChatImgGridBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds that lookup's value. For example, if duration_tv is absent the search stops there and
    // the message names duration_tv, not a later ID.
    missingId: {
      id = R.id.album_mask;
      ImageView albumMask = rootView.findViewById(id);
      if (albumMask == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = rootView.findViewById(id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.isVideo_tv;
      LinearLayout isVideoTv = rootView.findViewById(id);
      if (isVideoTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      RelativeLayout wrapRl = (RelativeLayout) rootView;

      return new MessageItemChatImgGridBinding((RelativeLayout) rootView, albumMask, durationTv,
          isVideoTv, selectIv, thumbnail, wrapRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
