/*
 * Binds the send-side audio bubble, whose layout is inflated straight into a caller-supplied
 * ViewGroup rather than into a root of its own. inflate adds the layout's children to that parent
 * and then binds on the parent, so getRoot returns the container passed in. bind finds the six
 * children by id: fail and play icons, a sending ProgressBar, a total-time TextView and two
 * LinearLayout wraps. It throws on the first child it cannot find.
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

public final class MessageItemSendAudioviewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind, and that is the caller's parent when the binding comes
   * from inflate; the field is typed View because no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView audioFailIv;

  @NonNull
  public final LinearLayout audioParentWrap;

  @NonNull
  public final ImageView audioPlayIv;

  @NonNull
  public final ProgressBar audioSendingIv;

  @NonNull
  public final TextView audioTotaltimeTv;

  @NonNull
  public final LinearLayout forwardWrap;

  private MessageItemSendAudioviewBinding(@NonNull View rootView, @NonNull ImageView audioFailIv,
      @NonNull LinearLayout audioParentWrap, @NonNull ImageView audioPlayIv,
      @NonNull ProgressBar audioSendingIv, @NonNull TextView audioTotaltimeTv,
      @NonNull LinearLayout forwardWrap) {
    this.rootView = rootView;
    this.audioFailIv = audioFailIv;
    this.audioParentWrap = audioParentWrap;
    this.audioPlayIv = audioPlayIv;
    this.audioSendingIv = audioSendingIv;
    this.audioTotaltimeTv = audioTotaltimeTv;
    this.forwardWrap = forwardWrap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendAudioviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not checked at run time, so this explicit check makes
    // a null parent fail here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to the non-null parent, so those
    // views become children of parent and are found by bind(parent) below.
    inflater.inflate(R.layout.message_item_send_audioview, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageItemSendAudioviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // rootView must be a view whose subtree holds all six ids. Any View type is accepted, since no
    // cast is made, but a child found under an id with a different widget type throws
    // ClassCastException.
    missingId: {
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

      id = R.id.audio_sending_iv;
      ProgressBar audioSendingIv = rootView.findViewById(id);
      if (audioSendingIv == null) {
        break missingId;
      }

      id = R.id.audio_totaltime_tv;
      TextView audioTotaltimeTv = rootView.findViewById(id);
      if (audioTotaltimeTv == null) {
        break missingId;
      }

      id = R.id.forward_wrap;
      LinearLayout forwardWrap = rootView.findViewById(id);
      if (forwardWrap == null) {
        break missingId;
      }

      // The binding keeps rootView as given, so getRoot returns the container that was searched,
      // not a view from this layout.
      return new MessageItemSendAudioviewBinding(rootView, audioFailIv, audioParentWrap,
          audioPlayIv, audioSendingIv, audioTotaltimeTv, forwardWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
