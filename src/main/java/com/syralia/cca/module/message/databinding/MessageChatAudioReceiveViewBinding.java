/*
 * Binds the received-audio message layout, whose LinearLayout root contains two TextViews, a
 * ShadowBackgroundView wrapper and an ImageView. The inflate overloads create the tree and defer
 * to bind. bind checks the four ids in order and returns a binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

/**
 * A view binding class for the layout <code>R.layout.message_chat_audio_receive_view</code>.
 */
public final class MessageChatAudioReceiveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioDurationTv;

  @NonNull
  public final TextView audioForwardFlagTv;

  @NonNull
  public final ShadowBackgroundView audioParentWrap;

  /**
   * bind looks this id up as an ImageView, so the layout must place an ImageView or a subclass
   * under it.
   */
  @NonNull
  public final ImageView unreadTv;

  private MessageChatAudioReceiveViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioDurationTv, @NonNull TextView audioForwardFlagTv,
      @NonNull ShadowBackgroundView audioParentWrap, @NonNull ImageView unreadTv) {
    this.rootView = rootView;
    this.audioDurationTv = audioDurationTv;
    this.audioForwardFlagTv = audioForwardFlagTv;
    this.audioParentWrap = audioParentWrap;
    this.unreadTv = unreadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatAudioReceiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatAudioReceiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it gains the view only through addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.message_chat_audio_receive_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatAudioReceiveViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If, say, audioParentWrap is absent, the first two lookups succeed, id is left at
    // R.id.audioParentWrap, and unreadTv is not searched.
    missingId: {
      id = R.id.audioDurationTv;
      TextView audioDurationTv = rootView.findViewById(id);
      if (audioDurationTv == null) {
        break missingId;
      }

      id = R.id.audioForwardFlagTv;
      TextView audioForwardFlagTv = rootView.findViewById(id);
      if (audioForwardFlagTv == null) {
        break missingId;
      }

      id = R.id.audioParentWrap;
      ShadowBackgroundView audioParentWrap = rootView.findViewById(id);
      if (audioParentWrap == null) {
        break missingId;
      }

      id = R.id.unreadTv;
      ImageView unreadTv = rootView.findViewById(id);
      if (unreadTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The four views may sit at any depth beneath it, since
      // findViewById searches the whole subtree.
      return new MessageChatAudioReceiveViewBinding((LinearLayout) rootView, audioDurationTv,
          audioForwardFlagTv, audioParentWrap, unreadTv);
    }
    // This line is reached only through a break, so id always holds the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
