/*
 * Binds the message_item_receive_audioview layout after it has been inflated into a
 * caller-supplied parent. It exposes a ProgressBar, four image views, a text view and two
 * LinearLayout containers. There is no standalone inflate: the only overload takes a required
 * parent, inflates into it and then binds against that parent. getRoot therefore returns the
 * parent rather than a view created by the layout.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemReceiveAudioviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar audioDownloadingIv;

  @NonNull
  public final ImageView audioFailIv;

  @NonNull
  public final LinearLayout audioParentWrap;

  @NonNull
  public final ImageView audioPlayIv;

  @NonNull
  public final TextView audioTotaltimeTv;

  @NonNull
  public final ImageView audioUnreadIv;

  @NonNull
  public final LinearLayout forwardWrap;

  private MessageItemReceiveAudioviewBinding(@NonNull View rootView,
      @NonNull ProgressBar audioDownloadingIv, @NonNull ImageView audioFailIv,
      @NonNull LinearLayout audioParentWrap, @NonNull ImageView audioPlayIv,
      @NonNull TextView audioTotaltimeTv, @NonNull ImageView audioUnreadIv,
      @NonNull LinearLayout forwardWrap) {
    this.rootView = rootView;
    this.audioDownloadingIv = audioDownloadingIv;
    this.audioFailIv = audioFailIv;
    this.audioParentWrap = audioParentWrap;
    this.audioPlayIv = audioPlayIv;
    this.audioTotaltimeTv = audioTotaltimeTv;
    this.audioUnreadIv = audioUnreadIv;
    this.forwardWrap = forwardWrap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveAudioviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout's views are added straight into it and then looked up
    // from it; a null parent fails fast with this message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already part of
    // the caller's hierarchy when bind runs.
    inflater.inflate(R.layout.message_item_receive_audioview, parent);
    // Binding against parent means findViewById searches all of parent's descendants, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static MessageItemReceiveAudioviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_downloading_iv;
      ProgressBar audioDownloadingIv = rootView.findViewById(id);
      if (audioDownloadingIv == null) {
        break missingId;
      }

      id = R.id.audio_fail_iv;
      ImageView audioFailIv = rootView.findViewById(id);
      if (audioFailIv == null) {
        break missingId;
      }

      id = R.id.audio_parent_wrap;
      LinearLayout audioParentWrap = rootView.findViewById(id);
      if (audioParentWrap == null) {
        break missingId;
      }

      id = R.id.audio_play_iv;
      ImageView audioPlayIv = rootView.findViewById(id);
      if (audioPlayIv == null) {
        break missingId;
      }

      id = R.id.audio_totaltime_tv;
      TextView audioTotaltimeTv = rootView.findViewById(id);
      if (audioTotaltimeTv == null) {
        break missingId;
      }

      id = R.id.audio_unread_iv;
      ImageView audioUnreadIv = rootView.findViewById(id);
      if (audioUnreadIv == null) {
        break missingId;
      }

      id = R.id.forward_wrap;
      LinearLayout forwardWrap = rootView.findViewById(id);
      if (forwardWrap == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, since bind accepts whatever container the views
      // were inflated into.
      return new MessageItemReceiveAudioviewBinding(rootView, audioDownloadingIv, audioFailIv,
          audioParentWrap, audioPlayIv, audioTotaltimeTv, audioUnreadIv, forwardWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
