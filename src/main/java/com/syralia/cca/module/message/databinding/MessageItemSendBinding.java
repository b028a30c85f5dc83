/*
 * Binds the send-message row, a ConstraintLayout carrying an avatar, a name TextView, a
 * TimestampView and eleven ViewStubs, one for each kind of message body. Both inflate overloads
 * build the row from R.layout.message_item_send and then call bind, which resolves all fourteen
 * children by id. Because the bodies are ViewStubs, they stay uninflated until the caller inflates
 * the one it needs, and the others add no views. bind fails on the first id it cannot find, so a
 * row is never half-bound.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.TimestampView;
import com.syralia.cca.module.message.R;

public final class MessageItemSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Each stub field holds the ViewStub itself, not its content. ViewStub.inflate() replaces the
   * stub in the hierarchy, so afterwards this field refers to a detached stub, and calling
   * inflate() on it a second time throws IllegalStateException.
   */
  @NonNull
  public final ViewStub messageAudioViewStub;

  @NonNull
  public final ViewStub messageCardViewStub;

  @NonNull
  public final ViewStub messageDocumentViewStub;

  @NonNull
  public final ViewStub messageEmojiViewStub;

  @NonNull
  public final ViewStub messageGameViewStub;

  @NonNull
  public final ViewStub messageLinkViewStub;

  @NonNull
  public final ViewStub messageLocationViewStub;

  @NonNull
  public final ViewStub messagePhoneViewStub;

  @NonNull
  public final ViewStub messagePictureViewStub;

  @NonNull
  public final ViewStub messageTextViewStub;

  @NonNull
  public final ViewStub messageVideoViewStub;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TimestampView timestampWrap;

  private MessageItemSendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarIv,
      @NonNull ViewStub messageAudioViewStub, @NonNull ViewStub messageCardViewStub,
      @NonNull ViewStub messageDocumentViewStub, @NonNull ViewStub messageEmojiViewStub,
      @NonNull ViewStub messageGameViewStub, @NonNull ViewStub messageLinkViewStub,
      @NonNull ViewStub messageLocationViewStub, @NonNull ViewStub messagePhoneViewStub,
      @NonNull ViewStub messagePictureViewStub, @NonNull ViewStub messageTextViewStub,
      @NonNull ViewStub messageVideoViewStub, @NonNull TextView nameTv,
      @NonNull TimestampView timestampWrap) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.messageAudioViewStub = messageAudioViewStub;
    this.messageCardViewStub = messageCardViewStub;
    this.messageDocumentViewStub = messageDocumentViewStub;
    this.messageEmojiViewStub = messageEmojiViewStub;
    this.messageGameViewStub = messageGameViewStub;
    this.messageLinkViewStub = messageLinkViewStub;
    this.messageLocationViewStub = messageLocationViewStub;
    this.messagePhoneViewStub = messagePhoneViewStub;
    this.messagePictureViewStub = messagePictureViewStub;
    this.messageTextViewStub = messageTextViewStub;
    this.messageVideoViewStub = messageVideoViewStub;
    this.nameTv = nameTv;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no LayoutParams are generated for the root, and attachToParent
    // false keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, and attaching is done by addView below only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.message_item_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemSendBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The fourteen lookups run in a fixed order, from avatar_iv through the stubs, name_tv and
    // timestamp_wrap. When several ids are absent, the exception names the earliest in that order.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.message_audio_view_stub;
      // findViewById finds a stub only while it is still in the tree, so bind must run on a row in
      // which this stub has not been inflated yet, or the lookup returns null.
      ViewStub messageAudioViewStub = rootView.findViewById(id);
      if (messageAudioViewStub == null) {
        break missingId;
      }

      id = R.id.message_card_view_stub;
      ViewStub messageCardViewStub = rootView.findViewById(id);
      if (messageCardViewStub == null) {
        break missingId;
      }

      id = R.id.message_document_view_stub;
      ViewStub messageDocumentViewStub = rootView.findViewById(id);
      if (messageDocumentViewStub == null) {
        break missingId;
      }

      id = R.id.message_emoji_view_stub;
      ViewStub messageEmojiViewStub = rootView.findViewById(id);
      if (messageEmojiViewStub == null) {
        break missingId;
      }

      id = R.id.message_game_view_stub;
      ViewStub messageGameViewStub = rootView.findViewById(id);
      if (messageGameViewStub == null) {
        break missingId;
      }

      id = R.id.message_link_view_stub;
      ViewStub messageLinkViewStub = rootView.findViewById(id);
      if (messageLinkViewStub == null) {
        break missingId;
      }

      id = R.id.message_location_view_stub;
      ViewStub messageLocationViewStub = rootView.findViewById(id);
      if (messageLocationViewStub == null) {
        break missingId;
      }

      id = R.id.message_phone_view_stub;
      ViewStub messagePhoneViewStub = rootView.findViewById(id);
      if (messagePhoneViewStub == null) {
        break missingId;
      }

      id = R.id.message_picture_view_stub;
      ViewStub messagePictureViewStub = rootView.findViewById(id);
      if (messagePictureViewStub == null) {
        break missingId;
      }

      id = R.id.message_text_view_stub;
      ViewStub messageTextViewStub = rootView.findViewById(id);
      if (messageTextViewStub == null) {
        break missingId;
      }

      id = R.id.message_video_view_stub;
      ViewStub messageVideoViewStub = rootView.findViewById(id);
      if (messageVideoViewStub == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // timestamp_wrap is also the id used by the schedule card row, but findViewById searches
      // only this rootView's subtree, so each binding picks up its own TimestampView.
      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout to match getRoot's return type; any other root throws
      // ClassCastException before a binding is created.
      return new MessageItemSendBinding((ConstraintLayout) rootView, avatarIv,
          messageAudioViewStub, messageCardViewStub, messageDocumentViewStub, messageEmojiViewStub,
          messageGameViewStub, messageLinkViewStub, messageLocationViewStub, messagePhoneViewStub,
          messagePictureViewStub, messageTextViewStub, messageVideoViewStub, nameTv, timestampWrap);
    }
    // Only reached after a break, when id still holds the value that produced null, for example
    // R.id.name_tv if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
