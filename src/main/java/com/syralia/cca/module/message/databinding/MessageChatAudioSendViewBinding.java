/*
 * Binds the sent-audio message layout: a LinearLayout root with a duration TextView, a
 * forward-flag TextView and a ShadowBackgroundView wrapper. It resolves the same three ids as the
 * received-audio binding, but has no unreadTv. Callers inflate through either overload or call
 * bind on an existing view. bind returns a binding only if all three ids resolve; otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

/**
 * A view binding class for the layout <code>R.layout.message_chat_audio_send_view</code>.
 */
public final class MessageChatAudioSendViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioDurationTv;

  @NonNull
  public final TextView audioForwardFlagTv;

  @NonNull
  public final ShadowBackgroundView audioParentWrap;

  /**
   * Private; bind checks each of the three views for null before calling this.
   */
  private MessageChatAudioSendViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioDurationTv, @NonNull TextView audioForwardFlagTv,
      @NonNull ShadowBackgroundView audioParentWrap) {
    this.rootView = rootView;
    this.audioDurationTv = audioDurationTv;
    this.audioForwardFlagTv = audioForwardFlagTv;
    this.audioParentWrap = audioParentWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatAudioSendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatAudioSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, parent.addView below throws, so that combination
    // needs a real container.
    View root = inflater.inflate(R.layout.message_chat_audio_send_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatAudioSendViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Three lookups in a fixed order; a null result from any of them skips the rest and goes to
    // the error path below.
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

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new MessageChatAudioSendViewBinding((LinearLayout) rootView, audioDurationTv,
          audioForwardFlagTv, audioParentWrap);
    }
    // getResourceName yields the full resource name, such as the package, type and entry of the
    // id, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
